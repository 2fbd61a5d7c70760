/*
 * Maps camera preview gestures to recording actions: a double tap switches camera facing, and a
 * confirmed single tap either focuses the camera or, during a picture-in-picture react recording,
 * toggles the react clip and keeps a list of time intervals in the fragment. An open interval is
 * stored with Long.MAX_VALUE as its end until a later tap closes it.
 */
package com.mivolix.mitania.views.createVideo

import android.view.GestureDetector
import android.view.MotionEvent

class RecordVideoGestureListener(val fragment: RecordVideoFragment) : GestureDetector.SimpleOnGestureListener() {
    override fun onDoubleTap(e: MotionEvent?): Boolean {
        fragment.switchFacing()
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        // A missing event gives coordinates of -1, and a missing surface gives a size of 0.
        val action = RecordVideoFragmentFocusAction(fragment, e?.x ?: -1f, e?.y ?: -1f, fragment.glSurfaceView?.width
                ?: 0, fragment.glSurfaceView?.height ?: 0)
        if (fragment.model.isPipShapeSelected) {
            val segment = fragment.model.currentSegment
            if (fragment.model.segmentWrapper.isPipReactFlow
                    && fragment.currentState == RecordVideoFragment.VIEW_STATE.STATE_RECORDING
                    && segment != null
                    && (fragment.cameraRecorder?.isReactForegroundSelected(e?.x ?: -1f, e?.y ?: -1f) == true)) {
                if (fragment.model.pipState?.isStoppedFromUser == true) {
                    if ((fragment.cameraRecorder?.seekTime
                                    ?: 0) < (fragment.model.pipState?.duration() ?: 0)) {
                        // Opens an interval at the current trimmed length only while the seek
                        // position is still before the end of the pip clip.
                        fragment.pipTimeIntervals.add(Pair(segment.trimDuration, Long.MAX_VALUE))
                        fragment.cameraRecorder?.onSingleTap()
                    }
                } else {
                    // With no intervals yet, a tap here does nothing and onSingleTap is not
                    // called.
                    if (fragment.pipTimeIntervals.size > 0) {
                        val lastIndex = fragment.pipTimeIntervals.size - 1
                        var lastInterval = fragment.pipTimeIntervals[lastIndex]
                        if (lastInterval.second == Long.MAX_VALUE) {
                            var end = segment.trimDuration
                            // The open end is replaced before summing, so Long.MAX_VALUE never
                            // enters the sum below.
                            fragment.pipTimeIntervals[lastIndex] = Pair(lastInterval.first, end)
                            val desiredDuration = (fragment.model.segmentWrapper.pipReactVideoInfo?.recordedDuration
                                    ?: 0) + fragment.pipTimeIntervals.asSequence().sumOf { it.second - it.first }
                            // Example: recordedDuration 2000, one interval 3000 to 8000, and pip
                            // duration 6000 give a desired 7000. The end is then cut to 8000 -
                            // 1000 = 7000.
                            if (desiredDuration > (fragment.model.pipState?.duration() ?: 0)) {
                                end = end - (desiredDuration - (fragment.model.pipState?.duration()
                                        ?: 0))
                            }
                            // If trimming leaves no length, the interval is dropped: a start of
                            // 3000, an end of 4000 and an excess of 1500 give an end of 2500, so
                            // it is removed.
                            if (end > lastInterval.first) {
                                fragment.pipTimeIntervals[lastIndex] = Pair(lastInterval.first, end)
                            } else {
                                fragment.pipTimeIntervals.removeLast()
                            }
                        }
                        fragment.cameraRecorder?.onSingleTap()
                    }
                }
            } else {
                fragment.cameraRecorder?.focusPip(action, e?.x ?: -1f, e?.y ?: -1f)
            }
        } else {
            action()
        }
        return true
    }
}
