/*
 * Composites up to three textures (video, background, foreground) with one blend shader into an
 * offscreen target and returns that target's texture id. drawBlend runs all of its GL calls inside
 * FboManager.render, so the output goes to the manager's current target, and the manager then
 * moves on to its next one. An input passed as -1 is switched off through its isXTex flag. Other
 * inputs are bound to texture units 0, 1 and 2.
 */
package com.garvivik.render

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.mivolix.mitania.helpers.ShaderRetriever
import com.nexus.math.EffectType

class BlendShaderProgram : GlPreviewRenderer(
    ShaderRetriever.getShaderString(EffectType.default_vertex),
    ShaderRetriever.getShaderString(EffectType.layer_bg_fg_mix),
    false
) {

    override fun initGl() {
        super.initGl()
        getLocation("uSTMatrix")
        getLocation("bgTexture")
        getLocation("subTexture")
        getLocation("blendMode")
        getLocation("video")
    }

    fun drawBlend(
        vidTexture: Int,
        bgTexture: Int,
        fgTexture: Int,
        blendMode: Int?,
        fboManager: FboManager
    ): Int {
        // The returned id is the texture that render drew into. Because the manager advances after
        // each draw, the next draw writes into a different target.
        return fboManager.render {
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

            useProgram()

            // The MVP matrix is computed on every draw, while the ST matrix comes from the
            // inherited stMatrix field.
            GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)
            GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0)

            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)
            GLES20.glEnableVertexAttribArray(getLocation("aPosition"))
            // Position and texture coordinate are interleaved in the same buffer and share
            // vertexStride; the position is 3 floats starting at byte 0.
            GLES20.glVertexAttribPointer(
                getLocation("aPosition"),
                3,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                0
            )
            GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"))
            // The texture coordinate starts at byte offset 12, which is 3 position floats × 4
            // bytes.
            GLES20.glVertexAttribPointer(
                getLocation("aTextureCoord"),
                positionComponents,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                12
            )

            // Next bind the compositing textures
            when (vidTexture) {
                -1 -> GLES20.glUniform1i(getLocation("isVidTex"), 0)
                else -> {
                    // Use texture unit 0
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    // The unit picked here must match the integer given to the sampler uniform
                    // (0), or the shader samples the wrong texture.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, vidTexture)

                    GLES20.glUniform1i(getLocation("vidTexture"), 0)
                    GLES20.glUniform1i(getLocation("isVidTex"), 1)
                }
            }
            when (bgTexture) {
                -1 -> GLES20.glUniform1i(getLocation("isBgTex"), 0)
                else -> {
                    // Use texture unit 1
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                    // Unit 1 pairs with the value 1 set on the bgTexture sampler just below.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bgTexture)

                    GLES20.glUniform1i(getLocation("bgTexture"), 1)
                    GLES20.glUniform1i(getLocation("isBgTex"), 1)
                }
            }
            when (fgTexture) {
                -1 -> GLES20.glUniform1i(getLocation("isFgTex"), 0)
                else -> {
                    // Use texture unit 2
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
                    // Unit 2 pairs with the value 2 set on the fgTexture sampler just below.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fgTexture)

                    GLES20.glUniform1i(getLocation("fgTexture"), 2)
                    GLES20.glUniform1i(getLocation("isFgTex"), 1)
                }
            }

            // Falls back to blend mode 1 when none is given
            GLES20.glUniform1i(
                getLocation("blendMode"),
                blendMode ?: 1
            )

            // Four vertices as a triangle strip make two triangles that form one quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            // GL state is restored after the draw so that later renderers do not inherit these
            // attributes or this buffer binding.
            GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
            GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
            // This unbinds only from the texture unit that is currently active, which is the last
            // unit selected above.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        }
    }
}
