// Stand-in for OpenCV's Android helpers (org.opencv.android.Utils): copies between an
// ARGB_8888 Bitmap and an 8-bit RGBA (or RGB / gray) matrix.
package org.opencv.android

import android.graphics.Bitmap
import org.opencv.core.CvType
import org.opencv.core.Mat

/**
 * Copies pixels between a Bitmap and an RGBA byte matrix through getPixels and setPixels, whose
 * colors are unpremultiplied, while OpenCV copies the bitmap's premultiplied memory unchanged.
 */
object Utils {
    @JvmStatic
    fun bitmapToMat(bitmap: Bitmap, mat: Mat) {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        mat.create(h, w, CvType.CV_8UC4)
        for (i in pixels.indices) {
            val p = pixels[i]
            mat.data[i * 4] = (p shr 16).toByte()
            mat.data[i * 4 + 1] = (p shr 8).toByte()
            mat.data[i * 4 + 2] = p.toByte()
            mat.data[i * 4 + 3] = (p ushr 24).toByte()
        }
    }

    @JvmStatic
    fun matToBitmap(mat: Mat, bitmap: Bitmap) {
        val w = mat.cols()
        val h = mat.rows()
        require(bitmap.width == w && bitmap.height == h) { "Bitmap and Mat sizes differ" }
        val ch = mat.channels()
        val pixels = IntArray(w * h)
        for (i in pixels.indices) {
            val o = i * ch
            val r = mat.data[o].toInt() and 0xFF
            val g = if (ch >= 3) mat.data[o + 1].toInt() and 0xFF else r
            val b = if (ch >= 3) mat.data[o + 2].toInt() and 0xFF else r
            val a = if (ch == 4) mat.data[o + 3].toInt() and 0xFF else 0xFF
            pixels[i] = (a shl 24) or (r shl 16) or (g shl 8) or b
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
    }
}
