// Stand-in for the TensorFlow Lite support library's NormalizeOp: every value v becomes
// (v - mean) / stddev, in a new FLOAT32 tensor of the same shape.
package org.tensorflow.lite.support.common.ops

import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.common.TensorOperator
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

class NormalizeOp(private val mean: Float, private val stddev: Float) : TensorOperator {

    override fun apply(input: TensorBuffer): TensorBuffer {
        val output = TensorBuffer.createFixedSize(input.shape, DataType.FLOAT32)
        val src = input.buffer.duplicate().order(input.buffer.order())
        src.rewind()
        val dst = output.buffer.duplicate().order(output.buffer.order())
        for (i in 0 until input.flatSize) {
            val value = when (input.dataType) {
                DataType.FLOAT32 -> src.getFloat(i * 4)
                else -> (src.get(i).toInt() and 0xFF).toFloat()
            }
            dst.putFloat(i * 4, (value - mean) / stddev)
        }
        return output
    }
}
