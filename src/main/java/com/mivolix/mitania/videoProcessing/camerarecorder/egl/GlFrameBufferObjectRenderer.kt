package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * A GLSurfaceView renderer whose subclass draws each frame into a frame buffer; the texture it
 * returns is then drawn to the view.
 */
abstract class GlFrameBufferObjectRenderer : GLSurfaceView.Renderer {

    private val framebufferObject = GLES20FramebufferObject()
    private val screenFilter = GlFilter()
    private var viewWidth = 0
    private var viewHeight = 0

    final override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        screenFilter.setup()
        onSurfaceCreated(config)
    }

    final override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        framebufferObject.setup(width, height)
        screenFilter.setFrameSize(width, height)
        onSurfaceChanged(width, height)
    }

    final override fun onDrawFrame(gl: GL10?) {
        framebufferObject.enable()
        GLES20.glViewport(0, 0, framebufferObject.width, framebufferObject.height)
        val texture = onDrawFrame(framebufferObject)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        screenFilter.draw(texture)
    }

    abstract fun onSurfaceCreated(config: EGLConfig?)

    abstract fun onSurfaceChanged(width: Int, height: Int)

    /**
     * Draws the frame with [fbo] bound and returns the texture holding the result.
     */
    abstract fun onDrawFrame(fbo: GLES20FramebufferObject): Int
}
