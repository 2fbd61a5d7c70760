/*
 * Pairs a media item with the target size to crop it to, plus crop and pick modes that default to
 * center crop and user pick. Equality compares the media and target size only, ignoring both
 * modes.
 */
package com.mivolix.mitania.models.responseModels

import android.util.Size

data class CropData(
        val mediaModel: MediaModel,
        val toSize: Size,
        val cropType: CropType? = CropType.CENTER_CROP,
        val pickType: PickType? = PickType.USER
) {

        /**
         * Evaluated once when the instance is built and then stored; hashCode mixes it in.
         */
        val isCropNeeded = mediaModel.isCropNeeded()

        override fun equals(other: Any?): Boolean {
                if (this === other) return true

                if (other !is CropData) return false

                return this.mediaModel == other.mediaModel && this.toSize == other.toSize && this.mediaModel.photoId == other.mediaModel.photoId
        }

        override fun hashCode(): Int {
                var result = mediaModel.hashCode()
                result = 31 * result + toSize.hashCode()
                result = 31 * result + isCropNeeded.hashCode()
                return result
        }

        fun isCenterCropType() = cropType == CropType.CENTER_CROP

        fun isClientGenPickType() = pickType == PickType.CLIENT_GEN

        override fun toString(): String = "PhotoID: ${mediaModel.photoId} isCropNeeded:$isCropNeeded OriginalPath:${mediaModel.path}"
}
