/*
 * Shows the wrapped view when the animation it listens to starts; the end, cancel and repeat
 * callbacks do nothing.
 */
package com.mivolix.mitania.views.customViews.label

import android.animation.Animator
import android.view.View
import com.nexus.math.showView

class ShowViewListener(private val view : View) : Animator.AnimatorListener {
  override fun onAnimationRepeat(animation: Animator) {}
  override fun onAnimationEnd(animation: Animator) {
  }

  override fun onAnimationCancel(animation: Animator) {}
  override fun onAnimationStart(animation: Animator) {
    view.showView()
  }
}
