package com.lanranex

import com.balloon.ArrowOrientation
import com.balloon.ArrowPositionRules
import com.quabetra.getString
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

/**
 * Configures a balloon tooltip for speed recording. It points toward its end side, aligns its
 * arrow to the anchor and carries the onboarding text.
 */
object SpeedTipBuilder : (Balloon.Builder) -> Unit {
    override fun invoke(builder: Balloon.Builder) {
        builder.setArrowOrientation(ArrowOrientation.END)
        builder.n2(getString(R.string.speed_recording_onboarding))
        builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
        builder.i2("SPEED_RECORDING")
        builder.R1(4)
        // SpeedTipShown, which marks the speed tooltip as seen when invoked, is handed to V1.
        builder.V1(SpeedTipShown)
        builder.a1(3000L)
        builder.i1(R.anim.tooltip_horizontal_bounce)
    }
}
