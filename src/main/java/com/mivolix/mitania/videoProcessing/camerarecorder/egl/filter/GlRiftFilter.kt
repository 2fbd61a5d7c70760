/*
 * Applies a colour filter using rift.glsl, with the injection marker replaced by the vibrance,
 * tint, contrast and brightness helper sources. setup caches the filterIntensity location, and
 * onDraw sends filterIntensity before GlFilter.draw issues the draw call.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

open class GlRiftFilter constructor(frameBufferRequired: Boolean) : GlFilter(frameBufferRequired = frameBufferRequired
                                                                        , fragmentShaderSource = RIFT_FRAGMENT_SHADER) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    override fun setup() {
        super.setup()
        getHandle("filterIntensity")
    }

    companion object {
        private val RIFT_FRAGMENT_SHADER: String
            get() = (readText("shaders/video_filters/rift.glsl")).replace(FUNCTION_INJECTION_STUB, readText("shaders/functions/vibrance.glsl") + " \n " + readText("shaders/functions/tint.glsl") + " \n " + readText("shaders/functions/contrast.glsl") + " \n " + readText("shaders/functions/brightness.glsl") + " \n")
    }
}
