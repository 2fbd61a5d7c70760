package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.graphics.Bitmap
import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix

/**
 * Draws one texture as a full-screen quad through mvpMatrix, and keeps the scale, translation and
 * rotation that place it and that touch hit-tests rely on.
 */
class PipPreviewRenderer {

    private val handleMap = HashMap<String, Int>()
    private var vertexShader = 0
    private var fragmentShader = 0
    private var program = 0
    private var vertexBufferName = 0

    private val matrix = FloatArray(16)

    // Variables related to scale, transformation and rotation.
    var scale = 1.0f
    var translateX = 0f
    var translateY = 0f
    var glTranslateX = 0f // translate X coordinate in the GL coordinate system
    var glTranslateY = 0f // translate Y coordinate in the GL coordinate system
    var rotationAngle = 0f

    // Surface related variables
    private var surfaceAspectRatio = 1f
    var width = 0
    var height = 0

    init {
        Matrix.setIdentityM(matrix, 0)
    }

    /**
     * Locations are cached per name. The attribute lookup is tried first, then the uniform lookup.
     * A name that is neither throws. The cache is only valid for the current program, so release()
     * clears it.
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

    private fun useProgram() {
        GLES20.glUseProgram(program)
    }

    /**
     * Blending depends on the mode. DEFAULT or background preview blends source-over with
     * premultiplied alpha. A non-default foreground preview shows the source only where the
     * destination alpha is set. Any other combination draws with blending off.
     */
    fun draw(texture: Int, cameraPreviewType: PipRenderer.PipCameraPreviewType,
             type: PipRenderer.PipState.PipType?) {
        useProgram()


        // We must enable blending to render the preview video correctly.
        // Need to check what changes these blend function make.
        if (type == PipRenderer.PipState.PipType.DEFAULT
                || cameraPreviewType == PipRenderer.PipCameraPreviewType.PREVIEW_IN_BACKGROUND) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else if (cameraPreviewType == PipRenderer.PipCameraPreviewType.PREVIEW_IN_FOREGROUND) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_DST_ALPHA, GLES20.GL_ONE_MINUS_DST_ALPHA)
        }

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
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(getHandle("sTexture"), 0)

        // The four vertices of VERTICES_DATA form two triangles that cover -1..1 in x and y.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        // Blending is always turned off after the draw, so the next draw starts from a known
        // state.
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /**
     * The same array is reused and overwritten on every read, so callers must use the result
     * before reading it again. Y is stretched by the aspect ratio before the rotation and shrunk
     * again after it, so the rotated quad keeps its proportions on a non-square surface.
     * isForegroundSelected repeats this order, so both must change together.
     */
    val mvpMatrix: FloatArray
        get() {
            Matrix.setIdentityM(matrix, 0)
            Matrix.translateM(matrix, 0, translateX, translateY, 0f)
            Matrix.scaleM(matrix, 0, scale, scale, 0f)
            Matrix.scaleM(matrix, 0, 1f, surfaceAspectRatio, 1f)
            // This helps to scale the preview rectangle in the GL coordinate system.
            // Otherwise, the preview window was being enlarged in the horizontal or vertical dimension
            // depending on 1:1, 1:2, 2:1 type of input.
            Matrix.rotateM(matrix, 0, rotationAngle, 0f, 0f, 1f)
            Matrix.scaleM(matrix, 0, 1f, 1 / surfaceAspectRatio, 1f)
            return matrix
        }

    // Creates shader and program for the given surface size.
    fun setup(width: Int, height: Int) {
        // Any previously created GL objects are released before creating new ones.
        release()
        this.width = width
        this.height = height
        // Height must be nonzero, otherwise the aspect ratio becomes Infinity or NaN. For example,
        // 1080x1920 gives 0.5625.
        this.surfaceAspectRatio = width.toFloat() / height
        setup()
    }

    fun initScaleTranslateValues(state: PipRenderer.State?) {
        // With no saved state, the preview starts small in the upper-left corner. Scale 0.3 and
        // translateX -0.7 put its x range at -1.0..-0.4.
        scale = state?.scale ?: 0.3f
        translateX = (state?.translateX ?: -0.7f)
        translateY = (state?.translateY ?: 0.7f)
        // Converts the normalized offset into pixels from the centre, e.g. -0.7 * (1080 / 2) =
        // -378.
        glTranslateX = translateX * (width / 2f) // assuming that origin is at the center of the screen
        // Y is negated, so translateY 0.7 on a 1920-high surface gives -672.
        glTranslateY = -translateY * (height / 2f) // assuming that origin is at the center of the screen
        rotationAngle = state?.rotationAngle ?: 0f
    }

    fun isPreviewSelected(touchX: Float, touchY: Float, maskBitmap: Bitmap?,
                          previewType: PipRenderer.PipCameraPreviewType): Boolean {
        // This is the unscaled quad in clip space, with y pointing up, so top is greater than
        // bottom.
        val actualRect = RectF().apply {
            left = -1f
            top = 1f
            right = 1f
            bottom = -1f
        }
        val foregroundSelected = isForegroundSelected(
                touchX, touchY, translateX, translateY, scale, rotationAngle,
                surfaceAspectRatio, actualRect)

        // The mask is only consulted for a foreground preview that has a bitmap. Otherwise the
        // rectangle test decides on its own.
        if (foregroundSelected
                && previewType == PipRenderer.PipCameraPreviewType.PREVIEW_IN_FOREGROUND
                && maskBitmap != null) {
            return isMaskedAreaSelected(touchX, touchY, translateX, translateY, scale, rotationAngle,
                    surfaceAspectRatio, actualRect, maskBitmap
            )
        }
        return foregroundSelected
    }

    /**
     * Before setup every name is 0, which GL ignores when deleting, so this can run first. A
     * current GL context is still required.
     */
    fun release() {
        GLES20.glDeleteProgram(program)
        program = 0
        GLES20.glDeleteShader(vertexShader)
        vertexShader = 0
        GLES20.glDeleteShader(fragmentShader)
        fragmentShader = 0
        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferName), 0)
        vertexBufferName = 0
        handleMap.clear()
    }

    /**
     * A null state is left untouched.
     */
    fun saveState(state: PipRenderer.State?) {
        state?.scale = scale
        state?.translateX = (translateX)
        state?.translateY = (translateY)
        state?.rotationAngle = (rotationAngle)
    }

    /**
     * Looking up every name here makes a shader/name mismatch throw during setup instead of on the
     * first draw.
     */
    private fun setup() {
        vertexShader = EglUtil.loadShader(DEFAULT_VERTEX_SHADER, GLES20.GL_VERTEX_SHADER)
        fragmentShader = EglUtil.loadShader(DEFAULT_FRAGMENT_SHADER, GLES20.GL_FRAGMENT_SHADER)
        program = EglUtil.createProgram(vertexShader, fragmentShader)
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA)
        getHandle("aPosition")
        getHandle("aTextureCoord")
        getHandle("sTexture")
        getHandle("uMVPMatrix")
    }

    companion object {
        private const val VERTICES_DATA_POS_SIZE = 3 // x, y and z
        private const val VERTICES_DATA_UV_SIZE = 2 // u and v
        private const val FLOAT_SIZE_BYTES = 4
        /**
         * (3 + 2) * 4 = 20 bytes per vertex, so UV starts 12 bytes in.
         */
        private const val VERTICES_DATA_STRIDE_BYTES = (VERTICES_DATA_POS_SIZE
                + VERTICES_DATA_UV_SIZE) * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_POS_OFFSET = 0 * FLOAT_SIZE_BYTES
        private const val VERTICES_DATA_UV_OFFSET = VERTICES_DATA_POS_OFFSET + VERTICES_DATA_POS_SIZE * FLOAT_SIZE_BYTES
        private const val DEFAULT_VERTEX_SHADER = ("uniform mat4 uMVPMatrix;\n"
                + "attribute highp vec4 aPosition;\n"
                + "attribute highp vec4 aTextureCoord;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "gl_Position = uMVPMatrix * aPosition;\n"
                + "vTextureCoord = aTextureCoord.xy;\n"
                + "}\n")
        private const val DEFAULT_FRAGMENT_SHADER = ("precision mediump float;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "uniform lowp sampler2D sTexture;\n"
                + "void main() {\n"
                + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                + "}\n")
        /**
         * V is 1 on the top edge and 0 on the bottom, the reverse of PipShapeRenderer's layout.
         */
        private val VERTICES_DATA = floatArrayOf(  // X, Y, Z, U, V
                -1.0f, 1.0f, 0.0f, 0.0f, 1.0f,
                1.0f, 1.0f, 0.0f, 1.0f, 1.0f,
                -1.0f, -1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, -1.0f, 0.0f, 1.0f, 0.0f
        )
    }

}
