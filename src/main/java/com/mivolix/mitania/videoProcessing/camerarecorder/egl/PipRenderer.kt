/*
 * Composes a picture-in-picture frame into an offscreen framebuffer: a background layer, a picture
 * or video layer, the camera preview, and an optional shape and mask. Either the preview or the
 * picture is on top, depending on cameraPreviewType. Touch input is hit-tested against whichever
 * layer is on top; that sets selectedItem, and translate, scale and rotate then change only that
 * layer's transform. Each mode keeps its own preview and picture transforms in PipState's front
 * and back slots; they are loaded on setup and on each switch, and written back by savePipState.
 * The expected call order is: construct, call setup with the surface size, call draw once per
 * frame, and finally call release.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl

import android.graphics.PointF
import android.opengl.GLES20
import android.os.Handler
import android.os.Looper

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.deleteFile
import com.nexus.math.fileExists
import com.mivolix.mitania.helpers.mediaInfo
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.responseModels.PipShape
import kotlin.math.max
import kotlin.math.min

class PipRenderer(private var pipState: PipState?, private val isPipReactFlow: Boolean) {

    companion object {
        /**
         * Preferences key. savePipState writes the current mode name under this key when no shape
         * is selected, and setPipShape reads it back when switching to the DEFAULT pip type.
         */
        const val LAST_SAVED_PIP_PREVIEW_STATE = "LAST_SAVED_PIP_PREVIEW_STATE"
        const val PIP_REACT_VIDEO_PATH = "PIP_REACT_VIDEO_PATH"
    }

    enum class PipCameraPreviewType {
        // Preview is in foreground
        PREVIEW_IN_FOREGROUND,
        // Preview is in background
        PREVIEW_IN_BACKGROUND
    }

    /**
     * Says which layer gestures act on. BACKGROUND means the picture renderer, and NONE makes
     * translate, scale and rotate do nothing.
     */
    enum class PipSelectedItem {
        PREVIEW, BACKGROUND, NONE
    }

    /**
     * Public so callers can read the composed frame; draw binds this framebuffer before clearing
     * and drawing.
     */
    val framebufferObject = GLES20FramebufferObject()
    private val pipPictureRenderer = PipPictureRenderer(pipState, isPipReactFlow)
    private val pipBackgroundRenderer = PipBackgroundRenderer()
    private var pipShapeRenderer: PipShapeRenderer? = null
    private var pipMaskRenderer: PipMaskRenderer? = null
    private val pipPreviewRenderer = PipPreviewRenderer()
    /**
     * Selection and focus callbacks are posted to the main looper rather than run on the calling
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts as PREVIEW, so gestures that arrive before any tap move the preview.
     */
    private var selectedItem = PipSelectedItem.PREVIEW

    private var isProgramInitialized = false
    /**
     * Defaults to 1 so that a touch arriving before setup still divides by a non-zero size in
     * getTransformedPoint.
     */
    var width: Int = 1
    var height: Int = 1

    private var cameraPreviewType = PipCameraPreviewType.PREVIEW_IN_FOREGROUND

    init {
        // Shape and mask renderers exist only when a shape is selected at construction time. Every
        // later use goes through ?. so they stay optional.
        if (pipState?.pipShape?.isShapeSelected() == true) {
            pipShapeRenderer = PipShapeRenderer(pipState?.pipShape?.shape ?: "")
            pipMaskRenderer = PipMaskRenderer(pipState?.pipShape?.mask ?: "")
        }
        // The react flow forces background mode into the shared pipState itself, not just into
        // this renderer, before the mode is copied below.
        if (isPipReactFlow) {
            pipState?.cameraPreviewType = PipCameraPreviewType.PREVIEW_IN_BACKGROUND
        }
        cameraPreviewType = pipState?.cameraPreviewType ?: PipCameraPreviewType.PREVIEW_IN_FOREGROUND
    }

    fun setup(width: Int, height: Int) {
        // Runs once per initialization. A second call with a new size is ignored until release
        // clears the flag.
        if (isProgramInitialized) return
        this.width = width
        this.height = height
        framebufferObject.setup(width, height)
        pipBackgroundRenderer.setup(width, height)
        pipPictureRenderer.setup(width, height)
        pipPreviewRenderer.setup(width, height)
        if (pipState?.pipShape?.isShapeSelected() == true) {
            pipShapeRenderer?.setup(width, height)
            pipMaskRenderer?.setup(width, height)
        }
        // Loads the saved transforms for the active mode's slot, front for foreground and back for
        // background, into both movable layers.
        when (cameraPreviewType) {
            PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> {
                pipPreviewRenderer.initScaleTranslateValues(pipState?.front?.preview)
                pipPictureRenderer.initScaleTranslateValues(pipState?.front?.picture)
            }
            PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> {
                pipPreviewRenderer.initScaleTranslateValues(pipState?.back?.preview)
                pipPictureRenderer.initScaleTranslateValues(pipState?.back?.picture)
            }
        }
        isProgramInitialized = true
    }

    fun draw(currentGLTime: Int) {
        // The picture renderer is updated before the framebuffer is bound and cleared, so the
        // frame draws its latest image.
        pipPictureRenderer.updateTextImage()
        framebufferObject.enable()
        // Clears to opaque black, so any area no layer covers stays black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        pipBackgroundRenderer.draw()

        // Layers are drawn bottom to top, so later draws land over earlier ones. The shape and
        // mask use the MVP matrix of the layer drawn after them, which is the top layer, so they
        // follow that layer's position, scale and rotation.
        when (cameraPreviewType) {
            PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> {
                pipPictureRenderer.draw(cameraPreviewType, pipState?.pipShape?.pipType)
                if (pipState?.pipShape?.isShapeSelected() == true) {
                    pipShapeRenderer?.draw(pipPreviewRenderer.mvpMatrix)
                    pipMaskRenderer?.draw(pipPreviewRenderer.mvpMatrix)
                }
                pipPreviewRenderer.draw(
                    currentGLTime,
                    cameraPreviewType,
                    pipState?.pipShape?.pipType
                )
            }
            PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> {
                pipPreviewRenderer.draw(
                    currentGLTime,
                    cameraPreviewType,
                    pipState?.pipShape?.pipType
                )
                if (pipState?.pipShape?.isShapeSelected() == true) {
                    pipShapeRenderer?.draw(pipPictureRenderer.mvpMatrix)
                    pipMaskRenderer?.draw(pipPictureRenderer.mvpMatrix)
                }
                pipPictureRenderer.draw(cameraPreviewType, pipState?.pipShape?.pipType)
            }
        }
    }

    /**
     * Only the top layer can be picked. In foreground mode a hit on the preview selects PREVIEW;
     * in background mode a hit on the picture selects BACKGROUND. A miss sets NONE, which turns
     * the later gestures into no-ops, and the callback is posted only on a hit.
     */
    fun selectPip(x: Float, y: Float, selectItemCallback: Runnable) {
        val transformedPoint = getTransformedPoint(x, y)
        selectedItem = when (cameraPreviewType) {
            PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> {
                if (pipPreviewRenderer.isPreviewSelected(
                        transformedPoint.x,
                        transformedPoint.y,
                        pipMaskRenderer?.bitmap,
                        cameraPreviewType
                    )
                ) {
                    PipSelectedItem.PREVIEW
                } else {
                    PipSelectedItem.NONE
                }
            }
            PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> {
                if (pipPictureRenderer.isPictureSelected(
                        transformedPoint.x,
                        transformedPoint.y,
                        pipMaskRenderer?.bitmap,
                        cameraPreviewType
                    )
                ) {
                    PipSelectedItem.BACKGROUND
                } else {
                    PipSelectedItem.NONE
                }
            }
        }

        if (selectedItem != PipSelectedItem.NONE) {
            handler.post(selectItemCallback)
        }
    }

    fun focusPip(focusCallback: () -> Unit, x: Float, y: Float) {
        val transformedPoint = getTransformedPoint(x, y)
        when (cameraPreviewType) {
            PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> {
                if (pipPreviewRenderer.isPreviewSelected(
                        transformedPoint.x,
                        transformedPoint.y,
                        pipMaskRenderer?.bitmap,
                        cameraPreviewType
                    )
                ) {
                    handler.post { focusCallback() }
                }
            }
            PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> {
                // In background mode the picture sits over the preview, so a tap focuses the
                // camera only when it misses the picture and lands on the preview.
                if (pipPictureRenderer.isPictureSelected(
                        transformedPoint.x,
                        transformedPoint.y,
                        pipMaskRenderer?.bitmap,
                        cameraPreviewType
                    ).not()
                ) {
                    if (pipPreviewRenderer.isPreviewSelected(
                            transformedPoint.x,
                            transformedPoint.y,
                            pipMaskRenderer?.bitmap,
                            cameraPreviewType
                        )
                    ) {
                        handler.post { focusCallback() }
                    }
                }
            }
        }
    }

    /**
     * Converts view pixels to normalized device coordinates in the range -1 to 1, flipping y
     * because screen y grows downward. Example: width 1080, height 1920, touch (270, 480) gives
     * ratios 0.25 and 0.25, and so the point (-0.5, 0.5).
     */
    private fun getTransformedPoint(x: Float, y: Float): PointF {
        val xRatio = x / width.toFloat()
        val yRatio = y / height.toFloat()
        return PointF(xRatio * 2 - 1, (1.0f - yRatio) * 2 - 1)
    }

    fun resetPipVideo() {
        // Rewinds both the stored seek time and the picture renderer's playback.
        pipState?.seekTime = 0
        pipPictureRenderer.resetVideo()
    }

    /**
     * Gets the last updated pip seek time
     */
    fun getSeekTime(): Long {
        return pipPictureRenderer.currentSeekTime
    }

    /**
     * Releases the pip picture and pip background resources
     */
    fun release() {
        pipPictureRenderer.release()
        pipPreviewRenderer.release()
        pipBackgroundRenderer.release()
        framebufferObject.release()
        pipShapeRenderer?.release()
        pipMaskRenderer?.release()
        // Clearing the flag lets setup run again. After pipState is dropped, this class's own
        // pipState?. reads and writes do nothing.
        isProgramInitialized = false
        pipState = null
    }

    /**
     * Saves the live transforms into the slot of the mode being left, then loads the slot of the
     * new mode. Example: going to foreground stores the current values into back and loads front.
     */
    private fun setCameraPreviewType(cameraPreviewType: PipCameraPreviewType) {
        this.cameraPreviewType = cameraPreviewType
        when (cameraPreviewType) {
            PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> {
                pipPictureRenderer.saveState(pipState?.back?.picture)
                pipPreviewRenderer.saveState(pipState?.back?.preview)
                pipPreviewRenderer.initScaleTranslateValues(pipState?.front?.preview)
                pipPictureRenderer.initScaleTranslateValues(pipState?.front?.picture)
            }
            PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> {
                pipPreviewRenderer.saveState(pipState?.front?.preview)
                pipPictureRenderer.saveState(pipState?.front?.picture)
                pipPreviewRenderer.initScaleTranslateValues(pipState?.back?.preview)
                pipPictureRenderer.initScaleTranslateValues(pipState?.back?.picture)
            }
        }
    }

    private fun savePipVideoSeekTime() {
        pipState?.seekTime = pipPictureRenderer.currentSeekTime
    }

    /**
     * Toggles the mode and mirrors it into pipState so that it survives into the saved state.
     */
    fun switchPipPreview() {
        setCameraPreviewType(
            when (cameraPreviewType) {
                PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> PipCameraPreviewType.PREVIEW_IN_BACKGROUND
                PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> PipCameraPreviewType.PREVIEW_IN_FOREGROUND
            }
        )
        pipState?.cameraPreviewType = cameraPreviewType
    }

    /**
     * glTranslate accumulates raw pixel deltas; translate is that total divided by half the screen
     * size, which gives NDC units. Example: glTranslateX 270 on a 1080-wide screen gives
     * translateX 0.5. y is negated because screen y points down.
     */
    fun translate(dx: Float, dy: Float, screenWidth: Int, screenHeight: Int) {
        when (selectedItem) {
            PipSelectedItem.PREVIEW -> {
                pipPreviewRenderer.glTranslateX = pipPreviewRenderer.glTranslateX + dx
                pipPreviewRenderer.glTranslateY = pipPreviewRenderer.glTranslateY + dy
                pipPreviewRenderer.translateX =
                    pipPreviewRenderer.glTranslateX / (screenWidth / 2)
                pipPreviewRenderer.translateY =
                    -pipPreviewRenderer.glTranslateY / (screenHeight / 2)
            }
            PipSelectedItem.BACKGROUND -> {
                pipPictureRenderer.glTranslateX =
                    pipPictureRenderer.glTranslateX + dx
                pipPictureRenderer.glTranslateY =
                    pipPictureRenderer.glTranslateY + dy
                pipPictureRenderer.translateX =
                    pipPictureRenderer.glTranslateX / (screenWidth / 2.0f)
                pipPictureRenderer.translateY =
                    -pipPictureRenderer.glTranslateY / (screenHeight / 2.0f)
            }
            PipSelectedItem.NONE -> {}
        }
    }

    /**
     * Multiplies the current scale and clamps the result: the preview to 0.3–1.5 and the picture
     * to 0.3–2.0. Example: a preview at 1.2 pinched by 1.5 gives 1.8, which is clamped to 1.5.
     */
    fun scale(scaleFactor: Float) {
        when (selectedItem) {
            PipSelectedItem.PREVIEW -> {
                pipPreviewRenderer.scale =
                    max(0.3f, min(pipPreviewRenderer.scale * scaleFactor, 1.5f))
            }
            PipSelectedItem.BACKGROUND -> {
                pipPictureRenderer.scale =
                    max(0.3f, min(pipPictureRenderer.scale * scaleFactor, 2.0f))
            }
            PipSelectedItem.NONE -> {}
        }
    }

    fun rotate(rotation: Float) {
        when (selectedItem) {
            PipSelectedItem.PREVIEW -> {
                // The incoming rotation is subtracted, so the layer turns opposite to the sign of
                // the value passed in.
                pipPreviewRenderer.rotationAngle = pipPreviewRenderer.rotationAngle - rotation
            }
            PipSelectedItem.BACKGROUND -> {
                pipPictureRenderer.rotationAngle = pipPictureRenderer.rotationAngle - rotation
            }
            PipSelectedItem.NONE -> {}
        }
    }

    /**
     * Used to save the preview state that is the preview and picture scale, translate position and
     * rotation angle
     */
    fun savePipState() {
        // Writes the live transforms into the current mode's slot only; the other slot keeps
        // whatever was last saved there.
        when (cameraPreviewType) {
            PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> {
                pipPreviewRenderer.saveState(pipState?.front?.preview)
                pipPictureRenderer.saveState(pipState?.front?.picture)
            }
            PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> {
                pipPreviewRenderer.saveState(pipState?.back?.preview)
                pipPictureRenderer.saveState(pipState?.back?.picture)
            }
        }
        savePipVideoSeekTime()
        // With a shape, the mode is kept in pipState. Without one, and outside the react flow, it
        // goes to preferences for the next DEFAULT pip.
        if (pipState?.pipShape?.isShapeSelected() == true) {
            pipState?.cameraPreviewType = cameraPreviewType
        } else {
            if (isPipReactFlow.not()) {
                RizzleApplication.prefs.put(LAST_SAVED_PIP_PREVIEW_STATE to cameraPreviewType.name)
            }
        }
    }

    fun setRecordingState(isRecording: Boolean) {
        pipPictureRenderer.setRecordingState(isRecording, isPipReactFlow)
    }

    fun onSingleTap() {
        pipState?.singleTap()
        pipPictureRenderer.singleTap()
    }

    /**
     * Only in background mode is the picture the top layer, so a foreground hit can only be
     * reported there; foreground mode always returns false.
     */
    fun isReactForegroundSelected(x: Float, y: Float): Boolean {
        val transformedPoint = getTransformedPoint(x, y)
        if (cameraPreviewType == PipCameraPreviewType.PREVIEW_IN_BACKGROUND) {
            return pipPictureRenderer.isPictureSelected(
                transformedPoint.x,
                transformedPoint.y,
                pipMaskRenderer?.bitmap,
                cameraPreviewType
            )
        }
        return false
    }

    /**
     * Holds the pip media choice, the per-mode transforms and the playback position. The renderer
     * reads and writes these fields.
     */
    class PipState {

        enum class MediaType {
            IMAGE, VIDEO
        }

        /** The one pip type enum (PipShape.pipType holds it). */
        typealias PipType = com.media.render.PipController.PipState.PipType

        /**
         * Each assignment runs resetData, even when the value is unchanged.
         */
        @Volatile
        var mediaType: MediaType? = null
            set(value) {
                field = value
                resetData(value)
            }
        @Volatile
        var front = CombinedState()
        @Volatile
        var back = CombinedState()
        @Volatile
        var pipVideoPath: String? = null
        @Volatile
        var pipPicturePath: String? = null
        @Volatile
        var pipShape: PipShape? = null
        @Volatile
        var seekTime: Long = 0
        @Volatile var cameraPreviewType = PipCameraPreviewType.PREVIEW_IN_FOREGROUND
        @Volatile var trimStartTime: Long? = 0
        @Volatile var trimEndTime: Long? = 0
        @Volatile var isStoppedFromUser: Boolean = true

        init {
            // Setting IMAGE here runs resetData, which clears the video fields; reset then sets
            // every transform to identity instead of null.
            mediaType = MediaType.IMAGE
            reset()
        }

        /**
         * Checks files on disk, not just whether the paths are non-null.
         */
        val isMediaPicked
            get() = (pipPicturePath.fileExists() || pipVideoPath.fileExists())

        /**
         * Falls back to the shape's bgImage when there is no picture file.
         */
        val finalPipImagePath
            get() = if (pipPicturePath.fileExists()) {
                pipPicturePath
            } else {
                pipShape?.bgImage
            }

        fun reset() {
            front.reset()
            back.reset()
        }

        fun duration(): Long {
            // A null end time yields 0, and a null start time counts as 0. Example: start 1000 and
            // end 5000 give 3990.
            return trimEndTime?.let { it - (trimStartTime ?: 0) - 10 } ?: 0
        }

        val notchType : String
            get() {
                // The notch type follows which layer is in front and whether a pip video file is
                // present.
                return when (cameraPreviewType) {
                    PipCameraPreviewType.PREVIEW_IN_FOREGROUND -> {
                        if (pipVideoPath.fileExists())
                            NOTCH_TYPE.PIP_VIDEO_BG
                        else
                            NOTCH_TYPE.PIP_IMAGE_BG
                    }
                    PipCameraPreviewType.PREVIEW_IN_BACKGROUND -> {
                        if (pipVideoPath.fileExists())
                            NOTCH_TYPE.PIP_VIDEO_FG
                        else
                            NOTCH_TYPE.PIP_IMAGE_FG
                    }
                }
            }

        private fun resetData(type: MediaType?) {
            type?.let {
                when (it) {
                    MediaType.IMAGE -> {
                        pipVideoPath = null
                        trimStartTime = 0
                        trimEndTime = 0
                        seekTime = 0
                    }
                    MediaType.VIDEO -> {
                        // Calls deleteFile on the picture path but leaves the path set;
                        // isMediaPicked and finalPipImagePath check fileExists, so they follow
                        // whether the file is still on disk.
                        pipPicturePath?.deleteFile()
                        pipVideoPath = null
                    }
                }
            }
        }

        /**
         * A tap on the pip pauses or resumes its video; this records that the user did it.
         */
        fun singleTap() {
            isStoppedFromUser = !isStoppedFromUser
        }

        fun clearMedia() {
            pipShape = null
            pipVideoPath = null
            pipPicturePath?.deleteFile()
            mediaType = MediaType.IMAGE
            reset()
        }

        /**
         * Assigning mediaType first runs resetData, and only then are the fields filled from info.
         * With a null info, the chosen path and the trim times become null.
         */
        fun setRenderType(mediaType: MediaType, info: PipVideoInfo? = null, isAfterLoading : Boolean = false) {
            this.mediaType = mediaType
            when(mediaType) {
                MediaType.IMAGE -> {
                    pipPicturePath = info?.filePath
                }
                MediaType.VIDEO -> {
                    pipVideoPath = info?.filePath
                    trimStartTime = info?.trimStartTime
                    trimEndTime = info?.trimEndTime
                    seekTime = info?.recordedDuration ?: 0
                    // Only when isAfterLoading is set, the stored transform is copied into
                    // back.picture, the slot that background mode loads in setup.
                    if(isAfterLoading) {
                        this.back.picture.scale = info?.scale
                        this.back.picture.translateX = info?.translateX
                        this.back.picture.translateY = info?.translateY
                        this.back.picture.rotationAngle = info?.rotation
                    }
                }
            }
        }

        override fun toString(): String {
            return "$trimStartTime $trimEndTime mediaType=$mediaType videoPath=$pipVideoPath,${pipVideoPath?.fileExists()},mediaInfo=${pipVideoPath?.mediaInfo()} picturePath=$pipPicturePath,${pipPicturePath?.fileExists()}"
        }

        fun setPipShape(pipShape: PipShape?, notFromRefresh : Boolean = false) {
            // An equal shape is ignored. Transforms and mode change only when the pip type differs
            // from the current one.
            if (pipShape == this.pipShape) {
                return
            }
            if (this.pipShape?.pipType != pipShape?.pipType) {
                when(pipShape?.pipType) {
                    PipRenderer.PipState.PipType.SHAPE -> {
                        reset()
                        cameraPreviewType = PipCameraPreviewType.PREVIEW_IN_FOREGROUND
                    }
                    PipRenderer.PipState.PipType.DEFAULT -> {
                        // Runs only when notFromRefresh is false, its default. In that case it
                        // sets both movable layers to 0.6 scale and restores the preference-saved
                        // mode, defaulting to background.
                        if (notFromRefresh.not()) {
                            reset()
                            front.preview.scale = 0.6f
                            back.picture.scale = 0.6f
                            cameraPreviewType = PipCameraPreviewType.valueOf(RizzleApplication.prefs.getString(LAST_SAVED_PIP_PREVIEW_STATE, PipCameraPreviewType.PREVIEW_IN_BACKGROUND.name) ?: PipCameraPreviewType.PREVIEW_IN_BACKGROUND.name)
                        }
                    }
                    null -> {}
                }
            }
            this.pipShape = pipShape
        }
    }

    /**
     * One mode's pair of transforms: one for the camera preview and one for the picture.
     */
    class CombinedState(var preview: State = State(), var picture: State = State()) {
        fun reset() {
            preview.reset()
            picture.reset()
        }
    }

    /**
     * The fields stay null until reset; PipState's init calls reset, so a fresh state starts at
     * identity.
     */
    class State(var scale: Float? = null, var translateX: Float? = null, var translateY: Float? = null, var rotationAngle: Float? = null) {
        fun reset() {
            scale = 1.0f
            translateX = 0.0f
            translateY = 0.0f
            rotationAngle = 0.0f
        }
    }
}
