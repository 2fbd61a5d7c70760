/*
 * Shades the frame with the fragment shader below and hands it filterIntensity on each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * A faded seventies look: lowered saturation, lifted blacks and a warm cast; mixed with the original by filterIntensity.
 */
class Gl1970Filter(frameBufferRequired: Boolean = false) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, frameBufferRequired) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    companion object {
        /**
         * Traced: black becomes (0.1, 0.07, 0.03), then (0.108, 0.07, 0.0255) after the warm tint,
         * and white ends near (1.0, 0.92, 0.75) after clamping. An intensity of 0 returns the
         * original colour.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
const vec3 LUMA = vec3(0.2125, 0.7154, 0.0721);
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float y = dot(color.rgb, LUMA);
    vec3 faded = mix(vec3(y), color.rgb, 0.65);
    faded = faded * 0.85 + vec3(0.1, 0.07, 0.03);
    faded *= vec3(1.08, 1.0, 0.85);
    gl_FragColor = vec4(mix(color.rgb, clamp(faded, 0.0, 1.0), filterIntensity), color.a);
}
"""
    }
}
