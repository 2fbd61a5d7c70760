package com.mivolix.mitania.services

class SegmentUploadingStatusSetter(private val service: VideoUploadForegroundService) : Function0<Unit> {
    override fun invoke() {
        // Replaces whatever status the segment wrapper held with UPLOADING.
        VideoUploadForegroundService.getSegmentWrapper(service).status = "UPLOADING"
    }
}
