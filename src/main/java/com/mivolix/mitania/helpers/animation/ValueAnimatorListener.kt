/*
 * Runs one float animation tied to a lifecycle. Construction registers the object as a lifecycle
 * observer and starts a ValueAnimator. Frame values and start and end events reach the callbacks
 * only while the lifecycle is at least STARTED; otherwise the animator keeps running and only the
 * callbacks are suppressed. When the lifecycle is destroyed, the animator is cancelled and the
 * observer unregistered. With the defaults the value goes from 0 to 1 over 300 ms with
 * accelerate-decelerate easing.
 */
package com.mivolix.mitania.helpers.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ValueAnimatorListener(
    private val lifecycle: Lifecycle,
    private val startValue: Float = 0f,
    private val endValue: Float = 1f,
    private val duration: Long = 300,
    private val interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    private val valueUpdateCallback: (value: Float) -> Unit,
    private val onStartCallback: (() -> Unit)? = null,
    private val onEndCallback: (() -> Unit)? = null
) : DefaultLifecycleObserver {
    private var animator: ValueAnimator? = null

    private val animatorUpdateListener = ValueAnimator.AnimatorUpdateListener { anim ->
        dispatchUpdate(anim)
    }

    private fun dispatchUpdate(anim: ValueAnimator) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val animationCurrentValue = anim.animatedValue as Float
            valueUpdateCallback(animationCurrentValue)
        }
    }

    private val animatorListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onEndCallback?.invoke()
            }
        }

        override fun onAnimationStart(animation: Animator) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                onStartCallback?.invoke()
            }
        }

    }

    /**
     * Must stay below the listener fields. Kotlin runs property initializers and init blocks in
     * declaration order, so moving this block up would start the animator with uninitialized
     * listeners.
     */
    init {
        startAnimation()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        lifecycle.removeObserver(this)
        cancelAnimation()
    }

    fun cancelAnimation() {
        // Both listeners are detached before cancel(), so cancelling does not trigger
        // onEndCallback. Once animator is null, repeated calls do nothing.
        animator?.apply {
            removeListener(animatorListener)
            removeUpdateListener(animatorUpdateListener)
            cancel()
            animator = null
        }
    }

    private fun startAnimation() {
        lifecycle.addObserver(this)

        animator = ValueAnimator.ofFloat(startValue, endValue)?.apply {
            addUpdateListener(animatorUpdateListener)
            addListener(animatorListener)
            interpolator = this@ValueAnimatorListener.interpolator
            duration = this@ValueAnimatorListener.duration
            start()
        }
    }
}
