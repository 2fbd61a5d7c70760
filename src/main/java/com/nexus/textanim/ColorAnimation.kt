/*
 * Builds a colour animator from COLOR-typed keyframes, and on each draw writes its current value
 * into the shared TextPaint.
 */
package com.nexus.textanim

import android.animation.ArgbEvaluator
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import com.mivolix.mitania.models.responseModels.Animation
import com.mivolix.mitania.models.responseModels.PropertyValueType

class ColorAnimation(animation: Animation, duration: Long) : TimedTextAnimation(animation, duration){
    override fun draw(canvas: Canvas, paint: TextPaint) {
        val value = animator.getAnimatedValue("color")
        if(value != null && value is Int)
            TextPaintStyler.applyColor(paint, value)
    }

    override fun createAnimator(): ValueAnimator {
        animation.color?.let { color ->
            if(color.type!= PropertyValueType.COLOR){
                return ValueAnimator()
            }
            val duration: Long = duration
            val keyFrames = ArrayList<Keyframe>()

            // Keyframe fractions are timestamp over duration, so 500 in a 2000 animation gives
            // 0.5. Colours are parsed to packed ARGB ints, and parseColor throws on an
            // unrecognised string.
            keyFrames.addAll(color.keyFrames.map { keyFrame ->
                Keyframe.ofInt(keyFrame.timeStamp / duration.toFloat(), Color.parseColor(keyFrame.value))
            })
            val keyFrameHolder = PropertyValuesHolder.ofKeyframe("color",
                *keyFrames.toTypedArray()
            )
            val animator = ValueAnimator.ofPropertyValuesHolder(keyFrameHolder)
            // ArgbEvaluator blends each channel separately; plain integer interpolation of packed
            // colours would pass through unrelated colours between keyframes.
            animator.setEvaluator(ArgbEvaluator())
            animator.duration = duration
            return animator
        }
        return ValueAnimator()
    }
}
