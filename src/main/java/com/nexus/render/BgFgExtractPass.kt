/*
 * Draws one full-screen quad into an FboManager target with a shader pass from the
 * video_bg_fg_extract effect, using a uniform flag that selects background or foreground output.
 * drawTexture returns the Int produced by fbo.render for the drawing block. The program, matrices,
 * vertex buffer, stride and component count come from GlPreviewRenderer.
 */
package com.nexus.render

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.garvivik.render.FboManager
import com.nexus.math.EffectType
import com.mivolix.mitania.helpers.ShaderRetriever

class BgFgExtractPass : GlPreviewRenderer(
        ShaderRetriever.getShaderString(EffectType.default_vertex),
        ShaderRetriever.getShaderString(EffectType.video_bg_fg_extract),
        false
) {
    fun drawTexture(textureId: Int, isBackground: Boolean, fbo: FboManager): Int {
        return fbo.render {
                // Clearing first means any pixels the quad does not cover are opaque black.
                GLES20.glClearColor(0f, 0f, 0f, 1f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

                useProgram()

                // Model View Projection
                GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)

                // Texture Mapping Matrix
                GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0)

                // The buffer interleaves three position floats per vertex followed by texture
                // coordinates.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)

                // Pass Vertex Data
                GLES20.glEnableVertexAttribArray(getLocation("aPosition"))
                GLES20.glVertexAttribPointer(
                        getLocation("aPosition"),
                        3,
                        GLES20.GL_FLOAT,
                        false,
                        vertexStride,
                        0
                )

                GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"))
                // The 3 * 4 byte offset skips the three 4-byte position floats at the start of
                // each vertex.
                GLES20.glVertexAttribPointer(
                        getLocation("aTextureCoord"),
                        positionComponents,
                        GLES20.GL_FLOAT,
                        false,
                        vertexStride,
                        3 * 4
                )
                // Attribute pointers keep the buffer that was bound when they were set, so
                // unbinding it here does not affect the draw.
                GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                GLES20.glUniform1i(getLocation("sTexture"), 0)
                // The shader receives 1 for background and 0 for foreground.
                GLES20.glUniform1i(getLocation("bg"), if (isBackground) 1 else 0)

                // Draw
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
                GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
        }
    }
}
