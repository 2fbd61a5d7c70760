/*
 * Holds one music track as a Realm-persisted object that can also be passed between Android
 * components as a Parcelable. Computed properties build display text, the playback start, trim
 * length and file paths from the stored fields, falling back to defaults when those are null. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, so the two must
 * change together. Fields such as videoId, hotspots, trend, lyrics, startTime and trackCreators
 * are not parcelled and come back at their defaults. The companion serves as the Parcelable
 * creator and also turns a track name into a hashtag string.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmList
import io.realm.RealmObject
import com.nexus.math.DeviceHelper
import com.nexus.math.isNullOrNullString
import com.nexus.math.removeWhitespace
import java.io.File
import java.util.Locale
import java.util.UUID

open class Track() : RealmObject(), Parcelable {

    val displayString: String?
        get() {
            // A null or blank artist shows only the name; artist "A" with name "B" gives "A - B".
            return if (artist.isNullOrBlank()) {
                trackName
            } else {
                "${artist} - ${trackName}"
            }
        }

    val preferredPlayTime: Long
        get() {
            // Precedence is first hotspot, then trim start, then the meta start, then 0; an empty
            // hotspot list falls through like a null one.
            return hotspots?.firstOrNull()
                ?: trimStartTime
                ?: meta?.trackStartTime
                ?: 0
        }

    val maxDuration: Long
        get() {
            // A null limit falls back to 15000.
            return maxAllowedDuration?.toLong() ?: 15000L
        }

    var id: String = ""
    var videoId: String = ""
        set(value) {
            // Keeps the nested context and meta in step with this id; whichever is null is
            // skipped.
            context?.videoId = value
            meta?.videoId = value
            field = value
        }
    var trackName: String? = null
    var artist: String? = null
    var category: String? = null
    var duration: Long? = null
    var albumArtUrl: String? = null
    var trackCreators: RealmList<User>? = null
    var language: String? = null
    var type: String? = null
    var provider: String? = null
    var trend: Trend? = null
    var startTime: Long = 0L
    var trackUrl: String? = null
    var meta: MusicMeta? = null
    var context: MusicContext? = null
    var garvivikTemplateId: String? = null
    var bounty: BountyStatus? = null
    var maxAllowedDuration: Int? = null
    var lyrics: String? = null
    var hotspots: RealmList<Long>? = null
    var recentSearchTime: Long? = null
    var trimmedLocalPath: String? = null
    var trimStartTime: Long? = null
    var trimEndTime: Long? = null
    var provenance: String? = "TRACK_RECORDING"

    private var addedBy: String? = null

    val cacheMusicPath: String
        get() {
            // Creates the music directory as a side effect of reading, and the same id always maps
            // to the same file name.
            val path = File(DeviceHelper.getMusicDir())
                .also { it -> if (!it.exists()) it.mkdirs() }.absolutePath
            return "$path/${id}.mp3"
        }

    val endTime: Long
        get() {
            // With startTime 1000 and trim 3000 to 8000, this gives 1000 + 5000 = 6000.
            return startTime + trimDuration
        }

    val isGarvivikTrack: Boolean
        get() {
            return !garvivikTemplateId.isNullOrNullString
        }

    val trimDuration: Long get() {
        // Both ends must be set; if only one is set, the result is maxDuration, for example 15000.
        return if (trimStartTime!=null && trimEndTime!=null)
            trimEndTime!! - trimStartTime!!
        else
            maxDuration
    }


    val isTrackBountyActive
        get() = bounty?.isBountyActive ?: true

    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(parcel)
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }

        // Cuts the name at the parentheses and the artist separator, then strips whitespace and lowercases it.
        fun toHashtag(trackName: String?): String {
            // A null name yields an empty string.
            val track = trackName ?: return ""
            val start = track.indexOf('(')
            val end = track.indexOf(')')
            val part = if (start == -1 || end == -1) {
                track
            } else {
                track.subSequence(start, end).toString()
            }
            val separatorIndex = part.indexOf(" - ")
            return if (separatorIndex == -1) {
                part
            } else {
                part.removeRange(0 until separatorIndex)
            }.removeWhitespace().lowercase(Locale.ROOT)
        }
    }

    constructor(parcel: Parcel) : this() {
        // Reads must follow the write order exactly; a missing id becomes "".
        id = parcel.readString() ?: ""
        trackName = parcel.readString()
        category = parcel.readString()
        // A null written by writeValue reads back as null, and the safe cast keeps it null.
        duration = parcel.readValue(Long::class.java.classLoader) as? Long
        artist = parcel.readString()
        albumArtUrl = parcel.readString()
        language = parcel.readString()
        type = parcel.readString()
        addedBy = parcel.readString()
        trackUrl = parcel.readString()
        meta = parcel.readParcelable(MusicMeta::class.java.classLoader)
        context = parcel.readParcelable(MusicContext::class.java.classLoader)
        bounty = parcel.readParcelable(BountyStatus::class.java.classLoader)
        maxAllowedDuration = parcel.readValue(Int::class.java.classLoader) as? Int
        trimmedLocalPath = parcel.readString()
        trimEndTime = parcel.readValue(Long::class.java.classLoader) as? Long
        trimStartTime = parcel.readValue(Long::class.java.classLoader) as? Long
        provenance = parcel.readString()
    }

    fun createTrimmedLocalPath() {
        val path = File(DeviceHelper.getMusicFilesDir())
            .also { if (!it.exists()) it.mkdirs() }.absolutePath
        // A fresh UUID is used on each call, so every call replaces the stored path with a new
        // file name.
        trimmedLocalPath = "$path/${UUID.randomUUID()}.mp3"
    }

    override fun toString(): String {

        // Puts the name first, the reverse of displayString, and a null part prints as "null".
        return trackName + " - " + artist
    }


    /**
     * This order must match the parcel constructor field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(trackName)
        parcel.writeString(category)
        parcel.writeValue(duration)
        parcel.writeString(artist)
        parcel.writeString(albumArtUrl)
        parcel.writeString(language)
        parcel.writeString(type)
        parcel.writeString(addedBy)
        parcel.writeString(trackUrl)
        parcel.writeParcelable(meta, flags)
        parcel.writeParcelable(context, flags)
        parcel.writeParcelable(bounty, flags)
        parcel.writeValue(maxAllowedDuration)
        parcel.writeString(trimmedLocalPath)
        parcel.writeValue(trimEndTime)
        parcel.writeValue(trimStartTime)
        parcel.writeString(provenance)
    }

    override fun describeContents(): Int {
        return 0
    }
}
