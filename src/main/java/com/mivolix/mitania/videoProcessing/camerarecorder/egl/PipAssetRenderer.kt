/*
 * Draws a bitmap loaded from an asset path as a textured quad, placed by a caller-supplied MVP
 * matrix and blended for premultiplied alpha. setup must run with a current GL context before any
 * draw. It compiles and links the shaders, uploads the interleaved vertex buffer and the texture,
 * and fills the location cache. Each draw binds that state, draws a four-vertex triangle strip,
 * and then unbinds the buffer and texture and turns blending off again. release deletes the GL
 * objects and clears the cache, so setup can build them again.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.opengl.GLES20
import com.mivolix.mitania.helpers.getBitmapFromAsset
import com.mivolix.mitania.helpers.loadGLTexture

internal class PipAssetRenderer constructor(val filePath: String) {
    var width = 1
    var height = 1
    /**
     * Stays -1 until setup loads the texture, and release sets it back to -1.
     */
    private var textureId: Int = -1
    private var vertexShader: Int = 0
    private var fragmentShader: Int = 0
    private var program: Int = 0
    private var vertexBufferName: Int = 0


    private val vertexShaderSource: String =
            "uniform mat4 uMVPMatrix;\n" +
                    "attribute vec4 aPosition;\n" +
                    "attribute vec4 aTextureCoord;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "void main() {\n" +
                    "gl_Position = uMVPMatrix * aPosition;\n" +
                    "vTextureCoord = aTextureCoord.xy;\n" +
                    "}\n"

    private val fragmentShaderSource: String =
            " precision mediump float;\n" +
                    "                    uniform sampler2D texture;\n" +
                    "                    varying highp vec2 vTextureCoord;\n" +
                    "                    void main() {\n" +
                    "                    gl_FragColor = texture2D(texture, vTextureCoord);\n" +
                    "                    }\n" +
                    "                    "

    /**
     * Caches attribute and uniform locations by name so draw does not query GL every frame; the
     * locations belong to the current program, so the cache must be cleared whenever that program
     * is deleted.
     */
    private val handleMap = HashMap<String, Int>()

    /**
     * Tries the name as an attribute first, then as a uniform; a name that is neither is cached as
     * -1 rather than rejected.
     */
    private fun getHandle(name: String): Int {
        var value = handleMap[name]
        if (value != null) {
            return value
        }

        value = GLES20.glGetAttribLocation(program, name);
        if (value == -1) {
            value = GLES20.glGetUniformLocation(program, name);
        }
        handleMap[name] = value;
        return value
    }


    private fun loadTexture() {
        textureId = loadGLTexture(getBitmapFromAsset(filePath), true)
    }

    private fun useProgram() {
        GLES20.glUseProgram(program);
    }

    fun draw(mvpMatrix: FloatArray) {
        useProgram()
      GLES20.glEnable(GLES20.GL_BLEND);
        // Source colour is added unscaled and the destination keeps (1 - source alpha) of itself,
        // e.g. a texel with alpha 0.25 leaves 75% of the underlying colour and adds its own colour
        // as stored.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0);

        // Both attributes read from this one buffer: five floats per vertex, so a 20-byte stride
        // with position at byte 0 and UV at byte 12.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        GLES20.glVertexAttribPointer(
                getHandle("aPosition"), 3, GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_POS_OFFSET);

        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(
                getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET);

        // The texture goes on unit 1, and the sampler uniform is set to 1 to match; the two must
        // change together.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glUniform1i(getHandle("texture"), 1);

        // Four strip vertices form two triangles that cover the whole quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Done-- disable vertex arrays, unbind buffer and texture.
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /**
     * Needs the same GL context that setup used; the names are zeroed afterwards so that no later
     * call refers to deleted objects.
     */
    fun release() {
        GLES20.glDeleteProgram(program);
        program = 0;

        GLES20.glDeleteShader(vertexShader);
        vertexShader = 0;

        GLES20.glDeleteShader(fragmentShader);
        fragmentShader = 0;

        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferName), 0);
        vertexBufferName = 0;

        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0);
        textureId = -1;

        handleMap.clear();

    }

    /**
     * Order matters: the program must be linked before the locations are looked up, and the vertex
     * buffer and texture must exist before draw binds them.
     */
    fun setup(width: Int, height: Int) {
        this.width = width
        this.height = height
        vertexShader = EglUtil.loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = EglUtil.loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        program = EglUtil.createProgram(vertexShader, fragmentShader);
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA);
        loadTexture()

        // Fills the cache now, so the first draw does no location queries.
        getHandle("aPosition");
        getHandle("aTextureCoord");
        getHandle("texture");
        getHandle("uMVPMatrix");
    }

    companion object {
        private const val FLOAT_SIZE_BYTES = 4;
        private const val VERTICES_DATA_POS_SIZE = 3;
        private const val VERTICES_DATA_UV_SIZE = 2;
        /**
         * (3 position + 2 UV floats) × 4 bytes = a 20-byte stride; the UV offset is 3 × 4 = 12
         * bytes.
         */
        private const val VERTICES_DATA_STRIDE_BYTES =
                (VERTICES_DATA_POS_SIZE + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_POS_OFFSET = 0 * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_UV_OFFSET = VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE * FLOAT_SIZE_BYTES;

        /**
         * Strip order is top-left, top-right, bottom-left, bottom-right over the full -1..1 range;
         * V is 0 on the top edge (Y = 1) and 1 on the bottom.
         */
        private val VERTICES_DATA = floatArrayOf(
// X, Y, Z, U, V
                -1.0f, 1.0f, 0.0f, 0f, 0f,
                1.0f, 1.0f, 0.0f, 1f, 0f,
                -1.0f, -1.0f, 0.0f, 0f, 1f,
                1.0f, -1.0f, 0.0f, 1f, 1f)
    }

}
