/*
 * Draws an image file as a GL texture through a GlPreviewRenderer, using the default vertex shader
 * and a titan fragment shader. The texture is uploaded in initGl after the base setup, so
 * getTexture depends on initGl having run first.
 */
package com.bratedex

import android.graphics.BitmapFactory
import com.camera.filter.GlPreviewRenderer
import com.nexus.math.AppUtils
import com.nexus.math.EffectType
import com.nexus.math.createTextureFromBitmap
import com.mivolix.mitania.helpers.ShaderRetriever

class FileTextureShader(private val filePath: String) :
    GlPreviewRenderer(
        ShaderRetriever.getShaderString(EffectType.default_vertex),
        AppUtils.loadShaderSource("shaders/titan/titan_fragment.glsl"),
        true) {

    /**
     * Holds 0 until loadTexture stores the id created from the bitmap.
     */
    private var texture: Int = 0


    override val quadVertices: FloatArray
        get() = vertices
    override fun initGl() {
        super.initGl()
        loadTexture()
    }


    fun getTexture(): Int {
        // Draws one frame with the loaded texture and returns whatever the base drawFrame returns.
        return super.drawFrame(texture)
    }

    private fun loadTexture() {
       // A transparent 720x1280 bitmap takes the place of the image when decoding returns null or
       // throws, so a texture is always created.
       var bitmap = try {
           BitmapFactory.decodeFile(filePath) ?: createTransparentBitmap(720, 1280)
       } catch (e: Exception) {
            createTransparentBitmap(720, 1280)
       }
        texture = createTextureFromBitmap(bitmap, true)
    }

    /**
     * Each row is X, Y, Z, U, V. The row at the top edge (y = 1) has V = 0, and the row at the
     * bottom edge (y = -1) has V = 1.
     */
    private val vertices = floatArrayOf(
        // positions (XYZ)   // texture coords (UV)
        -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,  // top left
        1.0f, 1.0f, 0.0f, 1.0f, 0.0f,  // top right
        -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,  // bottom left
        1.0f, -1.0f, 0.0f, 1.0f, 1.0f
    )



}
