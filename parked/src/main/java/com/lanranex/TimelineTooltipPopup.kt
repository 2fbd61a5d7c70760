/*
 * Configures the given Balloon.a for a tooltip tied to the recording timeline, passing its text,
 * layout, offset, tag and fixed settings. The X1 lambda fades the try-transitions help icon out
 * when the fragment is ready. The V1 lambda may start recording or set the hint flag, then fades
 * that icon back in and runs the optional onDismiss.
 */
package com.lanranex

import android.view.Gravity
import androidx.appcompat.widget.AppCompatImageView
import com.nexus.math.fadeIn
import com.nexus.math.fadeOut
import com.belvitro.TooltipHelper
import com.belvitro.TooltipHelper.TooltipId
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.views.customViews.notchedProgrss.RecordingTimeline

class TimelineTooltipPopup(
    private val timeline: RecordingTimeline,
    private val offset: Int,
    private val text: String,
    private val layoutRes: Int,
    private val tag: String,
    private val fragment: CameraFragment,
    private val onDismiss: (() -> Unit)?,
) : (Balloon.a) -> Unit {
    override fun invoke(builder: Balloon.a) {
        builder.S0(com.yh.a.TOP)
        // The same offset is used twice: converted by the timeline into an arrow-relative value
        // here, and passed unchanged to y2 below.
        builder.U0(timeline.getArrowRelativeOffset(offset))
        builder.n2(text)
        builder.v1(layoutRes)
        builder.y2(offset)
        builder.i2(tag)
        builder.p1(true)
        builder.r2(Gravity.START)
        builder.i1(R.anim.tooltip_vertical_bounce)
        builder.T1(8)
        builder.a1(5000L)
        builder.X1 {
            if (fragment.isFragmentReady) {
                (fragment.findViewByIdCached(R.id.try_transitions_help) as AppCompatImageView?)
                    ?.fadeOut(300)
            }
        }
        builder.V1 {
            // Order matters: while the add-B-roll tooltip is still due, recording starts and the
            // hint branch is skipped, even in a transition flow.
            if (TooltipHelper.shouldShow(TooltipId.ADD_B_ROLL)) {
                fragment.delegateRecordStart()
            } else if (fragment.viewModel.flowState.isTransitionFlow &&
                TooltipHelper.shouldShow(TooltipId.RECORD_FIRST_SEGMENT_TEXT)
            ) {
                fragment.showHint = true
            }
            (fragment.findViewByIdCached(R.id.try_transitions_help) as AppCompatImageView?)
                ?.fadeIn(300)
            onDismiss?.invoke()

        }
    }
}
