// Stand-in for the TensorFlow Lite support library's ImageOperator: an operation on the image
// (its bitmap), run by ImageProcessor before the tensor operators.
package org.tensorflow.lite.support.image

interface ImageOperator {
    fun apply(image: TensorImage): TensorImage
}
