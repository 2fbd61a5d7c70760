/*
 * Holds an overlay's id, creative URLs, name, data and creative type, and implements Parcelable so
 * it can travel in an Android Parcel.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable

data class Overlay(
        var id: String? = null,
        var creativeUrl: String? = null,
        var name: String? = null,
        var data: String? = null,
        var webVideoCreativeUrl: String? = null,
        var creativeType: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Overlay> {
        /**
         * Reads the six strings in the same order writeToParcel writes them; changing the order on
         * one side only would shift every field.
         */
        override fun createFromParcel(parcel: Parcel): Overlay {
            return Overlay(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Overlay?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(creativeUrl)
        parcel.writeString(name)
        parcel.writeString(data)
        parcel.writeString(webVideoCreativeUrl)
        parcel.writeString(creativeType)
    }

    /**
     * Returns 0 because the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
