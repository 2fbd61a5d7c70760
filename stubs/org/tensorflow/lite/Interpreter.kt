// Stand-in for TensorFlow Lite (org.tensorflow:tensorflow-lite), whose native runtime cannot load
// on this host, and whose models the project lacks. A model here is a stand-in's model: a small
// text file (src/main/assets/...) that says at its top what it is and gives, like a real model, its
// tensors' shapes, in lines "input 1 3 864 480" and "output 1 1 864 480". There are no weights:
// run() decides its plain work from those shapes alone (an image is [1, 3, H, W] or [1, H, W, 3]):
// - image in, one [1, 1, H, W] plane out: a person mask. The border's mean colour is the
//   background; a pixel farther from it (summed over the channels) than half the farthest pixel
//   is 1, any other 0 (a plain image has no person).
// - [1, 1, H, W] in and out: the mask smoothed by a 3x3 box blur (the mean of the pixel and its
//   neighbours inside the image).
// - image in, [1, N] out: a descriptor of the image: its grey values (mean of the channels)
//   averaged over a grid of N cells (rows the largest divisor of N not above its square root),
//   minus their mean, scaled to length 1, so that images of one pattern lie near each other.
// - anything else (face landmarks: no plain computation gives them), or a model without shapes:
//   run() throws UnsupportedOperationException.
// Buffers are read and written as floats in their own byte order, from index 0.
package org.tensorflow.lite

import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.sqrt

class Interpreter(private val model: ByteBuffer, private val options: Options = Options()) : AutoCloseable {

    class Options {
        var numThreads: Int = -1
            private set

        fun setNumThreads(threads: Int): Options = apply { numThreads = threads }

        val delegates = mutableListOf<Delegate>()

        fun addDelegate(delegate: Delegate?): Options = apply { delegate?.let { delegates.add(it) } }
    }

    private var closed = false

    private val shapes: Map<String, IntArray> = ByteArray(model.capacity()).also { model.duplicate().apply { rewind() }.get(it) }
        .toString(Charsets.UTF_8).lines().map { it.trim().split(" ") }
        .filter { it.size > 1 && (it[0] == "input" || it[0] == "output") && it.drop(1).all { n -> n.toIntOrNull() != null } }
        .associate { it[0] to it.drop(1).map(String::toInt).toIntArray() }

    fun run(input: Any?, output: Any?) {
        check(!closed) { "Interpreter has already been closed." }
        val inShape = shapes["input"]
        val outShape = shapes["output"]
        if (inShape == null || outShape == null || input !is ByteBuffer || output !is ByteBuffer)
            throw UnsupportedOperationException("The TensorFlow Lite runtime is not available on this host")
        require(input.capacity() >= inShape.fold(4) { a, n -> a * n } && output.capacity() >= outShape.fold(4) { a, n -> a * n }) {
            "The buffers are smaller than the model's tensors ${inShape.contentToString()} -> ${outShape.contentToString()}"
        }
        val image = if (inShape.size == 4 && inShape[1] == 3) Image(input, inShape[2], inShape[3], true)
            else if (inShape.size == 4 && inShape[3] == 3) Image(input, inShape[1], inShape[2], false) else null
        when {
            image != null && outShape.contentEquals(intArrayOf(1, 1, image.h, image.w)) -> mask(image, output)
            inShape.size == 4 && inShape[1] == 1 && inShape.contentEquals(outShape) -> blur(input, output, inShape[2], inShape[3])
            image != null && outShape.size == 2 && outShape[0] == 1 -> describe(image, output, outShape[1])
            else -> throw UnsupportedOperationException(
                "No plain computation gives ${outShape.contentToString()} from ${inShape.contentToString()} without the model")
        }
    }

    private class Image(val buffer: ByteBuffer, val h: Int, val w: Int, val planar: Boolean) {
        fun at(y: Int, x: Int, c: Int): Float = buffer.getFloat(4 * if (planar) c * h * w + y * w + x else (y * w + x) * 3 + c)
    }

    private fun mask(image: Image, out: ByteBuffer) {
        val border = (0 until image.w).flatMap { listOf(0 to it, image.h - 1 to it) } + (1 until image.h - 1).flatMap { listOf(it to 0, it to image.w - 1) }
        val background = (0 until 3).map { c -> border.map { image.at(it.first, it.second, c) }.average().toFloat() }
        val distance = FloatArray(image.h * image.w) { i -> (0 until 3).sumOf { c -> abs(image.at(i / image.w, i % image.w, c) - background[c]).toDouble() }.toFloat() }
        val half = (distance.maxOrNull() ?: 0f) / 2
        distance.forEachIndexed { i, d -> out.putFloat(4 * i, if (half > 0 && d > half) 1f else 0f) }
    }

    private fun blur(input: ByteBuffer, out: ByteBuffer, h: Int, w: Int) {
        for (y in 0 until h) for (x in 0 until w) {
            var sum = 0f
            var n = 0
            for (yy in maxOf(0, y - 1)..minOf(h - 1, y + 1)) for (xx in maxOf(0, x - 1)..minOf(w - 1, x + 1)) {
                sum += input.getFloat(4 * (yy * w + xx)); n++
            }
            out.putFloat(4 * (y * w + x), sum / n)
        }
    }

    private fun describe(image: Image, out: ByteBuffer, n: Int) {
        val rows = (1..n).last { n % it == 0 && it * it <= n }
        val cols = n / rows
        val cells = FloatArray(n) { i ->
            val ys = (i / cols) * image.h / rows until (i / cols + 1) * image.h / rows
            val xs = (i % cols) * image.w / cols until (i % cols + 1) * image.w / cols
            (ys.flatMap { y -> xs.map { x -> (image.at(y, x, 0) + image.at(y, x, 1) + image.at(y, x, 2)) / 3 } }.average()).toFloat()
        }
        val mean = cells.average().toFloat()
        val length = sqrt(cells.sumOf { ((it - mean) * (it - mean)).toDouble() }).toFloat()
        cells.forEachIndexed { i, v -> out.putFloat(4 * i, if (length > 0) (v - mean) / length else 0f) }
    }

    fun runForMultipleInputsOutputs(inputs: Array<Any?>, outputs: Map<Int, Any?>) = run(inputs, outputs)

    override fun close() {
        closed = true
    }
}
