/*
 * Turns one scene's upload progress into overall SCENES_UPLOAD progress, using this URL's position
 * within the full URL list.
 */
package com.mivolix.mitania.services

import com.mivolix.mitania.helpers.ProgressRequestBody
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl

internal class ScenesProgressListener(
    private val service : VideoUploadForegroundService,
    private val urls : List<SignedMultipartUrl>,
    private val url : SignedMultipartUrl
) : ProgressRequestBody.ProgressListener {
    override fun onProgress(progress : Int) {
        service.updateProgress(
            VideoUploadForegroundService.UploadStage.SCENES_UPLOAD,
            service.computeScenesProgress(urls.indexOf(url), urls.size, progress)
        )
    }
}
