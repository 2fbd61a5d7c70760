/*
 * Draws an image decoded from a file as a textured quad, placed by an MVP matrix the caller passes
 * in, so it can follow the same transform as the preview quad. setup must run with the GL context
 * current: it compiles the shaders, uploads the vertex buffer, decodes and uploads the image, and
 * resolves the shader handles. draw then binds everything, draws one triangle strip and restores
 * the touched state. release deletes every GL object and resets the fields, after which setup can
 * be called again.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20

import com.mivolix.mitania.helpers.loadGLTexture

class PipShapeRenderer(private val shapePath: String) {

    companion object {
        private const val VERTICES_DATA_POS_SIZE = 3 // x, y and z

        private const val VERTICES_DATA_UV_SIZE = 2 // u and v

        private const val FLOAT_SIZE_BYTES = 4

        /**
         * Five floats per vertex at 4 bytes each gives a 20-byte stride.
         */
        private const val VERTICES_DATA_STRIDE_BYTES = (VERTICES_DATA_POS_SIZE
                + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES

        private const val VERTICES_DATA_POS_OFFSET = 0 * FLOAT_SIZE_BYTES

        /**
         * UV data starts after the three position floats, at byte 12.
         */
        private const val VERTICES_DATA_UV_OFFSET = (VERTICES_DATA_POS_OFFSET
                + VERTICES_DATA_POS_SIZE * FLOAT_SIZE_BYTES)

        private const val FRAGMENT_SHADER = """
                    #extension GL_OES_EGL_image_external : require
                    precision mediump float;
                    uniform sampler2D pipShapeTexture;
                    varying highp vec2 vTextureCoord;
                    void main() {
                    gl_FragColor = texture2D(pipShapeTexture, vTextureCoord);
                    }
                    """

        /**
         * V is 0 on the top edge, the reverse of the preview renderer's quad, so an image uploaded
         * top row first appears upright.
         */
        private val VERTICES_DATA = floatArrayOf(  // X, Y, Z, U, V
                -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
                1.0f, -1.0f, 0.0f, 1.0f, 1.0f
        )

        private const val VERTEX_SHADER = """uniform mat4 uMVPMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying highp vec2 vTextureCoord;
void main() {
gl_Position = uMVPMatrix * aPosition;
vTextureCoord = aTextureCoord.xy;
}
"""
    }


    private val vertexShaderSource: String = VERTEX_SHADER
    private val fragmentShaderSource: String = FRAGMENT_SHADER
    private var vertexShader = 0
    private var fragmentShader = 0
    private var program = 0
    private var vertexBufferName = 0
    /**
     * A value of -1 means no texture is loaded; draw and release both check for it.
     */
    private var pipShapeTextureId: Int = -1
    private val handleMap = HashMap<String, Int>()
    var width = 1
    var height = 1

    /**
     * Looks the name up first as an attribute and then as a uniform, caching the result. A name
     * the linked program does not expose throws instead of returning -1.
     */
    private fun getHandle(name: String): Int {
        val value = handleMap[name]
        if (value != null) {
            return value
        }

        var location = GLES20.glGetAttribLocation(program, name)

        if (location == -1) {
            location = GLES20.glGetUniformLocation(program, name)
        }

        if (location == -1) {
            throw IllegalStateException("Could not get attrib or uniform location for $name")
        }
        handleMap[name] = location
        return location
    }

    private fun loadTexture() {
        // BitmapFactory.decodeFile returns null for a missing or undecodable file. The texture id
        // then stays -1, and draw does nothing.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(shapePath)
        if (bitmap != null) {
            pipShapeTextureId = loadGLTexture(bitmap, true)
        }
    }

    private fun useProgram() {
        GLES20.glUseProgram(program)
    }

    fun draw(mvpMatrix: FloatArray) {
        // With no shape image there is nothing to draw, so GL state is left untouched.
        if (pipShapeTextureId == -1) return
        useProgram()

        // We must enable blending to render the preview video correctly.
        // Need to check what changes these blend function make.
        GLES20.glEnable(GLES20.GL_BLEND)
        // Source colour is added unscaled and the destination is scaled by one minus source alpha,
        // which suits premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Set the ModelViewProjection matrix in the shader.
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1,
                false, mvpMatrix, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName)
        with(getHandle("aPosition")) {
            GLES20.glEnableVertexAttribArray(this)
            GLES20.glVertexAttribPointer(
                    this, VERTICES_DATA_POS_SIZE, GLES20.GL_FLOAT, false,
                    VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_POS_OFFSET)
        }
        with(getHandle("aTextureCoord")) {
            GLES20.glEnableVertexAttribArray(this)
            GLES20.glVertexAttribPointer(this, VERTICES_DATA_UV_SIZE, GLES20.GL_FLOAT,
                    false, VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET)
        }
        // Unit 1 is used, and the sampler uniform below must name that same unit; the preview
        // renderer samples unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pipShapeTextureId)
        GLES20.glUniform1i(getHandle("pipShapeTexture"), 1)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Attributes, buffer, texture and blending are reset, so later draws with other programs
        // start from a known state.
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    fun release() {
        GLES20.glDeleteProgram(program)
        program = 0
        GLES20.glDeleteShader(vertexShader)
        vertexShader = 0
        GLES20.glDeleteShader(fragmentShader)
        fragmentShader = 0
        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferName), 0)
        vertexBufferName = 0
        // Only a texture that was actually created is deleted. Zeroing the other names makes a
        // repeated release pass 0, which GL ignores.
        if (pipShapeTextureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(pipShapeTextureId), 0)
            pipShapeTextureId = -1
        }
        // Cached locations belong to the deleted program and would be stale after the next setup.
        handleMap.clear()
    }

    // Must be called only when corresponding GL context is available.
    fun setup(width: Int, height: Int) {
        // Unlike PipPreviewRenderer.setup, this does not release first. Call release before
        // setting up again so the old objects are deleted.
        this.width = width
        this.height = height
        vertexShader = EglUtil.loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER)
        fragmentShader = EglUtil.loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER)
        program = EglUtil.createProgram(vertexShader, fragmentShader)
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA)
        loadTexture()
        // Handles are resolved here so that a missing shader variable throws during setup rather
        // than midway through a draw.
        getHandle("aPosition")
        getHandle("aTextureCoord")
        getHandle("pipShapeTexture")
        getHandle("uMVPMatrix")
    }

}
