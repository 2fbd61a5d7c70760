/*
 * Shows a non-cancellable download progress dialog that switches between a downloading view and a
 * retry view. newInstance builds it: it sets the activity, stores the extra text in arguments and
 * turns off cancelling. onViewCreated then fills in that text and resets to DOWNLOADING.
 * setProgress updates the bar and the percent label, and button taps go to the DialogListener
 * given through setListener. Cancel and retry-ok close the dialog, while retry leaves it open so
 * the caller can call setState again.
 */
package com.mivolix.mitania.views.customViews.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch

class CollabDownloadProgressDialog : ProgressDialog() {
    /**
     * Last state passed to setState. It starts as DOWNLOADING and can be read anywhere in the
     * module.
     */
    internal var currentState = PROGRESS_STATE.DOWNLOADING

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_collab_download_progress_dialog, container, false)

        view.findViewById<Button>(R.id.btnCancel).touch {
            listener?.onNegativeAction(this)
            dismiss()
        }
        // Retry keeps the dialog open, so going back to the downloading view needs a setState
        // call.
        view.findViewById<Button>(R.id.btnRetry).touch {
            listener?.onRetryAction(this)
        }
        view.findViewById<Button>(R.id.btnRetryOk).touch {
            listener?.onRetryOkAction(this)
            dismiss()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.extraText).text = arguments?.getString(EXTRA_TEXT, "")
        setState(PROGRESS_STATE.DOWNLOADING)
    }

    /**
     * Does nothing before the view exists, because every lookup goes through the nullable view.
     * For example, 42 sets the bar to 42 and the label to 42%.
     */
    override fun setProgress(progress: Int) {
        view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = progress
        view?.findViewById<TextView>(R.id.percent_text)?.text = "$progress%"
    }

    /**
     * Both branches toggle the same views in opposite ways and reset the progress to 0 and the
     * label to 0%, so entering either state clears any earlier progress.
     */
    fun setState(state: PROGRESS_STATE) {
        this.currentState = state
        when (state) {
            PROGRESS_STATE.DOWNLOADING -> {
                view?.findViewById<Button>(R.id.btnCancel)?.show()
                view?.findViewById<TextView>(R.id.tvTitle)?.show()
                view?.findViewById<TextView>(R.id.extraText)?.show()
                view?.findViewById<TextView>(R.id.errorText)?.gone()
                view?.findViewById<RelativeLayout>(R.id.retryLayout)?.gone()
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = 0
                view?.findViewById<TextView>(R.id.percent_text)?.text = "0%"
            }
            PROGRESS_STATE.RETRY -> {
                view?.findViewById<Button>(R.id.btnCancel)?.gone()
                view?.findViewById<TextView>(R.id.tvTitle)?.gone()
                view?.findViewById<TextView>(R.id.extraText)?.gone()
                view?.findViewById<TextView>(R.id.errorText)?.show()
                view?.findViewById<RelativeLayout>(R.id.retryLayout)?.show()
                view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = 0
                view?.findViewById<TextView>(R.id.percent_text)?.text = "0%"
            }
        }
    }

    enum class PROGRESS_STATE {
        DOWNLOADING,
        RETRY
    }

    /**
     * Narrows the return type so calls chained after newInstance keep the subclass type.
     */
    override fun setListener(listener: DialogListener): CollabDownloadProgressDialog {
        return super.setListener(listener) as CollabDownloadProgressDialog
    }

    override fun onDismiss(onDismissListener: DismissListener): CollabDownloadProgressDialog {
        return super.onDismiss(onDismissListener) as CollabDownloadProgressDialog
    }

    companion object {
        private const val EXTRA_TEXT = "EXTRA_TEXT"
        fun newInstance(activity: FragmentActivity?, extraText: String): CollabDownloadProgressDialog {
            val dialog = CollabDownloadProgressDialog()
            dialog.setActivity(activity)
            val extras = Bundle()
            extras.putString(EXTRA_TEXT, extraText)
            dialog.arguments = extras
            dialog.setCancellable(false)
            return dialog
        }
    }
}
