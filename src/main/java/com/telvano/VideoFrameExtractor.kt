/*
 * Decodes a video file into an external OES texture and draws it as a quad through a shader. It
 * can either drive MediaCodec with a MediaExtractor or let ExoPlayer render into the same Surface.
 * initGl must run first: it creates the texture, SurfaceTexture and Surface, then starts the
 * decoder or the player. In MediaCodec mode, codec callbacks on a per-run HandlerThread, the
 * SurfaceTexture frame listener and drawFrame on the GL thread hand frames off under frameLock, so
 * the decoder renders a new frame only after drawFrame has latched the previous one. loopCount
 * counts drawn frames against maxLoops; at end of stream or when that budget is spent, the decoder
 * is released and, if loop is set, restarted from startTime.
 */
package com.telvano

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import com.nexus.math.EffectType
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonNumber
import com.nexus.math.addJsonString
import com.mivolix.mitania.helpers.createOESTexture
import com.nexus.math.fileExists
import com.nexus.math.isCodecConfig
import com.nexus.math.isEndOfStream
import com.nexus.math.prepare
import com.nexus.math.releaseGraceFully
import com.nexus.math.runOnPlayerThread
import com.weltefen.GlShaderEffect
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.zalreren.GlHelper
import com.google.gson.JsonObject
import com.logging.Logger
import com.lannonia.CodecHelper
import com.lannonia.MediaCodecHandler
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.helpers.ShaderRetriever
import java.util.concurrent.ExecutorService

/**
 * startTime is in milliseconds. maxLoops is compared with loopCount, which counts drawn frames,
 * and Int.MAX_VALUE means run to end of stream. useMediaCodec picks the decoder over ExoPlayer,
 * while executor and useDecoderHandler choose where the decoder is started.
 */
class VideoFrameExtractor(
    private val filePath: String,
    private val maxLoops: Int,
    private val startTime: Long,
    private val volume: Float,
    private val loop: Boolean,
    private val sourceName: String,
    private val useMediaCodec: Boolean,
    shaderFlag: Boolean,
    private val playWhenReady: Boolean,
    private val useDecoderHandler: Boolean,
    private val executor: ExecutorService?,
    private val alpha: Boolean
) : GlShaderEffect(
    ShaderRetriever.getShaderString(EffectType.default_vertex),
    ShaderRetriever.getShaderString(EffectType.video_frame_extractor), shaderFlag
), SurfaceTexture.OnFrameAvailableListener {

    companion object {
        /**
         * Created on the first read of handler and shared by all instances, so decoders started
         * through it begin one after another; nothing here quits the thread.
         */
        private val decoderHandler = lazy {
            val thread = HandlerThread("decoder-init-handler-thread")
            thread.start()
            Handler(thread.looper)
        }

        /**
         * Shared handler on which decoders are started.
         */
        val handler: Handler
            get() {
                return decoderHandler.value
            }
    }

    /**
     * Record of decoder progress (track index, callback flags, format, errors), attached to
     * non-fatal reports so a failure shows how far decoding got.
     */
    private val analytics = JsonObject()

    /**
     * Guards creating and releasing the ExoPlayer, separately from frameLock.
     */
    private val playerLock = Object()
    private var player: ExoPlayer? = null
    /**
     * Player errors go to logFileError, which adds whether the file exists and the decoder state.
     */
    private val playerListener: PlayerEventListener = object : PlayerEventListener() {
        public override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            logFileError(error)
        }
    }

    /** Synchronization between MediaCodec callbacks and draw method..  */
    @Volatile
    private var pendingFrames = 0

    /**
     * Created in initGl. The codec or player renders into surface, which wraps surfaceTexture, so
     * both must exist before startVideoDecode or startPlayer configures output.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var extractor: MediaExtractor? = null
    private var codec: MediaCodec? = null
    private var codecCallback: MediaCodec.Callback? = null
    /**
     * One per decode run; codec callbacks run on it, and it is quit in releaseDecodeResource.
     */
    private var decodeThread: HandlerThread? = null
    /**
     * onFrameAvailable must arrive off the GL thread: drawFrame waits on frameLock there until
     * this listener raises pendingFrames, so delivering it on that same thread could never wake
     * it.
     */
    private var frameListenerThread: HandlerThread? = null
    /**
     * True while no codec is running, both before the first configure and after every release.
     * Waits in drawFrame and onOutputBufferAvailable end once it is set.
     */
    @Volatile
    private var released = true
    @Volatile
    private var endOfStream = false
    @Volatile
    private var loopCount = 0
    @Volatile
    private var currentFrame = 0
    /**
     * False from the moment a buffer is rendered until onFrameAvailable reports it, so the decoder
     * never renders a second frame before the first arrives.
     */
    @Volatile
    private var frameAvailable = true
    /**
     * Read once at construction; setTargetSize uses its aspect ratio.
     */
    private var videoSize = CodecHelper.getVideoSize(filePath)
    /**
     * -1 means no OES texture exists yet or it has been deleted.
     */
    private var textureId = -1

    // guards the decoder state shared by codec callbacks, the frame listener and drawing
    private val frameLock = Object()

    /**
     * Expects surface from initGl. The asynchronous starts in initGl and the calls from
     * loopPlayback reach this method holding frameLock.
     */
    fun startVideoDecode() {
        // Cleared first so a restart does not inherit the previous run's end of stream.
        endOfStream = false
        Logger.instance.tag("VIDEO_EXTRACT").debug("startVideoDecode $filePath")

        // create decoder
        extractor = CodecHelper.createExtractor(filePath)
        // Without an extractor no codec is created and released stays true, so drawFrame never
        // waits for frames.
        if (extractor == null) {
            return
        }
        val trackIndex = CodecHelper.findVideoTrack(extractor!!)
        extractor?.selectTrack(trackIndex)
        // seek to start time requested
        val startTime = startTime
        // The extractor takes microseconds, so 1500 ms becomes 1,500,000. Seeking to the previous
        // sync sample starts decoding at a keyframe at or before that time.
        if (startTime > 0) {
            extractor?.seekTo(
                startTime * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC
            )
        }
        analytics.addJsonNumber("trackIndex", trackIndex)

        // create codec
        codecCallback = object : MediaCodec.Callback() {
            // Cleanup runs before the throw. The exception then reaches the decode thread's
            // uncaught handler, which records and reports it.
            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                analytics.addJsonString("codecError", e.message)
                releaseDecodeResource()
                throw RuntimeException("Video Decoder error")
            }

            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                try {
                    Logger.instance.tag("VIDEO_FRAME_EXTRACTOR").debug("onInputBufferAvailable")
                    // If the codec gives no input buffer for this index, the whole callback
                    // returns without queueing. A missing extractor yields -1, which is treated as
                    // end of stream.
                    val sampleSize = extractor?.let {
                        val inputBuffer = codec.getInputBuffer(index) ?: return
                        it.readSampleData(
                            inputBuffer, 0
                        )
                    } ?: -1
                    val presentationTimeUs = extractor?.sampleTime ?: -1L
                    val flag = extractor?.sampleFlags ?: MediaCodec.BUFFER_FLAG_END_OF_STREAM
                    analytics.addJsonBoolean("onInputBufferAvailable", true)
                    // readSampleData returns -1 after the last sample. An empty buffer flagged as
                    // end of stream is then queued so the codec drains its remaining output.
                    if (sampleSize >= 0 && presentationTimeUs >= 0) {
                        codec.queueInputBuffer(
                            index, 0, sampleSize, presentationTimeUs, flag
                        )
                        // Advance only after queueing, so the next callback reads the following
                        // sample.
                        extractor?.advance()
                    } else {
                        // end of stream
                        analytics.addJsonBoolean("eos", true)
                        codec.queueInputBuffer(
                            index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                    }
                } catch (e: IllegalStateException) {
                    // Captured before releaseDecodeResource sets released. An exception after
                    // teardown has begun is expected and only logged; one raised during normal
                    // decoding is rethrown to the uncaught handler.
                    val wasReleased = released
                    releaseDecodeResource()
                    if (!wasReleased) {
                        throw e
                    }
                    Logger.instance.tag("VIDEO_FRAME_EXTRACTOR")
                        .info("IllegalStateException onInputBufferAvailable : $e")
                }
            }

            override fun onOutputBufferAvailable(
                codec: MediaCodec,
                index: Int,
                info: MediaCodec.BufferInfo
            ) {
                try {
                    Logger.instance.tag("VIDEO_FRAME_EXTRACTOR").debug("onOutputBufferAvailable")
                    analytics.addJsonBoolean("onOutputBufferAvailable", true)
                    // Config buffers carry codec setup data rather than pictures, so they are
                    // returned without rendering.
                    if (info.isCodecConfig() && !info.isEndOfStream()) { // Simply ignore codec config buffers.
                        codec.releaseOutputBuffer(index, false)
                        return
                    }
                    // Waiting releases frameLock. A release sets released and ends the wait; the
                    // codec calls that follow then fail on the released codec and land in the
                    // catch below.
                    synchronized(frameLock) {
                        // wait until the previous frame has been consumed
                        while ((!frameAvailable || pendingFrames > 0) && !released) {
                            try {
                                frameLock.wait()
                            } catch (e: Exception) {
                                Logger.instance.errorWithMessage(e, "VideoFrameExtractor onOutputBufferAvailable")
                            }
                        }
                        // At end of stream within budget, pendingFrames rises with no new image,
                        // so drawFrame proceeds and re-latches the last picture. Example: maxLoops
                        // 90 on a 60-frame clip repeats the last frame until loopCount reaches 90,
                        // and then drawFrame restarts the run.
                        endOfStream = info.isEndOfStream()
                        if (endOfStream) {
                            codec.releaseOutputBuffer(index, false)
                            if (loopCount < maxLoops) {
                                pendingFrames++
                            } else {
                                loopPlayback()
                            }
                        } else if (isPlaybackFinished) {
                            codec.releaseOutputBuffer(index, false)
                            loopPlayback()
                        } else if (info.size > 0) {
                            // Cleared before rendering; onFrameAvailable sets it again when the
                            // image reaches the SurfaceTexture.
                            frameAvailable = false
                            codec.releaseOutputBuffer(index, true)
                            currentFrame++
                            Logger.instance.tag("VIDEO_FRAME_EXTRACTOR")
                                .debug("onOutputBufferAvailable, frame drawn onto surface, currentFrame=$currentFrame")
                        } else {
                            // Buffers with no data are returned without rendering.
                            codec.releaseOutputBuffer(index, false)
                        }
                        frameLock.notifyAll()
                    }
                } catch (e: IllegalStateException) {
                    // Same rule as for input buffers: rethrown only if decoding had not already
                    // been released.
                    val wasReleased = released
                    releaseDecodeResource()
                    if (!wasReleased) {
                        throw e
                    }
                    Logger.instance.tag("VIDEO_FRAME_EXTRACTOR")
                        .debug("IllegalStateException onOutputBufferAvailable : $e")
                }
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                analytics.addJsonString("format", format.toString())
            }
        }
        // A new thread per run, named after the file. Exceptions thrown by callbacks on it,
        // including the one from onError, end the thread and are reported with the analytics
        // record.
        val thread = HandlerThread(filePath)
        thread.start()
        thread.setUncaughtExceptionHandler { _, e ->
            analytics.addJsonString("uncaught", e.toString())
            reportError(e)
        }
        decodeThread = thread
        val mediaFormat = extractor?.getTrackFormat(trackIndex)
        val handler = MediaCodecHandler(decodeThread?.looper)
        // The codec comes from MediaCodecHandler with the callback and the decode thread's looper;
        // it is configured below to output into surface, whose frames arrive at surfaceTexture.
        handler.configure(false, mediaFormat, codecCallback)

        codec = handler.codec?.also {
            try {
                it.configure(mediaFormat, surface, null, 0)
                // Set between configure and start: if configure throws, released stays true and
                // drawFrame does not block waiting for frames.
                released = false
                it.start()
                Logger.instance.tag("VIDEO_FRAME_EXTRACTOR").debug("codec decode started")
            } catch (e: MediaCodec.CodecException) {
                val bundle = Bundle()
                bundle.putString("diagnosticInfo", e.diagnosticInfo)
                bundle.putString("source", sourceName)
                RizzleEvent.media_codec_init_failure.log(bundle)
                // The failure is reported as non-fatal only when no regular decoder on the device
                // supports the format.
                if (MediaCodecList(MediaCodecList.REGULAR_CODECS).findDecoderForFormat(
                        mediaFormat
                    ) == null
                ) {
                    ThirdPartyAnalytics.logNonFatalError(RuntimeException("$bundle $mediaFormat", e))
                }
                Logger.instance.error(e)
            }
        }
        analytics.addJsonBoolean("video_decoder_created", true)
    }

    /**
     * drawFrame calls this on the GL thread that owns textureId. It latches the newest image into
     * the texture and refreshes stMatrix, which is sent as uSTMatrix. Failures are reported with
     * the analytics record and swallowed, so the previous image is drawn again.
     */
    fun updateVideoTexture() {
        try {
            surfaceTexture?.let {
                it.updateTexImage()
                it.getTransformMatrix(stMatrix)
            }
        } catch (e: Exception) {
            Logger.instance.error(e)
            ThirdPartyAnalytics.logNonFatalError(
                RuntimeException(
                    "Error updating videoTexture $analytics", e
                )
            )
        }
    }

    /**
     * The texture, SurfaceTexture and Surface are created before decoding or playback starts,
     * because both are set up to render into surface.
     */
    override fun initGl() {
        super.initGl()
        textureId = createOESTexture()
        surfaceTexture = SurfaceTexture(textureId)
        frameListenerThread = HandlerThread("$filePath-frameListener")
        frameListenerThread!!.start()
        surfaceTexture?.setOnFrameAvailableListener(
            this, Handler(frameListenerThread!!.looper)
        )
        surface = Surface(surfaceTexture)
        analytics.addJsonBoolean("video_surface_created", true)
        // The decoder starts on the executor if one is given, and not at all if it is shut down.
        // Otherwise it starts on the shared handler thread, or inline on this thread. The first
        // two hold frameLock while starting.
        if (useMediaCodec) {
            if (executor != null) {
                if (!executor.isShutdown) {
                    executor.execute {
                        synchronized(frameLock) {
                            startVideoDecode()
                        }
                    }
                }
            } else if (useDecoderHandler) {
                handler.post {
                    synchronized(frameLock) {
                        startVideoDecode()
                    }
                }
            } else {
                startVideoDecode()
            }
        } else {
            startPlayer()
        }
    }

    /**
     * Returns filterResultId when set, otherwise the raw OES texture. It returns -1 while a
     * handler-started decoder is not running yet.
     */
    override fun drawFrame(): Int {
        // The handler start is asynchronous; until it clears released, nothing is waited for or
        // drawn.
        if (useMediaCodec && useDecoderHandler && released) {
            skipFrame()
            return -1
        }
        synchronized(frameLock) {
            if (useMediaCodec) {
                // Checked before waiting, so a finished run restarts here. With loop false the
                // decoder stays released and the wait below is skipped.
                if (endOfStream && isPlaybackFinished) {
                    loopPlayback()
                }
                // Blocks the GL thread until onFrameAvailable or the end-of-stream branch raises
                // pendingFrames, or the run ends or is released.
                while (pendingFrames == 0 && !endOfStream && !released) {
                    try {
                        Logger.instance.tag("VIDEO_FRAME_EXTRACTOR")
                            .debug("in onDraw method, Waiting for video frame to be drawn on surface")
                        frameLock.wait()
                    } catch (e: Exception) {
                        Logger.instance.errorWithMessage(e, "VideoFrameExtractor draw")
                    }
                }
            }

            // Resetting to 0 and notifying is what onOutputBufferAvailable waits for before
            // rendering its next frame. In player mode, pendingFrames rises without any such wait.
            if (pendingFrames > 0) {
                updateVideoTexture()
                pendingFrames = 0
            }
            frameLock.notifyAll()
        }

        prepareFilter()
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        useProgram()
        // Each vertex holds 3 position floats at byte offset 0 and positionComponents
        // texture-coordinate floats at byte offset 12, with vertexStride bytes between vertices.
        GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)
        GLES20.glEnableVertexAttribArray(getLocation("aPosition"))
        GLES20.glVertexAttribPointer(
            getLocation("aPosition"), 3, GLES20.GL_FLOAT, false, vertexStride, 0
        )
        GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"))
        GLES20.glVertexAttribPointer(
            getLocation("aTextureCoord"), positionComponents, GLES20.GL_FLOAT, false, vertexStride, 12
        )
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(getLocation("videoTexture"), 0)
        GLES20.glUniform1i(getLocation("alpha"), if (alpha) 1 else 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
        GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
        flushFilter()
        // Counts every drawn frame, including repeats of the last picture after end of stream.
        loopCount++
        val draw = filterResultId
        return draw ?: textureId
    }

    /**
     * Pause, destroy and seek act only on the player. When startPlayer has not run, player is null
     * and these calls do nothing.
     */
    override fun onPause() {
        player?.setPlayWhenReady(false)
    }

    override fun onDestroy() {
        player?.setPlayWhenReady(false)
    }

    override fun setTime(timeMillis: Long) {
        player?.seekTo(timeMillis)
    }

    /**
     * Scales the quad along one axis so the video keeps its aspect ratio and fills the target,
     * reaching past ±1 on that axis. Example: a 1080x1920 video (sRatio 0.5625) on a 1080x1080
     * target (tRatio 1) gives w = 1920 and v ≈ 1.78, so y spans ±1.78 and the top and bottom are
     * cropped.
     */
    override fun setTargetSize(tgtSize: Size) {
        val sRatio = (videoSize.width * 1f / videoSize.height)
        val tRatio = (tgtSize.width * 1f / tgtSize.height)
        val eleCount = positionComponents + 3
        if (sRatio < tRatio) {
            val w = (tgtSize.width / sRatio).toInt()
            val v = (w.toFloat()) / tgtSize.height

            // Each vertex is positionComponents + 3 floats, with x at offset 0 and y at offset 1. The
            // vertex order is top-left, top-right, bottom-left, bottom-right, matching the
            // triangle strip.
            quadVertices[eleCount * 0 + 1] = v
            quadVertices[eleCount * 1 + 1] = v
            quadVertices[eleCount * 2 + 1] = -v
            quadVertices[eleCount * 3 + 1] = -v
            Logger.instance.debug(
                "zoom preview with match_width sW&H-${videoSize.width},${videoSize.height}" + " tW&H-${tgtSize.width},${tgtSize.height}" + " finalW&H-${tgtSize.width},$w $v"
            )
        } else {
            // Reached when the target is relatively narrower or the ratios match; h is the video's
            // width at target height. A 1920x1080 video on a 1080x1920 target gives h = 3413 and u
            // ≈ 3.16, cropping the sides; equal ratios give u ≈ 1.
            val h = (tgtSize.height * sRatio).toInt()
            val u = (h.toFloat()) / tgtSize.width

            quadVertices[eleCount * 0] = -u
            quadVertices[eleCount * 1] = u
            quadVertices[eleCount * 2] = -u
            quadVertices[eleCount * 3] = u
            Logger.instance.debug(
                "zoom preview with match_height sW&H-${videoSize.width},${videoSize.height}" + " tW&H-${tgtSize.width},${tgtSize.height}" + " finalW&H-$h,${tgtSize.height} $u"
            )
        }
        // Only the chosen axis was written. The whole array is uploaded as a new vertex buffer.
        updateVertexBuffer(GlHelper.createVertexBufferFromArray(quadVertices))
    }

    // Notification of a new frame available.
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        // Runs on the frame listener thread. It marks the image as arrived so the decoder may
        // continue, counts it for drawFrame, and wakes both.
        synchronized(frameLock) {
            frameAvailable = true
            pendingFrames++
            frameLock.notifyAll()
        }
    }

    /**
     * Adds whether the file exists, plus the decoder state, to the reported error.
     */
    fun logFileError(e: Exception) {
        ThirdPartyAnalytics.logNonFatalError(
            RuntimeException(
                "File exists ${filePath.fileExists()} $filePath $released $endOfStream $loopCount $useMediaCodec",
                e
            )
        )
    }

    /**
     * Errors thrown on the decode thread end up here; they are reported with the decoder's record.
     */
    private fun reportError(e: Throwable) {
        ThirdPartyAnalytics.logNonFatalError(RuntimeException("Video decoder failed $sourceName $analytics", e))
    }

    /**
     * A frame requested before the decoder has started still counts towards the frame budget, so
     * the clip stays aligned with the frames its caller draws.
     */
    private fun skipFrame() {
        loopCount++
    }

    /**
     * Releases the run and, if loop is set, starts a new one that seeks back to startTime with
     * loopCount at 0. Called from drawFrame and the output callback while frameLock is held.
     */
    fun loopPlayback() {
        releaseDecodeResource()
        if (loop) {
            startVideoDecode()
        }
        Logger.instance.tag("VIDEO_FRAME_EXTRACTOR").debug("loop video")
    }

    /**
     * Each step checks for null, so repeated calls are harmless. stop may throw when the codec is
     * in an error or released state; release and the state reset happen regardless, so the next
     * startVideoDecode begins from zero.
     */
    fun releaseDecodeResource() {
        synchronized(frameLock) {
            try {
                codec?.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            } finally {
                codec?.release()
                if (codec != null) analytics.addJsonBoolean("video_decoder_released", true)
                codec = null
                codecCallback = null
                released = true
                frameAvailable = true
                loopCount = 0
                endOfStream = false
                pendingFrames = 0
                currentFrame = 0
            }
            extractor?.release()
            extractor = null
            // The decode thread ends after handling messages already due.
            decodeThread?.quitSafely()
            decodeThread = null
            // wake up the threads in awaiting states
            frameLock.notifyAll()
        }
        Logger.instance.tag("VIDEO_FRAME_EXTRACTOR").debug("releaseDecodeResource method called")
    }

    /**
     * Errors during release are reported, and player is cleared either way.
     */
    fun releasePlayer() {
        synchronized(playerLock) {
            try {
                player?.releaseGraceFully()
            } catch (e: Exception) {
                logFileError(e)
            }
            player = null
        }
    }

    /**
     * The decoder and player are released before the texture and surfaces they render into.
     */
    override fun releaseGl() {
        super.releaseGl()
        releaseDecodeResource()
        releasePlayer()
        GlHelper.deleteTexture(textureId)
        textureId = -1
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null
        frameListenerThread?.quitSafely()
        frameListenerThread = null
        Logger.instance.tag("VIDEO_FRAME_EXTRACTOR").debug("release")
    }

    /**
     * Player creation is handed to runOnPlayerThread while playerLock is held.
     */
    fun startPlayer() {
        synchronized(playerLock) {
            runOnPlayerThread {
                iniPlayer()
            }
        }
    }


    /**
     * Uses surface from initGl. Repeat mode 1 repeats the single item and 0 plays it once.
     * startTime is passed in milliseconds, unlike the microsecond seek in startVideoDecode.
     */
    private fun iniPlayer() {
        player = MediaSourceFactory.createSimplePlayer()
        player?.run {
            addListener(playerListener)
            setVolume(this@VideoFrameExtractor.volume)
            setRepeatMode(if (loop) 1 else 0)
            setVideoSurface(surface)
            prepare(MediaSourceFactory.createFileMediaSource(filePath))
            setPlayWhenReady(this@VideoFrameExtractor.playWhenReady)
            seekTo(startTime)
        }
    }

    /**
     * With maxLoops at Int.MAX_VALUE, only end of stream finishes a run. Otherwise the run
     * finishes once loopCount reaches maxLoops, even mid-stream.
     */
    val isPlaybackFinished: Boolean
        get() = if (maxLoops == Int.MAX_VALUE) endOfStream else loopCount >= maxLoops

}
