/*
 * Shrinks a CustomSeekBar's progress drawable bottom toward minBottom over the animation,
 * redrawing each frame.
 */
package com.mivolix.mitania.views.label

import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseBoundsAnimation(val startBottom: Int, private val bar: CustomSeekBar): Animation(){
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // Linear: startBottom 40 at time 0.5 gives 20; results under minBottom clamp up to it.
        val bottom = startBottom - (startBottom * interpolatedTime).toInt()
        var toSet = if(bottom > startBottom) startBottom else bottom
        toSet = if(toSet < bar.minBottom) bar.minBottom else toSet
        if (interpolatedTime == 1f) bar.progressDrawable.bounds.bottom = bar.minBottom
        else bar.progressDrawable.bounds.bottom = toSet
        bar.invalidate()
    }
}
