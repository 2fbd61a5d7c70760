/*
 * Converts a Scene into request input with its URL, size, duration and order.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.dataModels.Scene
import java.io.File

data class SceneInput(val originalUrl: String, val width: Int, val height: Int, val duration: Long, val sceneOrder: Int, val size: Long?) {

    companion object {
        fun getObj(scene: Scene): SceneInput {
            // Dimensions are fixed at 720x1280, and size is the local file's length in bytes,
            // which is 0 if the file is missing.
            return SceneInput(scene.originalUrl, 720, 1280, scene.duration, scene.sceneOrder, File(scene.filePath).length() )
        }
    }
}
