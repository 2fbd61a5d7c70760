/*
 * A Realm-stored category that can also travel between Android components as a Parcelable, through
 * the CREATOR companion.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class GarvivikCategory() : RealmObject(), BaseResponseCategory, Parcelable {
    final override var name: String = ""
    final override var id: String = ""
    final override var iconUrl: String? = ""

    /**
     * Reads id and then name, in the same order writeToParcel writes them; a null string becomes
     * "". iconUrl keeps its default.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
    }

    /**
     * Only id and name are written, and the order must match the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GarvivikCategory> {
        override fun createFromParcel(parcel: Parcel): GarvivikCategory {
            return GarvivikCategory(parcel)
        }

        override fun newArray(size: Int): Array<GarvivikCategory?> {
            return arrayOfNulls(size)
        }
    }
}
