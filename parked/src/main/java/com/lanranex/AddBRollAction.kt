/*
 * Marks the add-B-roll tooltip as seen. Then, in a transition flow where the first-segment text
 * tooltip is still due, it sets the fragment's showHint flag.
 */
package com.lanranex

import com.belvitro.TooltipHelper
import com.belvitro.TooltipHelper.TooltipId

class AddBRollAction(private val fragment: CameraFragment) : () -> Unit {
    override fun invoke() {
        TooltipHelper.markSeen(TooltipId.ADD_B_ROLL)

        addBRollOnTransition()

    }

    private fun addBRollOnTransition() {
        if (fragment.viewModel.flowState.isTransitionFlow &&
            TooltipHelper.shouldShow(TooltipId.RECORD_FIRST_SEGMENT_TEXT)
        ) {
            fragment.showHint = true
        }
    }

}
