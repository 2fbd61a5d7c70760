/*
 * Builds and shows a dialog with a title, message, two buttons and a status icon. Chainable
 * setters store their values by key through s0(), and y1 reads them back once to fill, colour and
 * hide the views in the inflated binding. The companion's create passes F2 a Bundle holding the
 * type and default button labels and stores the host activity, so setters called afterwards
 * overwrite those defaults. A button tap calls the DialogActionListener and then W2. Time between
 * P1 and K1 is added up and written into eventData in S1, and B1 clears the main-thread handler.
 */
package com.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.mivolix.mitania.databinding.RizzleDialogBinding
import com.nexus.math.addJsonNumber
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedback
import com.quarevex.g
import com.evvalia.BaseActivity
import com.mivolix.mitania.R
import com.xg.m

open class RizzleDialog : com.n1.b() {

    /**
     * Exposed to Java callers as a plain field; C1 notifies it after its super call, passing this
     * dialog.
     */
    @JvmField
    var dismissListener: DismissListener? = null

    private var activity: Activity? = null

    private var noAnimation: Boolean = false

    lateinit var binding: RizzleDialogBinding

    var timeSpent: Long = 0L
    private var startTime: Long = 0L

    /**
     * Bound to the main looper; callers can post through getHandler, and B1 removes anything still
     * pending.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    var eventData: m = m()

    fun getHostActivity(): Activity? {
        return activity
    }

    /* =========================
       DISMISS / LIFECYCLE
       ========================= */

    override fun B1() {
        // Passing null removes every pending callback and message on this handler, so nothing
        // posted runs after this point.
        handler.removeCallbacksAndMessages(null)
        super.B1()
    }

    override fun C1() {
        super.C1()
        dismissListener?.onDismiss(this)
    }

    override fun W2() {
        try {
            super.W2()
            // The activity reference is cleared only after the super call returns; any exception
            // from either step is only printed.
            activity = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun K1() {
        super.K1()
        // startTime now holds the seconds elapsed since resuming
        startTime = (System.currentTimeMillis() - startTime) / 1000
        // Integer division truncates, so a start at 10000 ms and a stop at 25500 ms adds 15
        // seconds.
        timeSpent += startTime
    }

    override fun P1() {
        super.P1()
        // Millisecond timestamp that K1 later subtracts from the current time.
        startTime = System.currentTimeMillis()
    }

    override fun S1() {
        super.S1()
        // The total goes into eventData and is then reset, so each S1 reports only the time
        // gathered since the previous S1.
        eventData.addJsonNumber("timeSpent", timeSpent)
        timeSpent = 0L
    }

    override fun k3(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from the super call is dropped without output, unlike in
            // showInActivity, which prints it.
            super.k3(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    /* =========================
       VIEW
       ========================= */

    override fun y1(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RizzleDialogBinding.inflate(inflater, container, false)

        binding.dialogTvTitle.text =
            (s0())?.getString("title")

        binding.dialogTvMessage.text =
            (s0())?.getString("message")

        binding.dialogBtnSuccess.text =
            (s0())?.getString("positiveText")

        binding.dialogBtnCancel.text =
            (s0())?.getString("negativeText")

        // Title and message are hidden when their key was never set or holds an empty string.
        if (binding.dialogTvTitle.text.isNullOrEmpty()) {
            binding.dialogTvTitle.hideView()
        }

        if (binding.dialogTvMessage.text.isNullOrEmpty()) {
            binding.dialogTvMessage.hideView()
        }

        (s0())?.getSerializable("dialog_type")?.let {
            // Runs before the colour checks below, so a hidden cancel button or an explicit
            // positiveTextColor can replace the type colour; a stored value that is not a
            // StatusType throws ClassCastException here.
            applyDialogType(it as StatusType)
        }

        if (
            (s0())?.getBoolean("hide_negative_text") == true
            || binding.dialogBtnCancel.text?.isEmpty() == true
        ) {
            binding.dialogBtnCancel.hideView()
            // With only one button left, white replaces the type colour; for example, an ERROR
            // dialog with hide_negative_text true shows a white positive label unless
            // positiveTextColor is set.
            binding.dialogBtnSuccess.setTextColor(getColor(R.color.white))
        }

        (s0())?.getInt("positiveTextColor")?.takeIf { it != 0 }?.let {
            binding.dialogBtnSuccess.setTextColor(it)
        }

        (s0())?.getInt("negativeTextColor")?.takeIf { it != 0 }?.let {
            binding.dialogBtnCancel.setTextColor(it)
        }

        binding.dialogBtnSuccess.setTouchScaleFeedback {
            listener?.onPositiveAction(this)
            // W2 runs after the listener whatever the listener did, including when the listener
            // already called X2.
            W2()
        }

        binding.dialogBtnCancel.setTouchScaleFeedback {
            listener?.onNegativeAction(this)
            W2()
        }

        return binding.root
    }

    override fun o1(savedInstanceState: Bundle?) {
        super.o1(savedInstanceState)

        // The transparent window background leaves only the inflated layout visible.
        Z2()?.let { dialog ->
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // noAnimation is read only here, so setNoAnimation has an effect only if it is
                // called before o1 runs.
                if (!noAnimation) {
                    window.attributes?.windowAnimations =
                        R.style.DialogAnimation
                }
            }
        }
    }

    /* =========================
       FACTORIES
       ========================= */

    companion object Factory {

        fun createNexusIncompatibleDialog(activity: BaseActivity): RizzleDialog {
            // The setters below overwrite the default button labels that create stored.
            return create(activity, StatusType.NEUTRAL).apply {
                setTitle(R.string.incompatible_nexus_title)
                setMessage(R.string.incompatible_nexus_body)
                setPositiveText(R.string.incompatible_nexus_positive)
                setNegativeText(R.string.text_cancel)

                listener = object : DialogActionListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        activity.openPlayStore()
                        dialog.X2()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        dialog.X2()
                    }
                }
            }
        }

        fun create(
            activity: g?,
            type: StatusType
        ): RizzleDialog {

            return RizzleDialog().apply {
                // The type and default labels from resources go in first; the setters that callers
                // chain afterwards overwrite them.
                F2(
                    Bundle().apply {
                        putSerializable("dialog_type", type)
                        putString("positiveText", getString2(R.string.text_okay))
                        putString("negativeText", getString2(R.string.text_cancel))
                    }
                )
                setActivity(activity)
            }
        }
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }


    /* =========================
       BUILDER (Bundle-based)
       ========================= */

    open fun setDismissListener(listener: DismissListener): RizzleDialog {
        dismissListener = listener
        return this
    }

    fun setNoAnimation(disable: Boolean) {
        noAnimation = disable
    }

    /**
     * Like every setter below, this writes through s0() and does nothing when s0() returns null;
     * y1 reads the values only once, so calls made after y1 leave the shown views unchanged.
     */
    open fun setTitle(title: String): RizzleDialog {
        s0()?.apply {
            putString("title", title)
        }
        return this
    }

    /**
     * Resource ids are turned into text with getString2 when the setter is called, not when the
     * view is built.
     */
    open fun setTitle(title: Int): RizzleDialog {
        s0()?.apply {
            putString("title", getString2(title))
        }
        return this
    }

    fun setMessage(message: String): RizzleDialog {
        s0()?.apply {
            putString("message", message)
        }
        return this
    }

    fun setMessage(message: Int): RizzleDialog {
        s0()?.apply {
            putString("message", getString2(message))
        }
        return this
    }

    open fun setHideNegativeText(hide: Boolean): RizzleDialog {
        s0()?.apply {
            putBoolean("hide_negative_text", hide)
        }
        return this
    }

    open fun setPositiveText(text: String): RizzleDialog {
        s0()?.apply {
            putString("positiveText", text)
        }
        return this
    }

    open fun setPositiveText(text: Int): RizzleDialog {
        s0()?.apply {
            putString("positiveText", getString2(text))
        }
        return this
    }

    open fun setNegativeText(text: String): RizzleDialog {
        s0()?.apply {
            putString("negativeText", text)
        }
        return this
    }

    open fun setNegativeText(text: Int): RizzleDialog {
        s0()?.apply {
            putString("negativeText", getString2(text))
        }
        return this
    }

    /**
     * Needs binding, which y1 assigns; called before y1, the lateinit access throws
     * UninitializedPropertyAccessException. Null or an unlisted type leaves the icon and button
     * colour unchanged.
     */
    fun applyDialogType(type: StatusType?) {
        when (type) {
            StatusType.ERROR -> {
                binding.icon.setImageDrawable(
                    getDrawable(R.drawable.ic_error)
                )
                binding.dialogBtnSuccess.setTextColor(getColor(R.color.error_color))
            }
            StatusType.SUCCESS -> {
                binding.icon.setImageDrawable(
                    getDrawable(R.drawable.ic_success)
                )
                binding.dialogBtnSuccess.setTextColor(getColor(R.color.success_color))
            }
            StatusType.NEUTRAL -> {
                binding.icon.setImageDrawable(
                    getDrawable(R.drawable.ic_neutral)
                )
                binding.dialogBtnSuccess.setTextColor(getColor(R.color.neutral_color))
            }
            else -> Unit
        }
    }

    open fun setListener(listener: DialogActionListener): RizzleDialog {
        this.listener = listener
        return this
    }

    /**
     * Acts on the host activity's window, not the dialog's window, and does nothing when no
     * activity is set.
     */
    fun setKeepScreenOn(enabled: Boolean) {
        if (enabled) {
            activity?.window?.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        } else {
            activity?.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }

    open fun withCancelable(cancelable: Boolean): RizzleDialog {
        g3(cancelable)
        return this
    }

    /**
     * Set by setListener or directly by the factories, and read by both button handlers in y1.
     */
    private var listener: DialogActionListener? = null


    fun showInActivity() {
        try {
            (activity as? BaseActivity)?.R()?.let {
                // The tag is the simple name of the runtime class, so each subclass gets its own
                // tag.
                k3(it, javaClass.simpleName)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    fun getListener(): DialogActionListener? {
        return listener
    }

    fun getHandler(): Handler {
        return handler
    }

}
