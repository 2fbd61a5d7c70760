/*
 * Draws picture-in-picture media as two layers in one GL frame: a video or picture layer
 * (PipVideoRenderer) and a sprite layer (SpriteRenderer), both over a shared FilterRenderer.
 * PipState holds the selected media, trim range, shape and two PreviewPair slot sets, one for each
 * preview mode, where each layer's transform is saved when the mode switches and restored when it
 * returns. onTouchDown chooses which layer later drag, pinch and rotate calls act on, and most of
 * those gestures do nothing during the final 500 ms of a trimmed video. onSurfaceChanged has to
 * run before drawing, because it sizes the layers and applies the initial mode.
 */
package com.media.render

import android.graphics.PointF
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper
import com.gl.FilterRenderer
import com.nexus.math.AppUtils
import com.nexus.math.deleteFile
import com.nexus.math.fileExists
import com.nexus.math.getMediaInfoJson
import com.mivolix.mitania.helpers.put
import com.lannonia.ColorAdjustments
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.responseModels.PipShape
import kotlin.math.max
import kotlin.math.min

/**
 * Central PIP controller. Manages the two render layers
 * and dispatches gestures (tap, pan, pinch, rotate) to the correct layer.
 */
class PipController(
    var previewState: PipState?,
    val startInBackground: Boolean,
    var onDismiss: (() -> Unit)?,
) {
    /**
     * Makes onSurfaceChanged take effect only once; release clears it so that a later surface gets
     * sized again.
     */
    private var sized = false
    val renderer = FilterRenderer()
    /**
     * The layer receives the state reference as it is at construction, so later reassignments of
     * previewState, such as the null set by release, do not reach it.
     */
    private val backgroundLayer = PipVideoRenderer(previewState, startInBackground, this)
    private val foregroundLayer = SpriteRenderer()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set only by onTouchDown and read by onDrag, onPinchZoom and shiftOffset, so each gesture
     * acts on the layer chosen at the last touch down.
     */
    private var touchTarget = PipController.TouchTarget.PREVIEW
    /**
     * The size starts at 1 so that toNormalizedPoint divides by a nonzero size before
     * onSurfaceChanged has run.
     */
    private var viewWidth = 1
    private var viewHeight = 1
    /**
     * Copied from the state once; the init block below sets both to background for
     * startInBackground. Later writes to previewState.previewMode do not reach it;
     * togglePreviewMode and saveMode copy it back.
     */
    private var previewMode: PipController.PreviewMode = previewState?.previewMode ?: PipController.PreviewMode.PREVIEW_IN_BACKGROUND

    /**
     * Overrides whatever mode the state carried, so a controller started in background always
     * opens in background mode.
     */
    init {
        if (startInBackground) {
            previewState?.previewMode = PipController.PreviewMode.PREVIEW_IN_BACKGROUND
            previewMode = PipController.PreviewMode.PREVIEW_IN_BACKGROUND
        }
    }

    class PipState {

        /**
         * Uses the local picture when its file exists and otherwise falls back to the shape's
         * bgImage, which can be null.
         */
        val backgroundImage: String?
            get() {
                if (picturePath.fileExists()) return picturePath
                return pipShape?.bgImage
            }

        @Volatile
        var picturePath: String? = null

        @Volatile
        var videoPath: String? = null

        @Volatile
        var duration: Long = 0L

        /**
         * Picks a NOTCH_TYPE from the mode and whether the video file exists; for example,
         * background mode with an existing video yields PIP_VIDEO_FG.
         */
        val pipBgResource: String
            get() = when (previewMode) {
                PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> {
                    if (videoPath.fileExists()) NOTCH_TYPE.PIP_VIDEO_BG else NOTCH_TYPE.PIP_IMAGE_BG
                }

                PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> {
                    if (videoPath.fileExists()) NOTCH_TYPE.PIP_VIDEO_FG else NOTCH_TYPE.PIP_IMAGE_FG
                }
            }

        @Volatile
        var pipShape: PipShape? = null

        @Volatile
        var foregroundSlots: PipController.PreviewPair = PipController.PreviewPair()

        @Volatile
        var backgroundSlots: PipController.PreviewPair = PipController.PreviewPair()

        val isBackgroundMode: Boolean
            get() = previewMode == PipController.PreviewMode.PREVIEW_IN_BACKGROUND

        val hasMedia: Boolean
            get() = picturePath.fileExists() || videoPath.fileExists()

        val isVideo: Boolean
            get() = mediaType == PipController.PipState.MediaType.VIDEO

        /**
         * Every assignment runs resetForType, even one that repeats the current value, and that
         * clears paths, so a caller must set mediaType before setting paths, as setMedia does.
         */
        @Volatile
        var mediaType: PipController.PipState.MediaType? = null
            set(value) {
                field = value
                resetForType(value)
            }

        @Volatile
        var previewMode: PipController.PreviewMode = PipController.PreviewMode.PREVIEW_IN_BACKGROUND

        @Volatile
        var trimStart: Long? = 0L

        @Volatile
        var trimEnd: Long? = 0L

        @Volatile
        var playing: Boolean = true

        /**
         * Trimmed length minus 10 ms; for example, trimStart 1000 and trimEnd 6000 give 4990. A
         * null trimStart counts as 0, and a null trimEnd gives 0.
         */
        val loopPosition: Long
            get() {
                return trimEnd?.let { it - (trimStart ?: 0L) - 10 } ?: 0L
            }

        /**
         * Property initializers run before this block, so resetState sees real slot objects;
         * setting the IMAGE type also zeroes the trim values and the duration.
         */
        init {
            resetState()
        }

        /**
         * Checks whether each file exists and reads the video's media info, so every call does
         * file I/O.
         */
        override fun toString(): String {
            return "$trimStart $trimEnd mediaType=$mediaType" +
                    " videoPath=$videoPath,${videoPath?.fileExists()},mediaInfo=${videoPath?.getMediaInfoJson()}" +
                    " picturePath=$picturePath,${picturePath?.fileExists()}"
        }

        /**
         * Assigning IMAGE here triggers resetForType, which also clears the trim range and the
         * duration after the picture file is deleted.
         */
        fun clearMedia() {
            pipShape = null
            videoPath = null
            picturePath?.deleteFile()
            mediaType = PipController.PipState.MediaType.IMAGE
            resetSlots()
        }

        fun togglePlaying() {
            playing = !playing
        }

        /**
         * Does nothing when the new shape equals the current one. Slots and mode are touched only
         * when pipType changes: SHAPE forces foreground mode, and DEFAULT, unless silent, resets
         * the slots, seeds red 0.6 into two of them and restores the mode last saved by saveMode.
         * A null new type only stores the shape.
         */
        fun updatePipShape(shape: PipShape?, silent: Boolean) {
            if (shape == pipShape) return

            if (pipShape?.pipType != shape?.pipType) {
                when (shape?.pipType) {
                    PipType.SHAPE -> {
                        resetSlots()
                        previewMode = PipController.PreviewMode.PREVIEW_IN_FOREGROUND
                    }

                    PipType.DEFAULT -> {
                        if (!silent) {
                            resetSlots()
                            foregroundSlots.preview.red = 0.6f
                            backgroundSlots.picture.red = 0.6f
                            // The stored string is previewMode.name written by saveMode, so
                            // valueOf can read it back; the default covers a missing key.
                            val previewStateString = RizzleApplication.prefs.getString("LAST_SAVED_PIP_PREVIEW_STATE", "PREVIEW_IN_BACKGROUND")
                            previewMode = PipController.PreviewMode.valueOf(previewStateString ?: "PREVIEW_IN_BACKGROUND")
                        }
                    }

                    null -> {  }
                }
            }
            pipShape = shape
        }

        fun resetState() {
            mediaType = PipController.PipState.MediaType.IMAGE
            resetSlots()
        }

        fun resetSlots() {
            foregroundSlots.release()
            backgroundSlots.release()
        }

        /**
         * For VIDEO this deletes the picture file and clears videoPath, which setMedia then fills
         * right after it sets the type.
         */
        fun resetForType(type: PipController.PipState.MediaType?) {
            when (type) {
                PipController.PipState.MediaType.IMAGE -> {
                    videoPath = null
                    trimStart = 0L
                    trimEnd = 0L
                    duration = 0L
                }
                PipController.PipState.MediaType.VIDEO -> {
                    picturePath?.deleteFile()
                    videoPath = null
                }
                null -> {  }
            }
        }

        /**
         * For VIDEO, a null info leaves both trim bounds null. restoreEditState packs scale,
         * translateX, translateY and rotation into the four channels of the background slot's
         * picture, which setPreviewMode and onSurfaceChanged pass to applyOverlayConfig in
         * background mode.
         */
        fun setMedia(
            mediaType: PipController.PipState.MediaType,
            info: PipVideoInfo? = null,
            restoreEditState: Boolean = false,
        ) {
            this.mediaType = mediaType
            when (mediaType) {
                PipController.PipState.MediaType.IMAGE -> {
                    picturePath = info?.filePath
                }

                PipController.PipState.MediaType.VIDEO -> {
                    videoPath = info?.filePath
                    trimStart = info?.trimStartTime
                    trimEnd = info?.trimEndTime
                    duration = info?.recordedDuration ?: 0L
                    playing = true
                    if (restoreEditState) {
                        backgroundSlots.picture.red = info?.scale
                        backgroundSlots.picture.green = info?.translateX
                        backgroundSlots.picture.blue = info?.translateY
                        backgroundSlots.picture.alpha = info?.rotation
                    }
                }
            }
        }

        enum class MediaType {  IMAGE, VIDEO }
        enum class PipType { SHAPE, DEFAULT }
    }

    /**
     * preview stores the sprite layer's parameters (saveParams/applyParams), and picture stores
     * the video layer's transform (written by applyTransformTo, read by applyOverlayConfig).
     */
    class PreviewPair(
        var preview: ColorAdjustments = ColorAdjustments(),
        var picture: ColorAdjustments = ColorAdjustments(),
    ) {
        fun release() {
            preview.reset()
            picture.reset()
        }
    }

    enum class TouchTarget { PREVIEW, BACKGROUND, NONE }

    enum class PreviewMode { PREVIEW_IN_FOREGROUND, PREVIEW_IN_BACKGROUND }

    // -------------------------------------------------------------------------
    // Mode management
    // -------------------------------------------------------------------------

    fun setPreviewMode(mode: PipController.PreviewMode) {
        // Each branch first saves the live layers into the slot pair of the mode being left and
        // then loads the pair of the new mode; reversing that order would save the newly loaded
        // values over the old ones.
        previewMode = mode
        when (mode) {
            PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> {
                backgroundLayer.applyTransformTo(previewState?.backgroundSlots?.picture)
                foregroundLayer.saveParams(previewState?.backgroundSlots?.preview)
                foregroundLayer.applyParams(previewState?.foregroundSlots?.preview)
                backgroundLayer.applyOverlayConfig(previewState?.foregroundSlots?.picture)
            }
            PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> {
                foregroundLayer.saveParams(previewState?.foregroundSlots?.preview)
                backgroundLayer.applyTransformTo(previewState?.foregroundSlots?.picture)
                foregroundLayer.applyParams(previewState?.backgroundSlots?.preview)
                backgroundLayer.applyOverlayConfig(previewState?.backgroundSlots?.picture, true)
            }
        }
    }

    /**
     * A pause that lands within the last 500 ms of the trim also clears the sprite's animation
     * parameters.
     */
    fun setMediaActive(enabled: Boolean) {
        backgroundLayer.setPlaying(enabled)
        if (!enabled && isNearTrimEnd()) {
            foregroundLayer.animationParams = null
        }
    }

    /**
     * Later calls return early, so a size change after the first one is ignored until release
     * resets sized.
     */
    fun onSurfaceChanged(width: Int, height: Int) {
        if (sized) return
        viewWidth = width
        viewHeight = height
        renderer.setSize(width, height)
        backgroundLayer.setFrameSize(width, height)
        foregroundLayer.setSize(width, height)

        // Apply initial mode
        when (previewMode) {
            PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> {
                foregroundLayer.applyParams(previewState?.foregroundSlots?.preview)
                backgroundLayer.applyOverlayConfig(previewState?.foregroundSlots?.picture)
            }
            PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> {
                foregroundLayer.applyParams(previewState?.backgroundSlots?.preview)
                backgroundLayer.applyOverlayConfig(previewState?.backgroundSlots?.picture, true)
            }
        }
        sized = true
    }

    /**
     * Blocked near the trim end; after the switch, the new mode is copied back into the state.
     */
    fun togglePreviewMode() {
        if (isNearTrimEnd()) return
        val newMode = when (previewMode) {
            PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> PipController.PreviewMode.PREVIEW_IN_BACKGROUND
            PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> PipController.PreviewMode.PREVIEW_IN_FOREGROUND
        }
        setPreviewMode(newMode)
        previewState?.previewMode = previewMode
    }

    // -------------------------------------------------------------------------
    // Gesture handling
    // -------------------------------------------------------------------------

    /** Picks the layer under the touch; runs [runnable] on the main thread if one was hit. */
    fun onTouchDown(screenX: Float, screenY: Float, runnable: Runnable) {
        val point = toNormalizedPoint(screenX, screenY)
        // Foreground mode hit-tests only the sprite, and background mode only the video layer; a
        // miss sets NONE, so later gestures change nothing until the next touch down.
        val target = when (previewMode) {
            PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> {
                if (foregroundLayer.containsPoint(point.x, point.y)) PipController.TouchTarget.PREVIEW else PipController.TouchTarget.NONE
            }
            PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> {
                if (backgroundLayer.hitTest(point.x, point.y)) PipController.TouchTarget.BACKGROUND else PipController.TouchTarget.NONE
            }
        }
        touchTarget = target
        if (target != PipController.TouchTarget.NONE) {
            mainHandler.post { runnable.run() }
        }
    }

    fun onDrag(dx: Float, dy: Float, width: Int, height: Int) {
        if (isNearTrimEnd()) return
        when (touchTarget) {
            PipController.TouchTarget.PREVIEW -> {
                // The pixel drag builds up in halfWidth/halfHeight and is divided by half the view
                // size to give a -1..1 translation; with width 1080 and a total dx of 270, tx =
                // 270/540 = 0.5. Integer division truncates odd sizes, and y is negated because
                // screen y grows downward.
                foregroundLayer.halfWidth += dx
                foregroundLayer.halfHeight += dy
                val tx = foregroundLayer.halfWidth / width.div(2)
                val ty = foregroundLayer.halfHeight / height.div(2)
                foregroundLayer.translateX = tx
                foregroundLayer.translateY = -ty
            }

            // Each axis moves only while its check passes; once blocked, it vibrates once and
            // clears its flag, so holding against an edge buzzes only until a successful move sets
            // the flag again.
            PipController.TouchTarget.BACKGROUND -> {
                if (canMoveHorizontally(backgroundLayer.scale, backgroundLayer.offsetX, dx)) {
                    backgroundLayer.pivotX += dx
                    backgroundLayer.offsetX = backgroundLayer.pivotX / width.div(2f)
                    edgeY = true
                } else if (edgeY) {
                    AppUtils.vibrate(20, 100)
                    edgeY = false
                }
                if (canMoveVertically(backgroundLayer.scale, backgroundLayer.offsetY, dy)) {
                    backgroundLayer.pivotY += dy
                    backgroundLayer.offsetY = -backgroundLayer.pivotY / height.div(2f)
                    edgeX = true
                } else if (edgeX) {
                    AppUtils.vibrate(20, 100)
                    edgeX = false
                }
            }

            PipController.TouchTarget.NONE -> {  }
        }
    }

    /**
     * Set after a successful move on their axis in onDrag, and cleared after the single vibration
     * or by any pinch.
     */
    private var edgeX = false
    private var edgeY = false

    /**
     * Uses rect.left for a negative offset and rect.right otherwise, then scales and offsets it
     * into normalized space; offsetX 0.2, right 0.5 and scale 1.5 give 0.95, which is inside and
     * allowed, while offsetX 0.5 gives 1.25 and then moves only when dx < 1.
     */
    fun canMoveHorizontally(scale: Float, offsetX: Float, dx: Float): Boolean {
        val scaledPivot = if (offsetX < 0) backgroundLayer.rect.left else backgroundLayer.rect.right
        val totalPivot = offsetX + scaledPivot * scale
        return (-1f..1f).contains(totalPivot) || (totalPivot > 1 && dx < 1) || (totalPivot < 1 && dx > 1)
    }

    /**
     * The vertical check uses rect.bottom for a negative offset and rect.top otherwise, with the
     * same -1..1 test.
     */
    fun canMoveVertically(scale: Float, offsetY: Float, dy: Float): Boolean {
        val scaledPivot = if (offsetY < 0) backgroundLayer.rect.bottom else backgroundLayer.rect.top
        val totalPivot = offsetY + scaledPivot * scale
        return (-1f..1f).contains(totalPivot) || (totalPivot > 1 && dy > 1) || (totalPivot < 1 && dy < 1)
    }

    /**
     * Runs every frame, only for a prepared video in foreground mode; with trim 2000..8000 the end
     * is 6000, so the sprite animates for positions 5500 through 5999.
     */
    fun checkTrimEnd() {
        if (previewState?.isVideo == true && previewMode == PreviewMode.PREVIEW_IN_FOREGROUND) {
            if (backgroundLayer.playerPrepared) {
                val pos = backgroundLayer.getCurrentPositionMs()
                val end = previewState?.trimEnd?.let { it - (previewState?.trimStart ?: 0L) } ?: 0L
                if (pos >= end - 500 && pos < end) {
                    foregroundLayer.animate(pos, end)
                }
            }
        }
    }

    /**
     * When started in background, zooming in stops once the video scale passes 0.6. Sprite scale
     * is clamped to 0.3..1.5 and video scale to 0.3..2.0; for example, a sprite at 1.2 pinched by
     * 1.5 gives 1.8, which clamps to 1.5.
     */
    fun onPinchZoom(factor: Float) {
        if (isNearTrimEnd()) return
        if (startInBackground && backgroundLayer.scale > 0.6 && factor > 1) return
        when (touchTarget) {
            PipController.TouchTarget.PREVIEW -> {
                val currentScale = foregroundLayer.scale
                foregroundLayer.scale = max(0.3f, min(currentScale * factor, 1.5f))
            }

            PipController.TouchTarget.BACKGROUND -> {
                val currentScale = backgroundLayer.scale
                backgroundLayer.scale = max(0.3f, min(currentScale * factor, 2.0f))
            }

            PipController.TouchTarget.NONE -> {  }
        }
        edgeX = false
        edgeY = false
    }

    /**
     * Texture frames are updated before the clear and the draws so that this frame shows the
     * newest video image; the layer drawn last ends up on top.
     */
    fun onDrawFrame(frameTime: Int) {
        backgroundLayer.updateTextureFrames()

        renderer.prepare()

        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        checkTrimEnd()

        when (previewMode) {
            PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> {
                backgroundLayer.draw()
                foregroundLayer.draw(frameTime, previewMode, previewState?.pipShape?.pipType)
            }
            PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> {
                foregroundLayer.draw(frameTime, previewMode, previewState?.pipShape?.pipType)
                backgroundLayer.draw()
            }
        }
    }

    /**
     * Maps pixels to -1..1 with y pointing up; in a 1080x1920 view, (540, 480) becomes (0, 0.5).
     */
    fun toNormalizedPoint(screenX: Float, screenY: Float): PointF {
        val nx = 2f * (screenX / viewWidth) - 1f
        val ny = 1f - 2f * (screenY / viewHeight)
        return PointF(nx, ny)
    }

    /**
     * Unlike checkTrimEnd, this has no upper bound and no prepared check. A null trimEnd gives an
     * end of 0, so every non-negative position counts as near the end.
     */
    fun isNearTrimEnd(): Boolean {
        if (previewState?.isVideo != true) return false
        val pos = backgroundLayer.getCurrentPositionMs()
        val end = previewState?.trimEnd?.let { it - (previewState?.trimStart ?: 0L) } ?: 0L
        return pos >= (end - 500)
    }

    /**
     * In background mode, a focus tap must miss the video layer and land on the sprite.
     */
    fun onFocusTap(onFocused: () -> Unit, screenX: Float, screenY: Float) {
        val point = toNormalizedPoint(screenX, screenY)
        when (previewMode) {
            PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> {
                if (foregroundLayer.containsPoint(point.x, point.y)) {
                    mainHandler.post { onFocused() }
                }
            }
            PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> {
                if (!backgroundLayer.hitTest(point.x, point.y) && foregroundLayer.containsPoint(point.x, point.y)) {
                    mainHandler.post { onFocused() }
                }
            }
        }
    }

    /**
     * Thin delegates to the video layer, exposing its coverage, position and end-of-playback flag.
     */
    fun getBackgroundState(): Int = backgroundLayer.getScreenCoverage()

    fun getPlaybackPosition(): Long = backgroundLayer.getCurrentPositionMs()

    fun isBackgroundLocked(): Boolean = backgroundLayer.isPlaybackAtEnd

    fun isBackgroundHit(screenX: Float, screenY: Float): Boolean {
        val point = toNormalizedPoint(screenX, screenY)
        return backgroundLayer.hitTest(point.x, point.y)
    }

    /**
     * The state's playing flag flips, and the layer's pausePlayer runs on every call whatever the
     * new value.
     */
    fun togglePlayback() {
        previewState?.togglePlaying()
        backgroundLayer.pausePlayer()
    }

    fun resetForeground() {
        foregroundLayer.reset()
    }

    fun dismiss() {
        onDismiss?.invoke()
    }

    /**
     * Frees the GL resources of both layers and the renderer and clears sized, so a new surface is
     * fully set up again; after this, the safe calls on previewState do nothing.
     */
    fun release() {
        backgroundLayer.releaseGl()
        foregroundLayer.release()
        renderer.release()
        sized = false
        previewState = null
        onDismiss = null
    }

    /**
     * Zeroes the stored position before seeking, in line with saveMode using duration as a
     * position.
     */
    fun resetPlayback() {
        previewState?.duration = 0
        backgroundLayer.seekToStart()
    }

    /**
     * Subtracts the rotation delta from the touched layer, and does nothing near the trim end or
     * when no layer was hit.
     */
    fun shiftOffset(dr: Float) {
        if (isNearTrimEnd()) return
        when (touchTarget) {
            PipController.TouchTarget.PREVIEW -> foregroundLayer.rotation -= dr
            PipController.TouchTarget.BACKGROUND -> backgroundLayer.rotation -= dr
            PipController.TouchTarget.NONE -> {  }
        }
    }

    /**
     * Saves the live layers into the current mode's slot pair and records the playback position.
     * Then it persists the mode: into the state when a shape is selected, otherwise into
     * preferences unless started in background, where updatePipShape's DEFAULT branch reads it
     * back.
     */
    fun saveMode() {
        when (previewMode) {
            PipController.PreviewMode.PREVIEW_IN_FOREGROUND -> {
                foregroundLayer.saveParams(previewState?.foregroundSlots?.preview)
                backgroundLayer.applyTransformTo(previewState?.foregroundSlots?.picture)
            }
            PipController.PreviewMode.PREVIEW_IN_BACKGROUND -> {
                foregroundLayer.saveParams(previewState?.backgroundSlots?.preview)
                backgroundLayer.applyTransformTo(previewState?.backgroundSlots?.picture)
            }
        }
        syncPlaybackPosition()
        if (previewState?.pipShape?.isShapeSelected() == true) {
            previewState?.previewMode = previewMode
        } else if (!startInBackground) {
            RizzleApplication.prefs.put(
                "LAST_SAVED_PIP_PREVIEW_STATE" to previewMode.name,
            )
        }
    }

    /**
     * Stores the current playback position in the duration field, which resetPlayback later
     * zeroes.
     */
    fun syncPlaybackPosition() {
        previewState?.duration = backgroundLayer.getCurrentPositionMs()
    }

    companion object
}
