/*
 * Hands each signed URL, with the scene fixed at construction, to the service's static
 * setSceneUrl.
 */
package com.mivolix.mitania.services

import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl

internal class SceneUrlApplier(private val scene : Scene) : Function1<SignedMultipartUrl, Unit> {
    override fun invoke(url : SignedMultipartUrl) {
        VideoUploadForegroundService.setSceneUrl(url, scene)
    }
}
