// Stand-in for the TensorFlow Lite support library's TensorOperator (the library is not served
// here): an operation on a whole tensor, run by ImageProcessor after the image operators.
package org.tensorflow.lite.support.common

import org.tensorflow.lite.support.tensorbuffer.TensorBuffer

interface TensorOperator {
    fun apply(input: TensorBuffer): TensorBuffer
}
