/*
 * Stores a loop's video URLs and duration as a Realm object that is also Parcelable and serves as
 * ImitateContainerView.ImitateMeta. Computed properties choose between alternative URLs, and the
 * two imitate properties forward to playbackUrl and firstFrameUrl.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import com.mivolix.mitania.views.customViews.ImitateContainerView
import io.realm.RealmObject

open class LoopVideo() : RealmObject(), Parcelable, ImitateContainerView.ImitateMeta {
    var originalUrl: String? = null
    var encodeUrl: String? = null
    var shareUrl: String? = null
    var thumbnailUrl: String? = null
    private var thumbnailGifUrl: String? = null
    // Falls back to the thumbnail when no first frame is set
    var firstFrameUrl: String? = null
        get() = field ?: thumbnailUrl
    var duration: Long? = null

    /**
     * Prefers the encoded URL and falls back to the original one. glideUrl likewise prefers the
     * GIF thumbnail over the static one.
     */
    val playbackUrl : String? get() = encodeUrl ?: originalUrl
    val glideUrl : String? get() = thumbnailGifUrl ?: thumbnailUrl

    override val imitatePlaybackUrl: String? get() = playbackUrl
    override val imitateThumbnailUrl: String? get() = firstFrameUrl

    constructor(parcel: Parcel) : this() {
        originalUrl = parcel.readString()
        encodeUrl = parcel.readString()
        shareUrl = parcel.readString()
        thumbnailUrl = parcel.readString()
        thumbnailGifUrl = parcel.readString()
        firstFrameUrl = parcel.readString()
        duration = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalUrl)
        parcel.writeString(encodeUrl)
        parcel.writeString(shareUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(thumbnailGifUrl)
        // Writes through the getter, so a null firstFrameUrl is written as thumbnailUrl and
        // becomes a stored value once it is read back.
        parcel.writeString(firstFrameUrl)
        parcel.writeValue(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoopVideo> {
        override fun createFromParcel(parcel: Parcel): LoopVideo {
            return LoopVideo(parcel)
        }

        override fun newArray(size: Int): Array<LoopVideo?> {
            return arrayOfNulls(size)
        }
    }
}
