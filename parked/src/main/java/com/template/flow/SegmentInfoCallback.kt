/*
 * Takes the trim result from VideoTrimFragment for one MediaModel. It stores the result on the
 * model and reports the media as chosen, then restarts playback and pops the trim screen off the
 * back stack.
 */
package com.template.flow

import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.videotrim.VideoTrimFragment

internal class SegmentInfoCallback(
    private val model: MediaModel,
    private val fragment: TemplatePreviewFragment,
    private val item: MediaItem
) : VideoTrimFragment.TrimCallback {

    override fun onSegmentTrimmed(segmentInfo: SegmentInfo?) {
        // A null result skips the model update and handleMediaChosen, but the player restart and
        // back-stack pop still run.
        segmentInfo?.let {
            model.segmentInfo = it
            TemplatePreviewFragment.handleMediaChosen(
                model,
                item,
                fragment
            )
        }
        fragment.getPlayer()?.restartPlayer()
        fragment.popBackStack()
    }
}
