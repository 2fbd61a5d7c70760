/*
 * Shows a non-cancellable download progress dialog whose title follows a small state machine and
 * whose bar and percent label follow setProgress. The caller creates it with newInstance, then
 * calls setState and setProgress as the work advances. A RECEIVED_FILE_SIZE call stores the size
 * that a later DOWNLOADING title formats. Every view update goes through the nullable fragment
 * view, so calls made before inflation or after the view is gone do nothing.
 */
package com.mivolix.mitania.views.customViews.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.touch

class DownloadProgressDialog : ProgressDialog() {

    enum class PROGRESS_STATE {
        PREPARING, DOWNLOADING, RECEIVED_FILE_SIZE, PROCESSING, DONE
    }

    /**
     * setState overwrites this on every call, including DONE, which changes nothing on screen.
     */
    internal var currentState = PROGRESS_STATE.PREPARING

    /**
     * Stays 0f until a RECEIVED_FILE_SIZE call replaces it; null makes the DOWNLOADING title leave
     * out the size.
     */
    private var videoFileSize: Float? = 0f

    companion object {

        @JvmStatic
        fun newInstance(activity: FragmentActivity): DownloadProgressDialog {
            return DownloadProgressDialog().apply {
                setActivity(activity)
                setCancellable(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_download_progress_dialog, container, false)

        // The listener is told about the negative action before dismiss, so it still sees the
        // dialog open.
        view.findViewById<Button>(R.id.btnCancel).touch {
            listener?.onNegativeAction(this)
            dismiss()
        }

        return view
    }

    /**
     * Narrows the inherited return type so chained setup keeps the DownloadProgressDialog type.
     */
    override fun setListener(listener: DialogListener): DownloadProgressDialog {
        return super.setListener(listener) as DownloadProgressDialog
    }

    override fun onDismiss(onDismissListener: DismissListener): DownloadProgressDialog {
        return super.onDismiss(onDismissListener) as DownloadProgressDialog
    }

    override fun setProgress(progress: Int) {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.setProgress(progress)
        view?.findViewById<TextView>(R.id.percent_text)?.text = "$progress%"
    }

    fun setState(state: PROGRESS_STATE, videoFileSize: Float? = 0f,errorText: String? = null) {
        currentState = state
        when (state) {
            PROGRESS_STATE.PREPARING -> {
                view?.findViewById<TextView>(R.id.tvTitle)?.text =if(errorText.isNullOrEmpty()) string(R.string.text_preparing_download) else errorText
            }
            PROGRESS_STATE.DOWNLOADING ->{
                // A stored size of 12.345 gives "12.35" in the formatted text. The plain saving
                // text is used only when the stored size is null.
                view?.findViewById<TextView>(R.id.tvTitle)?.text =
                        this.videoFileSize?.let{ string(R.string.text_saving_formatted).format("%.2f".format(it))}?:string(R.string.text_saving)
            }
            PROGRESS_STATE.RECEIVED_FILE_SIZE -> {
                this.videoFileSize = videoFileSize
            }
            PROGRESS_STATE.PROCESSING -> {
                 view?.findViewById<TextView>(R.id.tvTitle)?.text = string(R.string.test_processing_video)
            }
            PROGRESS_STATE.DONE -> {
            }
        }

    }

}
