/*
 * Decodes a mask image from a file path and draws it as a quad that rewrites only the alpha
 * channel under it, leaving the colour values there unchanged. setup compiles and links the
 * shaders, uploads the vertex buffer, decodes and uploads the mask, and resolves all four
 * locations, so a missing one throws during setup. If the file cannot be decoded, the texture id
 * stays -1 and draw does nothing. release deletes the GL objects, deletes the texture only if one
 * was created, and recycles the kept bitmap.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import com.mivolix.mitania.helpers.loadGLTexture

internal class PipMaskRenderer constructor(private val maskPath: String) {
    var width = 1
    var height = 1
    /**
     * -1 means no mask texture exists; draw and release both check for this value.
     */
    private var pipMaskTextureId: Int = -1
    private var vertexShader: Int = 0
    private var fragmentShader: Int = 0
    private var program: Int = 0
    private var vertexBufferName: Int = 0

    /**
     * Stays null when decoding fails; otherwise it holds the decoded mask until release recycles
     * it.
     */
    var bitmap: Bitmap? = null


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
            "\n" +
                    "                    #extension GL_OES_EGL_image_external : require\n" +
                    "                    precision mediump float;\n" +
                    "                    uniform sampler2D pipShapeTexture;\n" +
                    "                    varying highp vec2 vTextureCoord;\n" +
                    "                    void main() {\n" +
                    "                    gl_FragColor = texture2D(pipShapeTexture, vTextureCoord);\n" +
                    "                    }\n" +
                    "                    "

    private val handleMap = HashMap<String, Int>()

    /**
     * Throws when the name is neither an attribute nor a uniform of the linked program; setup
     * calls this for every name, so a failure shows up there.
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
        if (value == -1) {
            throw IllegalStateException("Could not get attrib or uniform location for $name");
        }
        handleMap[name] = value;
        return value
    }


    private fun loadTexture() {
        // BitmapFactory.decodeFile returns null for a missing or undecodable file; the texture is
        // then never created.
        val bitmap = BitmapFactory.decodeFile(maskPath)
        if (bitmap != null) {
            this.bitmap = bitmap
            pipMaskTextureId = loadGLTexture(bitmap, false)
        }
    }

    private fun useProgram() {
        GLES20.glUseProgram(program);
    }

    fun draw(mvpMatrix: FloatArray) {

        // A failed decode makes every draw a no-op; there is no error.
        if(pipMaskTextureId==-1)
            return
        useProgram()
        GLES20.glEnable(GLES20.GL_BLEND)
        // With separate factors, RGB becomes src × 0 + dst × 1, so the colour stays unchanged.
        // Alpha becomes srcAlpha × srcAlpha + dst × 0, so mask alpha 0.5 writes 0.25, alpha 1
        // writes 1, and alpha 0 clears the pixel's alpha.
        GLES20.glBlendFuncSeparate(GLES20.GL_ZERO, GLES20.GL_ONE, GLES20.GL_SRC_COLOR, GLES20.GL_ZERO)
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0);

        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        GLES20.glVertexAttribPointer(
                getHandle("aPosition"), 3, GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_POS_OFFSET);

        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(
                getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET);

        // The texture is bound to unit 1, which matches the value given to the sampler uniform.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pipMaskTextureId);
        GLES20.glUniform1i(getHandle("pipShapeTexture"), 1);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Done-- disable vertex arrays, unbind buffer and texture.
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Blending is turned off again so the separate blend factors do not affect later draws.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    fun release() {
        GLES20.glDeleteProgram(program);
        program = 0;

        GLES20.glDeleteShader(vertexShader);
        vertexShader = 0;

        GLES20.glDeleteShader(fragmentShader);
        fragmentShader = 0;

        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferName), 0);
        vertexBufferName = 0;

        // Deletes the texture only when one was created, so a failed decode deletes nothing.
        if (pipMaskTextureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(pipMaskTextureId), 0)
            pipMaskTextureId = -1
        }

        handleMap.clear();
        // The field is not cleared, so after release it refers to a recycled bitmap.
        bitmap?.recycle()

    }

    /**
     * The program must be linked before the locations are looked up; loadTexture may leave no
     * texture, and draw checks for that case.
     */
    fun setup(width: Int, height: Int) {
        this.width = width
        this.height = height
        vertexShader = EglUtil.loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = EglUtil.loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        program = EglUtil.createProgram(vertexShader, fragmentShader);
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA);
        loadTexture()

        getHandle("aPosition");
        getHandle("aTextureCoord");
        getHandle("pipShapeTexture");
        getHandle("uMVPMatrix");
    }

    companion object {
        private const val FLOAT_SIZE_BYTES = 4;
        private const val VERTICES_DATA_POS_SIZE = 3;
        private const val VERTICES_DATA_UV_SIZE = 2;
        /**
         * (3 + 2) floats × 4 bytes = a 20-byte stride; UV data starts 12 bytes into each vertex.
         */
        private const val VERTICES_DATA_STRIDE_BYTES =
                (VERTICES_DATA_POS_SIZE + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_POS_OFFSET = 0 * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_UV_OFFSET = VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE * FLOAT_SIZE_BYTES;

        /**
         * Full-range quad in strip order top-left, top-right, bottom-left, bottom-right; V runs
         * from 0 at the top to 1 at the bottom.
         */
        private val VERTICES_DATA = floatArrayOf(
// X, Y, Z, U, V
                -1.0f, 1.0f, 0.0f, 0f, 0f,
                1.0f, 1.0f, 0.0f, 1f, 0f,
                -1.0f, -1.0f, 0.0f, 0f, 1f,
                1.0f, -1.0f, 0.0f, 1f, 1f)
    }

}
