/*
 * Mageia look: gamma, vibrance, saturation, contrast and brightness helpers are spliced into the
 * mageia fragment source. Each draw then pushes previewScale into filterIntensity.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class MageiaFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader() : String {
            // Five helper sources are loaded on every construction, so each new instance rereads
            // them. They are joined in this order, with a trailing newline after brightness.
            return loadShaderSource("shaders/video_filters/mageia.glsl").replace("//_FUNCTION_INJECTION_//",
                loadShaderSource("shaders/functions/gamma.glsl")+" \n "+
                loadShaderSource("shaders/functions/vibrance.glsl")+" \n "+
                loadShaderSource("shaders/functions/saturation.glsl")+" \n "+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                loadShaderSource("shaders/functions/brightness.glsl")+" \n")
        }
    }
    override fun initGl() {
        super.initGl()
        // Called after super.initGl so the base setup comes first; the location result itself is
        // not kept.
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
