/*
 * Shows a text-input dialog. Chained setters write the title, hint, message, button labels and
 * positive colour into the fragment arguments, and onCreateView reads them back, so setters only
 * take effect if called before the view is inflated. Pressing OK greys out and disables that
 * button, then hands the trimmed input to the listener while the dialog stays open. The listener
 * then calls setError, setActive or dismiss. Cancel notifies the listener and closes the dialog.
 */
package com.mivolix.mitania.views.customViews.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.show
import kotlinx.android.synthetic.main.layout_simple_input_dialog.view.*

class InputDialog : RizzleDialog() {

    private var inputDialogListener: OnInputDialogClickListener? = null
    private var isActive = true

    companion object {

        fun newInstance(activity: FragmentActivity): InputDialog {
            val instance = InputDialog()
            // The setters write into this bundle, so it must exist before any of them runs. Both
            // button labels start with their defaults here.
            instance.arguments = Bundle().apply {
                putString("positiveText", string(R.string.text_ok))
                putString("negativeText", string(R.string.text_cancel))
            }
            instance.setActivity(activity)
            return instance
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_simple_input_dialog, container, false)

        view.tvTitle.text = arguments?.getString("title")

        view.tvMessage.hint = arguments?.getString("hint")
        view.tvMessage.requestFocus()

        val content = arguments?.getString("content")
        if (!content.isNullOrEmpty()) {
            view.tvContent.show()
            view.tvContent.text = content
        }

        // -1 is the lookup default and means destructivePositive never stored a colour.
        val positiveTextColor = arguments?.getInt("positiveTextColor", -1)
        if (positiveTextColor != -1 && positiveTextColor != null) {
            view.btnSuccess.setTextColor(positiveTextColor)
        }


        view.btnSuccess.text = arguments?.getString("positiveText")
        view.btnCancel.text = arguments?.getString("negativeText")

        view.btnSuccess.touch {
            // Disabling the button first blocks repeated taps while the listener checks the input.
            setInactive()
            inputDialogListener?.onOkClicked(this, view.tvMessage.text.toString().trim())
        }

        view.btnCancel.touch {
            inputDialogListener?.onCancelClicked(this)
            dismiss()
        }
        return view
    }

    fun setContent(content: String): InputDialog {
        arguments?.putString("content", content)
        return this
    }

    override fun setTitle(title: String): InputDialog {
        arguments?.putString("title", title)
        return this
    }

    fun setHint(hint: String): InputDialog {
        // The hint is stored with a leading space, so "Name" shows as " Name".
        arguments?.putString("hint", " $hint")
        return this
    }

    override fun setNegativeText(text: String): InputDialog {
        arguments?.putString("negativeText", text)
        return this
    }

    override fun setPositiveText(text: String): InputDialog {
        arguments?.putString("positiveText", text)
        return this
    }

    override fun destructivePositive() : InputDialog {
        arguments?.putInt("positiveTextColor", color(R.color.dark_mode_red_color))
        return this
    }

    fun setListener(listener: OnInputDialogClickListener): InputDialog {
        inputDialogListener = listener
        return this
    }

    // Requires an inflated view; the !! throws if this is called before onCreateView or after the
    // view is destroyed.
    fun setError(errorText: String) {
        view!!.tvMessage?.error = errorText
    }

    private fun setInactive() {
        isActive = false
        view!!.btnSuccess?.setTextColor(color(android.R.color.darker_gray))
        view!!.btnSuccess?.disable()
    }

    fun setActive() {
        isActive = true
        val positiveTextColor = arguments?.getInt("positiveTextColor", -1)
        // Restores the colour stored by destructivePositive if there is one, otherwise the default
        // blue.
        view!!.btnSuccess?.setTextColor(if (positiveTextColor != -1 && positiveTextColor != null) positiveTextColor else color(R.color.dark_mode_blue))
        view!!.btnSuccess?.enable()
    }
}
