package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.AppUtils

open class ParkFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), supportsTransparency=supportsTransparency) {
    companion object {
        private fun buildShader() : String {
            // Companion-only because the result is passed to the superclass constructor. Helper
            // order matters: GLSL requires declaration before use, so a helper can call only those
            // placed before it.
            return AppUtils.loadShaderSource("shaders/video_filters/park.glsl").replace("//_FUNCTION_INJECTION_//",
                (AppUtils.loadShaderSource("shaders/functions/gamma.glsl")+" \n "+
                AppUtils.loadShaderSource("shaders/functions/tint.glsl")+" \n "+
                AppUtils.loadShaderSource("shaders/functions/contrast.glsl")+" \n "+
                AppUtils.loadShaderSource("shaders/functions/sepia_fun.glsl")+"\n "+
                AppUtils.loadShaderSource("shaders/functions/vibrance.glsl")))
        }
    }
    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
    }
    override fun onPreDraw() {
        // Updated from previewScale on every frame.
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
    }
}
