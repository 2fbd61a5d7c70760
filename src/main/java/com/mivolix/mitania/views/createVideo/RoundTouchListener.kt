/*
 * Drives the record button: lifting the finger stops a recording in progress or, if the fragment's
 * sanity checks pass, starts one at once or after a 3 or 10 second countdown, and dragging during
 * a long press zooms the camera. Each branch reads and writes fragment state directly.
 */
package com.mivolix.mitania.views.createVideo

import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import com.mivolix.mitania.views.customViews.cameraScreenAnimations.CountDownView
import timber.log.Timber

class RoundTouchListener(private val fragment: RecordVideoFragment) : View.OnTouchListener {
    override fun onTouch(v: View, ev: MotionEvent): Boolean {

        when (ev.action) {
            // A lift after a long press always stops and clears the flag, so the next plain tap is
            // handled as a fresh start.
            MotionEvent.ACTION_UP -> if (fragment.isRecordButtonLongPressed) {
                fragment.isRecordButtonLongPressed = false
                fragment.stopRecording()
            } else if (fragment.currentState == RecordVideoFragment.VIEW_STATE.STATE_RECORDING
            ) {
                fragment.stopRecording()
            } else if (fragment.sanityChecks()) {
                val startCountdown = { countdown: Int ->
                    fragment.setState(RecordVideoFragment.VIEW_STATE.STATE_COUNTDOWN)

                    fragment.view!!.findViewById<CountDownView>(com.mivolix.mitania.R.id.countdown)
                            .startCountdown(countdown)
                }
                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)

                when (fragment.currentTimerState) {
                    RecordVideoFragment.TIMER_STATE.STATE_OFF -> fragment.startRecording()
                    RecordVideoFragment.TIMER_STATE.STATE_3S -> startCountdown(3)
                    RecordVideoFragment.TIMER_STATE.STATE_10S -> startCountdown(10)
                }
            } else {
                // Failed checks return false early and skip the haptic feedback; every path
                // returns false, so the view still handles the event itself.
                return false
            }

            MotionEvent.ACTION_MOVE -> if (fragment.isRecordButtonLongPressed) {
                val yF = ev.y
                val message = "DRAG FLOAT : $yF"
                Timber.d(message)
                // Dragging above the view's top edge gives a negative y, so -y grows as the finger
                // rises and raises the zoom.
                val zoom = RecordVideoFragment.getConstrainedValue(-yF * fragment.verticalZoomFactor)
                // disallow zooming out unless the zoom has already been increased
                if (fragment.longPressZoomActive || zoom >= fragment.currentZoomLevel
                ) {
                    fragment.longPressZoomActive = true
                    fragment.zoomScale = zoom
                    Timber.d("ZOOM : ${fragment.zoomScale}")
                    fragment.cameraRecorder?.applyZoom(fragment.zoomScale)
                }
            }
        }

        return false
    }
}
