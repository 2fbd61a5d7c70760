/*
 * Turns two-finger touches into rotation steps. A second pointer going down records the angle of
 * the line from pointer 0 to pointer 1 and asks the listener to begin. Each move reports the
 * wrapped change since the last consumed angle, and any pointer lifting ends the gesture. Only the
 * first two pointers are ever measured.
 */
package com.mivolix.mitania.helpers.gestureDetectors

import android.content.Context
import android.view.MotionEvent
import kotlin.math.atan2

/**
 * Reports the change of angle of the line through the first two pointers between two move events,
 * in degrees (previous angle minus current angle, within -180..180).
 */
class RotateGestureDetector(context: Context?, private val listener: OnRotateGestureListener) {

    interface OnRotateGestureListener {
        fun onRotate(detector: RotateGestureDetector?): Boolean
        fun onRotateBegin(detector: RotateGestureDetector?): Boolean
        fun onRotateEnd(detector: RotateGestureDetector?)
    }

    open class SimpleOnRotateGestureListener : OnRotateGestureListener {
        override fun onRotate(detector: RotateGestureDetector?): Boolean = false
        override fun onRotateBegin(detector: RotateGestureDetector?): Boolean = true
        override fun onRotateEnd(detector: RotateGestureDetector?) {}
    }

    var rotationDegreesDelta: Float = 0f
        private set

    private var previousAngle = 0.0
    private var inProgress = false

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Only the step from one to two pointers starts a gesture; a third pointer going down
            // leaves the running one alone.
            MotionEvent.ACTION_POINTER_DOWN -> if (event.pointerCount == 2) {
                previousAngle = angle(event)
                rotationDegreesDelta = 0f
                inProgress = listener.onRotateBegin(this)
            }
            MotionEvent.ACTION_MOVE -> if (inProgress && event.pointerCount >= 2) {
                val current = angle(event)
                // Wraps into -180..180 so crossing the atan2 seam is a small step: going from 170°
                // to -170° gives 340, reported as -20.
                var delta = Math.toDegrees(previousAngle - current)
                if (delta > 180) delta -= 360 else if (delta < -180) delta += 360
                rotationDegreesDelta = delta.toFloat()
                // If the listener declines, the reference angle stays, so the next delta covers
                // both moves.
                if (listener.onRotate(this)) previousAngle = current
            }
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (inProgress) {
                listener.onRotateEnd(this)
                inProgress = false
            }
        }
        return true
    }

    /**
     * atan2 gives radians in -π..π in view coordinates, where y grows downward.
     */
    private fun angle(event: MotionEvent): Double =
        atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
}
