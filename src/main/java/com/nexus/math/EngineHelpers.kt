package com.nexus.math

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import android.opengl.GLUtils
import com.mivolix.mitania.helpers.ShaderRetriever
import com.mivolix.mitania.models.responseModels.EffectBlendMode
import java.io.File
import java.io.IOException

/**
 * Uploads the bitmap into a new 2D texture (clamped, with the given filters) and returns its id;
 * -1 for a null or recycled bitmap. With recycle the bitmap is recycled after the upload; with
 * flipVertically its rows are uploaded bottom-up (for quads whose V runs the other way).
 */
fun createTextureFromBitmap(
    bitmap: Bitmap?,
    recycle: Boolean = false,
    minFilter: Int = GLES20.GL_LINEAR,
    magFilter: Int = GLES20.GL_LINEAR,
    flipVertically: Boolean = false
): Int {
    if (bitmap == null || bitmap.isRecycled) return -1
    if (flipVertically) {
        val flip = Matrix().apply { postScale(1f, -1f) }
        val flipped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, flip, false)
        if (recycle && flipped !== bitmap) bitmap.recycle()
        return createTextureFromBitmap(flipped, true, minFilter, magFilter)
    }
    val ids = IntArray(1)
    GLES20.glGenTextures(1, ids, 0)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, magFilter)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    if (recycle) bitmap.recycle()
    return ids[0]
}

/**
 * The fragment shader that blends the effect texture in the given mode.
 */
fun buildBlendShader(mode: EffectBlendMode): String = ShaderRetriever.getShaderString(mode.shader)

/**
 * The whole file at this path, or null when it cannot be read.
 */
fun String.readFileBytes(): ByteArray? = try {
    File(this).readBytes()
} catch (e: IOException) {
    null
}

/**
 * Uploads the bitmap into an existing 2D texture; a null or recycled bitmap leaves the texture as
 * it is. With recycle the bitmap is recycled after the upload.
 */
fun Bitmap?.uploadBitmap(textureId: Int, recycle: Boolean) {
    if (this == null || isRecycled) return
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, this, 0)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    if (recycle) recycle()
}
