package com.lanranex

import android.animation.Animator
import android.view.View
import com.nexus.math.hideView

/**
 * Hides a view when its animation ends and restores its alpha and horizontal offset.
 */
class FadeOutEndListener(
    private val view: View
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        view.hideView()
        // Restoring alpha and offset after hiding means the next time the view is shown it starts
        // fully opaque and in place.
        view.alpha = 1f
        view.translationX = 0f
    }

    /**
     * A cancelled animation leaves the view visible and in its animated state.
     */
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
}
