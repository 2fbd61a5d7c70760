/*
 * Lets an id, an optional count and an Award travel through an Android Parcel; the Parcel
 * constructor reads fields in the exact order writeToParcel writes them.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable

data class Awards(
    val id: String? = null,
    val count: Long? = null,
    var award: Award? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // a leading 0 marks a missing count
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readParcelable(Awards::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        val count = this.count
        // writeLong takes no null, so an int flag comes first: count 5 writes 1 then 5, while null
        // writes only 0.
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(count)
        }
        parcel.writeParcelable(award, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Awards> {
        override fun createFromParcel(parcel: Parcel): Awards {
            return Awards(parcel)
        }

        override fun newArray(size: Int): Array<Awards?> {
            return arrayOfNulls(size)
        }
    }
}
