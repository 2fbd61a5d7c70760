// Stand-in for the TensorFlow Lite support library's TensorImage: an image held as a bitmap or
// as a tensor. The tensor of a bitmap is height x width x 3 (R, G, B), as floats for FLOAT32 and
// as bytes for UINT8.
package org.tensorflow.lite.support.image

import android.graphics.Bitmap
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.nio.ByteBuffer

class TensorImage(val dataType: DataType = DataType.UINT8) {

    private var image: Bitmap? = null
    private var tensor: TensorBuffer? = null

    fun load(bitmap: Bitmap) {
        image = bitmap
        tensor = null
    }

    fun load(buffer: TensorBuffer) {
        tensor = buffer
        image = null
    }

    val bitmap: Bitmap
        get() = checkNotNull(image) { "The image holds no bitmap" }

    val width: Int get() = image?.width ?: tensor!!.shape[1]

    val height: Int get() = image?.height ?: tensor!!.shape[0]

    val tensorBuffer: TensorBuffer
        get() = tensor ?: fromBitmap(bitmap).also { tensor = it }

    val buffer: ByteBuffer get() = tensorBuffer.buffer

    private fun fromBitmap(bmp: Bitmap): TensorBuffer {
        val w = bmp.width
        val h = bmp.height
        val pixels = IntArray(w * h)
        bmp.getPixels(pixels, 0, w, 0, 0, w, h)
        val out = TensorBuffer.createFixedSize(intArrayOf(h, w, 3), dataType)
        val buf = out.buffer
        for (i in pixels.indices) {
            val p = pixels[i]
            val rgb = intArrayOf((p shr 16) and 0xFF, (p shr 8) and 0xFF, p and 0xFF)
            for (c in 0 until 3) {
                if (dataType == DataType.FLOAT32) {
                    buf.putFloat((i * 3 + c) * 4, rgb[c].toFloat())
                } else {
                    buf.put(i * 3 + c, rgb[c].toByte())
                }
            }
        }
        return out
    }
}
