/*
 * Runs a second TensorFlow Lite model over a mask buffer, creating a fresh interpreter and closing
 * it again on every call.
 */
package com.jalsatec

import com.nexus.math.TfLiteModelLoader
import com.mivolix.mitania.RizzleApplication
import org.tensorflow.lite.DataType
import org.tensorflow.lite.support.tensorbuffer.TensorBuffer
import java.nio.ByteBuffer

class MaskSmoother() {

    private val modelPath = "anim/intro_last.tif"

    fun smooth(inputBuffer: ByteBuffer, croppedWidth: Int, croppedHeight: Int): ByteBuffer {
        // Output holds one float per pixel, shaped 1×1×height×width, so callers read it row by
        // row.
        val outputBuffer: ByteBuffer = TensorBuffer.createFixedSize(intArrayOf(1, 1, croppedHeight, croppedWidth), DataType.FLOAT32).buffer
        val interpreter = TfLiteModelLoader.createInterpreter(RizzleApplication.instance, modelPath)
        interpreter.run(inputBuffer, outputBuffer)
        interpreter.close()
        return outputBuffer
    }
}
