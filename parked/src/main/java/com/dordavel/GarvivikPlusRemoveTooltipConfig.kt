/*
 * Balloon.Builder setup for the tooltip about removing the plus effects. It repeats the first
 * seven calls of GarvivikPlusEnableTooltipConfig with its own key and text, but leaves out k2, r1
 * and l2, so those stay as the builder has them.
 */
package com.dordavel

import com.app.resources.getString2
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class GarvivikPlusRemoveTooltipConfig : (Balloon.Builder) -> Unit {

    override fun invoke(builder: Balloon.Builder) {
        configurePopup(builder)
    }

    fun configurePopup(builder: Balloon.Builder) {
        builder.i2("GARVIVIK_PLUS_EFFECTS_REMOVE_TOOL_TIP")
        builder.i1(R.anim.tooltip_vertical_bounce)
        builder.a1(5000L)
        builder.v1(Int.MIN_VALUE)
        builder.W0(com.yh.c.ALIGN_ANCHOR)
        builder.n2(getString2(R.string.tap_to_remove_garvivik_plus_effects))
        builder.x1(null)
    }

}
