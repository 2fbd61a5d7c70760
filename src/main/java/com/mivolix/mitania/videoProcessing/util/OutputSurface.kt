package com.mivolix.mitania.videoProcessing.util

import android.opengl.GLES20
import android.view.Surface
import com.mivolix.mitania.helpers.readText
import com.mivolix.mitania.models.responseModels.RenderFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.GlPreview
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter
import com.mivolix.mitania.videoProcessing.channelanimations.animation.RenderFrameSync
import com.mivolix.mitania.videoProcessing.transitions.TransitionFilter
import kotlin.math.max
import kotlin.math.min

/**
 * The decoders' side of EncodeVideo: two decoder output Surfaces (surface1 for even segments,
 * surface2 for odd ones, so two overlapping segments feed separate textures), composed with the
 * transition between them and the time-ranged filters into the current EGL surface (the
 * encoder's input surface) at the target size. The source is scaled to cover the target.
 * Every call needs the encoder's EGL context current on the calling thread.
 */
class OutputSurface(
    private val sourceWidth: Int,
    private val sourceHeight: Int,
    private val targetWidth: Int,
    private val targetHeight: Int,
    private val filters: List<RenderFilter>
) {
    private var videoFilter1: GlPreview? = null
    private var videoFilter2: GlPreview? = null
    private var transitionFilter: TransitionFilter? = null
    private var outputFilter: GlFilter? = null

    val surface1: Surface?
        get() = videoFilter1?.getSurface()

    val surface2: Surface?
        get() = videoFilter2?.getSurface()

    fun setup() {
        videoFilter1 = createVideoFilter()
        videoFilter2 = createVideoFilter()
        // Draws the composed texture into the window surface (framebuffer 0).
        outputFilter = GlFilter().apply { setup() }
        filters.forEach {
            it.filter?.setup()
            it.filter?.setFrameSize(targetWidth, targetHeight)
        }
        GLES20.glViewport(0, 0, targetWidth, targetHeight)
    }

    /**
     * Each decoder surface draws into its own frame buffer. Its frame sync waits for the frame
     * the decoder just released (SurfaceTimedOut after 5 seconds).
     */
    private fun createVideoFilter() = GlPreview(enableSaveFrameBuffer = true).apply {
        setup()
        setFrameSync(RenderFrameSync(true))
        scalePreview(sourceWidth, sourceHeight, targetWidth, targetHeight)
        setFrameSize(targetWidth, targetHeight)
    }

    /**
     * The transition shader is read from the file at shaderPath; a null path leaves no transition.
     */
    fun updateTransition(shaderPath: String?) {
        transitionFilter?.release()
        transitionFilter = shaderPath?.let { path ->
            TransitionFilter(readText(path)).apply {
                setup()
                setFrameSize(targetWidth, targetHeight)
            }
        }
    }

    /**
     * Latches the next frame of the odd (surface2) or even (surface1) segment without drawing.
     */
    fun updateTex(isOdd: Boolean) {
        if (isOdd) {
            videoFilter2?.updateTex()
        } else {
            videoFilter1?.updateTex()
        }
    }

    /**
     * Latches the segment's new frame and draws the output frame: without a transition the
     * segment's own texture, with one both textures mixed at progress (clamped to 0..1); then the
     * filters whose startTime..endTime contains timeMs.
     */
    fun drawImage(timeMs: Long, progress: Float, isOdd: Boolean) {
        updateTex(isOdd)
        var texture1 = videoFilter1?.draw() ?: -1
        val texture2 = videoFilter2?.draw() ?: -1
        val transition = transitionFilter
        texture1 = if (transition == null) {
            if (isOdd) texture2 else texture1
        } else {
            transition.draw(texture1, texture2, min(max(progress, 0f), 1f), isOdd)
        }
        val texture = drawFilters(timeMs, texture1)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glViewport(0, 0, targetWidth, targetHeight)
        outputFilter?.draw(texture)
    }

    /**
     * Filters run in list order, each taking the previous texture.
     */
    private fun drawFilters(timeMs: Long, inputTexture: Int): Int {
        var texture = inputTexture
        for (renderFilter in filters) {
            if (timeMs >= renderFilter.startTime && timeMs <= renderFilter.endTime) {
                texture = renderFilter.filter?.draw(texture) ?: texture
            }
        }
        return texture
    }

    fun release() {
        videoFilter1?.release()
        videoFilter2?.release()
        transitionFilter?.release()
        outputFilter?.release()
        filters.forEach { it.filter?.release() }
        videoFilter1 = null
        videoFilter2 = null
        transitionFilter = null
        outputFilter = null
    }
}
