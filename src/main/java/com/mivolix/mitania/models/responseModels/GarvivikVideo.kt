/*
 * Holds the URLs and duration of a Garvivik template's output video and is passed between Android
 * components as a Parcelable.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable

open class GarvivikVideo() : Parcelable {

    var originalUrl: String? = null
    var encodeUrl: String? = null
    var firstFrameUrl: String? = null
    var shareUrl : String? = null
    var thumbnailUrl: String? = null
    var duration: Int? = null

    /**
     * Must read in the same order that writeToParcel writes: five strings, then the duration.
     */
    constructor(parcel: Parcel) : this() {
        originalUrl = parcel.readString()
        encodeUrl = parcel.readString()
        firstFrameUrl = parcel.readString()
        shareUrl = parcel.readString()
        thumbnailUrl = parcel.readString()
        // readValue gives back null when the duration was written as null, which a plain int read
        // could not do.
        duration = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originalUrl)
        parcel.writeString(encodeUrl)
        parcel.writeString(firstFrameUrl)
        parcel.writeString(shareUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeValue(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GarvivikVideo> {
        override fun createFromParcel(parcel: Parcel): GarvivikVideo {
            return GarvivikVideo(parcel)
        }

        override fun newArray(size: Int): Array<GarvivikVideo?> {
            return arrayOfNulls(size)
        }
    }
}
