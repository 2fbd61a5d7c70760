// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not served here. There is
// no detection model on this host: the stand-in does plain work on the image instead. It takes the
// colour of the image's border as the background, and the region of pixels standing out from it
// (by more than THRESHOLD summed over red, green and blue) as the one face, reported by its bounding
// box; with no landmark model, a face has no landmarks. An image with nothing standing out from its
// background has no face. Only the members the app calls.
package com.google.mlkit.vision.face

import android.graphics.Color
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable
import kotlin.math.abs

class FaceDetector internal constructor(val options: FaceDetectorOptions) : Closeable {
    @Volatile
    private var closed = false

    fun process(image: InputImage): Task<List<Face>> =
        if (closed) Tasks.forException(IllegalStateException("FaceDetector is closed"))
        else Tasks.forResult(listOfNotNull(standingOut(image)?.let { Face(it, emptyList()) }))

    private fun standingOut(image: InputImage): Rect? {
        val w = image.width
        val h = image.height
        if (w < 3 || h < 3) return null
        val pixels = IntArray(w * h).also { image.bitmap.getPixels(it, 0, w, 0, 0, w, h) }
        val border = (0 until w).flatMap { listOf(it, (h - 1) * w + it) } + (1 until h - 1).flatMap { listOf(it * w, it * w + w - 1) }
        val background = intArrayOf(
            border.sumOf { Color.red(pixels[it]) } / border.size,
            border.sumOf { Color.green(pixels[it]) } / border.size,
            border.sumOf { Color.blue(pixels[it]) } / border.size)
        var left = w; var top = h; var right = -1; var bottom = -1
        for (y in 0 until h) for (x in 0 until w) {
            val p = pixels[y * w + x]
            if (abs(Color.red(p) - background[0]) + abs(Color.green(p) - background[1]) + abs(Color.blue(p) - background[2]) > THRESHOLD) {
                left = minOf(left, x); top = minOf(top, y); right = maxOf(right, x); bottom = maxOf(bottom, y)
            }
        }
        return if (right < 0) null else Rect(left, top, right + 1, bottom + 1)
    }

    override fun close() {
        closed = true
    }

    private companion object {
        const val THRESHOLD = 96
    }
}
