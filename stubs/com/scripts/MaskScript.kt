// Stand-in for the RenderScript kernel that combines a new segmentation with the previous mask
// (its .rs source and generated ScriptC class are not in the repository). On the CPU: the output
// allocation set here holds the model's two scores per pixel, the input allocation the previous
// mask; run writes, per pixel, the mean of the new person probability (SoftmaxScript's) and the
// previous mask value into the run's output allocation.
package com.scripts

import android.renderscript.Allocation
import android.renderscript.RenderScript

class MaskScript(private val rs: RenderScript) {
    private var size: Long = 0
    private var input: Allocation? = null
    private var output: Allocation? = null

    fun setSize(size: Long) {
        this.size = size
    }

    fun setInput(input: Allocation) {
        this.input = input
    }

    fun setOutput(output: Allocation) {
        this.output = output
    }

    fun run(inAllocation: Allocation, outAllocation: Allocation) {
        val scores = output ?: return
        val previousMask = input ?: return
        val pixelCount = (size * size).toInt()
        val current = SoftmaxScript.personProbabilities(scores, pixelCount)
        val previous = FloatArray(pixelCount)
        previousMask.copyTo(previous)
        outAllocation.copyFrom(FloatArray(pixelCount) { i -> (current[i] + previous[i]) / 2f })
    }
}
