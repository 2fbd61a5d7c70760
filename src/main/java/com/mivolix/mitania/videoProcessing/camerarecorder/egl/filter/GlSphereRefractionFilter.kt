package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Shows the frame refracted through a glass sphere in the middle (radius 0.25, refractive index 0.71); outside the sphere it is transparent black. filterIntensity mixes with the original.
 */
class GlSphereRefractionFilter() :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
const vec2 CENTER = vec2(0.5, 0.5);
const float RADIUS = 0.25;
const float REFRACTIVE_INDEX = 0.71;
void main() {
    vec4 original = texture2D(sTexture, vTextureCoord);
    vec2 p = vTextureCoord - CENTER;
    float d = length(p);
    vec4 refracted = vec4(0.0);
    if (d < RADIUS) {
        float z = sqrt(RADIUS * RADIUS - d * d);
        vec3 normal = normalize(vec3(p, z));
        vec3 ray = refract(vec3(0.0, 0.0, -1.0), normal, REFRACTIVE_INDEX);
        refracted = texture2D(sTexture, (ray.xy + 1.0) * 0.5);
    }
    gl_FragColor = mix(original, refracted, filterIntensity);
}
"""
    }
}
