package com.mivolix.mitania.videoProcessing.camerarecorder.egl.effect

import android.opengl.GLES20
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter

/**
 * A video effect's fragment shader run over a time range (RenderManager's SHADER entries). The
 * shader reads the effect time in seconds from the `time` uniform and the frame size from
 * `u_resolution`, as the effects' TimeProgressFilter does. It draws into its own frame buffer, so
 * its result can feed the next filter.
 */
open class GlShaderEffect(fragmentShader: String) :
    GlFilter(fragmentShaderSource = fragmentShader, frameBufferRequired = true) {

    private var time = 0L

    fun setTime(time: Long) {
        this.time = time
    }

    fun draw(texName: Int, time: Long): Int {
        setTime(time)
        return draw(texName)
    }

    override fun onDraw() {
        super.onDraw()
        val timeLocation = getHandle("time")
        if (timeLocation != -1) {
            GLES20.glUniform1f(timeLocation, time / 1000f)
        }
        val resolutionLocation = getHandle("u_resolution")
        if (resolutionLocation != -1) {
            GLES20.glUniform2f(resolutionLocation, width.toFloat(), height.toFloat())
        }
    }
}
