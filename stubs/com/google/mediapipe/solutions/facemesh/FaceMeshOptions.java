// Stand-in for MediaPipe (com.google.mediapipe: solution-core, facemesh), not served here and
// without its native graph: frames are accepted, and every frame yields a result with no faces.
package com.google.mediapipe.solutions.facemesh;

public class FaceMeshOptions {
    private final boolean staticImageMode;
    private final int maxNumFaces;

    FaceMeshOptions(Builder builder) {
        staticImageMode = builder.staticImageMode;
        maxNumFaces = builder.maxNumFaces;
    }

    public boolean staticImageMode() {
        return staticImageMode;
    }

    public int maxNumFaces() {
        return maxNumFaces;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean staticImageMode;
        private int maxNumFaces = 1;

        public Builder setStaticImageMode(boolean staticImageMode) {
            this.staticImageMode = staticImageMode;
            return this;
        }

        public Builder setMaxNumFaces(int maxNumFaces) {
            this.maxNumFaces = maxNumFaces;
            return this;
        }

        public FaceMeshOptions build() {
            return new FaceMeshOptions(this);
        }
    }
}
