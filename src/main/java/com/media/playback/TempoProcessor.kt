package com.media.playback

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt

/**
 * Changes the tempo of 16-bit interleaved PCM without changing its pitch, by overlap-add of
 * Hann-windowed frames: frames are read from the input every frameSize/2 * tempo samples and laid
 * down every frameSize/2 samples. Samples go in with putSamples and the stretched samples come
 * out of receiveSamples.
 */
class TempoProcessor {
    private var sampleRate = 44100
    private var channels = 2
    private var tempo = 1f
    private var frameSize = 0
    private var window = FloatArray(0)

    private var input = FloatArray(0)
    private var inputLength = 0
    private var analysisPosition = 0.0
    private var output = FloatArray(0)
    private var outputLength = 0
    private var synthesisPosition = 0

    /**
     * bytesPerSample is 2: only 16-bit samples are handled.
     */
    fun configure(sampleRate: Int, channels: Int, bytesPerSample: Int) {
        require(bytesPerSample == 2) { "Only 16-bit PCM is supported" }
        this.sampleRate = sampleRate
        this.channels = channels
    }

    fun setSampleRate(sampleRate: Int) {
        this.sampleRate = sampleRate
    }

    fun setTempo(tempo: Float) {
        require(tempo > 0f) { "tempo must be positive" }
        this.tempo = tempo
    }

    /**
     * Clears the buffers and sizes 40 ms frames for the current sample rate.
     */
    fun start() {
        frameSize = (sampleRate * 0.04).roundToInt().coerceAtLeast(2) and 1.inv()
        window = FloatArray(frameSize) { (0.5 - 0.5 * cos(2.0 * PI * it / frameSize)).toFloat() }
        input = FloatArray(frameSize * channels * 4)
        inputLength = 0
        analysisPosition = 0.0
        output = FloatArray(frameSize * channels * 4)
        outputLength = 0
        synthesisPosition = 0
    }

    fun putSamples(buffer: ByteBuffer) {
        if (frameSize == 0) start()
        val shorts = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        val count = shorts.remaining()
        ensureInput(inputLength + count)
        for (i in 0 until count) input[inputLength + i] = shorts.get(i) / 32768f
        inputLength += count
        process()
    }

    /**
     * The samples finished so far, as 16-bit little-endian PCM.
     */
    fun receiveSamples(): ByteBuffer {
        val ready = synthesisPosition * channels
        val out = ByteBuffer.allocate(ready * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in 0 until ready) {
            out.putShort((output[i] * 32768f).roundToInt().coerceIn(-32768, 32767).toShort())
        }
        out.flip()
        // Keep the tail that later frames still add to.
        System.arraycopy(output, ready, output, 0, outputLength - ready)
        java.util.Arrays.fill(output, outputLength - ready, outputLength, 0f)
        outputLength -= ready
        synthesisPosition = 0
        return out
    }

    private fun process() {
        val hopOut = frameSize / 2
        val hopIn = hopOut * tempo
        while ((analysisPosition.toInt() + frameSize) * channels <= inputLength) {
            val start = analysisPosition.toInt()
            ensureOutput((synthesisPosition + frameSize) * channels)
            for (n in 0 until frameSize) {
                val w = window[n]
                for (c in 0 until channels) {
                    output[(synthesisPosition + n) * channels + c] += input[(start + n) * channels + c] * w
                }
            }
            outputLength = maxOf(outputLength, (synthesisPosition + frameSize) * channels)
            synthesisPosition += hopOut
            analysisPosition += hopIn
        }
        // Drop input that no later frame reads.
        val consumed = analysisPosition.toInt()
        if (consumed > 0) {
            val drop = minOf(consumed * channels, inputLength)
            System.arraycopy(input, drop, input, 0, inputLength - drop)
            inputLength -= drop
            analysisPosition -= consumed
        }
    }

    private fun ensureInput(size: Int) {
        if (size > input.size) input = input.copyOf(maxOf(size, input.size * 2))
    }

    private fun ensureOutput(size: Int) {
        if (size > output.size) output = output.copyOf(maxOf(size, output.size * 2))
    }
}
