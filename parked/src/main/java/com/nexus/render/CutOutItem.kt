/*
 * Wraps one media item of a template as a GL texture source, choosing its file path and effective
 * type from the cut-out type at construction. The caller sets sizes with setSize and
 * setRequestSize, then calls prepare, which for video starts a looping GlShaderEffect on the given
 * executor and for text resizes the MediaRenderSession. resolveResult or getResultId then produce
 * the texture id: video and text render a fresh frame on every call, while an image is decoded and
 * uploaded once and its id reused. release deletes the texture, frees whichever resource the type
 * uses and clears the listener.
 */
package com.nexus.render

import android.graphics.Bitmap
import android.util.Size
import com.weltefen.GlShaderEffect
import com.zalreren.GlHelper
import com.util.AssertUtils
import com.nexus.math.BitmapProcessor
import com.util.fileExists
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.responseModels.CutOutType
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.TemplateConfig
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService

@Suppress("TooManyFunctions")
class CutOutItem(val mediaItem: MediaItem,
                 private val cutOutType: CutOutType?,
                 templateDirPath: String,
                 var listener: TemplateGlRenderer.RenderListener?,
                 var label: String?,
                 var mediaType: MediaModel.Type?,
                 config: TemplateConfig?,
                 validFrameNumbers: List<Int>,
                 private val mirrored: Boolean) {

    /**
     * Decoded image for IMAGE items, filled by loadImage or resolveResult and recycled by
     * recycleImage.
     */
    @JvmField
    var bitmap: Bitmap? = null
    var cutOutTask: GlShaderEffect? = null
    var bitmapHolder: GlPreviewRenderer? = null
    /**
     * Set by prepare and cleared by release, by the release helpers and by a failed video load.
     */
    @JvmField
    var ready: Boolean = false

    private val mediaPath: String
    private val originalSize: Size
    /**
     * Viewport size from setSize; both stay -1 until then, and that -1 is what the GL objects
     * receive if setSize is skipped.
     */
    private var height: Int
    private var width: Int
    /**
     * Target size for the rendered output, 1x1 until setRequestSize is called.
     */
    @JvmField
    var requestSize: Size
    private var renderer: MediaRenderSession? = null
    /**
     * Texture id of the last rendered frame, or -1 when none exists; the image branch of
     * resolveResult and loadVideo treat -1 as not yet produced.
     */
    @JvmField
    var resultId: Int

    init {
        height = -1
        width = -1
        if (mediaItem.mediaType != MediaModel.Type.TEXT) {
            if (mediaItem.mediaPath.isNullOrEmpty()) {
                throw IllegalStateException("Media Path is null/empty")
            }
        }
        // TEXT items have no file; other items take the path matching the cut-out type, and the !!
        // throws if that path is null, e.g. FULL_BODY with no fullBodyPath.
        mediaPath = if (mediaItem.mediaType == MediaModel.Type.TEXT) "" else when (cutOutType) {
            CutOutType.FULL_BODY -> mediaItem.fullBodyPath!!
            CutOutType.FACE_TRANSFORMATION, CutOutType.ZOOM_ANIM -> mediaItem.transformationVideoPath!!
            CutOutType.CARTOON -> mediaItem.cartoonPath!!
            CutOutType.FULL_BODY_CARTOON -> mediaItem.cartoonFullBodyPath!!
            else -> mediaItem.mediaPath!!
        }
        requestSize = Size(1, 1)
        resultId = -1
        if (mediaItem.selectedMediaType == null) {
            throw IllegalStateException("Media Type is null/empty")
        }
        // Animated cut-outs are rendered from a transformation video, so they count as VIDEO
        // whatever the selected type is, which lets prepare and release treat them as video.
        mediaType =
                if (cutOutType == CutOutType.FACE_TRANSFORMATION || cutOutType == CutOutType.ZOOM_ANIM) {
                    MediaModel.Type.VIDEO
                } else mediaItem.selectedMediaType!!

        originalSize = mediaItem.size()
        val dir = File(templateDirPath)

        if (!dir.exists() || !dir.isDirectory) {
            throw IllegalStateException("Template directory does not exist")
        }
        // Only text items get a MediaRenderSession; for other types renderer stays null and
        // applyRenderSize does nothing.
        if (mediaType == MediaModel.Type.TEXT) {
            renderer = MediaRenderSession(mirrored, mediaItem, validFrameNumbers, config, templateDirPath)
        }
    }

    fun getResultId(): Int {
        resolveResult()
        return resultId
    }

    /**
     * This function converts current cutOutItem into texture
     */
    fun resolveResult() {
        // Each branch writes resultId under this object's monitor, the same lock the @Synchronized
        // release helpers take.
        when {
            mediaType == MediaModel.Type.VIDEO || isAnimatedCutOut(cutOutType) -> {
                synchronized(this) {
                    resultId = cutOutTask?.drawFrame() ?: -1
                }
            }
            mediaType == MediaModel.Type.IMAGE -> {
                // Images are uploaded only once: after the first call resultId is no longer -1, so
                // later calls reuse the same texture until release resets it.
                if (resultId == -1) {
                    synchronized(this) {
                        try {
                            bitmap = BitmapProcessor.loadBitmap(mediaPath, false)
                        } catch (e: ExecutionException) {
                            ThirdPartyAnalytics.logNonFatalError(
                                    IllegalStateException("File exist ${fileExists(mediaPath)} $label $mediaItem $cutOutType $originalSize"))
                        }

                        val holder = GlPreviewRenderer(bitmap)
                        holder.initGl()
                        holder.setViewSize(width, height)
                        bitmapHolder = holder
                        resultId = holder.drawFrame()
                    }
                }
            }
            mediaType == MediaModel.Type.TEXT ->
                synchronized(this) {
                    resultId = renderer?.encodeFrame() ?: -1
                }
        }
    }

    fun applyRenderSize() {
        val oldSize = Size(width, height)
        // The renderer resizes from the current view size to requestSize, or keeps the view size
        // when the item is mirrored.
        renderer?.apply {
            updateSize(oldSize,
                    if (mirrored) oldSize else requestSize)
        }
    }

    fun startVideoTask(service: ExecutorService) {
        AssertUtils.assertTrue(mediaPath.isNotBlank())
        // The third argument is the trimmed span (end minus start) divided by 33.333332 and
        // rounded up, e.g. a span of 50 gives 2; videoEndTime and videoStartTime must be non-null
        // here or the !! throws, which loadVideo catches.
        cutOutTask = GlShaderEffect.create("media-item",
                mediaPath,
                Math.ceil(((mediaItem.videoEndTime!! - mediaItem.videoStartTime!!) / 33.333332f).toDouble()).toFloat().toInt(),
                mediaItem.videoStartTime?:0,
                0f,
                showSounds = false,
                isLoop = true,
                loadAudio = false,
                executor = service).apply {
            initGl()
            setViewSize(width, height)
            setTargetSize(requestSize)
        }
    }

    fun loadVideo(service: ExecutorService) {
        // Starts the effect only when no texture exists yet; on failure the error is logged and
        // passed to the listener, and ready is cleared.
        if (resultId == -1) {
            try {
                startVideoTask(service)
            } catch (e: Exception) {
                ready = false
                ThirdPartyAnalytics.logNonFatalError(RuntimeException("Error while loading video ${mediaItem.mediaPath} $cutOutType", e))
                listener?.onError(e)
            }
        }
    }

    fun isAnimatedCutOut(type: CutOutType?): Boolean {
        return type == CutOutType.FACE_TRANSFORMATION || type == CutOutType.ZOOM_ANIM
    }

    fun isVideoOrAnimated(): Boolean {
        return mediaType == MediaModel.Type.VIDEO || isAnimatedCutOut(cutOutType)
    }

    /**
     * Decodes only when there is no usable bitmap; a decode failure is logged and leaves bitmap
     * unchanged.
     */
    fun loadImage() {
        if (mediaType == MediaModel.Type.IMAGE) {
            if (bitmap == null || bitmap?.isRecycled == true) {
                try {
                    bitmap = BitmapProcessor.loadBitmap(mediaPath, false)
                } catch (e: ExecutionException) {
                    ThirdPartyAnalytics.logNonFatalError(
                            IllegalStateException("File exist ${fileExists(mediaPath)} $label $mediaItem $cutOutType $originalSize"))
                }
            }
        }
    }

    fun isReady(): Boolean {
        return ready
    }

    fun isText(): Boolean {
        return mediaType == MediaModel.Type.TEXT
    }

    fun prepare(service: ExecutorService) {
        // ready is set before loading so that a failed loadVideo can clear it again; IMAGE needs
        // no work here because resolveResult decodes the bitmap lazily.
        ready = true
        when (mediaType) {
            MediaModel.Type.IMAGE -> { }
            MediaModel.Type.TEXT -> applyRenderSize()
            MediaModel.Type.VIDEO -> loadVideo(service)
        }
    }

    fun release() {
        // If no texture was ever produced and nothing is prepared, there is nothing to free, and
        // the listener is kept.
        if (resultId == -1 && !ready) {
            return
        }

        // The texture is deleted before type-specific cleanup, and resetting resultId to -1 makes
        // a later resolveResult build a new image texture.
        GlHelper.deleteTexture(resultId)
        resultId = -1
        when (mediaType) {
            MediaModel.Type.IMAGE -> recycleImage()
            MediaModel.Type.TEXT -> releaseRenderer()
            MediaModel.Type.VIDEO -> releaseVideoTask()
        }
        ready = false
        // After release, load errors from a later prepare reach no listener unless one is set
        // again.
        listener = null
    }

    /**
     * Recycling leaves bitmap null, so loadImage or resolveResult decodes the file again on next
     * use.
     */
    @Synchronized
    fun recycleImage() {
        bitmap?.recycle()
        bitmap = null
        bitmapHolder?.releaseGl()
    }

    @Synchronized
    fun releaseRenderer() {
        ready = false
        renderer?.release()
    }

    @Synchronized
    fun releaseVideoTask() {
        ready = false
        cutOutTask?.releaseGl()
        cutOutTask = null
    }

    fun setRequestSize(reqSize: Size) {
        requestSize = reqSize
    }

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }
}
