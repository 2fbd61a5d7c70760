/*
 * Supplies an image file as an extra texture for a full-view shader. Initialization decodes the
 * file, flips it vertically and uploads it, and each draw binds it to texture unit 1 as the
 * overlayTexture sampler.
 */
package com.bratedex

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.AppUtils
import com.nexus.math.EffectType
import com.utils.createTextureFromBitmap
import com.utils.flipVertical
import com.mivolix.mitania.helpers.ShaderRetriever

class TitanOverlayFilter(val filePath: String) :
    GlPreviewRenderer(
        vertexShader = ShaderRetriever.instance.getShaderString(EffectType.default_vertex),
        fragmentShader = AppUtils.loadShaderSource("shaders/titan/titan_overlay_fragment.glsl"),
        mFitFullView = true
    ) {

    var overlayTextureId: Int = 0

    override fun initGl() {
        super.initGl()
        // Runs after super.initGl(), so the base setup is finished before the overlay texture is
        // uploaded.
        loadBitmap()
    }

    fun loadBitmap() {
        // A null result from decodeFile fails the non-null Bitmap declaration and is caught here
        // like a decode exception, falling back the same way.
        val flippedBitmap: Bitmap = try {
            // Decode the image and flip it vertically
            val rawBitmap: Bitmap = BitmapFactory.decodeFile(filePath)
            flipVertical(rawBitmap)
        } catch (e: Exception) {
            // Fallback if the file cannot be decoded
            createTransparentBitmap(720, 1280)
        }

        // Create OpenGL Texture
        overlayTextureId = createTextureFromBitmap(flippedBitmap, true)
    }

    override fun onPreDraw() {
        super.onPreDraw()

        // Bind the overlay texture to Texture Unit 1
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTextureId)
        GLES20.glUniform1i(getLocation("overlayTexture"), 1)
    }
}
