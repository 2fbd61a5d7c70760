package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20
import com.mivolix.mitania.helpers.Utils

/**
 * Applies the mageia shader, scaled by filterIntensity, which is sent every frame.
 */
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
         * The shader is rebuilt from assets on each access, so each new instance rereads all six
         * files.
         */
        private val MAGEIA_FRAGMENT_SHADER: String
            get() = (Utils.readText("shaders/video_filters/mageia.glsl")).replace(FUNCTION_INJECTION_STUB, Utils.readText("shaders/functions/gamma.glsl") + " \n " + Utils.readText("shaders/functions/vibrance.glsl") + " \n " + Utils.readText("shaders/functions/saturation.glsl") + " \n " + Utils.readText("shaders/functions/contrast.glsl") + " \n " + Utils.readText("shaders/functions/brightness.glsl") + " \n")
    }
}
