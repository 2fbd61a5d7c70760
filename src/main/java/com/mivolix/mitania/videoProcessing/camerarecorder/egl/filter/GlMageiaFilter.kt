/*
 * Applies a colour filter using GlFilter's quad drawing. Its fragment shader is mageia.glsl with
 * the injection marker replaced by the gamma, vibrance, saturation, contrast and brightness helper
 * sources. setup caches the filterIntensity location, and onDraw uploads filterIntensity on every
 * draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.readText

open class GlMageiaFilter constructor(frameBufferRequired: Boolean) : GlFilter(frameBufferRequired = frameBufferRequired, fragmentShaderSource = MAGEIA_FRAGMENT_SHADER) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    override fun setup() {
        super.setup()
        getHandle("filterIntensity")
    }

    companion object {
        /**
         * A getter, so the assets are read and joined each time it is accessed, which here is once
         * per constructor call.
         */
        private val MAGEIA_FRAGMENT_SHADER: String
            get() = (readText("shaders/video_filters/mageia.glsl")).replace(FUNCTION_INJECTION_STUB, readText("shaders/functions/gamma.glsl") + " \n " + readText("shaders/functions/vibrance.glsl") + " \n " + readText("shaders/functions/saturation.glsl") + " \n " + readText("shaders/functions/contrast.glsl") + " \n " + readText("shaders/functions/brightness.glsl") + " \n")
    }
}
