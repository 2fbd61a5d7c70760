package com.lanranex

import com.belvitro.TooltipHelper

/**
 * Records the speed-recording tooltip as seen each time it is invoked.
 */
object SpeedTipShown : () -> Unit {
    override fun invoke() {
        TooltipHelper.markSeen(TooltipHelper.TooltipId.SPEED_RECORDING)
    }
}
