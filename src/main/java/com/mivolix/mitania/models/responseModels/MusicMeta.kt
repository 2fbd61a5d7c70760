/*
 * Holds a video's view, like and post counts plus track timing as a Realm object that can also
 * cross Android component boundaries as a Parcelable. A Parcel is read by position, so
 * writeToParcel and the Parcel constructor must handle all seven fields in the same order.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class MusicMeta() : RealmObject(), Parcelable {
    var videoId: String = ""
    var viewCount: Long? = null
    var likeCount: Long? = null
    var postCount: Long? = null
    var trackStartTime: Long? = null
    var trackDuration: Long? = null
    var isRizzleOriginal: Boolean? = null

    constructor(parcel: Parcel) : this() {
        // A null string read falls back to empty, which keeps videoId non-null.
        videoId = parcel.readString() ?: ""
        // writeValue and readValue keep a null count null instead of forcing a default, and as?
        // turns a non-Long value into null.
        viewCount = parcel.readValue(Long::class.java.classLoader) as? Long
        likeCount = parcel.readValue(Long::class.java.classLoader) as? Long
        postCount = parcel.readValue(Long::class.java.classLoader) as? Long
        trackStartTime = parcel.readValue(Long::class.java.classLoader) as? Long
        trackDuration = parcel.readValue(Long::class.java.classLoader) as? Long
        isRizzleOriginal = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeValue(viewCount)
        parcel.writeValue(likeCount)
        parcel.writeValue(postCount)
        parcel.writeValue(trackStartTime)
        parcel.writeValue(trackDuration)
        parcel.writeValue(isRizzleOriginal)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when unparceling MusicMeta objects.
     */
    companion object CREATOR : Parcelable.Creator<MusicMeta> {
        override fun createFromParcel(parcel: Parcel): MusicMeta {
            return MusicMeta(parcel)
        }

        override fun newArray(size: Int): Array<MusicMeta?> {
            return arrayOfNulls(size)
        }
    }
}
