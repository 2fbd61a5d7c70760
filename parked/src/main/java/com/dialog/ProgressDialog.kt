/*
 * A progress dialog whose title, cancel label and extra text are read from the arguments bundle
 * when the view is built, and whose bar and labels are refreshed by updateProgress. The setters
 * return the same instance so they can be chained before the dialog is shown. Tapping cancel sends
 * a negative action to the listener and then dismisses.
 */
package com.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import com.app.resources.ViewIds
import com.extensions.hideView
import com.extensions.setTouchScaleFeedbackDefault
import com.extensions.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Progress

open class ProgressDialog : BaseDialog() {

    override fun setOnDismissListener(onDismissListener: DismissListener): ProgressDialog {
        super.setOnDismissListener(onDismissListener)
        return this
    }

    override fun withCancelable(state: Boolean): ProgressDialog {
        isCancelable = state
        return this
    }

    override fun setListener(listener: DialogActionListener): ProgressDialog {
        super.setListener(listener)
        return this
    }

    /**
     * Writes into the arguments bundle, which onCreateView reads, so the title only shows if set
     * before the view is created. It does nothing when no arguments bundle is attached.
     */
    override fun setTitle(title: String): ProgressDialog {
        arguments?.putString("title", title)
        return this
    }


    companion object Factory {
    }

    /**
     * A missing string sets empty text, so a null title hides the title and a null cancelText
     * leaves the cancel button as the layout defines it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.layout_progress_dialog, container, false)
        view.findViewById<TextView>(ViewIds.tvTitle).text = arguments?.getString("title")
        view.findViewById<Button>(ViewIds.btnCancel).text = arguments?.getString("cancelText")
        if (view.findViewById<Button>(ViewIds.btnCancel).text.isNotEmpty()) view.findViewById<Button>(ViewIds.btnCancel).showView()
        if (view.findViewById<TextView>(ViewIds.tvTitle).text.isEmpty()) view.findViewById<TextView>(ViewIds.tvTitle).hideView()
        arguments?.getString("extraText")?.let { extraText ->
            view.findViewById<TextView>(ViewIds.extra_text).showView()
            view.findViewById<TextView>(ViewIds.extra_text).text = extraText
        }
        // The listener is told before dismiss(), so it still sees the dialog while it is showing.
        view.findViewById<Button>(ViewIds.btnCancel).setTouchScaleFeedbackDefault {
            listener?.onNegativeAction(this)
            dismiss()
        }
        return view
    }

    /**
     * Does nothing unless the fragment is added. The first update switches the bar from
     * indeterminate to determinate. For example, a percent of 42 sets the bar to 42 and the label
     * to "42%". The title changes only when the progress text is not null.
     */
    open fun updateProgress(progress: Progress) {
        if (isAdded) {
            if ((view?.findViewById<ProgressBar>(ViewIds.progressBar)?.isIndeterminate) == true)
                view?.findViewById<ProgressBar>(ViewIds.progressBar)?.isIndeterminate = false
            view?.findViewById<ProgressBar>(ViewIds.progressBar)?.progress = progress.getProgressPercent()
            view?.findViewById<TextView>(ViewIds.tvProgressPercent)?.text = "${progress.getProgressPercent()}%"
            progress.getProgressText()?.let { value -> view?.findViewById<TextView>(ViewIds.tvTitle)?.text = value }
        }
    }

}
