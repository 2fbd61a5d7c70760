/*
 * Estimates recording and preview frame rates outside release builds. Each logging call counts one
 * frame. Once at least a third of a second has passed since the current window began, the count
 * times three becomes the published fps, and the counter and window restart. The two streams keep
 * separate counters and start times. In release mode every method returns at once.
 */
package com.mivolix.mitania.helpers

import timber.log.Timber

object DebugData {
    private var recordStartTime: Long = 0
    private var previewStartTime: Long = 0

    private var recordingFrames = 0
    private var previewFrames = 0
    var recordingFps = 0
    var previewFps = 0

    /**
     * The first windows start when the object is first accessed, not at the first frame.
     */
    init {
        Timber.d("creating Debug data instance ")
        recordStartTime = System.nanoTime()
        previewStartTime = System.nanoTime()
    }

    fun logRecordingFrame() {
        if(SystemUtils.isReleaseMode){
            return
        }
        recordingFrames++
        if(System.nanoTime()-recordStartTime>= 333_333_333){
            recordingFps = recordingFrames*3
            recordingFrames=0
            recordStartTime = (System.nanoTime())
        }
    }

    fun logPreviewFrame() {
        if(SystemUtils.isReleaseMode){
            return
        }
        previewFrames++
        if(System.nanoTime()-previewStartTime>= 333_333_333){
            previewFps = previewFrames*3
            previewFrames=0
            previewStartTime = (System.nanoTime())
        }
    }

    fun recordingEnd(){
        if(SystemUtils.isReleaseMode){
            return
        }
        // Only the published value is cleared. The partial frame count and window start carry over
        // to the next recording.
        recordingFps = 0
    }


}
