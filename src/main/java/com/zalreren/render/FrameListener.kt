package com.zalreren.render

/**
 * Told when a new frame has arrived on a layer's SurfaceTexture.
 */
fun interface FrameListener {
    fun onFrameAvailable()
}
