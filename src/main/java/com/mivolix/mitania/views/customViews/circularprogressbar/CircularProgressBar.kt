// Stands in for the circular progress bar library (CircularProgressBar) that the app carried under
// this package and that is not served here. Only the members the app calls: a ring whose progress
// (0..100, more wraps on) is drawn over a background ring, each with a start/end gradient colour.
package com.mivolix.mitania.views.customViews.circularprogressbar

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View

/**
 * Draws a background ring and a progress arc starting at the top, each tinted by an optional sweep
 * gradient. Direct and animated progress changes both redraw the view.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * At most one animation runs at a time; a new animated call or detaching from the window
     * cancels the previous one.
     */
    private var progressAnimator: ValueAnimator? = null
    private val rect = RectF()
    private val strokeWidthPx = 4f * resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
    }
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeWidthPx
        strokeCap = Paint.Cap.ROUND
    }

    /**
     * Every assignment, including each animation frame, triggers a redraw.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Changing this does not invalidate, so the new scale appears only on the next redraw.
     */
    var progressMax: Float = 100f

    private var progressBarColorStart: Int? = null
    private var progressBarColorEnd: Int? = null
    private var backgroundProgressBarColorStart: Int? = null
    private var backgroundProgressBarColorEnd: Int? = null

    fun setProgressBarColorStart(color: Int?) { progressBarColorStart = color; invalidate() }
    fun setProgressBarColorEnd(color: Int?) { progressBarColorEnd = color; invalidate() }
    fun setBackgroundProgressBarColorStart(color: Int?) { backgroundProgressBarColorStart = color; invalidate() }
    fun setBackgroundProgressBarColorEnd(color: Int?) { backgroundProgressBarColorEnd = color; invalidate() }

    /**
     * Animates from the current progress, so a call made mid-animation continues from the value
     * already reached. A null duration or interpolator leaves ValueAnimator's defaults in place.
     */
    fun setProgressWithAnimation(progress: Float, duration: Long? = null, interpolator: TimeInterpolator? = null) {
        progressAnimator?.cancel()
        progressAnimator = ValueAnimator.ofFloat(this.progress, progress).apply {
            duration?.let { this.duration = it }
            interpolator?.let { this.interpolator = it }
            addUpdateListener { this@CircularProgressBar.progress = it.animatedValue as Float }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        progressAnimator?.cancel()
    }

    /**
     * With no colours the paint gets no shader. With only one colour, both ends use it and the
     * ring is flat. E.g. start null and end red gives s = red and a red-to-red gradient.
     */
    private fun shader(start: Int?, end: Int?): SweepGradient? {
        val s = start ?: end ?: return null
        return SweepGradient(width / 2f, height / 2f, s, end ?: s)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = strokeWidthPx / 2
        rect.set(inset, inset, width - inset, height - inset)
        // Shaders are rebuilt on each draw because the gradient centre follows the view's current
        // size.
        backgroundPaint.shader = shader(backgroundProgressBarColorStart, backgroundProgressBarColorEnd)
        foregroundPaint.shader = shader(progressBarColorStart, progressBarColorEnd)
        canvas.drawOval(rect, backgroundPaint)
        // E.g. progress 25 of 100 sweeps 90 degrees; 150 gives 540, which is capped to a full
        // circle.
        val sweep = 360f * (progress / progressMax)
        canvas.drawArc(rect, -90f, sweep.coerceAtMost(360f), false, foregroundPaint)
    }
}
