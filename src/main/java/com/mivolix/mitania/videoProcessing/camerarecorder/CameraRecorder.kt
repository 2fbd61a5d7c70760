/*
 * Connects a GL preview renderer, a camera engine that runs on its own thread, and the encoders
 * that write the recording. When the renderer reports a new SurfaceTexture, any running engine is
 * stopped and a Camera2Engine is started on that texture, then the preview is requested through
 * the engine's CameraHandler. start builds a muxer, a video encoder that the renderer feeds and,
 * unless muted, an audio encoder. stop detaches them again, stopping the video encoder on the GL
 * thread. Callbacks that come from other threads reach the listener through the main-thread
 * handler.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder

import android.graphics.SurfaceTexture
import android.opengl.GLSurfaceView
import android.os.Handler
import android.os.Looper
import android.util.Size
import com.camera.filter.GlPreviewRenderer as EffectRenderer
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.MediaAudioEncoder
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.MediaMuxerCaptureWrapper
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.MediaVideoEncoder
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.Speed
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.BRollPictureRenderer
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.GlPreviewRenderer
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter
import timber.log.Timber

/**
 * The camera screen's recorder: shows the camera preview in [glSurfaceView] through the preview
 * renderer (filter, effect, b-roll picture and pip layers) and records what it shows to a file,
 * with the microphone unless muted. Camera requests run on the camera engine's thread.
 */
class CameraRecorder(
    private var cameraRecordListener: CameraRecordListener?,
    private val glSurfaceView: GLSurfaceView,
    private val fileWidth: Int,
    private val fileHeight: Int,
    private val cameraWidth: Int,
    private val cameraHeight: Int,
    private var lensFacing: LensFacing,
    private val videoBitrate: Int
) {
    /**
     * The preview listener and the muxer's completion callback post through this, so
     * cameraRecordListener is always called on the main thread from those paths.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val previewRenderer = GlPreviewRenderer(glSurfaceView)
    private var cameraEngine: CameraEngine? = null
    /**
     * This is null until the first surface exists and again after stopCamera. While it is null,
     * every camera request below does nothing.
     */
    private var cameraHandler: CameraHandler? = null
    private var videoEncoder: MediaVideoEncoder? = null
    private var audioEncoder: MediaAudioEncoder? = null
    /**
     * It is volatile because isStarted may be read from other threads. It guards start and stop
     * against running twice.
     */
    @Volatile
    private var started = false

    private val previewListener = object : CameraEngine.OnStartPreviewListener {
        // This runs on the engine thread and gives the renderer the preview size the engine
        // actually opened.
        override fun onStart(size: Size, flashSupport: Boolean) {
            previewRenderer.onStartPreview(size.width, size.height)
            mainHandler.post { cameraRecordListener?.onGetFlashSupport(flashSupport) }
        }

        override fun onError(e: Exception) {
            mainHandler.post { cameraRecordListener?.onError(e) }
        }
    }

    init {
        // Every surface the renderer creates restarts the camera, so the engine is always bound to
        // the latest texture.
        previewRenderer.setSurfaceCreateListener { surfaceTexture -> startCamera(surfaceTexture) }
    }

    private fun startCamera(surfaceTexture: SurfaceTexture) {
        // The old engine is told to stop before the new one opens the camera.
        stopCamera()
        val engine = Camera2Engine(cameraRecordListener, previewListener, surfaceTexture, lensFacing)
        engine.start()
        cameraEngine = engine
        // The preview is requested only if the engine already has a handler. Otherwise no preview
        // starts and later requests are dropped.
        cameraHandler = engine.handler?.also { it.startPreview(cameraWidth, cameraHeight) }
    }

    private fun stopCamera() {
        // stopThread is posted, so the old engine stops and releases after its queued requests
        // have run, while the references here are cleared at once.
        cameraHandler?.stopThread()
        cameraHandler = null
        cameraEngine = null
    }

    /**
     * Where the pip video is (0 without one).
     */
    val seekTime: Long
        get() = previewRenderer.seekTime

    fun isStarted() = started

    fun setFilter(filter: GlFilter?) = previewRenderer.setGlFilter(filter)

    fun setEffect(effect: EffectRenderer?) = previewRenderer.setGlEffect(effect)

    fun setPipRenderer(renderer: PipRenderer?) = previewRenderer.setPipRenderer(renderer)

    fun setBrollPicRenderer(renderer: BRollPictureRenderer?) = previewRenderer.setBrollPicRenderer(renderer)

    fun savePipState() = previewRenderer.savePipState()

    fun switchPipPreview() = previewRenderer.switchPipPreview()

    fun selectPip(x: Float, y: Float, onPipSelected: Runnable) = previewRenderer.selectPip(x, y, onPipSelected)

    fun translatePip(dx: Float, dy: Float) = previewRenderer.translatePip(dx, dy)

    fun scalePip(scaleFactor: Float) = previewRenderer.scalePip(scaleFactor)

    fun rotatePip(degrees: Float) = previewRenderer.rotatePip(degrees)

    fun resetPipVideo() = previewRenderer.resetPipVideo()

    fun focusPip(onFocus: () -> Unit, x: Float, y: Float) = previewRenderer.focusPip(onFocus, x, y)

    fun isReactForegroundSelected(x: Float, y: Float) = previewRenderer.isReactForegroundSelected(x, y)

    fun onSingleTap() = previewRenderer.onSingleTap()

    fun changeManualFocusPoint(x: Float, y: Float, width: Int, height: Int) {
        cameraHandler?.changeManualFocusPoint(x, y, width, height)
    }

    fun applyZoom(zoom: Float) {
        cameraHandler?.applyZoom(zoom)
    }

    fun applyExposure(exposure: Int) {
        cameraHandler?.applyExposure(exposure)
    }

    fun switchFacing() {
        // lensFacing is flipped here as well, so the next startCamera opens the side the engine
        // switched to.
        lensFacing = if (lensFacing == LensFacing.BACK) LensFacing.FRONT else LensFacing.BACK
        cameraHandler?.switchFacing()
    }

    fun switchFlashMode() {
        cameraHandler?.switchFlashMode()
    }

    /**
     * Starts recording into [filePath] at [speed]; nothing happens without a path or while
     * already recording.
     */
    fun start(filePath: String?, speed: Speed, muted: Boolean) {
        if (started || filePath == null) return
        try {
            // The second argument is 1 when muted and 2 otherwise, matching whether an audio
            // encoder is added. The completion callback is reposted to the main thread.
            val muxer = MediaMuxerCaptureWrapper(filePath, if (muted) 1 else 2) {
                mainHandler.post { cameraRecordListener?.onRecordComplete() }
            }
            // The speed factor goes to both the video and the audio encoder.
            val video = MediaVideoEncoder(muxer, fileWidth, fileHeight, videoBitrate, speed.getXFactor())
            video.prepare()
            videoEncoder = video
            if (!muted) {
                audioEncoder = MediaAudioEncoder(muxer, speed.getXFactor()).also { it.startRecording() }
            }
            // The renderer is given the encoder before recording is switched on, so it never
            // records without a target.
            previewRenderer.setVideoEncoder(video)
            previewRenderer.setRecording(true)
            cameraHandler?.recordingStart()
            // started is set only after every step has succeeded, so a failed start leaves the
            // recorder able to start again.
            started = true
            cameraRecordListener?.onRecordStart()
        } catch (e: Exception) {
            // The catch undoes the renderer state and stops any prepared video encoder on the GL
            // thread, then reports the error to the listener directly.
            Timber.e(e)
            previewRenderer.setRecording(false)
            previewRenderer.setVideoEncoder(null)
            val video = videoEncoder
            videoEncoder = null
            glSurfaceView.queueEvent { video?.stopRecording() }
            cameraRecordListener?.onError(e)
        }
    }

    /**
     * Stops recording; with [alignImagePath] the last shown frame is saved there first.
     */
    fun stop(alignImagePath: String?) {
        if (!started) return
        // started is cleared first, so a second stop returns at once.
        started = false
        // The frame is saved before recording is switched off.
        if (alignImagePath != null) previewRenderer.saveCurrentBitmap(alignImagePath)
        previewRenderer.setRecording(false)
        previewRenderer.setVideoEncoder(null)
        val video = videoEncoder
        videoEncoder = null
        // The encoder is stopped on the GL thread through queueEvent, after the renderer has let
        // go of it.
        glSurfaceView.queueEvent { video?.stopRecording() }
        audioEncoder?.stopRecording()
        audioEncoder = null
        cameraHandler?.recordingStop()
    }

    /**
     * Frees the preview's GL objects and closes the camera.
     */
    fun release() {
        // The renderer is released before the camera thread is told to stop.
        previewRenderer.release()
        stopCamera()
    }

    /**
     * Drops the listener, so no callback reaches a screen that is gone.
     */
    fun cleanUp() {
        cameraRecordListener = null
        // The engine got the listener when it was built, so it must be cleared there as well.
        cameraEngine?.cameraRecordListener = null
    }
}
