/*
 * Shows a picture or a video as a movable quad on top of the frame, using the GL context current
 * on the calling thread. setup() builds the shader program and vertex buffer. For a picture it
 * uploads the decoded image to a 2D texture. For a video it creates an external texture that an
 * ExoPlayer fills through a SurfaceTexture, with the player built and driven on the player thread.
 * Each frame, updateTextImage() should run before draw() so the newest video frame and its texture
 * transform are in place; draw() then combines mvpMatrix with the blend mode the preview type
 * picks. release() frees the player, surfaces and GL objects, and setup() calls it first, so a
 * size change rebuilds everything.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.mivolix.mitania.helpers.createOESTexture
import com.nexus.math.MediaSourceFactory
import com.nexus.math.createTextureFromBitmap
import com.nexus.math.fileExists
import com.nexus.math.runOnPlayerThread

/**
 * Draws the picked pip media, a picture or a trimmed video, as a quad placed by scale, translation
 * and rotation (the same transform and hit test as PipPreviewRenderer). A video plays from the
 * state's seek time inside its trim range; in the react flow it runs only while recording.
 */
class PipPictureRenderer(private val pipState: PipRenderer.PipState?, private val isPipReactFlow: Boolean) {

    /**
     * Caches attribute and uniform locations by name. It is cleared in release() because the
     * locations belong to the program being deleted there.
     */
    private val handleMap = HashMap<String, Int>()
    private var vertexShader = 0
    private var fragmentShader = 0
    private var program = 0
    private var vertexBufferName = 0
    /**
     * -1 means there is no texture, and draw() then does nothing; a picture state without an image
     * path leaves it at -1.
     */
    private var textureId = -1
    /**
     * Picks the fragment shader, the texture target in draw() and whether updateTextImage() does
     * any work.
     */
    private var isVideo = false

    /**
     * Rebuilt on every read of mvpMatrix, so the array a caller got earlier changes on the next
     * read.
     */
    private val matrix = FloatArray(16)
    /**
     * Stays identity for a picture. For a video it is replaced on each new frame by the
     * SurfaceTexture transform plus a vertical flip.
     */
    private val textureMatrix = FloatArray(16)

    var scale = 1.0f
    var translateX = 0f
    var translateY = 0f
    /**
     * In this class these are derived only in initScaleTranslateValues, as pixels from the centre:
     * width 1080 and translateX 0.5 give 270.
     */
    var glTranslateX = 0f // translate X coordinate in the GL coordinate system
    var glTranslateY = 0f // translate Y coordinate in the GL coordinate system
    var rotationAngle = 0f

    /**
     * width / height of the surface, set in setup(); it stays 1 before that.
     */
    private var surfaceAspectRatio = 1f
    var width = 0
    var height = 0

    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var player: ExoPlayer? = null
    /**
     * Set by the SurfaceTexture listener and read and cleared on the GL thread, hence volatile.
     */
    @Volatile
    private var frameAvailable = false

    /**
     * Position in the trimmed video, kept up to date while it plays.
     */
    @Volatile
    var currentSeekTime: Long = pipState?.seekTime ?: 0L
        /**
         * Written from the player thread in updateTextImage() and resetVideo(), and read on other
         * threads.
         */
        private set

    init {
        Matrix.setIdentityM(matrix, 0)
        Matrix.setIdentityM(textureMatrix, 0)
    }

    /**
     * Applied to a vertex from the last call up: y is divided by the aspect, rotated, and
     * multiplied back, so the rotation happens in pixel proportions and does not shear on a
     * non-square surface (1080x1920 gives aspect 0.5625). The vertex is then scaled and translated
     * in GL units. The z scale of 0 flattens the quad.
     */
    val mvpMatrix: FloatArray
        get() {
            Matrix.setIdentityM(matrix, 0)
            Matrix.translateM(matrix, 0, translateX, translateY, 0f)
            Matrix.scaleM(matrix, 0, scale, scale, 0f)
            Matrix.scaleM(matrix, 0, 1f, surfaceAspectRatio, 1f)
            Matrix.rotateM(matrix, 0, rotationAngle, 0f, 0f, 1f)
            Matrix.scaleM(matrix, 0, 1f, 1 / surfaceAspectRatio, 1f)
            return matrix
        }

    /**
     * Must run on the GL thread with the context current, before any draw(). Calling it again
     * drops the old player and GL objects first.
     */
    fun setup(width: Int, height: Int) {
        release()
        this.width = width
        this.height = height
        this.surfaceAspectRatio = width.toFloat() / height
        isVideo = pipState?.pipVideoPath.fileExists()
        vertexShader = EglUtil.loadShader(VERTEX_SHADER, GLES20.GL_VERTEX_SHADER)
        fragmentShader = EglUtil.loadShader(
            if (isVideo) VIDEO_FRAGMENT_SHADER else PICTURE_FRAGMENT_SHADER,
            GLES20.GL_FRAGMENT_SHADER
        )
        program = EglUtil.createProgram(vertexShader, fragmentShader)
        // Holds the four interleaved X, Y, Z, U, V vertices of the quad, drawn as a triangle
        // strip.
        vertexBufferName = EglUtil.createBuffer(VERTICES_DATA)
        if (isVideo) {
            startVideo()
        } else {
            // With no image path, textureId stays -1 and draw() skips.
            textureId = pipState?.finalPipImagePath?.let { path ->
                createTextureFromBitmap(BitmapFactory.decodeFile(path), true)
            } ?: -1
        }
    }

    /**
     * The texture and surfaces are made here on the GL thread, but the player is assigned only
     * once the posted task runs. Until then, player is null and the play, seek and tap calls do
     * nothing.
     */
    private fun startVideo() {
        val state = pipState ?: return
        textureId = createOESTexture()
        val texture = SurfaceTexture(textureId).apply {
            setOnFrameAvailableListener { frameAvailable = true }
        }
        surfaceTexture = texture
        val videoSurface = Surface(texture)
        surface = videoSurface
        // Trim times are in milliseconds and ClippingMediaSource takes microseconds, hence the
        // *1000: a trim of 2000 to 5000 ms becomes 2,000,000 to 5,000,000 µs. When end is not
        // after start, for example both missing so both 0, the whole file plays.
        val start = state.trimStartTime ?: 0L
        val end = state.trimEndTime ?: 0L
        val seekTime = state.seekTime
        runOnPlayerThread(Runnable {
            val videoPlayer = MediaSourceFactory.createPlayerOnMainThread()
            val source = MediaSourceFactory.createFileMediaSource(state.pipVideoPath ?: "")
            videoPlayer.prepare(
                if (end > start) ClippingMediaSource(source, start * 1000, end * 1000) else source
            )
            videoPlayer.setVideoSurface(videoSurface)
            // With a clipped source, positions are relative to the clip, so seekTime counts from
            // the trim start.
            videoPlayer.seekTo(seekTime)
            // Muted: only the picture is used here.
            videoPlayer.volume = 0f
            // Outside the react flow the picture video plays on its own; in it, recording starts it.
            videoPlayer.playWhenReady = !isPipReactFlow
            player = videoPlayer
        })
    }

    /**
     * Must run on the GL thread, since updateTexImage() latches into the texture of the current
     * context. The flag is cleared before the latch, so a frame that arrives meanwhile sets it
     * again for the next call. The position read is posted to the player thread, so
     * currentSeekTime trails by one hop.
     */
    fun updateTextImage() {
        if (!isVideo) return
        if (frameAvailable) {
            frameAvailable = false
            surfaceTexture?.updateTexImage()
            surfaceTexture?.getTransformMatrix(textureMatrix)
            // The quad's V runs top-down; the frame transform expects it bottom-up.
            Matrix.translateM(textureMatrix, 0, 0f, 1f, 0f)
            Matrix.scaleM(textureMatrix, 0, 1f, -1f, 1f)
        }
        player?.let { videoPlayer ->
            runOnPlayerThread(Runnable { currentSeekTime = videoPlayer.currentPosition })
        }
    }

    /**
     * Blends like PipPreviewRenderer: a picture in front shows only where the frame below has
     * alpha when a shape is used.
     */
    fun draw(cameraPreviewType: PipRenderer.PipCameraPreviewType, type: PipRenderer.PipState.PipType?) {
        // Skips drawing until setup has produced a texture.
        if (textureId == -1) return
        GLES20.glUseProgram(program)
        // The first branch is an "over" blend for premultiplied colour. The second weights the
        // picture by the destination alpha: where the frame below has alpha 0.3, the result is 30%
        // picture and 70% frame.
        if (type == PipRenderer.PipState.PipType.DEFAULT
            || cameraPreviewType == PipRenderer.PipCameraPreviewType.PREVIEW_IN_FOREGROUND) {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } else {
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_DST_ALPHA, GLES20.GL_ONE_MINUS_DST_ALPHA)
        }
        GLES20.glUniformMatrix4fv(getHandle("uMVPMatrix"), 1, false, mvpMatrix, 0)
        GLES20.glUniformMatrix4fv(getHandle("uSTMatrix"), 1, false, textureMatrix, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBufferName)
        with(getHandle("aPosition")) {
            GLES20.glEnableVertexAttribArray(this)
            // Each vertex is 20 bytes: the position is 3 floats at offset 0 and the texture
            // coordinate 2 floats at offset 12.
            GLES20.glVertexAttribPointer(this, 3, GLES20.GL_FLOAT, false, STRIDE_BYTES, 0)
        }
        with(getHandle("aTextureCoord")) {
            GLES20.glEnableVertexAttribArray(this)
            GLES20.glVertexAttribPointer(this, 2, GLES20.GL_FLOAT, false, STRIDE_BYTES, 3 * 4)
        }
        // The bind target must match how the texture was made: external for the player's frames,
        // 2D for the uploaded picture.
        val target = if (isVideo) GlPreview.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(target, textureId)
        GLES20.glUniform1i(getHandle("sTexture"), 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Unbinds and disables what this draw set, so later drawing on the same context does not
        // inherit it.
        GLES20.glDisableVertexAttribArray(getHandle("aPosition"))
        GLES20.glDisableVertexAttribArray(getHandle("aTextureCoord"))
        GLES20.glBindTexture(target, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /**
     * Call after setup(), because the pixel values use width and height, which are 0 before it.
     * With 1080x1920, translateX 0.5 and translateY 0.25 give glTranslateX 270 and glTranslateY
     * -240, where the sign turns GL's upward Y into screen-down Y.
     */
    fun initScaleTranslateValues(state: PipRenderer.State?) {
        scale = state?.scale ?: 1f
        translateX = state?.translateX ?: 0f
        translateY = state?.translateY ?: 0f
        glTranslateX = translateX * (width / 2f)
        glTranslateY = -translateY * (height / 2f)
        rotationAngle = state?.rotationAngle ?: 0f
    }

    /**
     * Writes back only the four transform values, not the pixel translations. A null state changes
     * nothing.
     */
    fun saveState(state: PipRenderer.State?) {
        state?.scale = scale
        state?.translateX = translateX
        state?.translateY = translateY
        state?.rotationAngle = rotationAngle
    }

    /**
     * The untransformed quad covers the whole GL square from -1 to 1, with top 1 and bottom -1.
     * The mask is checked only in the background preview and only after the quad itself was hit.
     */
    fun isPictureSelected(touchX: Float, touchY: Float, maskBitmap: Bitmap?,
                          previewType: PipRenderer.PipCameraPreviewType): Boolean {
        val actualRect = RectF(-1f, 1f, 1f, -1f)
        val selected = isForegroundSelected(
            touchX, touchY, translateX, translateY, scale, rotationAngle, surfaceAspectRatio, actualRect
        )
        if (selected && previewType == PipRenderer.PipCameraPreviewType.PREVIEW_IN_BACKGROUND && maskBitmap != null) {
            return isMaskedAreaSelected(
                touchX, touchY, translateX, translateY, scale, rotationAngle, surfaceAspectRatio, actualRect, maskBitmap
            )
        }
        return selected
    }

    /**
     * Back to the start of the trimmed video.
     */
    fun resetVideo() {
        // Position 0 of the clipped source is the trim start. currentSeekTime is set at once, so
        // reads before the posted seek runs already see 0.
        currentSeekTime = 0
        player?.let { videoPlayer -> runOnPlayerThread(Runnable { videoPlayer.seekTo(0) }) }
    }

    /**
     * Only the react flow ties playback to recording; otherwise playback is left as setup or the
     * last tap set it.
     */
    fun setRecordingState(isRecording: Boolean, isPipReactFlow: Boolean) {
        if (!isPipReactFlow) return
        player?.let { videoPlayer -> runOnPlayerThread(Runnable { videoPlayer.playWhenReady = isRecording }) }
    }

    /**
     * A tap pauses a playing video and resumes a paused one.
     */
    fun singleTap() {
        // The flag is read and flipped in the same task on the player thread, so two quick taps
        // toggle twice.
        player?.let { videoPlayer ->
            runOnPlayerThread(Runnable { videoPlayer.playWhenReady = !videoPlayer.playWhenReady })
        }
    }

    /**
     * GL deletes need the context current. Before any setup the names are 0, which GL ignores on
     * delete. The player release is posted, so it may run after this returns.
     */
    fun release() {
        player?.let { videoPlayer ->
            runOnPlayerThread(Runnable { videoPlayer.release() })
        }
        player = null
        surface?.release()
        surface = null
        surfaceTexture?.release()
        surfaceTexture = null
        if (textureId != -1) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = -1
        }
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
     * Tries the attribute first, then the uniform, so a uniform name costs two lookups the first
     * time. A missing name (-1) is not cached and is looked up again on every call.
     */
    private fun getHandle(name: String): Int {
        handleMap[name]?.let { return it }
        var location = GLES20.glGetAttribLocation(program, name)
        if (location == -1) {
            location = GLES20.glGetUniformLocation(program, name)
        }
        if (location != -1) {
            handleMap[name] = location
        }
        return location
    }

    companion object {
        /**
         * 5 floats (X, Y, Z, U, V) of 4 bytes each, giving 20.
         */
        private const val STRIDE_BYTES = 5 * 4
        /**
         * uSTMatrix maps the quad's texture coordinates, so the video's frame transform and flip
         * apply without changing the vertices.
         */
        private const val VERTEX_SHADER = ("uniform mat4 uMVPMatrix;\n"
                + "uniform mat4 uSTMatrix;\n"
                + "attribute highp vec4 aPosition;\n"
                + "attribute highp vec4 aTextureCoord;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "void main() {\n"
                + "gl_Position = uMVPMatrix * aPosition;\n"
                + "vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n"
                + "}\n")
        private const val PICTURE_FRAGMENT_SHADER = ("precision mediump float;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "uniform lowp sampler2D sTexture;\n"
                + "void main() {\n"
                + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                + "}\n")
        /**
         * The external sampler needs the OES extension line to come before anything else in the
         * shader.
         */
        private const val VIDEO_FRAGMENT_SHADER = ("#extension GL_OES_EGL_image_external : require\n"
                + "precision mediump float;\n"
                + "varying highp vec2 vTextureCoord;\n"
                + "uniform samplerExternalOES sTexture;\n"
                + "void main() {\n"
                + "gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
                + "}\n")
        /**
         * Bitmaps are uploaded top row first, so V is 0 on the top edge here.
         */
        private val VERTICES_DATA = floatArrayOf(  // X, Y, Z, U, V
                -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
                -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
                1.0f, -1.0f, 0.0f, 1.0f, 1.0f
        )
    }
}
