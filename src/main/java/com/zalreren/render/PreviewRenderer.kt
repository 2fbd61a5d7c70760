/*
 * Drives a GLSurfaceView frame by frame through a RenderPipeline, which it creates on the GL
 * thread in onSurfaceCreated and sizes in onSurfaceChanged. Each constructor picks where setup
 * data comes from: a SegmentWrapper for filters, transitions and effects, a fixed source size for
 * aspect fitting, or a plain transition list. Until onSurfaceCreated runs, and again after
 * release, every delegating setter is a no-op because the pipeline is null. The listener is told
 * the pipeline's input and output surfaces, then their surface textures with the view size, then
 * each drawn frame.
 */
package com.zalreren.render

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.Size
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import com.logging.Logger
import com.lannonia.ColorAdjustments
import com.mivolix.mitania.models.dataModels.GarvivikPlusRenderData
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.responseModels.VideoEffect
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

class PreviewRenderer : GLSurfaceView.Renderer {

    private var sourceSize: Size? = null

    private var segmentWrapper: SegmentWrapper? = null

    private var listener: PreviewListener? = null

    /**
     * Passed to RenderPipeline as its exportMode flag; only the transition-list constructor sets
     * it to false.
     */
    private var applyTransitions = true

    private var transitions: List<VideoEffect>? = null

    /**
     * Handed to the pipeline as the transition alpha on every frame; a null value also lets both
     * frame callbacks notify the listener.
     */
    private var playbackSpeed: Float? = null

    private var viewSize: Size? = null
    /**
     * Forwarded to the recorder only when the pipeline was built with recordEnabled true.
     */
    private var captureSink: FaceMeshResult? = null
    private var pipeline: RenderPipeline? = null
    private var playing: Boolean = false
    private var frameTime = 0L
    private var recordEnabled = false

    constructor()

    constructor(segmentWrapper: SegmentWrapper, listener: PreviewListener, recordEnabled: Boolean) : this() {
        this.segmentWrapper = segmentWrapper
        this.listener = listener
        this.recordEnabled = recordEnabled
    }

    /**
     * This size becomes the source size for aspect fitting; the other constructors fall back to
     * the view size.
     */
    constructor(size: Size, listener: PreviewListener) : this() {
        this.sourceSize = size
        this.listener = listener
    }

    constructor(transitions: List<VideoEffect>?, listener: PreviewListener) : this() {
        this.transitions = transitions
        this.listener = listener
        applyTransitions = false
    }

    fun getPlaybackSpeed() = playbackSpeed

    fun getRenderState() : ColorAdjustments? = pipeline?.getFilterState()

    /**
     * The listener is dropped too, so a later onSurfaceCreated would build a pipeline but notify
     * nobody.
     */
    fun release() {
        pipeline?.release()
        pipeline = null
        listener = null
    }

    fun flush() {
        pipeline?.flushRecorder()
    }

    fun setSaturation(value: Float) {
        pipeline?.setSaturation(value)
    }

    fun setContrast(value: Float) {
        pipeline?.setContrast(value)
    }

    fun seekTo(time: Long) {
        pipeline?.seekTo(time)
    }

    fun setCaptureSink(sink: FaceMeshResult?) {
        captureSink = sink
    }

    fun setMotionAlpha(alpha: Float) {
        pipeline?.setCaptureScale(alpha)
    }

    fun setPlaying(value: Boolean) {
        playing = value
    }

    fun setFrameTime(time: Long) {
        frameTime = time
    }

    fun setPlaybackSpeed(speed: Float?) {
        playbackSpeed = speed
    }

    fun setViewport(x: Float, y: Float, width: Int, height: Int) {
        pipeline?.setViewport(x, y, width, height)
    }

    fun updateGarvivikEffects(data: GarvivikPlusRenderData?, exportMode: Boolean) {
        pipeline?.updateGarvivikEffects(data, exportMode)
    }

    fun updateFilters(filters: List<RenderFilter>) {
        pipeline?.updateFilters(filters)
    }

    fun updateTransition(nextTransition: VideoEffect) {
        Logger.tag("PREVIEW_PLAYER").log("updateTransition $nextTransition")
        pipeline?.setTransition(nextTransition)
    }

    /**
     * playbackSpeed goes in as the transition alpha and playing as the reverse flag, so while
     * playing the pipeline shows the output layer's texture, or passes both textures through the
     * active transition when the alpha is at most 1.
     */
    override fun onDrawFrame(gl: GL10?) {
        pipeline?.drawFrameReversed(frameTime, playbackSpeed, playing, captureSink)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        viewSize = Size(width, height)
        // With no fixed source size, the view size is used for both, e.g. a 1080x1920 surface maps
        // 1080x1920 onto itself.
        pipeline?.updateSize(sourceSize ?: Size(width, height), viewSize!!)
        listener?.onTexturesReady(
            pipeline?.getInputSurfaceTexture(),
            pipeline?.getOutputSurfaceTexture(),
            viewSize!!
        )
    }

    override fun onSurfaceCreated(
        gl: GL10?,
        config: EGLConfig?
    ) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        val filters = segmentWrapper?.getVideoFiltersForRendering(false) ?: listOf()
        // mapNotNull never yields null, so the constructor's transition list is used only when
        // there is no SegmentWrapper.
        val transitions = segmentWrapper?.segments?.mapNotNull { it.renderTransition } ?: this.transitions
        val garvivikEffects = segmentWrapper?.fetchGarvivikPlusEffects()

        pipeline = RenderPipeline(filters, applyTransitions, transitions, garvivikEffects, captureEnabled = recordEnabled).apply {
            // 0.3 is the capture scale when no wrapper supplies motionTrackingAlpha;
            // setMotionAlpha can change it later.
            setCaptureScale(segmentWrapper?.motionTrackingAlpha ?: 0.3f)
            // Input-layer frames notify the listener when no speed is set or playback is paused,
            // and output-layer frames when no speed is set or playback is running, so with a speed
            // set only the layer being shown reports.
            setFrameSync(FrameCallback {
                if (playbackSpeed == null || !this@PreviewRenderer.playing) listener?.onFrameDrawn()
            })
            setOutputFrameSync(FrameCallback {
                if (playbackSpeed == null || this@PreviewRenderer.playing) listener?.onFrameDrawn()
            })
        }

        // Surfaces are reported here, and their surface textures later in onSurfaceChanged once
        // sizes are known.
        listener?.onSurfacesCreated(pipeline?.getInputSurface(), pipeline?.getOutputSurface())
    }
}
