/*
 * A Realm-stored category that is parcelled by hand. The parcel constructor reads id, name and
 * iconUrl in the same order writeToParcel writes them, so the two must stay in step. Null id or
 * name read from a parcel become "", while iconUrl can stay null, and toString gives only the id.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class TemplateCategory() : RealmObject(), BaseResponseCategory, Parcelable {

    override var id: String = ""

    override var name: String = ""

    override var iconUrl: String? = ""

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()?: ""
        name = parcel.readString()?: ""
        iconUrl = parcel.readString()
    }

    override fun toString(): String {
        return id
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(iconUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TemplateCategory> {
        override fun createFromParcel(parcel: Parcel): TemplateCategory {
            return TemplateCategory(parcel)
        }

        override fun newArray(size: Int): Array<TemplateCategory?> {
            return arrayOfNulls(size)
        }
    }
}
