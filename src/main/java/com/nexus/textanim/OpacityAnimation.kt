/*
 * Builds an alpha animator from opacity keyframes, and on each draw writes the current alpha into
 * the shared TextPaint.
 */
package com.nexus.textanim

import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.text.TextPaint
import android.util.MalformedJsonException
import android.view.View
import com.logging.Logger
import com.mivolix.mitania.models.responseModels.Animation

class OpacityAnimation(animation: Animation, duration: Long) : TimedTextAnimation(animation, duration){

    override fun draw(canvas: Canvas, paint: TextPaint) {
        // animatedValue reads the animator's first holder, so the ALPHA name is not used for this
        // lookup.
        val value = animator.animatedValue
        if(value != null && value is Int)
            TextPaintStyler.applyAlpha(paint, value)
    }

    override fun createAnimator(): ValueAnimator {
        if (animation.opacity != null) {
            val keyFrames = ArrayList<Keyframe>()
            val duration = duration
            // Opacity from 0 to 1 is scaled to a 0 to 255 alpha and truncated, so 0.5 gives 127;
            // applyAlpha clamps anything outside that range.
            keyFrames.addAll(animation.opacity!!.keyFrames.map { keyFrame ->
                Keyframe.ofInt(
                    keyFrame.timeStamp / duration.toFloat(),
                    (0xFF * keyFrame.value.toFloat()).toInt()
                )
            })
            val keyFrameHolder =
                PropertyValuesHolder.ofKeyframe(View.ALPHA, *keyFrames.toTypedArray())
            val animator = ValueAnimator.ofPropertyValuesHolder(keyFrameHolder)
            animator.duration = duration
            return animator
        }else{
            // A missing opacity is logged and returns an animator with no values, whose
            // animatedValue is null, so draw leaves alpha unchanged.
            Logger.error(
                MalformedJsonException("Cannot find values for keyframes of Opacity. Check Input JSON"))
            return ValueAnimator()
        }
    }
}
