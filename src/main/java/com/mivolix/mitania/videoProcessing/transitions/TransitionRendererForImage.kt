/*
 * Previews a transition shader on a GLSurfaceView by blending two bundled images on a full-screen
 * quad. The vertex shader is fixed, while the fragment shader comes from the effect's shader path
 * and can be swapped later. onSurfaceCreated builds the vertex buffer, program, handles and both
 * textures, and each onDrawFrame advances a looping progress value. All GL work here needs the
 * renderer's GL context, so updateFragmentShader and release must run on that thread.
 */
package com.mivolix.mitania.videoProcessing.transitions

import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.helpers.readText
import com.mivolix.mitania.helpers.loadGLTexture
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.EglUtil
import timber.log.Timber
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class TransitionRendererForImage(private val transition: VideoEffect,
                                      private val listener: TransitionRendererForImage.Listener)
    : GLSurfaceView.Renderer {

    companion object {
        // Layout of the interleaved vertex data.
        private const val FLOAT_SIZE_BYTES = 4
        /**
         * 20 bytes per vertex: three position floats followed by two texture coordinates.
         */
        private const val TRIANGLE_VERTICES_DATA_STRIDE_BYTES = 5 * FLOAT_SIZE_BYTES
        private const val TRIANGLE_VERTICES_DATA_POS_OFFSET = 0
        /**
         * Offsets are in floats, not bytes, because they are applied with FloatBuffer.position
         * before each attribute pointer is set.
         */
        private const val TRIANGLE_VERTICES_DATA_UV_OFFSET = 3
    }

    /**
     * Four corners of clip space drawn as a triangle strip, with texture coordinates from 0 to 1
     * so each image fills the surface.
     */
    private val mTriangleVerticesData: FloatArray

    private var mTriangleVertices: FloatBuffer? = null

    private var aTextureHandle: Int = 0
    private var aPositionHandle: Int = 0
    private var muSTMatrixHandle: Int = 0
    private var mvpMatrixHandle: Int = 0
    private var progressHandle: Int = 0
    private var fromTexHandle: Int = 0
    private var toTexHandle: Int = 0

    /**
     * Stores a copy of the model / view / projection matrix.
     */
    private val mvpMatrix = FloatArray(16)
    private val mSTMatrix = FloatArray(16)

    private var fromTexId: Int = 0
    private var toTexId: Int = 0

    var program: Int = 0
    private var vertexShader: Int = 0
    private var fragmentShader: Int = 0

    private var vertexShaderString: String = ""
    private var fragmentShaderString: String = ""

    private var progress: Float = 0f

    init {

        vertexShaderString = readText("shaders/transition_image_vertx_shader.glsl")
        // The effect must carry a shader path; a null one throws here, when the renderer is built.
        fragmentShaderString = readText(transition.shaderPath!!)

        mTriangleVerticesData = floatArrayOf(
                // X, Y, Z, U, V
                -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, -1.0f, 0.0f, 1.0f, 0.0f,
                -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f)
    }

    /**
     * Zeroing the names after deletion keeps a second call harmless, since GL ignores deleting
     * name 0.
     */
    private fun clearProgramme() {
        GLES20.glDeleteProgram(program)
        program = 0
        GLES20.glDeleteShader(vertexShader)
        vertexShader = 0
        GLES20.glDeleteShader(fragmentShader)
        fragmentShader = 0
    }

    /**
     * Leaves program at 0 when linking fails; if a shader fails to compile it returns early and
     * program keeps its earlier value, which is 0 initially and after clearProgramme.
     */
    private fun createAndLinkProgram(vertexSource: String, fragmentSource: String) {
        vertexShader = EglUtil.loadShader(vertexSource, GLES20.GL_VERTEX_SHADER)
        if (vertexShader == 0) {
            Timber.d("Could not load vertexShader")
            return
        }
        fragmentShader = EglUtil.loadShader(fragmentSource, GLES20.GL_FRAGMENT_SHADER)
        if (fragmentShader == 0) {
            Timber.d("Could not load fragmentShader")
            return
        }

        program = GLES20.glCreateProgram()
        if (program == 0) {
            Timber.d("Could not create program")
        }
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0)
        // A failed link deletes the program but keeps both shader names, so clearProgramme still
        // deletes them later.
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Timber.d("Could not link program: ")
            Timber.d(GLES20.glGetProgramInfoLog(program))
            GLES20.glDeleteProgram(program)
            program = 0
        }
    }

    /**
     * Names the shader does not declare or use get location -1; the draw path skips only the -1
     * cases for uSTMatrix and aTextureCoord.
     */
    private fun getHandles() {
        aPositionHandle = GLES20.glGetAttribLocation(program, "aPosition")
        aTextureHandle = GLES20.glGetAttribLocation(program, "aTextureCoord")
        muSTMatrixHandle = GLES20.glGetUniformLocation(program, "uSTMatrix")
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "mvpMatrix")
        progressHandle = GLES20.glGetUniformLocation(program, "progress")
        fromTexHandle = GLES20.glGetUniformLocation(program, "fromTex")
        toTexHandle = GLES20.glGetUniformLocation(program, "toTex")
    }

    override fun onDrawFrame(gl: GL10?) {
        // Ignore the passed-in GL10 interface, and use the GLES20
        // class's static methods instead.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)

        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0)
        if (muSTMatrixHandle != -1) GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0)

        mTriangleVertices?.position(TRIANGLE_VERTICES_DATA_POS_OFFSET)
        GLES20.glVertexAttribPointer(aPositionHandle, 3, GLES20.GL_FLOAT, false,
                TRIANGLE_VERTICES_DATA_STRIDE_BYTES, mTriangleVertices)
        GLES20.glEnableVertexAttribArray(aPositionHandle)

        if (aTextureHandle != -1) {
            mTriangleVertices?.position(TRIANGLE_VERTICES_DATA_UV_OFFSET)
            GLES20.glVertexAttribPointer(aTextureHandle, 2, GLES20.GL_FLOAT, false,
                    TRIANGLE_VERTICES_DATA_STRIDE_BYTES, mTriangleVertices)
            GLES20.glEnableVertexAttribArray(aTextureHandle)
        }

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, fromTexId)
        GLES20.glUniform1i(fromTexHandle, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toTexId)
        GLES20.glUniform1i(toTexHandle, 1)

        // Progress climbs by 0.015 per frame and wraps: after 67 frames it reaches about 1.005, so
        // the 68th frame resets it to 0, giving a loop of 68 frames in which the shader may see
        // values slightly above 1.
        if (progress >= 1f) {
            progress = 0f
        } else {
            progress += 0.015f
        }
        GLES20.glUniform1f(progressHandle, progress)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // glFinish blocks until the GPU has finished this frame.
        GLES20.glFinish()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        // Called on every size change, not only the first, so the listener may fire more than
        // once.
        listener.surfaceCreated()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        // Initialize the model data in native memory for use later.
        mTriangleVertices = ByteBuffer.allocateDirect(mTriangleVerticesData.size
                * FLOAT_SIZE_BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer()
        // Rewinding to 0 after put is needed, otherwise the buffer position sits past the data
        // when attribute pointers are set.
        mTriangleVertices?.put(mTriangleVerticesData)?.position(0)

        Matrix.setIdentityM(mvpMatrix, 0)
        Matrix.setIdentityM(mSTMatrix, 0)

        createAndLinkProgram(vertexShaderString, fragmentShaderString)
        getHandles()

        // Both images are decoded and uploaded on the GL thread here, so a new surface reloads
        // them.
        fromTexId = loadGLTexture(BitmapFactory.decodeResource(RizzleApplication.instance.resources,
                R.drawable.transition_image_1), true)
        toTexId = loadGLTexture(BitmapFactory.decodeResource(RizzleApplication.instance.resources,
                R.drawable.transition_image_2), true)
    }

    fun updateFragmentShader(path: String?) {
        // A null path leaves the current program untouched; otherwise the old program is deleted
        // before the new one is linked, and the stored vertex source is reused.
        path ?: return
        clearProgramme()
        fragmentShaderString = readText(path)
        createAndLinkProgram(vertexShaderString, fragmentShaderString)
        getHandles()
    }

    fun release() {
        clearProgramme()
    }

    interface Listener {
        fun surfaceCreated()
    }
}
