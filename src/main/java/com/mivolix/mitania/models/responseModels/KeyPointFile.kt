/*
 * Describes one media file entry: its mask channel, photo id, paths, effects and cut-out options.
 * mediaType starts null and changes only through its setter, which depends on the current
 * cutOutType.
 */
package com.mivolix.mitania.models.responseModels

class KeyPointFile(
    var channel: MaskChannel?,
    var photoId: Int,
    var mediaFile: String?,
    var path: String,
    var effects: List<EffectData>?,
    cutOutType: CutOutType? = CutOutType.NONE,
    dynamicTextPath: Boolean?
) {
    // null values fall back to defaults when read
    var cutOutType: CutOutType? = cutOutType
        get() = field ?: CutOutType.NONE
    var dynamicTextPath: Boolean? = dynamicTextPath
        get() = field ?: false
    var mediaType: MediaModel.Type? = null
        set(value) {
            // FACE_TRANSFORMATION and ZOOM_ANIM force VIDEO. The check runs only when mediaType is
            // set, so changing cutOutType later leaves mediaType as it was.
            field = if (needsVideoMediaType(cutOutType)) MediaModel.Type.VIDEO else value
        }
        get() {
            return field
        }

    private fun needsVideoMediaType(it: CutOutType?): Boolean {
        return it == CutOutType.FACE_TRANSFORMATION || it == CutOutType.ZOOM_ANIM
    }
}
