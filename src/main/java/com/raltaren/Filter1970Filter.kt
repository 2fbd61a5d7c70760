/*
 * Builds the 1970 look by injecting gamma, tint, contrast and brightness helpers into the
 * filter1970 fragment source. It then feeds previewScale to the shader's filterIntensity uniform
 * before each draw.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class Filter1970Filter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader(): String{
            // The helpers are joined in the listed order, with a space-newline-space between them
            // and nothing after brightness. The helper text is evaluated before the base
            // constructor runs.
            return loadShaderSource("shaders/video_filters/filter1970.glsl").replace("//_FUNCTION_INJECTION_//",
                loadShaderSource("shaders/functions/gamma.glsl")+" \n "+
                loadShaderSource("shaders/functions/tint.glsl")+" \n "+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                loadShaderSource("shaders/functions/brightness.glsl"))
        }
    }
    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        // previewScale is not overridden here, so the intensity sent is whatever the base class
        // holds.
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
