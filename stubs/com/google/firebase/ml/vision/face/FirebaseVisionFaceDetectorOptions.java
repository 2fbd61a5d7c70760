// Stand-in for Firebase ML Kit Vision (com.google.firebase:firebase-ml-vision), not served here:
// no face model is available, so detection completes with no faces.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    public static final int NO_LANDMARKS = 1;
    public static final int ALL_LANDMARKS = 2;
    public static final int NO_CONTOURS = 1;
    public static final int ALL_CONTOURS = 2;
    public static final int NO_CLASSIFICATIONS = 1;
    public static final int ALL_CLASSIFICATIONS = 2;
    public static final int FAST = 1;
    public static final int ACCURATE = 2;

    /**
     * These are public fields here; the ML Kit class exposes them only through getters such as
     * getLandmarkMode and isTrackingEnabled.
     */
    public final int landmarkMode;
    public final int contourMode;
    public final int classificationMode;
    public final int performanceMode;
    public final boolean trackingEnabled;
    public final float minFaceSize;

    FirebaseVisionFaceDetectorOptions(Builder b) {
        landmarkMode = b.landmarkMode;
        contourMode = b.contourMode;
        classificationMode = b.classificationMode;
        performanceMode = b.performanceMode;
        trackingEnabled = b.trackingEnabled;
        minFaceSize = b.minFaceSize;
    }

    public static class Builder {
        private int landmarkMode = NO_LANDMARKS;
        private int contourMode = NO_CONTOURS;
        private int classificationMode = NO_CLASSIFICATIONS;
        private int performanceMode = FAST;
        private boolean trackingEnabled;
        private float minFaceSize = 0.1f;

        public Builder setLandmarkMode(int mode) {
            landmarkMode = mode;
            return this;
        }

        public Builder setContourMode(int mode) {
            contourMode = mode;
            return this;
        }

        public Builder setClassificationMode(int mode) {
            classificationMode = mode;
            return this;
        }

        public Builder setPerformanceMode(int mode) {
            performanceMode = mode;
            return this;
        }

        public Builder enableTracking() {
            trackingEnabled = true;
            return this;
        }

        public Builder setMinFaceSize(float size) {
            minFaceSize = size;
            return this;
        }

        public FirebaseVisionFaceDetectorOptions build() {
            return new FirebaseVisionFaceDetectorOptions(this);
        }
    }
}
