package com.nexus.math

import android.graphics.Bitmap
import com.logging.Logger
import com.prinetra.PortraitSegmenter
import com.r1.n
import com.tp.c
import java.nio.FloatBuffer

class FrameRenderer {

    private var renderer: PortraitSegmenter? = null
    private var disposable: c? = null
    private var readyState : n<Boolean>? = null

    fun hasRenderer() = renderer != null
    /**
     * With an existing renderer this only reattaches its handler, so no readiness callback fires.
     */
    fun startRenderer() {
        if (renderer != null) {
            renderer!!.attachHandler()
            return
        }

        // Disposes any pending request so only one subscription can set renderer.
        disposable?.f()
        disposable = PortraitSegmenter.getInstance()
            .l { readyState?.l(true) }
            .j { readyState?.l(false) }
            .B({
                it.attachHandler()
                renderer = it
            }) { Logger.e(it) }
    }

    /**
     * renderer is cleared, so the next startRenderer requests a new instance.
     */
    fun release() {
        disposable?.f()
        renderer?.runAsync()
        renderer = null
    }

    fun encodeFrame(frameBitmap: Bitmap): FloatBuffer? {
        return renderer?.processFrame(frameBitmap)
    }

    fun setReadyObserver(observer: n<Boolean>?){
        readyState = observer
        startRenderer()
    }
}
