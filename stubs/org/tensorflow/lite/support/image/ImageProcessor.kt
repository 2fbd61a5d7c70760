// Stand-in for the TensorFlow Lite support library's ImageProcessor: runs the added image
// operators on the bitmap, then the tensor operators on its tensor, in the order added.
package org.tensorflow.lite.support.image

import org.tensorflow.lite.support.common.TensorOperator

class ImageProcessor private constructor(
    private val imageOperators: List<ImageOperator>,
    private val tensorOperators: List<TensorOperator>
) {

    fun process(image: TensorImage): TensorImage {
        var result = image
        imageOperators.forEach { result = it.apply(result) }
        if (tensorOperators.isEmpty()) return result
        var tensor = result.tensorBuffer
        tensorOperators.forEach { tensor = it.apply(tensor) }
        return TensorImage(tensor.dataType).apply { load(tensor) }
    }

    class Builder {
        private val imageOperators = ArrayList<ImageOperator>()
        private val tensorOperators = ArrayList<TensorOperator>()

        fun add(op: ImageOperator): Builder = apply { imageOperators.add(op) }

        fun add(op: TensorOperator): Builder = apply { tensorOperators.add(op) }

        fun build(): ImageProcessor = ImageProcessor(imageOperators, tensorOperators)
    }
}
