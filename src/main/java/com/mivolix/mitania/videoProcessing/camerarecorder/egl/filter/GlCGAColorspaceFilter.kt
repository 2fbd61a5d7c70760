/*
 * Posterises the frame with the shader below, passing filterIntensity on each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * CGA look: the frame is pixelated to a 320x200 grid and every block takes the nearest of the four CGA colours (black, cyan, magenta, white).
 */
class GlCGAColorspaceFilter(frameBufferRequired: Boolean = false) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, frameBufferRequired) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    companion object {
        /**
         * Each 1/320 by 1/200 block samples its centre, and the nearest palette colour is chosen
         * by distance. Ties keep the earlier entry: mid grey 0.5 is 0.727 from both cyan and
         * magenta and picks cyan. The mix uses the unpixelated colour, while alpha comes from the
         * block sample.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
void main() {
    vec2 block = vec2(1.0 / 320.0, 1.0 / 200.0);
    vec2 uv = (floor(vTextureCoord / block) + 0.5) * block;
    vec4 color = texture2D(sTexture, uv);
    vec3 palette[4];
    palette[0] = vec3(0.0, 0.0, 0.0);
    palette[1] = vec3(0.33, 1.0, 1.0);
    palette[2] = vec3(1.0, 0.33, 1.0);
    palette[3] = vec3(1.0, 1.0, 1.0);
    vec3 best = palette[0];
    float bestDistance = distance(color.rgb, best);
    for (int i = 1; i < 4; i++) {
        float d = distance(color.rgb, palette[i]);
        if (d < bestDistance) {
            bestDistance = d;
            best = palette[i];
        }
    }
    vec3 original = texture2D(sTexture, vTextureCoord).rgb;
    gl_FragColor = vec4(mix(original, best, filterIntensity), color.a);
}
"""
    }
}
