/*
 * Recovers a failed watermark step: a cancelled encode deletes both files and stays an error,
 * while any other failure deletes filePath, renames the temporary file to filePath and emits that
 * path.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.renameTo
import com.mivolix.mitania.models.EncodingCancelled


import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import timber.log.Timber

class WatermarkErrorHandler(private val filePath: String, private val tempFilePath: String):Function<Throwable, SingleSource<out String>> {
    override fun apply(t: Throwable): SingleSource<out String> {
        Timber.e(t)
        // Cancellation stays an error downstream, so no path is emitted for it.
        return if(t is EncodingCancelled){
            filePath.deleteFile()
            tempFilePath.deleteFile()
            Single.error<String>(t)
        }else {
            filePath.deleteFile()
            tempFilePath.renameTo(filePath)
            Single.just(filePath)
        }
    }

}
