/*
 * Holds a post count and a view count display string as a Realm object that can also be parcelled.
 * The Parcel constructor reads postCount before viewCountDisplay, the same order that
 * writeToParcel uses, even though this differs from the declaration order.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class LoopPostMeta() : RealmObject(), Parcelable {
    var viewCountDisplay: String? = null

    var postCount: Long? = null

    constructor(parcel: Parcel) : this() {
        postCount = parcel.readValue(Long::class.java.classLoader) as? Long
        viewCountDisplay = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(postCount)
        parcel.writeString(viewCountDisplay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoopPostMeta> {
        override fun createFromParcel(parcel: Parcel): LoopPostMeta {
            return LoopPostMeta(parcel)
        }

        override fun newArray(size: Int): Array<LoopPostMeta?> {
            return arrayOfNulls(size)
        }
    }
}
