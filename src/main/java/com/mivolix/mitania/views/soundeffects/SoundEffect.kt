/*
 * Models one sound clip as a Realm object that can also be passed in a Parcel. It holds the clip's
 * timing (start time, duration, trim window), its on-screen layout in pixels and its gradient
 * colors. The trim getters fall back when unset, the start to startTime and the end to duration,
 * and trimmedDuration and endTime are derived from them. Properties marked @Ignore are not stored
 * by Realm. The Parcel constructor and writeToParcel must keep one field order, and clone copies
 * the same fields by hand, so a new property has to be added in all three places.
 */
package com.mivolix.mitania.views.soundeffects

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.google.android.exoplayer2.MediaItem
import com.mivolix.mitania.helpers.ClientOnly
import com.mivolix.mitania.helpers.ColorHelper
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.getDpToPx
import io.realm.RealmObject
import io.realm.annotations.Ignore
import java.io.File

open class SoundEffect() : RealmObject(), Parcelable {

    var id: String = ""
    @ClientOnly
    var videoId: String? = null
    @Ignore
    @ClientOnly
    var soundID: String = ""
    @ClientOnly
    var filePath: String = ""
    @ClientOnly
    var startTime: Long = 0
    @Ignore
    @ClientOnly
    var selected: Boolean = false
    @Ignore
    @ClientOnly
    var startPositionPixel: Float = 0F
    @Ignore
    @ClientOnly
    var endPositionPixel: Float = 0F
    @Ignore
    @ClientOnly
    var widthInPixel: Float = 0F
        set(value) {
            // The width is clamped against minSoundWidth as it is at assignment time; with a
            // minimum of 30 and an assigned 20, 30 is stored. A later change to minSoundWidth does
            // not re-clamp the stored value.
            field = if (value < minSoundWidth) minSoundWidth else value
        }
    @Ignore
    @ClientOnly
    var minSoundWidth: Float = getDpToPx(10F).toFloat()
    @Ignore
    @ClientOnly
    var playId: Int? = null
    @Ignore
    @ClientOnly
    var isBgMusic: Boolean = false
    @ClientOnly
    var color1: String? = null
    @ClientOnly
    var color2: String? = null
    var name: String? = null
    var originalUrl: String? = null
    var thumbnailUrl: String? = null
    var emoji: String? = null
    var duration: Long = 0
    @ClientOnly
    var recentSearchTime: Long? = null
    var version: String? = null
    var isSaved: Boolean? = null
    var originalSoundEffectId: String? = null
    @ClientOnly
    var maxTrimDuration: Long = -1

    // -1 means untrimmed (end falls back to the full duration); when a
    // maximum trim duration is set, the end is kept within it from the trim start
    @ClientOnly
    var trimEndTime: Long = -1
        set(value){
            field = if(maxTrimDuration != -1L) {
                // The cap is measured from the resolved trim start. For example, with
                // trimStartTime 2000 and maxTrimDuration 5000, assigning 9000 stores 7000. If
                // trimStartTime is still -1, startTime is used in its place.
                value.coerceAtMost(trimStartTime + maxTrimDuration)
            } else value
        }

        get(){
            if(field == -1L){
                return duration
            }
            return field
        }
    // -1 means untrimmed: the start falls back to the start time
    @ClientOnly
    var trimStartTime: Long = -1
        get(){
            if(field == -1L){
                return startTime
            }
            return field
        }
    @ClientOnly
    var trimmedLocalPath: String? = null
    @ClientOnly
    var volumeLevel: Float? = 1f

    /**
     * Fields must be read in exactly the order writeToParcel writes them. widthInPixel is not
     * parcelled, so it keeps its default here.
     */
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
        // readValue returns the boxed value or null, and the safe cast keeps a missing playId as
        // null.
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
        // maxTrimDuration is read only later, so it still holds -1 here and the setter applies no
        // cap on read. writeToParcel wrote the resolved getter values, so an untrimmed end comes
        // back as the concrete duration rather than as -1.
        trimEndTime = parcel.readLong()
        trimStartTime = parcel.readLong()
        trimmedLocalPath = parcel.readString()
        maxTrimDuration = parcel.readLong()
        volumeLevel = parcel.readValue(Float::class.java.classLoader) as? Float

    }

    fun getGradientDrawable(): GradientDrawable {
        if (color1 == null || color2 == null) {
            // Either color missing makes both be replaced by the gradient for resource id 0.
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            setColor(0)
        }
        val gd = GradientDrawable(GradientDrawable.Orientation.TL_BR,
                intArrayOf(Color.parseColor(color1), Color.parseColor(color2)))
        gd.cornerRadius = getDpToPx(30F).toFloat()
        return gd
    }

    @ClientOnly
    val endTime: Long
        get() {
            // Example: startTime 10000 with a trim from 1000 to 4000 gives 10000 + 3000 = 13000.
            return startTime + trimmedDuration
        }

    fun setColor(resId: Int) {
        val pair = ColorHelper.obtainGradient(resId)
        color1 = pair.first
        color2 = pair.second
    }

    fun getCacheEffectPath(): String {
        // The cache directory is created on demand. The returned path is <cache dir>/<id>.mp3, and
        // the file itself may not exist yet.
        val dir = File(SystemUtils.soundEffectsCachePath())
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath + "/" + id + ".mp3"
    }

    /**
     * The copy goes through the same setters and getters, so trim times are copied as resolved
     * values, not -1. trimEndTime is copied while the clone's maxTrimDuration is still -1, so no
     * cap is applied.
     */
    fun clone(): SoundEffect {
        val clonedSoundEffect = SoundEffect()

        clonedSoundEffect.id = id
        clonedSoundEffect.videoId = videoId
        clonedSoundEffect.soundID = soundID
        clonedSoundEffect.filePath = filePath
        clonedSoundEffect.startTime = startTime
        clonedSoundEffect.selected = selected
        clonedSoundEffect.startPositionPixel = startPositionPixel
        clonedSoundEffect.endPositionPixel = endPositionPixel
        clonedSoundEffect.minSoundWidth = minSoundWidth
        clonedSoundEffect.playId = playId
        clonedSoundEffect.isBgMusic = isBgMusic
        clonedSoundEffect.color1 = color1
        clonedSoundEffect.color2 = color2
        clonedSoundEffect.name = name
        clonedSoundEffect.originalUrl = originalUrl
        clonedSoundEffect.thumbnailUrl = thumbnailUrl
        clonedSoundEffect.emoji = emoji
        clonedSoundEffect.version = version
        clonedSoundEffect.isSaved = isSaved
        clonedSoundEffect.duration = duration
        clonedSoundEffect.trimEndTime = trimEndTime
        clonedSoundEffect.trimStartTime = trimStartTime
        clonedSoundEffect.trimmedLocalPath = trimmedLocalPath
        clonedSoundEffect.volumeLevel = volumeLevel
        clonedSoundEffect.maxTrimDuration = maxTrimDuration

        // This comes last so the setter clamps against the minSoundWidth already copied, not the
        // clone's default.
        clonedSoundEffect.widthInPixel = widthInPixel

        return clonedSoundEffect
    }

    override fun describeContents() = 0

    /**
     * Nullable boxed fields go through writeValue so null survives, and the read order in the
     * Parcel constructor must match this sequence exactly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(videoId)
        dest.writeString(soundID)
        dest.writeString(filePath)
        dest.writeLong(startTime)
        dest.writeByte(if (selected) 1 else 0)
        dest.writeFloat(startPositionPixel)
        dest.writeFloat(endPositionPixel)
        dest.writeFloat(minSoundWidth)
        dest.writeValue(playId)
        dest.writeByte(if (isBgMusic) 1 else 0)
        dest.writeString(color1)
        dest.writeString(color2)
        dest.writeString(name)
        dest.writeString(originalUrl)
        dest.writeString(thumbnailUrl)
        dest.writeString(emoji)
        dest.writeString(version)
        dest.writeValue(isSaved)
        dest.writeLong(duration)
        dest.writeLong(trimEndTime)
        dest.writeLong(trimStartTime)
        dest.writeString(trimmedLocalPath)
        dest.writeLong(maxTrimDuration)
        dest.writeValue(volumeLevel)

    }

    override fun equals(other: Any?): Boolean {
        if(other is SoundEffect) {
            // Two placements of the same sound with different startTime are unequal. hashCode uses
            // only id, which stays consistent because equal objects always share an id.
            return this.id == other.id && this.soundID == other.soundID && this.startTime == other.startTime
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    @ClientOnly
    val mediaItem: MediaItem
        get() {
            // trimmedLocalPath must be set before reading this, since File(String) throws
            // NullPointerException on null.
            return MediaItem.fromUri(Uri.fromFile(File(trimmedLocalPath)))
        }

    @ClientOnly
    val trimmedDuration: Long
        get() {
            // Example: trim start 1000 and trim end 4000 give 3000.
            return trimEndTime - trimStartTime
        }

    /**
     * Android finds a Parcelable's creator through the static CREATOR field, which is why the
     * companion object carries that name.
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
