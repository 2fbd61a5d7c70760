package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import com.nexus.math.createTextureFromBitmap
import com.zalreren.GlHelper

/**
 * Colour grading through a lookup table image: 8x8 tiles of 64x64 (512x512), blue picks the tile
 * and red/green the texel inside it, with the two nearest blue tiles blended. The table is
 * uploaded in setup() and kept; filterIntensity mixes with the original.
 */
class GlLookUpTableFilter(private val lutBitmap: Bitmap?) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    private var lutTexture = -1

    override fun setup() {
        super.setup()
        getHandle("lutTexture")
        getHandle("filterIntensity")
        if (lutTexture == -1) {
            lutTexture = createTextureFromBitmap(lutBitmap, false)
        }
    }

    override fun onDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture)
        GLES20.glUniform1i(getHandle("lutTexture"), 3)
        GLES20.glUniform1f(getHandle("filterIntensity"), filterIntensity)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }

    override fun release() {
        super.release()
        if (lutTexture != -1) {
            GlHelper.deleteTexture(lutTexture)
            lutTexture = -1
        }
    }

    companion object {
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform lowp sampler2D lutTexture;
uniform float filterIntensity;
vec2 tileCoord(float tile, vec3 color) {
    float row = floor(tile / 8.0);
    float column = tile - row * 8.0;
    return vec2((column * 64.0 + 0.5 + color.r * 63.0) / 512.0, (row * 64.0 + 0.5 + color.g * 63.0) / 512.0);
}
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    float blue = color.b * 63.0;
    float low = floor(blue);
    float high = min(low + 1.0, 63.0);
    vec3 graded = mix(texture2D(lutTexture, tileCoord(low, color.rgb)).rgb,
                      texture2D(lutTexture, tileCoord(high, color.rgb)).rgb, blue - low);
    gl_FragColor = vec4(mix(color.rgb, graded, filterIntensity), color.a);
}
"""
    }
}
