package com.lanranex

import android.net.Uri
import com.media.render.PipController
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.videotrim.VideoTrimFragment

/**
 * Routes a trimmed segment to the camera fragment, depending on which request code started the
 * trim.
 */
class SegmentInfoCallback(
    private val requestCode: Int,
    private val cameraFragment: CameraFragment,
    private val uri: Uri
) : VideoTrimFragment.TrimCallback {
    override fun onSegmentTrimmed(segmentInfo: SegmentInfo?) {
        // handled is true for any non-null segment, even when the request code matches neither
        // branch.
        val handled = segmentInfo?.also {
            when (requestCode) {
                3 -> {
                    // Request code 3 hands the segment on as a video result.
                    cameraFragment.handleSegmentResult(PipController.Media.MediaType.VIDEO, it)
                }

                7 -> {
                    // Request code 7 passes the stored uri, true and the segment to onUriSelected.
                    cameraFragment.onUriSelected(uri, true, it)
                }
            }
        } != null

        // A null segment ends the recording only for request code 3. Under code 7 it does nothing.
        if (!handled && requestCode == 3) {
            cameraFragment.handleRecordingEnd()
        }
    }
}
