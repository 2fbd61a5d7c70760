/*
 * Blurs the frame with the shader below, setting the intensity and texel size on each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Box blur: the mean of the 3x3 neighbourhood (sampled 1.5 texels apart); mixed with the original by filterIntensity.
 */
class GlBoxBlurFilter() :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    /**
     * With a size of 0 the step is 0, so all nine samples read the centre and nothing blurs.
     */
    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
        GLES20.glUniform2f(getHandle("texelSize"), if (width > 0) 1f / width else 0f, if (height > 0) 1f / height else 0f)
    }

    companion object {
        /**
         * The offsets are -1.5, 0 and +1.5 texels on each axis, so the blur reaches 1.5 texels
         * out. Dividing the nine equal samples by 9 keeps brightness.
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
    vec3 sum = vec3(0.0);
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            sum += texture2D(sTexture, vTextureCoord + 1.5 * (float(x) * dx + float(y) * dy)).rgb;
        }
    }
    gl_FragColor = vec4(mix(color.rgb, sum / 9.0, filterIntensity), color.a);
}
"""
    }
}
