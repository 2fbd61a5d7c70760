/*
 * Describes one picked media file by path and image or video type, carrying crop, trim and
 * selection state. The companion factories derive the type from the path's MIME type; for a
 * MediaItem, the original path is kept and the edited path is stored as the crop. Identity rests
 * on path alone, and uri prefers the cropped file.
 */
package com.mivolix.mitania.models.responseModels

import android.net.Uri
import android.os.Parcelable
import com.nexus.math.getMimeType
import com.mivolix.mitania.models.dataModels.SegmentInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaModel(
        var path: String? = null,
        var fileType: Type? = null,
        var isSelected: Boolean = false,
        var pickType: PickType? = null
) : Parcelable {
    var duration: Long = 0
    var croppedPath: String? = null
    var segmentInfo: SegmentInfo? = null
    var photoId: Int = -1

    enum class Type{
        IMAGE,
        VIDEO,
        IMAGE_AND_VIDEO,
        TEXT
    }

    override fun toString(): String = "$fileType => $path"

    companion object {
        /**
         * Uses an empty path rather than null, so isEmpty() is true while fileType stays null.
         */
        fun empty(pickType: PickType? = PickType.USER) =
                MediaModel(pickType = pickType, path = "")

        fun fromPath(
            path: String?,
            isSelected: Boolean = false,
            duration: Long = 0,
            pickType: PickType? = PickType.USER,
            photoId: Int = -1,
            croppedPath: String? = null,
            segmentInfo: SegmentInfo? = null
        ): MediaModel {
            // fileType is derived only for a non-null path; a null path gives a null fileType.
            return MediaModel(path, path?.let { getFileType(Uri.parse(it)) }, isSelected = isSelected, pickType = pickType)
                .apply {
                    this.duration = duration
                    this.pickType = pickType
                    this.photoId = photoId
                    this.croppedPath = croppedPath
                    this.segmentInfo = segmentInfo
                }
        }

        /**
         * The type comes from mediaPath, then path is replaced by originalMediaPath without
         * re-deriving it, so fileType reflects the edited file.
         */
        fun fromMediaItem(mediaItem: MediaItem): MediaModel =
                MediaModel.fromPath(
                    mediaItem.mediaPath, photoId = mediaItem.photoId
                ).apply {
                    this.photoId = mediaItem.photoId
                    this.path = mediaItem.originalMediaPath
                    this.croppedPath = mediaItem.mediaPath
                    this.duration = mediaItem.duration ?: 0
                    this.pickType = mediaItem.pickType
                    // A video with duration 8000 and no segment gets a SegmentInfo whose
                    // trimEndTime is 8000.
                    if (this.fileType == MediaModel.Type.VIDEO && segmentInfo == null)
                        segmentInfo = SegmentInfo(originalPath = this.path,
                                                    trimEndTime = this.duration)
                }

        // Anything that is not recognised as a video is treated as an image
        fun getFileType(uri: Uri): Type {
            val mimeType = uri.getMimeType()
            return when {
                // Video is checked first, so a MIME type such as video/mp4 maps to VIDEO.
                mimeType.contains("video") -> Type.VIDEO
                mimeType.contains("image") -> Type.IMAGE
                else -> Type.IMAGE
            }
        }
    }

    /**
     * A null pickType makes both this and isNotEditablePickTypes() false.
     */
    fun isEditablePickTypes() =
            this.pickType == PickType.USER || this.pickType == PickType.SEMI_STATIC


    fun isNotEditablePickTypes() =
            this.pickType == PickType.STATIC || this.pickType == PickType.CLIENT_GEN

    fun isImageType() = this.fileType == MediaModel.Type.IMAGE

    fun isVideoType() = this.fileType == MediaModel.Type.VIDEO

    fun isEmpty() : Boolean = this.path.isNullOrEmpty()

    /**
     * Only path is compared, matching hashCode, so models differing only in crop, type or
     * selection are equal in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaModel
        if (path != other.path) return false
        return true
    }

    val uri
        get() = croppedPath?.let { Uri.parse(croppedPath) } ?: path?.let { Uri.parse(it) }

    override fun hashCode(): Int = path?.hashCode() ?: 0

    fun isCropNeeded() = croppedPath == null && fileType == Type.IMAGE
}
