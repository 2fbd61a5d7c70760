/*
 * Base for text animations driven by a ValueAnimator: subclasses build the animator and draw, and
 * setting progress seeks that animator to a fraction.
 */
package com.nexus.textanim

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.TextPaint
import android.view.animation.LinearInterpolator
import com.mivolix.mitania.models.responseModels.Animation

abstract class TimedTextAnimation(
        val animation: Animation,
        val duration: Long
) {
    var progress: Float = 0f
        set(value) {
            // Clamps out-of-range values, so 1.4 becomes 1 and -0.2 becomes 0, before the animator
            // is seeked.
            field = value.coerceIn(0f, 1f)
            animator.setCurrentFraction(field)
        }

    var animator: ValueAnimator = ValueAnimator()
        private set

    abstract fun draw(canvas: Canvas, textPaint: TextPaint)

    abstract fun createAnimator(): ValueAnimator

    open fun resetAnimator(): TimedTextAnimation {
        // The old animator is cancelled before it is replaced; linear interpolation makes the
        // fraction follow elapsed time evenly.
        animator.cancel()
        animator = createAnimator().apply {
            interpolator = LinearInterpolator()
        }
        return this
    }
}
