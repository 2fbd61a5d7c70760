/*
 * When invoked, marks the first-loop-breakpoint tooltip as seen, then clears the fragment's
 * showBreakpointHint flag.
 */
package com.lanranex

import com.belvitro.TooltipHelper
import com.belvitro.TooltipHelper.TooltipId

class FirstLoopBreakpointAction(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() {
        onFirstLoopBreakpoint()
    }

    private fun onFirstLoopBreakpoint() {
        TooltipHelper.markSeen(TooltipId.FIRST_LOOP_BREAKPOINT)

        fragment.showBreakpointHint = false
    }
}
