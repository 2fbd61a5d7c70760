/*
 * Applies one fixed set of calls to a Balloon.Builder for the tooltip about adding the plus
 * effects, taking its text from a string resource.
 */
package com.dordavel

import com.app.resources.getString2
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class GarvivikPlusEnableTooltipConfig : (Balloon.Builder) -> Unit {

    override fun invoke(builder: Balloon.Builder) {
        configurePopup(builder)
    }

    fun configurePopup(builder: Balloon.Builder) {
        // This key string has the same text as
        // TooltipHelper.TooltipId.GARVIVIK_PLUS_ENABLE_TOOL_TIP, which
        // MasterPanelGarvivikClickHandler marks as seen.
        builder.i2("GARVIVIK_PLUS_ENABLE_TOOL_TIP")
        builder.i1(R.anim.tooltip_vertical_bounce)
        builder.a1(5000L)
        builder.v1(Int.MIN_VALUE)
        builder.W0(com.yh.c.ALIGN_ANCHOR)
        builder.n2(getString2(R.string.tap_to_add_garvivik_plus_effects))
        builder.x1(null)
        builder.k2(true)
        builder.r1(false)
        builder.l2(5)
    }


}
