package com.dorderio

import android.graphics.Bitmap
import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.createTextureFromBitmap
import com.nexus.math.uploadBitmap

/**
 * Draws each morph frame (a bitmap) full screen onto the current surface (FaceFilterPipeline).
 * The first bitmap creates the texture; later ones are uploaded into it. V runs from 0 at the top,
 * matching the row order of a bitmap upload, as in FileTextureShader.
 */
class DordeRioFilter : GlPreviewRenderer() {

    private var texture: Int = 0

    override val quadVertices: FloatArray
        get() = vertices

    private val vertices = floatArrayOf(
        // X, Y, Z, U, V
        -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
        1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
        -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
        1.0f, -1.0f, 0.0f, 1.0f, 1.0f
    )

    fun drawBitmap(bitmap: Bitmap) {
        if (texture <= 0) {
            texture = createTextureFromBitmap(bitmap)
        } else {
            bitmap.uploadBitmap(texture, false)
        }
        drawFrame(texture)
    }

    override fun releaseGl() {
        super.releaseGl()
        if (texture > 0) {
            GLES20.glDeleteTextures(1, intArrayOf(texture), 0)
            texture = 0
        }
    }
}
