/*
 * Realm-stored media URLs for a channel video, in regular and grid variants, from which one
 * display image URL is chosen. The cover and GIF getters each walk a fixed fallback chain, and
 * glideUrl picks between them from the GIF setting and network type.
 */
package com.mivolix.mitania.models.responseModels

import com.google.gson.annotations.SerializedName
import com.mivolix.mitania.models.AppSettings
import com.nexus.math.DeviceHelper
import com.nexus.math.NetworkType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ChannelVideo : RealmObject() {
    @PrimaryKey
    var id: String? = ""
    var originalUrl: String? = null
    var encodeUrl: String? = null
    var thumbnailUrl: String? = null
    @SerializedName("coverImageUrl")
    var coverImageUrl: String? = null
    private var gifThumbnailUrl: String? = null
    var gridOriginalUrl: String? = null
    var gridEncodeUrl: String? = null
    var gridthumbnailUrl: String? = null
    var gridCoverImageUrl: String? = null
    private var gridGifThumbnailUrl: String? = null

    /**
     * Tries the GIF, then the grid GIF, then the thumbnail, then the static cover, so a video with
     * no GIF still shows a still image.
     */
    private val gifCoverUrl: String?
        get() = gifThumbnailUrl ?: (gridGifThumbnailUrl
                ?: (thumbnailUrl ?: coverUrl ))

    /**
     * Falls back from cover image to grid cover, thumbnail, then grid thumbnail; null only when
     * all four are null.
     */
    val coverUrl: String?
        get() = coverImageUrl ?: (gridCoverImageUrl
                ?: (thumbnailUrl ?: gridthumbnailUrl  ))

    // Picks an animated or static cover depending on the GIF playback setting and connection
    val glideUrl: String?
        get() = when (AppSettings.gifPlayback) {
            AppSettings.GifPlayback.NEVER -> coverUrl
            // On a non-WiFi connection this returns the static cover even if a GIF exists.
            AppSettings.GifPlayback.WIFI_ONLY -> if (DeviceHelper.getNetworkType() == NetworkType.WIFI) gifCoverUrl else coverUrl
            else -> gifCoverUrl
        }

    override fun toString(): String {
        return "Original url : ${originalUrl} \nEncode url : ${encodeUrl} \nThumbnail url : ${thumbnailUrl}" +
                " \nCover image url : ${coverImageUrl} \nGrid original url : ${gridOriginalUrl} \nGrid encode url : ${gridEncodeUrl}" +
                " \nGrid thumbnail url : ${gridthumbnailUrl} \nGrid cover url : ${gridCoverImageUrl}"
    }
}
