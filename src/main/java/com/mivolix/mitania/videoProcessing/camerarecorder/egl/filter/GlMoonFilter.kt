/*
 * Applies a colour filter using moon.glsl, whose injection marker is replaced by the saturation
 * and brightness helper sources. filterIntensity is sent as a uniform during each draw, after
 * setup has cached its location.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

open class GlMoonFilter constructor(frameBufferRequired: Boolean) : GlFilter(frameBufferRequired = frameBufferRequired, fragmentShaderSource = MOON_FRAGMENT_SHADER) {

    override fun onDraw() {
        // If the shader has no such uniform, getHandle returns -1, and GL ignores uniform calls at
        // location -1.
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    override fun setup() {
        super.setup()
        getHandle("filterIntensity")
    }

    companion object {
         private val MOON_FRAGMENT_SHADER: String
             get() = (readText("shaders/video_filters/moon.glsl")).replace(FUNCTION_INJECTION_STUB, readText("shaders/functions/saturation.glsl") + " \n " + readText("shaders/functions/brightness.glsl") + " \n")
    }
}
