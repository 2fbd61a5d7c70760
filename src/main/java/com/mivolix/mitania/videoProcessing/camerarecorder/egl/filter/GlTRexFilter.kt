/*
 * Builds the trex color filter. Its vertex shader passes position and texture coordinates through
 * untouched, and its fragment shader is the trex asset with gamma, contrast, saturation and
 * brightness helpers inserted at the injection marker.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

class GlTRexFilter(isVideo: Boolean) : GlFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", TREX_FRAGMENT_SHADER, isVideo){

    companion object{
        /**
         * Replacing the marker comment puts the helper functions into the shader text at that
         * point, ahead of any code after it that calls them. The getter recomputes the text on
         * every access.
         */
        private val TREX_FRAGMENT_SHADER : String
            get() = readText("shaders/video_filters/trex.glsl").replace(
                    "//_FUNCTION_INJECTION_//",
                    readText("shaders/functions/gamma.glsl") + " \n " + readText("shaders/functions/contrast.glsl")
                            + " \n " + readText("shaders/functions/saturation.glsl") + " \n "
                            + readText("shaders/functions/brightness.glsl") + " \n")
    }

    override fun onDraw() {
        val filterIntensity = getHandle("filterIntensity")
        GLES20.glUniform1f(filterIntensity, this.filterIntensity)
    }

    override fun setup() {
        super.setup()
        val filterIntensity = getHandle("filterIntensity")
    }
}
