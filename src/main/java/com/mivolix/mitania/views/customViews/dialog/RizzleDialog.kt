/*
 * Provides a confirm-style dialog fragment whose content is set through chained setters, which
 * write into its arguments bundle under the keys in the companion. onCreateView reads that bundle
 * once to fill the title, message, two buttons, an optional icon and the colours, hiding views
 * that have no content; a status type, when given, sets the icon and the positive colour. Button
 * presses go to the stored listener and then dismiss the dialog, and the dismiss listener fires
 * from onDetach. The host activity is held from setActivity until a successful dismiss, and show()
 * uses it to reach the fragment manager.
 */
package com.mivolix.mitania.views.customViews.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.dialog.DialogActionListener
import com.dialog.StatusType

open class RizzleDialog : DialogFragment() {

    /**
     * Host used by show() and setKeepScreenOn; cleared in dismiss.
     */
    private var activity: Activity? = null

    /**
     * Receives button callbacks; when it is null, a press only dismisses the dialog.
     */
    var listener: DialogListener? = null

    /**
     * Fired from onDetach, so it runs whenever the fragment leaves its activity, not only after a
     * button press.
     */
    private var dismissListener: DismissListener? = null

    private var noAnimation = false

    companion object {

        /**
         * Keys shared by the setters, which write them, and onCreateView, which reads them;
         * ProgressDialog also uses ARGS_TITLE_TEXT.
         */
        const val ARGS_TITLE_TEXT = "title"
        const val ARGS_MESSAGE_TEXT = "message"
        const val ARGS_POSITIVE_TEXT = "positiveText"
        const val ARGS_NEGATIVE_TEXT = "negativeText"
        const val ARGS_POSITIVE_TEXT_COLOR = "positiveTextColor"
        const val ARGS_NEGATIVE_TEXT_COLOR = "negativeTextColor"
        const val ARGS_HIDE_NEGATIVE_TEXT = "hide_negative_text"
        const val ARGS_SET_ICON = "set_icon"
        const val ARGS_DIALOG_TYPE = "dialog_type"

        /**
         * The positive text comes from a string resource, while the negative text is a fixed
         * literal.
         */
        fun newInstance(activity: FragmentActivity): RizzleDialog {
            val dialog = RizzleDialog()
            val args = Bundle().apply {
                putString(ARGS_POSITIVE_TEXT, string(R.string.text_ok))
                putString(ARGS_NEGATIVE_TEXT, "Cancel")
            }
            dialog.arguments = args
            dialog.setActivity(activity)
            return dialog
        }

        /**
         * A status dialog: the type picks the icon and the positive button's colour.
         */
        fun newInstance(activity: FragmentActivity?, type: StatusType?): RizzleDialog {
            val dialog = RizzleDialog()
            dialog.arguments = Bundle().apply {
                putString(ARGS_POSITIVE_TEXT, string(R.string.text_ok))
                putString(ARGS_NEGATIVE_TEXT, string(R.string.text_cancel))
                // With a null type no key is stored, so onCreateView skips the status styling.
                type?.let { putSerializable(ARGS_DIALOG_TYPE, it) }
            }
            dialog.setActivity(activity)
            return dialog
        }

        fun create(activity: FragmentActivity?, type: StatusType) = newInstance(activity, type)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.layout_mitania_dialog, container, false)

        val title: TextView = rootView.findViewById(R.id.tvTitle)
        val message: TextView = rootView.findViewById(R.id.tvMessage)
        val btnSuccess: AppCompatTextView = rootView.findViewById(R.id.btnSuccess)
        val btnCancel: AppCompatTextView = rootView.findViewById(R.id.btnCancel)

        val args: Bundle? = arguments

        title.text = args?.getString(ARGS_TITLE_TEXT)
        message.text = args?.getString(ARGS_MESSAGE_TEXT)
        btnSuccess.text = args?.getString(ARGS_POSITIVE_TEXT)
        btnCancel.text = args?.getString(ARGS_NEGATIVE_TEXT)

        // With no negative text, or with the hide flag set, the divider is hidden, so a lone
        // positive button has no separator beside it.
        if (btnCancel.text.isNullOrEmpty() || args?.getBoolean(ARGS_HIDE_NEGATIVE_TEXT) == true) {
            rootView.findViewById<View>(R.id.button_divider).hide()
        }

        // hide title if empty
        if (title.text.isNullOrEmpty()) title.gone()

        if (message.text.isNullOrEmpty()) message.gone()

        // The hide flag wins over any negative text. Without it, the button is hidden only when
        // its text is empty, for example after setNegativeText("").
        if (args == null || !args.getBoolean(ARGS_HIDE_NEGATIVE_TEXT)) {
            if (btnCancel.text?.isEmpty() == true) btnCancel.gone()
        } else {
            btnCancel.gone()
        }

        // containsKey is checked because getInt would return 0 for a missing key.
        if (args?.containsKey(ARGS_SET_ICON) == true) {
            val iconRes = args.getInt(ARGS_SET_ICON)
            rootView.findViewById<AppCompatImageView>(R.id.icon_image_view).setImageResource(iconRes)
            rootView.findViewById<AppCompatImageView>(R.id.icon_image_view).show()
        }

        (args?.getSerializable(ARGS_DIALOG_TYPE) as? StatusType)?.let { type ->
            val (icon, positiveColor) = when (type) {
                StatusType.ERROR -> R.drawable.ic_error to R.color.error_color
                StatusType.SUCCESS -> R.drawable.ic_success to R.color.success_color
                StatusType.NEUTRAL -> R.drawable.ic_neutral to R.color.neutral_color
            }
            rootView.findViewById<AppCompatImageView>(R.id.icon_image_view).setImageResource(icon)
            rootView.findViewById<AppCompatImageView>(R.id.icon_image_view).show()
            btnSuccess.setTextColor(color(positiveColor))
        }

        // Runs after the status styling, so an explicit colour overrides the type's colour. getInt
        // returns 0 when the key is absent, so 0 counts as unset and a colour int of 0 is never
        // applied.
        args?.getInt(ARGS_POSITIVE_TEXT_COLOR)?.let {
            if (it != 0) {
                btnSuccess.setTextColor(it)
            }
        }

        args?.getInt(ARGS_NEGATIVE_TEXT_COLOR)?.let {
            if (it != 0) {
                btnCancel.setTextColor(it)
            }
        }

        // The listener is called before dismiss, so the callback runs while the dialog is still
        // showing.
        btnSuccess.touch {
            listener?.onPositiveAction(this)
            dismiss()
        }

        btnCancel.touch {
            listener?.onNegativeAction(this)
            dismiss()
        }

        return rootView
    }

    /**
     * The dismiss listener is called after super.onDetach, so both a dismiss that detaches the
     * fragment and the host activity's teardown reach it.
     */
    override fun onDetach() {
        super.onDetach()
        dismissListener?.onDismiss(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A transparent window background, so only the layout's own drawing shows around the
        // content.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // noAnimation is read only here, so setNoAnimation must be called before this runs.
        if (!noAnimation) dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }

    /**
     * Only a host that is a BaseActivity can show the dialog; with any other activity or a null
     * one, the call does nothing. The tag is the runtime class name, for example "ProgressDialog"
     * for that subclass. An IllegalStateException from the fragment manager is printed, and the
     * dialog stays hidden.
     */
    fun show() {
        try {
            (activity as? BaseActivity)?.supportFragmentManager?.let {
                show(it, this::class.java.simpleName)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    open fun setCancellable(cancelable: Boolean): RizzleDialog = apply { isCancelable = cancelable }

    open fun withListener(listener: DialogListener): RizzleDialog = apply { this.listener = listener }

    open fun setListener(listener: DialogListener): RizzleDialog = withListener(listener)

    // The names the status-dialog callers use (com.dialog): their listener interfaces, and
    // withCancelable / setHideNegativeText / showInActivity for the setters above.
    open fun setListener(listener: DialogActionListener): RizzleDialog = withListener(object : DialogListener {
        override fun onPositiveAction(dialog: RizzleDialog) = listener.onPositiveAction(dialog)
        override fun onNegativeAction(dialog: RizzleDialog) = listener.onNegativeAction(dialog)
        override fun onRetryAction(dialog: RizzleDialog) = listener.onRetryAction(dialog)
        override fun onRetryOkAction(dialog: RizzleDialog) = listener.onRetryOkAction(dialog)
    })

    /**
     * Wraps a com.dialog.DismissListener the same way and stores it through onDismiss.
     */
    open fun setOnDismissListener(listener: com.dialog.DismissListener): RizzleDialog = onDismiss(object : DismissListener {
        override fun onDismiss(dialog: RizzleDialog) = listener.onDismiss(dialog)
    })

    fun withCancelable(cancelable: Boolean): RizzleDialog = setCancellable(cancelable)

    fun setHideNegativeText(hide: Boolean): RizzleDialog = hideNegativeText(hide)

    fun showInActivity() = show()

    open fun onDismiss(onDismissListener: DismissListener): RizzleDialog = apply {
        dismissListener = onDismissListener
    }

    fun getDialogActivity(): Activity? = activity

    fun setNoAnimation(state: Boolean) {
        noAnimation = state
    }

    /**
     * Changes the host activity's window, not the dialog's; with no activity, as after a dismiss,
     * it does nothing.
     */
    fun setKeepScreenOn(enabled: Boolean) {
        if (enabled) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        else activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Like the other setters below, it writes to arguments, which only onCreateView reads; a
     * dialog with null arguments stores nothing.
     */
    open fun setTitle(title: String): RizzleDialog = apply {
        arguments?.putString(ARGS_TITLE_TEXT, title)
    }

    /**
     * The resource is resolved to text now, when the setter is called.
     */
    open fun setTitle(@StringRes titleRes: Int): RizzleDialog = apply {
        arguments?.putString(ARGS_TITLE_TEXT, string(titleRes))
    }

    fun setMessage(message: String): RizzleDialog = apply {
        arguments?.putString(ARGS_MESSAGE_TEXT, message)
    }

    fun setMessage(@StringRes messageRes: Int): RizzleDialog = apply {
        arguments?.putString(ARGS_MESSAGE_TEXT, string(messageRes))
    }

    open fun setPositiveText(positiveText: String): RizzleDialog = apply {
        arguments?.putString(ARGS_POSITIVE_TEXT, positiveText)
    }

    open fun setPositiveText(@StringRes positiveTextRes: Int): RizzleDialog = apply {
        arguments?.putString(ARGS_POSITIVE_TEXT, string(positiveTextRes))
    }

    open fun setNegativeText(negativeText: String): RizzleDialog = apply {
        arguments?.putString(ARGS_NEGATIVE_TEXT, negativeText)
    }

    open fun setNegativeText(@StringRes negativeTextRes: Int): RizzleDialog = apply {
        arguments?.putString(ARGS_NEGATIVE_TEXT, string(negativeTextRes))
    }

    open fun setPositiveTextColor(@ColorInt textColor: Int): RizzleDialog = apply {
        arguments?.putInt(ARGS_POSITIVE_TEXT_COLOR, textColor)
    }

    /**
     * Resolves the colour now and stores it as the positive text colour.
     */
    open fun destructivePositive(): RizzleDialog = setPositiveTextColor(color(R.color.dark_mode_red_color))


    open fun setNegativeTextColor(@ColorInt textColor: Int): RizzleDialog = apply {
        arguments?.putInt(ARGS_NEGATIVE_TEXT_COLOR, textColor)
    }

    /**
     * Stored as a flag; when it is true, onCreateView hides both the negative button and the
     * divider.
     */
    open fun hideNegativeText(hide: Boolean): RizzleDialog = apply {
        arguments?.putBoolean(ARGS_HIDE_NEGATIVE_TEXT, hide)
    }

    open fun setIcon(@DrawableRes icon: Int): RizzleDialog = apply {
        arguments?.putInt(ARGS_SET_ICON, icon)
    }

    /**
     * activity is cleared only after super.dismiss returns; if dismiss throws, the exception is
     * printed and the activity reference is kept.
     */
    override fun dismiss() {
        try {
            super.dismiss()
            activity = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
