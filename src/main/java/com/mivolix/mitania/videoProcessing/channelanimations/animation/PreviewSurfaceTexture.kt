/*
 * Owns the SurfaceTexture and Surface that a producer draws into, and forwards each
 * frame-available callback to a FrameSync. onSurfaceCreated must run on a thread with a current GL
 * context before the surface is used. After that, updateTexImage latches a frame only when the
 * FrameSync reports one, and release frees both surfaces.
 */
package com.mivolix.mitania.videoProcessing.channelanimations.animation

import android.graphics.SurfaceTexture
import android.graphics.SurfaceTexture.OnFrameAvailableListener
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface

class PreviewSurfaceTexture : OnFrameAvailableListener {
    /**
     * Stays identity until the first frame is latched.
     */
    var transformationMatrix: FloatArray = FloatArray(16)
        private set
    var textureId: Int = -1
        private set
    var surface: Surface? = null
        private set
    var surfaceTexture: SurfaceTexture? = null
        private set
    private var frameSync: FrameSync? = null

    init {
        Matrix.setIdentityM(transformationMatrix, 0)
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture) {
        frameSync?.onFrameAvailable()
    }

    fun onSurfaceCreated() {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        surfaceTexture = SurfaceTexture(textureId)
        surface = Surface(surfaceTexture)
        surfaceTexture?.setOnFrameAvailableListener(this)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textures, 0)
    }

    fun release() {
        surface?.release()
        surfaceTexture?.release()
        surface = null
        surfaceTexture = null
    }

    fun setFrameSync(frameSync: FrameSync) {
        this.frameSync = frameSync
    }

    fun updateTexImage() {
        // With no FrameSync set, no frame is ever latched.
        if (frameSync == null || !frameSync!!.isFrameUpdated) {
            return
        }
        surfaceTexture?.updateTexImage()
        // Read after latching because the matrix describes the frame just latched.
        surfaceTexture?.getTransformMatrix(transformationMatrix)
    }
}
