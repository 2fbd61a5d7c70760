/*
 * Holds GL ES 2.0 helpers shared by the renderers: vertex buffers, 2D textures from bitmaps,
 * shader compilation and program linking. A float array becomes a direct native-order FloatBuffer
 * and is then uploaded into a new VBO. Compile failures are logged and returned as 0, while
 * program creation or link failures throw ProgramFailure. Each call acts on the current GL
 * context, so each must run on the thread that owns it.
 */
package com.zalreren

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import com.logging.Logger
import com.mivolix.mitania.models.ProgramFailure
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

internal object GlHelper {
    /**
     * Returns a new buffer handle each time; nothing here deletes the earlier buffers.
     */
    fun createVertexBufferFromArray(data: FloatArray): Int {
        return GlHelper.createVertexBuffer(GlHelper.toFloatBuffer(data))
    }

    fun createVertexBuffer(vertices: FloatBuffer): Int {
        val handle = IntArray(1)
        GLES20.glGenBuffers(1, handle, 0)
        GlHelper.uploadVertexData(handle[0], vertices)
        return handle[0]
    }

    fun uploadVertexData(vbo: Int, vertices: FloatBuffer) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo)
        // The size is passed in bytes, four per float, and the buffer is unbound afterwards so
        // later attribute setup does not pick it up by accident.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.capacity() * 4, vertices, GLES20.GL_STATIC_DRAW)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    /**
     * A handle of −1 makes a new texture with linear filtering and edge clamping and a full
     * upload. Any other handle is rebound and overwritten in place, so the bitmap must fit that
     * texture's existing size. Returns the handle in use.
     */
    @JvmStatic
    fun loadTexture(img: Bitmap, texHandle: Int, recycle: Boolean): Int {
        val textures = IntArray(1)
        if (texHandle == -1) {
            GLES20.glGenTextures(1, textures, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, img, 0)
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texHandle)
            GLUtils.texSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, img)
            textures[0] = texHandle
        }
        // The bitmap is recycled only after the upload, and only when the caller asks; after that
        // it must not be used.
        if (recycle) img.recycle()
        return textures[0]
    }

    fun deleteTexture(textureId: Int) {
        val textures = IntArray(1)
        textures[0] = textureId
        GLES20.glDeleteTextures(1, textures ,0)
    }

    /**
     * texThandle goes in as the target argument of glTexParameter, so it must be a target such as
     * GL_TEXTURE_2D, and the settings apply to whichever texture is bound to it.
     */
    @JvmStatic
    fun setTextureParameters(texThandle: Int, magFilter: Int, minFilter: Int) {
        GLES20.glTexParameterf(texThandle, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.toFloat())
        GLES20.glTexParameterf(texThandle, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.toFloat())
        GLES20.glTexParameteri(texThandle, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(texThandle, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    fun compileShader(shader: String, shaderType: Int): Int {
        val shaderName = GLES20.glCreateShader(shaderType)
        GLES20.glShaderSource(shaderName, shader)
        GLES20.glCompileShader(shaderName)
        val compiled = IntArray(1)
        GLES20.glGetShaderiv(shaderName, GLES20.GL_COMPILE_STATUS, compiled, 0)
        // On failure the info log is written out and the shader deleted, so 0 is the only failure
        // signal and callers must check for it.
        if (compiled[0] == 0) {
            Logger.instance.log(
                "Compilation %s",
                GLES20.glGetShaderInfoLog(shaderName)
            )
            GLES20.glDeleteShader(shaderName)
            return 0
        }

        return shaderName
    }

    /**
     * The shader source strings serve only to build the error messages; the shaders themselves
     * must already be compiled.
     */
    fun createProgram(vertexShaderId: Int, fragmentShaderId: Int, vertexShaderString: String, fragmentShaderString: String): Int {
        val programId = GLES20.glCreateProgram()
        if (programId == 0) {
            throw ProgramFailure("Could not create program $vertexShaderString $fragmentShaderString")
        }
        GLES20.glAttachShader(programId, vertexShaderId)
        GLES20.glAttachShader(programId, fragmentShaderId)
        GLES20.glLinkProgram(programId)

        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0)
        // A program that fails to link is deleted before the throw, so no half-made handle is left
        // behind.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            GLES20.glDeleteProgram(programId)
            throw ProgramFailure("Could not link program $vertexShaderString $fragmentShaderString")
        }
        return programId
    }

    fun toFloatBuffer(data: FloatArray): FloatBuffer {
        val buffer = ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        // Moving the position back to 0 lets glBufferData read from the first float; left at the
        // end, it would read nothing.
        buffer.put(data).position(0)
        return buffer
    }
}
