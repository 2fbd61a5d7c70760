/*
 * Extends the base preview renderer by one float uniform, looked up after the base initGl and
 * written in onPreDraw. It holds no texture of its own, so releaseGl is left to the base.
 */
package com.shaders

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.mivolix.mitania.helpers.ShaderRetriever
import com.nexus.math.EffectType

/**
 * The black-and-white shader, its strength sent as filterIntensity from previewScale each frame.
 */
class BlackAndWhiteFilter(filterEnabled: Boolean) :
    GlPreviewRenderer(fragmentShader = ShaderRetriever.getShaderString(EffectType.black_and_white), filterEnabled = filterEnabled) {

    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }

    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("filterIntensity"), previewScale)
    }
}
