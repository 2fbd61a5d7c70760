package com.cartoon

import com.download.ModelDownloadData
import com.nexus.math.DeviceHelper

/**
 * Where the cartoon (paprika) model is downloaded, unpacked and cached; ModelDownloadRepo fetches
 * it for templates that use the cartoon effect.
 */
object PaprikaModel {
    private val modelDir: String by lazy { "${DeviceHelper.getModelCacheDir()}/paprika" }
    val modelPath: String by lazy { "${modelDir}/paprika.tflite" }
    val zipPath: String by lazy { "${modelDir}.zip" }

    fun createDownloadSpec(): ModelDownloadData = ModelDownloadData(
        "paprika",
        "https://cdn.example/models/paprika.zip",
        zipPath,
        modelPath,
        modelDir
    )
}
