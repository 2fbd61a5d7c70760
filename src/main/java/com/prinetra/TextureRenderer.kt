/*
 * Uploads a buffer of single-channel floats as a square R32F texture and draws it on a quad.
 * initGl creates one texture name, and every upload after that reuses it. renderToTexture clears
 * the target and sets the MVP matrix. It binds position and UV attributes from vboHandle, uploads
 * the data, draws a four-vertex strip and unbinds everything. It returns filterResultId, or the
 * raw uploaded texture when that is null.
 */
package com.prinetra

import android.opengl.GLES20
import android.opengl.GLES20.*
import android.opengl.GLES30
import com.camera.filter.GlPreviewRenderer
import com.logging.Logger
import java.nio.FloatBuffer

class TextureRenderer : GlPreviewRenderer(true) {

    /**
     * Holds the one texture name; a value of 0 means no name was generated, and uploadTexture
     * checks for it.
     */
    private val textureIds = IntArray(1)

    override fun initGl() {
        super.initGl()
        glGenTextures(1, textureIds, 0)
        glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0])
    }

    fun renderToTexture(buffer: FloatBuffer): Int {
        prepareFilter()

        glClearColor(0f, 0f, 0f, 1f)
        glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        // The program must be in use before the glUniform calls below and in uploadTexture, since
        // uniforms are set on the current program.
        useProgram()

        glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)

        glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)
        glEnableVertexAttribArray(getLocation("aPosition"))
        // Each vertex starts with 3 position floats at byte 0; UVs begin at byte 12, which is 3
        // floats of 4 bytes each.
        glVertexAttribPointer(getLocation("aPosition"), 3, GL_FLOAT, false, vertexStride, VERTICES_DATA_POS_OFFSET)
        glEnableVertexAttribArray(getLocation("aTextureCoord"))
        glVertexAttribPointer(getLocation("aTextureCoord"), positionComponents, GL_FLOAT, false, vertexStride, VERTICES_DATA_UV_OFFSET)
        uploadTexture(buffer)

        // Four vertices as a triangle strip form the two triangles of the quad.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4)
        glDisableVertexAttribArray(getLocation("aPosition"))
        glDisableVertexAttribArray(getLocation("aTextureCoord"))
        glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

        flushFilter()
        // Falls back to the uploaded texture itself when filterResultId is null.
        return filterResultId ?: textureIds[0]
    }

    fun uploadTexture(data: FloatBuffer) {
        // If initGl has not produced a texture name, the upload is skipped, but renderToTexture
        // still draws and returns.
        if (textureIds[0] == 0) {
            Logger.tag("APP_GREEN_SCREEN").d("failure creating texture id")
            return
        }
        glActiveTexture(GL_TEXTURE0)
        glBindTexture(GL_TEXTURE_2D, textureIds[0])
        // In OpenGL ES 3.0, R32F textures are not filterable, so nearest sampling is used for both
        // minification and magnification.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST)
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE.toFloat())
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE.toFloat())

        // data must hold IMAGE_SIZE x IMAGE_SIZE floats, one red value per texel, in row order.
        glTexImage2D(GL_TEXTURE_2D, 0, GLES30.GL_R32F, PortraitSegmenter.IMAGE_SIZE, PortraitSegmenter.IMAGE_SIZE, 0, GLES30.GL_RED, GL_FLOAT, data)
        // The sampler points at unit 0, matching the glActiveTexture call above.
        glUniform1i(getLocation("sTexture"), 0)
    }

    companion object {
        private const val VERTICES_DATA_POS_OFFSET = 0
        private const val VERTICES_DATA_UV_OFFSET = 12
    }
}
