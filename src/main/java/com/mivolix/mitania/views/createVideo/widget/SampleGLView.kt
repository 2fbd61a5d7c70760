package com.mivolix.mitania.views.createVideo.widget

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The camera preview surface. Every touch on it goes to the listener together with the view's
 * current size, so the screen can route it to its gesture detectors.
 */
class SampleGLView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : GLSurfaceView(context, attrs) {

    interface TouchListener {
        fun onTouch(event: MotionEvent, width: Int, height: Int)
    }

    private var touchListener: TouchListener? = null

    fun setTouchListener(listener: TouchListener?) {
        touchListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val listener = touchListener ?: return false
        listener.onTouch(event, width, height)
        return true
    }
}
