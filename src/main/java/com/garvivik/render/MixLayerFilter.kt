/*
 * Mixes one layer texture onto the running result and draws it into a framebuffer taken from
 * fboManager. EffectRenderer calls renderMix once per layer and passes each returned texture in as
 * the next prevTexture, so the layers build up one at a time. Texture unit 0 holds the layer, unit
 * 1 the mask and unit 2 the earlier result; the uniforms useMask and mixPrevTex tell the shader
 * which of these units hold data.
 */
package com.garvivik.render

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.EffectType
import com.mivolix.mitania.helpers.ShaderRetriever
import com.mivolix.mitania.models.responseModels.MaskChannel

class MixLayerFilter : GlPreviewRenderer(
    ShaderRetriever.getShaderString(EffectType.default_vertex),
    ShaderRetriever.getShaderString(EffectType.layer_mix),
    false
) {

    /**
     * Queries the shader's own uniform names once the base program is set up; the results are not
     * kept here.
     */
    override fun initGl() {
        super.initGl()
        getLocation("channel")
        getLocation("useMask")
        getLocation("subjectTexture")
        getLocation("maskTexture")
        getLocation("prevTexture")
        getLocation("mixPrevTex")
    }

    fun renderMix(
        prevTexture: Int,
        subjectTexture: Int,
        maskTexture: Int,
        maskChannel: MaskChannel,
        fboManager: FboManager
    ): Int {
        // With no layer and no earlier result, -1 goes on; with only an earlier result, it is
        // returned unchanged and nothing is drawn.
        if (subjectTexture == -1 && prevTexture == -1) {
            return -1
        }
        if (subjectTexture == -1) {
            return prevTexture
        }
        return fboManager.render {
            // The target is cleared to opaque black before the quad is drawn.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
            useProgram()
            GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeMvpMatrix(), 0)
            GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, stMatrix, 0)
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboHandle)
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
            // The byte offset 12 skips the three position floats, so positionComponents texture
            // floats are read after them.
            GLES20.glVertexAttribPointer(
                getLocation("aTextureCoord"),
                positionComponents,
                GLES20.GL_FLOAT,
                false,
                vertexStride,
                12
            )
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, subjectTexture)
            GLES20.glUniform1i(getLocation("subjectTexture"), 0)
            // The mask is used only when a mask texture exists and the channel is not N; its index
            // picks the channel the shader reads.
            if (maskTexture == -1 || maskChannel == MaskChannel.N) {
                GLES20.glUniform1i(getLocation("useMask"), 0)
            } else {
                GLES20.glUniform1i(getLocation("useMask"), 1)
                GLES20.glUniform1i(getLocation("channel"), maskChannel.index)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture)
                GLES20.glUniform1i(getLocation("maskTexture"), 1)
            }
            // With no earlier result, the first layer is drawn alone and unit 2 is left unbound.
            if (prevTexture == -1) {
                GLES20.glUniform1i(getLocation("mixPrevTex"), 0)
            } else {
                GLES20.glUniform1i(getLocation("mixPrevTex"), 1)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE2)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, prevTexture)
                GLES20.glUniform1i(getLocation("prevTexture"), 2)
            }
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
            GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        }
    }
}
