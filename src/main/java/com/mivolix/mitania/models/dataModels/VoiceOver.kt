/*
 * Models an audio clip placed on a timeline that Realm stores and Android passes between
 * components as a Parcelable. Start and end times give its duration, and pixel positions place it
 * on screen. Its file path feeds an ExoPlayer MediaItem. writeToParcel and the Parcel constructor
 * must handle the same fields in the same order.
 */
package com.mivolix.mitania.models.dataModels

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.MediaItem
import com.nexus.math.GradientPalette
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.io.File
import java.util.UUID

open class VoiceOver() : RealmObject(), Parcelable {
    var id: String = ""
    var path: String = ""
    var startTime: Long = 0
    var endTime: Long = 0
    var startPosPx: Float = 0f
    //TODO: Update on px per  set
    @Ignore
    var widthPx: Float = 0f
    var endPosPx: Float = 0f

    var videoId: String? = null
    var color1: String = ""
    var color2: String = ""

    var volumeLevel: Float? = 1f
    var selected = false

    fun setColor() {
        // Overwrites both colour strings with the pair GradientPalette returns and changes nothing
        // else.
        val pair = GradientPalette.getGradientPair(9)
        this.color1 = pair.first
        this.color2 = pair.second
    }

    val duration: Long
        get() {
            // There is no clamping, so an end of 300 and a start of 500 give -200.
            return endTime - startTime;
        }

    val mediaItem: MediaItem
        get() {
            // Each read builds a new MediaItem from the local file path.
            return MediaItem.fromUri(Uri.fromFile(File(this.path)))
        }

    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        path = parcel.readString() ?: ""
        startTime = parcel.readLong()
        endTime = parcel.readLong()
        color1 = parcel.readString() ?: ""
        color2 = parcel.readString() ?: ""
        startPosPx = parcel.readFloat()
        endPosPx = parcel.readFloat()
        // selected travels as one byte, where writeToParcel writes 1 for true and 0 for false.
        selected = parcel.readByte() != 0.toByte()
        videoId = parcel.readString()
        // readValue keeps a written null, and the safe cast turns anything that is not a Float
        // into null.
        volumeLevel = parcel.readValue(Float::class.java.classLoader) as? Float
        widthPx = parcel.readFloat()
    }

    companion object CREATOR : Parcelable.Creator<VoiceOver> {

        //Not a proper deep copy. Video is set to null
        fun copyFrom(voiceOver: VoiceOver): VoiceOver {
            val voiceOverCopy = VoiceOver()
            voiceOverCopy.id = UUID.randomUUID().toString()
            voiceOverCopy.startTime = voiceOver.startTime
            voiceOverCopy.endTime = voiceOver.endTime
            voiceOverCopy.path = voiceOver.path
            voiceOverCopy.startPosPx = voiceOver.startPosPx
            voiceOverCopy.endPosPx = voiceOver.endPosPx
            voiceOverCopy.color1 = voiceOver.color1
            voiceOverCopy.color2 = voiceOver.color2
            voiceOverCopy.volumeLevel = voiceOver.volumeLevel
            return voiceOverCopy
        }

        override fun createFromParcel(parcel: Parcel): VoiceOver {
            return VoiceOver(parcel)
        }

        override fun newArray(size: Int): Array<VoiceOver?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(path)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeString(color1)
        parcel.writeString(color2)
        parcel.writeFloat(startPosPx)
        parcel.writeFloat(endPosPx)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeString(videoId)
        // writeValue is used here instead of writeFloat so that a null volumeLevel can be written.
        parcel.writeValue(volumeLevel)
        parcel.writeFloat(widthPx)
    }

    override fun describeContents(): Int {
        return 0
    }
}
