/*
 * Holds the original, thumbnail and cover image URLs, each null by default.
 */
package com.mivolix.mitania.models.requestModels

class ChannelVideoInput constructor(
    var originalUrl: String? = null,
    var thumbnailUrl: String? = null,
    var coverImageUrl: String? = null
)
