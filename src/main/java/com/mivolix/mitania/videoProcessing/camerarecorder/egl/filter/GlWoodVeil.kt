/*
 * Wraps the wood veil shader asset as a filter, used as is with no helper injection. On each draw
 * it passes the shader the intensity plus the frame size in pixels.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

class GlWoodVeil(isVideo: Boolean) : GlFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", WOOD_VEIL_FRAGMENT_SHADER, isVideo){

    companion object{
        private val WOOD_VEIL_FRAGMENT_SHADER: String
            get() = readText("shaders/video_filters/woodveil.glsl")
    }

    override fun onDraw() {
        val filterIntensity = getHandle("filterIntensity")
        GLES20.glUniform1f(filterIntensity, this.filterIntensity)
        val u_resolution = getHandle("u_resolution")
        // The resolution uniform takes the filter's current width and height, so a 1280x720 frame
        // sends (1280.0, 720.0).
        GLES20.glUniform2f(u_resolution, width.toFloat(), height.toFloat())
    }

    override fun setup() {
        super.setup()
        val filterIntensity = getHandle("filterIntensity")
        val u_resolution = getHandle("u_resolution")
    }
}
