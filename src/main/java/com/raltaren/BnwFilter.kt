/*
 * Black-and-white preview filter. Its fragment shader is the bnw source with saturation,
 * brightness, contrast and vibrance helper code spliced in. Each frame, the inherited previewScale
 * drives the filterIntensity uniform.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class BnwFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        /**
         * This is called inside the superclass constructor arguments, before the instance exists,
         * so it has to live in the companion. replace swaps every copy of the marker; if the
         * marker is absent, the bnw source is returned unchanged.
         */
        private fun buildShader() : String {
            return loadShaderSource("shaders/video_filters/bnw.glsl").replace("//_FUNCTION_INJECTION_//",
                loadShaderSource("shaders/functions/saturation.glsl")+" \n"+
                loadShaderSource("shaders/functions/brightness.glsl")+" \n"+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n"+
                loadShaderSource("shaders/functions/vibrance.glsl")+"  \n")
        }
    }
    override fun initGl() {
        super.initGl()
        // Looks up filterIntensity once the base setup has run. The returned location is dropped,
        // and onPreDraw asks for it again each frame.
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
