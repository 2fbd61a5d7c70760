package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Weak pixel inclusion on a luminance image: a pixel is set when its 3x3 neighbourhood is bright enough (the step that thickens weak edges); the result is shown in grey.
 */
class GlWeakPixelInclusionFilter() :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
        GLES20.glUniform2f(getHandle("texelSize"), if (width > 0) 1f / width else 0f, if (height > 0) 1f / height else 0f)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
uniform vec2 texelSize;
const vec3 LUMA = vec3(0.2125, 0.7154, 0.0721);
void main() {
    vec2 dx = vec2(texelSize.x, 0.0);
    vec2 dy = vec2(0.0, texelSize.y);
    vec4 color = texture2D(sTexture, vTextureCoord);
    float sum = 0.0;
    for (int x = -1; x <= 1; x++) {
        for (int y = -1; y <= 1; y++) {
            sum += dot(texture2D(sTexture, vTextureCoord + float(x) * dx + float(y) * dy).rgb, LUMA);
        }
    }
    float center = dot(color.rgb, LUMA);
    float included = sum > 2.0 ? 1.0 : center;
    included = sum < 1e-3 ? 0.0 : included;
    gl_FragColor = vec4(mix(color.rgb, vec3(included), filterIntensity), color.a);
}
"""
    }
}
