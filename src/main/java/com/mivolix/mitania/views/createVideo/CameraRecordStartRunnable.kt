/*
 * Puts the fragment in the recording state, sets isRecording and stores the model's total duration
 * as the segment start.
 */
package com.mivolix.mitania.views.createVideo

class CameraRecordStartRunnable(val listener: RecordVideoFragmentCameraListener): Runnable {
    override fun run(){
        listener.fragment.setState(RecordVideoFragment.VIEW_STATE.STATE_RECORDING)
        listener.fragment.isRecording = true
        listener.fragment.segmentStartTime = listener.fragment.model.totalDuration
    }
}
