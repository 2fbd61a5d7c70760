/*
 * Configures the given Balloon.a anchored on the view, with tag TRY_LOOPS and a transparent color.
 * Its V1 lambda shows the camera controls, marks the try-loops tooltip as seen and, outside the
 * normal flow, calls delegateEnable(false). Its X1 lambda hides the controls.
 */
package com.lanranex

import android.view.View
import com.app.resources.getColor
import com.belvitro.TooltipHelper
import com.belvitro.TooltipHelper.TooltipId
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

class TryLoopsPopupBuilder(
    private val view: View,
    private val fragment: CameraFragment
) : (Balloon.a) -> Unit {
    override fun invoke(builder: Balloon.a) {
        builder.H1(view)
        builder.i2("TRY_LOOPS")
        builder.y2(Int.MIN_VALUE)
        builder.v1(Int.MIN_VALUE)
        builder.c1(getColor(R.color.transparent))
        builder.F1(false)
        builder.V1 {
            fragment.delegateSetState(CameraFragment.ControlsState.STATE_SHOW_CONTROLS, false, true)
            TooltipHelper.markSeen(TooltipId.TRY_LOOPS)
            if (!fragment.viewModel.flowState.isNormalFlow) {
                fragment.delegateEnable(false)
            }
        }
        builder.X1 { _ ->
            fragment.delegateSetState(CameraFragment.ControlsState.STATE_HIDE_CONTROLS, false, true)
        }
    }
}
