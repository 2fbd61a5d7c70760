/*
 * A transition post that Realm can store and that can be sent as a Parcelable; it pairs a track
 * window with a list of break points. createTransitionPost builds a new post with one break point
 * per beat, and every break point shares one effect and its duration. populateTrackTiming gives
 * each break point a fresh id, writes the trim window into the track, and then calls
 * populateModifiedBreakPoints to shift each start time by the durations that come before it.
 * Parcelling carries only the id, title, track timing, track and break points; user, meta, video,
 * inflectionPoints and isNewTransitionPost are not written.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Parcel
import android.os.Parcelable
import com.logging.Logger
import io.realm.RealmList
import io.realm.RealmObject
import com.mivolix.mitania.models.UserManager
import java.util.UUID

open class TransitionPost() : RealmObject(), Parcelable {

    var id = ""
    var trackDuration: Int? = null
    var trackStartTime: Int? = null
    var inflectionPoints = RealmList<Long>()
    var video: TransitionsVideo? = null
    var meta: TransitionsMeta? = null
    var user: User? = null
    var title: String? = null
    var track: Track? = null
    var transitionBreakPoints: RealmList<TransitionBreakPoint>? = null
    var isNewTransitionPost: Boolean = false

    /**
     * Uses the track duration, or 15000 when it is null, and adds every break duration, counting a
     * null duration as 0; for example, 10000 plus two breaks of 500 gives 11000.
     */
    val totalRecordingDuration: Long
          get() = (trackDuration?.toLong() ?: 15000L) + (transitionBreakPoints?.sumOf { it.duration ?: 0 } ?: 0)

    /**
     * For each break point the shifted start is its start plus the running offset plus half its
     * duration, and the duration, or 100 when null, is then added to the offset. For example,
     * breaks at 1000 and 3000 lasting 400 give 1200 and 3600. A break point with no start time
     * keeps its old shifted value and adds nothing to the offset.
     */
    fun populateModifiedBreakPoints() {
        if(transitionBreakPoints?.isNotEmpty() == true) {
            var offset = 0L
            transitionBreakPoints?.forEach { breakPoint ->
                if(breakPoint.breakPointStartTime != null){
                    breakPoint.breakPointStartTimeModified = breakPoint.breakPointStartTime!! + offset + ((breakPoint.duration ?: 100L) / 2)
                    offset += breakPoint.duration ?: 100L
                }
                Logger.tag("CAMERA_TRANSITIONS").log("calculateModifiedBreakPointValues ${breakPoint.breakPointStartTime} -> ${breakPoint.breakPointStartTimeModified} [${breakPoint.duration}]")
            }
        }
    }

    /**
     * The track trim end is the start plus the duration, counting a null duration as 0. If
     * trackStartTime is null, both trim values become null.
     */
    fun populateTrackTiming() {
        transitionBreakPoints?.forEach {
            it.id = UUID.randomUUID().toString()
        }

        track?.trimStartTime = trackStartTime?.toLong()
        track?.trimEndTime = trackStartTime?.toLong()?.plus(trackDuration?.toLong() ?: 0)

        populateModifiedBreakPoints()
    }

    /**
     * Every break point must have a start time, because the !! throws a NullPointerException on
     * the first null.
     */
    fun resetBreakPointModification() {
        transitionBreakPoints?.forEach {
            it.breakPointStartTimeModified = it.breakPointStartTime!!
        }
    }

    /**
     * If the break point list was written as null, the early return leaves an empty list rather
     * than null.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString() ?: ""
        title = parcel.readString()
        trackStartTime = parcel.readValue(Int::class.java.classLoader) as? Int
        trackDuration = parcel.readValue(Int::class.java.classLoader) as? Int
        track = parcel.readParcelable(Track::class.java.classLoader)
        transitionBreakPoints = RealmList()
        transitionBreakPoints!!.addAll(parcel.createTypedArrayList(TransitionBreakPoint.CREATOR) ?: return)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeValue(trackStartTime)
        parcel.writeValue(trackDuration)
        parcel.writeParcelable(track, flags)
        parcel.writeTypedList(transitionBreakPoints)
    }

    companion object CREATOR : Parcelable.Creator<TransitionPost> {

        /**
         * A new post gets the current user, the track's trim values as its timing, and
         * isNewTransitionPost set to true.
         */
        fun createTransitionPost(
                transitionTitle: String,
                track: Track?,
                beats: List<Long>,
                transitionEffect: VideoEffect,
                inflectionPoints: List<Long>): TransitionPost {
            val tp = TransitionPost()
            tp.title = transitionTitle
            tp.user = UserManager.getCurrentUser()
            tp.track = track
            tp.inflectionPoints.addAll(inflectionPoints)
            tp.trackDuration = track?.trimDuration?.toInt()
            tp.trackStartTime = track?.trimStartTime?.toInt()
            tp.isNewTransitionPost = true
            tp.transitionBreakPoints = RealmList<TransitionBreakPoint>().apply {
                // map is used only for its side effect, adding one break point per beat in beat
                // order.
                beats.map {
                    add(TransitionBreakPoint().apply {
                        id = UUID.randomUUID().toString()
                        breakPointStartTime = it
                        // Every break point takes its duration from the single effect it shares.
                        duration = transitionEffect.duration

                        effect = transitionEffect

                    })
                }
            }
            return tp
        }

        override fun createFromParcel(parcel: Parcel): TransitionPost {
            return TransitionPost(parcel)
        }

        override fun newArray(size: Int): Array<TransitionPost?> {
            return arrayOfNulls(size)
        }
    }
}
