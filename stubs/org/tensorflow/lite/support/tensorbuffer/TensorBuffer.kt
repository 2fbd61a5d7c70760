// Stand-in for the TensorFlow Lite support library's TensorBuffer (not usable on this host): a
// fixed-size tensor backed by a direct, native-order ByteBuffer of shape-product * element bytes.
package org.tensorflow.lite.support.tensorbuffer

import org.tensorflow.lite.DataType
import java.nio.ByteBuffer
import java.nio.ByteOrder

class TensorBuffer private constructor(val shape: IntArray, val dataType: DataType) {

    val flatSize: Int = shape.fold(1) { acc, n -> acc * n }

    val buffer: ByteBuffer =
        ByteBuffer.allocateDirect(flatSize * maxOf(dataType.byteSize(), 1)).order(ByteOrder.nativeOrder())

    companion object {
        @JvmStatic
        fun createFixedSize(shape: IntArray, dataType: DataType): TensorBuffer = TensorBuffer(shape, dataType)
    }
}
