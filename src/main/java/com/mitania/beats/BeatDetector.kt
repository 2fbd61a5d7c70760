/*
 * Finds beat-like peaks in an audio file. readPcmSamples loads the raw little-endian 16-bit
 * samples that FfmpegEditor extracts, and callers scale them to about -1..1. processAmplitudes
 * then splits the interleaved stereo, sums squared energy per block and keeps blocks that beat an
 * adaptive multiple of a sliding local mean. It can also thin out peaks that lie close together.
 * computeTransitionBeats and loadSegmentWaveform build on that result, while loadAmplitudes
 * returns a plain loudness envelope. All of this work blocks inside Single or Completable
 * callbacks, so the subscriber picks the thread.
 */
package com.mitania.beats

import android.os.SystemClock
import com.gardarel.FfmpegEditor
import com.nexus.math.deleteFile
import timber.log.Timber
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

internal object BeatDetector {

    /**
     * Picks the strongest beat in 3000..7000 as the first transition. The second is the strongest
     * beat in 7000..13000 that lies at least 3000 after the first. A beat at exactly 7000 is in
     * both windows, and a missing pick becomes 0. inflectionPoints lists every kept beat time in
     * block order.
     */
    fun computeTransitionBeats(audioPath: String?, clipLength: Long): Single<TransitionBeats> {
        return Single.fromCallable {
            val pcmSamples = readPcmSamples(audioPath)
            val normalized = pcmSamples.map { it * 1.0F / 32766 }.toFloatArray()
            val avgPeak = 30
            val result = processAmplitudes(normalized, 1600, 28, avgPeak, true)
            // Uses integer division, so 15000 over 300 blocks gives 50 and block 60 sits at 3000;
            // the remainder is dropped.
            val timeStep = clipLength / result.size
            val beatSamples = result
                .mapIndexed { index, float ->
                    BeatSample(float, timeStep * index)
                }
                .filter { it.amplitude > 0F && it.timeStamp in 3000L..13000L }
            val firstPartBeats = beatSamples
                .filter { it.timeStamp in 3000L..7000L }
                .sortedByDescending { it.amplitude }
            val secondPartBeats = beatSamples
                .filter { it.timeStamp in 7000L..13000L }
                .sortedByDescending { it.amplitude }

            val transitionBeats = when {
                // With nothing in 3000..7000, the second slot takes the strongest later beat and
                // no spacing rule applies.
                firstPartBeats.isEmpty() -> listOf(0L, secondPartBeats.firstOrNull()?.timeStamp ?: 0L)
                secondPartBeats.isEmpty() -> listOf(firstPartBeats.firstOrNull()?.timeStamp ?: 0L, 0L)
                else -> {
                    val firstBeatTime = firstPartBeats.first().timeStamp
                    // the second transition must come at least 3 seconds after the first one
                    val secondBeatTime = secondPartBeats.firstOrNull { beat -> beat.timeStamp - firstPartBeats.first().timeStamp >= 3000L }?.timeStamp ?: 0L
                    listOf(firstBeatTime, secondBeatTime)
                }
            }

            TransitionBeats(transitionBeats, beatSamples.map { it.timeStamp })
        }
    }

    /**
     * Waits for the segment audio to be mixed, then detects beats on finalAudioPath. The
     * suppression distance grows with duration: 30 below 10000, 45 for 10000..20000 and 60 above
     * that. Each subscription overwrites startTime, so the logged time covers that run.
     */
    fun loadSegmentWaveform(segmentWrapper: SegmentWrapper): Single<FloatArray> {
        var startTime = 0L

        return Completable.fromAction { FfmpegEditor.mixAudioTrackAsync(segmentWrapper).blockingAwait() }
            .toSingle {
                val pcmSamples = readPcmSamples(segmentWrapper.finalAudioPath())
                val normalized = pcmSamples.map { it * 1.0F / 32766 }.toFloatArray()
                // longer segments keep a wider gap between detected beats
                val duration = segmentWrapper.finalAudioPathDuration()
                val avgPeak = when {
                    duration < 10000L -> 30
                    duration in 10000L..20000L -> (30 * 1.5).toInt()
                    else -> 60
                }
                val result = processAmplitudes(normalized, 1600, 28, avgPeak, true)
                // Blanks avgPeak blocks at each end; a result shorter than avgPeak is blanked whole.
                for (i in 0 until min(avgPeak, result.size)) {
                    result[i] = 0F
                }
                for (i in max(result.size - avgPeak, 0) until result.size) {
                    result[i] = 0F
                }
                result
            }
            .doOnSubscribe { startTime = SystemClock.elapsedRealtime() }
            .doAfterSuccess { Timber.tag("BEAT_DETECTION").d("Audio layer converted to beats, time taken = ${SystemClock.elapsedRealtime() - startTime}") }
    }

    /**
     * Takes absolute sample values, scales them and averages each interleaved pair into one frame
     * value. It then averages frames in windows of 48000 / rate, so rate 10 gives 4800 frames per
     * value. windowed drops incomplete trailing windows.
     */
    fun loadAmplitudes(audioPath: String?, rate: Int): Single<List<Float>> {
        return Single.fromCallable {
            val pcmSamples = readPcmSamples(audioPath)
                .map { if (it < 0) -it.toInt() else it.toInt() }
            val normalized = pcmSamples.map { it * 1.0F / 32766 }
            val result = normalized.toFloatArray().toList().windowed(2, 2) { window -> window.average().toFloat() }
            val windowSize = 48000 / rate
            result.windowed(windowSize, windowSize) { window -> window.average().toFloat() }
        }
    }

    /**
     * Blocks the calling thread on extraction, and a null path throws at the !!. The whole file is
     * read at once, and bytes.size / 2 samples are decoded, so an odd trailing byte is ignored.
     */
    fun readPcmSamples(audioPath: String?): ShortArray {
        val rawFilePath = FfmpegEditor.extractRawAudioAsync(audioPath!!).blockingGet()
        val rawFile = File(rawFilePath)
        val inputFile = DataInputStream(FileInputStream(rawFilePath))
        val bytes = ByteArray(rawFile.length().toInt())
        val pcmSamples = ShortArray(bytes.size / 2)

        inputFile.use { it.read(bytes, 0, bytes.size) }
        ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcmSamples) // account for little endian
        rawFilePath.deleteFile()
        return pcmSamples
    }

    /**
     * Returns one entry per whole block: 0, or the block energy divided by its local mean. The
     * first peakCount energies seed the window sum, and suppression then edits that array in
     * place.
     */
    fun processAmplitudes(pcmSamples: FloatArray, filterSize: Int, peakCount: Int, avgPeak: Int, removeNearBy: Boolean): FloatArray {
        val energy = computeInterleavedEnergy(pcmSamples, filterSize)
        // Holds a sum, not a mean; normalize divides it by peakCount later.
        val rollingMean = sumLeadingValues(energy, peakCount)

        val smoothedAverages = smoothEnergy(energy, rollingMean, peakCount)

        if (removeNearBy) suppressNearbyPeaks(smoothedAverages, avgPeak)
        return smoothedAverages
    }

    fun sumLeadingValues(values: FloatArray, count: Int): Float {
        var sum = 0F
        var i = 0
        while (i < count && i < values.size) {
            sum += values[i]
            i++
        }
        return sum
    }

    fun computeInterleavedEnergy(pcmSamples: FloatArray, samplesPerBlock: Int): FloatArray {
        val (left, right) = splitInterleaved(pcmSamples)
        // Drops trailing frames that do not fill a block. For example, 48000 interleaved samples
        // give 24000 frames and 15 blocks of 1600.
        val blockCount = left.size / samplesPerBlock
        return sumSquaredEnergy(left, right, blockCount, samplesPerBlock)
    }

    // even indices hold the left channel, odd indices the right one
    fun splitInterleaved(pcmSamples: FloatArray) =
        pcmSamples.filterIndexed { index, _ -> index % 2 == 0 }.toFloatArray() to
            pcmSamples.filterIndexed { index, _ -> index % 2 == 1 }.toFloatArray()

    fun sumSquaredEnergy(left: FloatArray, right: FloatArray, blockCount: Int, samplesPerBlock: Int): FloatArray {
        val energy = mutableListOf<Float>()
        var i = 0
        for (block in 0 until blockCount) {
            var s = 0F
            for (j in 0 until samplesPerBlock) {
                if (i < left.size) {
                    val l = left[i]
                    val r = right[i]
                    s += (l * l + r * r)
                }
                i++
            }
            energy.add(s)
        }
        return energy.toFloatArray()
    }

    fun smoothEnergy(energy: FloatArray, initialRollingMean: Float, peakCount: Int): FloatArray {
        // Divides as Int before ceil, so 28 gives 14 and 27 gives 13.
        val halfWindow = ceil((peakCount / 2).toDouble()).toInt()
        val smoothed = FloatArray(energy.size)
        var rollingMean = initialRollingMean

        // Slides the window sum before scoring each block. With peakCount 28 it stays on blocks
        // 0..27 until index 14 and then covers index-13..index+14. It freezes once index+14 passes
        // the end.
        energy.indices.forEach { i ->
            rollingMean = slideWindowSum(rollingMean, i, halfWindow, energy)
            smoothed[i] = normalizePeakValue(energy, rollingMean, peakCount, halfWindow, i)
        }
        return smoothed
    }

    fun slideWindowSum(rollingMean: Float, index: Int, halfWindow: Int, energy: FloatArray): Float {
        val leftIndex = index - halfWindow
        val rightIndex = index + halfWindow
        return when {
            (leftIndex >= 0) && (rightIndex < energy.size) -> rollingMean - energy[leftIndex] + energy[rightIndex]
            else -> rollingMean
        }
    }

    /**
     * Example: with mean 2 and factor 1.4, energy 5 beats 2.8 and returns 2.5, while energy 2.5
     * returns 0.
     */
    fun normalizePeakValue(energy: FloatArray, rollingMean: Float, peakCount: Int, halfWindow: Int, index: Int): Float {
        val norm = normalize(rollingMean, peakCount)
        val adaptiveFactor = computeAdaptiveFactor(energy, norm, peakCount, halfWindow, index)
        val value = energy[index]
        return if (value > adaptiveFactor * norm) value / norm else 0F
    }

    fun normalize(value: Float, count: Int): Float = value / count

    // threshold factor shrinks linearly as the local deviation grows
    fun computeAdaptiveFactor(energy: FloatArray, norm: Float, peakCount: Int, halfWindow: Int, index: Int): Float {
        val localThreshold = computeLocalThreshold(energy, index, halfWindow, peakCount, norm)
        // A deviation of 0 gives 1.514 and 100 gives about 1.257. Past about 589 the factor turns
        // negative.
        return -0.0025714F * localThreshold + 1.5142857F
    }

    fun computeLocalThreshold(energy: FloatArray, index: Int, halfWindow: Int, peakCount: Int, mean: Float): Float {
        val (start, end) = computeWindowRange(energy, index, halfWindow, peakCount)
        return computeStdDeviation(energy, mean, start, end)
    }

    /**
     * The end is exclusive and clamped, so the window shifts right near the start and shrinks near
     * the end. With half 14 and count 28, index 5 gives 0..28 and index 100 gives 86..114.
     */
    fun computeWindowRange(energy: FloatArray, index: Int, halfWindow: Int, peakCount: Int): Pair<Int, Int> {
        val start = max(index - halfWindow, 0)
        val end = min(start + peakCount, energy.size)
        return start to end
    }

    fun computeStdDeviation(energy: FloatArray, mean: Float, start: Int, end: Int): Float {
        var sum = 0F
        for (k in start until end) {
            val diff = energy[k] - mean
            sum += (diff * diff)
        }
        // Divides by 43 whatever the window length, so a shrunken tail window keeps the same
        // divisor.
        return sqrt(sum / 43)
    }

    // keeps only the stronger of peaks that lie closer than minDistance to each other
    fun suppressNearbyPeaks(values: FloatArray, minDistance: Int) {
        // Starting far below zero means the first positive value always opens a cluster. lastIndex
        // moves to every positive index, so a chain of close peaks stays one cluster. A newcomer
        // replaces the survivor only when it is over 1.1 times stronger. With minDistance 30,
        // peaks 1.0@0, 1.05@20 and 2.0@45 leave only 45.
        var currentIndex = -99999
        var lastIndex = -99999
        var activeCount = 0
        var currentMax = 0F
        values.forEachIndexed { index, value ->
            if (value > 0F) {
                // Once a cluster has more than five members, this check measures distance from the
                // survivor instead of the previous peak.
                if (activeCount > 5) lastIndex = currentIndex
                if (index - minDistance < lastIndex) {
                    activeCount += 1
                    if (value / currentMax > 1.1) {
                        values[currentIndex] = 0F
                        currentIndex = index
                        currentMax = value
                    } else {
                        values[index] = 0F
                    }
                } else {
                    activeCount = 0
                    currentIndex = index
                    currentMax = value
                }
                lastIndex = index
            }
        }
    }

    /**
     * amplitude is a processAmplitudes value, and timeStamp is the block start in clipLength
     * units.
     */
    class BeatSample(val amplitude: Float, val timeStamp: Long)
}
