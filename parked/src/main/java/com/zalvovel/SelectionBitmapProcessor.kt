/*
 * Builds selection images lazily as RxJava Singles, so no work starts until subscription, and any
 * exception reaches the subscriber as an error. One Single masks an original bitmap with an
 * overlay's transparency. The other tints an overlay and pairs it with a resized background for
 * cropping.
 */
package com.zalvovel

import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import timber.log.Timber
import com.app.resources.getColor
import com.nexus.math.BitmapProcessor
import io.reactivex.Single
import com.mivolix.mitania.viewModels.BaseViewModel
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.helpers.imagecropper.ImageCropBitmapResizer

class SelectionBitmapProcessor : BaseViewModel() {

    fun applyOverlayMaskAsync(overlayBitmap: Bitmap, originalBitmap: Bitmap) = Single.fromCallable {
        // Both bitmaps must have identical dimensions, and a mismatch throws inside fromCallable,
        // so it reaches the subscriber as onError.
        if (overlayBitmap.height != originalBitmap.height || overlayBitmap.width != originalBitmap.width) {
            throw IllegalStateException("two bitmap sizes are different, cannot construct final image")
        }

        // Keep the original pixel wherever the overlay is not transparent
        val outputBitmap = Bitmap.createBitmap(originalBitmap.width, originalBitmap.height, originalBitmap.config)
        // Here x walks rows and y walks columns, and getPixel takes the column first. For a
        // 2-wide, 3-high bitmap, x runs 0..2 and y runs 0..1.
        for (x in 0 until overlayBitmap.height) {
            for (y in 0 until overlayBitmap.width) {
                val pixelValue = overlayBitmap.getPixel(y, x)
                // Only pixels exactly equal to Color.TRANSPARENT (0) are cleared, so a
                // semi-transparent overlay pixel still keeps the original colour.
                if (pixelValue == Color.TRANSPARENT) {
                    outputBitmap.setPixel(y, x, Color.TRANSPARENT)
                } else {
                    outputBitmap.setPixel(y, x, originalBitmap.getPixel(y, x))
                }
            }
        }
        outputBitmap
    }

    fun getBitmapForImageCropAsync(overlayBitmap: Bitmap, originalBgBitmap: Bitmap, originalBitmapWidth: Int, originalBitmapHeight: Int) = Single.fromCallable {
        val xxx = SystemClock.elapsedRealtime()
        var overlayBitmapResize = BitmapProcessor.resizeKeepAspect(overlayBitmap, 500, 500)
        // setPixels below throws IllegalStateException on an immutable bitmap, so an immutable
        // result is copied into a mutable one first.
        if (overlayBitmapResize.isMutable.not()) {
            overlayBitmapResize = overlayBitmapResize.copy(overlayBitmapResize.config, true)
        }
        // getPixels fills the array row by row with stride equal to width, so a pixel's index is
        // row*width+col. A 500x300 bitmap gives 150000 entries.
        val pixelArray = IntArray(overlayBitmapResize.height * overlayBitmapResize.width)
        overlayBitmapResize.getPixels(pixelArray, 0, overlayBitmapResize.width, 0, 0, overlayBitmapResize.width, overlayBitmapResize.height)


        // Tint every non-transparent overlay pixel with the selection colour
        for (i in pixelArray.indices) {
            if (pixelArray[i] != Color.TRANSPARENT) {
                // Every pixel that is not exactly transparent, including partly transparent ones,
                // becomes redAlpha.
                pixelArray[i] = getColor(R.color.redAlpha)
            }
        }
        overlayBitmapResize.setPixels(pixelArray, 0, overlayBitmapResize.width, 0, 0, overlayBitmapResize.width, overlayBitmapResize.height)

        val originalBitmapResize = BitmapProcessor.resizeKeepAspect(originalBgBitmap, originalBitmapWidth, originalBitmapHeight)
        // The tinted overlay is resized with RESIZE_EXACT to the resized background's width and
        // height.
        val finalOverlay = ImageCropBitmapResizer.resizeBitmap(overlayBitmapResize, originalBitmapResize.width, originalBitmapResize.height, CropImageView.ResizeOptions.RESIZE_EXACT)
        // The intermediate overlay is recycled once finalOverlay has been built from it.
        overlayBitmapResize.recycle()
        // Logs the elapsed milliseconds since xxx under the TITAN tag.
        Timber.tag("TITAN").d("Selection bitmap retrieval time: ${SystemClock.elapsedRealtime() - xxx}")
        // The background comes first in the Pair and the overlay second.
        Pair(originalBitmapResize, finalOverlay)
    }

}
