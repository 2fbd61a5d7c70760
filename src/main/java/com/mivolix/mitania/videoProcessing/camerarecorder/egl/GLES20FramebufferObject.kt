package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.opengl.GLES20

/**
 * An offscreen render target: a framebuffer with an RGBA colour texture and a depth buffer.
 * setup() (re)allocates it for a size, enable() binds it for drawing, texName is the texture the
 * next pass samples.
 */
class GLES20FramebufferObject {
    var width = 0
        private set
    var height = 0
        private set
    private var framebufferName = 0
    private var renderbufferName = 0
    var texName = 0
        private set

    fun setup(width: Int, height: Int) {
        val args = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, args, 0)
        if (args[0] in 1 until width || args[0] in 1 until height) {
            throw IllegalArgumentException("GL_MAX_TEXTURE_SIZE ${args[0]}")
        }
        GLES20.glGetIntegerv(GLES20.GL_MAX_RENDERBUFFER_SIZE, args, 0)
        if (args[0] in 1 until width || args[0] in 1 until height) {
            throw IllegalArgumentException("GL_MAX_RENDERBUFFER_SIZE ${args[0]}")
        }
        release()
        this.width = width
        this.height = height

        GLES20.glGenFramebuffers(1, args, 0)
        framebufferName = args[0]
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName)

        GLES20.glGenRenderbuffers(1, args, 0)
        renderbufferName = args[0]
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, renderbufferName)
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height)
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, renderbufferName)

        GLES20.glGenTextures(1, args, 0)
        texName = args[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texName)
        EglUtil.setupSampler(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR, GLES20.GL_NEAREST)
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texName, 0)

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    fun release() {
        GLES20.glDeleteTextures(1, intArrayOf(texName), 0)
        texName = 0
        GLES20.glDeleteRenderbuffers(1, intArrayOf(renderbufferName), 0)
        renderbufferName = 0
        GLES20.glDeleteFramebuffers(1, intArrayOf(framebufferName), 0)
        framebufferName = 0
    }

    fun enable() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferName)
    }
}
