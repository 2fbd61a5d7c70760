/*
 * Drives preview rendering for a GLSurfaceView. RenderManager is created only in onSurfaceCreated,
 * once the GL context exists; the listener then receives both video surfaces, and each onDrawFrame
 * renders at the Timer's position. isOddSegment and transitionProgress are read on every frame, so
 * setting them chooses the current segment and the blend amount. Calls to updateFilters or
 * updateTransition made before the surface exists are dropped.
 */
package com.mivolix.mitania.videoProcessing.channelanimations.animation

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.view.Surface

import com.mivolix.mitania.models.responseModels.RenderFilter

import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class VideoPreviewRenderer(val effects: List<RenderFilter>) : GLSurfaceView.Renderer {

    private var renderManager: RenderManager? = null

    var isOddSegment = false
    val timer = Timer()

    private var listener : Listener? = null

    interface Listener {
        fun onSurfaceAvailable(surface1 : Surface?, surface2 : Surface?)
        fun onFrameDrawn()
    }

    /**
     * Passed as the progress on every frame; null makes RenderManager skip the transition.
     */
    var transitionProgress : Float? = 1f

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun seekTo(time : Long) {
        timer.seekTo(time)
    }
    fun playPause(playWhenReady: Boolean) {
        timer.playWhenReady = playWhenReady
    }

    fun updateFilters(filters: List<RenderFilter>) {
        renderManager?.updateFilters(filters)
    }

    fun updateTransition(transitionPath : String){
        renderManager?.updateTransition(transitionPath)
    }

    override fun onDrawFrame(gl: GL10?) {
        renderManager?.onDrawFrameForPreview(timer.getCurrentTime(), transitionProgress, isOddSegment)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        renderManager?.onSurfaceChanged(width, height)
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT or GL10.GL_DEPTH_BUFFER_BIT)

        // A mutable copy means later updateFilters calls do not change the effects list.
        renderManager = RenderManager(effects.toMutableList())
        renderManager?.onSurfaceCreated()
        // Both video streams report frames through the same listener callback.
        renderManager?.setFrameSync1(RenderFrameSync {
            listener?.onFrameDrawn()
        })
        renderManager?.setFrameSync2(RenderFrameSync {
            listener?.onFrameDrawn()
        })

        listener?.onSurfaceAvailable(renderManager?.surface1, renderManager?.surface2)
    }

    /**
     * Clearing the listener stops any later frame callbacks from reaching the caller.
     */
    fun release(){
        renderManager?.release()
        renderManager = null
        listener = null
    }

}
