package com.jalsatec

import com.nexus.math.TfLiteModelLoader
import com.mivolix.mitania.RizzleApplication
import java.nio.ByteBuffer

class MaskSmoother() {

    private val modelPath = "anim/intro_last.tif"

    fun smooth(inputBuffer: ByteBuffer, croppedWidth: Int, croppedHeight: Int): ByteBuffer {
        val outputBuffer: ByteBuffer = com.ft.a.f(intArrayOf(1, 1, croppedHeight, croppedWidth), com.zs.a.FLOAT32).h()
        val interpreter = TfLiteModelLoader.createInterpreter(RizzleApplication.instance, modelPath)
        interpreter.c0(inputBuffer, outputBuffer)
        // The interpreter is closed after every call, so each smooth creates it anew from
        // modelPath.
        interpreter.close()
        return outputBuffer
    }
}
