// Stand-in for MediaPipe (com.google.mediapipe: solution-core, facemesh), not served here and
// without its native graph: frames are accepted, and every frame yields a result with no faces.
package com.google.mediapipe.solutioncore;

public interface ErrorListener {
    void onError(String message, RuntimeException e);
}
