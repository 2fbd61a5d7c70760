// Stand-in for the RenderScript kernel the segmenter's preprocessing was compiled from (its .rs
// source and generated ScriptC class are not in the repository). Same work on the CPU: setInput
// takes an RGBA_8888 bitmap allocation and writes three floats per pixel, (c - min) / (max - min),
// into the output allocation (as PortraitSegmenter.bitmapToBuffer does without RenderScript).
package com.scripts

import android.renderscript.Allocation
import android.renderscript.RenderScript

class MaskParams(private val rs: RenderScript) {
    private var size: Long = 0
    private var min: Float = 0f
    private var max: Float = 255f
    private var output: Allocation? = null

    fun setSize(size: Long) {
        this.size = size
    }

    fun setMin(min: Float) {
        this.min = min
    }

    fun setMax(max: Float) {
        this.max = max
    }

    fun setOutput(output: Allocation) {
        this.output = output
    }

    fun setInput(input: Allocation) {
        val out = output ?: return
        val pixelCount = (size * size).toInt()
        val rgba = ByteArray(pixelCount * 4)
        input.copyTo(rgba)
        val range = max - min
        val floats = FloatArray(pixelCount * 3)
        for (i in 0 until pixelCount) {
            for (c in 0 until 3) {
                floats[i * 3 + c] = ((rgba[i * 4 + c].toInt() and 0xFF) - min) / range
            }
        }
        out.copyFrom(floats)
    }
}
