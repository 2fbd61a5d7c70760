/*
 * Creates an external OES texture and wraps it in a SurfaceTexture and a Surface, which producers
 * fetch through surface(). Each new frame is passed to the frame listener. The renderer then calls
 * updateTexImage on the GL thread and samples textureId() using transformMatrix(). release() frees
 * everything and resets the fields, so create() can run again.
 */
package com.zalreren.render

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.view.Surface

/**
 * An external OES texture with the SurfaceTexture and Surface that producers (decoders, the
 * camera) draw into. create() needs a current GL context.
 */
class SurfaceTextureHolder {
    /**
     * -1 means no texture exists; release deletes only when the id differs from it.
     */
    private var textureId = -1
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var frameListener: FrameListener? = null
    /**
     * Holds a 4x4 matrix in android.opengl.Matrix layout. It stays the identity until the first
     * updateTexImage.
     */
    private val transform = FloatArray(16)

    fun create() {
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        val texture = SurfaceTexture(textureId)
        // The listener is read on each callback, so setFrameListener may come after create().
        // While no listener is set, frame notices are dropped.
        texture.setOnFrameAvailableListener { frameListener?.onFrameAvailable() }
        surfaceTexture = texture
        surface = Surface(texture)
        android.opengl.Matrix.setIdentityM(transform, 0)
    }

    fun surface(): Surface? = surface

    fun surfaceTexture(): SurfaceTexture? = surfaceTexture

    fun textureId(): Int = textureId

    fun setFrameListener(listener: FrameListener) {
        frameListener = listener
    }

    /**
     * Latches the newest frame into the texture and reads its texture-coordinate transform.
     */
    fun updateTexImage() {
        surfaceTexture?.let {
            it.updateTexImage()
            it.getTransformMatrix(transform)
        }
    }

    /**
     * Returns the same array that the next updateTexImage overwrites.
     */
    fun transformMatrix(): FloatArray = transform

    fun release() {
        surface?.release()
        surfaceTexture?.release()
        if (textureId != -1) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        surface = null
        surfaceTexture = null
        textureId = -1
        frameListener = null
    }
}
