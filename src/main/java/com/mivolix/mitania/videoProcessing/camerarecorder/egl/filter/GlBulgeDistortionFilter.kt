/*
 * Magnifies the middle of the frame with the shader below, which reads filterIntensity each draw.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.opengl.GLES20

/**
 * Bulges the middle of the frame outwards (centre 0.5/0.5, radius 0.25); filterIntensity is the strength.
 */
class GlBulgeDistortionFilter() :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    override fun onDraw() {
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
    }

    companion object {
        /**
         * At the centre, percent is (1 - 0.5·I)², so at I = 1 it is 0.25 and the middle shows 4x
         * larger. At d = 0.125 it is 0.5625, and at the radius it is 1, so the edge joins the
         * untouched area. The distance is in texture units, so on a non-square frame the round
         * area is an ellipse in pixels.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform float filterIntensity;
const vec2 CENTER = vec2(0.5, 0.5);
const float RADIUS = 0.25;
const float SCALE = 0.5;
void main() {
    vec2 toCenter = vTextureCoord - CENTER;
    float d = length(toCenter);
    vec2 uv = vTextureCoord;
    if (d < RADIUS) {
        float percent = 1.0 - ((RADIUS - d) / RADIUS) * SCALE * filterIntensity;
        percent = percent * percent;
        uv = CENTER + toCenter * percent;
    }
    gl_FragColor = texture2D(sTexture, uv);
}
"""
    }
}
