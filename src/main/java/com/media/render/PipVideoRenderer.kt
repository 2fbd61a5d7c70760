/*
 * Renders one picture-in-picture layer into an OpenGL ES 2.0 scene and tracks its placement and
 * playback; the layer is either a still image or a video clip. setFrameSize must run first on the
 * GL thread. It compiles the shader pair for the media type and react mode, creates the texture
 * through setupForMode, and computes rect, the content bounds in GL coordinates. For images the
 * texture comes from an inflated layout drawn to a bitmap; for video it is an external OES texture
 * fed by an ExoPlayer through a SurfaceTexture. Each frame the caller drains new video frames with
 * updateTextureFrames and then calls draw, which sets uniforms from the playback position and from
 * the scale, offset and rotation transform that is read from and written back to a
 * ColorAdjustments object. onFrameAvailable counts frames under frameLock, the player listener
 * sets the volatile playerPrepared, and startVideoTexture and releasePlayer are synchronized with
 * each other.
 */
package com.media.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import android.view.View
import android.widget.ImageView
import com.zalreren.GlHelper
import com.logging.Logger
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.source.ClippingMediaSource
import com.google.android.exoplayer2.Player
import com.media.render.PipController.PipState.MediaType
import com.media.render.PipController.PreviewMode
import com.lannonia.ColorAdjustments
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.ShaderRetriever
import com.nexus.math.AppUtils
import com.nexus.math.DeviceHelper
import com.nexus.math.EffectType
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.mivolix.mitania.helpers.createOESTexture
import com.nexus.math.createTextureFromBitmap
import com.nexus.math.extractPaletteAsync
import com.nexus.math.getCurPositionOnLooperThread
import com.nexus.math.getDurationOnLooperThread
import com.nexus.math.releaseGraceFully
import com.nexus.math.runOnPlayerThread
import com.nexus.math.seekToOnLooperThread
import com.nexus.math.setPlayWhenReadyOnLooperThread
import com.nexus.math.togglePlayback
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * [PipVideoRenderer] holds the GL state, player state and drawing logic for a picture-in-picture item.
 */
internal class PipVideoRenderer(
    private val item: PipController.PipState?,
    private val isReactMode: Boolean,
    pipRenderer: PipController,
) :
    SurfaceTexture.OnFrameAvailableListener {

    /**
     * Loads the transform from the config's red, green, blue and alpha fields, which hold scale,
     * offsetX, offsetY and rotation; a null config gives scale 1 and everything else 0. It reads
     * frameWidth and videoWidth, so it gives the intended placement only after setFrameSize has
     * computed the content size.
     */
    fun applyOverlayConfig(pipOverlayConfig: ColorAdjustments?, isCommentReply: Boolean = false) {
        scale = pipOverlayConfig?.red ?: 1f
        offsetX = pipOverlayConfig?.green ?: 0f
        offsetY = pipOverlayConfig?.blue ?: 0f
        rotation = pipOverlayConfig?.alpha ?: 0f
        if (isReactMode || isCommentReply) {
            // isIdentityTransform ignores scale, so any config with no translation and no rotation
            // gets the default placement.
            if (isIdentityTransform()) {
                // default placement for a fresh react/reply pip
                scale = .4f
                // Example: a video filling a 1080x1920 frame gives offsetX -0.5 and offsetY 0.5.
                // At scale 0.4 the quad spans 0.8 GL units, so its edges sit at -0.9 and 0.9,
                // which is 0.1 inside the top-left corner. If videoWidth is still 0, offsetX
                // becomes -1.
                offsetX = -(((1 - .4f - .1f) * (videoWidth.toFloat() / frameWidth)) + ((frameWidth - videoWidth.toFloat()) / frameWidth))
                offsetY = ((1 - .4f - .1f) * (videoHeight.toFloat() / frameHeight)) + ((frameHeight - videoHeight.toFloat()) / frameHeight)
                // Writes the default placement back so the caller's config keeps it; rotation is
                // left as read.
                pipOverlayConfig?.red = scale
                pipOverlayConfig?.green = offsetX
                pipOverlayConfig?.blue = offsetY
            }

        }
        // Converts the GL offset to pixels, negating y because Android y grows downwards; e.g.
        // offsetX -0.5 on a 1080-wide frame gives pivotX -270.
        pivotX = offsetX * frameWidth / 2f
        pivotY = -(offsetY * frameHeight / 2f)
    }

    /*
    * scaling factor
    * */
    var scale = 1f

    /*
     * horizontal global offset
     * */
    var offsetX = 0f

    /*
    * vertical global offset
    * */
    var offsetY = 0f

    /*
   * transform rotation
   * */
    var rotation = 0f

    /*
     * offsets in surface pixels
     * */
    var pivotX = 0f
    var pivotY = 0f

    /*
    * device frame size
    * */
    private var frameWidth = 1
    /**
     * Starts at 1, so divisions by the frame size made before setFrameSize do not divide by zero.
     */
    private var frameHeight = 1
    /*
    * displayed size of the pip content
    * */
    private var videoWidth: Int = 0
    /**
     * Set by computeVideoRect or prepareStaticPip to the on-screen content size in pixels; stays 0
     * until one of them runs.
     */
    private var videoHeight = 0

    /*
    * pip bounds in gl coordinates, used for hit testing and the shaders
    * */
    var rect: RectF = RectF(-1f, 1f, 1f, -1f)
        /**
         * Defaults to the full quad. top is greater than bottom because GL y grows upwards.
         * computeVideoRect and prepareStaticPip replace it with the cropped or fitted content
         * bounds.
         */
        private set


    /**
     * Shader sources are loaded once with the companion and shared by every renderer; the
     * vertex/fragment pair is chosen per instance in setFrameSize.
     */
    companion object {
        val pipDefaultVertexShader =
            ShaderRetriever.getShaderString(EffectType.default_vertex)
        private val pipPictureFragmentShader: String =
            AppUtils.loadShaderSource("pip_picture_fragment_shader.glsl")
        private val pipVideoVertexShader: String =
            AppUtils.loadShaderSource("pip_video_vertex_shader.glsl")
        private val pipVideoFragmentShader: String =
            AppUtils.loadShaderSource("pip_video_fragment_shader.glsl")
        private val pipReactVideoVertexShader: String =
            AppUtils.loadShaderSource("pip_react_video_vertex_shader.glsl")
        private val pipReactVideoFragmentShader: String =
            AppUtils.loadShaderSource("pip_react_video_fragment_shader.glsl")
    }

    /*
    * typical GL program state
    * */
    private var textureId = -1
    /**
     * Locations are only valid for the current program, which is why releaseGl clears this cache
     * when it deletes the program.
     */
    private val attribLocationCache = HashMap<String, Int>()
    // material
    private var tooltip: TextureProgram? = null

    // render args
    /*
    * frame aspect ratio
    * */
    private var aspectRatio = 1f

    // state
    @Volatile
    var playerPrepared = false
    /**
     * surface wraps surfaceTexture for the player and is created on the player thread;
     * releasePlayer releases both.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private var player: ExoPlayer? = null
    /**
     * Counts frames reported by onFrameAvailable that have not yet been latched; read and written
     * only while holding frameLock.
     */
    private var pendingFrames = 0
    private val frameLock = Any()
    /**
     * Set by updateShaderUniforms once playback reaches the fade window; enableBlend and draw read
     * it afterwards in the same frame.
     */
    private var fadeStarted = false

    // model data
    private val quadVertices = floatArrayOf(
        // Vertex coordinates    // Texture coordinates
        -1.0f, 1.0f, 0.0f, 0f, 0f,  1.0f, 1.0f, 0.0f, 1f, 0f,  -1.0f, -1.0f, 0.0f, 0f, 1f,  1.0f, -1.0f, 0.0f, 1.0f, 1.0f
    )
    /**
     * Same quad with the vertex rows in bottom-to-top order, so texture coordinate (0,0) lands at
     * the bottom-left; setFrameSize uses it for video.
     */
    private val quadVerticesFlipped = floatArrayOf(
        // Vertex coordinates    // Texture coordinates
        -1.0f, -1.0f, 0.0f, 0f, 0f,  1.0f, -1.0f, 0.0f, 1.0f, 0f,
        -1.0f, 1.0f, 0.0f, 0f, 1f,  1.0f, 1.0f, 0.0f, 1.0f, 1.0f
    )
    /**
     * ARGB colours from the first frame's palette, written by an async callback; until it arrives
     * they stay 0 and draw sends opaque black.
     */
    private var topColor: Int = 0
    private var bottomColor: Int = 0
    /**
     * Listens for player events; it is registered in startVideoTexture and removed in
     * releasePlayer.
     */
    private var playerListener: Player.Listener? = object : PlayerEventListener() {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // Player.STATE_READY
                3 -> {
                    if (!playerPrepared) {
                        playerPrepared = true
                    }
                }
                // Player.STATE_ENDED
                4 -> {
                    // When a foreground video preview finishes, the controller is asked to reset
                    // the foreground.
                    if (item?.isVideo == true && item.previewMode == PreviewMode.PREVIEW_IN_FOREGROUND) {
                        pipRenderer.resetForeground()
                    }
                }
            }
            super.onPlaybackStateChanged(playbackState)
        }

        // Outside release builds the error is rethrown and crashes; release builds dismiss the pip
        // through the controller and log a non-fatal error instead.
        override fun onPlayerError(error: PlaybackException) {
            if (!DeviceHelper.isReleaseBuild) {
                throw IllegalStateException(error)
            }
            pipRenderer.dismiss()
            ThirdPartyAnalytics.logNonFatalError(error)
        }
    }

    /**
     * Only video items get the tooltip program that showReactTipIfNeeded draws.
     */
    init {
        if (item?.isVideo == true) {
            tooltip = TextureProgram("images/tooltip_react.webp")
        }
    }

    /**
     * True only when the clamped position equals the clip length minus 10 ms. For example,
     * trimStart 2000 and trimEnd 12000 give 9990, which is the upper bound getCurrentPositionMs
     * clamps to for a 10000 ms clipped clip. A null trimEnd compares against 0.
     */
    val isPlaybackAtEnd: Boolean
        get() = playerPrepared &&
                getCurrentPositionMs() == (item?.trimEnd?.let { it - (item.trimStart ?: 0L) - 10 } ?: 0L)

    /*
    * GL methods
    *
    * */

    /**
     * Releases the GL resources; meant to be invoked from the GL context.
     */
    fun releaseGl() {
        // Each handle is zeroed after deletion so a second release passes 0, which GL ignores.
        GLES20.glDeleteProgram(program)
        program = 0
        GLES20.glDeleteShader(vertexShader)
        vertexShader = 0
        GLES20.glDeleteShader(fragmentShader)
        fragmentShader = 0
        GLES20.glDeleteBuffers(1, intArrayOf(cornerBuffer), 0)
        cornerBuffer = 0

        attribLocationCache.clear()
        // releasePlayer deletes the video's texture; the branch below deletes the image texture.
        releasePlayer()
        if (item?.mediaType == MediaType.IMAGE) {
            GlHelper.deleteTexture(textureId)
            textureId = -1
        }

        tooltip?.release()
    }

    /**
     * Synchronized with startVideoTexture so a release cannot overlap player setup; it does
     * nothing for non-video items.
     */
    @Synchronized
    fun releasePlayer() {
        if (item?.mediaType != MediaType.VIDEO) {
            return
        }

        player?.let { player ->
            playerListener?.let { playerListener ->
                player.removeListener(playerListener)
            }
            player.releaseGraceFully()
            playerPrepared = false
        }
        player = null
        GlHelper.deleteTexture(textureId)

        textureId = -1

        surfaceTexture?.release()
        surface?.release()
    }

    /**
     * Draws the tooltip with the pip's current model matrix until the shared preference flag is
     * true.
     */
    fun showReactTipIfNeeded() {
        if (RizzleApplication.prefs.getBoolean("is_react_tip_shown", false).not()) {
            tooltip?.draw(computeModelMatrix())
        }
    }

    /**
     * Seeks the player to 0, but getCurrentPositionMs still reports at least item.duration.
     */
    fun seekToStart() {
        if (item?.mediaType != MediaType.VIDEO) {
            return
        }

        player?.seekToOnLooperThread(0)
    }


    /**
     * Writes the transform back in the same field mapping applyOverlayConfig reads, including
     * rotation.
     */
    fun applyTransformTo(overlayConfig: ColorAdjustments?) {
        overlayConfig?.red = scale
        overlayConfig?.green = offsetX
        overlayConfig?.blue = offsetY
        overlayConfig?.alpha = rotation
    }

    /**
     * Starts or pauses playback
     */
    fun setPlaying(playing: Boolean) {
        // Once the clamped position has reached the end, play/pause requests are ignored.
        if (isPlaybackAtEnd) {
            return
        }
        try {
            player?.let {
                it.setPlayWhenReadyOnLooperThread(playing)
            }
            // When pausing before loopPosition while the item is marked not playing, the item is
            // marked playing.
            if (!playing && item?.playing?.not() == true && (player?.getCurPositionOnLooperThread()
                    ?: 0L) < (item?.loopPosition ?: 0L)) {
                item?.playing = true
            }
        } catch (e: Exception) {
            // Any failure is rethrown with the prepared flag and item state attached to help
            // diagnosis.
            throw (Exception("playerPrepared=$playerPrepared ${item?.toString()}", e))
        }
    }

    /**
     * Must run on the GL thread with a current context. The frame size is stored first because
     * setupForMode and computeVideoRect read it. Every call compiles and links a new program.
     */
    fun setFrameSize(width: Int, height: Int) {
        frameWidth = width
        frameHeight = height
        aspectRatio = width / height.toFloat() // 1f for images
        val vertexSource: String
        val fragmentSource: String
        // Video uses the react or normal video shaders; every other type uses the default vertex
        // shader and the picture fragment shader.
        if(item?.mediaType == MediaType.VIDEO){
            vertexSource = if(isReactMode) pipReactVideoVertexShader else pipVideoVertexShader
            vertexShader = GlHelper.compileShader(
                vertexSource,
                GLES20.GL_VERTEX_SHADER
            )
            fragmentSource = if(isReactMode) pipReactVideoFragmentShader else pipVideoFragmentShader
            fragmentShader = GlHelper.compileShader(
                fragmentSource,
                GLES20.GL_FRAGMENT_SHADER
            )
        } else {
            vertexSource = pipDefaultVertexShader
            vertexShader = GlHelper.compileShader(
                vertexSource,
                GLES20.GL_VERTEX_SHADER
            )
            fragmentSource = pipPictureFragmentShader
            fragmentShader = GlHelper.compileShader(
                fragmentSource,
                GLES20.GL_FRAGMENT_SHADER
            )
        }

        program = GlHelper.createProgram(vertexShader, fragmentShader, vertexSource, fragmentSource)
        // Runs after linking and before the buffer is created; it creates the texture and sets
        // rect and the content size.
        setupForMode()
        // Video gets the flipped quad; every other media type gets the standard one.
        cornerBuffer =
            GlHelper.createVertexBufferFromArray(if (item?.mediaType == MediaType.VIDEO) quadVerticesFlipped else quadVertices)

        // attribs and uniforms
        getLocation("aPosition")
        getLocation("pipTexture")
        getLocation("uMVPMatrix")
        getLocation("uSTMatrix")
        if (!isReactMode) {
            getLocation("topColor")
            getLocation("bottomColor")
            getLocation("u_resolution")
        }

        // Progress uniforms exist only in the video shaders. The non-react video shader takes no
        // aTextureCoord, which matches draw skipping that attribute.
        if (item?.isVideo == true){
            getLocation("xMax")
            getLocation("currentX")
            getLocation("xFadeStart")
            if(isReactMode){
                getLocation("yMin")
                getLocation("xMin")
                getLocation("aTextureCoord")
            }
        } else {
            getLocation("aTextureCoord")
        }

        // The tooltip is sized to the same frame.
        tooltip?.init(width, height)

    }

    /**
     * Toggles between play and pause on the player; does nothing before a player exists.
     */
    fun pausePlayer() {
        player?.togglePlayback()
    }

    /**
     * Images are rendered to a texture immediately; video creates the texture and player, then
     * reads the file's size to compute the crop rect. Other media types get no texture.
     */
    fun setupForMode() {
        when (item?.mediaType) {
            MediaType.IMAGE -> {
                prepareStaticPip()
            }
            MediaType.VIDEO -> {
                startVideoTexture()
                readVideoRotation()
            }
            else -> {}
        }
    }

    /**
     * Creates the external texture for the video and sets up the player on the player thread.
     */
    @Synchronized
    fun startVideoTexture() {
        // The OES texture and SurfaceTexture are created on the calling thread, which needs the GL
        // context. The player work below is posted to the player thread.
        textureId = createOESTexture()
        surfaceTexture = SurfaceTexture(textureId).apply {
            setOnFrameAvailableListener(this@PipVideoRenderer)
        }
        // The player starts paused, with its video output bound to the SurfaceTexture, so decoded
        // frames arrive through onFrameAvailable.
        runOnPlayerThread {
            surface = Surface(surfaceTexture)
            player = MediaSourceFactory.createPlayerOnMainThread()
            player?.let { player ->
                val mediaSource = MediaSourceFactory.createFileMediaSource(
                    item?.videoPath ?: ""
                )
                // ClippingMediaSource takes microseconds, so the millisecond trims are multiplied
                // by 1000; e.g. trimStart 2000 becomes 2,000,000.
                player.prepare(
                    ClippingMediaSource(mediaSource,
                        1000 * (item?.trimStart ?: 0),
                        1000 * (item?.trimEnd ?: 0))
                )
                playerListener?.let { playerListener ->
                    player.addListener(playerListener)
                }
                player.setVideoSurface(surface!!)
                // A positive item.duration is used as the starting seek position;
                // getCurrentPositionMs also uses it as its lower bound.
                if (item != null && item.duration > 0L) {
                    player.seekTo(item.duration)
                }
                player.setPlayWhenReady(false)
            }
            // Non-react pips take a palette from the frame at 1 microsecond to get the gradient
            // colours draw uses. The retriever is released even when reading fails.
            if (isReactMode.not()) {
                MediaMetadataRetriever().apply {
                    try {
                        setDataSource(item?.videoPath)
                        getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST)?.let { bm ->
                            bm.extractPaletteAsync().subscribe({ palette ->
                                topColor = palette.first
                                bottomColor = palette.second
                            }, {})
                        }
                    } finally {
                        release()
                    }
                }
            }
        }
    }

    /**
     * Computes the crop rect in gl surface coordinates and the displayed video width and height.
     */
    fun computeVideoRect(
        videoWidth: Int,
        videoHeight: Int,
        surfaceWidth: Int,
        surfaceHeight: Int,
    ) {
        // center crop
        val videoAspectRatio = videoWidth * 1f / videoHeight
        // Example: a 1920x1080 video on a 1080x1920 surface has aspects 1.778 and 0.5625, so the
        // else branch runs. realHeight is 607.5 and fillPercent 0.684, so the y edges become
        // -0.316 and 0.316. videoHeight is 607 and videoWidth 1079.
        val surfaceAspectRatio = surfaceWidth * 1f / surfaceHeight
        val pipSizedQuadVertices = floatArrayOf(
            // Vertices      // UVs
            -1f, -1f, 0f,/*| */ 0f, 0f,
            1f, -1f, 0f, /*| */ 1f, 0f,
            -1f, 1f, 0f,/*| */  0f, 1f,
            1f, 1f, 0f, /*| */  1f, 1f,
        )
        // Indices follow the 5-float stride: x values sit at 0, 5, 10 and 15, and y values at 1,
        // 6, 11 and 16. Each branch moves one pair of edges inwards by fillPercent and copies them
        // to the matching vertices.
        if (surfaceAspectRatio > videoAspectRatio) {
            //fill vertical, cropping horizontal
            val realWidth = (videoAspectRatio * surfaceHeight).toInt()
            val fillPercent = (surfaceWidth - realWidth) * 1f / surfaceWidth
            val pip = pipSizedQuadVertices
            pip[0] += fillPercent
            pip[5] -= fillPercent
            pip[10] = pip[0]
            pip[15] = pip[5]
            this.videoWidth = realWidth
            this.videoHeight = (realWidth / videoAspectRatio).toInt()
        } else {
            //fill horizontal, cropping vertical
            val realHeight = surfaceWidth / videoAspectRatio
            val fillPercent = (surfaceHeight - realHeight) * 1f / surfaceHeight
            val pip = pipSizedQuadVertices
            pip[1] += fillPercent
            pip[6] = pip[1]
            pip[11] -= fillPercent
            pip[16] = pip[11]
            this.videoHeight = realHeight.toInt()
            this.videoWidth = ((this.videoHeight * videoAspectRatio).toInt())
        }
        // rect takes its bounds from the adjusted vertices: left from vertex 0, right from vertex
        // 3, top from the upper y and bottom from the lower y.
        rect = RectF().apply {
            // flip going android top left to gl bottom left origin
            left = pipSizedQuadVertices[0]
            top = (pipSizedQuadVertices[16])
            right = pipSizedQuadVertices[15]
            bottom = (pipSizedQuadVertices[1])
        }
    }

    /**
     * Reads size and rotation metadata from the video file and computes the crop rect
     * for the current frame size.
     */
    private fun readVideoRotation() {
        // Missing metadata is read as 0.
        var rotationDegrees = 0
        var videoWidth = 0
        var videoHeight = 0
        MediaMetadataRetriever().apply {
            try {
                setDataSource(item?.videoPath ?: "")
                videoWidth = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: 0
                videoHeight = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: 0
                rotationDegrees = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)?.toInt()?: 0
            } finally {
                release()
            }
        }
        // With a 90 or 270 degree rotation the displayed frame is transposed, so 1920x1080 with
        // rotation 90 is cropped as 1080x1920.
        if (rotationDegrees == 90 || rotationDegrees == 270){
            val temp = videoHeight
            videoHeight = videoWidth
            videoWidth = temp
        }
        computeVideoRect(videoWidth, videoHeight, frameWidth, frameHeight)
    }

    /**
     * Needs the program already in use, which draw guarantees; does nothing for non-video state.
     */
    fun updateShaderUniforms(pipState: PipController.PipState?) {
        if (pipState == null || pipState.isVideo.not()) {
            return
        }


        // Maps playback time linearly onto rect's width. Example: trimStart 2000, trimEnd 12000,
        // rect from -1 to 1, position 5000: endTime 10000 and currentX 0.
        val currentGlobalTime = getCurrentPositionMs()
        val endTime = pipState.let { it.trimEnd?.minus(it.trimStart ?: 0L) } ?: 0L
        val realStart = 0f
        val realEnd = endTime -0f
        val leftBound = rect.left
        val width = (rect.right - leftBound)
        val currentX = (currentGlobalTime - realStart) * width / realEnd + leftBound
        // the pip starts fading 500 ms before its end
        val fadeStartTime = endTime - 500
        // With the same numbers fadeStartTime is 9500, so fadeX is 0.9 and fadeStarted becomes
        // true from position 9500.
        val fadeX = fadeStartTime * width / realEnd + leftBound
        fadeStarted = currentGlobalTime >= fadeStartTime
        GLES20.glUniform1f(getLocation("currentX"), currentX)
        GLES20.glUniform1f(getLocation("xMax"), rect.right)
        GLES20.glUniform1f(getLocation("xFadeStart"), fadeX)
        // React shaders get the left and bottom edges separately; the others get the whole rect as
        // one vec4.
        if (isReactMode) {
            GLES20.glUniform1f(getLocation("yMin"), rect.bottom)
            GLES20.glUniform1f(getLocation("xMin"), rect.left)
        } else {
            val videoRectLocation = getLocation("videoRect")
            GLES20.glUniform4f(videoRectLocation, rect.left, rect.top, rect.right, rect.bottom)
        }

    }


    fun useProgram(){
        GLES20.glUseProgram(program)
    }

    private var program: Int = 0
    private var vertexShader: Int = 0
    private var fragmentShader: Int = 0


    private var cornerBuffer: Int = 0
    /**
     * Identity until the first frame is latched; refreshed from the SurfaceTexture on every latch
     * and sent as uSTMatrix.
     */
    private val textureMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }
    /**
     * Must run on the GL thread. It latches every queued frame so the texture holds the newest
     * one, and the count drops back to 0 under the same lock onFrameAvailable uses.
     */
    fun updateTextureFrames() {
        if (item?.mediaType != MediaType.VIDEO) {
            return
        }
        synchronized(frameLock) {
            while (pendingFrames > 0) {
                surfaceTexture?.updateTexImage()
                surfaceTexture?.getTransformMatrix(textureMatrix)
                pendingFrames--
            }
        }
    }

    /**
     * Video is skipped until the player has reached STATE_READY.
     */
    fun draw(){
        if(item?.isVideo == true && !playerPrepared){
            return
        }

        // The program is made current first because glUniform calls apply to the current program.
        // updateShaderUniforms also runs before enableBlend because it sets fadeStarted.
        useProgram()
        updateShaderUniforms(item)
        enableBlend()
        GLES20.glUniformMatrix4fv(getLocation("uMVPMatrix"), 1, false, computeModelMatrix(), 0)
        GLES20.glUniformMatrix4fv(getLocation("uSTMatrix"), 1, false, textureMatrix, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, cornerBuffer)
        GLES20.glEnableVertexAttribArray(getLocation("aPosition"))
        // Each vertex is 5 floats (20 bytes): position at byte 0 and texture coordinates at byte
        // 12.
        GLES20.glVertexAttribPointer(
            getLocation("aPosition"), 3, GLES20.GL_FLOAT,
            false, 5 * 4, 0
        )
        if (item?.isVideo != true || isReactMode) {
            GLES20.glEnableVertexAttribArray(getLocation("aTextureCoord"))
            GLES20.glVertexAttribPointer(
                getLocation("aTextureCoord"), 2, GLES20.GL_FLOAT,
                false, 5 * 4, 3 * 4
            )
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // Video frames must be bound to the external OES target; images use a normal 2D texture.
        GLES20.glBindTexture(
            if (item?.mediaType == MediaType.VIDEO) GLES11Ext.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D,
            textureId
        )
        GLES20.glUniform1i(getLocation("pipTexture"), 0)
        // Non-react shaders also take the frame resolution, the palette colours with alpha 1, and
        // a foreground flag.
        if (isReactMode.not()) {
            GLES20.glUniform2f(getLocation("u_resolution"), frameWidth.toFloat(), frameHeight.toFloat())
            GLES20.glUniform4f(
                getLocation("topColor"), Color.red(topColor) / 255f,
                Color.green(topColor) / 255f, Color.blue(topColor) / 255f, 1f
            )
            GLES20.glUniform4f(
                getLocation("bottomColor"), Color.red(bottomColor) / 255f,
                Color.green(bottomColor) / 255f, Color.blue(bottomColor) / 255f, 1f
            )
            GLES20.glUniform1f(
                getLocation("pictureInBackground"),
                if (this.item?.previewMode == PreviewMode.PREVIEW_IN_FOREGROUND) 1.0f else 0.0f
            )
        }

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(getLocation("aPosition"))
        if (item?.isVideo != true || isReactMode) {
            GLES20.glDisableVertexAttribArray(getLocation("aTextureCoord"))
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDisable(GLES20.GL_BLEND)
        // The tooltip is drawn over the video until the fade window starts.
        if (item?.isVideo == true && !fadeStarted) {
            showReactTipIfNeeded()
        }
    }

    /**
     * Outside the fade it blends with source factor ONE; during a video's fade the source factor
     * becomes SRC_ALPHA.
     */
    fun enableBlend() {
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(
            if (item?.isVideo == true && fadeStarted) GLES20.GL_SRC_ALPHA else GLES20.GL_ONE,
            GLES20.GL_ONE_MINUS_SRC_ALPHA
        )
    }


    /**
     * Clamps the player position between item.duration and the player's duration minus 10 ms;
     * returns 0 before the player is prepared. Example: position 300, item.duration 1000, duration
     * 10000 gives 1000. With no player the upper bound is Long.MAX_VALUE.
     */
    fun getCurrentPositionMs(): Long {
        if (!playerPrepared) {
            return 0L
        }
        return min(
            max(
                player?.getCurPositionOnLooperThread() ?: 0L, item?.duration ?: 0L),
            player?.let { it.getDurationOnLooperThread() - 10 } ?: Long.MAX_VALUE
        )
    }

    /**
     * Tries the attribute name first and then the uniform name. check throws IllegalStateException
     * when both are -1. Results are cached per name until releaseGl clears the cache.
     */
    fun getLocation(name: String) =
        attribLocationCache.getOrPut(name) {
            var loc = GLES20.glGetAttribLocation(program, name)
            if (loc == -1) loc = GLES20.glGetUniformLocation(program, name)
            check(loc != -1) {
                "Could not get attrib or uniform location for $name"
            }
            loc
        }



    /**
     * Called by the surface texture, possibly from a non-GL thread.
     * Only counts pending frames and issues no GL commands.
     */
    override fun onFrameAvailable(texture: SurfaceTexture) {
        // Non-video items ignore frame callbacks.
        if (item?.mediaType != MediaType.VIDEO) {
            return
        }
        synchronized(frameLock) {
            pendingFrames++
        }
    }

    /**
     * The one array is reused, so every call to computeModelMatrix overwrites what earlier callers
     * received.
     */
    private val modelMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0)}

    /**
     * Vertices pass through the steps in reverse order. y is divided by aspectRatio into
     * pixel-proportional units, rotated, multiplied back, then scaled and translated. This keeps
     * rotation from shearing on a non-square frame.
     */
    fun computeModelMatrix(): FloatArray {
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, offsetX, offsetY, 0f)
        Matrix.scaleM(modelMatrix, 0, scale, scale, 0f)
        Matrix.scaleM(modelMatrix, 0, 1f, aspectRatio, 1f)
        Matrix.rotateM(modelMatrix, 0, rotation, 0f, 0f, 1f)
        Matrix.scaleM(modelMatrix, 0, 1f, 1f / aspectRatio, 1f)
        return modelMatrix
    }

    /**
     * Percentage of the screen height covered by the pip.
     */
    fun getScreenCoverage(): Int {
        // Example: scale 0.4 and rect.top 0.421875 give 0.16 × 0.421875 × 100 = 6.75, which
        // truncates to 6.
        val coverage = (scale * scale * rect.top * 100).toInt()
        Logger.log("pipScreenCoverage $rect $scale $coverage")
        return coverage
    }

    fun hitTest(x: Float, y: Float): Boolean {
        // In react mode touches are refused until the player is prepared and again once the raw
        // position reaches loopPosition.
        if (isReactMode && (!playerPrepared || isPastLoopPosition())) {
            return false
        }
        // Passes the same transform computeModelMatrix uses, together with rect.
        return HitTester.isPointInRect(x, y, offsetX, offsetY, scale, rotation, aspectRatio, rect)
    }

    fun isPastLoopPosition(): Boolean {
        // Uses the raw player position, not the clamped one. With no player, or no loopPosition,
        // this compares 0 against the other value, so a null player always returns true.
        return (player?.getCurPositionOnLooperThread() ?: 0L) >= (item?.loopPosition ?: 0L)
    }

    fun isIdentityTransform(): Boolean {
        return offsetX == 0f && offsetY == 0f && rotation == 0f
    }

    /**
     * Draws an inflated layout containing the image into a bitmap and uploads it as the texture,
     * then takes a palette from the image.
     */
    fun prepareStaticPip() {
        val pipLayout = View.inflate(RizzleApplication.getInstance(), R.layout.layout_pip_render, null)
        pipLayout.findViewById<View>(R.id.pip_parent)
            .background = null
        val backgroundImage = pipLayout.findViewById<ImageView>(R.id.pip_picture)
        backgroundImage.setImageURI(Uri.fromFile(File(item?.backgroundImage ?: "")))
        val screenSize = DeviceHelper.getScreenMetrics()
        val canvasSize = screenSize[0]
        // The layout is measured at screen width and 16:9 height, e.g. 1080x1920.
        pipLayout.measure(
            View.MeasureSpec.makeMeasureSpec(canvasSize, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(
                (canvasSize * 16f / 9).toInt(),
                View.MeasureSpec.EXACTLY))
        pipLayout.layout(0, 0, pipLayout.measuredWidth, pipLayout.measuredHeight)
        val b = Bitmap.createBitmap(
            pipLayout.measuredWidth,
            pipLayout.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        pipLayout.draw(Canvas(b))
        var videoWidth = pipLayout.measuredWidth
        var videoHeight = pipLayout.measuredHeight
        val pipImageMeasureWidth = backgroundImage.drawable?.intrinsicWidth ?: 0
        val pipImageMeasuredHeight = backgroundImage.drawable?.intrinsicHeight ?: 0
        // fit the image inside the layout keeping its aspect ratio
        if (videoHeight * pipImageMeasureWidth <= videoWidth * pipImageMeasuredHeight) {
            // Example: a 4000x3000 image in a 1080x1920 layout takes the else branch, because
            // 7,680,000 > 3,240,000. videoHeight becomes 810 and videoWidth stays 1080.
            videoWidth = (videoHeight * pipImageMeasureWidth * 1f / pipImageMeasuredHeight).toInt()
        } else {
            videoHeight = (videoWidth * pipImageMeasuredHeight * 1f / pipImageMeasureWidth).toInt()
        }
        // adjust ratios for pip rect
        this.videoHeight = videoHeight
        this.videoWidth = videoWidth
        // Normalised to the layout size and centred: the example gives left -1, right 1, top
        // 0.421875 and bottom -0.421875.
        rect = RectF().apply {
            // flip going android top left to gl bottom left origin
            left = -videoWidth / (pipLayout.measuredWidth * 1f)
            top = (videoHeight / (pipLayout.measuredHeight * 1f))
            right = videoWidth / (pipLayout.measuredWidth * 1f)
            bottom = (-videoHeight / (pipLayout.measuredHeight * 1f))
        }
        // The texture is the whole layout bitmap; rect marks where the image sits inside it.
        textureId = createTextureFromBitmap(b, false)
        (backgroundImage.drawable as? BitmapDrawable)?.bitmap.extractPaletteAsync(item?.backgroundImage)
            .subscribe({ palette ->
                topColor = palette.first
                bottomColor = palette.second
            }, {})
    }
}
