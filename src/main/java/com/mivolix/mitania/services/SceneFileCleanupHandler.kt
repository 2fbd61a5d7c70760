/*
 * On any error, deletes the scene's file and then releases the service's segment encoder; the
 * throwable itself is neither logged nor passed on.
 */
package com.mivolix.mitania.services

import com.mivolix.mitania.models.dataModels.Scene
import com.nexus.math.deleteFile

class SceneFileCleanupHandler(
    private val scene: Scene,
    private val service: VideoUploadForegroundService
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        scene.filePath.deleteFile()
        VideoUploadForegroundService.getSegmentEncoder(service).release()
    }
}
