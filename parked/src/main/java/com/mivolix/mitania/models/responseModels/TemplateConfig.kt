package com.mivolix.mitania.models.responseModels

data class TemplateConfig(
        var video: TemplateVideoMeta,
        var photos: MutableList<MediaItem>,
        var keyPointFiles: List<KeyPointFile>,
) {

    /**
     * Unlike Template.maxFrames, this has no 0 fallback because video is non-null here.
     */
    val maxFrames: Int
        get() = video.frames

    val onlyMedia: MutableList<MediaItem>
        get() = onlyMediaItems(photos)

    val onlyTexts: MutableList<MediaItem>
        get() = onlyTextItems(photos)
    
    /**
     * Keeps only the editable-pick photos, in their original order.
     */
    val userEditableMedia: List<MediaItem>
        get() = photos.filter { it.isEditablePickType() }
}
