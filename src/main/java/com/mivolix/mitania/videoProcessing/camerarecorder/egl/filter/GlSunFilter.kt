/*
 * Builds a color filter from the sun shader asset, with the saturation, contrast and brightness
 * helper sources spliced in at its injection marker. On every draw it feeds the filter intensity
 * to the shader as a uniform.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

class GlSunFilter(isVideo: Boolean) : GlFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", SUN_FRAGMENT_SHADER, isVideo) {

    companion object {
        private val SUN_FRAGMENT_SHADER : String
            get() = readText("shaders/video_filters/sun.glsl").replace("//_FUNCTION_INJECTION_//",
                    readText("shaders/functions/saturation.glsl") + " \n " + readText("shaders/functions/contrast.glsl") + " \n "
                    + readText("shaders/functions/brightness.glsl") + " \n")
    }

    override fun onDraw() {
        val filterIntensity = getHandle("filterIntensity")
        // The uniform is written to whichever GL program is current, so onDraw must run while this
        // filter's program is in use.
        GLES20.glUniform1f(filterIntensity, this.filterIntensity)
    }

    override fun setup() {
        super.setup()
        val filterIntensity = getHandle("filterIntensity")
    }
}
