/*
 * Schedules the camera fragment's auto-hide task once an animation finishes.
 */
package com.lanranex

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.FrameLayout

class DelayedPostAnimatorListener(
    private val layout: FrameLayout,
    private val cameraFragment: CameraFragment
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // The task is fetched at the moment the animation ends and runs on the layout's message
        // queue 100 ms later.
        layout.postDelayed(cameraFragment.getAutoHideTask(), 100L)
    }
}
