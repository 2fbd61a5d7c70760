/*
 * Renders a depth effect: a portrait-mask shader pass that also samples a blurred copy of the
 * frame as backgroundFrameTexture. The TwoPassBlur is sized, initialized and released together
 * with the parent filter's GL state. onDetach stores the blur of frameIndex in inputTexture, which
 * onPreDraw binds to texture unit 3.
 */
package com.tellelia

import android.opengl.GLES20
import com.raltaren.TwoPassBlur
import com.nexus.math.EffectType
import com.prinetra.PortraitMaskFilter
import com.mivolix.mitania.helpers.ShaderRetriever

class DepthEffectRenderer : PortraitMaskFilter(
        ShaderRetriever.getShaderString(EffectType.default_vertex),
        ShaderRetriever.getShaderString(EffectType.depth_mode_fragment_shader)
) {
    private val effect = TwoPassBlur()

    override fun setViewSize(width: Int, height: Int) {
        super.setViewSize(width, height)
        effect.setSize(width, height)
    }

    override fun initGl() {
        super.initGl()
        effect.initialize()
        effect.setBlurSize(0.2f)
    }

    override fun onPreDraw() {
        super.onPreDraw()
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexture)
        // Sampler value 3 matches GL_TEXTURE3, the texture unit activated above.
        GLES20.glUniform1i(getLocation("backgroundFrameTexture"), 3)
    }

    override fun onDetach() {
        super.onDetach()
        inputTexture = effect.blur(frameIndex)
    }

    override fun releaseGl() {
        super.releaseGl()
        effect.release()
    }
}
