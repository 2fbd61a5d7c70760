/*
 * Forwards each upload progress value to the service unchanged, tagged with the UPLOAD stage.
 */
package com.mivolix.mitania.services

import com.mivolix.mitania.helpers.ProgressRequestBody

internal class ProgressListener(private val service : VideoUploadForegroundService) : ProgressRequestBody.ProgressListener {
    override fun onProgress(progress : Int) {
        service.updateProgress(VideoUploadForegroundService.UploadStage.UPLOAD, progress)
    }
}
