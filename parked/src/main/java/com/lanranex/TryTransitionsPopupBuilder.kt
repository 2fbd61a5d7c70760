/*
 * Sets up the balloon like the loops popup but with tag TRY_TRANSITIONS. Its V1 lambda shows the
 * controls, marks the try-transitions tooltip as seen, then picks the next step by flow. Its X1
 * lambda hides the controls.
 */
package com.lanranex

import android.view.View
import com.app.resources.getColor
import com.app.resources.getString2
import com.belvitro.TooltipHelper
import com.belvitro.TooltipHelper.TooltipId
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class TryTransitionsPopupBuilder(
    private val view: View,
    private val fragment: CameraFragment
) : (Balloon.a) -> Unit {
    override fun invoke(builder: Balloon.a) {
        builder.H1(view)
        builder.i2("TRY_TRANSITIONS")
        builder.y2(Int.MIN_VALUE)
        builder.v1(Int.MIN_VALUE)
        builder.c1(getColor(R.color.transparent))
        builder.F1(false)
        builder.V1 {
            fragment.delegateSetState(CameraFragment.ControlsState.STATE_SHOW_CONTROLS, false, true)
            TooltipHelper.markSeen(TooltipId.TRY_TRANSITIONS)
            // In a transition flow, the timeline tooltip follows with the onboarding text, 72 and
            // tag FIRST_TRANSITION_BREAKPOINT; otherwise recording starts straight away.
            if(fragment.viewModel.flowState.isTransitionFlow){
                fragment.showTransitionTooltip(getString2(R.string.camera_transitions_onboarding),
                    72, "FIRST_TRANSITION_BREAKPOINT")
            }
            else{
                fragment.delegateRecordStart()
            }
        }
        builder.X1 { _ ->
            fragment.delegateSetState(CameraFragment.ControlsState.STATE_HIDE_CONTROLS, false, true)
        }
    }
}
