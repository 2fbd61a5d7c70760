/*
 * Smooths the frame with the bilateral shader below, setting the intensity and texel size on each
 * draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Bilateral blur: neighbours are weighted by distance and by colour likeness, so edges stay sharp while flat areas smooth; mixed with the original by filterIntensity.
 */
class GlBilateralFilter() :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    /**
     * A size of 0 makes the step 0, so every sample reads the centre and the frame is unchanged.
     */
    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
        GLES20.glUniform2f(getHandle("texelSize"), if (width > 0) 1f / width else 0f, if (height > 0) 1f / height else 0f)
    }

    companion object {
        /**
         * A lower COLOR_WEIGHT than the beautification filter lets more differing colours in: a
         * squared difference of 0.1 weighs exp(-2), about 0.135, instead of 0.05. The centre
         * sample's weight of 1 keeps the divisor above 0.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
uniform vec2 texelSize;
const float COLOR_WEIGHT = 20.0;
void main() {
    vec2 dx = vec2(texelSize.x, 0.0);
    vec2 dy = vec2(0.0, texelSize.y);
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 sum = vec3(0.0);
    float total = 0.0;
    for (int x = -2; x <= 2; x++) {
        for (int y = -2; y <= 2; y++) {
            vec3 s = texture2D(sTexture, vTextureCoord + 1.5 * (float(x) * dx + float(y) * dy)).rgb;
            float spatial = exp(-float(x * x + y * y) / 8.0);
            float range = exp(-dot(s - color.rgb, s - color.rgb) * COLOR_WEIGHT);
            sum += s * spatial * range;
            total += spatial * range;
        }
    }
    vec3 smoothColor = sum / total;
    gl_FragColor = vec4(mix(color.rgb, smoothColor, filterIntensity), color.a);
}
"""
    }
}
