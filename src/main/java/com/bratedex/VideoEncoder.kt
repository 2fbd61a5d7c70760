/*
 * Renders every frame of a TitanTemplate with a TitanSession onto a MediaCodec input surface and
 * muxes the encoded output into an MPEG-4 file at outputPath. The work is exposed as a
 * Completable. A render thread draws the frames and then signals end of input. An encoding thread
 * owns the codec handler; codec callbacks start the muxer on a format change, write samples and,
 * on end-of-stream, mark the job done. The subscribing thread waits on a shared lock until the job
 * is done, has failed or was cancelled, then releases everything. Builder must set the template
 * before encode runs.
 */
package com.bratedex

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.logging.Logger
import com.nexus.math.isEndOfStream
import com.lannonia.CodecHelper
import com.lannonia.IntListener
import com.lannonia.MediaCodecHandler
import com.lannonia.SurfaceEncoder
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.EncodingCancelled
import com.mivolix.mitania.models.dataModels.TitanTemplate
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

class VideoEncoder {

    /**
     * The frame size is fixed here and used for both the codec format and the TitanSession.
     */
    private var width = 720
    private var height = 1280

    private var imageThread: HandlerThread? = null
    private var encodingThread: HandlerThread? = null


    private var inputSurface: SurfaceEncoder? = null
    private var codec: MediaCodec? = null

    var outputPath = ""

    private var muxer: MediaMuxer? = null
    @Volatile private var muxerStarted = false

    private var videoTrackIndex = -1

    /**
     * Presentation time in microseconds of the last written sample. Later samples with an earlier
     * time are dropped, and progress is computed from this value.
     */
    private var lastSampleTime = 0L


    private var encodingDone = false
    private var error: Throwable? = null
    private var failed = false
    /**
     * encodingDone, failed and cancelled each end the wait in encodeBlocking. cancelled also stops
     * both error handlers from recording errors.
     */
    private var cancelled = false

    // Template data for rendering
    lateinit var template: TitanTemplate
    private var frameRenderer: TitanSession? = null
    var progressListener: IntListener? = null
    /**
     * Despite its name, this holds the expected duration in microseconds, set by
     * Builder.setTemplate, and serves as the progress denominator.
     */
    var frames = 0

    companion object {
        /**
         * Because the lock lives in the companion object, every VideoEncoder instance shares it
         * and is woken by the others' notifyAll.
         */
        private val lock = Object()

    }

    /**
     * Uncaught-exception handler for the render thread. Unless the job was cancelled, it records
     * the error and wakes the waiter. The error is logged in every case.
     */
    private fun onProcessingError(t: Thread, e: Throwable) {
        if (!cancelled) {
            ThirdPartyAnalytics.setKey("error_titan_processing", true)
            synchronized(lock) {
                error = e
                failed = true
                lock.notifyAll()
            }
        }
        Logger.instance.error(e)
    }

    /**
     * Uncaught-exception handler for the encoding thread; it is also called directly when opening
     * the muxer fails. When the job was cancelled, nothing is recorded or logged.
     */
    private fun onEncodingError(t: Thread, e: Throwable) {
        if (!cancelled) {
            ThirdPartyAnalytics.setKey("error_titan_video_encoding", true)
            Logger.instance.error(e)
            synchronized(lock) {
                error = e
                failed = true
                lock.notifyAll()
            }
        }
    }

    /**
     * Each subscription runs the whole encode on the subscribing thread and blocks it until the
     * job ends.
     */
    fun encode(): Completable = Completable.create { emitter -> encodeBlocking(emitter) }

    // === Core Flow ===

    private fun encodeBlocking(emitter: CompletableEmitter) {
        // Clears the results of any earlier run. cancelled is not reset here.
        resetState()

        try {
            prepare()

            synchronized(lock) {
                // An interrupt does not end the wait, so only done, failed or cancelled can leave
                // the loop.
                while (!cancelled && !encodingDone && !failed) {
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                        // Continue loop
                    }
                }
                // error is always set together with failed, so it is rethrown here and then
                // reported through onError by the catch below.
                if (failed) throw error!!
            }
        } catch (e: Exception) {
            // Resources are released before the error is emitted. A non-Exception Throwable is
            // rethrown after release instead of being emitted.
            releaseResources()
            emitter.onError(e)
            return
        } catch (t: Throwable) {
            releaseResources()
            throw t
        }

        // Even after a successful encode, a failure during release makes the Completable fail.
        val releaseError = releaseResources()
        if (releaseError != null) {
            emitter.onError(releaseError)
            return
        }

        if (cancelled) {
            emitter.onError(EncodingCancelled())
            return
        }

        emitter.onComplete()
    }

    private fun resetState() {
        encodingDone = false
        videoTrackIndex = -1
        muxerStarted = false
        lastSampleTime = 0L
        error = null
        failed = false
    }

    /**
     * The order matters. The codec and its input surface must exist before initRenderer makes the
     * surface current, and the render thread starts last because it uses both.
     */
    private fun prepare() {
        CodecHelper.initialize()
        setupEncoder()
        initRenderer()
        startImageThread()
    }

    private fun setupEncoder() {
        encodingThread = HandlerThread(
            "VideoEncodingThread"
        ).apply {
            start()
        }
        // Exceptions left uncaught on this thread go to onEncodingError.
        encodingThread?.setUncaughtExceptionHandler(this::onEncodingError)
        val encodeHandler = MediaCodecHandler(encodingThread?.getLooper())
        val format = CodecHelper.createVideoFormat(width, height, 10_000_000)
        encodeHandler.configure(true, format, object : MediaCodec.Callback() {
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                Logger.instance.info("videoencoder->onInputBufferAvailable index = %s", index)
            }

            override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
                Logger.instance.info("videoencoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs)
                writeOutputBuffer(index, info)
            }

            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                throw RuntimeException("Video encoder error")
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                Logger.instance.info("videoencoder : onOutputFormatChanged")
                // The muxer can only be started once the codec's actual output format is known.
                startMuxer(codec.outputFormat)
            }
        })

        this.codec = encodeHandler.codec
        codec?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

        val surface = AtomicReference<Surface?>()
        // MediaCodec allows createInputSurface only between configure and start, which is why
        // these calls follow configure.
        surface.set(codec?.createInputSurface())
        inputSurface = SurfaceEncoder(surface.get())
        codec?.start()
    }

    private fun initRenderer() {
        // The TitanSession is created while the encoder surface's GL context is current on this
        // thread. The context is then released so the render thread can make it current.
        inputSurface?.makeCurrent()
        frameRenderer = TitanSession(template, width, height)
        inputSurface?.releaseCurrent()
    }

    private fun startImageThread() {
        imageThread = HandlerThread(
            "titan_image_processor_thread"
        ).apply {
            start()
        }
        imageThread?.setUncaughtExceptionHandler(this::onProcessingError)
        val imageThreadHandler = Handler(imageThread!!.getLooper())
        imageThreadHandler.post(this::processFrames)
    }

    private fun processFrames() {
        inputSurface?.makeCurrent()
        // The template's frame count must be non-null, or this throws on the render thread.
        val frameCount = template.frames!!

        for (i in 0 until frameCount) {
            renderFrame(i)
        }

        inputSurface?.releaseCurrent()
        // After the last frame, end of input is signalled. writeOutputBuffer detects the resulting
        // end-of-stream buffer and finishes the job.
        codec?.signalEndOfInputStream()
    }

    private fun renderFrame(frameIndex: Int) {
        frameRenderer?.render(frameIndex)
        // presentation time in nanoseconds at 30 fps
        inputSurface?.setPresentationTime((frameIndex * (1_000_000_000.0 / 30)).toLong())
        inputSurface?.swapBuffers()
    }

    private fun startMuxer(outputVideoFormat: MediaFormat) {
        // Only the first format change opens the muxer. If the MediaMuxer constructor throws,
        // muxer stays null, the track index stays -1 and later writes are skipped.
        if (!muxerStarted) {
            try {
                muxer = MediaMuxer(outputPath,  MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            } catch (e: IOException) {
                e.printStackTrace()
                onEncodingError(Thread.currentThread(), e)
            }

            videoTrackIndex = muxer?.addTrack(outputVideoFormat) ?: -1
            muxer?.start()
            muxerStarted = true
            ThirdPartyAnalytics.setKey("titan_muxing_started", true)
        }
    }

    private fun writeOutputBuffer(outputBufferId: Int, info: MediaCodec.BufferInfo) {
        val c = codec ?: return
        val buffer = c.getOutputBuffer(outputBufferId)
        if (buffer == null) return
        // Codec-config buffers are released without being written. The muxer gets this data
        // through the format passed to addTrack.
        if ((info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            codec?.releaseOutputBuffer(outputBufferId, false)
            return
        }
        if (info.size != 0) {
            // A sample whose time equals the last one is still written. A sample with an earlier
            // time is dropped.
            if (info.presentationTimeUs >= lastSampleTime) {
                lastSampleTime = info.presentationTimeUs

                Logger.instance.info("mux video : sampleTime = %s", lastSampleTime)
                muxer?.writeSampleData(videoTrackIndex, buffer, info)
            }
        }

        // Every buffer the codec returns is released here, whether or not it was written.
        codec?.releaseOutputBuffer(outputBufferId, false)

        updateProgress()

        // Once the end-of-stream buffer has been handled, encodingDone wakes encodeBlocking.
        if (info.isEndOfStream()) {
            Logger.instance.info("videoEncode finished")
            ThirdPartyAnalytics.setKey("titan_video_encode_done", true)
            synchronized(lock) {
                encodingDone = true
                lock.notifyAll()
            }
        }
    }

    private fun updateProgress() {
        if (progressListener == null || frames <= 0) {
            return
        }
        // The percentage is the elapsed sample time over the total duration, clamped to 0..100.
        // For example, with 90 frames the duration is 3,000,000 µs, so a sample time of 1,500,000
        // µs gives 50.
        val progress = min(max(0f, lastSampleTime * 100f / frames), 100f)

        Logger.instance.info(
            "mux video: lastProcessedVideoFrameTime= %s duration= %s progress=%s",
            lastSampleTime, frames, progress
        )
        progressListener?.onIndexChanged(progress.toInt())
    }

    /**
     * Each release step has its own try block, so one failure does not skip the others. Only the
     * last exception caught is returned, and earlier ones are lost. The fields are cleared and
     * both threads are asked to quit safely.
     */
    private fun releaseResources(): Exception? {
        var e: Exception? = null
        try {
            codec?.stop()
            codec?.release()
        } catch (ex: Exception) {
            e = ex
        }

        try {
            muxer?.stop()
            muxer?.release()
        } catch (ex: Exception) {
            e = ex
        }
        try {
            inputSurface?.release()
        } catch (ex: Exception) {
            e = ex
        }
        try {
            frameRenderer?.release()
        } catch (ex: Exception) {
            e = ex
        }

        frameRenderer = null
        inputSurface = null
        codec = null
        muxer = null

        encodingThread?.quitSafely()
        encodingThread = null

        imageThread?.quitSafely()
        imageThread = null
        return e
    }


    /**
     * build returns the same encoder instance on every call, so repeated builds share one encoder.
     */
    class Builder {
        private val encoder: VideoEncoder = VideoEncoder()

        fun build(): VideoEncoder {
            return encoder
        }


        fun setTemplate(template: TitanTemplate): Builder {
            encoder.template = template
            // duration in microseconds at 30 fps
            encoder.frames = (template.frames!! * (1_000_000 / 30f)).toInt()
            return this
        }

        fun setProgressListener(
            listener: IntListener
        ): Builder {
            encoder.progressListener = listener
            return this
        }

        fun setOutputPath(outputFilePath: String): Builder {
            encoder.outputPath = outputFilePath
            return this
        }
    }
}
