/*
 * On the watermarked result, deletes the temporary file and leaves the file at filePath in place.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.helpers.deleteFile

import io.reactivex.functions.Consumer

class WatermarkCleanupConsumer(private val filePath: String, private val tempFilePath: String):Consumer<String>{
    override fun accept(t: String?) {
        tempFilePath.deleteFile()
    }
}
