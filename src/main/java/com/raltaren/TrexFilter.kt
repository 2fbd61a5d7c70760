/*
 * Trex look: gamma, contrast, saturation and brightness helpers are spliced into the trex fragment
 * source. previewScale is uploaded as filterIntensity before each draw.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class TrexFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader() : String {
            // Contrast comes before saturation in this filter's order. The joined text replaces
            // every occurrence of the marker, and the source is left unchanged if there is none.
            return  loadShaderSource("shaders/video_filters/trex.glsl").replace("//_FUNCTION_INJECTION_//",
                loadShaderSource("shaders/functions/gamma.glsl")+" \n "+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                loadShaderSource("shaders/functions/saturation.glsl")+" \n "+
                loadShaderSource("shaders/functions/brightness.glsl")+" \n")
        }
    }
    override fun initGl() {
        super.initGl()
        // Uniform lookup after base initialisation; the result is discarded and looked up again in
        // onPreDraw.
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        // Forwards previewScale to the shader unchanged.
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
