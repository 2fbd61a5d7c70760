/*
 * Blurs the frame with the shader below, setting the intensity and texel size on each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Gaussian blur over the 5x5 neighbourhood (binomial weights 1-4-6-4-1); mixed with the original by filterIntensity.
 */
class GlGaussianBlurFilter() :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    /**
     * With a size of 0 the step is 0, so all 25 samples read the centre and the frame passes
     * through.
     */
    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
        GLES20.glUniform2f(getHandle("texelSize"), if (width > 0) 1f / width else 0f, if (height > 0) 1f / height else 0f)
    }

    companion object {
        /**
         * The weights sum to 16 per axis, so the product of the two sums is 256, which normalises
         * the blur. Samples are one texel apart, and the centre weighs 36/256.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
uniform vec2 texelSize;
void main() {
    vec2 dx = vec2(texelSize.x, 0.0);
    vec2 dy = vec2(0.0, texelSize.y);
    vec4 color = texture2D(sTexture, vTextureCoord);
    float w[5];
    w[0] = 1.0; w[1] = 4.0; w[2] = 6.0; w[3] = 4.0; w[4] = 1.0;
    vec3 sum = vec3(0.0);
    for (int x = 0; x < 5; x++) {
        for (int y = 0; y < 5; y++) {
            vec2 offset = float(x - 2) * dx + float(y - 2) * dy;
            sum += w[x] * w[y] * texture2D(sTexture, vTextureCoord + offset).rgb;
        }
    }
    gl_FragColor = vec4(mix(color.rgb, sum / 256.0, filterIntensity), color.a);
}
"""
    }
}
