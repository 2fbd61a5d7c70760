package com.mivolix.mitania.viewModels

import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.renameTo
import com.mivolix.mitania.models.EncodingCancelled

import h.d.c0.d_2
import h.d.d0.e.e.e_2
import h.d.u
import h.d.y

import o.a.a

class WatermarkErrorHandler(private val filePath: String, private val tempFilePath: String):d_2<Throwable, y<out String>> {
    override fun apply(t: Throwable): y<out String> {
        a.d.e(t)
        // Cancellation deletes both files and re-emits the error; any other failure falls back to
        // the temp copy.
        return if(t is EncodingCancelled){
            filePath.deleteFile()
            tempFilePath.deleteFile()
            e_2<String>(h.d.d0.b.a.h_2(t))
        }else {
            // The old filePath is removed before the temp file takes its name.
            filePath.deleteFile()
            tempFilePath.renameTo(filePath)
            u.n(filePath)
        }
    }

}
