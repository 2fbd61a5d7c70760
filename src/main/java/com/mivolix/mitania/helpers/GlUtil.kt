/*
 * Creates OpenGL ES textures on a thread with a current GL context: an external OES texture with a
 * chosen wrap mode, and a mipmapped 2D texture uploaded from a bitmap. Both return the new texture
 * id and leave no texture bound; loadGLTexture returns 0 when it cannot produce one.
 */
package com.mivolix.mitania.helpers

import android.graphics.Bitmap
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20.*
import android.opengl.GLUtils

fun createOESTexture(wrap: Int = GL_CLAMP_TO_EDGE): Int {
    val texId = IntArray(1).let {
        glGenTextures(1, it, 0)
        it[0]
    }
    glBindTexture(GL_TEXTURE_EXTERNAL_OES, texId)
    glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
    glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_NEAREST)
    glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, wrap)
    glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, wrap)
    glBindTexture(GL_TEXTURE_EXTERNAL_OES, 0)

    return texId
}

fun loadGLTexture(
    bitmap: Bitmap?,
    recycle: Boolean
): Int {
    val texture = IntArray(1)
    glGenTextures(1, texture, 0)
    if (texture[0] == 0) {
        return 0
    }

    // The generated id is deleted before returning 0, so a null bitmap leaves no texture behind.
    if (bitmap == null) {
        glDeleteTextures(1, texture, 0)
        return 0
    }
    glBindTexture(GL_TEXTURE_2D, texture[0])
    glTexParameteri(
        GL_TEXTURE_2D,
        GL_TEXTURE_MIN_FILTER,
        GL_LINEAR_MIPMAP_LINEAR
    )
    glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR)
    glTexParameteri(
        GL_TEXTURE_2D,
        GL_TEXTURE_WRAP_S,
        GL_CLAMP_TO_EDGE
    )
    glTexParameteri(
        GL_TEXTURE_2D,
        GL_TEXTURE_WRAP_T,
        GL_CLAMP_TO_EDGE
    )
    GLUtils.texImage2D(GL_TEXTURE_2D, 0, GL_RGBA, bitmap, 0)
    // Needed because the min filter samples mipmaps; with only level 0 the texture would be
    // incomplete.
    glGenerateMipmap(GL_TEXTURE_2D)
    glBindTexture(GL_TEXTURE_2D, 0)
    // Recycling after upload works because texImage2D has already copied the pixels into GL.
    if (recycle) {
        bitmap.recycle()
    }
    return texture[0]
}
