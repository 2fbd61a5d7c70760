/*
 * Builds an MP4 from a list of trimmed clip segments. Each segment is decoded in turn, its video
 * frames are rendered through a compositor onto the video encoder's input surface, and its decoded
 * audio is re-encoded, with both streams muxed into one file. Every codec runs asynchronously with
 * its own HandlerThread. A decoder's output callback starts the next segment's decoder with a
 * running time offset, either when it enters the next segment's transition window or when it
 * reaches end of stream. Audio buffers wait in shared queues under audioLock until an encoder
 * input slot frees up, and are optionally mixed with overlap samples or passed through a tempo
 * processor. The muxer starts once the needed output formats are known, and encoder output
 * callbacks block until then, while runEncode waits on the instance monitor until both streams
 * report finished or the run is cancelled.
 */
package com.gardarel;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayDeque;
import java.util.HashMap;
import com.media.playback.AudioConfig;
import com.media.playback.TempoProcessor;
import com.google.gson.JsonSyntaxException;
import com.nexus.math.AppExtensionsKt;
import com.nexus.math.AppUtilsKt;
import com.app.resources.ResourcesKt;
import com.lannonia.CodecHelper;
import com.lannonia.IntListener;
import com.lannonia.MediaCodecHandler;
import com.lannonia.RenderController;
import com.lannonia.SurfaceEncoder;
import com.logging.Logger;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import com.mivolix.mitania.analytics.ThirdPartyAnalytics;
import com.mivolix.mitania.models.EncodingCancelled;
import com.mivolix.mitania.models.EncodingFailure;
import com.mivolix.mitania.models.SurfaceTimedOut;
import com.mivolix.mitania.models.dataModels.GarvivikPlusRenderData;
import com.mivolix.mitania.models.dataModels.RenderFilter;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.responseModels.TemplateConfig;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.mivolix.mitania.services.VideoUploadForegroundService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The constructor is private, so instances come only from Builder, which fills segments, filters,
 * sizes and bit rate before build.
 */
public final class VideoEncoder {
    private RenderController frameCompositor;
    /**
     * Overwritten by readVideoDimensions for every video decoder, but read only when
     * frameCompositor is first created, so the first segment's size is the one that counts.
     */
    private int inputWidth = -1;
    private int inputHeight = -1;
    /**
     * Default output size 720 by 1280; in the template flow the Builder replaces it with the width
     * and height from config.json.
     */
    private int outputWidth = 720;
    private int outputHeight = 1280;
    /**
     * Set for the mic-mute and template flows; then setupEncoders creates no audio encoder or
     * decoder, and startMuxer adds only the video track.
     */
    private boolean audioOnly;
    /**
     * -1 marks the value as unset, and build rejects it.
     */
    private int targetBitRate = -1;
    private IntListener progressListener;
    /**
     * Sum of all segment durations in microseconds, used as the denominator in reportProgress.
     */
    private Long totalDuration;
    /**
     * Time of the first frame inside the current speed filter's range; null until such a frame
     * arrives, and cleared again when the range ends.
     */
    private Long speedBaseTime;
    /**
     * Remapped time of the latest frame inside a speed filter range; on leaving the range it is
     * used to shift timeOffset.
     */
    private long speedAdjustedTime;
    private long lastRenderTime;
    /**
     * Accumulated shift added to every rendered frame time, so frames after a sped-up range move
     * up by the time that range saved.
     */
    private long timeOffset;
    private RenderFilter currentRenderFilter;
    /**
     * Video filters and overlay data handed to the compositor when it is created.
     */
    private List<RenderFilter> segmentFilters = new ArrayList();
    private GarvivikPlusRenderData garvivikPlusData = null;
    private String outputPath;

    /**
     * Both queues receive the same time effects, so video and audio can each consume their own
     * copy at their own pace.
     */
    private final ArrayDeque<RenderFilter> videoFilterQueue = new ArrayDeque<>();
    private final ArrayDeque<RenderFilter> audioFilterQueue = new ArrayDeque<>();

    /**
     * Written by video decoder callbacks of successive segments on different threads: reset to 0
     * at a transition, then raised per frame by the next decoder.
     */
    private volatile float speedFactor = 1f;
    /**
     * Created only when the first audio filter exists; feedAudioEncoder uses it only while
     * activeAudioFilter is non-null.
     */
    private TempoProcessor tempoProcessor;

    private final int sampleRate = AudioConfig.getSampleRate();

    /**
     * Runs in step with decodedAudioInfo: the nth buffer here belongs to the nth info there, so
     * both must be added and polled together under audioLock.
     */
    private final LinkedList<ByteBuffer> pendingAudioBuffers = new LinkedList<>();
    /**
     * 16-bit samples produced by an outgoing audio decoder after it switched, waiting to be mixed
     * into the next segment's audio.
     */
    private final ArrayDeque<Short> extraSamples = new ArrayDeque<>();
    private final Object videoLock = new Object();
    private final Object audioLock = new Object();
    /**
     * Source time at which the last transition switch happened; mixing of extraSamples starts only
     * for buffers later than this.
     */
    private long audioSkipUntilUs;
    private RenderFilter activeAudioFilter;

    private MediaFormat videoOutputFormat;
    private MediaFormat audioOutputFormat;

    private MediaCodec videoEncoder;
    private MediaCodec audioEncoder;
    private MediaMuxer muxer;

    /**
     * -1 until startMuxer adds the tracks.
     */
    private int videoTrackIndex = -1;
    private int audioTrackIndex = -1;

    /**
     * Volatile because the encoder output callbacks read it from their own threads; it is set only
     * under muxerLock.
     */
    private volatile boolean muxerStarted;
    private SurfaceEncoder surfaceEncoder;
    private HandlerThread videoThread;
    private HandlerThread audioThread;

    /**
     * Decoded audio metadata waiting for a free encoder input slot; resetState replaces the list
     * for each run.
     */
    private LinkedList<MediaCodec.BufferInfo> decodedAudioInfo;
    /**
     * Releases each started decoder's codec, extractor and thread; releaseAll runs those a cancel
     * or failure left before their end of stream.
     */
    private final List<Runnable> decoderReleases = new ArrayList<>();
    /**
     * Encoder input slots reported by onInputBufferAvailable and not yet filled.
     */
    private LinkedList<Integer> freeAudioInputIndices;
    private ArrayList<Segment> segments;

    /**
     * Timestamp of the latest sample written per track; output with an earlier time is not
     * written.
     */
    private long lastVideoPts, lastAudioPts;
    /**
     * Output time of the latest muxed video frame; -1 until the first one, which reportProgress
     * clamps to 0.
     */
    private long lastVideoFrameTime = -1;
    /**
     * Guarded by the instance monitor; runEncode stops waiting once both are true.
     */
    private boolean videoFinished, audioFinished;
    private boolean cancelled;
    /**
     * First failure reported from a codec thread or the muxer setup; runEncode turns it into the
     * task's error, and waitForMuxer throws on it.
     */
    private volatile Throwable asyncError;

    /**
     * Count of bytes queued into the audio encoder so far, from which feedAudioEncoder derives
     * every audio timestamp.
     */
    private long audioSampleCount;
    private final Object muxerLock = new Object();
    private final Object speedLock = new Object();

    /**
     * build reads encoder.segments, so setSegmentWrapper must be called before build.
     */
    public static class Builder {
        private VideoEncoder encoder = new VideoEncoder();
        /**
         * Collects the wrapper's description so that build's exceptions carry it.
         */
        private HashMap<String, String> errorInfo=new HashMap<>();

        public VideoEncoder build() {
            if (encoder.targetBitRate == -1) {
                throw new IllegalStateException("targetBitRate setting is mandatory, please set value "+errorInfo.toString());
            }
            // An empty segment list would leave createVideoDecoder(0, 0L) with nothing to decode.
            if (encoder.segments.isEmpty()) {
                throw new IllegalStateException("Segments cannot be empty at this point "+errorInfo.toString());
            }

            for (final Segment segment : encoder.segments) {
                Logger.channel("VIDEO_ENCODE").log("Encode builder segment: %s", segment);
            }
            Logger.channel("VIDEO_ENCODE").log("Encode builder total duration %s", encoder.totalDuration);

            return encoder;
        }

        // all builder setter functions go here
        public Builder setProgressListener(IntListener progressListener) {
            encoder.progressListener = progressListener;
            return this;
        }

        /**
         * Converts each VideoSegment into a Segment in microseconds. For trim start 1500 and trim
         * duration 3000, startTimeUs is 1,500,000 and endTimeUs is 4,500,000.
         */
        public Builder setSegmentWrapper(SegmentWrapper segmentWrapper) {

            encoder.segments = new ArrayList<>();
            for (VideoSegment videoSegment : segmentWrapper.getSegments()) {
                Segment segment = new Segment();
                // With motion tracking, the transcoded motion-tracked file is decoded instead of
                // the original file.
                if (segmentWrapper.getMotionTrackingEnabled()) {
                    segment.path = videoSegment.getTranscodedMotionTrackedFilePath();
                } else {
                    segment.path = videoSegment.getFilePath();
                }
                segment.startTimeUs = videoSegment.getTrimStartTime() * 1000L;
                segment.durationUs = videoSegment.getTrimDuration() * 1000L;
                segment.endTimeUs = segment.startTimeUs + segment.durationUs;
                segment.transition = videoSegment.getRenderTransition();
                encoder.segments.add(segment);
            }
            // Two segments of 3,000,000 and 2,000,000 microseconds give a totalDuration of
            // 5,000,000.
            encoder.totalDuration = 0L;
            for (Segment segment : encoder.segments) {
                encoder.totalDuration += segment.durationUs;
            }
            encoder.videoFilterQueue.addAll(segmentWrapper.getTimeEffects());
            encoder.audioFilterQueue.addAll(segmentWrapper.getTimeEffects());

            encoder.segmentFilters = segmentWrapper.getVideoFiltersForRendering(true);
            encoder.garvivikPlusData = segmentWrapper.fetchGarvivikPlusEffects();
            encoder.outputPath = segmentWrapper.finalVideoPath();
            // In the template flow, config.json beside the template sets the output size.
            // Malformed JSON is only logged, and the 720 by 1280 default stays.
            if (segmentWrapper.isTemplateFlow()) {
                final String configPath = segmentWrapper.templatePath() + "/config.json";
                if (AppExtensionsKt.fileExists(configPath)) {
                    try {
                        TemplateConfig config = ResourcesKt.getGson().fromJson(AppUtilsKt.readTextFile(configPath), TemplateConfig.class);
                        encoder.outputWidth = config.getVideo().getWidth();
                        encoder.outputHeight = config.getVideo().getHeight();
                    } catch (JsonSyntaxException jue) {
                        Logger.INSTANCE.error(jue);
                    }

                }
            }
            encoder.audioOnly = segmentWrapper.isMicMuteFlow() || segmentWrapper.isTemplateFlow();
            // setTargetBitRate and this call both write the same field, so whichever is called
            // last wins.
            encoder.targetBitRate = segmentWrapper.requiredBitRate();
            errorInfo.put("wrapper", segmentWrapper.toString());
            return this;
        }

        public Builder setTargetBitRate(int targetBitRate) {
            encoder.targetBitRate = targetBitRate;
            return this;
        }
    }

    private VideoEncoder() {
        // do not allow constructing directly
    }

    /**
     * Runs as the audio decoding thread's uncaught handler. It marks audio finished and wakes
     * runEncode, which still waits for video unless the run is cancelled.
     */
    private void onAudioDecodeError(final Segment segment, Thread t, Throwable e) {
        Logger.INSTANCE.error(e);
        ThirdPartyAnalytics.setKey("error_audio_decoding",true);
        // Analytics get no report for failures that happen during a cancelled run.
        if (!cancelled) {
            final Exception exception = new RuntimeException("Uncaught error in Audio decoding " + AppExtensionsKt.getMediaInfoJson(segment.path), e);
            ThirdPartyAnalytics.logNonFatalError(exception);
        }
        synchronized (this) {
            asyncError = e;
            audioFinished = true;
            notifyAll();
        }
    }

    /**
     * Uncaught handler of the audio encoder thread; like the decoder handler, it records the error
     * and ends the audio stream.
     */
    private void onAudioEncodeError(Thread t, Throwable e) {
        Logger.INSTANCE.error(e);
        if (!cancelled) {
            final Exception exception = new RuntimeException("Uncaught error in Audio encoding", e);
            ThirdPartyAnalytics.logNonFatalError(exception);
        }
        ThirdPartyAnalytics.setKey("error_audio_encoding",true);
        synchronized (this) {
            asyncError = e;
            audioFinished = true;
            notifyAll();
        }
    }

    /**
     * Uncaught handler of a video decoding thread. The report attaches every segment's
     * description, but a SurfaceTimedOut is not reported.
     */
    private void onVideoDecodeError(final Segment segment, Thread t, Throwable ex) {
        if (!cancelled) {
            if (!(ex instanceof SurfaceTimedOut)) {
                final RuntimeException exception = new RuntimeException("Uncaught error in video decoding " + AppExtensionsKt.getMediaInfoJson(segment.path), ex);
                final StringBuilder builder = new StringBuilder();
                builder.append("Number of segments: ");
                builder.append(segments.size());
                builder.append("\n");
                for (Segment seg : segments) {
                    builder.append("\nObject: ");
                    builder.append(seg);
                    builder.append("\n--------\n");
                }
                exception.addSuppressed(new Exception(builder.toString()));
                ThirdPartyAnalytics.logNonFatalError(exception);
            }
        }
        ThirdPartyAnalytics.setKey("error_video_decoding",true);
        Logger.INSTANCE.error(ex);
        synchronized (this) {
            asyncError = ex;
            videoFinished = true;
            notifyAll();
        }
    }

    /**
     * Uncaught handler of the video encoder thread; it records the error and marks video finished.
     */
    private void onVideoEncodeError(Thread t, Throwable ex) {
        if (!cancelled) {
            ThirdPartyAnalytics.logNonFatalError(new RuntimeException("Uncaught error in video encoding", ex));
        }
        ThirdPartyAnalytics.setKey("error_video_encoding",true);
        Logger.INSTANCE.error(ex);
        synchronized (this) {
            asyncError = ex;
            videoFinished = true;
            notifyAll();
        }
    }

    /**
     * Runs on the Completable's emitter. It blocks until both streams finish or the run is
     * cancelled, then always releases codecs and the muxer.
     */
    private void runEncode(CompletableEmitter encodeCallback) {
        Exception error = null;
        // Clears the per-run flags and queues before any codec callback can touch them.
        resetState();
        try {
            setupEncoders();
            synchronized (this) {
                // The loop guards against spurious wakeups. Interruptions are swallowed, so only
                // the finish flags or cancel end the wait.
                while (!cancelled && !(videoFinished && audioFinished)) {
                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        } catch (final Exception e) {
            error = e;
        } finally {
            // Release always runs. Its error is reported only when setup itself did not fail.
            final Exception releaseError = releaseAll();
            if (error == null) {
                error = releaseError;
            }
        }
        // An error from a codec thread counts only when no direct error occurred and the run was
        // not cancelled.
        if (error == null && !cancelled && asyncError != null) {
            error = new Exception(asyncError);
        }
        if (error != null) {
            encodeCallback.onError(new EncodingFailure("Is service running " + VideoUploadForegroundService.isRunning(), error));
        } else {
            if (!cancelled) {
                encodeCallback.onComplete();
            } else {
                // A cancel with no error ends the Completable with EncodingCancelled rather than
                // completing it.
                encodeCallback.onError(new EncodingCancelled());
            }
        }
    }

    /**
     * Splits the copied PCM bytes into 16-bit samples for later mixing. Six bytes give three
     * samples, and a trailing odd byte is dropped.
     */
    private void addAudioSamples(ByteBuffer audioSamples) {
        byte[] sampleBytes = new byte[audioSamples.remaining()];
        audioSamples.get(sampleBytes);
        for (int i = 0; i + 1 < sampleBytes.length; i += 2) {
            final short sample = CodecHelper.toShort(sampleBytes[i], sampleBytes[i + 1]);
            extraSamples.add(sample);
        }
    }

    /**
     * Only sets the flag and wakes runEncode; the codecs are stopped by the releaseAll that
     * runEncode then performs.
     */
    public void cancel() {
        synchronized (this) {
            if (!cancelled) {
                cancelled = true;
            }
            this.notifyAll();
        }
    }


    /**
     * Starts an asynchronous audio decoder for one segment, adding globalOffset to the output
     * timestamps it queues. It calls itself from its own callback to chain the next segment.
     */
    private void createAudioDecoder(int segmentIndex, long globalOffset) {
        final Segment segment = segments.get(segmentIndex);

        // Transition of the following segment; null for the last segment, which therefore never
        // enters a transition window.
        final VideoEffect nextEffect = (segmentIndex + 1) >= segments.size() ? null : segments.get(segmentIndex + 1).transition;

        HandlerThread decodingThread = new HandlerThread("AUDIO" + segment.path);
        decodingThread.start();
        decodingThread.setUncaughtExceptionHandler((t, e) -> onAudioDecodeError(segment, t, e));

        MediaExtractor extractor = CodecHelper.createExtractor(segment.path);
        int track = CodecHelper.findAudioTrack(extractor);
        extractor.selectTrack(track);

        // Seeking goes to the previous sync sample, so output earlier than startTimeUs is dropped
        // in onOutputBufferAvailable.
        if (segment.startTimeUs > 0) {
            Logger.channel("VIDEO_ENCODE").log("seeking audio at %s index to %s", segmentIndex, segment.startTimeUs);
            extractor.seekTo(segment.startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }

        MediaCodecHandler handler = new MediaCodecHandler(decodingThread.getLooper());

        final MediaFormat format = extractor.getTrackFormat(track);
        handler.configure(false, format, new MediaCodec.Callback() {
            boolean finished, switched;

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                Logger.channel("VIDEO_ENCODE").log("audiodecoder->onInputBufferAvailable index = %s", index);
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                int size = extractor.readSampleData(inputBuffer, 0);
                long sampleTime = extractor.getSampleTime();
                // Input ends when the extractor runs out or passes the trim end. The end-of-stream
                // buffer is queued empty with time 0.
                boolean endOfStream = size < 0 || sampleTime > segment.endTimeUs;
                Logger.channel("VIDEO_ENCODE").log("onInputBufferAvailable audio, %s", endOfStream);
                if (endOfStream) {
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    codec.queueInputBuffer(index, 0, size, sampleTime, extractor.getSampleFlags());
                    extractor.advance();
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                Logger.channel("VIDEO_ENCODE").log("audiodecoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs);
                // Operator precedence makes this "end of stream OR (not codec config AND at or
                // after trim start)", so end of stream always passes and everything else is
                // released unused.
                if (AppExtensionsKt.isEndOfStream(info) || !AppExtensionsKt.isCodecConfig(info) && info.presentationTimeUs >= segment.startTimeUs) {
                    final long pts = info.presentationTimeUs;
                    // Precedence makes this "(not switched AND next transition exists AND inside
                    // its window) OR end of stream". With endTimeUs 4,500,000 and a 500,000
                    // transition, the window opens at the first pts of at least 4,000,000.
                    final boolean transitionPoint = !switched && nextEffect != null && (pts >= (segment.endTimeUs - nextEffect.getTransitionDurationUs())) || AppExtensionsKt.isEndOfStream(info);
                    // The first transition point starts the next segment's decoder at offset
                    // globalOffset + pts. On the last segment there is no next decoder, so its
                    // output keeps flowing to the encoder.
                    if (!switched && transitionPoint) {
                        if (segmentIndex + 1 < segments.size()) {
                            if (nextEffect != null) {
                                // Set only for a transition switch; a switch caused by plain end
                                // of stream leaves the previous value.
                                audioSkipUntilUs = pts;
                            }
                            createAudioDecoder(segmentIndex + 1, globalOffset + pts);
                            switched = true;
                            finished = true;
                        } else {
                            finished = false;
                        }
                    }
                    // audioLock is held because the encoder's input callback reads the same queues
                    // and extraSamples from another thread.
                    synchronized (audioLock) {
                        if (switched) {
                            // after the switch, keep the samples to mix into the next segment's audio
                            addAudioSamples(CodecHelper.copyBuffer(codec.getOutputBuffer(index)));
                        } else {
                            // queue the buffer and its info for the audio encoder
                            info.presentationTimeUs = pts + globalOffset;
                            // The info object is queued as-is after its time is rewritten. Because
                            // a decoder that switched sends everything after that to extraSamples,
                            // only the last segment's end-of-stream flag reaches the audio
                            // encoder.
                            decodedAudioInfo.add(info);
                            pendingAudioBuffers.add(CodecHelper.copyBuffer(codec.getOutputBuffer(index)));
                        }
                        // The output is copied before this release, since the codec may reuse the
                        // buffer afterwards.
                        codec.releaseOutputBuffer(index, false);
                        feedAudioEncoder();
                    }
                    // On end of stream the decoder frees itself; the same release is also queued
                    // in decoderReleases for runs that stop early.
                    if (AppExtensionsKt.isEndOfStream(info)) {
                        codec.release();
                        extractor.release();
                        decodingThread.quitSafely();
                    }
                } else {
                    codec.releaseOutputBuffer(index, false);
                }
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                // The codec error becomes a RuntimeException; if it escapes on the decoding
                // thread, onAudioDecodeError records it.
                throw new RuntimeException("Audio decoder error");
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Logger.channel("VIDEO_ENCODE").log("audiodecoder->onOutputFormatChanged %s", format);
            }
        });

        MediaCodec codec = handler.getCodec();
        // Registered before configure and start, so a failure in either still leaves this decoder
        // for releaseAll.
        synchronized (decoderReleases) {
            decoderReleases.add(() -> { codec.release(); extractor.release(); decodingThread.quitSafely(); });
        }
        codec.configure(format, null, null, 0);
        codec.start();
    }

    /**
     * Creates the AAC-side encoder with its own thread. It takes filled PCM through
     * feedAudioEncoder and writes its output to the muxer.
     */
    private void createAudioEncoder() {
        audioThread = new HandlerThread("AUDIO_ENCODER");
        audioThread.start();
        audioThread.setUncaughtExceptionHandler(this::onAudioEncodeError);

        MediaCodecHandler handler = new MediaCodecHandler(audioThread.getLooper());
        final MediaFormat audioFormat = CodecHelper.createAudioFormat(8 * 1024);
        handler.configure(true, audioFormat, new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                Logger.channel("VIDEO_ENCODE").log("audioencoder->onInputBufferAvailable index = %s", index);
                synchronized (audioLock) {
                    // A free slot is remembered and then immediately offered any queued decoded
                    // buffer.
                    freeAudioInputIndices.add(index);
                    feedAudioEncoder();
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                Logger.channel("VIDEO_ENCODE").log("audioencoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs);
                // Blocks this encoder thread until the muxer has started, because the muxer
                // rejects samples before start.
                waitForMuxer();
                writeAudioMuxerSample(index, info);
            }

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                throw new RuntimeException("Audio encoder error");
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Logger.channel("VIDEO_ENCODE").log("audioencoder->onOutputFormatChanged");
                synchronized (audioLock) {
                    // Stored under audioLock, then startMuxer checks whether both formats are now
                    // known.
                    audioOutputFormat = codec.getOutputFormat();
                    startMuxer();
                }
            }
        });
        audioEncoder = handler.getCodec();
        audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioEncoder.start();
    }

    /**
     * Starts a video decoder for one segment with its own thread. Its output is rendered at time
     * pts - startTimeUs + globalOffset, and it chains the next segment's decoder from its
     * callback.
     */
    private void createVideoDecoder(int segmentIndex, long globalOffset) {
        Logger.channel("VIDEO_ENCODE").log("createVideoDecoder %s %s", segmentIndex, globalOffset);

        final Segment segment = segments.get(segmentIndex);

        // Odd-indexed segments (1, 3, ...) count as muted and decode into the compositor's output
        // surface instead of its input surface.
        final boolean isMuted = segmentIndex % 2 != 0;

        final VideoEffect transition = segment.transition;
        final VideoEffect nextEffect = (segmentIndex + 1) >= segments.size() ? null : segments.get(segmentIndex + 1).transition;

        HandlerThread decodingThread = new HandlerThread(String.format("Segment_%s", segmentIndex));
        decodingThread.start();
        decodingThread.setUncaughtExceptionHandler((t, e) -> onVideoDecodeError(segment, t, e));

        MediaExtractor extractor = CodecHelper.createExtractor(segment.path);
        int track = 0;
        // On a track selection failure, the media info is reported, the extractor freed, and the
        // exception rethrown to the caller.
        try {
            track = CodecHelper.findVideoTrack(extractor);
            extractor.selectTrack(track);
        } catch (Exception e) {
            final Exception exception = new Exception("Error selecting track: " + track + " Media info: " + AppExtensionsKt.getMediaInfoJson(segment.path));
            ThirdPartyAnalytics.logNonFatalError(exception);
            extractor.release();
            throw e;
        }
        if (segment.startTimeUs > 0) {
            Logger.channel("VIDEO_ENCODE").log("seeking video at %s index to %s", segmentIndex, segment.startTimeUs);
            extractor.seekTo(segment.startTimeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        final MediaFormat format = extractor.getTrackFormat(track);
        // Sets inputWidth and inputHeight before the compositor may be created below.
        readVideoDimensions(format, segment.path);

        MediaCodecHandler handler = new MediaCodecHandler(decodingThread.getLooper());
        handler.configure(false, format, new MediaCodec.Callback() {
            // Per decoder: finished means the next segment's decoder was started, switched means
            // this decoder handed rendering over, and lastPts is the output time of the last
            // rendered frame, passed as the next decoder's offset.
            boolean finished;
            boolean switched;
            long lastPts;

            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                throw new RuntimeException("Video Decoder error");
            }

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                Logger.channel("VIDEO_ENCODE").log("createVideoDecoder -> onInputBufferAvailable : %s", index);
                ByteBuffer inputBuffer = codec.getInputBuffer(index);
                int size = extractor.readSampleData(inputBuffer, 0);
                long sampleTime = extractor.getSampleTime();
                final boolean endOfStream = size < 0 || sampleTime > segment.endTimeUs;
                if (endOfStream) {
                    codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else {
                    codec.queueInputBuffer(index, 0, size, sampleTime, extractor.getSampleFlags());
                    extractor.advance();
                }
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                Logger.channel("VIDEO_ENCODE").log("videodecoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs);

                // Codec config buffers and frames before the trim start are released without
                // rendering, while end of stream always continues.
                if (!AppExtensionsKt.isEndOfStream(info) && (AppExtensionsKt.isCodecConfig(info) || info.presentationTimeUs < segment.startTimeUs)) {
                    codec.releaseOutputBuffer(index, false);
                    return;
                }

                final long pts = info.presentationTimeUs;
                // Example: with endTimeUs 4,500,000 and a 500,000 transition, the window opens at
                // pts 4,000,000, and only when the next segment has a transition.
                final boolean transitionPoint = nextEffect != null && !finished && pts >= (segment.endTimeUs - nextEffect.getTransitionDurationUs());

                if (!finished && transitionPoint) {
                    if (segmentIndex + 1 < segments.size()) {
                        switched = true;
                        // The transition is handed to the compositor under videoLock and the GL
                        // context lock, since rendering from other decoder threads uses the same
                        // context.
                        synchronized (videoLock) {
                            surfaceEncoder.lockContext();
                            frameCompositor.setNextTransition(nextEffect);
                            surfaceEncoder.unlockContext();
                        }
                    }
                    createVideoDecoder(segmentIndex + 1, lastPts);
                    finished = true;
                    // The next decoder ramps speedFactor up from 0. This thread then waits up to 5
                    // s on speedLock, which every decoder output notifies, so it pauses until a
                    // frame arrives or the timeout passes.
                    speedFactor = 0f;
                    synchronized (speedLock) {
                        try {
                            speedLock.wait(5000);
                        } catch (InterruptedException ex) {
                            ThirdPartyAnalytics.logNonFatalError(ex);
                            ex.printStackTrace();
                        }
                    }
                }
                synchronized (speedLock) {
                    speedLock.notifyAll();
                }
                // Frames with data are released with render set, which sends them to this
                // decoder's surface before the compositor draws.
                boolean withSize = info.size != 0;
                codec.releaseOutputBuffer(index, withSize);
                synchronized (videoLock) {
                    if (withSize) {
                        // Example: startTimeUs 1,500,000, pts 2,000,000 and globalOffset 3,000,000
                        // give lastPts 3,500,000.
                        lastPts = info.presentationTimeUs - segment.startTimeUs + globalOffset;
                        surfaceEncoder.lockContext();
                        // After switching, the outgoing decoder only updates the mute state and
                        // leaves renderFrame to the next segment's decoder.
                        if (switched) {
                            frameCompositor.setMuted(isMuted);
                        } else if (transition != null) {
                            // Ramp for the incoming segment of a transition: each frame adds
                            // (1000/30)/duration. With a duration of 500 that is about 0.067 per
                            // frame, so after roughly 15 frames the factor passes 1 and null is
                            // rendered instead.
                            if (speedFactor < 1 && transition.getDuration() != null) {
                                speedFactor += (1000F / 30F) / transition.getDuration();
                            }
                            if (speedFactor > 1) {
                                renderFrame(lastPts, null, isMuted);
                            } else {
                                renderFrame(lastPts, speedFactor, isMuted);
                            }
                        } else {
                            renderFrame(lastPts, null, isMuted);
                        }
                        surfaceEncoder.unlockContext();
                    }
                }

                if (AppExtensionsKt.isEndOfStream(info)) {
                    codec.release();
                    extractor.release();
                    final boolean endOfList;
                    // A segment that never entered a transition window starts the next decoder at
                    // its end of stream instead.
                    if (!finished && segmentIndex + 1 < segments.size()) {
                        createVideoDecoder(segmentIndex + 1, lastPts);
                        endOfList = false;
                        finished = true;
                    } else {
                        endOfList = true;
                    }
                    // endOfList with no next transition holds only for the last segment, so only
                    // its decoder ends the video encoder's input. That ends the video track
                    // through writeVideoMuxerSample.
                    if (endOfList && nextEffect == null) {
                        videoEncoder.signalEndOfInputStream();
                    }
                    decodingThread.quitSafely();
                }
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Logger.channel("VIDEO_ENCODE").log("videodecoder->onOutputFormatChanged %s", format);
            }
        });
        MediaCodec codec = handler.getCodec();
        synchronized (decoderReleases) {
            decoderReleases.add(() -> { codec.release(); extractor.release(); decodingThread.quitSafely(); });
        }

        // The compositor is created once, under the encoder's GL context, with the first segment's
        // size and every non-null transition in segment order.
        surfaceEncoder.lockContext();
        ArrayList<VideoEffect> transitions = new ArrayList<>();
        for (int i = 0; i < segments.size(); i++) {
            if (segments.get(i).transition != null) {
                transitions.add(segments.get(i).transition);
            }
        }
        if (frameCompositor == null) {
            frameCompositor = new RenderController(new Size(inputWidth, inputHeight), new Size(outputWidth, outputHeight), segmentFilters, transitions, garvivikPlusData, false);
        }
        // The decoder renders into the compositor surface chosen by the segment's mute parity.
        codec.configure(format, isMuted ? frameCompositor.getOutputSurface() : frameCompositor.getSurface(), null, 0);
        surfaceEncoder.unlockContext();
        codec.start();
    }

    /**
     * Creates the video encoder with a Surface as input, so frames arrive through swapBuffers
     * rather than through input buffers.
     */
    private void createVideoEncoder() {
        videoThread = new HandlerThread("VideoEncodingThread");
        videoThread.start();
        videoThread.setUncaughtExceptionHandler(this::onVideoEncodeError);

        MediaCodecHandler handler = new MediaCodecHandler(videoThread.getLooper());
        Logger.INSTANCE.debug("TargetBitRate for garvivik_plus is %s", targetBitRate);
        final MediaFormat videoFormat = CodecHelper.createVideoFormat(outputWidth, outputHeight, targetBitRate, 30);
        handler.configure(true, videoFormat, new MediaCodec.Callback() {
            @Override
            public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                throw new RuntimeException("Video encoder error");
            }

            @Override
            public void onInputBufferAvailable(MediaCodec codec, int index) {
                Logger.channel("VIDEO_ENCODE").log("videoencoder->onInputBufferAvailable index = %s", index);
            }

            @Override
            public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                Logger.channel("VIDEO_ENCODE").log("videoencoder->onOutputBufferAvailable presentationTime = %s", info.presentationTimeUs);
                waitForMuxer();
                writeVideoMuxerSample(index, info);
            }

            @Override
            public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                Logger.channel("VIDEO_ENCODE").log("videoencoder : onOutputFormatChanged");
                // startMuxer is synchronized, so a format set here by the video thread is checked
                // under the same monitor as the audio format.
                videoOutputFormat = codec.getOutputFormat();
                startMuxer();
            }
        });

        videoEncoder = handler.getCodec();
        videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        final AtomicReference<Surface> surfaceAtomicReference = new AtomicReference<>();
        // The input surface must be created after configure and before start. createVideoDecoder
        // needs the SurfaceEncoder built here, so this method runs first.
        surfaceAtomicReference.set(videoEncoder.createInputSurface());
        surfaceEncoder = new SurfaceEncoder(surfaceAtomicReference.get());
        videoEncoder.start();
    }

    /**
     * The caller passes lastPts in microseconds; multiplying by 1000 gives ptsNs. Filter start and
     * end are scaled by 1000 to compare with it, and the compositor seeks to ptsMs / 1000.
     */
    public void renderFrame(long ptsMs, Float speedFactor, boolean isMuted) {
        long ptsNs = (timeOffset + ptsMs) * 1000;
        frameCompositor.seekTo((long) (ptsMs / 1_000.0F), speedFactor, isMuted, null);
        if (currentRenderFilter != null && ptsMs >= currentRenderFilter.getStartTime() * 1_000L) {
            if (ptsMs <= currentRenderFilter.getEndTime() * 1_000L) {
                if (speedBaseTime == null) {
                    speedBaseTime = ptsMs;
                }
                // Inside a filter range, time is compressed from the range's first frame. For a
                // range from 2,000,000 to 4,000,000 with speed 2, a frame at 3,000,000 gets
                // 2,000,000 + 1,000,000 / 2 = 2,500,000, plus timeOffset.
                speedAdjustedTime = (long) (speedBaseTime + (ptsMs - speedBaseTime) / currentRenderFilter.getSpeed());
                ptsNs = (timeOffset + speedAdjustedTime) * 1_000;
            } else {
                // On the first frame past the range, the time saved is folded into timeOffset. If
                // the last frame was 4,000,000 and remapped to 3,000,000, offset drops by
                // 1,000,000 for all later frames.
                timeOffset += speedAdjustedTime - lastRenderTime;
                ptsNs = (timeOffset + ptsMs) * 1_000;
                speedBaseTime = null;
                // The next filter is only tested from the following frame on.
                currentRenderFilter = videoFilterQueue.poll();
            }
        }
        // The timestamp is set before swapBuffers, so the encoder receives the frame with that
        // time.
        surfaceEncoder.setPresentationTime(ptsNs);
        surfaceEncoder.swapBuffers();
        lastRenderTime = ptsMs;
    }


    // public methods

    public Completable createEncodeTask() {
        // Each subscription runs runEncode on the subscribing thread and blocks it until encoding
        // ends.
        return Completable.create(this::runEncode);
    }

    // private methods

    private void startTempoProcessor(float speed) {
        // Used for audio speed filters; its tempo changes later through setTempo as filters
        // advance.
        tempoProcessor = new TempoProcessor();
        tempoProcessor.configure(sampleRate, 2, 2);
        tempoProcessor.setSampleRate(sampleRate);
        tempoProcessor.setTempo(speed);
        tempoProcessor.start();
    }

    private void writeAudioMuxerSample(int index, MediaCodec.BufferInfo info) {
        ByteBuffer outputBuffer = audioEncoder.getOutputBuffer(index);
        // Codec config data is not written as a sample.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // codec config data already reaches the muxer through the output format; skip it
            audioEncoder.releaseOutputBuffer(index, false);
            return;
        }
        // Empty buffers, such as the usual end-of-stream one, and buffers earlier than the last
        // written time are skipped.
        if (info.size != 0 && info.presentationTimeUs >= lastAudioPts) {
            lastAudioPts = info.presentationTimeUs;
            Logger.channel("VIDEO_ENCODE").log("mux audio : sampleTime = %s", info.presentationTimeUs);
            muxer.writeSampleData(audioTrackIndex, outputBuffer, info);
        }
        audioEncoder.releaseOutputBuffer(index, false);
        // End of stream marks audio finished even though nothing was written for it.
        if (AppExtensionsKt.isEndOfStream(info)) {
            Logger.channel("VIDEO_ENCODE").log("audioEncode finished");
            ThirdPartyAnalytics.setKey("audio_encode_done",true);
            synchronized (this) {
                audioFinished = true;
                this.notifyAll();
            }
        }
    }

    private void writeVideoMuxerSample(int index, MediaCodec.BufferInfo info) {
        ByteBuffer outputBuffer = videoEncoder.getOutputBuffer(index);
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            // codec config data already reaches the muxer through the output format; skip it
            videoEncoder.releaseOutputBuffer(index, false);
            return;
        }
        // A frame earlier than the last muxed one is logged and dropped, keeping the track's
        // timestamps non-decreasing.
        if (info.size != 0) {
            if (info.presentationTimeUs >= lastVideoPts) {
                lastVideoPts = info.presentationTimeUs;
                Logger.channel("VIDEO_ENCODE").log("mux video : sampleTime muxed = %s", info.presentationTimeUs / 1_000L);
                muxer.writeSampleData(videoTrackIndex, outputBuffer, info);
                lastVideoFrameTime = info.presentationTimeUs;
            } else {
                Logger.channel("VIDEO_ENCODE").log("mux video : sampleTime skipped = %s", info.presentationTimeUs / 1_000L);
            }
        }
        videoEncoder.releaseOutputBuffer(index, false);
        // Progress is refreshed after every encoder output buffer.
        reportProgress();
        if (AppExtensionsKt.isEndOfStream(info)) {
            Logger.channel("VIDEO_ENCODE").log("videoEncode finished");
            ThirdPartyAnalytics.setKey("video_encode_done",true);
            synchronized (this) {
                videoFinished = true;
                this.notifyAll();
            }
        }
    }

    /**
     * Each release step has its own try, so one failure does not skip the rest. The last failure
     * is returned. Decoders still running are released first; encoders stop before the muxer.
     */
    private Exception releaseAll() {
        Exception error = null;
        synchronized (decoderReleases) {
            for (Runnable release : decoderReleases) {
                try {
                    release.run();
                } catch (Exception ex) {
                    error = ex;
                }
            }
            // Clearing the list keeps the releases from running again on a later call.
            decoderReleases.clear();
        }
        try {
            if (videoEncoder != null) {
                // Encoders stop before the muxer, so the muxer stops after the last sample
                // callback.
                videoEncoder.stop();
                videoEncoder.release();
            }
        } catch (Exception ex) {
            error = ex;
        }
        try {
            if (audioEncoder != null) {
                audioEncoder.stop();
                audioEncoder.release();
            }
        } catch (Exception ex) {
            error = ex;
        }
        try {
            if (muxer != null) {
                muxer.stop();
                muxer.release();
            }
        } catch (Exception ex) {
            error = ex;
        }
        try {
            if (frameCompositor != null) {
                frameCompositor.release();
            }
        } catch (Exception ex) {
            error = ex;
        }
        try {
            if (surfaceEncoder != null) {
                surfaceEncoder.release();
            }
        } catch (Exception ex) {
            error = ex;
        }
        // Nulling the references lets a later call skip what is already released.
        frameCompositor = null;
        surfaceEncoder = null;
        videoEncoder = null;
        audioEncoder = null;
        muxer = null;
        // With the listener gone, no progress reaches the caller after release.
        progressListener = null;
        if (videoThread != null) {
            videoThread.quitSafely();
            videoThread = null;
        }
        if (audioThread != null) {
            audioThread.quitSafely();
            audioThread = null;
        }
        return error;
    }

    /**
     * Must run before setupEncoders, because the decoder and encoder callbacks add to these lists
     * and read these flags as soon as the codecs start.
     */
    private void resetState() {
        videoOutputFormat = null;
        audioOutputFormat = null;
        videoTrackIndex = -1;
        audioTrackIndex = -1;
        videoFinished = false;
        audioFinished = false;
        decodedAudioInfo = new LinkedList<>();
        freeAudioInputIndices = new LinkedList<>();
        muxerStarted = false;
        asyncError = null;
    }

    /**
     * A rotation of 90 or 270 swaps the size, so a 1920 by 1080 stream becomes 1080 by 1920.
     */
    private void readVideoDimensions(MediaFormat format, String path) {
        inputWidth = format.getInteger(MediaFormat.KEY_WIDTH);
        inputHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        final int rotation = CodecHelper.getRotation(path);
        if (rotation == 90 || rotation == 270) {
            int temp = inputWidth;
            inputWidth = inputHeight;
            inputHeight = temp;
        }
    }

    /**
     * Called from both encoder format callbacks. The muxer needs every track added before start,
     * so it starts only once the video format is known and, unless audioOnly, the audio format
     * too.
     */
    private synchronized void startMuxer() {
        boolean videoFormatAvailable = videoOutputFormat != null;
        boolean audioFormatAvailable;
        if (audioOnly) {
            audioFormatAvailable = true;
        } else {
            audioFormatAvailable = audioOutputFormat != null;
        }
        if (!muxerStarted && videoFormatAvailable && audioFormatAvailable) {
            try {
                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                // Setting asyncError and waking muxerLock makes waiting output callbacks throw
                // instead of blocking forever.
                e.printStackTrace();
                synchronized (muxerLock) {
                    asyncError = e;
                    muxerLock.notifyAll();
                }
                throw new RuntimeException(e);
            }
            videoTrackIndex = muxer.addTrack(videoOutputFormat);
            if (!audioOnly) {
                audioTrackIndex = muxer.addTrack(audioOutputFormat);
            }
            muxer.start();
            // muxerStarted becomes true only after muxer.start, so waitForMuxer cannot release a
            // writer too early.
            synchronized (muxerLock) {
                muxerStarted = true;
                muxerLock.notifyAll();
            }
            ThirdPartyAnalytics.setKey("muxing_started",true);
        }
    }

    /**
     * In audioOnly mode audio is marked finished at once, so runEncode waits only for video. Each
     * encoder is created before its decoder, since decoder callbacks use the encoder or its
     * surface.
     */
    private void setupEncoders() {
        CodecHelper.initialize();
        if (audioOnly) {
            audioFinished = true;
        } else {
            // The first audio speed filter decides whether a tempo processor exists at all.
            activeAudioFilter = audioFilterQueue.poll();
            if (activeAudioFilter != null) {
                startTempoProcessor(activeAudioFilter.getSpeed());
            }
            createAudioEncoder();
            createAudioDecoder(0, 0L);
        }
        currentRenderFilter = videoFilterQueue.poll();
        createVideoEncoder();
        createVideoDecoder(0, 0L);
    }

    /**
     * Blocks until the muxer starts. It throws as soon as asyncError is set, checked on every
     * pass, and swallows interrupts.
     */
    private void waitForMuxer() {
        synchronized (muxerLock) {
            while (!muxerStarted) {
                if (asyncError != null) {
                    throw new IllegalStateException("Muxer not started", asyncError);
                }
                try {
                    muxerLock.wait();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Called with audioLock held from both the decoder and encoder callbacks. Each call pairs one
     * queued decoded buffer with one free encoder slot and does nothing when either side is empty.
     */
    private void feedAudioEncoder() {
        if (freeAudioInputIndices.size() == 0 || decodedAudioInfo.size() == 0) {
            return;
        }
        final MediaCodec.BufferInfo info = decodedAudioInfo.poll();
        ByteBuffer buffer = pendingAudioBuffers.poll();
        if (info == null) {
            return;
        }
        final int size = info.size;
        long sampleTime = info.presentationTimeUs;
        final Integer index = freeAudioInputIndices.poll();
        final ByteBuffer newBuffer = audioEncoder.getInputBuffer(index);
        if (size >= 0) {
            // Overlap mixing: once past the switch time, each sample becomes a/3 + b/3 with
            // integer division per term. For 3000 and 6000 the result is 1000 + 2000 = 3000.
            if (sampleTime > audioSkipUntilUs && !extraSamples.isEmpty()) {
                byte[] cmp = new byte[buffer.remaining()];
                buffer.get(cmp);
                short[] shortBuffer = CodecHelper.bytesToShorts(cmp);
                for (int i = 0; i < shortBuffer.length; i++) {
                    if (!extraSamples.isEmpty()) {
                        final Short sample = extraSamples.removeFirst();
                        shortBuffer[i] = (short) (shortBuffer[i] / 3 + sample / 3);
                    } else {
                        break;
                    }
                }
                // The mixed samples are written back as little-endian bytes into a fresh direct
                // buffer.
                buffer = ByteBuffer.allocateDirect(shortBuffer.length * 2);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                buffer.asShortBuffer().put(shortBuffer);
            }
            buffer.position(info.offset);
            buffer.limit(info.offset + size);
            // Inside the filter range, the buffer is replaced by the tempo processor's output. The
            // first buffer past the range passes unchanged and moves to the next filter's speed.
            if (activeAudioFilter != null && sampleTime >= activeAudioFilter.getStartTime() * 1_000L) {
                if (sampleTime <= activeAudioFilter.getEndTime() * 1_000L) {
                    tempoProcessor.putSamples(buffer);
                    buffer = tempoProcessor.receiveSamples();
                } else {
                    activeAudioFilter = audioFilterQueue.poll();
                    if (activeAudioFilter != null) {
                        tempoProcessor.setTempo(activeAudioFilter.getSpeed());
                    }
                }
            }
            newBuffer.position(0);
            newBuffer.put(buffer);
            // The queued size is the buffer's limit.
            final int bufferSize = buffer.limit();
            // timestamp from the bytes queued so far (16-bit stereo)
            sampleTime = audioSampleCount / 2 / 2 * 1_000_000 / sampleRate;
            audioEncoder.queueInputBuffer(index, 0, bufferSize, sampleTime, info.flags);
            // Counted after queuing, so each timestamp marks where its buffer starts.
            audioSampleCount += bufferSize;
        }
    }

    private void reportProgress() {
        if (progressListener != null && totalDuration > 0) {
            // Example: a frame at 2,500,000 of 5,000,000 gives 50. Values are clamped to 0 through
            // 100, and because speed filters shorten output time, the final value can stay below
            // 100.
            final float progress = Math.min(Math.max(0, lastVideoFrameTime * 100F / totalDuration), 100);
            Logger.channel("VIDEO_ENCODE").log("mux video: lastProcessedVideoFrameTime= %s duration= %s progress=%s", lastVideoFrameTime, totalDuration, progress);
            progressListener.onIndexChanged((int) progress);
        }
    }

    /**
     * Times are in microseconds from the source file's start, with endTimeUs equal to startTimeUs
     * plus durationUs. transition is the effect played when entering this segment.
     */
    private static class Segment {
        String path;
        long durationUs;
        long startTimeUs;
        long endTimeUs;
        VideoEffect transition;

        @Override
        public String toString() {
            return "path : " + path + ", endTime : " + endTimeUs + ", duration : " + durationUs + ", transition : " + transition;
        }
    }

}
