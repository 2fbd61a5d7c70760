package com.mivolix.mitania.services

import com.nexus.math.ProgressRequestBody

internal class ProgressListener(private val service : VideoUploadForegroundService) : ProgressRequestBody.ProgressListener {
    override fun onProgress(progress : Int) {
        // Progress is passed through unchanged and always tagged as the UPLOAD stage.
        service.updateProgress(VideoUploadForegroundService.UploadStage.UPLOAD, progress)
    }
}
