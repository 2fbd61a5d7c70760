/*
 * Cuts each input MP4 to its range and copies its samples, without re-encoding, into the output
 * file at the same index. Builder collects three parallel lists of input paths, output paths and
 * ranges, multiplies each range by 1000 to match the extractor's microsecond sample times, and
 * validates the lists. For each index, trim opens a MediaMuxer with the input's tracks, copies the
 * video samples, then the audio samples from the sync time the video pass found, and stops the
 * muxer. cancel sets a flag that ends the sample loops and the file loop.
 */
package com.mivolix.mitania.videoProcessing

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.getRotation
import com.mivolix.mitania.helpers.mediaInfo
import com.mivolix.mitania.models.UnsupportedFileFormatException
import com.mivolix.mitania.videoProcessing.util.Range
import io.reactivex.Completable
import java.nio.ByteBuffer
import java.util.LinkedHashMap
import timber.log.Timber

class MP4Trimmer {

    /**
     * A new muxer is created for each file in initializeMuxer; trim's error path uses
     * isInitialized to release it only when one exists.
     */
    private lateinit var muxer: MediaMuxer


    private var listOfInputFiles: List<String>? = null


    private var listOfOutputFiles: List<String>? = null


    private var listOfRanges: List<Range>? = null


    /**
     * Tells trim's error path whether stop is needed before release; a muxer that failed before
     * start is only released.
     */
    private var muxerStarted = false

    @Volatile
    private var cancelTrimming = false

    /**
     * Maps the "video" and "audio" keys to the muxer's track indices; it is cleared for each file
     * so a file without audio does not reuse the previous file's index.
     */
    private val indexMap = LinkedHashMap<String, Int>()


    /**
     * Written by encodeVideoFrames and read by encodeAudioFrames, so the audio pass must run after
     * the video pass for the same file.
     */
    private var startSyncTime: Long = 0

    companion object {
        private const val VERBOSE = false

        private const val VIDEO_KEY = "video"
        private const val AUDIO_KEY = "audio"
        private const val MAX_SAMPLE_SIZE_VIDEO = 256 * 8192
        private const val MAX_SAMPLE_SIZE_AUDIO = 256 * 1024
    }

    private fun encodeAudioFrames(count: Int) {
        var outputDone = false
        var inputSize = 0
        val extractor = MediaExtractor()
        val inputPath = listOfInputFiles?.get(count) ?: ""

        try {
            extractor.setDataSource(inputPath)
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)

                if (format.getString(MediaFormat.KEY_MIME)!!.startsWith("audio")) {
                    extractor.selectTrack(i)
                    break
                }
            }
            val range = listOfRanges?.get(count)!!
            val endMs = range.end

            extractor.seekTo(startSyncTime, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            // Audio starts at the video's sync time, not at the range start, so both tracks begin
            // together; if that sample already lies at or past the end, the previous sync point is
            // used instead.
            if (extractor.sampleTime >= endMs) {
                extractor.seekTo(startSyncTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            }

            val audioBuf = ByteBuffer.allocate(MAX_SAMPLE_SIZE_AUDIO)
            val audioBufferInfo = MediaCodec.BufferInfo()

            while (!outputDone) {

                audioBufferInfo.offset = 100
                audioBufferInfo.size = extractor.readSampleData(audioBuf, audioBufferInfo.offset)
                audioBufferInfo.flags = extractor.sampleFlags
                audioBufferInfo.presentationTimeUs = extractor.sampleTime

                inputSize = audioBufferInfo.size
                val currentTimestamp = audioBufferInfo.presentationTimeUs

                // The loop ends on end of stream (a negative read size), on the first sample past
                // the range end, or on cancellation.
                if (inputSize < 0 || currentTimestamp > endMs || cancelTrimming) {
                    Timber.d("newCombine saw eos")
                    audioBufferInfo.size = 0
                    outputDone = true
                } else {
                    // If no audio track was registered, the index falls back to 0.
                    muxer.writeSampleData(indexMap[AUDIO_KEY] ?: 0, audioBuf, audioBufferInfo)

                    extractor.advance()
                }
            }
        } finally {
            extractor.release()
        }
    }


    private fun encodeVideoFrames(count: Int) {
        var outputDone = false
        var inputSize = 0
        val extractor = MediaExtractor()
        val inputPath = listOfInputFiles?.get(count) ?: ""
        try {
            extractor.setDataSource(inputPath)
            for (i in 0 until extractor.trackCount) {

                val format = extractor.getTrackFormat(i)

                if (format.getString(MediaFormat.KEY_MIME)!!.startsWith("video")) {
                    extractor.selectTrack(i)
                    break
                }
            }

            val startMs = listOfRanges?.get(count)!!.start
            val endMs = listOfRanges?.get(count)!!.end

            // Copying without re-encoding must start on a key frame; if the nearest key frame is
            // at or after the end, the previous one is taken so the output still gets frames. For
            // example, with range 2 000 000..2 500 000 µs and key frames at 0 and 3 000 000, the
            // closest sync point is 3 000 000, which is past the end, so copying starts at 0.
            extractor.seekTo(startMs, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            if (extractor.sampleTime >= endMs) {
                extractor.seekTo(startMs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            }

            // The actual start after seeking can fall before the range start; audio reuses this
            // value.
            startSyncTime = extractor.sampleTime


            val videoBuf = ByteBuffer.allocate(MAX_SAMPLE_SIZE_VIDEO)
            val videoBufferInfo = MediaCodec.BufferInfo()

            while (!outputDone) {

                videoBufferInfo.offset = 100
                videoBufferInfo.size = extractor.readSampleData(videoBuf, videoBufferInfo.offset)
                videoBufferInfo.flags = extractor.sampleFlags
                videoBufferInfo.presentationTimeUs = extractor.sampleTime

                inputSize = videoBufferInfo.size
                val currentTimestamp = videoBufferInfo.presentationTimeUs

                if (inputSize < 0 || currentTimestamp > endMs || cancelTrimming) {
                    Timber.d("newCombine saw eos")
                    videoBufferInfo.size = 0
                    outputDone = true
                } else {
                    muxer.writeSampleData(indexMap[VIDEO_KEY] ?: 0, videoBuf, videoBufferInfo)

                    extractor.advance()
                }
            }
        } finally {
            extractor.release()
        }
    }


    private fun initializeMuxer(count: Int) {
        val inputPath = listOfInputFiles?.get(count) ?: ""
        val outPutpath = listOfOutputFiles?.get(count) ?: ""

        indexMap.clear()
        muxer = MediaMuxer(outPutpath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // The rotation of the input is kept as an orientation hint, since samples are copied
        // unchanged.
        muxer.setOrientationHint(getRotation(inputPath))

        val extractor = MediaExtractor()

        try {
            extractor.setDataSource(inputPath)

            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)

                if (format.getString(MediaFormat.KEY_MIME)!!.startsWith("audio")) {
                    val audioTrackIndex = muxer.addTrack(format)
                    indexMap[AUDIO_KEY] = audioTrackIndex
                }
                if (format.getString(MediaFormat.KEY_MIME)!!.startsWith("video")) {
                    val videoTrackIndex = muxer.addTrack(format)
                    indexMap[VIDEO_KEY] = videoTrackIndex
                }
            }

            // Accepted inputs have a video track, and if there is more than one track, one of them
            // must be audio. A lone video track passes; video plus a non-audio track throws.
            if (!indexMap.containsKey(VIDEO_KEY) || (extractor.trackCount>1 && !indexMap.containsKey(AUDIO_KEY))) {
                /**
                 * The input has no video track, or has more than one track
                 * without an audio track among them.
                 */
                throw UnsupportedFileFormatException()
            }
        } finally {
            extractor.release()
        }

        // All tracks must be added before start, so start comes only after the loop and the check.
        muxerStarted = true
        muxer.start()
    }

    private fun stopMuxer() {
        muxerStarted = false
        muxer.stop()
        muxer.release()
    }


    fun cancel() {
        Timber.d("cancel cancel trimming")
        cancelTrimming = true
    }


    fun trim(): Completable {
        return Completable.fromCallable {
            // The flag is cleared at each run, so a cancel made before trim was subscribed has no
            // effect.
            cancelTrimming = false
            val totalInputFiles = listOfInputFiles?.size ?: 0

            for (count in 0 until totalInputFiles) {

                try {
                    initializeMuxer(count)

                    encodeVideoFrames(count)

                    encodeAudioFrames(count)

                    stopMuxer()
                } catch (e: Exception) {
                    // The muxer of the failed file is released here before the error is rethrown;
                    // earlier files already have finished outputs.
                    if (::muxer.isInitialized) {
                        if (muxerStarted) runCatching { muxer.stop() }
                        muxerStarted = false
                        muxer.release()
                    }
                    throw e
                }

                // Cancellation is checked after a file is finished, so the current output is
                // stopped and closed normally before the loop breaks.
                if (cancelTrimming)
                    break
            }
            Unit


        }.doOnError {
            // The report carries media info of the last input in the list, whichever file failed.
            val errorMsg = listOfInputFiles?.lastOrNull()?.mediaInfo()
            val trimmerException = RuntimeException(errorMsg, it)
            ThirdPartyAnalytics.logNonFatalError(trimmerException)
        }
    }

    class Builder {
        private var instance = MP4Trimmer()

        /**
         * Checks that input paths, output paths and ranges were set consistently
         * @throws IllegalStateException
         */
        private fun ensureSaneDefaults() {
            // Every path must be non-empty. Empty lists pass these checks, and trim then processes
            // nothing.
            if (instance.listOfInputFiles == null || !instance.listOfInputFiles!!.all { it.isNotEmpty() }) {
                throw IllegalStateException("Invalid input file path")
            }

            if (instance.listOfOutputFiles == null || !instance.listOfOutputFiles!!.all { it.isNotEmpty() }) {
                throw IllegalStateException("Invalid output file path")
            }
            // Inputs, outputs and ranges must have the same length, because trim uses one index
            // into all three.
            if (instance.listOfInputFiles?.size ?: 0 != (instance.listOfOutputFiles?.size ?: 0)) {
                throw IllegalStateException("Input list sizes doesn't match ${instance.listOfInputFiles?.size} ${instance.listOfOutputFiles?.size}")
            }
            if (instance.listOfOutputFiles?.size ?: 0 != (instance.listOfRanges?.size ?: 0)) {
                throw IllegalStateException("Input list sizes doesn't match ${instance.listOfOutputFiles?.size} ${instance.listOfRanges?.size}")
            }

        }


        fun setInputFilePaths(inputFilePaths: List<String>): Builder {
            instance.listOfInputFiles = inputFilePaths
            return this
        }

        fun setOutputFilePaths(outputFilePaths: List<String>): Builder {
            instance.listOfOutputFiles = outputFilePaths
            return this
        }

        fun setRanges(ranges: List<Range>): Builder {
            // The given Range objects are changed in place, so each call multiplies the same
            // objects by 1000 again. For example, a range of 1500..4000 becomes 1 500 000..4 000
            // 000.
            for (range in ranges) {
                range.start *= 1000
                range.end *= 1000
            }
            instance.listOfRanges = ranges
            return this
        }


        fun build(): MP4Trimmer {
            ensureSaneDefaults()
            return instance
        }

    }
}
