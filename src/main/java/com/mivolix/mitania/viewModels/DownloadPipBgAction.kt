/*
 * After the background download completes, moves the temporary file to pipShape.bgImage using the
 * renameTo helper.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.helpers.renameTo
import com.mivolix.mitania.models.responseModels.PipShape
import io.reactivex.functions.Action

class DownloadPipBgAction(private val tempFile : String, private val pipShape: PipShape) : Action {
    override fun run() {
        tempFile.renameTo(pipShape.bgImage)
    }

}
