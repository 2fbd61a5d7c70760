package com.mivolix.mitania.services

import com.mivolix.mitania.models.dataModels.VideoSegment

class SegmentProcessedMarker(private val segment: VideoSegment) : Function0<Unit> {
    override fun invoke() {
        // Marks only the captured segment as processed; takes no input.
        segment.processed = true
    }
}
