package com.mivolix.mitania.helpers.gestureDetectors

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent

/**
 * Reports how far the focus point (the average of all pointers) moved between two move events.
 * A pointer going down or up restarts the measurement, so the focus never jumps.
 */
class MoveGestureDetector(context: Context?, private val listener: OnMoveGestureListener) {

    interface OnMoveGestureListener {
        fun onMove(detector: MoveGestureDetector?): Boolean
        fun onMoveBegin(detector: MoveGestureDetector?): Boolean
        fun onMoveEnd(detector: MoveGestureDetector?)
    }

    open class SimpleOnMoveGestureListener : OnMoveGestureListener {
        override fun onMove(detector: MoveGestureDetector?): Boolean = false
        override fun onMoveBegin(detector: MoveGestureDetector?): Boolean = true
        override fun onMoveEnd(detector: MoveGestureDetector?) {}
    }

    /** The focus movement since the last accepted move event. */
    val focusDelta = PointF()

    /** The current focus point. */
    val focusX: Float get() = focus.x
    val focusY: Float get() = focus.y

    private val focus = PointF()
    private var inProgress = false

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                setFocus(event)
                focusDelta.set(0f, 0f)
                inProgress = listener.onMoveBegin(this)
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                setFocus(event, if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1)
                focusDelta.set(0f, 0f)
            }
            MotionEvent.ACTION_MOVE -> if (inProgress) {
                val previousX = focus.x
                val previousY = focus.y
                val x = average(event, horizontal = true)
                val y = average(event, horizontal = false)
                focusDelta.set(x - previousX, y - previousY)
                // The reference point only moves on when the listener consumed the movement.
                if (listener.onMove(this)) focus.set(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (inProgress) {
                listener.onMoveEnd(this)
                inProgress = false
            }
        }
        return true
    }

    private fun setFocus(event: MotionEvent, skipIndex: Int = -1) {
        focus.set(average(event, true, skipIndex), average(event, false, skipIndex))
    }

    private fun average(event: MotionEvent, horizontal: Boolean, skipIndex: Int = -1): Float {
        var sum = 0f
        var count = 0
        for (i in 0 until event.pointerCount) {
            if (i == skipIndex) continue
            sum += if (horizontal) event.getX(i) else event.getY(i)
            count++
        }
        return if (count == 0) 0f else sum / count
    }
}
