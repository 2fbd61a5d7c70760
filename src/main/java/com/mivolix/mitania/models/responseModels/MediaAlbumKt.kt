/*
 * Extension helpers that classify lists of MediaItem by media type and test whether two types are
 * compatible.
 */
@file:JvmName("MediaAlbumKt")

package com.mivolix.mitania.models.responseModels

fun List<MediaItem>.getGalleryType() : MediaModel.Type {
    return when {
        // An empty list passes the first all check, so it yields IMAGE; a mixed list falls through
        // to IMAGE_AND_VIDEO.
        all { it.mediaType == MediaModel.Type.IMAGE } -> MediaModel.Type.IMAGE
        all { it.mediaType == MediaModel.Type.VIDEO } -> MediaModel.Type.VIDEO
        else -> MediaModel.Type.IMAGE_AND_VIDEO
    }
}

/**
 * Only an IMAGE receiver paired with a VIDEO argument fails; null on either side passes.
 */
fun MediaModel.Type?.isSatisfied(other : MediaModel.Type?) =
    !(this == MediaModel.Type.IMAGE && other == MediaModel.Type.VIDEO)

fun List<MediaItem>.onlyMediaItems() = filter {
    it.mediaType == MediaModel.Type.IMAGE || it.mediaType == MediaModel.Type.VIDEO
            || it.mediaType == MediaModel.Type.IMAGE_AND_VIDEO
}
fun List<MediaItem>.onlyTextItems() = filter { it.mediaType == MediaModel.Type.TEXT }
