/*
 * Encodes bitmaps from a blocking queue into an MPEG-4 file and reports the outcome through an
 * RxJava Completable. runEncoding calls prepare. That starts a codec on one handler thread, builds
 * a FrameProcessor while the encoder surface is current, and starts a second thread that draws
 * each queued bitmap with a frame-count timestamp. handleEncodedBuffer writes encoded output into
 * a muxer, which is created on the first output format change. The subscribing thread waits on
 * encoderLock until end of stream sets encodingDone, or an uncaught-exception handler sets failed
 * and error. It then releases every resource.
 */
package com.dorderio

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Handler
import android.os.HandlerThread
import android.util.Pair
import android.util.Size
import android.view.Surface
import com.nexus.math.isEndOfStream
import com.logging.Logger
import com.dalnevio.MorphStatus
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import com.lannonia.CodecHelper
import com.lannonia.IntListener
import com.lannonia.MediaCodecHandler
import com.lannonia.SurfaceEncoder
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.EncodingCancelled
import com.mivolix.mitania.models.FaceTransformationException
import java.io.IOException
import java.util.concurrent.BlockingQueue
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

class FaceVideoEncoder {

    private var progressListener: IntListener? = null
    private var surfaceEncoder: SurfaceEncoder? = null

    private var frameProcessor: FrameProcessor? = null

    /**
     * Total expected length in microseconds; progress is reported only while it is positive.
     */
    var durationUs: Long = 0
    /**
     * Read by the wait loop and both uncaught handlers; resetState leaves it unchanged.
     */
    @Volatile
    private var cancelled = false
    /**
     * Codec output time of the latest sample written, in microseconds; samples earlier than it are
     * skipped.
     */
    private var lastFrameTimeUs: Long = 0
    /**
     * Set when the end-of-stream buffer is seen, under encoderLock, and waited on by runEncoding.
     */
    @Volatile
    private var encodingDone = false
    /**
     * Set together with error by either uncaught handler; runEncoding then rethrows error.
     */
    @Volatile
    private var failed = false
    @Volatile
    private var error: Throwable? = null
    private var codec: MediaCodec? = null
    private var imageThread: HandlerThread? = null
    private var encodingThread: HandlerThread? = null
    @Volatile
    private var muxerStarted = false
    private var muxer: MediaMuxer? = null
    /**
     * Each pair holds a frame and its status; the bitmap is required only when the status is
     * IN_PROGRESS.
     */
    private var bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>? = null
    var outputPath: String = ""
    /**
     * Stays -1 until startMuxer adds the track.
     */
    private var videoTrackIndex = -1
    /**
     * Defaults apply unless the Builder's setTargetSize is called; they size both the codec format
     * and the FrameProcessor.
     */
    private var targetWidth = 720
    private var targetHeight = 1280

    /**
     * Order matters: startVideoEncoder creates surfaceEncoder, which setupFrameProcessor makes
     * current. The image thread starts last because it immediately uses both.
     */
    fun prepare() {
        CodecHelper.initialize()
        startVideoEncoder()
        setupFrameProcessor()
        startImageThread()
    }

    fun reportProgress() {
        progressListener?.let {
            if (durationUs > 0) {
                // Example: lastFrameTimeUs 1_500_000 and durationUs 6_000_000 give factor 25, so
                // the listener receives 25. The clamp caps overshoot at 100 and raises negatives
                // to 0.
                val factor = 100f * lastFrameTimeUs / durationUs
                val progress = min(max(0f, factor), 100f)
                Logger.debug(
                    "mux video: lastProcessedVideoFrameTime= %s duration= %s progress=%s",
                    lastFrameTimeUs, durationUs, progress
                )
                progressListener?.onIndexChanged(progress.toInt())
            }
        }
    }

    private fun startImageThread() {
        imageThread = HandlerThread("face_transformation_image_processor_thread").apply {
            start()
            // Installed before processBitmaps is posted, so any exception escaping that loop on
            // this thread reaches onProcessorUncaught.
            uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, ex ->
                onProcessorUncaught(thread, ex)
            }
        }
        val imageHandler = Handler(imageThread!!.looper)
        imageHandler.post {
            processBitmaps()
        }
    }

    private fun startVideoEncoder() {
        encodingThread = HandlerThread("VideoEncodingThread").apply {
            start()
            uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { thread, ex ->
                onEncoderUncaught(thread, ex)
            }
        }
        val videoEncoderHandler = MediaCodecHandler(encodingThread?.looper)
        val format = CodecHelper.createVideoFormat(
            targetWidth,
            targetHeight,
            10_000_000,
            0,
            8,
            null
        )
        videoEncoderHandler.configure(
            true,
            format,
            object : MediaCodec.Callback() {

                // Input arrives through the input surface, so input buffer callbacks are only
                // logged.
                override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                    Logger.debug("videoencoder->onInputBufferAvailable index = %s", index)
                }

                override fun onOutputBufferAvailable(
                    codec: MediaCodec,
                    index: Int,
                    info: MediaCodec.BufferInfo
                ) {
                    Logger.debug(
                        "videoencoder->onOutputBufferAvailable presentationTime = %s",
                        info.presentationTimeUs
                    )
                    handleEncodedBuffer(index, info)
                }

                override fun onError(codec: MediaCodec, error: MediaCodec.CodecException) {
                    throw RuntimeException("Video encoder error")
                }

                // Only the first format change creates the muxer, because startMuxer ignores later
                // ones.
                override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                    Logger.debug("videoencoder : onOutputFormatChanged")
                    val newFormat = codec.outputFormat
                    startMuxer(newFormat)
                }
            }
        )
        codec = videoEncoderHandler.getCodec()
        // createInputSurface is valid only after configure and before start, so these calls must
        // keep this order.
        codec?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        val atomicSurface = AtomicReference<Surface>()
        atomicSurface.set(codec?.createInputSurface())
        surfaceEncoder = SurfaceEncoder(atomicSurface.get())
        codec?.start()
    }

    private fun encodeFrame(frameIndex: Int, bitmap: Bitmap) {
        // processBitmaps made the encoder surface current before its loop, so this draws with that
        // surface current.
        frameProcessor?.processFrame(bitmap)
        // 30 fps frame interval in nanoseconds
        val pts = (frameIndex * (1_000_000_000.0 / 30.0)).toLong()
        surfaceEncoder?.setPresentationTime(pts)
        surfaceEncoder?.swapBuffers()
    }

    private fun handleEncodedBuffer(index: Int, info: MediaCodec.BufferInfo) {
        val outputBuffer = codec?.getOutputBuffer(index)
        if (outputBuffer == null) {
            return
        }
        // Codec-config buffers are released without being written as samples.
        if ((info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            codec?.releaseOutputBuffer(index, false)
            return
        }
        // Empty buffers and out-of-order samples are not written but are still released below;
        // while no muxer exists, the write call is skipped.
        if (info.size != 0 && info.presentationTimeUs >= lastFrameTimeUs) {
            lastFrameTimeUs = info.presentationTimeUs
            muxer?.writeSampleData(videoTrackIndex, outputBuffer, info)
        }
        codec?.releaseOutputBuffer(index, false)
        // Progress is reported after every released buffer, written or not.
        reportProgress()
        if (info.isEndOfStream()) {
            Logger.debug("videoEncode finished")
            ThirdPartyAnalytics.setKey("face_transformation_video_encode_done", true)
            // Setting encodingDone under the lock and notifying wakes runEncoding's wait loop.
            synchronized(encoderLock) {
                encodingDone = true
                encoderLock.notifyAll()
            }
        }
    }

    private fun startMuxer(newFormat: MediaFormat) {
        // Guarded so each run creates one muxer and one track; resetState clears the flag.
        if (!muxerStarted) {
            try {
                muxer = MediaMuxer(
                    outputPath,
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                )
            } catch (e: IOException) {
                e.printStackTrace()
                // Rethrown unchecked so the IOException escapes this callback.
                throw RuntimeException(e)
            }
            videoTrackIndex = muxer?.addTrack(newFormat) ?: -1
            muxer?.start()
            muxerStarted = true
            ThirdPartyAnalytics.setKey("face_transformation_muxing_started", true)
        }
    }

    private fun processBitmaps() {
        // The encoder surface stays current on this thread for the whole loop and is released only
        // when SUCCESS arrives.
        surfaceEncoder?.makeCurrent()
        var frameIndex = 0
        while (true) {
            // Blocks until the next pair is queued; the loop ends only on SUCCESS or through the
            // FAILURE exception.
            val pair = bitmapQueue!!.take()
            val status = pair.second!!
            if (status == MorphStatus.SUCCESS) {
                surfaceEncoder?.releaseCurrent()
                // Signalling end of input makes the codec eventually emit an end-of-stream buffer,
                // which handleEncodedBuffer turns into encodingDone.
                codec?.signalEndOfInputStream()
                break
            } else if (status == MorphStatus.IN_PROGRESS) {
                val bmp = pair.first!!
                encodeFrame(frameIndex, bmp)
                frameIndex++
            } else if (status == MorphStatus.FAILURE) {
                // Thrown on the image thread, so onProcessorUncaught records it and runEncoding
                // rethrows it.
                throw FaceTransformationException()
            }
        }
    }

    /**
     * Called at the start of each run, so a reused encoder does not carry over flags, track index
     * or timestamp.
     */
    private fun resetState() {
        encodingDone = false
        videoTrackIndex = -1
        muxerStarted = false
        lastFrameTimeUs = 0
        error = null
        failed = false
    }

    private fun setupFrameProcessor() {
        // FrameProcessor is built with the encoder surface current. The surface is then released
        // so the image thread can make it current.
        surfaceEncoder?.makeCurrent()
        frameProcessor = FrameProcessor(targetWidth, targetHeight)
        surfaceEncoder?.releaseCurrent()
    }

    private fun onEncoderUncaught(thread: Thread, throwable: Throwable) {
        synchronized(encoderLock) {
            // When cancelled, the failure is ignored and the waiter is not woken.
            if (!cancelled) {
                ThirdPartyAnalytics.setKey("error_face_transformation_video_encoding", true)
                Logger.error(throwable)
                error = throwable
                failed = true
                encoderLock.notifyAll()
            }
        }
    }

    private fun onProcessorUncaught(thread: Thread, throwable: Throwable) {
        synchronized(encoderLock) {
            if (!cancelled) {
                ThirdPartyAnalytics.setKey("error_face_transformation_processing", true)
                error = throwable
                failed = true
                encoderLock.notifyAll()
            }
        }
        Logger.error(throwable)
    }

    /**
     * Each resource is released in its own try so one failure does not skip the rest. If several
     * fail, only the last exception is returned.
     */
    private fun releaseResources(): Exception? {
        var ex: Exception? = null
        try {
            surfaceEncoder?.release()
        } catch (e: Exception) {
            ex = e
        }
        try {
            frameProcessor?.release()
        } catch (e: Exception) {
            ex = e
        }
        try {
            codec?.stop()
            codec?.release()
        } catch (e: Exception) {
            ex = e
        }
        try {
            muxer?.stop()
            muxer?.release()
        } catch (e: Exception) {
            ex = e
        }
        frameProcessor = null
        surfaceEncoder = null
        codec = null
        muxer = null
        // quitSafely lets messages already due finish before each looper stops.
        encodingThread?.quitSafely()
        encodingThread = null
        imageThread?.quitSafely()
        imageThread = null
        return ex
    }

    /**
     * Fills a single FaceVideoEncoder in place, and build returns that same instance.
     */
    class Builder {

        private var encoder: FaceVideoEncoder = FaceVideoEncoder()

        fun setBitmapQueue(bitmapQueue: BlockingQueue<Pair<Bitmap?, MorphStatus>>): Builder {
            encoder.bitmapQueue = bitmapQueue
            return this
        }

        fun setOutputPath(outputFilePath: String): Builder {
            encoder.outputPath = outputFilePath
            return this
        }

        fun setTargetSize(size: Size): Builder {
            Logger.debug("FACE_TRANSFORM settargetdimensions size -> $size")
            encoder.targetWidth = size.width
            encoder.targetHeight = size.height
            return this
        }

        fun setDurationUs(durationUs: Long): Builder {
            encoder.durationUs = durationUs
            return this
        }

        fun build(): FaceVideoEncoder {
            // Kotlin assert checks only when JVM assertions are enabled; otherwise build accepts a
            // missing queue or an empty path.
            assert(encoder.bitmapQueue != null)
            assert(encoder.outputPath.isNotEmpty())
            return encoder
        }
    }

    /**
     * Nothing runs until subscription; runEncoding then blocks the subscribing thread until
     * encoding ends.
     */
    fun encodeAsync(): Completable {
        return Completable.create {
            runEncoding(it)
        }
    }

    private fun runEncoding(emitter: CompletableEmitter) {
        var ex: Exception? = null
        resetState()
        try {
            prepare()
            synchronized(encoderLock) {
                // Flags are rechecked after every wake, since wait can return on interruption,
                // spuriously, or from another instance's notifyAll.
                while (!cancelled && !encodingDone && !failed) {
                    try { encoderLock.wait() } catch (ex: InterruptedException) {}
                }
                if (failed) {
                    // A stored Throwable that is not an Exception skips the Exception branch and
                    // is rethrown after release.
                    throw error!!
                }
            }
            // Even after success, a release failure is reported as the error.
            ex = releaseResources()
        } catch (e: Exception) {
            ex = e
            // release
            releaseResources()
        } catch (t: Throwable) {
            releaseResources()
            throw t
        }
        when {
            ex != null -> emitter.onError(ex!!)
            cancelled -> emitter.onError(EncodingCancelled())
            else -> emitter.onComplete()
        }
    }

    /**
     * Because it lives in the companion object, one lock serves every instance, so notifyAll from
     * one encoder also wakes waiters of others.
     */
    companion object {
        // Static lock for synchronized blocks
        private val encoderLock = Object()
    }
}
