/*
 * Draws a picture file as a textured rectangle that spans the full frame width along the top edge,
 * using its own GLES20 program. setup compiles the shaders, links the program, uploads the vertex
 * buffer, turns an inflated layout holding the picture into a texture, and fills the location
 * cache. It does this only once, until release deletes every GL object and clears
 * isProgramInitialized. draw then binds the cached program, buffer and texture unit 1 for each
 * frame. Every call issues GL commands, so it needs a current GL context.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.net.Uri
import android.opengl.GLES20
import android.opengl.GLES20.glBindBuffer
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawArrays
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glUniform1f
import android.opengl.GLES20.glUniformMatrix4fv
import android.opengl.GLES20.glUseProgram
import android.opengl.GLES20.glVertexAttribPointer
import android.opengl.Matrix
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.loadGLTexture
import com.mivolix.mitania.helpers.toBitmap

import java.io.File

/**
 * Renders a b-roll picture as a textured quad
 */

class BRollPictureRenderer(private val brollPicPath: String) {
    private var fragmentShader: Int = 0
    private var isProgramInitialized = false
    private var program = 0
    /**
     * setBitmap sets this to minus the strip's height in clip-space units, for example -0.5625 for
     * a 540-pixel strip in a 1920-pixel frame.
     */
    var translateY = 0f
    private var vertexBufferName: Int = 0
    private var vertexShader: Int = 0
    /**
     * -1 means no texture has been created yet; release deletes the texture only when the id
     * differs from -1.
     */
    private var brollPicTextureId = -1
    /**
     * With yRatio -1, the vertex shader's mapping becomes y' = y, so the quad keeps its full
     * height until setBitmap stores a real value.
     */
    private var yRatio = -1f

    /**
     * Map of uniform and attribute variables locations
     */
    private val handleMap: HashMap<String, Int> = HashMap()
    /**
     * Nothing in this class changes the matrix after it is set to identity, so vertex positions
     * reach gl_Position exactly as the shader computes them.
     */
    private val mvpMatrix = FloatArray(16)

    init {
        Matrix.setIdentityM(mvpMatrix, 0)
    }

    private val vertexShaderSource: String = VERTEX_SHADER

    private val fragmentShaderSource: String = FRAGMENT_SHADER

    /**
     * Looks up a name as an attribute first and as a uniform second, then caches the location.
     * Later lookups for the same name make no GL query.
     */
    private fun getHandle(name: String): Int {
        handleMap[name]?.let {
            return it
        }
        var location = GLES20.glGetAttribLocation(program, name)
        if (location == -1) {
            location = GLES20.glGetUniformLocation(program, name)
        }
        // If the name is neither an attribute nor a uniform, for example because the compiler
        // removed an unused variable, this throws IllegalStateException.
        check(location != -1) { "Could not get attrib or uniform location for $name" }
        handleMap[name] = location
        return location
    }


    /**
     * Builds a bitmap from the layout with the picture set in its ImageView, uploads it as the
     * texture, and works out the strip height at the frame width.
     */
    private fun setBitmap(width: Int, height: Int) {
        var view = LayoutInflater.from(RizzleApplication.instance).inflate(R.layout.layout_broll_pic, null)
        val brollParent = view.findViewById<View>(R.id.broll_parent)
        brollParent.background = drawable(R.drawable.pip_background)
        view.findViewById<ImageView>(R.id.broll_picture).setImageURI(Uri.fromFile(File(brollPicPath)))
        view.toBitmap()?.let {
            // Height of the bitmap when scaled to the frame width: a 1000x500 bitmap in a
            // 1080x1920 frame gives 1080 / 2 = 540 pixels.
            val newHeight: Float = (width / (it.width.toFloat() / it.height.toFloat()))
            this.translateY = (newHeight / height.toFloat()) * -2
            brollPicTextureId = loadGLTexture(it, true)
            // Clip-space y of the strip's bottom edge: 1 - 2 * 540 / 1920 = 0.4375, so the quad
            // runs from the top (1.0) down to 0.4375.
            yRatio = 1f - 2 * newHeight / height.toFloat()
            // Leaves the new texture bound on unit 1, the same unit that draw uses.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, brollPicTextureId)
        }
    }

    /**
     * Activates the shader program
     */
    private fun useProgram() =
            glUseProgram(program)


    /**
     * Draws the b-roll picture
     */
    fun draw() {
        // The program must be active before any uniform is set, because glUniform applies to the
        // current program.
        useProgram()
        glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0)
        glUniform1f(getHandle("yRatio"), yRatio)
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName)
        glEnableVertexAttribArray(getHandle("aPosition"))
        glVertexAttribPointer(getHandle("aPosition"), VERTICES_DATA_POS_SIZE, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_POS_OFFSET)
        glEnableVertexAttribArray(getHandle("aTextureCoord"))
        glVertexAttribPointer(getHandle("aTextureCoord"), VERTICES_DATA_UV_SIZE, GLES20.GL_FLOAT, false, VERTICES_DATA_STRIDE_BYTES, VERTICES_DATA_UV_OFFSET)

        // The sampler uniform is set to 1 so that it reads from GL_TEXTURE1, where the picture is
        // bound.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        glBindTexture(GLES20.GL_TEXTURE_2D, brollPicTextureId)
        GLES20.glUniform1i(getHandle("brollPicTexture"), 1)

        // Four vertices in strip order (top-left, top-right, bottom-left, bottom-right) make the
        // two triangles of the quad.
        glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Disables the attributes and unbinds the buffer and texture so that later renderers start
        // from a neutral state.
        glDisableVertexAttribArray(getHandle("aPosition"))
        glDisableVertexAttribArray(getHandle("aTextureCoord"))
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    /**
     * Releases the program, shaders and vertex buffer
     */
    fun release() {
        // Resets each name to 0 after it is deleted, so the next setup builds everything again.
        GLES20.glDeleteProgram(program)
        program = 0
        GLES20.glDeleteShader(vertexShader)
        vertexShader = 0
        GLES20.glDeleteShader(fragmentShader)
        fragmentShader = 0

        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferName), 0)
        vertexBufferName = 0

        if (brollPicTextureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(brollPicTextureId), 0)
            brollPicTextureId = -1
        }

        // Cached locations belong to the deleted program and would be wrong for the program that
        // setup links next.
        handleMap.clear()
        isProgramInitialized = false
    }

    /**
     * Setup all required parameters for rendering
     *
     * @param frameWidth    desired frame size
     * @param frameHeight   desired frame size
     */
    fun setup(frameWidth: Int, frameHeight: Int) {
        // Already initialized, nothing to do.
        if (isProgramInitialized) {
            return
        }
        // The shaders must exist before the program is linked, and the program must be linked
        // before getHandle can query locations.
        vertexShader = EglUtil.loadShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER)
        fragmentShader = EglUtil.loadShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER)
        program = EglUtil.createProgram(vertexShader, fragmentShader)
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA)
        setBitmap(frameWidth, frameHeight)

        // Looks up every location once here, so a missing variable fails during setup rather than
        // during a draw.
        getHandle("aPosition")
        getHandle("yRatio")
        getHandle("aTextureCoord")
        getHandle("uMVPMatrix")
        getHandle("brollPicTexture")
        isProgramInitialized = true
    }

    companion object {

        private const val FLOAT_SIZE_BYTES = 4
        private const val VERTICES_DATA_POS_SIZE = 3
        private const val VERTICES_DATA_UV_SIZE = 2
        /**
         * Each vertex holds 5 floats, so the stride is 20 bytes and the UV pair starts at byte 12.
         */
        private const val VERTICES_DATA_STRIDE_BYTES = (VERTICES_DATA_POS_SIZE + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_POS_OFFSET = 0 * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_UV_OFFSET = VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE * FLOAT_SIZE_BYTES
        /**
         * Full-screen quad in triangle-strip order. V is 0 on the top row and 1 on the bottom row.
         */
        private val VERTICES_DATA = floatArrayOf(
                // X, Y, Z, U, V
                -1f, 1f, 0f, 0f, 0f,
                1f, 1f, 0f, 1f, 0f,
                -1f, -1f, 0f, 0f, 1f,
                1f, -1f, 0f, 1f, 1f
        )
        /**
         * Maps y linearly: y = 1 stays at 1 and y = -1 goes to yRatio. With yRatio 0.4375: (-2 *
         * -0.5625) / -2 + 1 = 0.4375.
         */
        private const val VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "uniform float yRatio;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "vec4 scaledPos = aPosition;\n" +
                "scaledPos.y = (((scaledPos.y - 1.0) * (yRatio - 1.0)) / (-2.0)) + 1.0; \n" +
                "gl_Position = uMVPMatrix * scaledPos;\n" +
                "vTextureCoord = aTextureCoord.xy;\n" +
                "}\n"

        /**
         * Copies the texel from the sampler2D on unit 1 without changing it.
         */
        private const val FRAGMENT_SHADER: String = "\n" +
                "                    #extension GL_OES_EGL_image_external : require\n" +
                "                    precision mediump float;\n" +
                "                    uniform sampler2D brollPicTexture;\n" +
                "                    varying highp vec2 vTextureCoord;\n" +
                "                    void main() {\n" +
                "                    vec4 brollColor = texture2D(brollPicTexture, vTextureCoord);\n" +
                "                    gl_FragColor = brollColor;\n" +
                "                    }\n" +
                "                    "
    }
}
