package com.mivolix.mitania.videoProcessing.camerarecorder;

import g.h.d.y.b.f.a;

import java.util.List;

/**
 * Owner callbacks. onCameraThreadFinish fires after the camera thread's Looper exits.
 */
public interface CameraRecordListener {
    void onGetFlashSupport(boolean isSupport);
    void onError(Exception exception);
    void onFacesDataReceived(List<a> list, long timestamp);
    void onRecordStart();
    void onRecordComplete();
    void onCameraThreadFinish();
}
