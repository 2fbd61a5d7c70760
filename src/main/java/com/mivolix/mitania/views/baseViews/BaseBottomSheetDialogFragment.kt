/*
 * Base class for the app's bottom sheets. It keeps the host BaseActivity from attach to detach,
 * adds up the seconds the sheet spends resumed, and writes the total into eventPayload at each
 * stop. logBottomSheetEvent then sends that payload and resets it. Work tied to the view, held in
 * subscriptions and handler, is dropped when the view is destroyed. The remaining members adjust
 * the sheet's behavior, show or hide the keyboard, forward snacks to a parent BaseFragment, or are
 * second names for members declared earlier.
 */
package com.mivolix.mitania.views.baseViews

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.annotation.StringRes

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.put

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.JsonObject

import io.reactivex.disposables.CompositeDisposable

import timber.log.Timber

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    // The host as a BaseActivity; its JVM accessors carry other names so that it can stand in for
    // Fragment.getActivity here.
    @get:JvmName("getBaseActivityHost") @set:JvmName("setBaseActivityHost")
    var activity: BaseActivity? = null
    val hostActivity: BaseActivity? get() = activity
    val baseActivity: BaseActivity? get() = activity
    val subscriptions = CompositeDisposable()
    /**
     * Holds a millisecond timestamp from onResume to onPause, and the length of that resumed span
     * in seconds after onPause.
     */
    private var timeSpentBetweenPauseResume = 0L
    /**
     * Sum of resumed spans in seconds since the last onStop; for example, spans of 7 s and 3 s
     * give 10.
     */
    private var timeSpentBetweenStartStop = 0L
    val handler = Handler(Looper.getMainLooper())
    val pref: SharedPreferences = RizzleApplication.prefs

    private var dismissListener: DismissListener? = null

    var eventPayload = JsonObject()

    /**
     * Looks up the material library's sheet container inside the dialog; null when that view is
     * missing or isn't a FrameLayout.
     */
    val bottomSheetView: FrameLayout?
        get() = (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout

    fun hideKeyBoard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    val isContextValid get() = isAdded && context != null && activity != null

    fun logBottomSheetEvent(event: RizzleEvent) {
        // Sends only when timeSpent is absent or positive. A sheet resumed for under one second
        // stores 0 at onStop, so nothing is sent and the payload is kept until a later stop
        // overwrites timeSpent.
        if(!eventPayload.has("timeSpent") || eventPayload.get("timeSpent").asLong > 0){
            RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(event, eventPayload))
            Timber.d("onStop logging $event -> $eventPayload")
            eventPayload = JsonObject()
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the host isn't a BaseActivity, so every reader of it must handle null.
        activity = getActivity() as? BaseActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the current subscriptions but leaves the container usable for the next
        // view; a null token removes every pending callback and message so none run after the view
        // is gone.
        subscriptions.clear()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetach() {
        super.onDetach()
        // Drops the listener and host so the detached fragment keeps no reference to them.
        dismissListener = null
        activity = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }


    override fun onPause() {
        super.onPause()
        // Turns the resume timestamp into the seconds spent since then
        timeSpentBetweenPauseResume = (System.currentTimeMillis() - timeSpentBetweenPauseResume) / 1000
        // Integer division truncates: resumed at 10000 ms and paused at 17500 ms adds 7.
        timeSpentBetweenStartStop += timeSpentBetweenPauseResume
    }

    override fun onResume() {
        super.onResume()
        timeSpentBetweenPauseResume = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // Records the total for the next logBottomSheetEvent call and starts a fresh count for the
        // next start.
        eventPayload.put("timeSpent", timeSpentBetweenStartStop)
        timeSpentBetweenStartStop = 0L
    }

    fun setDraggable(draggable: Boolean) {
        bottomSheetView?.let {
            BottomSheetBehavior.from(it).apply {
                isDraggable = draggable
            }
        }
    }

    /**
     * Sets the sheet's height to the full display height in pixels, read from the context's
     * window, then moves it to expanded or half-expanded.
     */
    fun setExpanded(isExpanded: Boolean) {
        bottomSheetView?.let { bottomSheet->
            val layoutParams = bottomSheet.layoutParams
            val dm = DisplayMetrics()
            (context as Activity?)?.windowManager?.defaultDisplay?.getMetrics(dm)
            val height = dm.heightPixels
            layoutParams?.height = height
            bottomSheet.layoutParams = layoutParams
            BottomSheetBehavior.from(bottomSheet).apply {
                setState(if (isExpanded) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_HALF_EXPANDED)
            }
        }
    }

    /**
     * Keeps a single listener, replacing any earlier one, and returns this for chaining.
     */
    fun setOnDismissListener(listener: DismissListener): BaseBottomSheetDialogFragment {
        dismissListener = listener
        return this
    }

    fun showKeyBoard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
            view,
            0
        )
    }

    /**
     * Both overloads do nothing and return null unless the parent fragment is a BaseFragment.
     */
    internal fun showSnack(string: String, type: BaseActivity.SNACK = BaseActivity.SNACK.NEUTRAL) = (parentFragment as? BaseFragment)?.showSnack(string, type)

    fun showSnack(@StringRes messageRes: Int, type: BaseActivity.SNACK) = (parentFragment as? BaseFragment)?.showSnack(messageRes, type)

    // The sheets written against the other base-sheet copy (com.evvalia.BaseBottomSheetFragment)
    // call these names; each is one of the members above.
    val compositeDisposable get() = subscriptions
    val host: BaseActivity? get() = activity
    val mainHandler get() = handler
    var eventProperties: JsonObject
        get() = eventPayload
        set(value) { eventPayload = value }

    fun getBottomSheetLayout(): FrameLayout? = bottomSheetView

    /**
     * True while the fragment is added, has a context and still has a view.
     */
    fun isAttachedAndVisible(): Boolean = view != null && isAdded && context != null

    fun setSheetHideable(hideable: Boolean) {
        bottomSheetView?.let { BottomSheetBehavior.from(it).isHideable = hideable }
    }

    fun setSheetExpanded(expanded: Boolean) = setExpanded(expanded)

    fun setDismissListener(listener: DismissListener) = setOnDismissListener(listener)

    fun showSnackResId(@StringRes resId: Int, type: BaseActivity.SNACK) = showSnack(resId, type)

    fun logAndResetEvents(event: RizzleEvent) = logBottomSheetEvent(event)

    // Hides the parent fragment's common loader; null unless the parent is a BaseFragment.
    fun dismissSnack(): Unit? = (parentFragment as? BaseFragment)?.postHideCommonLoader()

    interface DismissListener {
        fun onDismiss()
    }

}
