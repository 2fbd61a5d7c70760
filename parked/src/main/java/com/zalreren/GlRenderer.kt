/*
 * Sets up GL rendering for a GLSurfaceView. When the surface is created, it makes a new Filter and
 * GlPreviewRenderer pipeline, and it resizes both when the surface changes. On each frame it
 * drains pendingTasks on the GL thread, runs the filter's preDraw, and lets the subclass choose a
 * texture from the filter's texture id. It then clears the default framebuffer and hands that
 * texture to the pipeline to draw.
 */
package com.zalreren

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import com.camera.filter.GlPreviewRenderer
import java.util.LinkedList
import java.util.Queue
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

internal abstract class GlRenderer : GLSurfaceView.Renderer {
    var filter: Filter? = null
    var pipeline: GlPreviewRenderer? = null
    val pendingTasks: Queue<Runnable> = LinkedList()

    abstract fun selectTexture(texture: Int?): Int
    abstract fun onViewportChanged(width: Int, height: Int)
    abstract fun onInit(config: EGLConfig?)

    open fun release() {
        filter?.release()
        pipeline?.releaseGl()
    }

    override fun onDrawFrame(gl: GL10) {
        // Tasks are polled while the queue's own lock is held, so code adding to pendingTasks from
        // another thread must synchronize on the same queue.
        synchronized(pendingTasks) {
            while (!pendingTasks.isEmpty()){
                pendingTasks.poll()?.run()
            }
        }
        filter?.preDraw()
        val tex = selectTexture(filter?.textureId())
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)
        pipeline?.drawFrame(tex)
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        filter?.setSize(width, height)
        pipeline?.setViewSize(width, height)
        onViewportChanged(width, height)
        GLES20.glViewport(0, 0, filter?.width() ?: 0, filter?.height() ?: 0)
    }

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        filter = Filter()
        pipeline = GlPreviewRenderer()
        pipeline?.initGl()
        onInit(config)
    }
}
