/*
 * Video dimensions, counts and optional bitrate; baseVideo defaults to "BG" when not given.
 */
package com.mivolix.mitania.models.responseModels

data class TemplateVideoMeta(
        var width: Int,
        var height: Int,
        var pictures: Int,
        var bitrate: Float?,
        var frames: Int,
        var baseVideo: String = "BG"
)
