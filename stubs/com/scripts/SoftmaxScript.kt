// Stand-in for the RenderScript softmax kernel of the portrait segmenter (its .rs source and
// generated ScriptC class are not in the repository). Same work on the CPU: the input allocation
// holds the model's two scores per pixel (background, person); run writes, per pixel, the person
// probability exp(p) / (exp(b) + exp(p)) into the output allocation.
package com.scripts

import android.renderscript.Allocation
import android.renderscript.RenderScript
import kotlin.math.exp
import kotlin.math.max

class SoftmaxScript(private val rs: RenderScript) {
    private var size: Long = 0
    private var input: Allocation? = null

    fun setSize(size: Long) {
        this.size = size
    }

    fun setInput(input: Allocation) {
        this.input = input
    }

    fun run(inAllocation: Allocation, outAllocation: Allocation) {
        val scores = input ?: return
        outAllocation.copyFrom(personProbabilities(scores, (size * size).toInt()))
    }

    companion object {
        internal fun personProbabilities(scores: Allocation, pixelCount: Int): FloatArray {
            val values = FloatArray(pixelCount * 2)
            scores.copyTo(values)
            return FloatArray(pixelCount) { i ->
                val background = values[i * 2]
                val person = values[i * 2 + 1]
                val top = max(background, person)
                val eb = exp(background - top)
                val ep = exp(person - top)
                ep / (eb + ep)
            }
        }
    }
}
