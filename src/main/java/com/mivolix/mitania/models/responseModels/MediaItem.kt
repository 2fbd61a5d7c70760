/*
 * Holds one media slot: its size, duration, type, cut-out, pick and crop modes, and the file paths
 * produced for it, and is Java-serializable. The nullable mode fields read back through getters
 * that substitute defaults, and the is* properties are derived from those getters. setMedia copies
 * the chosen MediaModel's type, trim times and projection into the item, first creating a
 * SegmentInfo for transformation, zoom or untrimmed video sources. generateTextData loads text
 * settings from a JSON file under a template directory, and createMediaFromPath builds a
 * standalone item from a file on disk.
 */
package com.mivolix.mitania.models.responseModels

import android.net.Uri
import android.util.Size
import com.app.resources.getGson
import com.nexus.math.BitmapProcessor
import com.nexus.math.fromJsonPath
import com.lannonia.ColorAdjustments
import com.lannonia.CodecHelper
import com.mivolix.mitania.models.dataModels.SegmentInfo
import java.io.File
import java.io.Serializable

class MediaItem(
    var photoId: Int,
    var width: Int,
    var height: Int,
    var duration: Long? = 0,
    mediaType: MediaModel.Type? = MediaModel.Type.IMAGE,
    cutOutType: CutOutType? = CutOutType.NONE,
    nextMediaId: Int? = 0,
    var fileName: String? = null,
    pickType: PickType? = PickType.USER,
    cropType: CropType? = CropType.CENTER_CROP,
    var potentialImageFiles: List<String>? = null,
    var zoomStartPhotoId:Int? = null,
    var zoomEndPhotoId:Int? = null,
    var mediaPath : String? = null,
    var originalMediaPath: String? = null,
    var transformationVideoPath: String? = null,
    var fullBodyPath:String?= null,
    var cartoonPath:String?= null,
    var cartoonFullBodyPath:String?= null,
    var selectedMediaType:MediaModel.Type?= null,
    var videoStartTime: Long?= null,
    var videoEndTime:Long? = null,
    var videoProjection: ColorAdjustments? = null
):Serializable {
    private var textConfigPath: String? = null
    var textConfig: NexusTextConfig? = null
    var textData: TextData? = null

    // Getters fall back to the defaults when the stored value is null
    var mediaType: MediaModel.Type? = mediaType
        get() = field ?: MediaModel.Type.IMAGE

    /**
     * Kept private; outside code sees it only through the is* properties and toString.
     */
    private var cutOutType: CutOutType? = cutOutType
        get() = field ?: CutOutType.NONE

    var pickType: PickType? = pickType
        get() = field ?: PickType.USER

    var cropType: CropType? = cropType
        get() = field ?: CropType.CENTER_CROP

    /**
     * A null nextMediaId becomes 0, which isFaceTransformationSourceMedia treats as having no next
     * media.
     */
    var nextPhotoId: Int = nextMediaId ?: 0
        get() = field
        set(value) { field = value }

    val isFaceTransformationSourceMedia: Boolean
        get() = cutOutType == CutOutType.FACE_TRANSFORMATION && nextPhotoId != 0

    private val isZoomAnimSourceMedia: Boolean
        get() = cutOutType == CutOutType.ZOOM_ANIM && zoomStartPhotoId != null

    /**
     * Parses the JSON at dirPath + '/' + textConfigPath, then prefixes the font path with the
     * template directory; for example, dirPath "/t" and font "f.ttf" give "/t/f.ttf". It then
     * loads suggestions and stores both the config and its textData.
     */
    fun generateTextData(template: Template) {
        val textConfig = getGson().fromJsonPath(template.dirPath+ '/' + textConfigPath, NexusTextConfig::class.java)
        if (textConfig.textData != null) {
            textConfig.textData?.fontFilePath = "${template.dirPath}/${textConfig.textData?.fontFilePath}"
        }
        textData = textConfig.textData
        textData?.loadSuggestion()
        this.textConfig = textConfig
    }

    fun size(): Size = Size(width, height)

    /**
     * True for VIDEO, or for an uncut IMAGE whose duration exceeds 250; 300 passes, 250 fails, and
     * a null duration counts as false.
     */
    fun hasSupportForBothImageAndVideo() : Boolean {
        return mediaType == MediaModel.Type.VIDEO || (mediaType == MediaModel.Type.IMAGE &&
                cutOutType == CutOutType.NONE &&
                duration?.let { it > MIN_DURATION_FOR_VIDEO_SUPPORT } ?: false)
    }

    fun setMedia(mediaModel : MediaModel) {
        when {
            // Transformation and zoom sources come first: they always get a new segment on
            // transformationVideoPath, replacing any existing one. A video without a segment gets
            // one covering its own path. Other cases keep segmentInfo unchanged. In both new
            // segments, trimEnd is the item duration, or 0 when it is null.
            isFaceTransformationSourceMedia || isZoomAnimSourceMedia ->
                mediaModel.segmentInfo = SegmentInfo(
                    originalPath = transformationVideoPath,
                    trimStartTime = 0,
                    trimEndTime = duration ?: 0
                )
            mediaModel.fileType == MediaModel.Type.VIDEO && mediaModel.segmentInfo == null ->
                mediaModel.segmentInfo = SegmentInfo(
                    originalPath = mediaModel.path,
                    trimStartTime = 0,
                    trimEndTime = duration ?: 0
                )
        }
        // These copies follow the when block so they see any segment it just created; a null
        // segmentInfo clears the times and projection.
        selectedMediaType = mediaModel.fileType
        videoStartTime = mediaModel.segmentInfo?.trimStartTime
        videoEndTime = mediaModel.segmentInfo?.trimEndTime
        videoProjection = mediaModel.segmentInfo?.videoProjection
    }

    val isSemiStaticPickType: Boolean
        get() = pickType == PickType.SEMI_STATIC

    /**
     * SEMI_STATIC is excluded here and counts as editable in isEditablePickType.
     */
    val isNotEditablePickTypes: Boolean
        get() = pickType == PickType.STATIC || pickType == PickType.CLIENT_GEN

    val isEditablePickType: Boolean
        get() = pickType == PickType.USER || pickType == PickType.SEMI_STATIC

    /**
     * Covers FULL_BODY, FACE_TRANSFORMATION and FULL_BODY_CARTOON, but not CARTOON.
     */
    val isFaceCutOutType: Boolean
        get() = cutOutType == CutOutType.FULL_BODY || cutOutType == CutOutType.FACE_TRANSFORMATION || cutOutType == CutOutType.FULL_BODY_CARTOON

    val isCartoonAndFullyBodyType: Boolean
        get() = cutOutType == CutOutType.FULL_BODY_CARTOON

    val isCartoonType: Boolean
        get() = cutOutType == CutOutType.CARTOON

    val isFaceTransformationType: Boolean
        get() = cutOutType == CutOutType.FACE_TRANSFORMATION

    val isZoomCutoutType : Boolean
        get() = cutOutType == CutOutType.ZOOM_ANIM

    val isFullBodyExtractionType: Boolean
        get() = cutOutType == CutOutType.FULL_BODY

    val isCenterCropType: Boolean
        get() = cropType == CropType.CENTER_CROP

    val isFaceCropType: Boolean
        get() = cropType == CropType.FACE_CROP

    override fun toString(): String {
        return "Media item: $photoId: $width: $height: $cutOutType: $mediaType: $nextPhotoId: media path: ${mediaPath}: cutout path: ${transformationVideoPath}: original path: $originalMediaPath"
    }

    companion object {
        private const val MIN_DURATION_FOR_VIDEO_SUPPORT = 250L

        /**
         * The type comes from the file URI; the size comes from the video codec for VIDEO and from
         * the image reader otherwise.
         */
        fun createMediaFromPath(filePath: String) : MediaItem {
            val uri = Uri.fromFile(File(filePath))
            val mediaType = MediaModel.getFileType(uri)
            val size = when(mediaType) {
                MediaModel.Type.VIDEO -> CodecHelper.getVideoSize(filePath)
                else -> BitmapProcessor.readImageSize(filePath)
            }

            // The slot is marked IMAGE_AND_VIDEO while the detected type goes to
            // selectedMediaType, and the 0 to Long.MAX_VALUE range spans the whole file.
            return MediaItem(
                photoId = 0,
                width = size.width,
                height = size.height,
                duration = 0,
                mediaType = MediaModel.Type.IMAGE_AND_VIDEO,
                mediaPath = filePath,
                selectedMediaType = mediaType,
                cutOutType = CutOutType.NONE,
                videoStartTime =  0,
                videoEndTime =  Long.MAX_VALUE
            )
        }
    }

}
