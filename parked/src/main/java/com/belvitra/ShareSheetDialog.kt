/*
 * Shows a bottom sheet after a transfer finishes. showProgressSheet inflates a layout and chooses
 * the heading and confetti visibility from the ProgressType. It fills a horizontal list of share
 * targets, installs the view on this dialog and returns the dialog. Tapping a target closes the
 * sheet first and then passes the chosen ShareOption to the caller's callback.
 */
package com.belvitra

import android.content.Context
import android.os.Build
import android.text.Html
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.app.resources.getString2
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.belvitro.BaseBottomSheet
import com.share.ShareOption
import com.share.ShareTargetAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.LayoutShareSheetUploadDownloadBinding

class ShareSheetDialog(
    context: Context,
    theme: Int = R.style.TransparentBottomSheet
) : BaseBottomSheet(context, theme) {
    /**
     * @param progressType just indicate the operation to make alert accordingly
     */
    fun showProgressSheet(progressType: ProgressType, onItemClicked: (ShareOption) -> Unit): BottomSheetDialog {
        val customViewBinding = LayoutShareSheetUploadDownloadBinding.inflate(layoutInflater)
        val heading: String
        customViewBinding.run {
            // Only DOWNLOADING takes this branch; UPLOADING falls to the else branch, which also
            // makes the confetti view visible.
            if (progressType == ProgressType.DOWNLOADING) {
                heading = getString2(R.string.download_successfully)
                confettiView.hideView()
            } else {
                heading = getString2(R.string.upload_successfully)
                confettiView.showView()
                confettiView.A()
            }
            recyclerView.run {
                layoutManager =
                    LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
                adapter =
                    ShareTargetAdapter {
                        dismiss()
                        onItemClicked(it)
                    }
            }

            exitButton.setTouchScaleFeedback() {
                dismiss()
            }

            // The heading is parsed as HTML, so markup in the string resource renders as styled
            // text. The flags overload needs API 24 (N), so older devices use the single-argument
            // form.
            headingText.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(heading, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(heading)
            }
            // The root is installed only after every child view is configured.
            setCustomView(root)
        }
        // Returning the dialog lets the caller chain show() onto the result.
        return this
    }

    enum class ProgressType {
        UPLOADING, DOWNLOADING
    }
}
