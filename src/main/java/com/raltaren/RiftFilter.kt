/*
 * Rift look: vibrance, tint, contrast and brightness helpers are injected into the rift fragment
 * source. Before each draw, previewScale is written to filterIntensity.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class RiftFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader()  : String{
            // Vibrance comes first here, unlike the gamma-first filters. Each piece is separated
            // by a space-newline-space, and the text ends with a newline.
            return  loadShaderSource("shaders/video_filters/rift.glsl").replace("//_FUNCTION_INJECTION_//",
                loadShaderSource("shaders/functions/vibrance.glsl")+" \n "+
                loadShaderSource("shaders/functions/tint.glsl")+" \n "+
                loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                loadShaderSource("shaders/functions/brightness.glsl")+" \n")
        }
    }
    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        // The same float uniform and the same source value as the other preset filters; only the
        // shader text differs.
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
