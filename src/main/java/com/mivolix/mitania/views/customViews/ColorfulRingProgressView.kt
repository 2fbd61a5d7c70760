/*
 * Draws a progress ring: a faint full-circle track, with a white, round-capped arc over it whose
 * sweep is proportional to the stored percent. setPercent clamps the value and redraws, and onDraw
 * rebuilds the ring bounds from the current size on each pass.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Ring that fills clockwise from the top with the upload / download percentage (0-100).
 */
class ColorfulRingProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private var percent = 0
    private val strokeWidth = 3f * resources.displayMetrics.density
    private val bounds = RectF()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ColorfulRingProgressView.strokeWidth
        color = Color.argb(64, 255, 255, 255)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@ColorfulRingProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }

    fun setPercent(percent: Int) {
        // Out-of-range values are clamped, e.g. 150 becomes 100 and -5 becomes 0, so the arc never
        // passes a full turn.
        this.percent = percent.coerceIn(0, 100)
        invalidate()
    }

    fun getPercent() = percent

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half its width keeps the ring inside
        // the view's edges.
        val inset = strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint)
        // -90 degrees is the 12 o'clock position; 25 percent sweeps 90 degrees, ending at 3
        // o'clock.
        canvas.drawArc(bounds, -90f, 360f * percent / 100f, false, progressPaint)
    }
}
