package com.mivolix.mitania.viewModels

import android.graphics.BitmapFactory
import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.models.responseModels.PipShape
import io.reactivex.functions.Action

class DownloadPipShapeAction(private val tempFile : String, private val pipShape: PipShape) : Action {
    override fun run() {
        // The downloaded image holds the shape on its left half and the mask on its right half
        val bitmap = BitmapFactory.decodeFile(tempFile)
        val backgroundBitmapCropper = PipShapeBitmapCropper(bitmap)
        // Halves the width: 1080 gives shape x 0–539 and mask x 540–1079; with an odd width the
        // last column is dropped.
        backgroundBitmapCropper.invoke(pipShape.shape, 0, 0, bitmap.width / 2, bitmap.height)
        backgroundBitmapCropper.invoke(pipShape.mask, bitmap.width / 2, 0, bitmap.width / 2, bitmap.height)
        bitmap.recycle()
        // The temp file is removed only after both crops are written.
        tempFile.deleteFile()
    }
}
