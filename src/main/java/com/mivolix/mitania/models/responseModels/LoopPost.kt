/*
 * Models a loop post that is both a Realm object and a Parcelable, so the same instance can be
 * stored and also passed in a Parcel. Two computed properties derive timing from trackDuration and
 * loopBreakPoint. The Parcel constructor reads fields in the order writeToParcel writes them. The
 * companion object is the Parcelable creator and also has two factories that build custom loops
 * for the current user.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import com.mivolix.mitania.models.UserManager
import io.realm.RealmList
import io.realm.RealmObject

open class LoopPost() : RealmObject(), Parcelable {
    var id: String? = null
    var title: String? = null
    var user: User? = null
    var trackStartTime: Long? = null
    var trackDuration: Long? = null
    var track: Track? = null
    var video: LoopVideo? = null
    // The point in the track at which the recording should start
    var loopBreakPoint: Long? = null
    /**
     * Kept non-null and created up front so the Parcel constructor can read list items straight
     * into it.
     */
    var segmentPoints: RealmList<Long> = RealmList()
    var meta: LoopPostMeta? = null

    var isEnabled : Boolean = true
    var isCameraAudioFlow : Boolean = false
    var isCustomLoopFlow: Boolean = false

    /**
     * Measures each segment point from loopBreakPoint and wraps points before the break past the
     * end of the track. With trackDuration 15000 and loopBreakPoint 7500, point 9000 becomes 1500
     * and point 3000 becomes -4500 + 15000 = 10500. Returns an empty list if either value is null
     * or there are no points.
     */
    val segmentPointsRelativeToRecordingStart: List<Long>
        get() {
            val trackDuration = this.trackDuration ?: return emptyList()
            val breakPoint = loopBreakPoint ?: return emptyList()
            if (segmentPoints.isEmpty()) return emptyList()
            return segmentPoints.map {
                var duration = it - breakPoint
                if (duration < 0) duration += trackDuration
                duration
            }
        }

    /**
     * Null unless both values are set. The absolute difference means 15000 and 7500 give 7500, and
     * the result stays non-negative even when the break point lies past the duration.
     */
    val recordingStartTime: Long?
        get() {
            val duration = trackDuration ?: return null
            val breakPoint = loopBreakPoint ?: return null
            return Math.abs(duration - breakPoint)
        }


    /**
     * Each read must match the type and position of its write in writeToParcel. Changing one side
     * without the other shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        title = parcel.readString()
        trackStartTime = parcel.readValue(Long::class.java.classLoader) as? Long
        trackDuration = parcel.readValue(Long::class.java.classLoader) as? Long
        track = parcel.readParcelable(Track::class.java.classLoader)
        video = parcel.readParcelable(LoopVideo::class.java.classLoader)
        loopBreakPoint = parcel.readValue(Long::class.java.classLoader) as? Long
        // readList appends to segmentPoints, which is still empty on a fresh instance.
        parcel.readList(segmentPoints, Long::class.java.classLoader)
        meta = parcel.readParcelable(LoopPostMeta::class.java.classLoader)
        // Booleans travel as one byte each, with 1 for true and 0 for false.
        isEnabled = parcel.readByte() != 0.toByte()
        isCameraAudioFlow = parcel.readByte() != 0.toByte()
        isCustomLoopFlow = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeValue(trackStartTime)
        parcel.writeValue(trackDuration)
        parcel.writeParcelable(track, flags)
        parcel.writeParcelable(video, flags)
        parcel.writeValue(loopBreakPoint)
        parcel.writeList(segmentPoints)
        parcel.writeParcelable(meta, flags)
        parcel.writeByte(if (isEnabled) 1 else 0)
        parcel.writeByte(if (isCameraAudioFlow) 1 else 0)
        parcel.writeByte(if (isCustomLoopFlow) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LoopPost> {
        override fun createFromParcel(parcel: Parcel): LoopPost {
            return LoopPost(parcel)
        }

        override fun newArray(size: Int): Array<LoopPost?> {
            return arrayOfNulls(size)
        }

        /**
         * Builds a trackless loop with start 0 and duration 15000. loopBreakPoint stays null, so
         * the relative segment points come back empty and recordingStartTime is null.
         */
        fun customFromCamAudio() : LoopPost {

            return LoopPost().apply {
                user = UserManager.getCurrentUser()
                isCameraAudioFlow = true
                isCustomLoopFlow = true
                track = null

                trackStartTime = 0
                trackDuration = 15000
            }
        }

        /**
         * Copies the track's trim start and duration but fixes loopBreakPoint at 7500 regardless
         * of the trim. For example, trimDuration 10000 gives recordingStartTime 2500.
         */
        fun customFromTrack(newName: String, newTrack : Track): LoopPost {
            return LoopPost().apply {
                title = newName
                user = UserManager.getCurrentUser()
                track = newTrack
                trackDuration = newTrack.trimDuration
                trackStartTime = newTrack.trimStartTime
                loopBreakPoint = 7500
                isCameraAudioFlow = false
                isCustomLoopFlow = true
            }
        }
    }
}
