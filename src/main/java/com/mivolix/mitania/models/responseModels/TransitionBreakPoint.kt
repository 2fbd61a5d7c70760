/*
 * A break point in a transition that Realm can store and that can be sent between Android
 * components as a Parcelable, holding a start time, a duration, an effect, a selection flag and a
 * shifted start time. The Parcel constructor reads the fields in exactly the order that
 * writeToParcel writes them. copy builds a new instance field by field.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class TransitionBreakPoint () : RealmObject(), Parcelable {

      var id = ""

      @SerializedName("startTime")
      var breakPointStartTime: Long? = null

      var duration: Long? = null

      var effect: VideoEffect? = null

      var selected = false

      /**
       * Set by TransitionPost.populateModifiedBreakPoints to the start time plus the durations of
       * earlier break points plus half of this one's duration.
       */
      var breakPointStartTimeModified: Long? = null

    /**
     * Reads fields in the same order writeToParcel writes them, so changing the order in one
     * method breaks the round trip unless the other changes to match.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        breakPointStartTime = parcel.readValue(Float::class.java.classLoader) as? Long
        duration = parcel.readValue(Long::class.java.classLoader) as? Long
        effect = parcel.readParcelable(VideoEffect::class.java.classLoader)
        selected = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        breakPointStartTimeModified = parcel.readValue(Float::class.java.classLoader) as? Long
    }

    /**
     * The copy shares the same effect object rather than getting its own duplicate.
     */
    fun copy(): TransitionBreakPoint {
        val copy = TransitionBreakPoint()
        copy.id = id
        copy.breakPointStartTime = breakPointStartTime
        copy.duration = duration
        copy.effect = effect
        copy.selected = selected
        copy.breakPointStartTimeModified = breakPointStartTimeModified

        return copy
    }

    override fun toString(): String {
        return "Transitions(id='$id', breakPointStartTime=$breakPointStartTime, duration=$duration, effect=$effect, selected=$selected, breakPointStartTimeModified=$breakPointStartTimeModified)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeValue(breakPointStartTime)
        parcel.writeValue(duration)
        // Written with writeParcelable, so the effect travels as its own Parcelable and is read
        // back with readParcelable.
        parcel.writeParcelable(effect, flags)
        parcel.writeValue(selected)
        parcel.writeValue(breakPointStartTimeModified)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object by the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<TransitionBreakPoint> {
        override fun createFromParcel(parcel: Parcel): TransitionBreakPoint {
            return TransitionBreakPoint(parcel)
        }

        override fun newArray(size: Int): Array<TransitionBreakPoint?> {
            return arrayOfNulls(size)
        }
    }
}
