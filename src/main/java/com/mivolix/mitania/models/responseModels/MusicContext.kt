/*
 * Stores a video's saved and availability flags in Realm and passes them between Android
 * components through a Parcel. The constructor and writeToParcel handle the fields in the same
 * fixed order.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class MusicContext() : RealmObject(), Parcelable {
    var videoId: String = ""
    var isSaved: Boolean? = null
    var isTrackAvailable: Boolean? = null

    constructor(parcel: Parcel) : this() {
        videoId = parcel.readString().toString()
        // writeValue and readValue keep a null flag null, and as? also turns any non-Boolean value
        // read back into null.
        isSaved = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isTrackAvailable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(videoId)
        parcel.writeValue(isSaved)
        parcel.writeValue(isTrackAvailable)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds MusicContext objects
     * from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<MusicContext> {
        override fun createFromParcel(parcel: Parcel): MusicContext {
            return MusicContext(parcel)
        }

        override fun newArray(size: Int): Array<MusicContext?> {
            return arrayOfNulls(size)
        }
    }


}
