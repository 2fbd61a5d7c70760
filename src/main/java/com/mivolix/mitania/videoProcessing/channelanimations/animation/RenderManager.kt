/*
 * Composes each output frame from two video streams: each GlPreview exposes a Surface for a
 * decoder to write into and yields a texture, an optional TransitionFilter blends or selects
 * between the two, the result passes through the time-windowed RenderFilter chain, and
 * previewFilter draws it to the default framebuffer. onSurfaceCreated must run first on the GL
 * thread, because the surfaces, frame syncs and video textures are all null until then.
 * onSurfaceChanged stores width and height so that filters and transitions added later get the
 * same size.
 */
package com.mivolix.mitania.videoProcessing.channelanimations.animation

import android.opengl.GLES20
import android.view.Surface

import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.readText
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.models.responseModels.FilterType
import com.mivolix.mitania.models.responseModels.RenderFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.GlPreview
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.effect.GlShaderEffect
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.effect.GlTransitionEffect
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.CanvasFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter
import com.mivolix.mitania.videoProcessing.transitions.TransitionFilter
import kotlin.math.max
import kotlin.math.min

class RenderManager(val filters: MutableList<RenderFilter>) {

    private var videoFilter1: GlPreview? = null
    private var videoFilter2: GlPreview? = null
    private var transitionFilter: TransitionFilter? = null
    private var previewFilter: GlFilter? = null

    private var width = 0
    private var height = 0

    /**
     * Feeds the texture through each filter whose inclusive startTime..endTime window contains
     * time, in list order, with each output becoming the next input; an empty list or no active
     * filter returns inputTexture unchanged. Shader and transition effects get time relative to
     * the window start, so startTime 2000 and time 3000 give 1000, while labels get the absolute
     * time.
     */
    private fun drawFilters(time: Long, inputTexture: Int) : Int {
        var texture = inputTexture
        for(x in filters) {
            if(time >= x.startTime && time <= x.endTime) {
                val glFilter = x.filter
                if(x.type == FilterType.SHADER.name)
                    texture = (glFilter as GlShaderEffect).draw(texture, time - x.startTime)
                else if(x.type == FilterType.TRANSITION.name)
                    texture = (glFilter as GlTransitionEffect).draw(texture,  time - x.startTime)
                else if(x.type == FilterType.LABEL.name)
                    texture = (glFilter as CanvasFilter).draw(texture, time)
                else if(x.type == FilterType.FILTER.name)
                    texture = (glFilter as GlFilter).draw(texture)
                else
                    texture = (glFilter as GlFilter).draw(texture)
            }
        }
        return texture
    }

    /**
     * A missing video leaves its texture at -1. Progress is clamped to 0..1 before blending, so
     * 1.4 becomes 1, and isOdd tells the transition which segment is current.
     */
    private fun drawFrame(time: Long, progress: Float?, isOdd: Boolean){

        var texture1 = -1
        var texture2 = -1
        val v1 = videoFilter1
        val v2 = videoFilter2
        val filter = transitionFilter

        if(v1 != null)
            texture1 = v1.draw()
        if(v2 != null)
            texture2 = v2.draw()

        if(progress == null || transitionFilter == null){
            // Without a transition, odd segments show the second video
            if(isOdd)
                texture1 = texture2
        } else {
            val val_progress = min(max(progress, 0f), 1f)
            texture1 = filter?.draw(texture1, texture2, val_progress, isOdd) ?: texture1
        }

        texture2 = drawFilters(time, texture1)

        // Binding framebuffer 0 makes previewFilter draw to the default framebuffer of the current
        // surface, whatever the filters left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,
                0)
        previewFilter?.draw(texture2)

    }

    /**
     * Only the current segment's video is advanced, so the other stream keeps its last frame; the
     * preview path advances both.
     */
    fun onDrawFrameForEncode(time: Long, progress: Float?, isOdd: Boolean) {

        if (isOdd) {
            videoFilter2?.updateTex()
        } else {
            videoFilter1?.updateTex()
        }
        drawFrame(time, progress, isOdd)
    }

    fun onDrawFrameForPreview(time: Long, progress: Float?, isOdd: Boolean) {
        videoFilter1?.updateTex()
        videoFilter2?.updateTex()
        drawFrame(time, progress, isOdd)
    }

    /**
     * Shader and transition effects are also stamped with the current wall-clock time; other
     * filter types only get the size.
     */
    fun onSurfaceChanged(width: Int, height: Int) {
        this.width = width
        this.height = height
        videoFilter1?.setFrameSize(width, height)
        videoFilter2?.setFrameSize(width, height)
        transitionFilter?.setFrameSize(width, height)
        previewFilter?.setFrameSize(width, height)
        filters.forEach {
            it.filter?.setFrameSize(width, height)
        }
        filters.forEach {
            when (val glFilter = it.filter) {
                is GlShaderEffect -> {
                    glFilter.setTime(System.currentTimeMillis())
                }
                is GlTransitionEffect -> {
                    glFilter.setTime(System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * No transition is built here, so until updateTransition runs, drawFrame picks one video by
     * isOdd.
     */
    fun onSurfaceCreated() {
        videoFilter1 = GlPreview(enableSaveFrameBuffer = true).apply {
            setup()
        }
        videoFilter2 = GlPreview(enableSaveFrameBuffer = true).apply {
            setup()
        }
        previewFilter = GlFilter().apply {
            setup()
        }
        filters.forEach {
            it.filter?.setup()
        }
    }

    /**
     * Both surfaces are null until onSurfaceCreated has built the GlPreview objects.
     */
    val surface1 : Surface?
        get() {
            return videoFilter1?.getSurface()
        }
    val surface2 : Surface?
        get() {
            return videoFilter2?.getSurface()
        }

    fun onSurfaceUpdated(x: Int, y:Int, width : Int, height : Int) {
        videoFilter1?.onSurfaceUpdated(x, y, width, height)
        videoFilter2?.onSurfaceUpdated(x, y, width, height)
        transitionFilter?.onSurfaceUpdated(x, y, width, height)
    }

    fun release() {
        videoFilter1?.release()
        videoFilter2?.release()
        transitionFilter?.release()
        previewFilter?.release()
        filters.forEach {
            it.filter?.release()
        }
    }

    /**
     * If called before onSurfaceCreated, this returns null and stores no sync.
     */
    fun setFrameSync1(frameSync : FrameSync) = videoFilter1?.setFrameSync(frameSync)

    fun setFrameSync2(frameSync : FrameSync) = videoFilter2?.setFrameSync(frameSync)

    /**
     * Old filters are released before the new ones are set up, so an entry that is in both lists
     * is released and then set up again. FILTER entries without a filter get one built from
     * typeValue. Each entry is sized with the stored width and height, which are 0 before the
     * first onSurfaceChanged.
     */
    fun updateFilters(updatedFilters: List<RenderFilter>) {
        filters.forEach { x ->
            x.filter?.release()
        }
        updatedFilters.forEach { x ->
            if(x.type == FilterType.FILTER.name && x.filter == null){
                x.filter = VideoFilter.get(x.typeValue, true)
            }
            x.filter?.setup()
            x.filter?.setFrameSize(width, height)
            SystemUtils.assert(x.filter != null)
        }
        filters.clearAndAddAll(updatedFilters)
    }

    /**
     * Advances one segment's video the same way onDrawFrameForEncode does, but without drawing.
     */
    fun updateTex(isOdd: Boolean){
        if(isOdd){
            videoFilter2?.updateTex()
        }
        else {
            videoFilter1?.updateTex()
        }
    }

    /**
     * Reads the shader source at transitionPath, releases the old transition, and sizes the new
     * one to the stored dimensions.
     */
    fun updateTransition(transitionPath : String){
        transitionFilter?.release()
        transitionFilter = TransitionFilter(readText(transitionPath))
        transitionFilter?.setup()
        transitionFilter?.setFrameSize(width, height)
    }

}
