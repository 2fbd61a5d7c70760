/*
 * Transcodes one or more clips into a single MP4 using MediaCodec in asynchronous callback mode.
 * encode() resets per-run state, then starts the audio path and the video path. The audio path is
 * either a chain of decoders feeding one AAC encoder, or a pass-through thread that copies
 * compressed audio straight into the muxer. The video path is a chain of decoders that render into
 * an OutputSurface, drawn with GL into the encoder's input surface. Each decoder runs on its own
 * HandlerThread and starts the next clip's decoder near its clip's end. The muxer starts once both
 * output formats are known, and encode() blocks until both sides reach end of stream or the run is
 * cancelled.
 */
package com.mivolix.mitania.videoProcessing;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.lannonia.CodecHelper;
import com.lannonia.SurfaceEncoder;

import com.mivolix.mitania.analytics.ThirdPartyAnalytics;
import com.mivolix.mitania.helpers.ExtensionsKt;
import com.mivolix.mitania.models.EncodingCancelled;
import com.mivolix.mitania.models.SurfaceTimedOut;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.responseModels.RenderFilter;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.mivolix.mitania.videoProcessing.util.OutputSurface;
import com.mivolix.mitania.videoProcessing.util.Range;

import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableCreate;

import kotlin.collections.ArrayDeque;

import timber.log.Timber;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class EncodeVideo {
    /**
     * MIME type of the AAC output format built in createAudioEncoder; pass-through mode uses the
     * source track's own format instead.
     */
    private static final String AUDIO_MIME_TYPE = "audio/mp4a-latm";
    /**
     * The default output bit rate of the non-template flows (SegmentWrapper.requiredBitRate).
     */
    private static final int VIDEO_BIT_RATE = 4_000_000;
    /**
     * Metadata for decoded audio chunks waiting for a free encoder input slot. It runs parallel to
     * mPendingAudioDecoderOutputBuffer, and tryEncodeAudio polls both lists together, so the nth
     * entries of each describe the same chunk.
     */
    private LinkedList<MediaCodec.BufferInfo> mPendingAudioDecoderOutputBufferInfos;
    /**
     * Copies of decoded PCM chunks, since each decoder output buffer is released right after it is
     * queued here.
     */
    private final LinkedList<ByteBuffer> mPendingAudioDecoderOutputBuffer = new LinkedList<>();
    /**
     * Encoder input slot indices reported by onInputBufferAvailable that have not been filled yet;
     * they are consumed first in, first out.
     */
    private LinkedList<Integer> mPendingAudioEncoderInputBufferIndices;
    /**
     * 16-bit samples the outgoing clip decodes after the next clip's decoder has been created.
     * tryEncodeAudio blends them one by one into the incoming clip's samples.
     */
    private final ArrayDeque<Short> mPendingTransitionAudioSamples = new ArrayDeque<>();
    /**
     * Set by the audio encoder callback or by the pass-through thread. The muxer cannot start
     * while this or the video format is null.
     */
    public MediaFormat mEncoderOutputAudioFormat;
    public MediaFormat mEncoderOutputVideoFormat;
    /**
     * Trim start in microseconds, set by setOutputRange. Every segment's extractors seek to it,
     * and earlier frames are dropped.
     */
    public long startTime;
    private final ArrayList<VideoSegment> segments = new ArrayList<>();
    /**
     * Guards GL work on mInputSurface and mOutputSurface, because two video decoder threads
     * overlap while a transition plays.
     */
    private final Object syncSurfaceDraw = new Object();
    /**
     * Guards both pending audio queues and every tryEncodeAudio call; these are touched by the
     * encoder thread and by one or two decoder threads.
     */
    private final Object audioSyncObject = new Object();
    /**
     * syncMuxerInit waits on this monitor, and setupMuxer notifies it once the muxer has started.
     */
    private final Object muxerSync = new Object();
    private MediaCodec mAudioEncoder;
    /**
     * Set on audio EOS in muxAudio, by the audio error handlers, or when pass-through ends.
     * encode() waits for this flag together with mVideoEncoderDone.
     */
    private boolean mAudioEncoderDone;
    private HandlerThread mAudioEncoderHandlerThread;
    /**
     * Shared by all video decoders and created by the first one. Even segments render into surface
     * 1 and odd segments into surface 2, so two overlapping clips never share a texture.
     */
    private OutputSurface mOutputSurface;
    private MediaCodec mVideoEncoder;
    /**
     * Wraps the video encoder's input Surface; every frame drawn here and swapped becomes encoder
     * input.
     */
    public SurfaceEncoder mInputSurface;
    private MediaMuxer mMuxer;
    private ProgressListener listener;
    private boolean mVideoEncoderDone;
    private HandlerThread mVideoEncoderHandlerThread;
    /**
     * Releases each started decoder's codec, extractor and handler thread; releaseResources runs
     * those a cancel or failure left before their end of stream.
     */
    private final List<Runnable> decoderReleases = new ArrayList<>();
    /**
     * Upper bound in microseconds; Long.MAX_VALUE means no limit. A sample read after this time is
     * treated as end of stream by the decoders and by pass-through.
     */
    private long endTime;
    private String mOutputFile;
    /**
     * Microseconds used as the denominator for progress. If it is still zero or less, the first
     * video decoder reads it from the file.
     */
    private long videoDuration;
    private boolean isCancelled;
    /**
     * Boxed so that null can mean not set; Builder.build() rejects null, and startTranscode
     * unboxes it.
     */
    private Boolean skipAudioTranscode;
    /**
     * Volatile because several callback threads read it.
     */
    private volatile boolean mMuxing;
    /**
     * Presentation time of the last muxed video frame; updateProgress compares it with startTime.
     */
    private long lastProcessedVideoFrameTime = -1;
    /**
     * Track indices from MediaMuxer.addTrack; they stay -1 until setupMuxer runs.
     */
    private int mOutputVideoTrack;
    private int mOutputAudioTrack;
    private List<RenderFilter> filters;
    private int targetWidth;
    private int targetHeight;
    private int sourceWidth;
    private int sourceHeight;
    /**
     * Highest timestamp written per track. muxVideo and muxAudio skip any sample earlier than
     * this, so each track gets non-decreasing times.
     */
    private long lastVideoFramePresentationTime;
    private long lastAudioFramePresentationTime;
    /**
     * Overall audio time at which the next clip's audio begins under a transition; only chunks
     * later than this are blended with pending transition samples.
     */
    private long currentTransitionTime;
    /**
     * Milliseconds added to the time that each drawImage call receives.
     */
    private long initialDuration;

    /**
     * Receives percentages 0 to 100 from updateProgress, called on the video encoder's callback
     * thread.
     */
    public interface ProgressListener {
        void onProgress(int progress);

        void setTitle(String title);
    }

    /**
     * Reachable only through Builder. Sets the defaults: a 540x960 target, unknown source size, no
     * end limit and no muxer tracks.
     */
    private EncodeVideo() {
        mOutputVideoTrack = -1;
        mOutputAudioTrack = -1;
        filters = new ArrayList<>();
        targetWidth = 540;
        targetHeight = 960;
        sourceWidth = -1;
        sourceHeight = -1;
        endTime = Long.MAX_VALUE;
    }

    // the entire encoding flow wrapped in a completable for rxJava integration
    public Completable encode() {
        // The body runs on the subscribing thread at subscription and blocks it for the whole
        // transcode. A transcode or release error becomes onError; otherwise a cancel becomes
        // EncodingCancelled; otherwise the Completable completes.
        return new CompletableCreate(emitter -> {
            // reset the data of the instance before encoding
            resetData();
            Exception exception = null;

            try {
                // start the transcoding
                startTranscode();

                // wait for muxing to finish by waiting for both encoders to finish.
                // this blocks the subscribing thread until the result is known
                synchronized (this) {
                    // The loop re-checks after each wake-up. muxVideo, muxAudio, cancel,
                    // setupMuxer, the audio error handlers and the pass-through thread all notify
                    // this monitor.
                    while (!isCancelled && (!mVideoEncoderDone || !mAudioEncoderDone)) {
                        try {
                            // An interrupt is swallowed and the loop checks its condition again,
                            // so interrupting does not end the wait.
                            wait();
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            } catch (Exception e) {
                exception = e;
            } finally {
                // a transcoding error takes precedence over a release error
                Exception releaseException = releaseResources();
                // Example: if the transcode threw and a muxer stop also failed, the caller sees
                // the transcode exception.
                if (exception == null) {
                    exception = releaseException;
                }
            }

            // check if successful and return result accordingly
            if (exception != null) {
                emitter.onError(exception);
            } else {
                // A cancel that produced no exception is still reported as an error and not as
                // completion.
                if(isCancelled) {
                    emitter.onError(new EncodingCancelled());
                } else{
                    emitter.onComplete();
                }
            }
        });
    }

    // resetting the data of the instance
    private void resetData() {
        // Clears only per-run state. Segments, the time range, the listener and the target size
        // survive, so the same instance can encode again.
        mEncoderOutputVideoFormat = null;
        mEncoderOutputAudioFormat = null;
        mOutputVideoTrack = -1;
        mOutputAudioTrack = -1;
        mVideoEncoderDone = false;
        mAudioEncoderDone = false;
        // These two queues are replaced with new ones, while the other two are cleared in place
        // because they are final.
        mPendingAudioDecoderOutputBufferInfos = new LinkedList<>();
        mPendingAudioEncoderInputBufferIndices = new LinkedList<>();
        mMuxing = false;
        isCancelled = false;
        lastProcessedVideoFrameTime = -1;
        lastVideoFramePresentationTime = 0;
        lastAudioFramePresentationTime = 0;
        currentTransitionTime = 0;
        mPendingTransitionAudioSamples.clear();
        mPendingAudioDecoderOutputBuffer.clear();
    }

    /**
     * The encoder is created on its own HandlerThread, so its callbacks arrive there. Any
     * exception on that thread, including the one thrown from onError, reaches
     * handleVideoEncodeError, which cancels.
     */
    private void createVideoEncoder() {
        mVideoEncoderHandlerThread = new HandlerThread("VideoEncodingThread");
        mVideoEncoderHandlerThread.start();
        mVideoEncoderHandlerThread.setUncaughtExceptionHandler(this::handleVideoEncodeError);
        CallbackHandler callbackHandler = new CallbackHandler(mVideoEncoderHandlerThread.getLooper());
        // Built for the target size at VIDEO_BIT_RATE.
        MediaFormat outputVideoFormat = CodecHelper.createVideoFormat(targetWidth, targetHeight, VIDEO_BIT_RATE);
        // setup VideoEncoder
        MediaCodec.Callback callback = new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
                Timber.d("videoencoder->onInputBufferAvailable index = %s", i);
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
                Timber.d("videoencoder->onOutputBufferAvailable presentationTime = %s", bufferInfo.presentationTimeUs);
                // Blocks this callback thread until the muxer has started, because writing needs
                // mOutputVideoTrack.
                syncMuxerInit();
                muxVideo(i, bufferInfo);
            }

            @Override
            public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                // Thrown on the encoder thread so that the uncaught-exception handler cancels the
                // run.
                throw new RuntimeException("Video encoder error");
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
                Timber.d("videoencoder : onOutputFormatChanged");
                // The real output format, carrying codec-specific data, is known only here;
                // setupMuxer starts the muxer once the audio format is also present.
                mEncoderOutputVideoFormat = mediaCodec.getOutputFormat();
                setupMuxer();
            }
        };

        // we move the initialising work to the callback handler thread
        callbackHandler.create(true, CodecHelper.getMimeType(outputVideoFormat), callback);
        mVideoEncoder = callbackHandler.getCodec();
        // Configured as an encoder with no output surface; createInputSurface below must come
        // after configure and before start.
        mVideoEncoder.configure(outputVideoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        AtomicReference<Surface> surfaceAtomicReference = new AtomicReference<>();
        surfaceAtomicReference.set(mVideoEncoder.createInputSurface());
        mInputSurface = new SurfaceEncoder(surfaceAtomicReference.get());
        mVideoEncoder.start();
    }

    // reports progress based on the last muxed video frame
    private void updateProgress() {
        // Percentage of videoDuration covered by the last muxed frame past startTime, clamped to 0
        // to 100. Example: startTime 2_000_000, frame at 7_000_000 and duration 10_000_000 give
        // 50.
        if (listener != null && videoDuration > 0) {
            float progress = Math.max(0, 100f * (lastProcessedVideoFrameTime - startTime) / ((float) videoDuration));
            progress = Math.min(progress, 100);
            Timber.d("mux video: lastProcessedVideoFrameTime= %s duration= %s progress=%s", lastProcessedVideoFrameTime, videoDuration, progress);
            listener.onProgress((int) progress);
        }
    }

    // muxing the video
    private void muxVideo(int buffIndex, MediaCodec.BufferInfo bufferInfo) {
        ByteBuffer buffer = mVideoEncoder.getOutputBuffer(buffIndex);
        // Codec-config buffers are released unwritten, since the muxer took that data from the
        // format passed to addTrack.
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            mVideoEncoder.releaseOutputBuffer(buffIndex, false);
            return;
        }
        // Empty buffers such as a bare EOS, and frames older than the last written one, are
        // skipped but still released below. Example: after 40_000, a frame at 33_000 is dropped.
        if (bufferInfo.size != 0 && bufferInfo.presentationTimeUs >= lastVideoFramePresentationTime) {
            lastVideoFramePresentationTime = bufferInfo.presentationTimeUs;
            Timber.d("mux video : sampleTime = %s", bufferInfo.presentationTimeUs);
            mMuxer.writeSampleData(mOutputVideoTrack, buffer, bufferInfo);
            lastProcessedVideoFrameTime = bufferInfo.presentationTimeUs;
        }
        mVideoEncoder.releaseOutputBuffer(buffIndex, false);
        // Runs for every buffer, so the listener may get the same value repeatedly.
        updateProgress();

        if (ExtensionsKt.isEOS(bufferInfo)) {
            Timber.d("videoEncode finished");
            ThirdPartyAnalytics.setKey("video_encode_done", true);
            // Set under this monitor so the encode() waiter sees it and wakes.
            synchronized (this) {
                mVideoEncoderDone = true;
                notifyAll();
            }
        }
    }

    /**
     * The AAC output takes the sample rate and channel count of segment 0's audio track, at 192
     * kbps AAC-LC. Its callbacks run on its own thread, and failures there go to
     * handleAudioEncodeError.
     */
    private void createAudioEncoder() {
        // setup audio encoder
        mAudioEncoderHandlerThread = new HandlerThread("AUDIO_ENCODER");
        mAudioEncoderHandlerThread.start();
        mAudioEncoderHandlerThread.setUncaughtExceptionHandler(this::handleAudioEncodeError);
        CallbackHandler callbackHandler = new CallbackHandler(mAudioEncoderHandlerThread.getLooper());
        MediaCodec.Callback audioEncoderCallback = new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
                Timber.d("audioencoder->onInputBufferAvailable index = %s", i);
                synchronized (audioSyncObject) {
                    // A free slot is recorded and a chunk is encoded only if one is already
                    // queued. Decoder output calls tryEncodeAudio too, so whichever arrives second
                    // does the copy.
                    mPendingAudioEncoderInputBufferIndices.add(i);
                    tryEncodeAudio();
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
                Timber.d("audioencoder->onOutputBufferAvailable presentationTime = %s", bufferInfo.presentationTimeUs);
                // Waits for the muxer so that mOutputAudioTrack is valid before muxAudio writes.
                syncMuxerInit();
                muxAudio(i, bufferInfo);
            }

            @Override
            public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                // Becomes an uncaught exception on this thread, handled by handleAudioEncodeError.
                throw new RuntimeException("Audio encoder error");
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
                Timber.d("audioencoder->onOutputFormatChanged");
                synchronized (audioSyncObject) {
                    // Held under audioSyncObject while setupMuxer also takes this instance's
                    // monitor.
                    mEncoderOutputAudioFormat = mediaCodec.getOutputFormat();
                    setupMuxer();
                }
            }
        };

        // Only segment 0 is inspected, so the encoder's format follows the first clip.
        MediaExtractor mAudioExtractor = CodecHelper.createExtractor(segments.get(0).getActualFilePath());
        int audioTrackIndex = CodecHelper.findAudioTrack(mAudioExtractor);
        mAudioExtractor.selectTrack(audioTrackIndex);
        MediaFormat inputAudioFormat = mAudioExtractor.getTrackFormat(audioTrackIndex);
        int channelCount = inputAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        MediaFormat outputAudioFormat = MediaFormat.createAudioFormat(AUDIO_MIME_TYPE,
                inputAudioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), channelCount);
        // The extractor is needed only for the format and is released at once.
        mAudioExtractor.release();
        outputAudioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 192000);
        outputAudioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Caps the size of each encoder input buffer at 100000 bytes.
        outputAudioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100000);

        // we move the initialising work to the callback handler thread
        callbackHandler.create(true, CodecHelper.getMimeType(outputAudioFormat), audioEncoderCallback);
        mAudioEncoder = callbackHandler.getCodec();
        mAudioEncoder.configure(outputAudioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        mAudioEncoder.start();
    }

    // setting up the muxer once both output formats are known
    private synchronized void setupMuxer() {
        if (!mMuxing && mEncoderOutputAudioFormat != null && mEncoderOutputVideoFormat != null) {
            try {
                mMuxer = new MediaMuxer(mOutputFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                e.printStackTrace();
                cancel();
                throw new RuntimeException("Muxer could not be created", e);
            }
            mOutputVideoTrack = mMuxer.addTrack(mEncoderOutputVideoFormat);
            mOutputAudioTrack = mMuxer.addTrack(mEncoderOutputAudioFormat);

            mMuxer.start();
            mMuxing = true;
            // Wakes encoder callbacks and the pass-through thread blocked in syncMuxerInit.
            synchronized (muxerSync) {
                muxerSync.notifyAll();
            }
            synchronized (this) {
                // Also wakes encode(), which re-checks its own condition and waits again.
                this.notifyAll();
            }
            ThirdPartyAnalytics.setKey("muxing_started", true);
        }
    }

    private void syncMuxerInit() {
        synchronized (muxerSync) {
            // There is no timeout. The loop exits only after setupMuxer sets mMuxing, and
            // interrupts are logged and ignored.
            while (!mMuxing) {
                try {
                    muxerSync.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // muxing the audio
    private void muxAudio(int buffIndex, MediaCodec.BufferInfo bufferInfo) {
        // Mirrors muxVideo for the audio track, without progress reporting. The EOS buffer marks
        // audio done and wakes encode().
        ByteBuffer buffer = mAudioEncoder.getOutputBuffer(buffIndex);
        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            mAudioEncoder.releaseOutputBuffer(buffIndex, false);
            return;
        }
        // Example: after a chunk at 46_440, a chunk stamped 23_220 is released without being
        // written.
        if (bufferInfo.size != 0 && bufferInfo.presentationTimeUs >= lastAudioFramePresentationTime) {
            lastAudioFramePresentationTime = bufferInfo.presentationTimeUs;
            Timber.d("mux audio : sampleTime = %s", bufferInfo.presentationTimeUs);

            mMuxer.writeSampleData(mOutputAudioTrack, buffer, bufferInfo);
        }
        mAudioEncoder.releaseOutputBuffer(buffIndex, false);
        if (ExtensionsKt.isEOS(bufferInfo)) {
            Timber.d("audioEncode finished");
            ThirdPartyAnalytics.setKey("audio_encode_done", true);

            synchronized (this) {
                mAudioEncoderDone = true;
                notifyAll();
            }
        }
    }

    // there may be several input buffer indices available for the encoder
    // at this point but we only have one output buffer once the audio is
    // done being decoded. Due to this we may get errors or crashes therefore
    // we schedule the sample only when we have data to write and there is
    // at least one input buffer available. LinkedList is used to maintain
    // the order of the buffers and this help us eliminate out of order frames
    private void tryEncodeAudio() {
        // The caller holds audioSyncObject. Nothing happens unless both a decoded chunk and a free
        // slot wait; otherwise the next callback retries.
        if (mPendingAudioEncoderInputBufferIndices.size() == 0 || mPendingAudioDecoderOutputBufferInfos.size() == 0) {

            return;
        }
        MediaCodec.BufferInfo bufferInfo = mPendingAudioDecoderOutputBufferInfos.poll();
        ByteBuffer audioByteBuffer = mPendingAudioDecoderOutputBuffer.poll();

        if (bufferInfo == null) return;

        int size = bufferInfo.size;
        long presentationTimeUs = bufferInfo.presentationTimeUs;
        // Polled only after a decoded chunk is known to be available, so a slot is never consumed
        // without data.
        int inputBufferIndex = mPendingAudioEncoderInputBufferIndices.poll();
        ByteBuffer inputBuffer = mAudioEncoder.getInputBuffer(inputBufferIndex);

        if(size >= 0) {
            // Blending applies only after the transition start and while outgoing samples remain.
            // Each sample becomes a third of the new one plus a third of the old one, paired in
            // order. Example: new 900 and old 600 give 300 + 200 = 500. Thirds keep the sum inside
            // the short range, at most 10922 + 10922.
            if (presentationTimeUs > currentTransitionTime && !mPendingTransitionAudioSamples.isEmpty()) {
                byte[] b = new byte[audioByteBuffer.remaining()];
                audioByteBuffer.get(b);
                short[] samples = CodecHelper.bytesToShorts(b);
                for (int i = 0; i < samples.length; i++) {
                    // If fewer outgoing samples remain than this chunk holds, the rest of the
                    // chunk stays unchanged.
                    if (mPendingTransitionAudioSamples.isEmpty()) break;
                    samples[i] = (short) (samples[i] / 3 + mPendingTransitionAudioSamples.removeFirst() / 3);
                }
                // allocate a ByteBuffer large enough (and in the right order as for your data)
                audioByteBuffer = ByteBuffer.allocateDirect(samples.length * 2);
                audioByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

                // fill it with the mixed samples
                audioByteBuffer.asShortBuffer().put(samples);
            }
            // copy audio to input buffer
            audioByteBuffer.position(bufferInfo.offset);
            audioByteBuffer.limit(bufferInfo.offset + size);
            inputBuffer.position(0);
            inputBuffer.put(audioByteBuffer);
            // The decoder's flags pass through, so the EOS flag on the last clip's final chunk
            // reaches the encoder.
            mAudioEncoder.queueInputBuffer(inputBufferIndex, 0, size, presentationTimeUs, bufferInfo.flags);
        }
    }

    // expose the method to cancel encoding from outside the instance
    public void cancel() {
        if(!isCancelled) {
            isCancelled = true;
            synchronized (this) {
                this.notifyAll();
            }
        }
    }

    /**
     * Consumes the buffer's remaining bytes two at a time through CodecHelper.toShort. A trailing
     * odd byte is ignored; example: 7 bytes yield 3 samples.
     */
    private void addToTransitionSamples(ByteBuffer buffer){
        byte[] b = new byte[buffer.remaining()];
        buffer.get(b);
        for (int i = 0; i + 1 < b.length; i += 2) {
            short out =  CodecHelper.toShort(b[i], b[i + 1]);
            mPendingTransitionAudioSamples.addLast(out);
        }
    }

    // this method creates the decoder for one clip, which then creates the decoder for the next clip
    private void createVideoDecoder(int index, final long startTime) {
        VideoSegment segIt = segments.get(index);
        final VideoEffect transition = segIt.getTransition();
        // Parity picks which OutputSurface texture this decoder renders into.
        final boolean isOddSegment = (index % 2) != 0;
        // transition of the next clip if available
        int nextIndex = index + 1;
        // The next segment's transition. Its duration, in milliseconds, decides how long before
        // this clip's trim end the next decoder is started.
        final VideoEffect it = nextIndex >= segments.size() ? null : segments.get(nextIndex).getTransition();
        HandlerThread decoderHandlerThread = new HandlerThread(segIt.getActualFilePath());
        decoderHandlerThread.start();
        decoderHandlerThread.setUncaughtExceptionHandler(this::handleVideoDecodeError);
        CallbackHandler callbackHandler = new CallbackHandler(decoderHandlerThread.getLooper());
        MediaExtractor mVideoExtractor = CodecHelper.createExtractor(segIt.getActualFilePath());
        int videoTrackIndex = CodecHelper.findVideoTrack(mVideoExtractor);
        mVideoExtractor.selectTrack(videoTrackIndex);
        // The trim start is applied to every segment, not only the first; seeking to the previous
        // sync frame lets decoding begin on a key frame.
        if (this.startTime > 0) {
            mVideoExtractor.seekTo(this.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        MediaFormat inputVideoFormat = mVideoExtractor.getTrackFormat(videoTrackIndex);
        // Runs for every segment, but OutputSurface reads the source size only when it is created,
        // so the first clip's size is used.
        setInputDimen(inputVideoFormat, segIt.getActualFilePath());
        if(videoDuration <= 0){
            videoDuration = CodecHelper.getDuration(segIt.getActualFilePath());
        }

        // lambdas cannot be used here as we need to retain variable state
        MediaCodec.Callback callback = new MediaCodec.Callback() {
            // flags to check if requirements are fulfilled
            boolean isNextPresent;
            boolean nextSegmentLoaded;
            boolean loadNextSegment;
            // Set once the next clip's transition has begun; from then on this decoder draws only
            // frames up to offset.
            private boolean surfaceChanged;
            private boolean encodeStarted;
            // Timestamp of the last sample that had data, used as the successor's offset when
            // there is no transition.
            private long lastPresentationTime;
            // sample time at which the next clip starts transitioning in
            private long offset;

            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
                Timber.d("videodecoder->onInputBufferAvailable index = %s", i);
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(i);
                int sampleSize = mVideoExtractor.readSampleData(inputBuffer, 0);
                long sampleTime = mVideoExtractor.getSampleTime();
                if (sampleSize >= 0) lastPresentationTime = sampleTime;
                // Uses the extractor's input time. Example: trim duration 5000 ms with a 1000 ms
                // next transition starts the next decoder once a sample at 4_000_000 us or later
                // is read.
                if (!nextSegmentLoaded && it != null &&
                        sampleTime >= (segIt.getTrimDuration() - it.getDuration()) * 1000L) {
                    loadNextSegment = true;
                }
                if(!nextSegmentLoaded && loadNextSegment){
                    // we have to check if there is indeed more files to decode
                    // if available then create the next decoder instance in its
                    // designated thread (thread of the previous decoder) creating
                    // one new decoder every time a decoder is created
                    if (index + 1 >= segments.size()) {
                        // we have run out of clips
                        isNextPresent = false;
                    } else {
                        //we have one more clip
                        VideoSegment nextIt = segments.get(index + 1);
                        if (nextIt != null) {
                            if (it != null) {
                                surfaceChanged = true;
                                String shaderFilePath = it.getShaderPath();
                                // The shader switch is done with the encoder context current and
                                // under the draw lock, because another decoder may be drawing.
                                synchronized (syncSurfaceDraw) {
                                    mInputSurface.makeCurrent();
                                    mOutputSurface.updateTransition(shaderFilePath);
                                    mInputSurface.releaseCurrent();
                                }
                                // Example: offset 4_000_000 and an own offset of 0 place the next
                                // clip's first frame at 4_000_000 on the output timeline.
                                offset = sampleTime;
                            }
                            createVideoDecoder(index + 1, offset + startTime);
                            isNextPresent = true;
                        }
                    }
                    nextSegmentLoaded = true;
                }

                // Running out of samples, or a sample past endTime, sends an empty buffer flagged
                // as end of stream.
                boolean isEndOfStream = sampleSize < 0 || sampleTime > endTime;
                if (isEndOfStream) {
                    mediaCodec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mediaCodec.queueInputBuffer(i, 0, sampleSize, sampleTime, mVideoExtractor.getSampleFlags());
                    mVideoExtractor.advance();
                }

            }

            @Override
            public void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
                Timber.d("videodecoder->onOutputBufferAvailable presentationTime = %s", bufferInfo.presentationTimeUs);
                // Decoder time shifted onto the output timeline by this clip's offset, in
                // microseconds.
                long presentationTime = bufferInfo.presentationTimeUs + startTime;
                // Config buffers carry no picture and are released without rendering.
                if (ExtensionsKt.isConfig(bufferInfo) && !ExtensionsKt.isEOS(bufferInfo)) {
                    mediaCodec.releaseOutputBuffer(i, false);
                    return;
                }

                // Frames before the trim start are dropped until the first frame at or after it;
                // after that, encodeStarted keeps every later frame.
                if (!encodeStarted && EncodeVideo.this.startTime > 0 && presentationTime < EncodeVideo.this.startTime) {
                    mediaCodec.releaseOutputBuffer(i, false);
                    return;
                }
                encodeStarted = true;

                boolean doRender = bufferInfo.size != 0;
                // Rendering sends the frame to this segment's surface in OutputSurface; the draw
                // below turns it into an encoder frame.
                mediaCodec.releaseOutputBuffer(i, doRender);
                synchronized (syncSurfaceDraw) {
                    if (doRender) {
                        mInputSurface.makeCurrent();

                        // if current segment needs to transition
                        // style the texture as per the effect
                        // else keep updating the frames
                        if(surfaceChanged) {
                            // Up to the transition start this decoder still draws whole frames.
                            // Later it only refreshes its texture, while the next clip's decoder
                            // draws the combined output frame.
                            if (bufferInfo.presentationTimeUs <= offset) {
                                mOutputSurface.drawImage((long) ((presentationTime/1000f) + initialDuration),1f, isOddSegment);
                                // The microsecond time is scaled by 1000 for the encoder surface's
                                // presentation time.
                                mInputSurface.setPresentationTime(presentationTime * 1000);
                                mInputSurface.swapBuffers();
                            } else {
                                // only update this segment's texture
                                mOutputSurface.updateTex(isOddSegment);
                            }
                        }else{
                            if(transition != null) {
                                // The second argument is the fraction of this clip's incoming
                                // transition that has elapsed. Example: a 1000 ms transition and a
                                // frame at 250_000 us give 0.25. After the transition the fraction
                                // goes above 1.
                                mOutputSurface.drawImage((long) ((presentationTime/1000f) + initialDuration),
                                        bufferInfo.presentationTimeUs / (transition.getDuration() * 1000f), isOddSegment);
                            }else{
                                // set the style to null
                                mOutputSurface.drawImage((long) ((presentationTime/1000f) + initialDuration),1f, isOddSegment);
                            }
                            mInputSurface.setPresentationTime(presentationTime * 1000);
                            mInputSurface.swapBuffers();
                        }
                        mInputSurface.releaseCurrent();
                    }
                }

                // End of stream frees this decoder from inside its own callback; the registered
                // release in decoderReleases may run again later.
                boolean isEndOfStream = ExtensionsKt.isEOS(bufferInfo);
                if (isEndOfStream) {
                    // Do create the next decoder here
                    mVideoExtractor.release();
                    mediaCodec.release();

                    // Clips with no incoming transition start their successor only here, at the
                    // end. Example: a last sample at 4_966_000 with an own offset of 0 starts the
                    // next clip at 4_966_000.
                    if(!nextSegmentLoaded && it == null){
                        // we have to check if there is indeed more files to decode
                        // if available then create the next decoder instance in its
                        // designated thread (thread of the previous decoder) creating
                        // one new decoder every time a decoder is created
                        if (index + 1 >= segments.size()) {
                            // we have run out of clips
                            isNextPresent = false;
                        } else {
                            //we have one more clip
                            VideoSegment nextIt = segments.get(index + 1);
                            if (nextIt != null) {
                                createVideoDecoder(index + 1, lastPresentationTime + startTime);
                                isNextPresent = true;
                            }
                        }
                        nextSegmentLoaded = true;
                    }

                    // Only the final decoder in the chain ends the encoder's input; the encoder
                    // then emits EOS and muxVideo marks video done.
                    if(!isNextPresent) {
                        // if all the decoders are done
                        // signal to the encoder that we too are done
                        mVideoEncoder.signalEndOfInputStream();
                    }
                    // quitSafely lets already queued messages finish before the thread stops.
                    decoderHandlerThread.quitSafely();
                }
            }

            @Override
            public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                throw new RuntimeException("Video Decoder error");
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
                Timber.d("videodecoder->onOutputFormatChanged");
            }
        };

        // The codec is created on this decoder's thread so that its callbacks run there. Its
        // release is registered so that releaseResources can free a decoder a cancel left running.
        callbackHandler.create(false, CodecHelper.getMimeType(inputVideoFormat), callback);
        MediaCodec mediaCodec = callbackHandler.getCodec();
        synchronized (decoderReleases) {
            decoderReleases.add(() -> { mediaCodec.release(); mVideoExtractor.release(); decoderHandlerThread.quitSafely(); });
        }
        // The encoder's GL context is current while the first decoder builds the OutputSurface and
        // while each decoder is configured onto its texture surface.
        mInputSurface.makeCurrent();
        if (mOutputSurface == null) {
            mOutputSurface = new OutputSurface(sourceWidth, sourceHeight, targetWidth, targetHeight, filters);
            mOutputSurface.setup();
            mediaCodec.configure(inputVideoFormat, isOddSegment ? mOutputSurface.getSurface2() : mOutputSurface.getSurface1(), null, 0);
        } else {
            mediaCodec.configure(inputVideoFormat, isOddSegment ? mOutputSurface.getSurface2() : mOutputSurface.getSurface1(), null, 0);
        }
        mInputSurface.releaseCurrent();
        mediaCodec.start();
    }

    // method handles the creation of audio decoders
    private void createAudioDecoder(int index, final long audioTimeOffset) {
        VideoSegment segIt = segments.get(index);
        int nextIndex = index + 1;
        final VideoEffect it = nextIndex >= segments.size() ? null : segments.get(nextIndex).getTransition();

        HandlerThread decoderHandlerThread = new HandlerThread("AUDIO" + segIt.getActualFilePath());
        decoderHandlerThread.start();
        // Failures on this thread go to handleAudioDecodeError, which marks audio done and cancels
        // only when no audio format is known.
        decoderHandlerThread.setUncaughtExceptionHandler(this::handleAudioDecodeError);
        MediaExtractor audioExtractor = CodecHelper.createExtractor(segIt.getActualFilePath());
        int audioTrackIndex = CodecHelper.findAudioTrack(audioExtractor);
        audioExtractor.selectTrack(audioTrackIndex);
        if (this.startTime > 0) {
            audioExtractor.seekTo(this.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        MediaFormat inputAudioFormat = audioExtractor.getTrackFormat(audioTrackIndex);
        CallbackHandler callbackHandler = new CallbackHandler(decoderHandlerThread.getLooper());

        MediaCodec.Callback callback = new MediaCodec.Callback() {
            // flags to check if requirements are fulfilled
            boolean isNextPresent;
            boolean nextSegmentLoaded;
            boolean loadNextSegment;
            private boolean encodeStarted;
            // The furthest output time reached so far. It becomes each queued chunk's timestamp
            // and the next clip's offset. Example: offset 5_000_000 and a chunk at 23_220 give
            // 5_023_220.
            private long overallTime = audioTimeOffset;

            @Override
            public void onInputBufferAvailable(MediaCodec mediaCodec, int i) {
                Timber.d("audiodecoder->onInputBufferAvailable index = %s", i);
                ByteBuffer inputBuffer = mediaCodec.getInputBuffer(i);
                int sampleSize = audioExtractor.readSampleData(inputBuffer, 0);
                long sampleTime = audioExtractor.getSampleTime();
                // Same end-of-stream rule as the video decoder: no sample, or a sample past
                // endTime.
                boolean isEndOfStream = sampleSize < 0 || sampleTime > endTime;
                if (isEndOfStream) {
                    mediaCodec.queueInputBuffer(i, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    mediaCodec.queueInputBuffer(i, 0, sampleSize, sampleTime, audioExtractor.getSampleFlags());
                    audioExtractor.advance();
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec mediaCodec, int i, MediaCodec.BufferInfo bufferInfo) {
                Timber.d("audiodecoder->onOutputBufferAvailable presentationTime = %s", bufferInfo.presentationTimeUs);
                if (ExtensionsKt.isConfig(bufferInfo) && !ExtensionsKt.isEOS(bufferInfo)) {
                    mediaCodec.releaseOutputBuffer(i, false);
                    return;
                }
                long presentationTime = bufferInfo.presentationTimeUs;
                if(!ExtensionsKt.isEOS(bufferInfo)){
                   // The EOS buffer's time is left out so that it cannot move overallTime.
                   overallTime = Math.max(overallTime, audioTimeOffset + presentationTime);
                }

                if (!encodeStarted && EncodeVideo.this.startTime > 0 && presentationTime < EncodeVideo.this.startTime) {
                    mediaCodec.releaseOutputBuffer(i, false);
                    return;
                }
                encodeStarted = true;
                // The && binds tighter than ||, so the successor is due when it is not yet loaded
                // and either a next transition exists and its window is reached, or this buffer is
                // end of stream.
                boolean isTransition =
                        !nextSegmentLoaded && (it != null && presentationTime >= (segIt.getTrimDuration() - it.getDuration()) * 1000L ||
                                ExtensionsKt.isEOS(bufferInfo));
                if (isTransition) {
                    loadNextSegment = true;
                }

                if(!nextSegmentLoaded && loadNextSegment){
                    // we have to check if there is indeed more files to decode
                    // if available then create the next decoder instance in its
                    // designated thread (thread of the previous decoder) creating
                    // one new decoder every time a decoder is created
                    if (index + 1 >= segments.size()) {
                        // we have run out of clips
                        isNextPresent = false;
                    } else {
                        //we have one more clip
                        VideoSegment nextIt = segments.get(index + 1);
                        if (nextIt != null) {
                            if(it != null){
                                // Recorded only when a transition exists, so blending in
                                // tryEncodeAudio starts after this time.
                                currentTransitionTime = overallTime;
                            }
                            // The next clip's chunk times continue from this clip's furthest time,
                            // so the audio stays contiguous.
                            createAudioDecoder(index + 1, overallTime);
                            // For the last segment there is no successor, so this stays false and
                            // all of its output, including EOS, goes to the encoder queue.
                            nextSegmentLoaded = true;
                            isNextPresent = true;
                        }
                    }
                }

                // synchronising this is necessary as we may be having more than
                // one decoder queuing the output buffers to the same Linked List
                // and the same could be happening with encoder input buffers
                synchronized (audioSyncObject) {
                    // there may be several input buffer indices available for the encoder
                    // at this point but we only have one output buffer once the audio is
                    // done being decoded. Due to this we may get errors or crashes therefore
                    // we schedule the sample only when we have data to write and there is
                    // at least one input buffer available. LinkedList is used to maintain
                    // the order of the buffers and this help us eliminate out of order frames
                    if(nextSegmentLoaded){
                        // Once the successor exists, this clip's remaining output is not encoded
                        // directly; its samples wait to be blended into the next clip.
                        ByteBuffer audioByteBuffer = mediaCodec.getOutputBuffer(i);
                        addToTransitionSamples(CodecHelper.copyBuffer(audioByteBuffer));
                    }else {
                        // The codec's BufferInfo object is queued with its time rewritten. The
                        // data is copied because the output buffer is released just below.
                        bufferInfo.presentationTimeUs = overallTime;
                        mPendingAudioDecoderOutputBufferInfos.add(bufferInfo);
                        mPendingAudioDecoderOutputBuffer.add(CodecHelper.copyBuffer(mediaCodec.getOutputBuffer(i)));
                    }
                    mediaCodec.releaseOutputBuffer(i, false);
                    // Called in the same lock, so a slot that is already free is filled
                    // immediately.
                    tryEncodeAudio();
                }
                if (ExtensionsKt.isEOS(bufferInfo)) {
                    // release this decoder's resources
                    mediaCodec.release();
                    audioExtractor.release();
                    decoderHandlerThread.quitSafely();
                }
            }

            @Override
            public void onError(MediaCodec mediaCodec, MediaCodec.CodecException e) {
                // Thrown on this decoder's thread so that handleAudioDecodeError runs.
                throw new RuntimeException("Audio decoder error");
            }

            @Override
            public void onOutputFormatChanged(MediaCodec mediaCodec, MediaFormat mediaFormat) {
                Timber.d("audiodecoder->onOutputFormatChanged");
            }
        };

        callbackHandler.create(false, CodecHelper.getMimeType(inputAudioFormat), callback);
        MediaCodec mediaCodec = callbackHandler.getCodec();
        synchronized (decoderReleases) {
            decoderReleases.add(() -> { mediaCodec.release(); audioExtractor.release(); decoderHandlerThread.quitSafely(); });
        }
        mediaCodec.configure(inputAudioFormat, null, null, 0);
        mediaCodec.start();
    }

    /**
     * Creates a MediaCodec on this handler's looper thread, so the callback set there is delivered
     * on that thread and not on the caller's.
     */
    public static class CallbackHandler extends Handler{
        private MediaCodec mCodec;
        private String mMime;
        private boolean isEncoder;
        private boolean mSetDone;
        private MediaCodec.Callback mCallback;

        public CallbackHandler(Looper mainLooper) {
            super(mainLooper);
        }

        /**
         * Posts the creation to the looper thread and blocks the caller until handleMessage
         * finishes. Interrupts are ignored while waiting.
         */
        public void create(boolean isEncoder, String mMime, MediaCodec.Callback mCallback){
            this.isEncoder = isEncoder;
            this.mMime = mMime;
            this.mCallback = mCallback;
            mSetDone = false;
            this.sendEmptyMessage(0);
            synchronized (this) {
                while (!mSetDone) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        public MediaCodec getCodec() {
            return mCodec;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                // Encoder or decoder by the flag, chosen from the MIME type.
                mCodec = isEncoder? MediaCodec.createEncoderByType(mMime) : MediaCodec.createDecoderByType(mMime);
                mCodec.setCallback(mCallback);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Set in finally, so create returns even when codec creation throws.
                synchronized (this) {
                    mSetDone = true;
                    notifyAll();
                }
            }
        }
    }

    /**
     * Each release runs in its own try, so one failure does not skip the rest; the last exception
     * caught is returned. Decoders still running are released first. Fields are nulled so a later
     * encode() starts without stale objects.
     */
    private Exception releaseResources(){
        Exception exception = null;
        // Holds the list lock, so a decoder thread cannot add a release while the list is run and
        // cleared.
        synchronized (decoderReleases) {
            for (Runnable release : decoderReleases) {
                try {
                    release.run();
                } catch (Exception ex) {
                    exception = ex;
                }
            }
            decoderReleases.clear();
        }
        try {
            if (mOutputSurface != null) {
                mOutputSurface.release();
            }
        } catch (Exception ex) {
            exception = ex;
        }
        try {
            if (mVideoEncoder != null) {
                // stop before release, per MediaCodec's lifecycle.
                mVideoEncoder.stop();
                mVideoEncoder.release();
            }
        } catch (Exception ex) {
            exception = ex;
        }
        try {
            if (mAudioEncoder != null) {
                mAudioEncoder.stop();
                mAudioEncoder.release();
            }
        } catch (Exception ex) {
            exception = ex;
        }
        try {
            if (mMuxer != null) {
                // stop writes the container's final data; a muxer that never started makes it
                // throw, and that exception is returned.
                mMuxer.stop();
                mMuxer.release();
            }
        } catch (Exception ex) {
            exception = ex;
        }
        try {
            if (mInputSurface != null) {
                mInputSurface.release();
            }
        } catch (Exception ex) {
            exception = ex;
        }
        mOutputSurface = null;
        mInputSurface = null;
        mVideoEncoder = null;
        mAudioEncoder = null;
        mMuxer = null;
        // The encoder threads are stopped last, after their codecs have been released.
        if(mVideoEncoderHandlerThread != null) {
            mVideoEncoderHandlerThread.quitSafely();
            mVideoEncoderHandlerThread = null;
        }
        if(mAudioEncoderHandlerThread != null){
            mAudioEncoderHandlerThread.quitSafely();
            mAudioEncoderHandlerThread = null;
        }
        return exception;
    }

    /**
     * SurfaceTimedOut, and any error after a cancel, is not reported as non-fatal; every error
     * still cancels the run.
     */
    public void handleVideoDecodeError(Thread t, Throwable e){
        if(!isCancelled && !(e instanceof SurfaceTimedOut)){
            ThirdPartyAnalytics.logNonFatalError(new RuntimeException("Uncaught error in video decoding"+ ExtensionsKt.mediaInfo(getFirstFilePath()), e));
        }
        ThirdPartyAnalytics.setKey("error_video_decoding", true);
        Timber.e(e);
        cancel();
    }

    /**
     * Encoder thread failures always cancel; the non-fatal report is skipped once the run is
     * already cancelled.
     */
    public void handleVideoEncodeError(Thread t, Throwable e){
        if(!isCancelled) {
            ThirdPartyAnalytics.logNonFatalError(new RuntimeException("Uncaught error in video encoding" + ExtensionsKt.mediaInfo(getFirstFilePath()), e));
        }
        ThirdPartyAnalytics.setKey("error_video_encoding", true);
        Timber.e(e);
        cancel();
    }

    /**
     * Audio failures mark audio done so encode() waits only for video. They cancel only when no
     * audio format is known, since the muxer could then never start.
     */
    public void handleAudioDecodeError(Thread t, Throwable e){
        Timber.e(e);
        // mark audio as done so that encode() does not wait for it forever
        mAudioEncoderDone = true;
        ThirdPartyAnalytics.setKey("error_audio_encoding", true);
        if(!isCancelled) {
            ThirdPartyAnalytics.logNonFatalError(new RuntimeException("Uncaught error in Audio decoding " + ExtensionsKt.mediaInfo(getFirstFilePath()), e));
        }
        if (mEncoderOutputAudioFormat == null) {
            cancel();
        }
        synchronized (this){
            // Only encode() waits on this monitor, so notify is enough to wake it.
            notify();
        }
    }

    /**
     * Same handling as decode errors: audio is marked done, the error is reported, and the run is
     * cancelled only without a known audio format.
     */
    public void handleAudioEncodeError(Thread t, Throwable e){
        Timber.e(e);
        mAudioEncoderDone = true;
        if(!isCancelled) {
            ThirdPartyAnalytics.logNonFatalError(new RuntimeException("Uncaught error in Audio decoding " + ExtensionsKt.mediaInfo(getFirstFilePath()), e));
        }
        ThirdPartyAnalytics.setKey("error_audio_encoding", true);
        if (mEncoderOutputAudioFormat == null) {
            cancel();
        }
        synchronized (this){
            notify();
        }
    }

    /**
     * Audio is set up first. createVideoEncoder must run before createVideoDecoder because the
     * first decoder needs mInputSurface. With pass-through, no audio encoder exists and
     * mAudioEncoder stays null.
     */
    private void startTranscode(){
        CodecHelper.initialize();
        if(skipAudioTranscode){
             new AudioPassThrough().start();
        }else {
            createAudioEncoder();
            // this is the default time offset
            createAudioDecoder(0,0);
        }
        // setup the video encoder and getting its surface
        createVideoEncoder();

        // this is the default time offset
        createVideoDecoder(0,0);
    }

    /**
     * Uses getFilePath, not getActualFilePath, for error reports; with no segments it returns an
     * empty string.
     */
    private String getFirstFilePath(){
        return segments.isEmpty() ? "" : segments.get(0).getFilePath();
    }

    // this method helps us load the dimension of the input file
    private void setInputDimen(MediaFormat inputVideoFormat, String path) {
        // The size is read from the track format, then swapped for rotated clips. Example:
        // 1920x1080 with rotation 90 becomes 1080x1920.
        sourceWidth = inputVideoFormat.getInteger(MediaFormat.KEY_WIDTH);
        sourceHeight = inputVideoFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // ensure the 2d texture is filled according to clip orientation
        int rotation = CodecHelper.getRotation(path);

        if (rotation == 90 || rotation == 270) {
            int temp = sourceWidth;
            sourceWidth = sourceHeight;
            sourceHeight = temp;
        }
    }

    /**
     * Copies segment 0's compressed audio samples straight into the muxer without decoding. With
     * no audio track or a mono track, it uses a bundled silent stereo file instead. Success and
     * failure both end in audioEncodingDone.
     */
    public class AudioPassThrough extends Thread {

        private AudioPassThrough() {
        }

        /**
         * Wakes encode() so it re-checks whether video is also done.
         */
        private void audioEncodingDone() {
            Timber.d("audio passthrough finished");
            mAudioEncoderDone = true;
            synchronized(EncodeVideo.this) {
                EncodeVideo.this.notify();
            }
        }

        @Override
        public void run() {
            MediaExtractor mAudioExtractor = null;
            try {
                Timber.d("encodevideo->AudioPassThrough started");

                mAudioExtractor = CodecHelper.createExtractor(segments.get(0).getActualFilePath());
                int audioTrackIdx = CodecHelper.findAudioTrack(mAudioExtractor);

                // A missing track or fewer than two channels both switch to the silent file.
                boolean hasAudio = true;
                if(audioTrackIdx == -1){
                    Timber.d("audio passthrough no audio track");
                    ThirdPartyAnalytics.setKey("audio_present", false);
                    hasAudio = false;
                }else{
                    mAudioExtractor.selectTrack(audioTrackIdx);
                    MediaFormat inputAudioFormat = mAudioExtractor.getTrackFormat(audioTrackIdx);
                    if(inputAudioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) < 2){
                        // we need stereo sound but the video does not have stereo
                        // therefore we need to load a different audio file having stereo sound
                        Timber.d("audio passthrough mono audio track");
                        ThirdPartyAnalytics.setKey("audio_mono", true);
                        hasAudio = false;
                    }
                }
                ThirdPartyAnalytics.setKey("mux_original_audio", hasAudio);
                if(!hasAudio){
                    Timber.d("encodevideo->AudioPassThrough adding silent audio");
                    // Without a range, endTime becomes the first clip's duration, which bounds the
                    // silent track. The same endTime also limits the video decoders.
                    if(endTime == Long.MAX_VALUE){
                        endTime = CodecHelper.getDuration(segments.get(0).getActualFilePath());
                    }

                    mAudioExtractor.release();
                    mAudioExtractor = new MediaExtractor();
                    ExtensionsKt.setDataSource(mAudioExtractor, ("audio/silent_audio_stereo.m4a"), true);
                    audioTrackIdx = CodecHelper.findAudioTrack(mAudioExtractor);
                    mAudioExtractor.selectTrack(audioTrackIdx);
                }else {
                    Timber.d("encodevideo->AudioPassThrough adding original audio");
                }

                if (startTime > 0) {
                    mAudioExtractor.seekTo(startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                }

                // The source track format goes to the muxer unchanged, since the samples are not
                // re-encoded.
                mEncoderOutputAudioFormat = mAudioExtractor.getTrackFormat(audioTrackIdx);

                // setupMuxer starts the muxer only if the video format is already known; otherwise
                // syncMuxerInit waits for the video encoder callback.
                setupMuxer();
                syncMuxerInit();

                long sampleTime = 0;
                // A single 256 KiB buffer is reused for every sample.
                ByteBuffer byteBuffer = ByteBuffer.allocate(256 * 1024);

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // Reads until the extractor runs out or the time passes endTime; samples before
                // startTime are skipped but still advanced past.
                while (sampleTime <= endTime && sampleTime != -1) {
                    sampleTime = mAudioExtractor.getSampleTime();
                    if (sampleTime == -1) {
                        break;
                    }
                    if(sampleTime >= startTime) {
                        // Each sample is read into the buffer at byte 100, and the muxer is told
                        // to write from that same offset.
                        bufferInfo.offset = 100;
                        bufferInfo.size = mAudioExtractor.readSampleData(byteBuffer, bufferInfo.offset);
                        bufferInfo.flags = mAudioExtractor.getSampleFlags();
                        bufferInfo.presentationTimeUs = sampleTime;
                        // An empty read or an EOS flag ends the copy loop.
                        if (bufferInfo.size <= 0 || ExtensionsKt.isEOS(bufferInfo)) {
                            break;
                        }

                        Timber.d("AudioPassThrough mux audio : sampleTime = %s", bufferInfo.presentationTimeUs);
                        // Writes extractor timestamps as they are, without the monotonic check
                        // used by muxAudio.
                        mMuxer.writeSampleData(mOutputAudioTrack, byteBuffer, bufferInfo);
                    }
                    mAudioExtractor.advance();
                }
                ThirdPartyAnalytics.setKey("audio_passthrough_done", true);
                mAudioExtractor.release();
                audioEncodingDone();
            } catch (Exception e) {
                if (mAudioExtractor != null) {
                    mAudioExtractor.release();
                }
                // The run is cancelled only when no audio format was set, because then the muxer
                // could never start.
                if (mEncoderOutputAudioFormat == null) {
                    cancel();
                }
                Timber.d("audio passthrough error : %s", e.getMessage());
                ThirdPartyAnalytics.setKey("audio_passthrough_failure", true);
                ThirdPartyAnalytics.logNonFatalError(new RuntimeException("Error while putting silent audio"+ ExtensionsKt.mediaInfo(getFirstFilePath()), e));
                audioEncodingDone();
                e.printStackTrace();
            }
        }
    }

    /**
     * build() only checks that skipAudioTranscode was set. setInputFile and setSegmentWrapper both
     * append segments, so calling both adds both. videoDuration comes from whichever of
     * setOutputRange and setSegmentWrapper is called last.
     */
    public static class Builder {
        public EncodeVideo instance;

        public Builder() {
            instance = new EncodeVideo();
        }

        public EncodeVideo build() {
            if(instance.skipAudioTranscode == null){
                throw new IllegalStateException("skipAudioTranscode setting is mandatory, please set value");
            }
            return instance;
        }

        public Builder setFilters(List<RenderFilter> filters){
            // Stores the list reference that the first video decoder passes to OutputSurface.
            this.instance.filters = filters;
            return this;
        }

        public Builder setInputFile(String filePath){
            // Adds one segment that has only a file path, with no trim or transition data.
            ArrayList<VideoSegment>  segments = new ArrayList<>();
            VideoSegment seg = new VideoSegment();
            seg.setFilePath(filePath);
            segments.add(seg);
            instance.segments.addAll(segments);
            return this;
        }

        public Builder setProgressListener(ProgressListener listener) {
            instance.listener = listener;
            return this;
        }

        public Builder setTargetDimension(int targetWidth, int targetHeight){
            instance.targetWidth = targetWidth;
            instance.targetHeight = targetHeight;
            return this;
        }

        public Builder setOutputRange(Range range){
            // Converts milliseconds to microseconds. Example: a range of 2000 to 7000 gives
            // startTime 2_000_000, endTime 7_000_000 and videoDuration 5_000_000.
            instance.startTime = range.getStart() * 1000L;
            instance.endTime = range.getEnd() * 1000L;
            instance.videoDuration = instance.endTime - instance.startTime;
            return this;
        }

        public Builder setSegmentWrapper(SegmentWrapper wrapper){
            instance.segments.addAll(wrapper.getSegments());
            // The wrapper's total duration is in milliseconds and is stored in microseconds for
            // progress.
            instance.videoDuration = wrapper.getTotalDuration() * 1000L;
            return this;
        }

        public Builder setOutputFile(String outputFile){
            instance.mOutputFile = outputFile;
            return this;
        }

        public Builder setInitialDuration(long initialDuration){
            // In milliseconds; added to the time that every drawImage call receives.
            instance.initialDuration = initialDuration;
            return this;
        }

        public Builder skipAudioTranscode(boolean skipAudioTranscode){
            instance.skipAudioTranscode = skipAudioTranscode;
            return this;
        }
    }
}
