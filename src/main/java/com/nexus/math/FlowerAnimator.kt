package com.nexus.math

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import java.util.Random

class FlowerAnimator(windowManager: WindowManager?) {

    private val screenWidth: Int

    private val screenHeight: Int

    /**
     * With a null windowManager the metrics stay 0, so every point has x 0 and flowers do not move
     * sideways.
     */
    init {
        val metrics = DisplayMetrics()
        windowManager?.defaultDisplay?.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels
    }
    //define here the fixed start and the fixed end point.
    //In example our flower will start at the bottom of the screen and will arrive to top of the screen
    val startPoint = PointF(screenWidth / 2f, screenHeight.toFloat())
    /**
     * Declared after init so screenWidth and screenHeight are already set; moving these above init
     * would read 0. The end lies a full screen height above the top, so the flower leaves the view
     * before the path ends.
     */
    val endPoint = PointF(screenWidth / 2f, -screenHeight.toFloat())
    private val activeAnimators = mutableListOf<AnimatorSet>()

    /**
     * Cancelling fires onAnimationCancel and then onAnimationEnd, so removeFlower runs twice;
     * removing a view that is no longer a child does nothing.
     */
    fun cancelAll(){
       activeAnimators.toList().forEach { it.cancel() }
        activeAnimators.clear()
    }
    /**
     * Returns a random control point across the screen width. For yPart 0 the point lies in the upper half
     * of the screen, for any other value in the lower half.
     */
    private fun randomPoint(yPart: Int): PointF {
        val pt = PointF()
        pt.x = Random().nextFloat() * screenWidth
        // With screenHeight 2000, yPart 0 gives y in [0, 1000) and any other value gives y in
        // [1000, 2000).
        if (yPart == 0) pt.y = Random().nextFloat() * 0.5f * screenHeight else pt.y =
            0.5f * screenHeight + Random().nextFloat() * 0.5f * screenHeight
        return pt
    }

    companion object{
        private fun removeFlower(layout: ViewGroup, flower: ImageView){
            layout.removeView(flower)
        }
        private fun updateFlowerPosition(flower: ImageView, valueAnimator: ValueAnimator) {
            val pointF = valueAnimator.animatedValue as PointF
            flower.x = pointF.x
            flower.y = pointF.y
        }
        private fun onFlowerClicked(view: View) {
            view.hideView()
        }

    }

    /**
     * Adds the flower to the layout and starts an animator set.
     * A BezierEvaluator with two random control points moves the flower from startPoint to endPoint over
     * 4000 milliseconds. At the same time the flower scales up from 0.4 to 1 in 1800 milliseconds and then
     * fades its alpha from 1 to 0 in 400 milliseconds.
     *
     * When the animator set ends or is cancelled, the flower is removed from the layout.
     */
    fun animateFlower(flower: ImageView, parentLayout: ViewGroup) {
        // addView throws IllegalStateException if the flower already has a parent, so each call
        // needs a detached view.
        parentLayout.addView(flower)
        val finalSet = AnimatorSet()
        val alpha = ObjectAnimator.ofFloat(flower, "alpha", 1f, 0f)
        alpha.duration = 400

        val scaleUpX = ObjectAnimator.ofFloat(flower, "scaleX", 0.4f, 1f)
        val scaleUpY = ObjectAnimator.ofFloat(flower, "scaleY", 0.4f, 1f)
        scaleUpX.duration = 1800
        scaleUpY.duration = 1800

        // The first control point is in the upper half and the second in the lower half, so the
        // path bends between start and end.
        val bezierAnimator = ValueAnimator.ofObject(
            BezierEvaluator(randomPoint(0), randomPoint(1)),
            startPoint,
            endPoint
        )
        bezierAnimator.duration = 4000
        // Eases t, so the flower moves slowest near both ends of the path.
        bezierAnimator.interpolator = AccelerateDecelerateInterpolator()
        bezierAnimator.addUpdateListener { updateFlowerPosition(flower, it) }
        flower.setOnClickListener { onFlowerClicked(it) }


        finalSet.play(bezierAnimator)
        // The path runs alone for 4000 ms; the scale ends at 1800 ms and the fade at 2200 ms, so
        // the flower is invisible for the last 1800 ms before the set ends.
        finalSet.play(scaleUpX).with(scaleUpY).before(alpha)
        finalSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                removeFlower(parentLayout, flower)
            }


            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                removeFlower(parentLayout, flower)
                activeAnimators.remove(finalSet)
            }
        })
        finalSet.start()
        activeAnimators.add(finalSet)
    }

    internal class BezierEvaluator(private val controlPoint1: PointF, private val controlPoint2: PointF) :
        TypeEvaluator<PointF> {
        /**
         * Cubic Bezier: (1−t)³·start + 3(1−t)²t·cp1 + 3(1−t)t²·cp2 + t³·end. At t = 0.5 the
         * weights are 0.125, 0.375, 0.375 and 0.125. A new PointF is returned on every call.
         */
        override fun evaluate(t: Float, startValue: PointF, endValue: PointF): PointF {
            val currentPoint = PointF()
            val oneMinusT = 1 - t
            currentPoint.x = oneMinusT * oneMinusT * oneMinusT * startValue.x +
                    3 * oneMinusT * oneMinusT * t * controlPoint1.x +
                    3 * oneMinusT * t * t * controlPoint2.x +
                    t * t * t * endValue.x
            currentPoint.y = oneMinusT * oneMinusT * oneMinusT * startValue.y +
                    3 * oneMinusT * oneMinusT * t * controlPoint1.y +
                    3 * oneMinusT * t * t * controlPoint2.y +
                    t * t * t * endValue.y
            return currentPoint
        }

    }
}
