/*
 * Woodveil look: the woodveil fragment source is used as is, with no helper injection. Each frame
 * it receives filterIntensity from previewScale and the view size as u_resolution.
 */
package com.raltaren

import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.loadShaderSource

open class WoodveilFilter(supportsTransparency : Boolean) : GlPreviewRenderer(vertexShader = "precision mediump float;\nprecision mediump int;\nuniform mat4 uMVPMatrix;\nattribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = uMVPMatrix * aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n",
    fragmentShader = buildShader(), filterEnabled = supportsTransparency) {
    companion object {
        private fun buildShader() : String{
            return loadShaderSource("shaders/video_filters/woodveil.glsl")
        }
    }
    override fun initGl() {
        super.initGl()
        getLocation("filterIntensity")
        // The location lookup runs after the base setup; the result is not stored.
        getLocation("u_resolution")
    }
    override fun onPreDraw() {
        GLES20.glUniform1f(getLocation("filterIntensity"),previewScale)
        // Width and height are sent as two separate floats, so a 1080 by 1920 view gives (1080.0,
        // 1920.0). They are sent again each frame, so size changes reach the shader.
        GLES20.glUniform2f(getLocation("u_resolution"),viewWidth.toFloat(),viewHeight.toFloat())
    }
}
