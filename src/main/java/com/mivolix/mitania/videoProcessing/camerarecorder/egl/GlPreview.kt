/*
 * Draws the camera preview from the texture of a PreviewSurfaceTexture through the GlFilter
 * program, optionally into the filter's frame buffer object. setup must run first: it calls the
 * parent setup, creates the surface texture and caches locations. Producers write through
 * getSurface or getSurfaceTexture, and updateTex latches the newest frame. draw runs the queued
 * events, draws the quad shifted by translateY, and returns the texture that holds the result.
 * scalePreview rewrites the quad's x or y extent so the preview fills the target aspect, cropping
 * the rest.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLES20.glBindBuffer
import android.opengl.GLES20.glBindTexture
import android.opengl.GLES20.glDisableVertexAttribArray
import android.opengl.GLES20.glDrawArrays
import android.opengl.GLES20.glEnableVertexAttribArray
import android.opengl.GLES20.glUniformMatrix4fv
import android.opengl.GLES20.glVertexAttribPointer
import android.opengl.Matrix
import android.view.Surface

import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter
import com.mivolix.mitania.videoProcessing.channelanimations.animation.FrameSync
import com.mivolix.mitania.videoProcessing.channelanimations.animation.PreviewSurfaceTexture

import timber.log.Timber

class GlPreview constructor(
        /**
         * A texture target between GL_TEXTURE_2D and GL_TEXTURE_EXTERNAL_OES
         */
        private val textureTarget: Int = GL_TEXTURE_EXTERNAL_OES,
        /**
         * Passed through to [GlFilter]
         */
        enableSaveFrameBuffer: Boolean = false
) : GlFilter(VERTEX_SHADER, createFragmentShaderSourceOESIfNeed(textureTarget), enableSaveFrameBuffer) {
    /**
     * Stays null until setup runs, and draw dereferences it with !!.
     */
    private var surfaceTexture: PreviewSurfaceTexture? = null
    var translateY = 0f
    private var mvpMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
    /**
     * Lets other threads hand GL work to the thread that calls draw; access on both sides is
     * synchronized on the list.
     */
    private var eventQueue = mutableListOf<Runnable>()

    private fun initSurfaceTexture() {
        surfaceTexture = PreviewSurfaceTexture()
        surfaceTexture?.onSurfaceCreated()
    }

    /**
     * Runs the events in the order they were added, then empties the queue. The lock is held
     * throughout, so addEventToQueue waits until the batch finishes.
     */
    private fun runEventsFromQueue() {
        synchronized(eventQueue) {
            for (event in eventQueue) {
                event.run()
            }
            eventQueue.clear()
        }
    }

    fun addEventToQueue(event: Runnable) {
        synchronized(eventQueue) {
            eventQueue.add(event)
        }
    }

    /**
     * When frameBufferObject holds a value, the preview is rendered into it rather than to the
     * current target.
     */
    fun draw(): Int {
        frameBufferObject.value?.let { it.enable() }
        val previewTextureId = surfaceTexture?.textureId ?: -1
        useProgram()
        // Events run after useProgram, so any uniform calls they make apply to this program.
        runEventsFromQueue()
        // The matrix is rebuilt from identity on each frame so the translation does not
        // accumulate. A translateY of -0.5 moves the quad down a quarter of the viewport, because
        // clip space spans 2 units.
        Matrix.setIdentityM(mvpMatrix, 0)
        Matrix.translateM(mvpMatrix, 0, 0f, translateY, 0f)
        glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0)
        // Applies the surface texture's transform to the texture coordinates; this throws if setup
        // has not created the surface texture.
        glUniformMatrix4fv(getHandle("uSTMatrix"), 1, false, surfaceTexture!!.transformationMatrix, 0)
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName)
        glEnableVertexAttribArray(getHandle("aPosition"))
        // Each vertex holds 5 floats (x, y, z, u, v), giving a 20-byte stride, with UV starting at
        // byte 12.
        glVertexAttribPointer(getHandle("aPosition"), 3, GLES20.GL_FLOAT, false, 20, 0)
        glEnableVertexAttribArray(getHandle("aTextureCoord"))
        glVertexAttribPointer(getHandle("aTextureCoord"), 2, GLES20.GL_FLOAT, false, 20, 12)

        // The preview is bound on unit 0 with the target chosen at construction, either external
        // OES or 2D.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        glBindTexture(textureTarget, previewTextureId)
        GLES20.glUniform1i(getHandle("sTexture"), 0)

        glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        glDisableVertexAttribArray(getHandle("aPosition"))
        glDisableVertexAttribArray(getHandle("aTextureCoord"))
        glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        // Returns the frame buffer's texture when one exists, otherwise the preview texture id,
        // which is -1 before setup.
        return frameBufferObject.value?.let { it.texName } ?: previewTextureId
    }

    fun getSurface(): Surface? {
        return surfaceTexture?.surface
    }

    fun getSurfaceTexture(): SurfaceTexture? {
        return surfaceTexture?.surfaceTexture
    }

    /**
     * Gives -1 until setup has created the surface texture.
     */
    val texture: Int
        get() = surfaceTexture?.textureId ?:-1

    /**
     * Releases the parent program first, then the surface texture and the frame buffer, if there
     * is one.
     */
    override fun release() {
        super.release()
        surfaceTexture?.release()
        frameBufferObject.value?.let { it.release() }
    }

    /**
     * Crop-fills the target: the quad spans the full target width or height, and the other axis
     * grows past ±1 to keep the source aspect, so the overflow is clipped.
     */
    fun scalePreview(sW: Int, sH: Int, tW: Int, tH: Int) {
        val surfaceAspectWidthDHeight = 1f * sW / sH
        val targetAspectRatio = 1f * tW / tH
        // Source narrower than target, for example sW, sH = 1080, 1920 (0.5625) and tW, tH = 1080,
        // 1440 (0.75): finalH = 1920 and scale = 1920 / 1440 ≈ 1.333, so y spans ±1.333.
        if (surfaceAspectWidthDHeight < targetAspectRatio) {
            val finalW = tW.toFloat()
            val finalH = (finalW / surfaceAspectWidthDHeight).toInt()
            val scale = finalH / tH.toFloat()
            // Indices 1, 6, 11 and 16 are the y values of the four vertices; x (0, 5, 10 and 15)
            // goes back to the full width, in case an earlier start scaled it.
            VERTICES_DATA[1] = scale
            VERTICES_DATA[6] = scale
            VERTICES_DATA[11] = -scale
            VERTICES_DATA[16] = -scale
            VERTICES_DATA[0] = -1f
            VERTICES_DATA[5] = 1f
            VERTICES_DATA[10] = -1f
            VERTICES_DATA[15] = 1f
            Timber.d("zoom preview with match_width sW&H-$sW,$sH tW&H-$tW,$tH finalW&H-$tW,$finalH  $scale")
        } else {
            val finalH = tH.toFloat()
            // Source wider than or equal to target, for example 1920x1080 into 1080x1920: finalW =
            // (1920 * 1.7778).toInt() = 3413 and scale = 3413 / 1080 ≈ 3.16, so x spans ±3.16.
            val finalW = (finalH * surfaceAspectWidthDHeight).toInt()
            val scale = finalW / tW.toFloat()
            // Indices 0, 5, 10 and 15 are the x values of the four vertices; y goes back to the
            // full height.
            VERTICES_DATA[0] = -scale
            VERTICES_DATA[5] = scale
            VERTICES_DATA[10] = -scale
            VERTICES_DATA[15] = scale
            VERTICES_DATA[1] = 1f
            VERTICES_DATA[6] = 1f
            VERTICES_DATA[11] = -1f
            VERTICES_DATA[16] = -1f
            Timber.d("zoom preview with match_height sW&H-$sW,$sH tW&H-$tW,$tH finalW&H-$finalW,$tH  $scale")
        }
        // Uploads the changed vertices into a new buffer, whose name draw uses from then on.
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA)
    }

    /**
     * Only sizes the frame buffer object to width × height, and does nothing when there is none.
     */
    override fun setFrameSize(width: Int, height: Int) {
        frameBufferObject.value?.let { it.setup(width, height) }
    }

    fun setFrameSync(frameSync: FrameSync) {
        surfaceTexture?.setFrameSync(frameSync)
    }

    /**
     * The parent setup must come first so that getHandle has a linked program to query.
     */
    override fun setup() {
        super.setup()
        initSurfaceTexture()
        getHandle("uMVPMatrix")
        getHandle("uSTMatrix")
        getHandle("aPosition")
        getHandle("aTextureCoord")
    }

    /**
     * Latches the latest producer frame into the preview texture; it should run before draw to
     * show that frame.
     */
    fun updateTex() {
        surfaceTexture?.updateTexImage()
    }

    companion object {
        const val GL_TEXTURE_EXTERNAL_OES = 0x8D65
        private const val VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
                "uniform mat4 uSTMatrix;\n" +
                "attribute vec4 aPosition;\n" +
                "attribute vec4 aTextureCoord;\n" +
                "varying highp vec2 vTextureCoord;\n" +
                "void main() {\n" +
                "gl_Position = uMVPMatrix * aPosition;\n" +
                "vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
                "}\n"

        /**
         * External OES textures need the extension directive and a samplerExternalOES, so for that
         * target the single sampler2D is replaced. GL_TEXTURE_2D keeps the plain shader.
         */
        private fun createFragmentShaderSourceOESIfNeed(textureTarget: Int): String {
            var filterShaderSource = "precision mediump float;\n" +
                    "varying highp vec2 vTextureCoord;\n" +
                    "uniform lowp sampler2D sTexture;\n" +
                    "void main() {\n" +
                    "gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
                    "}\n"
            if (textureTarget == GL_TEXTURE_EXTERNAL_OES) {
                filterShaderSource = "#extension GL_OES_EGL_image_external : require\n" + filterShaderSource.replace(
                        "sampler2D", "samplerExternalOES")
            }
            return filterShaderSource
        }
    }
}
