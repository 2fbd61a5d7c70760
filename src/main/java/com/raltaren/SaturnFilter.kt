/*
 * Saturn look: gamma, saturation, contrast and brightness helpers are spliced into the saturn
 * fragment source. previewScale is then sent as filterIntensity each frame.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class SaturnFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader() : String {
            // The helpers are loaded and joined at every construction. If the injection marker is
            // missing from saturn.glsl, no helper text is added.
            return loadShaderSource("shaders/video_filters/saturn.glsl").replace("//_FUNCTION_INJECTION_//",
                loadShaderSource("shaders/functions/gamma.glsl")+" \n "+
                loadShaderSource("shaders/functions/saturation.glsl")+" \n "+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                loadShaderSource("shaders/functions/brightness.glsl")+" \n")
        }
    }
    override fun initGl() {
        super.initGl()
        // The location is requested only after super.initGl has run; the returned value is
        // ignored.
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        // Sets filterIntensity from previewScale for each draw.
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
