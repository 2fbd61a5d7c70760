/*
 * Renders every frame of a template offscreen into a MediaCodec encoder's input surface and muxes
 * the encoded output into an MPEG-4 file, exposed as an RxJava Completable. encode resets the
 * flags, starts the codec on its own handler thread, prepares the frame driver with the surface's
 * context current, and starts an image thread that draws the frames and then signals end of
 * stream. Codec callbacks start the muxer on the first format change, write samples and report
 * progress. The subscribing thread waits on a lock shared by all instances until end of stream,
 * cancel or an uncaught thread error sets a flag, then releases everything and emits the result.
 */
package com.nexus.render

import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.logging.Logger
import com.nexus.math.isEndOfStream
import com.lannonia.IntListener
import com.lannonia.MediaCodecHandler
import com.lannonia.SurfaceEncoder
import com.lannonia.create_video_media_format
import com.lannonia.prepareEncoder
import io.reactivex.Completable
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.EncodingCancelled
import com.mivolix.mitania.models.responseModels.Template
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

class VideoEncoder {

    /**
     * Must be set, normally through Builder.withTemplate, before encode; drawAllFrames reads
     * maxFrames from it.
     */
    lateinit var template: Template

    private var inputSurface: SurfaceEncoder? = null
    private var frameSource: TemplateFrameDriver? = null

    /**
     * Expected length in microseconds; reportProgress skips reporting while it is zero or
     * negative.
     */
    var durationUs: Int = 0

    /**
     * Set under the lock by cancel; resetState clears it at the start of each encode.
     */
    private var cancelled: Boolean = false

    /**
     * Time of the last muxed sample; later samples with an earlier time are dropped, and progress
     * is measured from it.
     */
    private var lastSampleTimeUs: Long = 0L

    private var encodingDone: Boolean = false
    private var encodingError: Boolean = false

    private var videoCodec: MediaCodec? = null
    /**
     * Stays -1 until startMuxer adds the track.
     */
    private var videoTrackIndex: Int = -1
    private var imageProcessorThread: HandlerThread? = null
    private var encodingThread: HandlerThread? = null
    @Volatile
    private var muxerStarted: Boolean = false

    private var muxer: MediaMuxer? = null

    /**
     * Defaults that withTemplate replaces with the template's video size.
     */
    private var width: Int = 720
    private var height: Int = 1280

    private var bitRate: Int = 10000000
    /**
     * startMuxer opens an MPEG-4 muxer at this path and rethrows an IOException as
     * RuntimeException.
     */
    var outputPath: String = ""
    var progressListener: IntListener? = null


    /**
     * The codec must exist before the frame source, which needs the codec's input surface current;
     * the image thread starts last so drawing begins only after both exist.
     */
    private fun startEncoding() {
        prepareEncoder()

        startVideoEncoder()
        startFrameSource()
        startImageThread()
    }

    private fun startImageThread() {
        imageProcessorThread = HandlerThread("template_image_processor_thread").apply {
            start()
            // The handler is installed before the draw task is posted, so an exception while
            // drawing sets encodingError instead of being lost.
            uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
                handleImageThreadError(this@VideoEncoder, t, e)
            }
            Handler(this.looper).post {
                drawAllFrames(this@VideoEncoder)
            }
        }
    }

    /**
     * Called for each encoded output buffer; it returns without releasing anything if the codec is
     * gone or has no buffer at that index.
     */
    fun writeOutputBuffer(index: Int, info: MediaCodec.BufferInfo) {

        val byteBuffer = videoCodec?.getOutputBuffer(index) ?: run {
            return
        }

        // Codec-config buffers hold data already carried by the output format given to addTrack,
        // so they are released without being muxed.
        if ((info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            videoCodec?.releaseOutputBuffer(index, false)
            return
        }

        // Empty buffers and samples older than the last one are skipped, keeping muxer timestamps
        // nondecreasing: after 33333 µs, another 33333 is written but 33332 is dropped.
        if (info.size != 0) {
            if (info.presentationTimeUs >= lastSampleTimeUs) {
                lastSampleTimeUs = info.presentationTimeUs
                Logger.debug("mux video : sampleTime = %s", lastSampleTimeUs)
                muxer?.writeSampleData(videoTrackIndex, byteBuffer, info)
            }
        }

        videoCodec?.releaseOutputBuffer(index, false)

        reportProgress()

        // The end-of-stream buffer is what normally ends encode: the flag is set under the lock
        // and the waiting thread is woken.
        if (info.isEndOfStream()) {
            Logger.debug("videoEncode finished")
            ThirdPartyAnalytics.setKey("template_video_encode_done", true)
            synchronized(lock) {
                encodingDone = true
                lock.notifyAll()
            }
        }
    }

    private fun reportProgress() {
        if (progressListener == null)
            return

        if (durationUs <= 0) return
        // The result is clamped to 0–100; with durationUs 3,000,000 and a last sample at 1,500,000
        // µs, this gives 50.
        val progress = min(max(0f, (lastSampleTimeUs.toFloat() * 100 / durationUs)), 100f)
        Logger.debug("mux video: lastProcessedVideoFrameTime= %s duration= %s progress=%s", lastSampleTimeUs, durationUs, progress)
        progressListener?.onIndexChanged(progress.toInt())
    }

    /**
     * A repeated call returns before locking; the first sets the flag, wakes encode and makes
     * drawAllFrames stop before its next frame.
     */
    fun cancel() {
        if (cancelled)
            return

        synchronized(lock) {
            cancelled = true
            lock.notifyAll()
        }
    }

    /**
     * Each step has its own try so one failure does not skip later releases. The last exception
     * caught is returned. The image thread is quit and joined first so it stops drawing; the
     * encoding thread is quit only after the codec and surfaces are released.
     */
    private fun stopAndRelease(): Exception? {
        var error: Exception? = null
        // Quitting this thread does not stop a draw loop already running; that loop stops on the
        // cancelled or encodingError flags.
        imageProcessorThread?.quitSafely()
        try {
            imageProcessorThread?.join()
        } catch (e: InterruptedException) {
        }
        try {
            videoCodec?.stop()
            videoCodec?.release()
        } catch (e: Exception) {
            error = e
        }

        try {
            muxer?.stop()
            muxer?.release()
        } catch (e: Exception) {
            error = e
        }

        try {
            inputSurface?.release()
        } catch (e: Exception) {
            error = e
        }

        try {
            frameSource?.release()
        } catch (e: Exception) {
            error = e
        }


        // Clearing the references makes a later encode build a new codec, muxer, surface and frame
        // driver.
        frameSource = null
        inputSurface = null
        videoCodec = null
        muxer = null

        encodingThread?.quitSafely()
        encodingThread = null

        imageProcessorThread?.quitSafely()
        imageProcessorThread = null


        return error
    }

    /**
     * Clears the flags left by a previous run; it must come before startEncoding because the wait
     * loop and both error handlers read them.
     */
    private fun resetState() {
        encodingDone = false
        lastSampleTimeUs = 0L
        videoTrackIndex = -1
        muxerStarted = false
        encodingError = false
        cancelled = false
    }

    /**
     * Runs from onOutputFormatChanged, which must precede the first written sample because
     * writeSampleData needs a started muxer; a second format change is ignored.
     */
    fun startMuxer(outputVideoFormat: MediaFormat) {
        if (muxerStarted) return

        try {
            muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: IOException) {
            e.printStackTrace()
            throw RuntimeException("Cannot open muxer output", e)
        }
        videoTrackIndex = muxer?.addTrack(outputVideoFormat) ?: -1
        muxer?.start()
        muxerStarted = true
        ThirdPartyAnalytics.setKey("template_muxing_started", true)
    }

    fun encode(): Completable {
        // The create block runs on the subscribing thread and blocks it until encoding ends, is
        // cancelled or fails.
        return Completable.create { emitter ->
            resetState()
            var error: Exception? = null

            try {
                startEncoding()
                synchronized(lock) {
                    // The while loop rechecks the flags after every wake-up, so a spurious wake-up
                    // or a notifyAll meant for another instance sharing the lock goes back to
                    // waiting; an interrupt is ignored the same way.
                    while (!cancelled && !encodingDone && !encodingError) {
                        try {
                            lock.wait()
                        } catch (e: InterruptedException) {
                        }
                    }

                    // Turning the flag into an exception routes it through the same catch and
                    // finally path as a setup failure.
                    if (encodingError) throw Exception("Encoding error")
                }

            } catch (e: Exception) {
                error = e
            } finally {
                // Release always runs; an error from setup or waiting takes priority over an error
                // from releasing.
                var encodeError: Exception? = stopAndRelease()
                error = error ?: encodeError
            }

            when {
                // A real error is reported ahead of cancellation; cancellation without an error
                // emits EncodingCancelled.
                error != null -> emitter.onError(error)
                cancelled -> emitter.onError(EncodingCancelled())
                else -> emitter.onComplete()
            }
        }
    }

    fun startVideoEncoder() {
        encodingThread = HandlerThread("VideoEncodingThread")
        encodingThread!!.start()
        // An exception escaping onto this thread is handed to handleEncodingError, which sets
        // encodingError and wakes encode.
        encodingThread?.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            handleEncodingError(this@VideoEncoder, t, e)
        }
        val mediaCodecHandler = MediaCodecHandler(encodingThread?.looper)
        val videoMediaFormat =
            create_video_media_format(width, height, bitRate)
        mediaCodecHandler.configure(true, videoMediaFormat, object : MediaCodec.Callback() {
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                Logger.debug("videoencoder->onInputBufferAvailable index = %s", index)
            }

            override fun onOutputBufferAvailable(
                codec: MediaCodec,
                index: Int,
                info: MediaCodec.BufferInfo
            ) {
                Logger.debug("videoencoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs)
                writeOutputBuffer(index, info)
            }

            override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
                throw RuntimeException("Video encoder error")
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                Logger.debug("videoencoder : onOutputFormatChanged")
                val outputVideoFormat = codec.outputFormat
                startMuxer(outputVideoFormat)
            }
        })

        // MediaCodec requires createInputSurface after configure and before start, which is the
        // order used here.
        videoCodec = mediaCodecHandler.codec?.apply {
            configure(
                videoMediaFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )
        }
        val inputSurfaceReference: AtomicReference<Surface?> = AtomicReference()
        inputSurfaceReference.set(videoCodec?.createInputSurface())
        inputSurface = SurfaceEncoder(inputSurfaceReference.get())

        videoCodec?.start()
    }

    private fun startFrameSource() {
        // The surface's context is made current so the GL objects created by prepare belong to it,
        // then released so the image thread can make it current on its own thread.
        inputSurface?.makeCurrent()
        frameSource = TemplateFrameDriver(
            template,
            width,
            height
        )
        frameSource?.start()
        inputSurface?.releaseCurrent()
    }

    private fun drawFrame(frame: Int) {
        frameSource?.renderFrame(frame)
        // frame duration at 30 fps, in nanoseconds
        val presentationTimeNs = (frame * 3.3333333333333332E7).toLong()
        // The timestamp must be set before swapBuffers, which submits the drawn frame to the
        // encoder with that time.
        inputSurface?.setPresentationTime(presentationTimeNs)
        inputSurface?.swapBuffers()
    }

    /**
     * withTemplate must be called before build returns an encoder that can encode; the other
     * setters are optional.
     */
    class Builder {
        private val encoder = VideoEncoder()

        fun withOutputPath(outputFilePath: String): Builder = apply {
            encoder.outputPath = outputFilePath
        }

        fun withProgressListener(listener: IntListener): Builder = apply {
            encoder.progressListener = listener
        }

        fun withBitRate(bitRate: Int): Builder = apply {
            encoder.bitRate = bitRate
        }

        fun withTemplate(template: Template): Builder = apply {
            encoder.apply {
                this.template = template
                // A template without config throws a NullPointerException here.
                val config = template.templateConfig!!
                val video = config.video
                // frame duration at 30 fps, in microseconds
                durationUs = (video.frames * 33333.332f).toInt()
                width = video.width
                height = video.height
            }
        }

        fun build(): VideoEncoder = encoder
    }

    companion object {
        /**
         * Shared by every instance, so each notifyAll wakes all waiting encode calls, and each
         * checks only its own flags.
         */
        private val lock = Object()

        /**
         * Runs on the image thread; the flags are read under the lock before each frame so that a
         * cancel or error stops drawing between frames.
         */
        private fun drawAllFrames(context: VideoEncoder) {
            context.inputSurface?.makeCurrent()
            for (i in 0 until context.template.maxFrames) {
                if (synchronized(lock) { context.cancelled || context.encodingError }) break
                context.drawFrame(i)
            }
            context.inputSurface?.releaseCurrent()
            // End of input is signalled even after a cancel, so the codec still emits its
            // end-of-stream buffer.
            context.videoCodec?.signalEndOfInputStream()
        }

        /**
         * When cancelled, the error is only logged and no flag is set; otherwise encodingError is
         * raised so the blocked encode wakes even though end of stream may never arrive.
         */
        private fun handleImageThreadError(context: VideoEncoder, t: Thread, e: Throwable) {
            if (!context.cancelled) {
                ThirdPartyAnalytics.logNonFatalError(
                    RuntimeException(
                        "Uncaught error in template video encoding", e
                    )
                )
                ThirdPartyAnalytics.setKey(
                    "error_template_ib_encoding",
                    true
                )
                synchronized(lock) {
                    context.encodingError = true
                    lock.notifyAll()
                }
            }
            Logger.e(e)
        }

        /**
         * Same handling as for the image thread, with its own analytics key.
         */
        private fun handleEncodingError(context: VideoEncoder, t: Thread, e: Throwable) {
            if (!context.cancelled) {
                ThirdPartyAnalytics.logNonFatalError(
                        RuntimeException(
                                "Uncaught error in template video encoding", e
                        )
                )
                ThirdPartyAnalytics.setKey(
                        "error_template_video_encoding",
                        true
                )
                synchronized(lock) {
                    context.encodingError = true
                    lock.notifyAll()
                }
            }
            Logger.e(e)
        }
    }
}
