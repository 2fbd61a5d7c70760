/*
 * Draws one stroked circle whose radius an endlessly repeating animator grows from 0 to 500 px
 * every 2.5 seconds, fading it over the last stretch. The update listener stores the radius and
 * invalidates, so onDraw always paints the latest value. onMeasure puts the centre at the middle
 * of the given size. The animation runs only after startAnimation, stops when the view leaves the
 * window and resumes when it is attached again.
 */
package com.mivolix.mitania.views.customViews

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator

class ProfilePickAnimationView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val circleColor = Color.parseColor("#6ecbed")

    private var circleRadius = 500f
    private var centerX = 350f
    private var centerY = 350f

    private var circleStroke = 65f

    private lateinit var radiusAnimator : ValueAnimator

    private var animationRequested = false

    init {
        radiusAnimator = ValueAnimator.ofFloat(0f, 500f)
        with(radiusAnimator) {
            duration = 2500
            addUpdateListener {
                circleRadius = (it.animatedValue as Float)
                invalidate()
            }
            repeatCount = ValueAnimator.INFINITE
            // The ring starts slowly and speeds up toward its full radius on each cycle.
            interpolator = AccelerateInterpolator()
        }


    }

    private fun drawRoundedCircle(canvas: Canvas) {
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = circleStroke
        // The parsed colour has full alpha, so setting it here resets any fade left from the
        // previous frame.
        paint.color = circleColor
        if (circleRadius > 350) {
            // Alpha falls from 150 at radius 350 to 0 at 500; a radius of 400 gives 100.
            paint.alpha = (500 - circleRadius).toInt()
        }
        canvas.drawCircle(centerX, centerY, circleRadius, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRoundedCircle(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        centerX = MeasureSpec.getSize(widthMeasureSpec) / 2f
        centerY = MeasureSpec.getSize(heightMeasureSpec) / 2f

        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)

        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(desiredWidth, desiredHeight)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow cancels the animator, so a requested animation is restarted here.
        if (animationRequested && !radiusAnimator.isStarted) {
            radiusAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        radiusAnimator.cancel()
        super.onDetachedFromWindow()
    }

    fun startAnimation() {
        animationRequested = true
        radiusAnimator.start()

    }
}
