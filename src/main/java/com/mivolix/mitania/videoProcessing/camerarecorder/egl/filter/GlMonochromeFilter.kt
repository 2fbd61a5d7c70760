package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Monochrome in one warm tint: the luminance is overlaid on the tint colour, mixed with the original by filterIntensity.
 */
class GlMonochromeFilter(frameBufferRequired: Boolean = false) :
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
const vec3 TINT = vec3(0.6, 0.45, 0.3);
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float y = dot(color.rgb, LUMA);
    vec3 tinted = y < 0.5 ? 2.0 * y * TINT : vec3(1.0) - 2.0 * (1.0 - y) * (vec3(1.0) - TINT);
    gl_FragColor = vec4(mix(color.rgb, tinted, filterIntensity), color.a);
}
"""
    }
}
