/*
 * Passes each integer it receives unchanged to the service as GENERATE_LOOP_VIDEO progress, with
 * no scaling or checks.
 */
package com.mivolix.mitania.services

import com.lannonia.IntListener

class GenerateLoopProgressListener(private val service: VideoUploadForegroundService) : IntListener {
    override fun onIndexChanged(i: Int) {
        VideoUploadForegroundService.sendProgress(
            service,
            VideoUploadForegroundService.UploadStage.GENERATE_LOOP_VIDEO,
            i
        )
    }
}
