/*
 * Relays camera recorder callbacks to the fragment. Error and record-start callbacks are posted to
 * the fragment's handler as runnables. Finish, completion, face and flash callbacks act on the
 * fragment directly, on the thread that calls them. Completion clears isRecording before calling
 * addARollSegment.
 */
package com.mivolix.mitania.views.createVideo

import com.google.firebase.ml.vision.face.FirebaseVisionFace
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecordListener

import timber.log.Timber

class RecordVideoFragmentCameraListener(val fragment: RecordVideoFragment) : CameraRecordListener {

    override fun onCameraThreadFinish() {
        fragment.isRecording = false
        Timber.d("onCameraThreadFinish")
    }

    override fun onError(e: Exception) {
        fragment.handler.post(CameraErrorRunnable(this, e))
    }

    override fun onRecordStart() {
        Timber.d("onRecordStart recording started")
        fragment.handler.post(CameraRecordStartRunnable(this))
    }

    override fun onRecordComplete() {
        Timber.d("onRecordComplete recording completed")
        fragment.isRecording = false
        fragment.addARollSegment()
    }

    override fun onFacesDataReceived(faces: List<FirebaseVisionFace>, timestamp: Long) {
        // Picks the widest detected face; an empty list gives null, which hides the warning.
        val face = faces.maxByOrNull { it.boundingBox.run { right - left } }
        val faceWidth = face?.boundingBox?.run { right - left }
        // Warn when the widest face exceeds the configured percentage of 540
        if (faceWidth != null && faceWidth >= RizzleApplication.remoteConfig.getDouble("face_width_threshold_percent") / 100.0 * 540)
            // With a remote threshold of 50, the limit is 0.5 × 540 = 270, so a face 270 wide or
            // wider shows the warning.
            fragment.showFaceTooCloseWarning()
        else
            fragment.hideFaceTooCloseWarning()
    }

    override fun onGetFlashSupport(flashSupported: Boolean) {
        Timber.d("onGetFlashSupport flash supported $flashSupported")
        fragment.isFlashSupported = flashSupported
    }
}
