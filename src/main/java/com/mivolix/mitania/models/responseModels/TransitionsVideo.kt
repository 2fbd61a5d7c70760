/*
 * Holds video and thumbnail URLs. Each getter falls back when its preferred URL is null: from the
 * GIF to the thumbnail, from the encoded URL to the original, and from the first frame to the
 * thumbnail.
 */
package com.mivolix.mitania.models.responseModels

open class TransitionsVideo {

    var originalUrl: String? = null
    private var encodeUrl: String? = null
    var duration: Int? = null
    var thumbnailUrl: String? = null
    private var thumbnailGifUrl: String? = null
    var firstFrameUrl: String? = null
        get() = field ?: thumbnailUrl

    val glideUrl: String?
        get() = thumbnailGifUrl ?: thumbnailUrl

    val playBackUrl: String?
        get() = encodeUrl ?: originalUrl
}
