package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * High-contrast black and white: grey by luminance, contrast raised around mid grey; mixed with the original by filterIntensity.
 */
class GlBnWFilter(frameBufferRequired: Boolean = false) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, frameBufferRequired) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
const vec3 LUMA = vec3(0.2125, 0.7154, 0.0721);
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float y = clamp((dot(color.rgb, LUMA) - 0.5) * 1.6 + 0.5, 0.0, 1.0);
    gl_FragColor = vec4(mix(color.rgb, vec3(y), filterIntensity), color.a);
}
"""
    }
}
