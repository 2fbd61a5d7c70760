/*
 * Cuts one rectangle out of a source bitmap, writes it to a file as PNG at quality 100, then
 * recycles the cropped bitmap.
 */
package com.mivolix.mitania.viewModels

import android.graphics.Bitmap
import com.mivolix.mitania.helpers.writeTo

class PipShapeBitmapCropper(private val concatenatedBitmap: Bitmap) :
    ((String, Int, Int, Int, Int) -> Unit) {
    override fun invoke(
        filePath: String,
        startX: Int,
        startY: Int,
        width: Int,
        height: Int
    ) {
        // The rectangle must lie inside the source bitmap, or createBitmap throws.
        val newBitmap = Bitmap.createBitmap(concatenatedBitmap, startX, startY, width, height)
        newBitmap.writeTo(filePath, 100, Bitmap.CompressFormat.PNG)
        newBitmap.recycle()
    }

}
