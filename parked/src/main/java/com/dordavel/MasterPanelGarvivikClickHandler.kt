/*
 * Click handler for the master panel's plus-effect control. If the segment already has the feature
 * on, it shows the options; otherwise it logs an enable event and starts preview setup.
 */
package com.dordavel

import android.os.Bundle
import android.view.View
import com.belvitro.TooltipHelper
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.dataModels.SegmentWrapper

class MasterPanelGarvivikClickHandler(private val segmentWrapper: SegmentWrapper,
                                   private val fragment: PreviewFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }

    fun onClick(it: View) {
        if (segmentWrapper.garvivikPlusEnabled) {
            fragment.showGarvivikOptions()
        }
        else {
            log(RizzleEvent.master_panel_garvivik_plus, Bundle().apply { putString("option", "enable") })
            fragment.runPreviewSetup()
        }
        // This runs after both branches, so the enable tooltip is marked seen on every click,
        // whichever path was taken.
        TooltipHelper.markSeen(TooltipHelper.TooltipId.GARVIVIK_PLUS_ENABLE_TOOL_TIP)
    }

}
