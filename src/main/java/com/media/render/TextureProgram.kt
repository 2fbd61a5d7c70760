/*
 * Draws an image asset, loaded from filePath into a GL texture, onto a quad placed by a
 * caller-supplied MVP matrix. init compiles the shaders, builds the vertex buffer, uploads the
 * bitmap and looks up shader locations, and must run with a current GL context before draw.
 * release deletes the same objects so init can run again. draw blends premultiplied alpha and, on
 * return, leaves blending disabled and no buffer or texture bound.
 */
package com.media.render

import android.opengl.GLES20
import com.zalreren.GlHelper
import com.nexus.math.AppUtils
import com.nexus.math.createTextureFromBitmap

class TextureProgram(
    val filePath: String
) {

    private var programId = 0

    private val vertexShaderSource =
        """
        precision mediump float;
        precision mediump int;
        uniform mat4 uMVPMatrix;
        attribute vec4 aPosition;
        attribute vec4 aTextureCoord;
        varying highp vec2 vTextureCoord;
        void main() {
        gl_Position = uMVPMatrix * aPosition;
        vTextureCoord = aTextureCoord.xy;
        }
        """.trimIndent() + "\n"

    private val fragmentShaderSource = """ precision mediump float;
                    precision mediump int;
                    uniform sampler2D texture;
                    varying highp vec2 vTextureCoord;
                    void main() {
                    gl_FragColor = texture2D(texture, vTextureCoord);
                    }
                    """

    private var vertexShaderId = 0
    private var fragmentShaderId = 0
    private var vertexBufferId = 0

    private val locationCache = HashMap<String, Int>()

    /**
     * -1 means no texture is loaded; loadTexture sets it and release resets it.
     */
    var textureId = -1
    var width = 1
    var height = 1

    companion object {
        /**
         * Four vertices of five floats (x, y, z, u, v) in triangle-strip order; v runs 0 at the
         * top to 1 at the bottom, paired with the vertically flipped upload in loadTexture.
         */
        val quadVertices = floatArrayOf(
            -1f, 1f, 0f, 0f, 0f,
            1f, 1f, 0f, 1f, 0f,
            -1f, -1f, 0f, 0f, 1f,
            1f, -1f, 0f, 1f, 1f
        )
    }

    /**
     * mvpMatrix goes straight to uMVPMatrix, so the caller decides placement; an identity matrix
     * fills the viewport.
     */
    fun draw(mvpMatrix: FloatArray) {
        useProgram()
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        val mvpMatrixHandle = getLocation("uMVPMatrix")
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferId)

        GLES20.glEnableVertexAttribArray(getLocation("aPosition"))
        // Each vertex is 20 bytes; position reads three floats from offset 0, texture coordinates
        // two floats from byte 12.
        GLES20.glVertexAttribPointer(
            getLocation("aPosition"),
            3,
            GLES20.GL_FLOAT,
            false,
            5 * 4,
            0
        )
        GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"))
        GLES20.glVertexAttribPointer(
            getLocation("aTextureCoord"),
            2,
            GLES20.GL_FLOAT,
            false,
            5 * 4,
            3 * 4
        )

        // Texture unit 1 is used, and the texture sampler is set to 1 to match.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(getLocation("texture"), 1)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
        GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /**
     * Tries the cache, then an attribute, then a uniform; a name found as neither is cached and
     * returned as -1. Cached values belong to the current programId, so release clears them.
     */
    fun getLocation(name: String): Int {
        locationCache[name]?.let { return it }
        var loc = GLES20.glGetAttribLocation(programId, name)
        if (loc == -1) loc = GLES20.glGetUniformLocation(programId, name)
        locationCache[name] = loc
        return loc
    }

    /**
     * Needs a current GL context; the bitmap is uploaded flipped vertically.
     */
    fun loadTexture() {
        textureId = createTextureFromBitmap(
            AppUtils.loadAssetBitmap(filePath),
            flipVertically = true
        )
    }

    /**
     * Deletes texture, program, both shaders and the vertex buffer and resets their ids, so a
     * later init starts from scratch.
     */
    fun release() {
        GlHelper.deleteTexture(textureId)
        textureId = -1

        GLES20.glDeleteProgram(programId)
        programId = 0

        GLES20.glDeleteShader(vertexShaderId)
        vertexShaderId = 0

        GLES20.glDeleteShader(fragmentShaderId)
        fragmentShaderId = 0

        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferId), 0)
        vertexBufferId = 0
        locationCache.clear()
    }

    fun init(width: Int, height: Int) {
        this.width = width
        this.height = height

        // Both shader ids must exist before createProgram links them, hence this order.
        vertexShaderId = GlHelper.compileShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER)
        fragmentShaderId = GlHelper.compileShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER)
        programId = GlHelper.createProgram(vertexShaderId, fragmentShaderId, vertexShaderSource, fragmentShaderSource)

        vertexBufferId = GlHelper.createVertexBufferFromArray(quadVertices)

        loadTexture()

        // Looks up all four names once so the cache is filled before the first draw.
        getLocation("aPosition")
        getLocation("aTextureCoord")
        getLocation("texture")
        getLocation("uMVPMatrix")
    }

    fun useProgram() {
        GLES20.glUseProgram(programId)
    }
}
