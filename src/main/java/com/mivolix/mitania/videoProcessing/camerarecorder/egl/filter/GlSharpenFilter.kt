package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Sharpens by subtracting the four direct neighbours from the centre pixel (an unsharp kernel); filterIntensity is the amount.
 */
class GlSharpenFilter() :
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
void main() {
    vec2 dx = vec2(texelSize.x, 0.0);
    vec2 dy = vec2(0.0, texelSize.y);
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec3 around = texture2D(sTexture, vTextureCoord - dx).rgb + texture2D(sTexture, vTextureCoord + dx).rgb
        + texture2D(sTexture, vTextureCoord - dy).rgb + texture2D(sTexture, vTextureCoord + dy).rgb;
    vec3 sharp = color.rgb * (1.0 + 4.0 * filterIntensity) - around * filterIntensity;
    gl_FragColor = vec4(clamp(sharp, 0.0, 1.0), color.a);
}
"""
    }
}
