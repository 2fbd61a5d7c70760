/*
 * Draws a circular progress ring: a solid background circle with a gradient arc on top whose sweep
 * shows how far the progress time has advanced through one cycle. Colors, start angle and stroke
 * width are read from styled attributes once, and one shared Paint is set up for round-capped
 * strokes. onSizeChanged must run before anything is drawn, since onDraw needs the bounds and
 * shader it builds. setCircleProgressTime wraps the time into one cycle and triggers a redraw.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.mivolix.mitania.R

class EngagementProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var backgroundColor = 0
    private var gradientStartColor = 0
    private var gradientEndColor = 0
    private var strokeWidth = 0f
    private var startAngle = 0f
    private var circleBounds: RectF? = null
    private var progressShader: LinearGradient? = null
    private var totalCircleCompletionTime = 90000L
    private var circleProgressTime : Long = 0

    private var paint: Paint? = null

    init {
        val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.EngagementProgressBar,
                0, 0)
        try {
            backgroundColor = a.getColor(
                    0,
                    0xffe1e1e1.toInt()
            )
            gradientEndColor = a.getColor(
                    1,
                    0xffff4800.toInt()
            )
            gradientStartColor = a.getColor(
                    2,
                    0xffffe400.toInt()
            )
            startAngle = a.getFloat(
                    4,
                    90f
            )
            // Default is 21 dp converted to pixels; at density 2 that gives 42.5, truncated to 42.
            strokeWidth = a.getDimensionPixelSize(
                    5,
                    (21 * context.resources.displayMetrics.density + 0.5f).toInt()
            ).toFloat()

        } finally {
            a.recycle()
        }

        paint = Paint().apply {
            isAntiAlias = true
        }
        paint?.run {
            style = Paint.Style.STROKE
            strokeWidth = this@EngagementProgressBar.strokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Percent of the cycle elapsed: 45000 of 90000 gives 50, which onDraw multiplies by 3.6 for a
     * 180 degree sweep. Zero progress or a zero total gives 0.
     */
    private fun getLinearPercent(): Float {
        return if (circleProgressTime == 0L || totalCircleCompletionTime == 0L) 0f
               else circleProgressTime * 100f / totalCircleCompletionTime
    }

    fun getTotalCircleCompletionTime() = totalCircleCompletionTime

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        circleBounds?.let { circleBounds ->
            paint?.let { paint ->
                paint.shader = null
                paint.color = backgroundColor
                canvas.drawArc(circleBounds, 0f, 360f, false, paint)
                paint.shader = progressShader
                canvas.drawArc(
                        circleBounds,
                        startAngle,
                        getLinearPercent() * 3.6f,
                        false,
                        paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val horizontalPadding = paddingLeft + paddingRight
        val verticalPadding = paddingBottom + paddingTop
        // Each edge is inset by its padding plus the stroke width, so the right edge works out to
        // width minus paddingRight minus strokeWidth.
        circleBounds = RectF(
                paddingLeft + strokeWidth,
                paddingTop + strokeWidth,
                width - horizontalPadding + paddingLeft - strokeWidth,
                height - verticalPadding + paddingTop - strokeWidth
        )
        circleBounds?.run {
            progressShader = LinearGradient(left, top, left, bottom, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR)
        }
    }

    fun setCircleProgressTime(time: Long) {

        // Times past one cycle wrap: 100000 with a total of 90000 becomes 10000, while exactly
        // 90000 is kept and draws a full circle.
        circleProgressTime =
                if(time > totalCircleCompletionTime && totalCircleCompletionTime != 0L) {
                    time % totalCircleCompletionTime
                } else {
                    time
                }

        invalidate()
    }

    fun setTotalCircleCompletionTime(time: Long?) {
        // Null restores the default. The stored progress is not re-wrapped and no redraw is
        // requested, so the new total appears on the next draw.
        totalCircleCompletionTime = time ?: 90000L
    }
}
