/*
 * Base for bottom sheet dialog fragments. It keeps a host BaseActivity and a dismiss listener
 * between r1 and C1, passes snackbar and login calls on to a BaseUploadFragment, and adjusts the
 * sheet container through Material's BottomSheetBehavior. Time on screen builds up in seconds from
 * each P1 to the following K1. S1 writes that total into eventProperties, and logAndResetEvents
 * sends those properties as one RizzleEvent and starts a new set.
 */
package com.evvalia

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.`in`.BaseLoginSheet
import com.gt.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.b
import com.nexus.math.addJsonNumber
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.xg.m

abstract class BaseBottomSheetFragment : b(), LoginGate {
    val compositeDisposable = com.tp.a()
    var host: BaseActivity? = null
    private var dismissListener: DismissListener? = null
    /**
     * Every callback posted here is removed in B1, so delayed work queued by subclasses does not
     * run after that point.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    val analyticsService = RizzleApplication.c()

    /**
     * Properties for the next analytics event: S1 adds timeSpent, and logAndResetEvents swaps in a
     * new m() after sending, so each event carries only what was gathered since the last log.
     */
    var eventProperties = m()
        private set

    /**
     * Whole seconds summed across resume periods; resumedAtMillis holds the P1 timestamp in
     * milliseconds and, after K1, that period's elapsed seconds.
     */
    private var timeSpentSeconds = 0L
    private var resumedAtMillis = 0L

    override fun B1() {
        super.B1()
        this.compositeDisposable.e()
        // A null token makes the handler drop every pending callback and message, not just
        // matching ones.
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun C1() {
        super.C1()
        dismissListener = null
        // Both references are dropped so the fragment holds neither the activity nor the listener
        // after C1; r1 sets host again on the next attach.
        host = null
    }

    fun setSheetHideable(hideable: Boolean) {
        getBottomSheetLayout()?.let {
            val bottomSheetBehavior =
                BottomSheetBehavior.e0(it)
            bottomSheetBehavior.u0(hideable)
        }
    }

    fun setSheetExpanded(expanded: Boolean) {
        getBottomSheetLayout()?.let {
            val params = it.layoutParams
            // The container is set to MATCH_PARENT before the state change so it spans its parent
            // in both the expanded and half expanded states.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            it.layoutParams = params

            val bottomSheetBehavior =
                BottomSheetBehavior.e0(it)
            // 3 = expanded, 6 = half expanded
            bottomSheetBehavior.G0(if (expanded) 3 else 6)
        }
    }

    fun setDismissListener(listener: DismissListener): BaseBottomSheetFragment {
        this.dismissListener = listener
        return this
    }

    fun showSnackResId(
        resId: Int,
        type: BaseActivity.SnackType,
        container: View? = Y0(),
        duration: Int = -1,
        bottomLimit: Int? = null,
        dismissCallback: (() -> Unit)? = null
    ): Unit? =
        (H0() as? BaseUploadFragment)?.let {
            it.showSnackResource(resId, type, container, duration, bottomLimit, dismissCallback)
        }

    fun showSnack(
        snackString: String,
        type: BaseActivity.SnackType = BaseActivity.SnackType.NEUTRAL,
        container: View? = Y0(),
        duration: Int = -1,
        bottomLimit: Int? = null,
        dismissCallback: (() -> Unit)? = null
    ): Unit? =
        (H0() as? BaseUploadFragment)?.let {
            it.showSnack(snackString, type, container, duration, bottomLimit, dismissCallback)
        }

    fun dismissSnack(): Unit? =
        (H0() as? BaseUploadFragment)?.let {
            it.postHideCommonLoader()
        }

    fun showWithProvenance(provenance: String, then: () -> Unit) {
        showFragment(t0(), provenance, then)
    }

    /**
     * Forwards the result to each BaseUploadFragment in the list from host.R().v0(); does nothing
     * when host or any link in that chain is null.
     */
    override fun onLoginResult(success: Boolean, signUpType: BaseLoginSheet.SheetType) {
        (host?.R()?.v0()
            ?.filterIsInstance(BaseUploadFragment::class.java)
            ?.forEach {
                it.onLoginResult(success, signUpType)
            })
    }

    fun isAttachedAndVisible(): Boolean {
        return Y0() != null && e1() && u0() != null
    }

    override fun K1() {
        super.K1()
        // Converts the time since P1 to whole seconds with truncation: resumed at 10,000 ms and
        // paused at 14,500 ms adds 4 to timeSpentSeconds.
        resumedAtMillis = (System.currentTimeMillis() - resumedAtMillis) / 1000
        timeSpentSeconds += resumedAtMillis
    }

    override fun P1() {
        super.P1()
        resumedAtMillis = System.currentTimeMillis()
    }

    override fun S1() {
        super.S1()
        // The counter is reset right after being recorded, so the next S1 reports only time from
        // later resumes.
        eventProperties.addJsonNumber("timeSpent", timeSpentSeconds)
        timeSpentSeconds = 0L
    }

    fun logAndResetEvents(event: RizzleEvent) {
        // The early return neither sends nor clears eventProperties when the timeSpent value is
        // zero or less, which truncation gives when all resumes together lasted under one second.
        if (eventProperties.F("timeSpent") && eventProperties.D("timeSpent").l() <= 0) return
        RizzleBaseEvent(event, eventProperties).let {
            RizzleAnalytics.logRizzleEvent(it)
            Logger.d("onStop logging $event -> $eventProperties")
        }
        eventProperties = m()
    }

    interface DismissListener {
        fun onDismiss()
    }

    override fun k3(manager: FragmentManager, tag: String?) {
        try {
            // An IllegalStateException from showing is swallowed, so the sheet simply does not
            // appear and the caller carries on.
            super.k3(manager, tag)
        } catch (ignored: IllegalStateException) {
        }
    }

    open var dismissing: Boolean = false

    override fun onDismiss(dialog: DialogInterface) {
        // The dismissing flag is cleared before the superclass handles the dismissal, and the
        // listener is told last.
        dismissing = false
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun r1(context: Context) {
        super.r1(context)
        // host stays null when o0() is not a BaseActivity, which makes onLoginResult do nothing.
        this.host = o0() as? BaseActivity
    }

    fun getBottomSheetLayout(): FrameLayout? {
        val dialog = Z2()
        // Null when there is no dialog or it is not of that bottom sheet dialog type; otherwise
        // the container is found by Material's design_bottom_sheet id, which both sheet setters
        // need before they reach BottomSheetBehavior.
        return if (dialog == null || dialog !is com.google.android.material.bottomsheet.a)
            null
        else dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
    }

    override fun Q1(outState: Bundle) {
        // Deliberately does not save state.
    }
}
