package com.lanranex

import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.videotrim.VideoTrimFragment

/**
 * Reacts to the trim result of a picked segment.
 */
class SegmentPickCallback(
    private val cameraFragment: CameraFragment
) : VideoTrimFragment.TrimCallback {
    override fun onSegmentTrimmed(segmentInfo: SegmentInfo?) {
        // When a segment is present, the fragment is reset before the segment is added. Without a
        // segment, the host activity goes back.
        if (segmentInfo != null) {
            cameraFragment.delegateReset()
            cameraFragment.onSegmentAdded(segmentInfo)
        } else {
            cameraFragment.getHostActivity()?.goBack()
        }
    }
}
