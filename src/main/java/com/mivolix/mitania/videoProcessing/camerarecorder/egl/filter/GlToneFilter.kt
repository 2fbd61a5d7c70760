package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Toon look: Sobel edges are drawn black and the remaining colours are quantised to a few levels; mixed with the original by filterIntensity.
 */
class GlToneFilter() :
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
const float LEVELS = 10.0;
const float THRESHOLD = 0.2;
void main() {
    vec2 dx = vec2(texelSize.x, 0.0);
    vec2 dy = vec2(0.0, texelSize.y);
    vec4 color = texture2D(sTexture, vTextureCoord);
    float tl = dot(texture2D(sTexture, vTextureCoord - dx + dy).rgb, LUMA);
    float t = dot(texture2D(sTexture, vTextureCoord + dy).rgb, LUMA);
    float tr = dot(texture2D(sTexture, vTextureCoord + dx + dy).rgb, LUMA);
    float l = dot(texture2D(sTexture, vTextureCoord - dx).rgb, LUMA);
    float r = dot(texture2D(sTexture, vTextureCoord + dx).rgb, LUMA);
    float bl = dot(texture2D(sTexture, vTextureCoord - dx - dy).rgb, LUMA);
    float b = dot(texture2D(sTexture, vTextureCoord - dy).rgb, LUMA);
    float br = dot(texture2D(sTexture, vTextureCoord + dx - dy).rgb, LUMA);
    float gx = -tl - 2.0 * l - bl + tr + 2.0 * r + br;
    float gy = -bl - 2.0 * b - br + tl + 2.0 * t + tr;
    float edge = length(vec2(gx, gy));
    vec3 quantized = floor(color.rgb * LEVELS + 0.5) / LEVELS;
    vec3 toon = edge > THRESHOLD ? vec3(0.0) : quantized;
    gl_FragColor = vec4(mix(color.rgb, toon, filterIntensity), color.a);
}
"""
    }
}
