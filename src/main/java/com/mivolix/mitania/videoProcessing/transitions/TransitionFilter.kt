/*
 * Draws a two-texture transition: a shader blends a "from" and a "to" texture by a progress value
 * over a four-vertex strip, optionally into the base filter's frame buffer, and returns the
 * texture holding the result. setup must run before draw so the uniform handles exist; release
 * also frees the frame buffer.
 */
package com.mivolix.mitania.videoProcessing.transitions

import android.opengl.GLES20
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter

class TransitionFilter(
        fragmentShader: String,
        swapFinalGL: Boolean = true) : GlFilter(fragmentShaderSource = fragmentShader, frameBufferRequired = swapFinalGL) {

    override fun setup() {
        super.setup()

        getHandle("toTex")
        getHandle("fromTex")
        getHandle("progress")
    }

    fun draw(fromTexId: Int, toTexId: Int, progress: Float, fullSwapedFrame: Boolean = false): Int {
        frameBufferObject.value?.enable()
        useProgram()
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName)
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"))
        // Each vertex is five floats (20 bytes): three position floats at offset 0, then two
        // texture coordinates at byte offset 12.
        GLES20.glVertexAttribPointer(getHandle("aPosition"), 3, GLES20.GL_FLOAT, false, 5 * 4, 0)
        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glVertexAttribPointer(getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false, 5 * 4, 3 * 4)

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexId)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toTexId)
        
        // The sampler-to-unit mapping flips on fullSwapedFrame: with false, toTex reads unit 0
        // (fromTexId) and fromTex reads unit 1 (toTexId); with true, each sampler reads its own
        // texture.
        GLES20.glUniform1i(getHandle("toTex"), if (fullSwapedFrame) 1 else 0)
        GLES20.glUniform1i(getHandle("fromTex"), if (!fullSwapedFrame) 1 else 0)
        GLES20.glUniform1f(getHandle("progress"), progress)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        // Without a frame buffer the output went to the current target, so fromTexId is returned
        // unchanged.
        return frameBufferObject.value?.texName ?: fromTexId
    }
    
    override fun release() {
        super.release()
        frameBufferObject.value?.release()
    }
}
