package com.calrilix

import android.graphics.Bitmap
import android.graphics.Rect
import com.sp.r
import com.sp.s
import com.vh.a
import com.vh.c
import com.vh.d
import com.vh.e

/**
 * detector stays null until initDetector runs and again after release; the detect calls only use
 * it through ?. and never create it.
 */
object FaceDetector {

    private var detector: d? = null

    fun detectFaces(inputBitmap: Bitmap): r<List<a>> {
        return r.g<List<a>> { emitter ->
            emitFaces(inputBitmap, emitter)
        }
    }

    private fun emitFaces(inputBitmap: Bitmap, emitter: s<List<a>>) {
        val frame = com.th.a.a(inputBitmap, 0)
        detector?.G(frame)?.h { faces ->
            try {
                val validFaces = ArrayList<a>()
                // A face is kept only if every landmark lies within 0..width and 0..height, edges
                // included. If no faces are found, an empty list is emitted.
                faces.forEach { face ->
                    // Make sure all the landmarks are in bounds
                    val allLandmarksInBounds = face.a().all {
                        it.a().x >= 0f && it.a().x <= (inputBitmap.width.toFloat()) &&
                                it.a().y >= 0f && it.a().y <= (inputBitmap.height.toFloat())
                    }
                    if (allLandmarksInBounds) {
                        validFaces.add(face)
                    }
                }
                emitter.b(validFaces)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }?.e { error ->
            emitter.onError(error)
        }
    }

    fun detectLargestFace(inputBitmap: Bitmap): r<Rect> {
        return r.g<Rect> { emitter ->
            emitLargestFace(inputBitmap, emitter)
        }
    }

    private fun emitLargestFace(inputBitmap: Bitmap, emitter: s<Rect>) {
        val frame = com.th.a.a(inputBitmap, 0)
        detector?.G(frame)?.h { faces ->
            val largestFace = faces.maxByOrNull {
                // Find the face with max width
                it.b().width()
            }
            // With no faces, maxByOrNull gives null and the !! throws inside this try, so the
            // error reaches the emitter.
            try {
                // Each edge is clamped into the bitmap, e.g. left -12 becomes 0 and right 700
                // becomes 640 on a 640-wide bitmap.
                emitter.b(
                    Rect(
                        largestFace!!.b().left.coerceIn(0, inputBitmap.width),
                        largestFace.b().top.coerceIn(0, inputBitmap.height),
                        largestFace.b().right.coerceIn(0, inputBitmap.width),
                        largestFace.b().bottom.coerceIn(0, inputBitmap.height)
                    )
                )
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }?.e { error ->
            emitter.onError(error)
        }
    }

    /**
     * Synchronized together with release, so a build and a close cannot interleave; repeated calls
     * keep the existing detector.
     */
    @Synchronized
    fun initDetector() {
        if (detector == null) {
            val processorConfig = e.a()
                .f(2)
                .d(2)
                .b(1)
                .c(1)
                .a()
            detector = c.a(processorConfig)
        }
    }

    @Synchronized
    fun release() {
        detector?.close()
        // Cleared after close so a later initDetector builds a new detector.
        detector = null
    }
}
