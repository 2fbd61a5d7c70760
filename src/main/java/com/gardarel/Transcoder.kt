/*
 * Transcodes one media file into an MPEG-4 file using four asynchronous MediaCodec stages. Decoded
 * audio goes to an audio encoder through queues guarded by frameLock. The video decoder renders
 * onto a RenderController surface, and each frame is drawn from there into the video encoder's
 * input surface. Each codec's callbacks run on its own HandlerThread, and both encoders block on
 * muxerLock until startMuxer has added every present track. encode() blocks its subscriber thread
 * on stateLock until each present track is marked done or cancel() is called, then releases
 * everything and reports an error if there was one. Trim ranges and an optional loop point rewrite
 * decoder timestamps before the encoders see them.
 */
package com.gardarel

import android.media.MediaCodec
import android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG
import android.media.MediaCodec.BUFFER_FLAG_END_OF_STREAM
import android.media.MediaCodec.BufferInfo
import android.media.MediaCodec.CONFIGURE_FLAG_ENCODE
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import com.garnoria.TranscodingFaceTracker
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import com.google.mediapipe.solutioncore.ResultListener
import com.logging.Logger
import com.nexus.math.getMediaInfoJson
import com.nexus.math.isCodecConfig
import com.nexus.math.isEndOfStream
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import com.lannonia.CodecHelper
import com.lannonia.ColorAdjustments
import com.lannonia.IntListener
import com.lannonia.MediaCodecHandler
import com.lannonia.RenderController
import com.lannonia.SurfaceEncoder
import com.lannonia.TimeRange
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.EncodingCancelled
import com.mivolix.mitania.models.SurfaceTimedOut
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import java.io.IOException
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

class Transcoder {
    /**
     * Guards the pending audio queues; the audio decoder output callback, the audio encoder input
     * callback and the audio encoder format change all take it before touching them or calling
     * feedAudioEncoder.
     */
    private val frameLock = Any()
    /**
     * Hands frames between the video decoder thread and the face tracker result callback;
     * renderReady is read and written under it, and waiters use renderLock.wait.
     */
    private val renderLock = Object()
    /**
     * Makes the check-and-start in startMuxer atomic across both encoder threads; encoder output
     * callbacks wait on it until muxerStarted is true.
     */
    private val muxerLock = Object()
    /**
     * runEncodingPipeline waits on this monitor; cancel, the error handlers and the mux methods
     * notify it after changing a done or cancel flag.
     */
    private val stateLock = Object()

    companion object{
        // Gap in microseconds added when a timestamp before the loop point is moved behind the
        // part after it, so the two segments do not share a timestamp.
        const val FRAME_INTERVAL = 33333L
    }
    private var inputPath: String = ""
    private var outputPath: String = ""
    /**
     * In microseconds once Builder.withInput has converted it. The default (0, Long.MAX_VALUE) is
     * what readTrackFormats checks to decide whether to take the duration from the video track.
     */
    private var trimRange: TimeRange = TimeRange(0, Long.MAX_VALUE)
    private var renderFilters: List<RenderFilter> = listOf()
    private var outputWidth: Int = 720
    private var outputHeight: Int = 1280
    /**
     * Passed unchanged to CodecHelper.createVideoFormat; stays -1 unless withBitrate is called.
     */
    private var bitrate: Int = -1
    /**
     * Filled by readTrackFormats from the video track and swapped with sourceHeight for 90 or 270
     * degree rotation; -1 when there is no video track.
     */
    private var sourceWidth: Int = -1
    private var sourceHeight: Int = -1
    /**
     * -1 means no loop point, which is the only value hasLoopPoint treats as absent; 0 counts as a
     * loop point.
     */
    private var loopPointUs: Long = -1
    /**
     * While true, decoded video before the loop point is dropped and input past the loop point
     * ends the stream. It is cleared the first time the extractor reports a negative sample time,
     * when the extractor is also sent back to 0.
     */
    @Volatile private var videoNeedsLoopSeek = true
    @Volatile private var audioNeedsLoopSeek = true
    /**
     * False from the moment the decoder hands a frame to the face tracker path until
     * onFrameAvailable has drawn it; the decoder thread waits for true before releasing the next
     * frame.
     */
    @Volatile private var renderReady = true

    private var template: GarvivikTemplate? = null

    /**
     * Set only by Builder.withFilterIntensity; selects the face tracker path, where frames are
     * drawn from tracker results instead of directly on the decoder thread.
     */
    private var useRenderPipeline: Boolean = false
    private var faceTracker: TranscodingFaceTracker? = null

    private var filterIntensity: Float = 0F

    /**
     * Receives percentages from 0 to 100 computed in reportProgress.
     */
    private var progressListener: IntListener? = null

    // Threads, decoders and encoders
    private var encoderSurface: SurfaceEncoder? = null
    /**
     * Owns the surface the video decoder renders into and draws each frame into encoderSurface;
     * created in startVideoDecoder.
     */
    private var renderPipeline: RenderController? = null
    /**
     * Fed through an input surface rather than input buffers, so its end of input is signalled
     * with signalEndOfInputStream.
     */
    private var videoEncoder: MediaCodec? = null

    private var videoDecoder: MediaCodec? = null
    private var videoExtractor: MediaExtractor? = null

    private var audioEncoder: MediaCodec? = null
    private var audioDecoder: MediaCodec? = null
    private var audioExtractor: MediaExtractor? = null
    private var muxer: MediaMuxer? = null
    /**
     * Set when the MediaMuxer constructor throws; runEncodingPipeline returns it only when neither
     * setup nor release failed.
     */
    @Volatile private var muxerError: Exception? = null
    /**
     * Index returned by MediaMuxer.addTrack, or -1 when the track is absent or the muxer could not
     * be created.
     */
    private var videoTrackIndex = -1
    private var audioTrackIndex = -1

    /**
     * Encoder output formats; startMuxer waits until each present track has one.
     */
    private var videoOutputFormat: MediaFormat? = null
    private var audioOutputFormat: MediaFormat? = null

    /**
     * Source track formats from readTrackFormats; a non-null value is what hasVideoTrack and
     * hasAudioTrack test. startAudioEncoder later overwrites the audio channel count and sample
     * rate.
     */
    private var videoTrackFormat: MediaFormat? = null
    private var audioTrackFormat: MediaFormat? = null

    /**
     * Track index inside the extractor, or -1 when the file has no such track.
     */
    private var videoSourceTrack = -1
    private var audioSourceTrack = -1

    /**
     * Each codec's callbacks run on its thread's looper through MediaCodecHandler; uncaught
     * exceptions there go to the matching on*Error handler, which marks the track done.
     */
    private var videoDecodeThread: HandlerThread? = null

    private var videoEncodeThread: HandlerThread? = null
    private var audioDecodeThread: HandlerThread? = null
    private var audioEncodeThread: HandlerThread? = null

    /**
     * Used both for the loop timestamp mapping and for progress; -1 when the whole file is used
     * and the video format gives no duration.
     */
    private var durationUs: Long = 0

    // Timestamps of the last muxed samples, to avoid writing samples with decreasing
    // presentation times
    private var lastAudioSampleTime: Long = 0
    private var lastVideoSampleTime: Long = 0

    /**
     * Written by the video decoder thread and read by renderFrame, which runs on that thread or on
     * the face tracker callback.
     */
    private var videoPresentationTime: Long = 0

    // Added to the render position, in milliseconds
    private var timeOffset: Long = 0

    /**
     * Set once per run inside startMuxer; encoder output callbacks block until it is true.
     */
    @Volatile
    private var muxerStarted: Boolean = false

    /**
     * Set on the encoder's end-of-stream output or by a video error handler; isFinished reads it.
     */
    @Volatile
    private var videoEncodeDone: Boolean = false

    @Volatile
    private var audioEncodeDone: Boolean = false

    /**
     * Besides ending the wait in runEncodingPipeline, it makes every callback swallow its
     * exceptions, because teardown can release a codec or extractor while a callback is still
     * using it.
     */
    @Volatile
    private var cancelled: Boolean = false

    // Pending decoded audio, accessed under frameLock
    private val pendingAudioBuffers: LinkedList<ByteBuffer> =
        LinkedList()
    /**
     * Decoded BufferInfos, kept in the same order as pendingAudioBuffers so the nth info describes
     * the nth buffer. pendingAudioIndices holds free audio encoder input indices. Both are null
     * until resetState creates them.
     */
    private var pendingAudioInfos: LinkedList<BufferInfo>? = null
    private var pendingAudioIndices: LinkedList<Int>? = null
    /**
     * Passed to RenderController when startVideoDecoder builds it.
     */
    private var renderSettings: ColorAdjustments? = null

    /**
     * Sets the flag and wakes runEncodingPipeline, whose isFinished then returns true; the codecs
     * are stopped afterwards by releaseAndGetError, not here.
     */
    fun cancel() {
        synchronized(stateLock) {
            if (!cancelled) {
                cancelled = true
            }
            stateLock.notifyAll()
        }
    }

    /**
     * Opens a dedicated extractor on the audio track, positions it, and starts the decoder on
     * audioDecodeThread. The audio encoder is created later, from this decoder's first output
     * format, because it needs the decoded channel count and sample rate.
     */
    private fun startAudioDecoder() {
        val extractor = CodecHelper.createExtractor(inputPath)
        audioExtractor = extractor
        extractor.selectTrack(audioSourceTrack)
        // The trim start takes priority over the loop point. SEEK_TO_PREVIOUS_SYNC can land before
        // the target, and the output callback drops the samples earlier than trimRange.start.
        if (trimRange.start > 0L) {
            extractor.seekTo(trimRange.start, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        } else if (hasLoopPoint()) {
            extractor.seekTo(loopPointUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        }

        val callback = object : MediaCodec.Callback() {
            // The throw lands in audioDecodeThread's uncaught handler, onAudioDecodeError, which
            // marks audio as done.
            override fun onError(mediaCodec: MediaCodec, codecException: MediaCodec.CodecException) {
                if (!cancelled) {
                    throw RuntimeException("Audio decoder error")
                }
            }

            // Moves one extractor sample into each input buffer the decoder frees.
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                try {
                    // Skip the callback when no input buffer is available
                    val inputBuffer = codec.getInputBuffer(index) ?: return
                    val sampleTime = extractor.sampleTime
                    Logger.tag("TRANSCODER").log("audiodecoder->onInputBufferAvailable index = %s %s", index, sampleTime)
                    // In loop mode, while a loop seek is pending, a sample at or before the loop
                    // point is queued and a later one ends the input. Once the flag is cleared,
                    // every non-negative sample is queued.
                    if (hasLoopPoint()) {
                        val isSampleTimeNegative = sampleTime < 0
                        if (sampleTime <= loopPointUs || !audioNeedsLoopSeek) {
                            // The extractor reports a negative sample time when it has run out;
                            // the first time that happens, it is sent back to 0 and the flag is
                            // cleared.
                            if (isSampleTimeNegative) {
                                if (audioNeedsLoopSeek) {
                                    audioNeedsLoopSeek = false
                                    extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                                    queueSample(codec, index, sampleTime, extractor.readSampleData(inputBuffer, 0))
                                }
                            } else {
                                queueSample(codec, index, sampleTime, extractor.readSampleData(inputBuffer, 0))
                            }
                        } else {
                            signalEndOfStream(codec, index)
                        }
                    } else {
                        // Without a loop point, input ends when readSampleData returns a negative
                        // size or the sample lies after trimRange.end; the video path ends at
                        // trimRange.end itself.
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)
                        if (sampleSize < 0 || sampleTime > trimRange.end) {
                            signalEndOfStream(codec, index)
                        } else {
                            queueSample(codec, index, sampleTime, sampleSize)
                        }
                    }
                } catch (exception: Exception) {
                    if (!cancelled) {
                        throw exception
                    }
                }


            }

            // Drops codec config buffers and samples before the loop point while a loop seek is
            // pending, then drops samples before the trim start. Every other buffer, including end
            // of stream, is retimed, copied and queued for the encoder.
            override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: BufferInfo) {
                try {
                    // Skip the callback when no output buffer is available
                    val outputBuffer: ByteBuffer = codec.getOutputBuffer(index) ?: return
                    Logger.tag("TRANSCODER").log("audiodecoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs)
                    if (isSampleKept(info, hasLoopPoint() && audioNeedsLoopSeek && info.presentationTimeUs < loopPointUs)) {
                        codec.releaseOutputBuffer(index, false)
                    } else if (!isSampleKept(info, info.presentationTimeUs < trimRange.start)) {
                        // Without a loop point the trim start is subtracted, e.g. trimRange.start
                        // 2_000_000 and a sample at 2_500_000 give 500_000.
                        val originalTime = info.presentationTimeUs
                        synchronized(frameLock) {
                            // With a loop point, durationUs 10_000_000, loopPointUs 4_000_000 and
                            // trim start 0: a sample at 5_000_000 becomes 1_000_000, and one at
                            // 1_000_000 becomes 1_000_000 + 10_000_000 - 4_000_000 + 33_333 =
                            // 7_033_333.
                            info.presentationTimeUs = if (!hasLoopPoint()) {
                                originalTime - trimRange.start
                            } else {
                                if (info.presentationTimeUs < loopPointUs) {
                                    originalTime - trimRange.start + durationUs - loopPointUs + FRAME_INTERVAL
                                } else {
                                    originalTime - trimRange.start - loopPointUs
                                }
                            }
                            // The buffer is copied because the decoder's buffer is released right
                            // after and may be reused.
                            pendingAudioInfos?.add(info)
                            pendingAudioBuffers.add(CodecHelper.copyBuffer(outputBuffer))
                            codec.releaseOutputBuffer(index, false)
                            // Feeds one queued sample if an encoder input index is already
                            // waiting; otherwise the sample waits for the encoder's next
                            // onInputBufferAvailable.
                            feedAudioEncoder()
                        }
                        // The end-of-stream info was already queued above, so the encoder still
                        // receives the flag. The decoder and extractor are released here and
                        // nulled so releaseAndGetError skips them.
                        if (info.isEndOfStream()) {
                            codec.release()
                            audioDecoder = null
                            extractor.release()
                            audioExtractor = null
                        }
                    } else {
                        codec.releaseOutputBuffer(index, false)
                    }
                } catch (exception: Exception) {
                    if (!cancelled) {
                        throw exception
                    }
                }
            }

            // Only the first format change starts the encoder; later ones find audioEncoder set
            // and are logged only.
            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                Logger.tag("TRANSCODER").log("audiodecoder->onOutputFormatChanged %s", format)
                if (audioEncoder == null) {
                    startAudioEncoder(format)
                }
            }


            // Passes the extractor's sample flags through, then advances so the next callback
            // reads the following sample.
            private fun queueSample(codec: MediaCodec, index: Int, sampleTime: Long, sampleSize: Int) {
                codec.queueInputBuffer(index, 0, sampleSize, sampleTime, extractor.sampleFlags)
                extractor.advance()
            }

            // An empty buffer with the end-of-stream flag; the decoder reports it on output, where
            // it triggers the release above.
            private fun signalEndOfStream(codec: MediaCodec, index: Int) {
                codec.queueInputBuffer(index, 0, 0, 0, BUFFER_FLAG_END_OF_STREAM)
                Logger.tag("TRANSCODER").log("audiodecoder -> signalling end of stream")
            }
        }

        audioDecodeThread = HandlerThread("AUDIO$inputPath")
        audioDecodeThread!!.setUncaughtExceptionHandler { thread: Thread, e: Throwable -> onAudioDecodeError(thread, e) }
        audioDecodeThread!!.start()
        // Callbacks for this codec are delivered on audioDecodeThread's looper; the codec is then
        // configured without an output surface, so decoded audio arrives in ByteBuffers.
        val codecHandler = MediaCodecHandler(audioDecodeThread!!.looper)
        codecHandler.configure(false, audioTrackFormat, callback)
        audioDecoder = codecHandler.getCodec()
        audioDecoder?.configure(audioTrackFormat, null, null, 0)
        audioDecoder?.start()
    }

    /**
     * Compares against the -1 sentinel, so withLoopPointMs(0) still enables loop handling.
     */
    private fun hasLoopPoint(): Boolean {
        return loopPointUs != -1L
    }

    /**
     * Marks audio done so runEncodingPipeline stops waiting on it. The failure is reported only to
     * analytics and the log, not to the emitter. A single notify is enough because
     * runEncodingPipeline is the only code that waits on stateLock.
     */
    private fun onAudioDecodeError(thread: Thread, e: Throwable) {
        Logger.e(e)
        ThirdPartyAnalytics.setKey("error_audio_encoding", true)
        if (!cancelled) {
            val exception = RuntimeException("Uncaught error in Audio decoding " + inputPath.getMediaInfoJson(), e)
            ThirdPartyAnalytics.logNonFatalError(exception)
        }
        synchronized(stateLock) {
            audioEncodeDone = true
            stateLock.notify()
        }
    }

    /**
     * Same as onAudioDecodeError, for failures on the audio encoder thread.
     */
    private fun onAudioEncodeError(thread: Thread, e: Throwable) {
        Logger.e(e)
        if (!cancelled) {
            val exception = RuntimeException("Uncaught error in Audio decoding " + inputPath.getMediaInfoJson(), e)
            ThirdPartyAnalytics.logNonFatalError(exception)
        }
        ThirdPartyAnalytics.setKey("error_audio_encoding", true)
        synchronized(stateLock) {
            audioEncodeDone = true
            stateLock.notify()
        }
    }

    /**
     * Runs on the audio decode thread from the decoder's first output format. It copies the
     * decoded channel count and sample rate into audioTrackFormat so CodecHelper builds the
     * encoder format from the data the encoder will actually receive.
     */
    private fun startAudioEncoder(sourceFormat: MediaFormat) {
        val callback = object : MediaCodec.Callback() {
            override fun onError(mediaCodec: MediaCodec, codecException: MediaCodec.CodecException) {
                if (!cancelled) {
                    throw RuntimeException("Audio encoder error")
                }
            }

            // Records the free input index and tries to pair it with a decoded sample. Since both
            // sides call feedAudioEncoder under frameLock, whichever arrives second does the
            // pairing.
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                try {
                    Logger.tag("TRANSCODER").log("audioencoder->onInputBufferAvailable index = %s", index)
                    synchronized(frameLock) {
                        pendingAudioIndices?.add(index)
                        feedAudioEncoder()
                    }
                } catch (exception: Exception) {
                    if (!cancelled) {
                        throw exception
                    }
                }

            }

            // Blocks this encoder's thread until the muxer has started, which needs the other
            // present track's format as well.
            override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: BufferInfo) {
                try {
                    Logger.tag("TRANSCODER").log("audioencoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs)
                    awaitMuxerStart()
                    muxAudioOutput(index, info)
                } catch (exception: Exception) {
                    if (!cancelled) {
                        throw exception
                    }
                }

            }

            // Stores the format under frameLock and tries to start the muxer; startMuxer does
            // nothing until every present track has a format.
            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                Logger.tag("TRANSCODER").log("audioencoder->onOutputFormatChanged")
                synchronized(frameLock) {
                    audioOutputFormat = codec.outputFormat
                    startMuxer()
                }
            }
        }
        audioTrackFormat?.setInteger(MediaFormat.KEY_CHANNEL_COUNT, sourceFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT))
        audioTrackFormat?.setInteger(MediaFormat.KEY_SAMPLE_RATE, sourceFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE))
        val format = CodecHelper.createAudioEncoderFormat(audioTrackFormat)
        audioEncodeThread = HandlerThread("AUDIO_ENCODER")
        audioEncodeThread!!.setUncaughtExceptionHandler { thread: Thread, e: Throwable -> onAudioEncodeError(thread, e) }
        audioEncodeThread!!.start()
        val codecHandler = MediaCodecHandler(audioEncodeThread!!.looper)
        codecHandler.configure(true, format, callback)
        audioEncoder = codecHandler.getCodec()
        audioEncoder?.configure(format, null, null, CONFIGURE_FLAG_ENCODE)
        audioEncoder?.start()
    }

    /**
     * Loops because wait can return without muxerStarted being set; an interrupt is logged and the
     * wait resumes.
     */
    private fun awaitMuxerStart() {
        synchronized(muxerLock) {
            while (!muxerStarted) {
                try {
                    muxerLock.wait()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Must run after startVideoEncoder, as setupPipeline does, because the RenderController and
     * face tracker are built around encoderSurface. Decoded frames go to renderPipeline.surface
     * rather than to buffers.
     */
    private fun startVideoDecoder() {
        val handlerThreadName = inputPath
        videoDecodeThread = HandlerThread(handlerThreadName)
        videoDecodeThread!!.start()
        videoDecodeThread!!.setUncaughtExceptionHandler { t: Thread, e: Throwable -> onVideoDecodeError(t, e) }
        val extractor = CodecHelper.createExtractor(inputPath)

        // The extractor is released before rethrowing because it is not yet stored in
        // videoExtractor, where releaseAndGetError would find it.
        try {
            extractor.selectTrack(videoSourceTrack)
        }catch (e:Exception){
            val exception = Exception("Error selecting track: $videoSourceTrack Media info: ${inputPath.getMediaInfoJson()}")
            ThirdPartyAnalytics.logNonFatalError(exception)
            extractor.release()
            throw e
        }
        videoExtractor = extractor

        // Same priority as the audio path: trim start first, then loop point, both to the previous
        // sync sample.
        if (trimRange.start > 0) {
            extractor.seekTo(trimRange.start, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            Logger.tag("TRANSCODER").log("createVideoDecoder -> seeking to range start " + trimRange.start)
        } else if (hasLoopPoint()) {
            extractor.seekTo(loopPointUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            Logger.tag("TRANSCODER").log("createVideoDecoder -> seeking to loop point $loopPointUs")
        }

        val codecHandler = MediaCodecHandler(videoDecodeThread!!.looper)
        codecHandler.configure(false, videoTrackFormat, object : MediaCodec.Callback() {
            override fun onError(codec: MediaCodec, codecException: MediaCodec.CodecException) {
                if (!cancelled) {
                    throw RuntimeException("Video Decoder error $codecException")
                }
            }

            // Mirrors the audio input logic, except that without a loop point a sample at exactly
            // trimRange.end already ends the input.
            override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                try {
                    // Skip the callback when no input buffer is available
                    val inputBuffer = codec.getInputBuffer(index) ?: return
                    val sampleTime = extractor.sampleTime
                    if (hasLoopPoint()) {
                        val isSampleTimeNegative = sampleTime < 0
                        if (sampleTime <= loopPointUs || !videoNeedsLoopSeek) {
                            if (isSampleTimeNegative) {
                                if (videoNeedsLoopSeek) {
                                    videoNeedsLoopSeek = false
                                    extractor.seekTo(0, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                                    queueSample(codec, index, sampleTime, extractor.readSampleData(inputBuffer, 0))
                                }
                            } else {
                                queueSample(codec, index, sampleTime, extractor.readSampleData(inputBuffer, 0))
                            }
                        } else {
                            signalEndOfStream(
                                codec,
                                index
                            )
                        }
                    } else {
                        val sampleSize = extractor.readSampleData(inputBuffer, 0)
                        if (sampleSize < 0 || sampleTime >= trimRange.end) {
                            signalEndOfStream(
                                codec,
                                index
                            )
                        } else {
                            queueSample(codec, index, sampleTime, sampleSize)
                        }
                    }
                } catch (exception: Exception) {
                    if (!cancelled) {
                        throw exception
                    }
                }
            }

            // Drops config buffers, frames before the loop point while a seek is pending, and
            // frames before the trim start. Frames with data are retimed and rendered. The
            // end-of-stream check after that runs for any buffer that reaches it.
            override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: BufferInfo) {
                try {
                    Logger.tag("TRANSCODER").log("videodecoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs)
                    if (isSampleKept(info, hasLoopPoint() && videoNeedsLoopSeek && info.presentationTimeUs < loopPointUs)) {
                        codec.releaseOutputBuffer(index, false)
                    } else if (isSampleKept(info, info.presentationTimeUs < trimRange.start)) {
                        codec.releaseOutputBuffer(index, false)
                    } else if (info.size != 0) {
                        if (useRenderPipeline) {
                            synchronized(renderLock) {
                                // Makes the decoder wait until onFrameAvailable has drawn the
                                // previous frame, so at most one frame is in the face tracker path
                                // at a time; renderReady is then cleared for this frame.
                                while (!renderReady) {
                                    try {
                                        renderLock.wait()
                                    } catch (e: InterruptedException) {
                                        e.printStackTrace()
                                    }

                                }
                                renderReady = false
                                renderLock.notifyAll()
                            }
                        }

                        // Unlike the audio path, the loop branch does not subtract
                        // trimRange.start. With durationUs 10_000_000 and loopPointUs 4_000_000, a
                        // frame at 1_000_000 becomes 7_033_333.
                        videoPresentationTime = if (!hasLoopPoint()) {
                            info.presentationTimeUs - trimRange.start
                        } else {
                            if (info.presentationTimeUs < loopPointUs) {
                                info.presentationTimeUs + durationUs - loopPointUs + FRAME_INTERVAL
                            } else {
                                info.presentationTimeUs - loopPointUs
                            }
                        }
                        // Releasing with render true sends the frame to renderPipeline.surface;
                        // videoPresentationTime is set first so the drawing side reads this
                        // frame's time.
                        codec.releaseOutputBuffer(index, info.size != 0)
                        // Without the face tracker path the frame is drawn and timestamped right
                        // here on the decoder thread.
                        if (!useRenderPipeline) {
                            encoderSurface?.beginFrame()
                            renderFrame(videoPresentationTime, null)
                            encoderSurface?.endFrame()
                        }
                    }
                    // Releases the extractor and decoder from inside the callback and ends the
                    // encoder's surface input; the encoder's end-of-stream output then makes
                    // muxVideoOutput set videoEncodeDone.
                    if (info.isEndOfStream()) {
                        extractor.release()
                        videoExtractor = null
                        codec.release()
                        videoDecoder = null
                        videoEncoder?.signalEndOfInputStream()
                    }
                } catch (exception: Exception) {
                    if (!cancelled) {
                        throw exception
                    }
                }
            }

            override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
                Logger.tag("TRANSCODER").log("videodecoder->onOutputFormatChanged %s", format)
            }

            private fun queueSample(codec: MediaCodec, index: Int, sampleTime: Long, sampleSize: Int) {
                codec.queueInputBuffer(index, 0, sampleSize, sampleTime, extractor.sampleFlags)
                extractor.advance()
            }

            private fun signalEndOfStream(codec: MediaCodec, index: Int) {
                codec.queueInputBuffer(index, 0, 0, 0, BUFFER_FLAG_END_OF_STREAM)
                Logger.tag("TRANSCODER").log("videodecoder -> signalling end of stream")
            }
        })

        // The decoder is fetched now but configured further down, once renderPipeline exists to
        // supply its output surface.
        videoDecoder = codecHandler.getCodec()

        // The RenderController and face tracker are created between encoderSurface.beginFrame and
        // endFrame, the same bracket placed around every draw.
        encoderSurface?.beginFrame()
        val inputSize = Size(sourceWidth, sourceHeight)
        val outputSize = Size(outputWidth, outputHeight)
        // Input size is the rotation-corrected source size from readTrackFormats; output size
        // comes from withOutputSize or the 720x1280 default.
        renderPipeline = RenderController(
            inputSize,
            outputSize,
            renderFilters,
            renderSettings,
            template,
            useRenderPipeline
        )
        renderPipeline?.setSpeed(filterIntensity)


        if (useRenderPipeline) {
            if (faceTracker == null) {
                // encoderSurface comes from startVideoEncoder; without it the !! below throws.
                val eglContext = encoderSurface?.eglContext
                faceTracker = TranscodingFaceTracker(RizzleApplication.instance.applicationContext, eglContext!!)
                faceTracker?.setSurfaces(
                    renderPipeline?.inputTexture,
                    renderPipeline?.outputTexture,
                    Size(sourceWidth, sourceHeight)
                )
                // Each tracker result triggers onFrameAvailable, which draws the pending frame.
                faceTracker?.engine?.setResultListener(ResultListener { frame: FaceMeshResult -> this.onFrameAvailable(frame) })
            }
        }

        videoDecoder?.configure(videoTrackFormat, renderPipeline?.surface, null, 0)

        encoderSurface?.endFrame()

        videoDecoder?.start()
    }

    /**
     * Runs on the face tracker's result callback. videoPresentationTime still holds this frame's
     * time because the decoder waits for renderReady before assigning the next one. Setting
     * renderReady releases the decoder.
     */
    private fun onFrameAvailable(frameSink: FaceMeshResult) {
        synchronized(renderLock) {
            encoderSurface?.run {
                beginFrame()
                renderFrame(videoPresentationTime, frameSink)
                endFrame()
            }
            renderReady = true
            renderLock.notifyAll()
        }
    }

    /**
     * SurfaceTimedOut and failures after cancel are not sent to analytics; in every case video is
     * marked done so the waiting run can finish.
     */
    private fun onVideoDecodeError(t: Thread, e: Throwable) {
        if (!cancelled && e !is SurfaceTimedOut) {
            val exception = RuntimeException("Uncaught error in video decoding -> $inputPath", e)
            ThirdPartyAnalytics.logNonFatalError(exception)
        }
        ThirdPartyAnalytics.setKey("error_video_decoding", true)
        Logger.e(e)
        synchronized(stateLock) {
            videoEncodeDone = true
            stateLock.notifyAll()
        }
    }

    private fun onVideoEncodeError(t: Thread, e: Throwable) {
        if (!cancelled) {
            val exception = RuntimeException("Uncaught error in video encoding" + inputPath.getMediaInfoJson(), e)
            ThirdPartyAnalytics.logNonFatalError(exception)
        }
        ThirdPartyAnalytics.setKey("error_video_encoding", true)
        Logger.e(e)
        synchronized(stateLock) {
            videoEncodeDone = true
            stateLock.notifyAll()
        }
    }

    /**
     * Takes the frame rate from the source format, falling back to 30, and builds the encoder
     * format for the output size and bitrate. The input surface must be created after configure
     * and before start, which is why it sits between those calls.
     */
    private fun startVideoEncoder() {
        videoEncodeThread = HandlerThread("VideoEncodingThread")
        videoEncodeThread!!.start()
        videoEncodeThread!!.setUncaughtExceptionHandler { t, e -> onVideoEncodeError(t, e) }
        val codecHandler = MediaCodecHandler(videoEncodeThread!!.looper)
        var frameRate = 30
        if (videoTrackFormat != null && videoTrackFormat!!.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            frameRate = videoTrackFormat!!.getInteger(MediaFormat.KEY_FRAME_RATE)
        }
        val encoderFormat = CodecHelper.createVideoFormat(outputWidth, outputHeight, bitrate, frameRate)

        codecHandler.configure(
            true, encoderFormat, object : MediaCodec.Callback() {
                override fun onError(mediaCodec: MediaCodec, codecException: MediaCodec.CodecException) {
                    if (!cancelled) {
                        throw RuntimeException("Video encoder error")
                    }
                }

                // With surface input the encoder's input buffers are never filled here; this
                // callback only logs.
                override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
                    try {
                        Logger.tag("TRANSCODER").log("videoencoder->onInputBufferAvailable index = %s", index)
                    } catch (exception: Exception) {
                        if (!cancelled) {
                            throw exception
                        }
                    }

                }

                // Waits for the muxer, then writes or drops the buffer in muxVideoOutput.
                override fun onOutputBufferAvailable(mediaCodec: MediaCodec, index: Int, info: BufferInfo) {
                    try {
                        Logger.tag("TRANSCODER").log("videoencoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs)
                        awaitMuxerStart()
                        muxVideoOutput(index, info)
                    } catch (exception: Exception) {
                        if (!cancelled) {
                            throw exception
                        }
                    }

                }

                override fun onOutputFormatChanged(mediaCodec: MediaCodec, mediaFormat: MediaFormat) {
                    Logger.tag("TRANSCODER").log("videoencoder : onOutputFormatChanged")
                    videoOutputFormat = mediaCodec.outputFormat
                    startMuxer()
                }
            })

        videoEncoder = codecHandler.getCodec()

        videoEncoder?.configure(encoderFormat, null, null, CONFIGURE_FLAG_ENCODE)

        val encoderSurface = AtomicReference<Surface>()
        encoderSurface.set(videoEncoder?.createInputSurface())
        this.encoderSurface = SurfaceEncoder(encoderSurface.get())
        videoEncoder?.start()
    }

    /**
     * timeUs 1_500_000 with timeOffset 200 seeks the pipeline to 1_700 ms. The presentation time
     * is timeUs * 1000, i.e. nanoseconds, so the offset does not shift the encoded timestamp.
     */
    fun renderFrame(timeUs: Long, frameSink: FaceMeshResult? = null) {
        val millis = (timeUs / 1000f + timeOffset).toLong()
        val time = timeUs * 1000
        renderPipeline?.seekTo(millis, null, false, frameSink)
        encoderSurface?.setPresentationTime(time)
        encoderSurface?.swapBuffers()
    }

    /**
     * Completable.create defers the whole run until subscription and blocks the subscribing thread
     * until the run ends.
     */
    fun encode(): Completable {
        return Completable.create { emitter ->
            run {
                runEncodingPipeline(emitter)
            }
        }
    }

    /**
     * Error precedence: an exception from setup wins, then one from releasing, then muxerError.
     * Cancellation overrides all of them with EncodingCancelled.
     */
    private fun runEncodingPipeline(emitter: CompletableEmitter) {
        var error: Exception? = null
        resetState()
        try {
            setupPipeline()
            synchronized(stateLock) {
                // Loops to ignore spurious wakeups and interrupts; only cancel or the done flags
                // end it.
                while (!isFinished()) {
                    try {
                        stateLock.wait()
                    } catch (ignored: InterruptedException) {
                    }
                }
            }
        } catch (exception: Exception) {
            error = exception
        } finally {
            // Runs even when setup threw, so codecs and threads started before the failure are
            // still released.
            val releaseError = releaseAndGetError()
            if (error == null) {
                error = releaseError ?: muxerError
            }
        }
        when {
            cancelled -> emitter.onError(EncodingCancelled())
            error != null -> emitter.onError(error)
            else -> emitter.onComplete()
        }
    }

    /**
     * The audio decoder starts first, and its encoder starts from the decoder's first output
     * format. The video encoder must precede the video decoder because the decoder's render setup
     * needs encoderSurface.
     */
    private fun setupPipeline() {
        CodecHelper.initialize()
        readTrackFormats()
        if (hasAudioTrack()) {
            startAudioDecoder()
        }
        if (hasVideoTrack()) {
            startVideoEncoder()
            startVideoDecoder()
        }
    }

    /**
     * Uses a temporary extractor only to find the tracks and their formats; each decoder opens its
     * own extractor later.
     */
    private fun readTrackFormats() {
        val extractor = CodecHelper.createExtractor(inputPath)
        try {
            audioSourceTrack = CodecHelper.findAudioTrack(extractor)
            if (audioSourceTrack != -1) {
                audioTrackFormat = extractor.getTrackFormat(audioSourceTrack)
            }
            videoSourceTrack = CodecHelper.findVideoTrack(extractor)
            if (videoSourceTrack != -1) {
                videoTrackFormat = extractor.getTrackFormat(videoSourceTrack)
            }
        } finally {
            extractor.release()
        }
        // Only an untouched trim range reads the container duration; any trim uses
        // trimRange.duration instead.
        durationUs = if (trimRange.start == 0L && trimRange.end == Long.MAX_VALUE) {
            videoTrackFormat?.getLong(MediaFormat.KEY_DURATION) ?: -1L
        } else {
            trimRange.duration
        }
        sourceWidth = videoTrackFormat?.getInteger(MediaFormat.KEY_WIDTH) ?: -1
        sourceHeight = videoTrackFormat?.getInteger(MediaFormat.KEY_HEIGHT) ?: -1
        // A 1920x1080 video stored with rotation 90 becomes sourceWidth 1080 and sourceHeight
        // 1920.
        val rotation = CodecHelper.getRotation(inputPath)
        if (rotation == 90 || rotation == 270) {
            val height = sourceHeight
            sourceHeight = sourceWidth
            sourceWidth = height
        }
    }

    /**
     * Each component is stopped and released in its own try block, so one failure does not stop
     * the rest from being released. The error returned is the last one caught. Handler threads are
     * quit last.
     */
    private fun releaseAndGetError(): Exception? {
        var error: Exception? = null
        try {
            if (videoDecoder != null) videoDecoder!!.stop()
        } catch (e: Exception) {
            error = e
        } finally {
            videoDecoder?.release()
            videoDecoder = null
            videoExtractor?.release()
            videoExtractor = null
        }
        try {
            if (videoEncoder != null) videoEncoder!!.stop()
        } catch (e: Exception) {
            error = e
        } finally {
            videoEncoder?.release()
            videoEncoder = null
        }
        try {
            if (encoderSurface != null) {
                encoderSurface!!.release()
                encoderSurface = null
            }
        } catch (e: Exception) {
            error = e
        }
        try {
            if (renderPipeline != null) {
                renderPipeline!!.release()
                renderPipeline = null
            }
        } catch (e: Exception) {
            error = e
        }
        try {
            if (audioDecoder != null) audioDecoder!!.stop()
        } catch (e: Exception) {
            error = e
        } finally {
            if (audioDecoder != null) {
                audioDecoder!!.release()
                audioDecoder = null
            }
            audioExtractor?.release()
            audioExtractor = null
        }
        try {
            if (audioEncoder != null) audioEncoder!!.stop()
        } catch (e: Exception) {
            error = e
        } finally {
            if (audioEncoder != null) {
                audioEncoder!!.release()
                audioEncoder = null
            }
        }
        try {
            // stop and release share one try, so a failing stop leaves the muxer field set.
            if (muxer != null) {
                muxer!!.stop()
                muxer!!.release()
                muxer = null
            }
        } catch (e: Exception) {
            error = e
        }
        if (faceTracker != null) {
            faceTracker!!.releaseConverter()
            faceTracker!!.release()
            faceTracker = null
        }
        if (videoEncodeThread != null) {
            videoEncodeThread!!.quitSafely()
            videoEncodeThread = null
        }
        if (videoDecodeThread != null) {
            videoDecodeThread!!.quitSafely()
            videoDecodeThread = null
        }
        if (audioEncodeThread != null) {
            audioEncodeThread!!.quitSafely()
            audioEncodeThread = null
        }
        if (audioDecodeThread != null) {
            audioDecodeThread!!.quitSafely()
            audioDecodeThread = null
        }
        return error
    }

    /**
     * Creates the audio queues and clears muxer state before setupPipeline starts any codec, since
     * callbacks use them from the first buffer.
     */
    private fun resetState() {
        audioOutputFormat = null
        videoOutputFormat = null
        videoTrackIndex = -1
        audioTrackIndex = -1
        videoEncodeDone = false
        audioEncodeDone = false
        pendingAudioInfos = LinkedList()
        pendingAudioIndices = LinkedList()
        muxerStarted = false
        muxerError = null
    }

    /**
     * Called from both encoders' onOutputFormatChanged. It starts the muxer only once each present
     * track has an output format, because every MediaMuxer track must be added before start. If
     * the file cannot be created, muxer stays null while muxerStarted is still set, and the error
     * is reported when the run ends.
     */
    private fun startMuxer() {
        synchronized(muxerLock) {
        if (!muxerStarted &&
            (!hasAudioTrack() || audioOutputFormat != null) &&
            (!hasVideoTrack() || videoOutputFormat != null)
        ) {
            try {
                muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            } catch (e: IOException) {
                e.printStackTrace()
                muxerError = e
            }

            // Tracks are added video first, then audio; a null muxer leaves both indices at -1
            // while muxerStarted is still set below.
            videoTrackIndex = if (videoOutputFormat != null) {
                muxer?.addTrack(videoOutputFormat!!) ?: -1
            } else {
                -1
            }
            audioTrackIndex = if (audioOutputFormat != null) {
                muxer?.addTrack(audioOutputFormat!!) ?: -1
            } else {
                -1
            }
            muxer?.start()
            // Re-entering muxerLock here is allowed because Java monitors are reentrant.
            synchronized(muxerLock) {
                muxerStarted = true
                muxerLock.notifyAll()
            }
            ThirdPartyAnalytics.setKey("muxing_started", true)
        }
        }
    }

    /**
     * True when readTrackFormats found an audio track.
     */
    private fun hasAudioTrack(): Boolean {
        return audioTrackFormat != null
    }

    private fun hasVideoTrack(): Boolean {
        return videoTrackFormat != null
    }

    // Called while holding stateLock
    private fun isFinished(): Boolean {
        // For an audio-only file the video side counts as done, so the run ends on audioEncodeDone
        // alone.
        val videoTrackNotExistsOrVideoDone = !hasVideoTrack() || videoEncodeDone
        val audioTrackNotExistsOrAudioDone = !hasAudioTrack() || audioEncodeDone
        val isFinished = videoTrackNotExistsOrVideoDone && audioTrackNotExistsOrAudioDone
        return cancelled || isFinished
    }

    /**
     * Codec config buffers are skipped because the format passed to addTrack already describes the
     * stream. A sample older than the last written one is released without being written. The
     * end-of-stream buffer marks audio done.
     */
    private fun muxAudioOutput(index: Int, info: BufferInfo) {
        val codec = audioEncoder
        val outBuffer = codec?.getOutputBuffer(index) ?: return
        if (info.flags and BUFFER_FLAG_CODEC_CONFIG != 0) {
            audioEncoder?.releaseOutputBuffer(index, false)
            return
        }
        if (info.size != 0) {
            if (info.presentationTimeUs >= lastAudioSampleTime) {
                lastAudioSampleTime = info.presentationTimeUs
                Logger.tag("TRANSCODER").log("mux audio : sampleTime = %s", info.presentationTimeUs)
                muxer?.writeSampleData(audioTrackIndex, outBuffer, info)
            }
        }
        audioEncoder?.releaseOutputBuffer(index, false)
        if (info.isEndOfStream()) {
            Logger.tag("TRANSCODER").log("audioEncode finished")
            ThirdPartyAnalytics.setKey("audio_encode_done", true)
            synchronized(stateLock) {
                audioEncodeDone = true
                stateLock.notifyAll()
            }
        }
    }

    /**
     * Same as muxAudioOutput for video, and it also records the last written time and reports
     * progress after every buffer it handles, skipped ones included.
     */
    private fun muxVideoOutput(index: Int, info: BufferInfo) {
        val codec = videoEncoder
        val outBuffer = codec?.getOutputBuffer(index) ?: return
        if (info.flags and BUFFER_FLAG_CODEC_CONFIG != 0) {
            videoEncoder?.releaseOutputBuffer(index, false)
            return
        }
        if (info.size != 0) {
            if (info.presentationTimeUs >= lastVideoSampleTime) {
                lastVideoSampleTime = info.presentationTimeUs
                Logger.tag("TRANSCODER").log("mux video : sampleTime muxed = %s", info.presentationTimeUs / 1000)
                muxer?.writeSampleData(videoTrackIndex, outBuffer, info)
                lastProcessedVideoFrameTime = info.presentationTimeUs
            } else{
                Logger.tag("TRANSCODER").log("mux video : sampleTime skipped = %s", info.presentationTimeUs / 1000)
            }
        }
        videoEncoder?.releaseOutputBuffer(index, false)
        reportProgress()
        if (info.isEndOfStream()) {
            Logger.tag("TRANSCODER").log("videoEncode finished")
            ThirdPartyAnalytics.setKey("video_encode_done", true)
            synchronized(stateLock) {
                videoEncodeDone = true
                stateLock.notifyAll()
            }
        }
    }

    /**
     * -1 until the first video sample is written; reportProgress clamps the negative result to 0.
     */
    private var lastProcessedVideoFrameTime: Long = -1

    /**
     * With durationUs 3_000_000 and a last written frame at 1_500_000 the listener gets 50. No
     * report is sent when the duration is unknown or zero.
     */
    private fun reportProgress() {
        if (durationUs <= 0) {
            return
        }
        val progress = max(0f, lastProcessedVideoFrameTime * 100f / durationUs)
        val boundedProgress = min(progress, 100f)
        Logger.tag("TRANSCODER").log("mux video: lastProcessedVideoFrameTime= %s duration= %s progress=%s", lastProcessedVideoFrameTime, durationUs, boundedProgress)
        progressListener?.onIndexChanged(boundedProgress.toInt())
    }

    // True when the buffer is to be dropped: it is not the end of stream and is either
    // codec config data or matches the given condition
    private fun isSampleKept(info: BufferInfo, needsLoopSeek: Boolean): Boolean {
        return !info.isEndOfStream() && (info.isCodecConfig() || needsLoopSeek)
    }

    /**
     * Pairs the oldest decoded sample with the oldest free encoder input index and does nothing if
     * either queue is empty. If two samples wait and one index arrives, one sample is fed and the
     * other waits. The sample's flags, including end of stream, are forwarded.
     */
    private fun feedAudioEncoder() {
        if (pendingAudioIndices?.size == 0 || pendingAudioInfos?.size == 0) {
            return
        }
        val info = pendingAudioInfos?.poll()
        val buffer = pendingAudioBuffers.poll()
        if (info == null) {
            return
        }
        val sampleSize = info.size
        val audioInputBufferIndex = pendingAudioIndices?.poll() ?: return
        var encoderInputBuffer: ByteBuffer? = null
        audioEncoder?.let { encoderInputBuffer = it.getInputBuffer(audioInputBufferIndex) }
        if (sampleSize < 0) {
            return
        }
        // Limits the copied buffer to the sample's bytes before put writes them at the start of
        // the encoder buffer.
        buffer.position(info.offset)
        buffer.limit(info.offset + sampleSize)
        encoderInputBuffer?.also { it.position(0);it.put(buffer) }
        audioEncoder?.queueInputBuffer(audioInputBufferIndex, 0, buffer.limit(), info.presentationTimeUs, info.flags)
    }

    /**
     * Fills one Transcoder instance and returns that same instance from build, so further calls on
     * the Builder change it.
     */
    class Builder {
        private val transcoder = Transcoder()

        /**
         * A null range keeps the whole file; 1500 to 4000 ms becomes 1_500_000 to 4_000_000
         * microseconds.
         */
        fun withInput(
            inputFilePath: String,
            trimRangeInMillis: TimeRange?
        ): Builder {
            transcoder.inputPath = inputFilePath
            if (trimRangeInMillis != null) {
                // We operate in microseconds so multiply by 1000
                val start = trimRangeInMillis.start * 1000
                val end = trimRangeInMillis.end * 1000
                // Changes the fields of the TimeRange object the transcoder already holds instead
                // of replacing it.
                transcoder.trimRange.run {
                    this.start = start
                    this.end = end
                }
            }
            return this
        }

        fun withRenderSettings(settings: ColorAdjustments?): Builder{
            transcoder.renderSettings = settings
            return this
        }

        /**
         * Milliseconds added to the seek position in renderFrame, not to the encoded timestamps.
         */
        fun withTimeOffset(timeOffset: Long): Builder {
            transcoder.timeOffset = timeOffset
            return this
        }

        fun withTemplate(template: GarvivikTemplate?): Builder {
            transcoder.template = template
            return this
        }

        fun withOutput(outputFilePath: String): Builder {
            transcoder.outputPath = outputFilePath
            return this
        }

        fun withRenderFilters(renderFilters: List<RenderFilter>): Builder {
            transcoder.renderFilters = renderFilters
            return this
        }

        fun withProgressListener(listener: IntListener?): Builder {
            transcoder.progressListener = listener
            return this
        }

        /**
         * Passed unchanged to CodecHelper.createVideoFormat.
         */
        fun withBitrate(bitrate: Int): Builder {
            transcoder.bitrate = bitrate
            return this
        }

        fun withOutputSize(outputWidth: Int, outputHeight: Int): Builder {
            transcoder.outputWidth = outputWidth
            transcoder.outputHeight = outputHeight
            return this
        }

        /**
         * Also turns on the face tracker path; without this call, frames are drawn directly on the
         * video decoder thread.
         */
        fun withFilterIntensity(speed: Float): Builder{
            transcoder.useRenderPipeline = true
            transcoder.filterIntensity = speed
            return this
        }

        /**
         * 2500 ms becomes 2_500_000 microseconds; hasLoopPoint then returns true.
         */
        fun withLoopPointMs(loopPointMs: Long): Builder {
            transcoder.loopPointUs = loopPointMs * 1000
            return this
        }

        fun build(): Transcoder {
            return transcoder
        }
    }
}
