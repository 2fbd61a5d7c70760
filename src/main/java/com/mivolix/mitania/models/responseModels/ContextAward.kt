/*
 * Stores award counts for a post as a Realm object and makes them parcelable. writeToParcel writes
 * the three fields with writeValue, and the parcel constructor reads them back in the same order,
 * so the two must change together.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

open class ContextAward() : RealmObject(), Parcelable {
    var totalCountForPost: Long? = null
    var totalAvailableForUser: Long? = null
    var isUserAwardedPost: Boolean? = null

    // Reads the values in the same order writeToParcel writes them
    constructor(parcel: Parcel) : this() {
        // A null field is written as a null value, so readValue returns null and the safe cast
        // keeps it null.
        totalCountForPost = parcel.readValue(Long::class.java.classLoader) as? Long
        totalAvailableForUser = parcel.readValue(Long::class.java.classLoader) as? Long
        isUserAwardedPost = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(totalCountForPost)
        parcel.writeValue(totalAvailableForUser)
        parcel.writeValue(isUserAwardedPost)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContextAward> {
        override fun createFromParcel(parcel: Parcel): ContextAward {
            return ContextAward(parcel)
        }

        override fun newArray(size: Int): Array<ContextAward?> {
            return arrayOfNulls(size)
        }
    }
}
