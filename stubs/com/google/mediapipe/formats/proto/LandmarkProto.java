// Stand-in for MediaPipe (com.google.mediapipe: solution-core, facemesh), not served here and
// without its native graph: frames are accepted, and every frame yields a result with no faces.
// Normalized landmarks (x, y in 0..1 of the image, z relative depth).
package com.google.mediapipe.formats.proto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LandmarkProto {
    private LandmarkProto() {}

    public static final class NormalizedLandmark {
        private final float x;
        private final float y;
        private final float z;

        public NormalizedLandmark(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getZ() {
            return z;
        }
    }

    public static final class NormalizedLandmarkList {
        private final List<NormalizedLandmark> landmarks;

        public NormalizedLandmarkList(List<NormalizedLandmark> landmarks) {
            this.landmarks = Collections.unmodifiableList(new ArrayList<>(landmarks));
        }

        public NormalizedLandmark getLandmark(int index) {
            return landmarks.get(index);
        }

        public int getLandmarkCount() {
            return landmarks.size();
        }

        public List<NormalizedLandmark> getLandmarkList() {
            return landmarks;
        }
    }
}
