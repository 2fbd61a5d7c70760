/*
 * Draws a textured quad as a sprite that can be moved, scaled and rotated over a GL surface, and
 * keeps that transform in public fields. setSize builds the shader program and vertex buffer, draw
 * binds them and uploads getMatrix, and containsPoint sends the same transform through HitTester
 * for touch tests. applyParams and saveParams copy the transform to and from a ColorAdjustments
 * whose red, green, blue and alpha fields hold scale, translateX, translateY and rotation. animate
 * eases the transform toward defaultParams over the 500 ms before an end time. Every GL call needs
 * a current context on the calling thread.
 */
package com.media.render

import android.graphics.RectF
import android.opengl.GLES20
import android.opengl.Matrix
import com.qi.CubicBezierInterpolator
import com.zalreren.GlHelper
import com.nexus.math.AppUtils
import com.lannonia.ColorAdjustments

class SpriteRenderer {

    private var programId = 0

    private var vertexShaderId = 0
    private var fragmentShaderId = 0
    private var vertexBufferId = 0

    /**
     * Maps names to locations in the current programId; release clears it because a rebuilt
     * program may assign different locations.
     */
    private val locationCache = HashMap<String, Int>()

    var aspectRatio = 1f
    var scale = 1f
    var translateX = 0f
    var translateY = 0f
    var rotation = 0f
    var viewWidth = 0
    var viewHeight = 0

    /**
     * Translation in pixels from the view center with y pointing down; translateX -0.7 on a
     * 720-wide view gives -252, and translateY 0.7 on a 1280-high view gives -448.
     */
    var halfWidth = 0f
    var halfHeight = 0f

    /**
     * When set, animate starts from these values instead of the current transform; release clears
     * it.
     */
    var animationParams: ColorAdjustments? = null

    /**
     * One array is reused, so each getMatrix call overwrites what earlier callers received.
     */
    private val matrix = FloatArray(16).apply {
        Matrix.setIdentityM(this, 0)
    }

    /**
     * Applied to a vertex, y is divided by aspectRatio, rotated, multiplied back, then scaled and
     * translated, the same steps HitTester repeats. The z scale of 0 flattens the quad onto z = 0.
     */
    fun getMatrix(): FloatArray {
        Matrix.setIdentityM(matrix, 0)

        Matrix.translateM(matrix, 0, translateX, translateY, 0f)
        Matrix.scaleM(matrix, 0, scale, scale, 0f)
        // Rotate in aspect-corrected space so the sprite is not skewed
        Matrix.scaleM(matrix, 0, 1f, aspectRatio, 1f)
        Matrix.rotateM(matrix, 0, rotation, 0f, 0f, 1f)
        Matrix.scaleM(matrix, 0, 1f, 1f / aspectRatio, 1f)

        return matrix
    }

    private val vertexShaderSource = """
        precision mediump float;
        precision mediump int;
        uniform mat4 uMVPMatrix;
        attribute highp vec4 aPosition;
        attribute highp vec4 aTextureCoord;
        varying highp vec2 vTextureCoord;
        void main() {
        gl_Position = uMVPMatrix * aPosition;
        vTextureCoord = aTextureCoord.xy;
        }
        """.trimIndent() + "\n"

    private val fragmentShaderSource = """
        precision mediump float;
        precision mediump int;
        varying highp vec2 vTextureCoord;
        uniform lowp sampler2D sTexture;
        void main() {
        gl_FragColor = texture2D(sTexture, vTextureCoord);
        }
        """.trimIndent() + "\n"

    val interpolator = CubicBezierInterpolator(0f, 0f, 1f, 0.1f)

    /**
     * Null params or null fields fall back to scale 0.3 at (-0.7, 0.7) with no rotation, a small
     * sprite near the top-left. viewWidth and viewHeight must already be set for halfWidth and
     * halfHeight.
     */
    fun applyParams(params: ColorAdjustments?) {
        scale = params?.red ?: 0.3f
        translateX = params?.green ?: -0.7f
        translateY = params?.blue ?: 0.7f
        halfWidth = translateX * (viewWidth / 2f)
        halfHeight = -translateY * (viewHeight / 2f)
        rotation = params?.alpha ?: 0f
    }

    /**
     * animate calls reset() on this and reads its fields with !!, so they must be non-null then.
     */
    private val defaultParams = ColorAdjustments()

    /**
     * Tests against the full VERTEX_COORDS quad, top 1 and bottom -1, so x and y must be in
     * normalized device coordinates.
     */
    fun containsPoint(x: Float, y: Float): Boolean {
        val actualRect = RectF(-1f, 1f, 1f, -1f)
        return HitTester.isPointInRect(x, y, translateX, translateY, scale, rotation, aspectRatio, actualRect)
    }

    /**
     * Eases from item toward defaultParams; fields of both are read with !!, so any null field
     * throws.
     */
    fun animate(currentTime: Long, endTime: Long) {

        // Without stored params, start values come from this renderer through updateFrom.
        val item = animationParams ?: ColorAdjustments().apply {
            updateFrom(this@SpriteRenderer)
            defaultParams.reset()
        }

        // Animate over the last 500 ms before endTime
        val time = AppUtils.mapRange(currentTime.toFloat(), (endTime - 500).toFloat(), endTime.toFloat(), 0f, 1f)
        // For a linear mapRange, endTime 2000 and currentTime 1750 give time 0.5, which the
        // interpolator reshapes into progress.
        val progress = interpolator.getInterpolation(time)
        scale = AppUtils.mapRange(progress, 0f, 1f, item.red!!, defaultParams.red!!)
        rotation = AppUtils.mapRange(progress, 0f, 1f, item.alpha!!, defaultParams.alpha!!)
        translateX = AppUtils.mapRange(progress, 0f, 1f, item.green!!, defaultParams.green!!)
        halfWidth = translateX * viewWidth / 2f
        translateY = AppUtils.mapRange(progress, 0f, 1f, item.blue!!, defaultParams.blue!!)
        halfHeight = -translateY * viewHeight / 2f
    }

    /**
     * programId is 0 until setSize or createProgram has run.
     */
    fun draw(textureId: Int, cameraPreviewType: PipController.PreviewMode, pipType: PipController.PipState.PipType?) {
        useProgram()

        // Premultiplied-alpha blending when pipType is DEFAULT or the preview is in the
        // background; the foreground branch runs only when neither holds.
        if (pipType == PipController.PipState.PipType.DEFAULT || cameraPreviewType == PipController.PreviewMode.PREVIEW_IN_BACKGROUND) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else if (cameraPreviewType == PipController.PreviewMode.PREVIEW_IN_FOREGROUND) {
            // Blend by the alpha already in the framebuffer
            GLES20.glEnable(GLES20.GL_BLEND)
            // Result is source times destination alpha plus destination times its inverse:
            // framebuffer alpha 1 shows the sprite, 0 keeps the existing color.
            GLES20.glBlendFunc(GLES20.GL_DST_ALPHA, GLES20.GL_ONE_MINUS_DST_ALPHA)
        }

        val mvpMatrixHandle = getLocation("uMVPMatrix")
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, getMatrix(), 0)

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

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // sTexture is set to 0 to match the texture unit activated above.
        GLES20.glUniform1i(getLocation("sTexture"), 0)

        // The strip order top-left, top-right, bottom-left, bottom-right forms two triangles
        // covering the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // Afterward blending is disabled and no buffer or texture is bound.
        GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
        GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /**
     * Tries the cache, then an attribute, then a uniform; check throws IllegalStateException when
     * neither exists, so a misspelled name fails immediately.
     */
    fun getLocation(name: String): Int {
        locationCache[name]?.let { return it }

        var loc = GLES20.glGetAttribLocation(programId, name)
        if (loc == -1) loc = GLES20.glGetUniformLocation(programId, name)

        check(loc != -1) { "Could not get attrib or uniform location for $name" }

        locationCache[name] = loc
        return loc
    }

    /**
     * The four lookups fill the cache and make a missing name throw here rather than during draw.
     */
    fun createProgram() {
        vertexShaderId = GlHelper.compileShader(vertexShaderSource, GLES20.GL_VERTEX_SHADER)
        fragmentShaderId = GlHelper.compileShader(fragmentShaderSource, GLES20.GL_FRAGMENT_SHADER)
        programId = GlHelper.createProgram(vertexShaderId, fragmentShaderId, vertexShaderSource, fragmentShaderSource)

        vertexBufferId = GlHelper.createVertexBufferFromArray(VERTEX_COORDS)

        getLocation("aPosition")
        getLocation("aTextureCoord")
        getLocation("sTexture")
        getLocation("uMVPMatrix")
    }

    /**
     * Deletes program, shaders and buffer, zeroes their ids and drops animationParams; setSize
     * calls it before rebuilding.
     */
    fun release() {
        GLES20.glDeleteProgram(programId)
        programId = 0

        GLES20.glDeleteShader(vertexShaderId)
        vertexShaderId = 0

        GLES20.glDeleteShader(fragmentShaderId)
        fragmentShaderId = 0

        GLES20.glDeleteBuffers(1, intArrayOf(vertexBufferId), 0)
        vertexBufferId = 0
        locationCache.clear()
        animationParams = null
    }

    /**
     * Restores the identity transform, keeping animationParams and the view size.
     */
    fun reset() {
        scale = 1f
        translateX = 0f
        translateY = 0f
        rotation = 0f
        halfWidth = 0f
        halfHeight = 0f
    }

    /**
     * Inverse of applyParams; does nothing when params is null.
     */
    fun saveParams(params: ColorAdjustments?) {
        params?.red = scale
        params?.green = translateX
        params?.blue = translateY
        params?.alpha = rotation
    }

    /**
     * Rebuilds all GL objects for the new size; 720 x 1280 gives aspectRatio 0.5625. height must
     * be nonzero for a finite ratio.
     */
    fun setSize(width: Int, height: Int) {
        release()
        viewWidth = width
        viewHeight = height
        aspectRatio = width.toFloat() / height.toFloat()
        createProgram()
    }

    fun useProgram() {
        GLES20.glUseProgram(programId)
    }

    companion object {
        /**
         * Five floats per vertex (x, y, z, u, v); v is 1 at the top edge and 0 at the bottom.
         */
        private val VERTEX_COORDS = floatArrayOf(
            -1f, 1f, 0f, 0f, 1f,
            1f, 1f, 0f, 1f, 1f,
            -1f, -1f, 0f, 0f, 0f,
            1f, -1f, 0f, 1f, 0f
        )
    }
}
