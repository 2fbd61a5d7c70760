/*
 * When a focus-marker animation ends, schedules the fragment's hide runnable on the layout to run
 * 100 ms later.
 */
package com.mivolix.mitania.views.createVideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.FrameLayout

class FocusAnimatorListener(val layout: FrameLayout, val fragment: RecordVideoFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        layout.postDelayed(fragment.mFocusMarkerHideRunnable, 100)
    }
}
