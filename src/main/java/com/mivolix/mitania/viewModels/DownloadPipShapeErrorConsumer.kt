/*
 * When the shape download fails, deletes the temporary file and otherwise ignores the error.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.helpers.deleteFile
import io.reactivex.functions.Consumer

class DownloadPipShapeErrorConsumer(private val tempFile: String) : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        tempFile.deleteFile()
    }
}
