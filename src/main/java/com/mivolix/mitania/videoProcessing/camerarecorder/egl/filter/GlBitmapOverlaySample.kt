/*
 * Lays a bitmap over the frame's top-left corner through a second texture. setup() uploads the
 * bitmap once into overlayTexture. Each draw binds it to texture unit 3 and passes the corner
 * size. release() deletes it, so after release() the next setup() uploads it again.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter

import android.graphics.Bitmap
import android.opengl.GLES20
import com.nexus.math.createTextureFromBitmap
import com.zalreren.GlHelper

/**
 * Draws the bitmap over the frame in a square in the top-left corner (a quarter of the width, kept
 * square by the frame's aspect), blended by the bitmap's alpha. The bitmap is uploaded in setup().
 */
class GlBitmapOverlaySample(private val overlay: Bitmap?) :
    GlFilter(GlFilter.DEFAULT_VERTEX_SHADER, FRAGMENT_SHADER, false) {

    /**
     * -1 until setup() uploads the bitmap; repeated setup() calls reuse the same texture.
     */
    private var overlayTexture = -1

    override fun setup() {
        super.setup()
        // Looks up both uniforms once the program exists.
        getHandle("overlayTexture")
        getHandle("overlaySize")
        if (overlayTexture == -1) {
            overlayTexture = createTextureFromBitmap(overlay, false)
        }
    }

    /**
     * For 1080x1920, aspect 0.5625 makes the size (0.25, 0.140625), which is 270 pixels both ways,
     * a square. Unit 3 keeps the frame's texture on unit 0, and unit 0 is made active again
     * afterwards for the binds that follow.
     */
    override fun onDraw() {
        val size = 0.25f
        val aspect = if (height > 0) width.toFloat() / height else 1f
        GLES20.glActiveTexture(GLES20.GL_TEXTURE3)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture)
        GLES20.glUniform1i(getHandle("overlayTexture"), 3)
        GLES20.glUniform2f(getHandle("overlaySize"), size, size * aspect)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    }

    override fun release() {
        super.release()
        if (overlayTexture != -1) {
            GlHelper.deleteTexture(overlayTexture)
            overlayTexture = -1
        }
    }

    companion object {
        /**
         * Y is measured from the top (1 - v), so uv starts at the top-left corner. Texture
         * coordinates are not negative, so only the upper bound needs a test. The frame's own
         * alpha is kept.
         */
        private const val FRAGMENT_SHADER = """precision mediump float;
varying highp vec2 vTextureCoord;
uniform lowp sampler2D sTexture;
uniform lowp sampler2D overlayTexture;
uniform vec2 overlaySize;
void main() {
    vec4 color = texture2D(sTexture, vTextureCoord);
    vec2 uv = vec2(vTextureCoord.x / overlaySize.x, (1.0 - vTextureCoord.y) / overlaySize.y);
    if (uv.x <= 1.0 && uv.y <= 1.0) {
        vec4 over = texture2D(overlayTexture, uv);
        color = vec4(mix(color.rgb, over.rgb, over.a), color.a);
    }
    gl_FragColor = color;
}
"""
    }
}
