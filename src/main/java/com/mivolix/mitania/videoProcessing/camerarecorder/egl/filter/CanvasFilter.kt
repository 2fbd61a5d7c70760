package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

/**
 * A filter that draws what is shown at a given time over the frame (RenderManager's LABEL
 * entries); implementations draw into their own frame buffer and return its texture.
 */
abstract class CanvasFilter : GlFilter(frameBufferRequired = true) {

    abstract fun draw(texName: Int, time: Long): Int
}
