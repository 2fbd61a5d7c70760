// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not served here. There is
// no detection model on this host, so every image completes with no faces (as the Firebase ML
// stand-in does). Only the members the app calls.
package com.google.mlkit.vision.face

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import java.io.Closeable

class FaceDetector internal constructor(val options: FaceDetectorOptions) : Closeable {
    @Volatile
    private var closed = false

    fun process(image: InputImage): Task<List<Face>> =
        if (closed) Tasks.forException(IllegalStateException("FaceDetector is closed"))
        else Tasks.forResult(emptyList())

    override fun close() {
        closed = true
    }
}
