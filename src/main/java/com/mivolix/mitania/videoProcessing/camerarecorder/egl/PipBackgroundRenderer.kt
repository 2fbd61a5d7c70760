/*
 * Renders a view layout into a bitmap once during setup and draws it as a full-viewport textured
 * quad under an identity transform. setup compiles and links the shaders and uploads the vertex
 * buffer. It then builds the layout bitmap, uploads it as a texture and resolves all four shader
 * locations, so a missing name fails there and not mid-frame. draw only binds state and issues one
 * triangle strip; it does not enable blending itself. release deletes the GL objects and clears
 * the location cache.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.loadGLTexture

internal class PipBackgroundRenderer {
    var width = 1
    var height = 1
    /**
     * Stays -1 until setup uploads the layout bitmap, and release sets it back to -1.
     */
    private var pipBackgroundTextureId: Int = -1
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
            "\n" +
                    "                    #extension GL_OES_EGL_image_external : require\n" +
                    "                    precision mediump float;\n" +
                    "                    uniform sampler2D pipBackgroundTexture;\n" +
                    "                    varying highp vec2 vTextureCoord;\n" +
                    "                    void main() {\n" +
                    "                    gl_FragColor = texture2D(pipBackgroundTexture, vTextureCoord);\n" +
                    "                    }\n" +
                    "                    "

    /**
     * Caches shader locations by name for the current program; release clears it because the
     * locations are tied to the deleted program.
     */
    private val handleMap = HashMap<String, Int>()

    /**
     * Unlike a silent -1, a name found neither as an attribute nor as a uniform throws
     * IllegalStateException. GLSL linkers may drop uniforms that are declared but never used, so a
     * shader edit can make a lookup here throw.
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
        pipBackgroundTextureId = loadGLTexture(getBitmap(), true)
    }

    private fun useProgram() {
        GLES20.glUseProgram(program);
    }

    /**
     * Kept as identity, so the ±1 quad vertices fill the whole viewport.
     */
    private val mvpMatrix: FloatArray = FloatArray(16)

    init {
        Matrix.setIdentityM(mvpMatrix, 0);
    }

    fun draw() {
        useProgram()
        // Reset on every draw, so the quad always uses the identity transform whatever the array
        // held before.
        Matrix.setIdentityM(mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0);

        // The buffer holds interleaved X, Y, Z, U, V floats: position at byte 0 and UV at byte 12,
        // with a 20-byte stride.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName);
        GLES20.glEnableVertexAttribArray(getHandle("aPosition"));
        GLES20.glVertexAttribPointer(
                getHandle("aPosition"), 3, GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_POS_OFFSET);

        GLES20.glEnableVertexAttribArray(getHandle("aTextureCoord"));
        GLES20.glVertexAttribPointer(
                getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false,
                VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET);

        // The texture uses unit 1, and the sampler uniform is set to the same unit number.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, pipBackgroundTextureId);
        GLES20.glUniform1i(getHandle("pipBackgroundTexture"), 1);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Done-- disable vertex arrays, unbind buffer and texture.
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"));
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"));
        // Only the buffer and texture are unbound here, since this draw changes no blend state.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Needs the GL context that setup used; each name is reset after deletion so that no later
     * call refers to a deleted object.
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

        GLES20.glDeleteTextures(1, intArrayOf(pipBackgroundTextureId), 0);
        pipBackgroundTextureId = -1;

        handleMap.clear();

    }

    /**
     * The stored width and height are not used for the bitmap; getBitmap sizes it from the display
     * dimensions.
     */
    fun setup(width: Int, height: Int) {
        this.width = width
        this.height = height
        vertexShader = EglUtil.loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER);
        fragmentShader = EglUtil.loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER);
        program = EglUtil.createProgram(vertexShader, fragmentShader);
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA);
        loadTexture()

        // Resolves all four locations up front, so a failed lookup throws during setup.
        getHandle("aPosition");
        getHandle("aTextureCoord");
        getHandle("pipBackgroundTexture");
        getHandle("uMVPMatrix");
    }

    // Renders the background layout offscreen at screen width and a 9:16 aspect ratio.
    @SuppressLint("InflateParams")
    private fun getBitmap(): Bitmap {
        // The layout is inflated without a parent, so its size comes only from the exact measure
        // specs below.
        val pipLayout = View.inflate(RizzleApplication.instance, R.layout.layout_pip_render, null)

        // The background drawable is set before measuring and drawing, so it is part of the
        // captured bitmap.
        pipLayout.findViewById<View>(R.id.pip_parent).background = drawable(R.drawable.pip_background)
        val dim = SystemUtils.displayDimensions
        val wSpec = View.MeasureSpec.makeMeasureSpec(dim[0], View.MeasureSpec.EXACTLY)
        // Height is width × 16 / 9 truncated to an int: a 1080-pixel width gives 1920, and a
        // 1000-pixel width gives 1777.77, stored as 1777.
        val hSpec = View.MeasureSpec.makeMeasureSpec((dim[0] * 16f / 9).toInt(), View.MeasureSpec.EXACTLY)
        pipLayout.measure(wSpec, hSpec)
        // A view must be measured and laid out before draw, or its children have no size or
        // position to paint.
        pipLayout.layout(0, 0, pipLayout.measuredWidth, pipLayout.measuredHeight)
        // An ARGB_8888 bitmap takes 4 bytes per pixel; at 1080 × 1920 that is 8,294,400 bytes.
        val mainLayoutBitmap = Bitmap.createBitmap(pipLayout.measuredWidth, pipLayout.measuredHeight, Bitmap.Config.ARGB_8888)
        val mainLayoutCanvas = Canvas(mainLayoutBitmap)
        pipLayout.draw(mainLayoutCanvas)
        return mainLayoutBitmap
    }

    companion object {
        private const val FLOAT_SIZE_BYTES = 4;
        private const val VERTICES_DATA_POS_SIZE = 3;
        private const val VERTICES_DATA_UV_SIZE = 2;
        /**
         * (3 + 2) floats × 4 bytes = a 20-byte stride; the UV offset is 12 bytes.
         */
        private const val VERTICES_DATA_STRIDE_BYTES =
                (VERTICES_DATA_POS_SIZE + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_POS_OFFSET = 0 * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_UV_OFFSET = VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE * FLOAT_SIZE_BYTES;

        /**
         * Strip order is top-left, top-right, bottom-left, bottom-right; V is 0 on the top edge
         * and 1 on the bottom.
         */
        private val VERTICES_DATA = floatArrayOf(
// X, Y, Z, U, V
                -1.0f, 1.0f, 0.0f, 0f, 0f,
                1.0f, 1.0f, 0.0f, 1f, 0f,
                -1.0f, -1.0f, 0.0f, 0f, 1f,
                1.0f, -1.0f, 0.0f, 1f, 1f)
    }

}
