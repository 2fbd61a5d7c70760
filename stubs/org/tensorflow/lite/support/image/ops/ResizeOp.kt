// Stand-in for the TensorFlow Lite support library's ResizeOp: scales the image's bitmap to
// targetWidth x targetHeight (bilinear filtering, or nearest neighbour).
package org.tensorflow.lite.support.image.ops

import android.graphics.Bitmap
import org.tensorflow.lite.support.image.ImageOperator
import org.tensorflow.lite.support.image.TensorImage

class ResizeOp(
    private val targetHeight: Int,
    private val targetWidth: Int,
    private val resizeMethod: ResizeMethod
) : ImageOperator {

    enum class ResizeMethod { BILINEAR, NEAREST_NEIGHBOR }

    override fun apply(image: TensorImage): TensorImage {
        val scaled = Bitmap.createScaledBitmap(image.bitmap, targetWidth, targetHeight,
            resizeMethod == ResizeMethod.BILINEAR)
        return TensorImage(image.dataType).apply { load(scaled) }
    }
}
