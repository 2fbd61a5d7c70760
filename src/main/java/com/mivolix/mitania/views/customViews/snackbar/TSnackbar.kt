package com.mivolix.mitania.views.customViews.snackbar

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.mivolix.mitania.R

/**
 * A snackbar shown at the top of the screen. Shown and timed out one at a time through
 * SnackbarManager; `view` is the bar, holding layout_tsnackbar (root_layout_snack with
 * snackbar_text).
 */
class TSnackbar private constructor(private val parent: ViewGroup) {

    val view: FrameLayout = FrameLayout(parent.context)
    private var duration: Int = BaseTransientBottomBar.LENGTH_SHORT
    private var isError = false

    private val managerCallback = object : SnackbarManager.Callback {
        // Posted through the parent: the bar is not attached yet, and a detached view's post
        // waits for an attach that only showView makes.
        override fun show() {
            parent.post { showView() }
        }

        // Posted on the main thread, not through the bar: a bar that was never attached (its
        // screen went first) would hold its post forever, and with it every later snackbar.
        override fun dismiss(event: Int) {
            Handler(Looper.getMainLooper()).post { hideView() }
        }
    }

    init {
        view.background = ColorDrawable(Color.BLACK)
        LayoutInflater.from(parent.context).inflate(R.layout.layout_tsnackbar, view, true)
    }

    fun setText(message: CharSequence): TSnackbar = apply {
        view.findViewById<TextView>(R.id.snackbar_text).text = message
    }

    fun setDuration(duration: Int): TSnackbar = apply { this.duration = duration }

    fun setError(error: Boolean): TSnackbar = apply { isError = error }

    fun show() {
        SnackbarManager.getInstance().show(duration, managerCallback)
    }

    fun dismiss() {
        SnackbarManager.getInstance().dismiss(managerCallback, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_MANUAL)
    }

    val isShown: Boolean get() = SnackbarManager.getInstance().isCurrent(managerCallback)

    private fun showView() {
        if (view.parent == null) {
            val params = when (parent) {
                is CoordinatorLayout -> CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { gravity = Gravity.TOP }
                is FrameLayout -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
                else -> ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            parent.addView(view, params)
        }
        SnackbarManager.getInstance().onShown(managerCallback)
    }

    private fun hideView() {
        parent.removeView(view)
        SnackbarManager.getInstance().onDismissed(managerCallback)
    }

    companion object {
        fun make(view: View, text: CharSequence, duration: Int): TSnackbar =
            TSnackbar(findSuitableParent(view)).setText(text).setDuration(duration)

        fun make(view: View, resId: Int, duration: Int): TSnackbar =
            make(view, view.resources.getText(resId), duration)

        /**
         * The nearest CoordinatorLayout, else the window's content frame, else the outermost
         * FrameLayout above the view.
         */
        private fun findSuitableParent(start: View): ViewGroup {
            var view: View? = start
            var fallback: ViewGroup? = null
            while (view != null) {
                if (view is CoordinatorLayout) return view
                if (view is FrameLayout) {
                    if (view.id == android.R.id.content) return view
                    fallback = view
                }
                view = view.parent as? View
            }
            return fallback ?: (start as? ViewGroup) ?: throw IllegalArgumentException("No suitable parent for the snackbar")
        }
    }
}
