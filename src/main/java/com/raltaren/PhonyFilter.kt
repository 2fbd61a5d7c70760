/*
 * Phony look: only gamma, tint and vibrance helpers are spliced into the phony fragment source.
 * Per frame, previewScale becomes the filterIntensity uniform.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class PhonyFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader() : String {
            // Built in the companion because the result is a superclass constructor argument. The
            // three helpers are joined in this order and end with a newline.
            return loadShaderSource("shaders/video_filters/phony.glsl").replace("//_FUNCTION_INJECTION_//",
                (loadShaderSource("shaders/functions/gamma.glsl")+" \n "+
                loadShaderSource("shaders/functions/tint.glsl")+ " \n "+
                loadShaderSource("shaders/functions/vibrance.glsl")+" \n"))
        }
    }
    override fun initGl() {
        super.initGl()
        // Runs after base initialisation; onPreDraw repeats the lookup rather than reusing this
        // result.
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
