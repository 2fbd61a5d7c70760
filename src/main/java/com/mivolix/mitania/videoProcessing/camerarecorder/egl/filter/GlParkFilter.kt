/*
 * Applies a colour filter using park.glsl, with the injection marker replaced by the gamma, tint,
 * contrast, sepia and vibrance helper sources joined by newlines. setup caches the filterIntensity
 * location, and onDraw uploads the current filterIntensity before each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

open class GlParkFilter constructor(frameBufferRequired: Boolean) : GlFilter(frameBufferRequired = frameBufferRequired, fragmentShaderSource = PARK_FRAGMENT_SHADER) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    override fun setup() {
        super.setup()
        getHandle("filterIntensity")
    }

    companion object {
        private val PARK_FRAGMENT_SHADER: String
            get() = (readText("shaders/video_filters/park.glsl")).replace(FUNCTION_INJECTION_STUB, readText("shaders/functions/gamma.glsl") + " \n " + readText("shaders/functions/tint.glsl") + " \n " + readText("shaders/functions/contrast.glsl") + " \n " + readText("shaders/functions/sepia.glsl") + "\n " + readText("shaders/functions/vibrance.glsl"))
    }
}
