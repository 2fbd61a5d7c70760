/*
 * Shows a download progress dialog that switches between a downloading layout and a retry layout,
 * and passes button presses to a DialogActionListener. newInstance stores the extra text in the
 * arguments and makes the dialog non-cancelable. onCreateView wires the three buttons, and
 * onViewCreated fills in the extra text and resets the state to DOWNLOADING. After that, callers
 * drive the layout through setState, which changes views only once the view exists.
 */
package com.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.extensions.hideView
import com.extensions.setTouchScaleFeedbackDefault
import com.extensions.showView
import com.quarevex.TargetFragment
import com.app.resources.ViewIds
import com.mivolix.mitania.R

class CollabDownloadProgressDialog : ProgressDialog() {
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Holds the last value passed to setState. It is recorded even when no view exists, but
     * onViewCreated always resets it to DOWNLOADING.
     */
    private var state: DownloadState = DownloadState.DOWNLOADING

    /**
     * Narrows the return type so calls can be chained on this class.
     */
    override fun setOnDismissListener(onDismissListener: DismissListener): CollabDownloadProgressDialog {
        return super.setOnDismissListener(onDismissListener) as CollabDownloadProgressDialog
    }

    override fun setListener(listener: DialogActionListener): CollabDownloadProgressDialog {
        return super.setListener(listener) as CollabDownloadProgressDialog
    }


    /**
     * Each branch shows one group of views and hides the other, and both reset the bar to 0 and
     * the label to "0%". Before the view is created, or after it is destroyed, every lookup yields
     * null and nothing on screen changes.
     */
    fun setState(state: DownloadState) {
        this.state = state
        when (state) {
            DownloadState.DOWNLOADING -> {
                view?.findViewById<Button>(ViewIds.btnCancel)?.showView()
                view?.findViewById<TextView>(ViewIds.txtMessage)?.showView()
                view?.findViewById<TextView>(ViewIds.txtExtraText)?.showView()

                view?.findViewById<TextView>(ViewIds.txtError)?.hideView()
                view?.findViewById<RelativeLayout>(ViewIds.layoutRetry)?.hideView()

                view?.findViewById<ProgressBar>(ViewIds.progressBar)?.progress = 0
                view?.findViewById<TextView>(ViewIds.txtPercent)?.text = "0%"
            }

            DownloadState.RETRY -> {
                view?.findViewById<Button>(ViewIds.btnCancel)?.hideView()
                view?.findViewById<TextView>(ViewIds.txtMessage)?.hideView()
                view?.findViewById<TextView>(ViewIds.txtExtraText)?.hideView()

                view?.findViewById<TextView>(ViewIds.txtError)?.showView()
                view?.findViewById<RelativeLayout>(ViewIds.layoutRetry)?.showView()

                view?.findViewById<ProgressBar>(ViewIds.progressBar)?.progress = 0
                view?.findViewById<TextView>(ViewIds.txtPercent)?.text = "0%"
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives an empty string, while missing arguments give null text.
        view.findViewById<TextView>(ViewIds.txtExtraText).text = arguments?.getString("EXTRA_TEXT", "")
        setState(DownloadState.DOWNLOADING)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.layout_collab_download_progress_dialog, container, false)

        rootView.findViewById<Button>(ViewIds.btnCancel).setTouchScaleFeedbackDefault {
            listener?.onNegativeAction(this)
            dismiss()
        }

        // Retry leaves the dialog open, so the retry layout stays until setState is called again.
        rootView.findViewById<Button>(ViewIds.btnRetry).setTouchScaleFeedbackDefault {
            listener?.onRetryAction(this)
        }

        rootView.findViewById<Button>(ViewIds.btnRetryOk).setTouchScaleFeedbackDefault {
            listener?.onRetryOkAction(this)
            dismiss()
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    enum class DownloadState {
        DOWNLOADING, RETRY
    }

    companion object {
        fun newInstance(targetFragment: TargetFragment?, extraText: String): CollabDownloadProgressDialog {
            return CollabDownloadProgressDialog().apply {
                setTargetFragment(targetFragment)
                arguments = Bundle().apply {
                    putString("EXTRA_TEXT", extraText)
                }
                // Back presses and outside taps do not close the dialog, so it closes through the
                // cancel or retry-ok buttons or an explicit dismiss.
                isCancelable = false
            }
        }
    }
}
