/*
 * Realm-stored bounty record that can also cross Android component boundaries as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the four fields in the same order.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class TrackBounty() : RealmObject(), Parcelable {

    @PrimaryKey
    var bountyId: String = ""
    var bountyGoalCount: Long? = null
    var bountyIconUrl: String? = null
    var isBountyActive: Boolean? = null

    /**
     * Reads fields in writeToParcel's order: id, goal count, icon URL, active flag. A null id
     * becomes "".
     */
    constructor(parcel: Parcel) : this() {
        bountyId = parcel.readString() ?: ""
        // readValue returns whatever was written, so a null written for the field comes back as
        // null here.
        bountyGoalCount = parcel.readValue(Long::class.java.classLoader) as? Long
        bountyIconUrl = parcel.readString()
        isBountyActive = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bountyId)
        parcel.writeValue(bountyGoalCount)
        parcel.writeString(bountyIconUrl)
        parcel.writeValue(isBountyActive)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<TrackBounty> {
        override fun createFromParcel(parcel: Parcel): TrackBounty {
            return TrackBounty(parcel)
        }

        override fun newArray(size: Int): Array<TrackBounty?> {
            return arrayOfNulls(size)
        }
    }


}
