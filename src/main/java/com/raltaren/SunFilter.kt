/*
 * Sun look: saturation, contrast and brightness helpers are injected into the sun fragment source.
 * Each draw feeds previewScale to filterIntensity.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class SunFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader() : String {
            // Gamma is not included here, so the sun shader receives only these three helper
            // sources, in this order, ending with a newline.
            return loadShaderSource("shaders/video_filters/sun.glsl").replace("//_FUNCTION_INJECTION_//",
                loadShaderSource("shaders/functions/saturation.glsl")+" \n "+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                loadShaderSource("shaders/functions/brightness.glsl")+" \n")
        }
    }
    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        // previewScale comes from the base class, since this filter adds no intensity state of its
        // own.
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
