/*
 * Holds one FAQ entry and converts it to and from an Android Parcel, so it can travel alone or
 * inside FaqCategory's list.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable

data class FaqSubCategory(
    var id: String? = null,
    var order: Long? = null,
    var title: String? = null,
    var type: String? = null,
    var subCategory: String? = null,
    var body: String? = null
) : Parcelable{
    companion object CREATOR: Parcelable.Creator<FaqSubCategory> {
        override fun createFromParcel(parcel: Parcel): FaqSubCategory {
            // Reads fields in the same order as writeToParcel; the int before order is 1 when a
            // long follows and 0 when order is null.
            return FaqSubCategory(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<FaqSubCategory?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No end marker is written, so FaqCategory reads nested entries back to back using this exact
     * sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        if (order == null) writeInt(0) else {
            writeInt(1)
            writeLong(order!!)
        }
        writeString(title)
        writeString(type)
        writeString(subCategory)
        writeString(body)
    }

    override fun describeContents(): Int {
        return 0
    }
}
