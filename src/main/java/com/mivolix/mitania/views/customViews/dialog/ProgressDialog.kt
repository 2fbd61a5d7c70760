/*
 * Shows a modal progress dialog on top of RizzleDialog. Chained setters write the title, cancel
 * text, extra text and an indeterminate flag into the fragment arguments, and onCreateView reads
 * them once to build the view. Once the dialog is added, setProgress and setDynamicTitle change
 * the live views directly instead of the arguments. Pressing cancel calls the inherited listener's
 * negative action and then dismisses. Argument setters must run before the view is created: later
 * calls change the bundle but not what is shown.
 */
package com.mivolix.mitania.views.customViews.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.Progress

open class ProgressDialog : RizzleDialog() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.layout_progress_dialog, container, false)

        val title: TextView = rootView.findViewById(R.id.tvTitle)
        val btnCancel: Button = rootView.findViewById(R.id.btnCancel)

        val args = arguments

        // A missing title gives null, which the TextView shows as empty, so the check below hides
        // it. newInstance stores a default, so the title shows unless it is replaced with an empty
        // string.
        title.text = args?.getString(ARGS_TITLE_TEXT)

        btnCancel.apply {
            text = args?.getString("cancelText")
            // show() is called only for non-empty cancel text; with none, the button keeps
            // whatever visibility the layout gives it.
            if (text.isNotEmpty()) show()
        }

        // hide title if empty
        if (title.text.isEmpty()) title.gone()

        if (args != null) {
            val extraTextVal = args.getString("extraText")
            if (extraTextVal != null) {
                val extraText: TextView = rootView.findViewById(R.id.extra_text)
                extraText.text = extraTextVal
            }
            // getBoolean returns false when the key is absent, so only setIndeterminate switches
            // the bar to indeterminate mode here.
            if (args.getBoolean("indeterminate")) {
                rootView.findViewById<ProgressBar?>(R.id.progress_bar)?.isIndeterminate = true
            }
        }

        btnCancel.touch {
            listener?.onNegativeAction(this)
            dismiss()
        }

        return rootView
    }

    /**
     * Writes into arguments, so it only affects a dialog whose view is not yet created; once the
     * dialog is shown, setDynamicTitle changes the visible title.
     */
    override fun setTitle(title: String): ProgressDialog = apply {
        arguments?.putString(ARGS_TITLE_TEXT, title)
    }

    open fun setDynamicTitle(title: String?) {
        // Before the fragment is added there is no view, so the title is dropped rather than kept
        // for later.
        if (isAdded) {
            view?.findViewById<TextView>(R.id.tvTitle)?.text = title
        }
    }

    override fun setCancellable(cancellable: Boolean): ProgressDialog = apply { isCancelable = cancellable }

    override fun onDismiss(onDismissListener: DismissListener): ProgressDialog = apply { super.onDismiss(onDismissListener) }

    fun setCancelButton(cancelText: String): ProgressDialog = apply {
        arguments?.putString("cancelText", cancelText)
    }

    fun setCancelButton(@StringRes textRes: Int): ProgressDialog = apply {
        arguments?.putString("cancelText", string(textRes))
    }

    open fun setProgress(progress: Int) {
        if (!isAdded) return

        view?.apply {
            val progressBar = findViewById<ProgressBar?>(R.id.progress_bar)
            // An indeterminate bar has to be switched off first, or the value set below is not
            // drawn. For example, setProgress(42) after setIndeterminate makes the bar
            // determinate, sets it to 42 and the label to "42%".
            if (progressBar?.isIndeterminate == true) {
                findViewById<ProgressBar>(R.id.progress_bar)?.isIndeterminate = false
            }
            findViewById<ProgressBar>(R.id.progress_bar)?.progress = progress
            findViewById<TextView>(R.id.percent_text)?.text = "$progress%"
        }
    }

    open fun setProgress(progress: Progress) {
        if (!isAdded) return

        view?.apply {
            val progressBar = findViewById<ProgressBar?>(R.id.progress_bar)
            if (progressBar?.isIndeterminate == true) {
                findViewById<ProgressBar>(R.id.progress_bar)?.isIndeterminate = false
            }
            // Same path as the Int overload but using progressPercent; a non-null progressText
            // also replaces the title.
            findViewById<ProgressBar>(R.id.progress_bar)?.progress = progress.progressPercent
            findViewById<TextView>(R.id.percent_text)?.text = "${progress.progressPercent}%"
            progress.progressText?.let {
                findViewById<TextView>(R.id.tvTitle)?.text = it
            }
        }
    }

    fun setExtraText(extraText: String) = apply {
        arguments?.putString("extraText", extraText)
    }

    fun setExtraText(@StringRes extraText: Int) = apply {
        arguments?.putString("extraText", string(extraText))
    }

    fun setIndeterminate() = apply {
        arguments?.putBoolean("indeterminate", true)
    }

    /**
     * Calls super.withListener rather than withListener, because withListener is overridden below
     * to come back here and would otherwise recurse.
     */
    open fun applyListener(listener: DialogListener): ProgressDialog = apply { super.withListener(listener) }

    override fun setListener(listener: DialogListener): ProgressDialog = applyListener(listener)
    override fun withListener(listener: DialogListener): RizzleDialog = applyListener(listener)

    companion object {

        @JvmStatic
        fun newInstance(activity: FragmentActivity): ProgressDialog {
            val dialog = ProgressDialog()
            dialog.setActivity(activity)
            val args = Bundle()
            // Default title. newInstance is the path that creates the arguments bundle, and every
            // setter stores nothing on a dialog whose arguments are null.
            args.putString(ARGS_TITLE_TEXT, "Loading...")
            dialog.arguments = args
            return dialog
        }

    }
}
