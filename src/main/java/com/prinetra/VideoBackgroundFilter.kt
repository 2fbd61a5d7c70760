/*
 * Plays a time range of a background video through ExoPlayer into an external OES texture for a
 * portrait-mask shader. initGl posts creation of a looping, paused player to the main thread,
 * seeked to any saved position. setViewSize creates the OES texture, its SurfaceTexture and a
 * Surface, and posts attaching that Surface to the player. It also reads the video's size to fit
 * the quad. Frame callbacks count pending frames under frameLock, and onPreDraw drains them by
 * latching the newest image and its transform before binding the texture to unit 3. releaseGl
 * saves the position, tears down the player on the main thread and releases both surfaces.
 */
package com.prinetra

import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES
import android.opengl.GLES20.*
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import com.logging.Logger
import com.nexus.math.MediaSourceFactory
import com.nexus.math.AppUtils
import com.nexus.math.pausePlayer
import com.nexus.math.playPlayer
import com.zalreren.GlHelper
import com.lannonia.TimeRange
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.FileUtils
import com.mivolix.mitania.helpers.createOESTexture

class VideoBackgroundFilter(
        @Volatile private var backgroundUri: Uri?,
        private val range: TimeRange
) : PortraitMaskFilter(AppUtils.loadShaderSource("video_vertx.glsl"), AppUtils.loadShaderSource("video_fragment.glsl")),
        SurfaceTexture.OnFrameAvailableListener {

    private var surfaceTexture: SurfaceTexture? = null
    private var player: ExoPlayer? = null
    private var surface: Surface? = null
    /**
     * Corners of the quad in clip space; updateVertices recomputes it.
     */
    private var displayRect = RectF(-1f, 1f, 1f, -1f)

    /**
     * Saved when the player is released, and used by initGl to seek the new player so playback
     * resumes there.
     */
    private var playbackPosition: Long = 0
    /**
     * Frames signalled by onFrameAvailable but not yet latched; only read or changed under
     * frameLock, because the callback and onPreDraw can run on different threads.
     */
    private var pendingFrames = 0
    /**
     * Stays the identity until the first frame is latched.
     */
    private val transformMatrix: FloatArray = FloatArray(16).apply {
        Matrix.setIdentityM(this, 0)
    }

    private val frameLock = Object()
    /**
     * Every call on the player is posted through this handler, so all of them run on the main
     * looper in posting order.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    val videoPath: String
        get() = FileUtils.getPath(RizzleApplication.instance, backgroundUri)!!

    override fun setViewSize(width: Int, height: Int) {
        super.setViewSize(width, height)

        inputTexture = createOESTexture()
        surfaceTexture = SurfaceTexture(inputTexture)
        surfaceTexture?.setOnFrameAvailableListener(this)
        surface = Surface(surfaceTexture)
        // Runs after any player creation posted earlier by initGl; if no player exists yet, the ?.
        // call does nothing.
        mainHandler.post { player?.setVideoSurface(surface) }

        // Fits the quad to the video's dimensions as soon as the texture exists.
        readVideoMetadata(videoPath)
    }

    override fun setRecordingState(isRecording: Boolean) {
        mainHandler.post {
            if (isRecording) {
                player.playPlayer()
            } else {
                player.pausePlayer()
            }
        }
    }

    override fun initGl() {
        super.initGl()
        mainHandler.post {
            player = MediaSourceFactory.createPlayer(true).apply {
                // 1 is ExoPlayer's REPEAT_MODE_ONE, so the clip loops.
                repeatMode = 1
                // Only the range.start to range.end part of the file is played.
                val mediaSource = MediaSourceFactory.createOfflineClipMediaSource(videoPath, range.start, range.end)
                prepare(mediaSource)
                seekTo(playbackPosition)
                // The player starts paused; playback begins through setRecordingState(true).
                playWhenReady = false
            }
        }
    }

    // Scales the quad so the video keeps its aspect ratio inside the display area.
    fun updateVertices(frameWidth: Int, frameHeight: Int, displayWidth: Int, displayHeight: Int) {
        val aspectRatio = (1.0f * frameWidth / frameHeight)
        val displayAspectRatio = (1.0f * displayWidth / displayHeight)
        // Each vertex spans vertexSize floats with x at offset 0 and y at offset 1, so vertex k
        // starts at vertexSize * k.
        val vertexSize = positionComponents + 3
        // For a 480x1280 video on 720x1280, the aspect ratio 0.375 is below 0.5625, so y becomes
        // (720 / 0.375).toInt() / 1280 = 1.5. For 1920x1080, x becomes 2275 / 720 ≈ 3.16. With
        // zero sizes, 0/0 is NaN, the else branch runs and x collapses to 0.
        if (aspectRatio < displayAspectRatio) {
            val verticalScale = (displayWidth / aspectRatio).toInt() / displayHeight.toFloat()

            // Vertices 0 and 1 take +scale and vertices 2 and 3 take -scale; only y changes here,
            // and x keeps its current values.
            quadVertices[vertexSize * 0 + 1] = verticalScale
            quadVertices[vertexSize * 1 + 1] = verticalScale
            quadVertices[vertexSize * 2 + 1] = -verticalScale
            quadVertices[vertexSize * 3 + 1] = -verticalScale
        } else {
            val horizontalScale = (displayHeight * aspectRatio).toInt() / displayWidth.toFloat()

            // Vertices 0 and 2 go to -scale and vertices 1 and 3 to +scale; y keeps its current
            // values.
            quadVertices[vertexSize * 0] = -horizontalScale
            quadVertices[vertexSize * 1] = horizontalScale
            quadVertices[vertexSize * 2] = -horizontalScale
            quadVertices[vertexSize * 3] = horizontalScale
        }

        // The VBO is rebuilt from the edited array and stored in vboHandle, so later draws use the
        // new shape.
        vboHandle = GlHelper.createVertexBufferFromArray(quadVertices)
        // The rectangle is taken from the opposite corners, vertex 0 and vertex 3.
        displayRect = RectF().apply {
            left = quadVertices[vertexSize * 0]
            top = quadVertices[vertexSize * 3 + 1]
            right = quadVertices[vertexSize * 3]
            bottom = quadVertices[vertexSize * 0 + 1]
        }
        Logger.log("displayRect-$displayRect")
    }

    fun readVideoMetadata(videoPath: String) {
        var finalVideoWidth = 0
        var finalVideoHeight = 0
        MediaMetadataRetriever().apply {
            try {
                setDataSource(videoPath)
                // Missing metadata counts as 0 for both sizes and for the rotation.
                val videoWidth = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                val videoHeight = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                val rotation = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt() ?: 0

                finalVideoWidth = videoWidth
                finalVideoHeight = videoHeight

                if (rotation == 90 || rotation == 270) {
                    // Swap the width and height if the video is rotated by 90 or 270 degrees
                    finalVideoWidth = videoHeight
                    finalVideoHeight = videoWidth
                }
            } finally {
                // release runs even if setDataSource throws; the exception still propagates, so
                // updateVertices is not reached.
                release()
            }
        }

        // The display size is fixed at 720x1280, whatever size setViewSize received.
        updateVertices(finalVideoWidth, finalVideoHeight, 720, 1280)
    }

    override fun releaseGl() {
        super.releaseGl()
        releaseResources()
    }

    fun releaseResources() {
        // The player is copied to a local before the field is nulled below, so the posted block
        // still tears down this player.
        val releasedPlayer = player
        mainHandler.post {
            releasedPlayer?.let {
                // The position is read on the main thread before release, ready for the next
                // initGl.
                playbackPosition = it.currentPosition

                with (it) {
                    stop()
                    clearMediaItems()
                    release()
                }
            }
        }
        player = null
        // The surfaces are released on the calling thread straight away, while player teardown
        // runs later on the main looper.
        surfaceTexture?.release()
        surface?.release()
    }

    fun setBackgroundUri(uri: Uri?) {
        // The new Uri takes effect the next time initGl or setViewSize reads videoPath.
        backgroundUri = uri
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        synchronized (frameLock) {
            // Each callback adds one, and onPreDraw removes one per updateTexImage call.
            pendingFrames++
        }
    }

    override fun onPreDraw() {
        super.onPreDraw()

        // With new frames available, we lock on frameLock and update the shader image.
        synchronized (frameLock) {
            // Draining all pending frames leaves the newest image latched, with its transform in
            // transformMatrix.
            while (pendingFrames > 0) {
                surfaceTexture?.updateTexImage()
                surfaceTexture?.getTransformMatrix(transformMatrix)
                pendingFrames--
            }
        }

        // uSTMatrix maps quad texture coordinates onto the latched frame's image.
        glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, transformMatrix, 0)
        glActiveTexture(GL_TEXTURE3)
        // The texture is bound to the external OES target, where SurfaceTexture images live,
        // rather than to GL_TEXTURE_2D.
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, inputTexture)
        glUniform1i(getLocation("backgroundFrameTexture"), 3)
    }
}
