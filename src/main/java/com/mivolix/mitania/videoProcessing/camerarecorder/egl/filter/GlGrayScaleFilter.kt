/*
 * Desaturates the frame with the shader below, passing filterIntensity on each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Turns the frame grey by its luminance; filterIntensity mixes between the original and the grey frame.
 */
class GlGrayScaleFilter(frameBufferRequired: Boolean = false) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, frameBufferRequired) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    companion object {
        /**
         * The LUMA weights sum to 1, so white stays white; pure red becomes 0.2125 grey.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
const vec3 LUMA = vec3(0.2125, 0.7154, 0.0721);
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float y = dot(color.rgb, LUMA);
    gl_FragColor = vec4(mix(color.rgb, vec3(y), filterIntensity), color.a);
}
"""
    }
}
