/*
 * Applies a colour filter using phony.glsl, with the injection marker replaced by the gamma, tint
 * and vibrance helper sources. setup caches the filterIntensity location and onDraw uploads the
 * current filterIntensity on each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

open class GlPhonyFilter constructor(frameBufferRequired: Boolean) : GlFilter(frameBufferRequired = frameBufferRequired, fragmentShaderSource = PHONY_FRAGMENT_SHADER) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    override fun setup() {
        super.setup()
        getHandle("filterIntensity")
    }

    companion object {
        private val PHONY_FRAGMENT_SHADER: String
            get() = (readText("shaders/video_filters/phony.glsl")).replace(FUNCTION_INJECTION_STUB, readText("shaders/functions/gamma.glsl") + " \n " + readText("shaders/functions/tint.glsl") + " \n " + readText("shaders/functions/vibrance.glsl") + " \n")
    }
}
