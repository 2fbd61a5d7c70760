/*
 * Park look: the park fragment source receives gamma, tint, contrast, sepia and vibrance helpers
 * at its injection marker. previewScale is uploaded as filterIntensity before each draw.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class ParkFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader() : String {
            // The joined helper text is wrapped in an extra pair of parentheses, which does not
            // change the result. The separator before vibrance is a newline and a space, and
            // nothing follows vibrance.
            return loadShaderSource("shaders/video_filters/park.glsl").replace("//_FUNCTION_INJECTION_//",
                (loadShaderSource("shaders/functions/gamma.glsl")+" \n "+
                loadShaderSource("shaders/functions/tint.glsl")+" \n "+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                loadShaderSource("shaders/functions/sepia_fun.glsl")+"\n "+
                loadShaderSource("shaders/functions/vibrance.glsl")))
        }
    }
    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        // previewScale is sent unchanged as a single float, so the shader sees exactly the value
        // held by the base renderer.
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
