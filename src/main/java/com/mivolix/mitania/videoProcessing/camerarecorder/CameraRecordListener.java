/*
 * Callbacks an engine reports to its owner. CameraEngine.run calls onCameraThreadFinish after its
 * looper ends.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;

import java.util.List;

public interface CameraRecordListener {
    void onGetFlashSupport(boolean isSupport);
    void onError(Exception exception);
    void onFacesDataReceived(List<FirebaseVisionFace> list, long timestamp);
    void onRecordStart();
    void onRecordComplete();
    void onCameraThreadFinish();
}
