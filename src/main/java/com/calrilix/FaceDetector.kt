/*
 * Wraps an ML Kit face detector in RxJava Singles. initDetector builds the shared client and
 * release closes it. detectFaces and detectLargestFace each run one bitmap through that client.
 * detectFaces emits the faces whose landmarks all lie inside the bitmap, and detectLargestFace
 * emits the widest face's box clamped to the bitmap. Callers must run initDetector before
 * subscribing and release after the last detection, because each subscription reads the shared
 * client once and fails when it is absent.
 */
package com.calrilix

import android.graphics.Bitmap
import android.graphics.Rect
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * detector stays null until initDetector runs and again after release; the detect calls read it
 * once, emit an error when it is null, and never create it.
 */
object FaceDetector {

    private var detector: com.google.mlkit.vision.face.FaceDetector? = null

    /**
     * Work starts at subscription, not at call time, so the detector must exist when the Single is
     * subscribed.
     */
    fun detectFaces(inputBitmap: Bitmap): Single<List<Face>> {
        return Single.create<List<Face>> { emitter ->
            emitFaces(inputBitmap, emitter)
        }
    }

    private fun emitFaces(inputBitmap: Bitmap, emitter: SingleEmitter<List<Face>>) {
        // A rotation of 0 means the bitmap is taken as already upright.
        val frame = InputImage.fromBitmap(inputBitmap, 0)
        val currentDetector = detector ?: return emitter.onError(IllegalStateException("Detector not initialized"))
        currentDetector.process(frame).addOnSuccessListener { faces ->
            try {
                val validFaces = ArrayList<Face>()
                faces.forEach { face ->
                    // Make sure all the landmarks are in bounds
                    val allLandmarksInBounds = face.allLandmarks.all {
                        // Bounds are inclusive, so a landmark at x equal to the bitmap width still
                        // passes. A face with no landmarks also passes, because all on an empty
                        // list is true.
                        it.position.x >= 0f && it.position.x <= (inputBitmap.width.toFloat()) &&
                                it.position.y >= 0f && it.position.y <= (inputBitmap.height.toFloat())
                    }
                    if (allLandmarksInBounds) {
                        validFaces.add(face)
                    }
                }
                emitter.onSuccess(validFaces)
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.addOnFailureListener { error ->
            emitter.onError(error)
        }
    }

    fun detectLargestFace(inputBitmap: Bitmap): Single<Rect> {
        return Single.create<Rect> { emitter ->
            emitLargestFace(inputBitmap, emitter)
        }
    }

    private fun emitLargestFace(inputBitmap: Bitmap, emitter: SingleEmitter<Rect>) {
        val frame = InputImage.fromBitmap(inputBitmap, 0)
        val currentDetector = detector ?: return emitter.onError(IllegalStateException("Detector not initialized"))
        currentDetector.process(frame).addOnSuccessListener { faces ->
            val largestFace = faces.maxByOrNull {
                // Find the face with max width
                it.boundingBox.width()
            }
            // When no face is detected, largestFace is null and the !! throws inside this try, so
            // the Single fails with that exception instead of emitting.
            try {
                // Each edge is clamped separately: a box from -20 to 130 on a 100-pixel-wide
                // bitmap becomes 0 to 100.
                emitter.onSuccess(
                    Rect(
                        largestFace!!.boundingBox.left.coerceIn(0, inputBitmap.width),
                        largestFace.boundingBox.top.coerceIn(0, inputBitmap.height),
                        largestFace.boundingBox.right.coerceIn(0, inputBitmap.width),
                        largestFace.boundingBox.bottom.coerceIn(0, inputBitmap.height)
                    )
                )
            } catch (e: Exception) {
                emitter.onError(e)
            }
        }.addOnFailureListener { error ->
            emitter.onError(error)
        }
    }

    @Synchronized
    fun initDetector() {
        // Repeated calls keep the existing client, and @Synchronized stops two callers from both
        // building one.
        if (detector == null) {
            // Accurate mode with all landmarks enabled supplies the landmark positions that
            // emitFaces checks; classification and contours are off.
            val processorConfig = FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
                .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
                .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
                .setContourMode(FaceDetectorOptions.CONTOUR_MODE_NONE)
                .build()
            detector = FaceDetection.getClient(processorConfig)
        }
    }

    @Synchronized
    fun release() {
        detector?.close()
        // Nulling after close makes later detect subscriptions fail with the not-initialized error
        // and lets initDetector build a fresh client.
        detector = null
    }
}
