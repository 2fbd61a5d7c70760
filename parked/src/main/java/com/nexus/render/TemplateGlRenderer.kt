/*
 * Drives a TemplateRenderer from a GLSurfaceView's render thread and plays the template's frames
 * once, reporting to a RenderListener. onSurfaceCreated builds the renderer, and onSurfaceChanged
 * sets the viewport, prepares the renderer at the surface size and calls onReady. Each onDrawFrame
 * then draws the next frame until the frame count from the template config is reached, and calls
 * onFinished once at that point. A prepare failure is logged and passed to onError instead of
 * onReady.
 */
package com.nexus.render

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateConfig
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class TemplateGlRenderer(private val template: Template, private var listener: RenderListener?) :
    GLSurfaceView.Renderer {

    private var renderer: TemplateRenderer? = null
    private val config : TemplateConfig

    private var frameIndex: Int = 0
    private var finished: Boolean = false

    init {
        // Construction throws IllegalStateException when the template has no config, because
        // onDrawFrame needs its frame count.
        config = template.templateConfig ?: error("Config can't be null")
    }

    fun release() {
        renderer?.release()
        renderer = null
        listener = null
    }

    override fun onDrawFrame(gl: GL10?) {
        if (finished) return

        // With 90 frames, calls 1 to 90 draw frames 0 to 89, the 91st reports onFinished, and
        // later calls return at the finished check.
        if (frameIndex >= config.video.frames) {
            finished = true
            listener?.onFinished()
        } else {
            val targetOffset = frameIndex % config.video.frames
            renderer?.renderFrame(targetOffset)
            frameIndex += 1
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        try {
            renderer?.prepare(width, height)
            // Only a finished run is rewound, so a surface change during playback keeps the
            // current frame.
            if (finished) frameIndex = 0
            finished = false
            listener?.onReady()
        } catch (e: Exception) {
            ThirdPartyAnalytics.logNonFatalError(
                RuntimeException(
                    "Error while setting up $template",
                    e
                )
            )
            listener?.onError(e)
        }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        renderer = TemplateRenderer(template, listener)
    }

    interface RenderListener {
        fun onReady()
        fun onFinished()
        fun onError(error: Throwable)
    }
}
