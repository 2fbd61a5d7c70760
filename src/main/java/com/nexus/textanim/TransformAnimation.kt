/*
 * Turns scale, position and rotation keyframes into one ValueAnimator. On each draw it
 * concatenates the current values as a matrix onto the buffer canvas, which AnimatedTextView saves
 * and restores around its animations. Positions are converted from project coordinates to view
 * coordinates before they become keyframes. Each property is optional: a missing one adds no
 * holder, and draw substitutes identity values for it.
 */
package com.nexus.textanim

import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.text.TextPaint
import android.util.Size
import android.view.View
import com.nexus.math.mapRange
import com.mivolix.mitania.models.responseModels.Animation
import com.mivolix.mitania.models.responseModels.KeyFrame
import com.mivolix.mitania.models.responseModels.ThreeD

/**
 * projectSize and viewSize are the source and target ranges used to convert position keyframes.
 */
class TransformAnimation(
    animation: Animation,
    duration: Long,
    val projectSize: Size,
    val viewSize: Size
) : TimedTextAnimation(animation, duration) {

    /**
     * Values are looked up by the names of the Properties the holders were built from, such as
     * scaleX. An absent or non-Float value falls back to scale 1, rotation 0 and translation 0.
     */
    override fun draw(canvas: Canvas, paint: TextPaint) {
        val scale = PointF(
            animator.getAnimatedValue(View.SCALE_X.name) as? Float ?: 1f,
            animator.getAnimatedValue(View.SCALE_Y.name) as? Float ?: 1f
        )
        val rotation = animator.getAnimatedValue(View.ROTATION.name) as? Float ?: 0f
        val position = PointF(
            animator.getAnimatedValue(View.TRANSLATION_X.name) as? Float ?: 0f,
            animator.getAnimatedValue(View.TRANSLATION_Y.name) as? Float ?: 0f
        )

        // With post operations a point is scaled, then rotated in degrees about the origin, then
        // translated. For example, scale 2, rotation 90 and translation (100, 50) move (10, 0) to
        // (20, 0), then to (0, 20), then to (100, 70). The text is centred on x = 0, so it scales
        // and turns about its horizontal centre.
        val matrix = Matrix()
        matrix.postScale(scale.x, scale.y)
        matrix.postRotate(rotation)
        matrix.postTranslate(position.x, position.y)
        // The matrix is concatenated rather than set, so it composes with what the canvas already
        // holds; the caller's restore undoes it.
        canvas.concat(matrix)

    }

    override fun createAnimator(): ValueAnimator {
        val scaleXFrames: MutableList<Keyframe> = mutableListOf()
        val scaleYFrames: MutableList<Keyframe> = mutableListOf()
        val scaleZFrames: MutableList<Keyframe> = mutableListOf()
        val translateXFrames: MutableList<Keyframe> = mutableListOf()
        val translateYFrames: MutableList<Keyframe> = mutableListOf()
        val translateZFrames: MutableList<Keyframe> = mutableListOf()
        val rotateZFrames: MutableList<Keyframe> = mutableListOf()
        val animations: MutableList<PropertyValuesHolder> = mutableListOf()
        // Each keyframe fraction is timestamp over duration, so 750 of 1500 gives 0.5; duration
        // must be non-zero.
        if (animation.scale != null) {
            //Work on the scale attribute
            animation.scale!!.keyFrames.forEach { keyFrame ->
                scaleXFrames.add(
                    Keyframe.ofFloat(
                        keyFrame.timeStamp.toFloat() / duration,
                        keyFrame.value.x
                    )
                )

                scaleYFrames.add(
                    Keyframe.ofFloat(
                        keyFrame.timeStamp.toFloat() / duration,
                        keyFrame.value.y
                    )
                )

                scaleZFrames.add(
                    Keyframe.ofFloat(
                        keyFrame.timeStamp.toFloat() / duration,
                        keyFrame.value.z
                    )
                )
            }
            val x = PropertyValuesHolder.ofKeyframe(View.SCALE_X, *scaleXFrames.toTypedArray())
            val y = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, *scaleYFrames.toTypedArray())
            animations.apply {
                add(x)
                add(y)
            }
        }

        // Position keyframes are rebuilt first. Each magnitude is mapped from the project's width
        // or height range to the view's, then copySign restores the sign, so -300 is mapped as 300
        // and stays negative. z is set to 0.
        if(animation.position != null) {
            //Work on the position attribute
            animation.position?.keyFrames?.map { keyFrame ->
                KeyFrame(
                    keyFrame.timeStamp,
                    keyFrame.value.run {
                        ThreeD(
                            Math.copySign(Math.abs(x).mapRange(0f, projectSize.width.toFloat(), 0f, viewSize.width.toFloat()), x),
                            Math.copySign(Math.abs(y).mapRange(0f, projectSize.height.toFloat(), 0f, viewSize.height.toFloat()), y),
                            0f
                        )
                    }
                )
            }?.forEach { keyFrame ->
                translateXFrames.add(
                    Keyframe.ofFloat(
                        keyFrame.timeStamp.toFloat() / duration,
                        keyFrame.value.x
                    )
                )

                translateYFrames.add(
                    Keyframe.ofFloat(
                        keyFrame.timeStamp.toFloat() / duration,
                        keyFrame.value.y
                    )
                )

                translateZFrames.add(
                    Keyframe.ofFloat(
                        keyFrame.timeStamp.toFloat() / duration,
                        keyFrame.value.z
                    )
                )
            }
            val x =
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X, *translateXFrames.toTypedArray())
            val y =
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Y, *translateYFrames.toTypedArray())
            val z =
                PropertyValuesHolder.ofKeyframe(View.TRANSLATION_Z, *translateZFrames.toTypedArray())
            animations.apply {
                add(x)
                add(y)
                add(z)
            }
        }
        if (animation.rotation != null) {
            // draw applies rotation values as degrees.
            animation.rotation?.keyFrames?.forEach { keyFrame ->
                rotateZFrames.add(
                    Keyframe.ofFloat(
                        keyFrame.timeStamp / duration.toFloat(),
                        keyFrame.value.toFloat()
                    )
                )
            }
            val rotate =
                PropertyValuesHolder.ofKeyframe(View.ROTATION, *rotateZFrames.toTypedArray())
            animations.add(rotate)
        }
        // All present holders share one animator and one duration, so they advance with the same
        // progress. With none present the animator has no values, and draw uses identity.
        val animator = ValueAnimator.ofPropertyValuesHolder(*animations.toTypedArray())
        animator.duration = duration
        return animator
    }


}
