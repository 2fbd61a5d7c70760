/*
 * Flies one or more copies of a bitmap across the screen from edge to edge. Callers configure it
 * with the chained setters, which must include setImage, and then call show. For each copy, show
 * picks edge points through EdgePointPicker, scales the bitmap, places it in an OverTheTopLayer
 * and runs a TranslateAnimation on it. A private listener destroys each layer when its animation
 * ends and passes the caller only the first copy's start and the last copy's end.
 */
package com.pk

import android.app.Activity
import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import com.logging.Logger
import com.pk.Direction.BOTTOM
import com.pk.Direction.LEFT
import com.pk.Direction.RANDOM
import com.pk.Direction.RIGHT
import com.pk.Direction.TOP
import com.mivolix.mitania.views.award.awardAnimation.OverTheTopLayer
import kotlin.random.Random

class TopLayerAnimator {

    companion object

    private var startDirection = RANDOM
    private var endDirection = RANDOM

    private var listener: Animation.AnimationListener? = null
    /**
     * show reads this without checking, so calling show before setImage throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mImageBitmap: Bitmap

    private val maxDuration = 2000
    private val minDuration = 1000
    private val offsetRange = 300

    /**
     * The value -1 means no fixed duration, so show draws a random duration between minDuration
     * and maxDuration for each copy.
     */
    private var duration = -1
    private var count = 1
    private var scale = 1.0f


    /**
     * Start animation
     *
     * @param activity activity
     */
    fun show(activity: Activity, container: ViewGroup?) {
        val edgePointPicker = EdgePointPicker()

        // A count of zero or less starts nothing and only writes a log line.
        if (count > 0) {
            for (index in 0 until count) {
                //calculate start and end points for animation
                val startMethod = if(startDirection == RANDOM) edgePointPicker.randomDirection() else startDirection
                // When the end direction is RANDOM it always differs from the start edge; a fixed
                // end direction may equal the start.
                val endMethod = if(endDirection == RANDOM) edgePointPicker.randomDirectionExcept(startMethod) else endDirection

                val startPosition = edgePointPicker.positionFor(activity, startMethod)
                val finalPosition = edgePointPicker.positionFor(activity, endMethod)

                val scaledWidth = (mImageBitmap.width * scale).toInt()
                val scaledHeight = (mImageBitmap.height * scale).toInt()

                val scaledBitmap = Bitmap.createScaledBitmap(mImageBitmap, scaledWidth, scaledHeight, false)

                // Shift the points outward by the bitmap size
                when(startMethod) {
                    // Pushing each point outward by the scaled size keeps the bitmap off screen at
                    // both ends; for example, a 200-pixel-wide bitmap at scale 0.5 is 100 wide, so
                    // a LEFT start at x 0 becomes -100.
                    LEFT -> startPosition[0] += -scaledBitmap.width

                    RIGHT -> startPosition[0] += scaledBitmap.width

                    TOP -> startPosition[1] += -scaledBitmap.height

                    BOTTOM -> startPosition[1] += scaledBitmap.height

                    else -> {
                        //nothing
                    }
                }

                when(endMethod) {
                    LEFT -> finalPosition[0] += -scaledBitmap.width

                    RIGHT -> finalPosition[0] += scaledBitmap.width

                    TOP -> finalPosition[1] += -scaledBitmap.height

                    BOTTOM -> finalPosition[1] += scaledBitmap.height

                    else -> {
                        //nothing
                    }
                }

                val yDistance = finalPosition[1] - startPosition[1]

                //Initialize parameters, if not specified
                var animationDuration = duration
                // The random 1000..2000 ms, minus offsetRange below, gives each animation
                // 700..1700 ms.
                if (animationDuration == -1) {
                    animationDuration = randomBetween(minDuration, maxDuration)
                }

                //Create Layer
                val layer = OverTheTopLayer()
                layer.with(activity).setScale(scale).setContainer(container).setBitmap(scaledBitmap, startPosition).setDuration(maxDuration - offsetRange)

                //Create and run animation
                val translateAnimation = TranslateAnimation(0f, 100f, 0f, (yDistance / 2f + randomBetween(0, offsetRange)).toInt().toFloat())
                translateAnimation.duration = animationDuration - offsetRange.toLong()
                translateAnimation.interpolator = LinearInterpolator()
                translateAnimation.setAnimationListener(ForwardingAnimationListener(index, this, layer))
                layer.applyAnimation(translateAnimation)
            }
        } else {
            Logger.log(OverTheTopLayer::class.java.simpleName, "Count was not provided, animation was not started")
        }
    }


     /**
      * Both ends are inclusive, so randomBetween(0, 300) returns 0..300; ceiling must not be below
      * floor, or nextInt gets a non-positive bound and throws.
      */
     fun randomBetween(floor: Int, ceiling: Int): Int {
        return Random.nextInt(ceiling - floor + 1) + floor
     }


    fun setImage(bitmap: Bitmap): TopLayerAnimator {
        this.mImageBitmap = bitmap
        return this
    }

    fun setCount(count: Int): TopLayerAnimator {
        this.count = count
        return this
    }

    fun setEndDirection(direction: Direction): TopLayerAnimator {
        this.endDirection = direction
        return this
    }

    fun setStartDirection(direction: Direction): TopLayerAnimator {
        this.startDirection = direction
        return this
    }

    fun setScale(scale: Float): TopLayerAnimator {
        this.scale = scale
        return this
    }

    fun setListener(listener: Animation.AnimationListener?): TopLayerAnimator {
        this.listener = listener
        return this
    }

    /**
     * One listener is attached per copy, and it reads listener and count from the animator when
     * each callback fires, not when show ran.
     */
    private class ForwardingAnimationListener(
        private val index: Int,
        private val animator: TopLayerAnimator,
        private val layer: OverTheTopLayer
    ) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            if (index == 0 && animator.listener != null) {
                animator.listener?.onAnimationStart(animation)
            }
        }

        override fun onAnimationEnd(animation: Animation) {
            // Every layer is destroyed after its own animation whatever its index, so no copy is
            // left on screen.
            layer.destroy()
            if(index == animator.count - 1 && animator.listener != null) {
                animator.listener?.onAnimationEnd(animation)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
            //nothing
        }
    }
}
