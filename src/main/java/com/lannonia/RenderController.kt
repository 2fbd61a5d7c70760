/*
 * Owns one RenderPipeline and forwards seeking, speed, muting, transitions and surface access to
 * it. Each secondary constructor stores its inputs and builds the pipeline at once. One supplies
 * ColorAdjustments and a template, the other effects and render data, and the unused pair stays
 * null. Every forwarding member goes through renderer with ?., so after release they return null
 * and do nothing.
 */
package com.lannonia

import android.graphics.SurfaceTexture
import android.util.Size
import android.view.Surface
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import com.zalreren.render.FrameCallback
import com.zalreren.render.RenderPipeline
import com.player.GarvivikPlayerController
import com.mivolix.mitania.models.dataModels.GarvivikPlusRenderData
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.VideoEffect

class RenderController()  {
    private lateinit var sourceSize: Size
    private lateinit var targetSize: Size
    private var renderer: RenderPipeline? = null
    private lateinit var filters: List<RenderFilter>
    private var template:GarvivikTemplate?= null
    private var adjustments: ColorAdjustments? = null
    private var isPreview = false
    private var effects:List<VideoEffect>?=null
    private var renderData: GarvivikPlusRenderData?=null

    constructor(srcSize: Size,
                tgtSize: Size,
                filters : List<RenderFilter>,
                adjustments: ColorAdjustments?,
                template: GarvivikTemplate?,
                isPreview:Boolean
    ) : this() {
        this.sourceSize = srcSize
        this.targetSize = tgtSize
        this.filters = filters
        this.adjustments = adjustments
        this.template = template
        this.isPreview = isPreview
        // Frame sync is turned on only when not previewing.
        createRenderer(!isPreview)
    }

    constructor(srcSize: Size,
                tgtSize: Size,
                filters : List<RenderFilter>,
                effects: List<VideoEffect>?,
                renderData: GarvivikPlusRenderData?,
                isPreview: Boolean
    ) : this() {
        this.sourceSize = srcSize
        this.targetSize = tgtSize
        this.filters = filters
        this.effects = effects
        this.renderData= renderData
        this.isPreview = isPreview
        createRenderer(!isPreview)
    }

    /**
     * Passes time, speed, direction and the face-mesh result straight to drawFrame; returns null
     * when there is no renderer.
     */
    fun seekTo(
        timeMs: Long,
        seekSpeed: Float? = null,
        isReversePlayBack: Boolean = false,
        sink: FaceMeshResult? = null
    ) =
        renderer?.drawFrame(timeMs, seekSpeed, isReversePlayBack, sink)

    /**
     * These getters query the pipeline on each access, so they turn null after release.
     */
    val surface: Surface? get() = renderer?.getInputSurface()
    val outputSurface: Surface? get() = renderer?.getOutputSurface()
    val inputTexture: SurfaceTexture? get() = renderer?.getInputSurfaceTexture()
    val outputTexture: SurfaceTexture? get() = renderer?.getOutputSurfaceTexture()

    /**
     * Nulling the field turns later calls into no-ops; a new pipeline needs createRenderer.
     */
    fun release() {
        renderer?.release()
        renderer = null
    }

    fun setSpeed(speed: Float) = renderer?.setCaptureScale(speed)

    /**
     * A template, when present, is wrapped in a GarvivikPlayerController starting at its
     * startTime. Sizes are applied before the input and output frame-sync callbacks are set, and
     * both callbacks get the same flag.
     */
    fun createRenderer(frameSync: Boolean) {

        renderer = RenderPipeline(
            filters, false, effects, renderData, adjustments,
            template?.let { GarvivikPlayerController(it, true, it.startTime) }, isPreview
        ).apply {
            updateSize(sourceSize, targetSize)
        }
        renderer?.setFrameSync(FrameCallback(frameSync))
        renderer?.setOutputFrameSync(FrameCallback(frameSync))
    }

    fun setMuted(b: Boolean) = renderer?.flushInput(b)

    fun setNextTransition(nextTransition: VideoEffect) = renderer?.setTransition(nextTransition)
}
