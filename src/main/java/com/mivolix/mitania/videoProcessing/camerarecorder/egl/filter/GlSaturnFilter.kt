/*
 * Builds a color-grading filter whose fragment shader is the saturn asset with the gamma,
 * saturation, contrast and brightness helper sources pasted in at its injection marker. On each
 * draw it uploads the filter intensity as a float uniform.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

class GlSaturnFilter(isVideo: Boolean) : GlFilter("attribute highp vec4 aPosition;\nattribute highp vec4 aTextureCoord;\nvarying highp vec2 vTextureCoord;\nvoid main() {\ngl_Position = aPosition;\nvTextureCoord = aTextureCoord.xy;\n}\n", SATURN_FRAGMENT_SHADER, isVideo){

    companion object{
        /**
         * This is a getter, not a stored value, so every access reads and splices the asset files
         * again.
         */
        private val SATURN_FRAGMENT_SHADER : String
            get() = readText("shaders/video_filters/saturn.glsl").replace(
                    "//_FUNCTION_INJECTION_//",
                    readText("shaders/functions/gamma.glsl") + " \n " + readText("shaders/functions/saturation.glsl") + " \n " + readText("shaders/functions/contrast.glsl") + " \n " + readText("shaders/functions/brightness.glsl") + " \n")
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
