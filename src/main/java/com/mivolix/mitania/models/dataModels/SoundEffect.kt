/*
 * SoundEffect models an audio clip placed on a timeline; it is stored with Realm and can be sent
 * between Android components as a Parcelable. Fields marked @Ignore are not stored by Realm and
 * carry only layout and playback state such as pixel positions, selection and playId. The trim
 * bounds use -1 to mean "unset", and their getters resolve that against startTime and duration;
 * trimmedDuration and endTime are computed from the resolved values. writeToParcel and the Parcel
 * constructor must read and write the same fields in the same order.
 */
package com.mivolix.mitania.models.dataModels

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.MediaItem
import com.nexus.math.DeviceHelper
import com.nexus.math.GradientPalette
import com.nexus.math.dpToPx
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required
import java.io.File
import kotlin.math.min

open class SoundEffect() : RealmObject(), Parcelable {
    @PrimaryKey
    @Required
    var id = ""
    var videoId: String? = null
    @Ignore
    var soundID: String = ""
    @Required
    var filePath:String = ""
    var startTime: Long = 0L //Start time of sound on timeline, offset
    @Ignore
    var selected = false
    @Ignore
    var startPositionPixel = 0.0f
    @Ignore
    var endPositionPixel =  0.0f
    @Ignore
    var minSoundWidth: Float = dpToPx(10.0f).toFloat()
    /**
     * Written and read through writeValue/readValue, so a null survives the parcel round trip.
     */
    @Ignore
    var playId: Int? = null
    // Never narrower than minSoundWidth
    @Ignore
    var widthInPixel: Float = 0.0f
        set(value) { field = if (value<minSoundWidth) minSoundWidth else value }

    var isBgMusic: Boolean = false
    var color1: String? = null
    var color2: String? = null

    var name: String? = null
    var originalUrl: String? = null
    var thumbnailUrl: String? = null
    // -1 means no limit on the trimmed length
    var maxTrimDuration: Long = -1L
    @Ignore
    var maxAllowedDuration: Long = -1L
    var emoji: String? = null
    var version: String? = null
    var isSaved: Boolean? = null

    var duration: Long = 0L
    var inLayer: Int = 0

    var originalSoundEffectId: String? = null
    var recentSearchTime: Long? = null

    // -1 means not set: falls back to the full duration; clamped by maxTrimDuration when set
    var trimEndTime: Long = -1L
        get() = if (field == -1L) duration else field
        set(value) {
            // The clamp reads trimStartTime and maxTrimDuration at the moment of assignment. With
            // maxTrimDuration 2000 and trimStartTime 1000, assigning 5000 stores 3000.
            field = if (maxTrimDuration != -1L) min(value, trimStartTime + maxTrimDuration) else value
        }

    /**
     * Uses the resolved trim bounds. With startTime 500, duration 3000 and both trims unset,
     * trimmedDuration is 3000 − 500 = 2500, so endTime is 500 + 2500 = 3000.
     */
    val endTime: Long
        get() = startTime + trimmedDuration

    // -1 means not set: falls back to startTime
    var trimStartTime: Long = -1L
        get() = if (field == -1L) startTime else field

    var trimmedLocalPath: String? = null

    /**
     * If either colour is missing, setColor fills both before they are parsed. Each access builds
     * a new drawable with a top-left to bottom-right gradient and a 4dp corner radius.
     */
    val gradientDrawable: GradientDrawable
        get() = run {
            if(color1 == null || color2 == null) setColor()
            GradientDrawable(
                GradientDrawable.Orientation.TL_BR,
                intArrayOf(
                    Color.parseColor(color1),
                    Color.parseColor(color2)))
                .apply { cornerRadius = dpToPx(4.0f).toFloat() }
        }

    var volumeLevel: Float? = 1.0f
    val trimmedDuration: Long
        get() = (trimEndTime - trimStartTime)

    /**
     * Plays the trimmed copy at trimmedLocalPath, not filePath.
     */
    val mediaItem: MediaItem
        get() = MediaItem.fromUri(Uri.fromFile(File(trimmedLocalPath)))

    constructor(parcel: Parcel) : this() {
        id = parcel.readString().toString()
        videoId = parcel.readString()
        soundID = parcel.readString().toString()
        filePath = parcel.readString().toString()
        startTime = parcel.readLong()
        selected = parcel.readByte() != 0.toByte()
        startPositionPixel = parcel.readFloat()
        endPositionPixel = parcel.readFloat()
        minSoundWidth = parcel.readFloat()
        // The as? casts give null when the parcel holds null for these boxed values.
        playId = parcel.readValue(Int::class.java.classLoader) as? Int
        isBgMusic = parcel.readByte() != 0.toByte()
        color1 = parcel.readString()
        color2 = parcel.readString()
        name = parcel.readString()
        originalUrl = parcel.readString()
        thumbnailUrl = parcel.readString()
        emoji = parcel.readString()
        version = parcel.readString()
        isSaved = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        duration = parcel.readLong()
        trimEndTime = parcel.readLong()
        trimStartTime = parcel.readLong()
        trimmedLocalPath = parcel.readString()
        maxTrimDuration = parcel.readLong()
        maxAllowedDuration = parcel.readLong()
        volumeLevel = parcel.readValue(Float::class.java.classLoader) as? Float
        inLayer = parcel.readInt()
    }

    /**
     * Each access creates the sound-effects directory if it is missing. It then returns a path
     * made from that directory and the id with an .mp3 extension.
     */
    val cacheEffectPath get() = run {
        with(File(DeviceHelper.getSoundEffectsDir())) {
            if(!exists()) mkdirs()

            "${absolutePath}/$id.mp3"
        }
    }

    /**
     * Background music takes palette pair 1 and every other clip takes pair 0. The call overwrites
     * any existing color1 and color2.
     */
    fun setColor() {
        val grad = GradientPalette.getGradientPair(
            if (isBgMusic) 1 else 0
        )
        color1 = grad.first
        color2 = grad.second
    }

    /**
     * Two effects are equal only when id, soundID, startTime and volumeLevel all match. Other
     * fields, including the trim bounds, are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SoundEffect) {
            if(id != other.id) return false
            if(soundID != other.soundID) return false
            if(startTime != other.startTime) return false
            if(volumeLevel != other.volumeLevel) return false
            return true
        }
        return false
    }

    /**
     * Hashes only id. This stays consistent with equals, because equal effects always share an id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Fields are copied one by one. Fields not assigned here, such as inLayer,
     * originalSoundEffectId and recentSearchTime, keep their defaults in the copy.
     */
    fun clone(): SoundEffect {
        val effect = SoundEffect()
        effect.id = this.id
        effect.videoId = this.videoId
        effect.soundID = this.soundID
        effect.filePath = this.filePath
        effect.startTime = this.startTime
        effect.selected = this.selected
        effect.startPositionPixel = this.startPositionPixel
        effect.endPositionPixel = this.endPositionPixel
        effect.minSoundWidth = this.minSoundWidth
        effect.playId = this.playId
        effect.isBgMusic = this.isBgMusic
        effect.color1 = this.color1
        effect.color2 = this.color2
        effect.name = this.name
        effect.originalUrl = this.originalUrl
        effect.thumbnailUrl = this.thumbnailUrl
        effect.emoji = this.emoji
        effect.version = this.version
        effect.isSaved = this.isSaved
        effect.duration = this.duration
        // maxTrimDuration is still -1 on the new object at this point, so the copied end time is
        // not clamped.
        effect.trimEndTime = this.trimEndTime
        effect.trimStartTime = this.trimStartTime
        effect.trimmedLocalPath = this.trimmedLocalPath
        effect.volumeLevel = this.volumeLevel
        effect.maxTrimDuration = this.maxTrimDuration
        effect.widthInPixel = this.widthInPixel
        effect.maxAllowedDuration = this.maxAllowedDuration
        return effect
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(videoId)
        parcel.writeString(soundID)
        parcel.writeString(filePath)
        parcel.writeLong(startTime)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeFloat(startPositionPixel)
        parcel.writeFloat(endPositionPixel)
        parcel.writeFloat(minSoundWidth)
        parcel.writeValue(playId)
        parcel.writeByte(if (isBgMusic) 1 else 0)
        parcel.writeString(color1)
        parcel.writeString(color2)
        parcel.writeString(name)
        parcel.writeString(originalUrl)
        parcel.writeString(thumbnailUrl)
        parcel.writeString(emoji)
        parcel.writeString(version)
        parcel.writeValue(isSaved)
        parcel.writeLong(duration)
        // Both trim values are written through their getters, so an unset -1 is stored as duration
        // or startTime. After unparcelling, the trim therefore no longer follows later changes to
        // those fields.
        parcel.writeLong(trimEndTime)
        parcel.writeLong(trimStartTime)
        parcel.writeString(trimmedLocalPath)
        parcel.writeLong(maxTrimDuration)
        parcel.writeLong(maxAllowedDuration)
        parcel.writeValue(volumeLevel)
        parcel.writeInt(inLayer)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android calls this creator to rebuild SoundEffect instances and arrays of them from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SoundEffect> {
        override fun createFromParcel(parcel: Parcel): SoundEffect {
            return SoundEffect(parcel)
        }

        override fun newArray(size: Int): Array<SoundEffect?> {
            return arrayOfNulls(size)
        }
    }
}
