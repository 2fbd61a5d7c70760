/*
 * Runs a transition fragment shader on a quad through GlPreviewRenderer. drawTransition sets the
 * matrix and the vertex attributes from vboHandle, binds the from and to textures, sets progress,
 * and draws a four-vertex strip between prepareFilter and flushFilter. It returns the filter
 * holder's texture id, or null when the holder is empty.
 */
package com.weltefen

import android.opengl.GLES20.*
import com.camera.filter.GlPreviewRenderer

class TransitionShader(fragmentShader: String, isExternalTexture: Boolean = true)
    :
    GlPreviewRenderer(fragmentShader = fragmentShader, filterEnabled = isExternalTexture) {


    override fun initGl() {
        super.initGl()
        getLocation("toTex")
        getLocation("fromTex")
        getLocation("progress")
    }

    fun drawTransition(fromTexture: Int, toTexture: Int, progress: Float): Int? {
        prepareFilter()
        useProgram()
        glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)
        glBindBuffer(GL_ARRAY_BUFFER, vboHandle)
        glEnableVertexAttribArray(getLocation("aPosition"))
        glVertexAttribPointer(
            getLocation("aPosition"),
            3,
            GL_FLOAT,
            false,
            vertexStride,
            0
        )

        glEnableVertexAttribArray(getLocation("aTextureCoord"))
        // Coordinates begin at byte 12, after the three 4-byte position floats, and share
        // vertexStride with the positions.
        glVertexAttribPointer(
            getLocation("aTextureCoord"),
            positionComponents,
            GL_FLOAT,
            false,
            vertexStride,
            12
        )

        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, fromTexture)
        glActiveTexture(GL_TEXTURE1)
        glBindTexture(GL_TEXTURE_2D, toTexture)
        // Point the samplers at texture units 0 and 1

        glUniform1i(getLocation("fromTex"), 0)
        glUniform1i(getLocation("toTex"), 1)
        glUniform1f(getLocation("progress"), progress)

        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)

        // Disable vertex data
        glDisableVertexAttribArray(getLocation("aPosition"))
        glDisableVertexAttribArray(getLocation("aTextureCoord"))
        // Unbinding keeps this buffer and texture from carrying over into the next draw on the
        // same context.
        glBindBuffer(GL_ARRAY_BUFFER, 0)
        glBindTexture(GL_TEXTURE_2D, 0)
        flushFilter()
        return filterHolder.value?.textureId()
    }
}
