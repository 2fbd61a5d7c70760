/*
 * Composites video frames from two external OES layers, named input and output, each with its own
 * surface, into the default framebuffer and, when capture is enabled, a recorder. A frame starts
 * in drawFrame or drawFrameReversed, which latch the layers' latest images. renderFrame then picks
 * or blends the two textures through the active transition, runs the timeline, the time-windowed
 * user filters in rank order and the Garvivik effects, and draws the result with the compositor.
 * updateSize sets the outputSize that every stage shares, and a transition is usable only if it
 * was registered at construction and then chosen with setTransition.
 */
package com.zalreren.render

import android.opengl.GLES20
import android.util.Size
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import com.nexus.math.DeviceHelper
import com.sj.GarvivikPlusRenderer
import com.camera.filter.FilterPresetType
import com.camera.filter.GlPreviewRenderer
import com.camera.filter.MotionFilter
import com.draterel.texture.LabelTextureLayer
import com.logging.Logger
import com.player.GarvivikPlayerController
import com.lannonia.ColorAdjustments
import com.mivolix.mitania.filters.MediaEffectFilter
import com.mivolix.mitania.filters.TimeProgressFilter
import com.zalreren.ExternalOesFilter
import com.mivolix.mitania.models.dataModels.GarvivikPlusRenderData
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.weltefen.GarvivikTransition
import com.weltefen.ShaderTransition
import com.weltefen.TransitionRenderer

class RenderPipeline(
    private var filters: List<RenderFilter>, private val exportMode: Boolean, transitionEffects: List<VideoEffect>?,
    data: GarvivikPlusRenderData?, private val renderState: ColorAdjustments? = null, private var timeline: GarvivikPlayerController? = null,
    private var captureEnabled: Boolean = false
) {

    /**
     * Both layers get the same flag; which one renderFrame shows depends on the reverse argument.
     */
    private val inputLayer: ExternalOesFilter = ExternalOesFilter(true)
    private val outputLayer: ExternalOesFilter = ExternalOesFilter(true)
    private val compositor: GlPreviewRenderer = GlPreviewRenderer(false).apply { renderState?.let { transform = it } }
    private val recorder: MotionFilter = MotionFilter(false)

    /**
     * Stays 0x0 until updateSize, so effects or transitions sized before then get zero dimensions.
     */
    private var outputSize = Size(0, 0)
    private var garvivikEffects: GarvivikPlusRenderer? = data?.let { GarvivikPlusRenderer(it, exportMode) }
    /**
     * Keyed by VideoEffect equality, so setTransition finds a renderer only for an effect equal to
     * one given at construction; equal duplicates keep the last renderer built.
     */
    private val transitionRenderers: HashMap<VideoEffect, TransitionRenderer> = HashMap()
    private var activeTransition: TransitionRenderer? = null

    init {
        // create a renderer for every transition up front
        transitionEffects?.forEach {
            transitionRenderers[it] = if (it.isGarvivikTransition) GarvivikTransition(it) else ShaderTransition(it)
        }
        // GL objects are initialised here, so the pipeline must be built where GL calls are valid,
        // as PreviewRenderer does in onSurfaceCreated.
        filters.forEach { it.filter?.initGl() }
        timeline?.reset()
        garvivikEffects?.pause()
        recorder.initGl()
        compositor.initGl()
        outputLayer.initGl()
        inputLayer.initGl()
    }

    /**
     * Set once a transition has blended a frame; a later frame with null alpha then releases and
     * clears the active transition.
     */
    private var isTransitioning = false

    fun applyFilters(time: Long, inputTexture: Int): Int {
        var texture = inputTexture
        // TIME entries never draw, and sortedWith is stable, so filters of equal rank keep their
        // list order.
        filters.filter { it.type != "TIME" }.sortedWith(FilterOrderComparator()).forEach {
            val filter = it.filter
            // The window includes both ends; outside it, only a MediaEffectFilter frees its
            // resources, and the texture passes through unchanged.
            if (time < it.startTime || time > it.endTime) {
                if (filter is MediaEffectFilter) filter.releaseAll()
            } else {
                // Shader and transition filters get time relative to their start, e.g. startTime
                // 2000 and time 3500 give 1500. Each type must hold the matching filter class or
                // the cast throws, and any other type needs a non-null filter for the !!.
                texture = when (it.type) {
                    "LABEL" -> {
                        (filter as LabelTextureLayer).selectTexture(texture, time)
                    }
                    "SHADER", "TRANSITION" -> {
                        (filter as TimeProgressFilter).bindAtTime(texture, time - it.startTime)
                    }
                    else -> {
                        filter!!.drawFrame(texture)
                    }
                }
            }
        }
        return texture
    }

    fun renderFrame(time: Long, alpha: Float?, reverse: Boolean): Int {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)


        var activeTexture = inputLayer.getTextureId()
        val fetchedTexture = outputLayer.getTextureId()
        // With an active transition and alpha at most 1, both textures go through it, the output
        // texture first when not reversed and the input first when reversed. Otherwise the output
        // texture is picked if reversed, else the input. E.g. alpha 0.4 without reverse renders
        // (output, input, 0.4); alpha 1.5 keeps the input texture.
        alpha?.let {
            activeTransition?.let {
                if (alpha <= 1f) {
                    if (!isTransitioning) isTransitioning = true
                    if (!reverse) {
                        activeTexture = activeTransition?.render(fetchedTexture, activeTexture, alpha) ?: activeTexture
                    } else {
                        activeTexture = activeTransition?.render(activeTexture, fetchedTexture, alpha) ?: fetchedTexture
                    }
                } else if (reverse) {
                    activeTexture = fetchedTexture
                }
            } ?: {
                if (reverse) activeTexture = fetchedTexture
            }.invoke()
        } ?: let {
            if (isTransitioning) {
                activeTransition?.release()
                activeTransition = null
                isTransitioning = false
            }
            if (reverse) activeTexture = fetchedTexture
        }

        //--- Apply user filters - transitions, effects or filters
        timeline?.let {
            // The timeline frame is fetched at the timeline's own position plus the frame time.
            activeTexture = it.fetchFrame(activeTexture, it.getPositionMs() + time)
        }

        activeTexture = applyFilters(time, activeTexture)
        garvivikEffects?.let {
            activeTexture = it.applyEffects(activeTexture, time)
        }
        // Binding framebuffer 0 makes the compositor draw to the window surface rather than to any
        // framebuffer a filter left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        compositor.drawFrame(activeTexture)

        // The returned texture is the filtered frame before the compositor's transform, and that
        // is what the recorder captures.
        return activeTexture
    }

    fun getInputSurface() = inputLayer.getSurface()
    fun getInputSurfaceTexture() = inputLayer.getSurfaceTexture()

    fun getOutputSurface() = outputLayer.getSurface()
    fun getOutputSurfaceTexture() = outputLayer.getSurfaceTexture()

    fun getFilterState() = compositor.transform

    /**
     * Only the layer that renderFrame will show is latched; the other layer keeps its previous
     * image.
     */
    fun drawFrame(time: Long, alpha: Float?, reverse: Boolean, sink: FaceMeshResult?) {
        reverse.also {
            if (it) outputLayer.updateTexImage() else inputLayer.updateTexImage()
        }
        val texture = renderFrame(time, alpha, reverse)
        if (sink != null && captureEnabled) recorder.drawFrame(sink, texture)
    }

    /**
     * Both layers are latched, since a transition reads both textures.
     */
    fun drawFrameReversed(time: Long, alpha: Float?, reverse: Boolean, sink: FaceMeshResult?) {
        inputLayer.updateTexImage()
        outputLayer.updateTexImage()

        val texture = renderFrame(time, alpha, reverse)
        if (sink != null && captureEnabled) recorder.drawFrame(sink, texture)
    }

    /**
     * Every stage gets the target size, while the source size only feeds the two layers' aspect
     * fit. TimeProgressFilter start times reset to the wall clock on each resize.
     */
    fun updateSize(srcSize: Size, tgtSize: Size) {
        outputSize = tgtSize
        inputLayer.setSize(outputSize)
        outputLayer.setSize(outputSize)
        compositor.setSize(outputSize)
        recorder.setSize(outputSize)
        filters.forEach {
            it.filter?.setSize(outputSize)
            (it.filter as? TimeProgressFilter)?.setStartTime(System.currentTimeMillis())
        }
        timeline?.applySize(outputSize)
        garvivikEffects?.resizeTo(outputSize)

        inputLayer.setAspectRatio(srcSize, outputSize)
        outputLayer.setAspectRatio(srcSize, outputSize)
    }

    fun release() {
        inputLayer.releaseGl()
        outputLayer.releaseGl()
        compositor.releaseGl()
        filters.forEach { it.filter?.releaseGl() }
        timeline?.release()
        garvivikEffects?.release()
        transitionRenderers.values.forEach { it.release() }
        recorder.releaseGl()
    }


    fun flushRecorder() {
        recorder.reinitializeFields()
    }

    fun setSaturation(value: Float) {
        compositor.panX(value)
    }

    fun setContrast(value: Float) {
        compositor.zoomPreview(value)
    }

    fun seekTo(time: Long) {
        // A seek to 1000 or earlier also resets the recorder, e.g. seekTo(800) flushes it but
        // seekTo(1200) only moves the transition.
        if (time <= 1000L) flushRecorder()
        activeTransition?.setTime(time)
    }

    fun setFrameSync(frameSync: FrameListener) {
        inputLayer.setFrameListener(frameSync)
    }

    fun setCaptureScale(scale: Float) {
        // Resetting first discards the recorder's state whenever the scale changes.
        recorder.reset()
        recorder.setOffsetGain(scale)
    }

    fun setOutputFrameSync(frameSync: FrameListener) {
        outputLayer.setFrameListener(frameSync)
    }

    fun setViewport(x: Float, y: Float, width: Int, height: Int) {
        compositor.panPreview(x, y, width, height)
    }

    fun updateGarvivikEffects(data: GarvivikPlusRenderData?, exportMode: Boolean) {
        // The old renderer is released before its replacement is built paused and sized to the
        // current outputSize; null data leaves no effects.
        garvivikEffects?.release()
        garvivikEffects = data?.let {
            GarvivikPlusRenderer(data, exportMode).apply {
                pause()
                resizeTo(outputSize)
            }
        }
    }

    fun updateFilters(updatedFilters: List<RenderFilter>) {
        // Old filters are released even if the same objects appear in the new list; those are
        // initialised again below.
        filters.forEach {
            it.filter?.releaseGl()
        }
        updatedFilters.filter { it.type != "TIME" }.forEach {
            // A FILTER entry without a filter gets one from FilterPresetType by its typeValue.
            if (it.type == "FILTER" && it.filter == null) it.filter = FilterPresetType.createByName(it.typeValue, true)
            it.filter?.initGl()
            it.filter?.setSize(outputSize)
            DeviceHelper.assertDebug(it.filter != null)
        }
        // The stored list keeps TIME entries, which were not initialised and which applyFilters
        // skips.
        filters = updatedFilters.toList()
    }

    fun flushInput(reverse: Boolean) {
        // Latches one layer without drawing, choosing the same layer as drawFrame.
        if (reverse) outputLayer.updateTexImage() else inputLayer.updateTexImage()
    }

    fun setTransition(transition: VideoEffect) {
        // The previous transition is released, and the new one is released, prepared and sized to
        // outputSize, so it starts fresh even if it was used before.
        activeTransition?.release()
        isTransitioning = false
        activeTransition = transitionRenderers[transition]
        activeTransition?.let {
            it.release()
            it.prepare()
            it.onSizeChanged(outputSize.width, outputSize.height)
        }
        if (activeTransition == null) Logger.d("no transition pre initialized for this type of $transition")
    }

    // Draw order: filters, shaders, overlays, transitions, labels
    class FilterOrderComparator : Comparator<RenderFilter> {
        /**
         * Ranks by type, with unknown types at 0, so e.g. a LABEL (4) compared with a FILTER (0)
         * sorts after it.
         */
        override fun compare(o1: RenderFilter, o2: RenderFilter) =
            compareValues(
                when (o1.type) {
                    "SHADER" -> 1
                    "OVERLAY" -> 2
                    "TRANSITION" -> 3
                    "LABEL" -> 4
                    else -> 0
                },
                when (o2.type) {
                    "SHADER" -> 1
                    "OVERLAY" -> 2
                    "TRANSITION" -> 3
                    "LABEL" -> 4
                    else -> 0
                }
            )
    }
}
