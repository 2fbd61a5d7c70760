// Stand-in for Firebase ML Kit Vision (com.google.firebase:firebase-ml-vision), not served here:
// no face model is available, so detection completes with no faces.
package com.google.firebase.ml.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class FirebaseVisionFaceDetector implements Closeable {
    private final FirebaseVisionFaceDetectorOptions options;
    private boolean closed;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    public FirebaseVisionFaceDetectorOptions getOptions() {
        return options;
    }

    /** Completes with the faces found: none, as no face model is available here. */
    public Task<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        if (closed) return Tasks.forException(new IllegalStateException("detector closed"));
        return Tasks.forResult(Collections.emptyList());
    }

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
