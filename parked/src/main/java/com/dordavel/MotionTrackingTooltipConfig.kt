/*
 * Balloon.Builder setup for the motion-tracking tooltip, with a fixed key string and text from a
 * string resource. It is a plain callable, so it can be passed wherever a (Balloon.Builder) ->
 * Unit is expected; calling configurePopup directly has the same effect.
 */
package com.dordavel

import com.app.resources.getString2
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class MotionTrackingTooltipConfig : (Balloon.Builder) -> Unit {

    /**
     * Every setting matches GarvivikPlusEnableTooltipConfig except the key string and text, so change
     * both together.
     */
    override fun invoke(builder: Balloon.Builder) {
        configurePopup(builder)
    }

    fun configurePopup(builder: Balloon.Builder) {
        builder.i2("MOTION_TRACKING_TOOLTIP")
        builder.i1(R.anim.tooltip_vertical_bounce)
        builder.a1(5000L)
        builder.v1(Int.MIN_VALUE)
        builder.W0(com.yh.c.ALIGN_ANCHOR)
        builder.n2(getString2(R.string.motion_tooltip_text))
        builder.x1(null)
        builder.k2(true)
        builder.r1(false)
        builder.l2(5)
    }


}
