/*
 * Holds one timed text label for a video as a Realm object that can also be sent through an
 * Android Parcel. The parcel constructor reads fields in the same order that writeToParcel writes
 * them. clone copies that same set of fields into a fresh instance. Equality and hashing rest on
 * id alone. The derived time properties widen the visible window by 300 on each side once duration
 * reaches 1000.
 */
package com.mivolix.mitania.models.dataModels

import android.os.Parcel
import android.os.Parcelable
import com.nexus.math.spToPx
import io.realm.RealmObject

/**
 * The no-argument primary constructor is what Realm needs to create instances; the other
 * constructors delegate to it and then overwrite fields.
 */
open class Label() : RealmObject(), Parcelable {

    var id: String = ""
    var videoId: String? = null
    var text: String = ""
    /**
     * The default is 24 passed through spToPx, computed anew for each instance.
     */
    var textSize: Int = 24f.spToPx()
    var startTime: Long = 0L
    var duration: Long = 0L
    var startColor: String = ""
    var endColor: String = ""
    var scale: Float = 1f
    var rotation: Float = 0f
    var translateX: Float = 0f
    var translateY: Float = 0f
    var boxMode: String = ""
    var boxType: String = ""
    var bgResourceId: String = ""
    var alignmentType: String = ""

    /**
     * Sets only videoId; every other field keeps its default.
     */
    constructor(videoId: String) : this() {
        this.videoId = videoId
    }

    /**
     * Must mirror writeToParcel field for field, or values shift into the wrong properties; a null
     * string read back becomes an empty string for these non-null fields.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        text = parcel.readString() ?: ""
        textSize = parcel.readInt()
        startTime = parcel.readLong()
        duration = parcel.readLong()
        startColor = parcel.readString() ?: ""
        endColor = parcel.readString() ?: ""
        scale = parcel.readFloat()
        rotation = parcel.readFloat()
        translateX = parcel.readFloat()
        translateY = parcel.readFloat()
        boxMode = parcel.readString() ?: ""
        boxType = parcel.readString() ?: ""
        bgResourceId = parcel.readString() ?: ""
        alignmentType = parcel.readString() ?: ""
    }

    /**
     * Builds a new unmanaged Label, so the copy can be changed outside a Realm transaction; it
     * keeps the same id and so compares equal to the source.
     */
    fun clone(): Label {
        val label: Label = Label()
        label.id = this.id
        label.text = this.text
        label.textSize = this.textSize
        label.startTime = this.startTime
        label.duration = this.duration
        label.startColor = this.startColor
        label.endColor = this.endColor
        label.scale = this.scale
        label.rotation = this.rotation
        label.translateX = this.translateX
        label.translateY = this.translateY
        label.boxMode = this.boxMode
        label.boxType = this.boxType
        label.bgResourceId = this.bgResourceId
        label.alignmentType = this.alignmentType
        return label
    }

    /**
     * Two labels with the same id are equal even if their text, timing or transform differ;
     * hashCode also uses only id, which keeps sets and maps consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Label

        if (id != other.id) return false

        return true
    }

    /**
     * Example: startTime 5000, duration 1000 gives displayStartTime 4700 and displayEndTime 6300,
     * while duration 999 gives 5000 and 5999.
     */
    val displayStartTime: Long
        get() = startTime - if (isDefaultAnimationEnabled) 300 else 0
    val displayEndTime: Long
        get() = startTime + duration + if (isDefaultAnimationEnabled) 300 else 0
    val endTime: Long
        get() = startTime + duration
    /**
     * 1000 is the inclusive threshold, so a duration of exactly 1000 turns the 300 padding on.
     */
    val isDefaultAnimationEnabled: Boolean
        get() = duration >= 1000

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Joins text, start and duration with spaces, for example "Hi 5000 1000".
     */
    override fun toString(): String {
        return "$text $startTime $duration"
    }

    /**
     * This field order is the wire format that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
        parcel.writeInt(textSize)
        parcel.writeLong(startTime)
        parcel.writeLong(duration)
        parcel.writeString(startColor)
        parcel.writeString(endColor)
        parcel.writeFloat(scale)
        parcel.writeFloat(rotation)
        parcel.writeFloat(translateX)
        parcel.writeFloat(translateY)
        parcel.writeString(boxMode)
        parcel.writeString(boxType)
        parcel.writeString(bgResourceId)
        parcel.writeString(alignmentType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable looks up a static field named CREATOR, which this named companion provides.
     */
    companion object CREATOR : Parcelable.Creator<Label> {
        override fun createFromParcel(parcel: Parcel): Label {
            return Label(parcel)
        }

        override fun newArray(size: Int): Array<Label?> {
            return arrayOfNulls(size)
        }
    }
}
