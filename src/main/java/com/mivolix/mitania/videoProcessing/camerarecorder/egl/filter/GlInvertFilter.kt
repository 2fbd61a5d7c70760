/*
 * Inverts the frame with the shader below, passing filterIntensity on each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Inverts the colours of the frame (alpha kept), mixed with the original by filterIntensity.
 */
class GlInvertFilter(frameBufferRequired: Boolean = false) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, frameBufferRequired) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    companion object {
        /**
         * An intensity of 0.5 turns every channel into 0.5, a flat grey; 1 gives the full
         * negative.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(mix(color.rgb, vec3(1.0) - color.rgb, filterIntensity), color.a);
}
"""
    }
}
