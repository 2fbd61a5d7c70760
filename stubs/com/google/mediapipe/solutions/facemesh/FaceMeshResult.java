// Stand-in for MediaPipe (com.google.mediapipe: solution-core, facemesh), not served here and
// without its native graph: frames are accepted, and every frame yields a result with no faces.
package com.google.mediapipe.solutions.facemesh;

import com.google.mediapipe.formats.proto.LandmarkProto.NormalizedLandmarkList;

import java.util.Collections;
import java.util.List;

public class FaceMeshResult {
    private final List<NormalizedLandmarkList> multiFaceLandmarks;
    private final long timestamp;

    public FaceMeshResult(List<NormalizedLandmarkList> multiFaceLandmarks, long timestamp) {
        this.multiFaceLandmarks = Collections.unmodifiableList(multiFaceLandmarks);
        this.timestamp = timestamp;
    }

    public List<NormalizedLandmarkList> multiFaceLandmarks() {
        return multiFaceLandmarks;
    }

    public long timestamp() {
        return timestamp;
    }
}
