/*
 * Holds a video's size, duration and media URLs as a Realm record, and chooses which image URL to
 * load for its preview. That choice follows the gif playback setting and, in Wi-Fi-only mode, the
 * current network type.
 */
package com.mivolix.mitania.models.responseModels

import io.realm.RealmObject
import com.mivolix.mitania.models.AppSettings
import com.nexus.math.DeviceHelper
import com.nexus.math.NetworkType

open class Video : RealmObject() {
    var id: String? = ""
    var width: Int? = null
    var height: Int? = null
    var duration: Int? = null
    var thumbnailUrl: String? = null
    var originalUrl: String? = null
    var coverImageUrl: String? = null
    var iosUrl: String? = null
    var fullShareUrl: String? = null
    private var gifThumbnailUrl: String? = null

    val coverUrl: String?
        get() = this.coverImageUrl ?: thumbnailUrl

    private val gifCoverUrl: String?
        get() = this.gifThumbnailUrl ?: coverUrl

    val glideUrl : String?
        get() {
            // Any setting other than NEVER and WIFI_ONLY loads the gif, which falls back to the
            // cover image and then to the thumbnail when absent.
            return when(AppSettings.gifPlayback){
                AppSettings.GifPlayback.NEVER -> coverUrl
                AppSettings.GifPlayback.WIFI_ONLY -> {
                    if(DeviceHelper.getNetworkType() == NetworkType.WIFI){
                        gifCoverUrl
                    } else {
                        coverUrl
                    }
                }
                else -> gifCoverUrl
            }
        }

    /**
     * Integer division truncates, so 2500 gives 2; a null duration gives null.
     */
    val durationInSecs : Int?
        get() = duration?.div(1000)

    init {
        duration = 0
        height = 0
        width = 0
        id = ""
    }
}
