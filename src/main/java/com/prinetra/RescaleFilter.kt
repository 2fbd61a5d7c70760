/*
 * Draws an input texture at a target size through the rescale shader and reads the result back
 * into a Bitmap. setupBuffers must run before captureFrame; otherwise the !! in captureFrame
 * throws. It sets the view to the target size, records the source size and allocates one Bitmap
 * and one direct buffer. captureFrame draws, reads RGBA pixels into that buffer and copies them
 * into the same Bitmap each time, so every capture overwrites the bitmap returned by the previous
 * one.
 */
package com.prinetra

import android.graphics.Bitmap
import android.opengl.GLES20.*
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource
import java.nio.ByteBuffer
import java.nio.ByteOrder

class RescaleFilter : GlPreviewRenderer(fragmentShader = loadShaderSource("fbo_rescale.glsl"), filterEnabled = true) {

    private var outputBitmap: Bitmap? = null
    private var outputBuffer: ByteBuffer? = null

    var sourceWidth = 0
    var sourceHeight = 0

    fun setupBuffers(width: Int, height: Int, scaleWidth: Int, scaleHeight: Int) {
        super.setViewSize(scaleWidth, scaleHeight)

        sourceWidth = width
        sourceHeight = height

        outputBitmap = Bitmap.createBitmap(scaleWidth, scaleHeight, Bitmap.Config.ARGB_8888)

        // Four bytes per RGBA pixel, so a 360x640 target needs 921,600 bytes; viewWidth and
        // viewHeight must match the bitmap's size for copyPixelsFromBuffer to fill it.
        outputBuffer = ByteBuffer.allocateDirect(4 * viewWidth * viewHeight).apply {
            order(ByteOrder.LITTLE_ENDIAN)
        }
    }

    override fun onPreDraw() {
        super.onPreDraw()

        // The shader gets both sizes, so it can map target pixels back to source pixels.
        glUniform2f(getLocation("source_resolution"), sourceWidth.toFloat(), sourceHeight.toFloat())
        glUniform2f(getLocation("target_resolution"), viewWidth.toFloat(), viewHeight.toFloat())
    }

    fun captureFrame(inputTextureId: Int): Bitmap {
        super.drawFrame(inputTextureId)
        prepareFilter()

        val output = outputBitmap!!
        val pixels = outputBuffer!!

        // Rewinding makes glReadPixels write from the start of the buffer.
        pixels.rewind()
        glReadPixels(0, 0, viewWidth, viewHeight, GL_RGBA, GL_UNSIGNED_BYTE, outputBuffer)

        // copyPixelsFromBuffer reads from the buffer's current position, so the buffer is rewound
        // again first.
        pixels.rewind()
        output.copyPixelsFromBuffer(outputBuffer)

        return output
    }
}
