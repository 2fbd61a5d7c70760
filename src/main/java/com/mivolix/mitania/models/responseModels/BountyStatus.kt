/*
 * Holds a bounty's id, goal count and active flag as a Realm object that can also travel through
 * an Android Parcel. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/**
 * Status of a bounty.
 *
 * @property bountyId Id of the bounty.
 * @property bountyGoalCount Goal count of the bounty.
 * @property isBountyActive Whether the bounty is active.
 *
 * */
open class BountyStatus : RealmObject, Parcelable {
    var bountyId: String = ""
    var bountyGoalCount: Long? = null
    var isBountyActive: Boolean? = null

    constructor()

    /**
     * The reads must follow the write order (id, goal count, active flag), or values land in the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        // A null string read here becomes the text "null", because toString on a null String?
        // returns that.
        bountyId = parcel.readString().toString()
        // The as? cast gives null when the stored value is null or is not a Long.
        bountyGoalCount = parcel.readValue(Long::class.java.classLoader) as? Long
        isBountyActive = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bountyId)
        parcel.writeValue(bountyGoalCount)
        parcel.writeValue(isBountyActive)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BountyStatus> {
        override fun createFromParcel(parcel: Parcel): BountyStatus {
            return BountyStatus(parcel)
        }

        override fun newArray(size: Int): Array<BountyStatus?> {
            return arrayOfNulls(size)
        }
    }
}
