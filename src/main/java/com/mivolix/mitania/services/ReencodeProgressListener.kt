/*
 * Turns the progress of one segment into overall REENCODE_INITIATOR progress by passing the held
 * segment index, the segment count and the raw value to the service's calculateProgress.
 */
package com.mivolix.mitania.services

import com.lannonia.IntListener
import com.mivolix.mitania.models.dataModels.VideoSegment

class ReencodeProgressListener(
    private val service: VideoUploadForegroundService,
    private val index: Int,
    private val segments: List<VideoSegment>
) : IntListener {
    override fun onIndexChanged(progress: Int) {
        // The segment count is read from the list at each callback.
        VideoUploadForegroundService.sendProgress(
            service,
            VideoUploadForegroundService.UploadStage.REENCODE_INITIATOR,
            service.calculateProgress(index, segments.size, progress)
        )
    }
}
