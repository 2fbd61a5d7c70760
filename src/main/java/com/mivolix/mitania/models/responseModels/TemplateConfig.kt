/*
 * Holds a template's video meta, photo items and key point files. The getters return new filtered
 * lists, so adding to or removing from them leaves photos unchanged.
 */
package com.mivolix.mitania.models.responseModels

data class TemplateConfig(
        var video: TemplateVideoMeta,
        var photos: MutableList<MediaItem>,
        var keyPointFiles: List<KeyPointFile>,
) {

    val maxFrames: Int
        get() = video.frames

    val onlyMedia: MutableList<MediaItem>
        get() = photos.onlyMediaItems().toMutableList()

    val onlyTexts: MutableList<MediaItem>
        get() = photos.onlyTextItems().toMutableList()
    
    val userEditableMedia: List<MediaItem>
        get() = photos.filter { it.isEditablePickType }
}
