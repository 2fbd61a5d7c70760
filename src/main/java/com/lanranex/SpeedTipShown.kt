package com.lanranex

import com.belvitro.TooltipHelper

/**
 * Marks the speed-recording tooltip as seen, calling markSeen within TooltipHelper's scope.
 */
object SpeedTipShown : () -> Unit {
    override fun invoke() {
        with(TooltipHelper) { TooltipHelper.TooltipId.SPEED_RECORDING.markSeen() }
    }
}
