/*
 * Defines an award that Realm stores and that Android passes between components as a Parcelable.
 * The parcel constructor and writeToParcel must handle the seven fields in the same order, with
 * context nested as its own Parcelable. Two awards with the same id are equal; otherwise equality
 * falls back to the superclass check.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class Award() : RealmObject(), Parcelable{
    var id: String? = ""
    private var iconUrl: String? = null
    var iconURLnoBg: String? = null
    var name: String? = null
    var description: String? = null
    var context: ContextAward? = null
    var moneyIconUrl: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        iconUrl = parcel.readString()
        iconURLnoBg = parcel.readString()
        name = parcel.readString()
        description = parcel.readString()
        // ContextAward's class loader is passed in so the nested Parcelable can be recreated.
        context = parcel.readParcelable(ContextAward::class.java.classLoader)
        moneyIconUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel){
            writeString(id)
            writeString(iconUrl)
            writeString(iconURLnoBg)
            writeString(name)
            writeString(description)
            writeParcelable(context, flags)
            writeString(moneyIconUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Awards with equal ids, including two null ids, count as equal even when their other fields
     * differ.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Award){
            if (other.id == id)return true
        }
        return super.equals(other)
    }

    /**
     * Combines all seven fields with the usual multiply-by-31 scheme, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (iconURLnoBg?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (context?.hashCode() ?: 0)
        result = 31 * result + (moneyIconUrl?.hashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<Award> {
        override fun createFromParcel(parcel: Parcel): Award {
            return Award(parcel)
        }

        override fun newArray(size: Int): Array<Award?> {
            return arrayOfNulls(size)
        }
    }
}
