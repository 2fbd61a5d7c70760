/*
 * Wraps either a transition post or a loop post behind one set of read-only accessors, so both
 * kinds can be shown alike. Each accessor checks isTransition first and isLoop second, so the
 * transition's data wins when both fields are set. With neither set, accessors return null, an
 * empty id, false or a generic resource. Parceling stores only one post, and the Parcel
 * constructor restores whichever field matches the runtime type of the object it reads.
 */
package com.mivolix.mitania.models.dataModels

import android.os.Parcel
import android.os.Parcelable
import com.app.resources.getDrawable
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.models.responseModels.User

/**
 * The no-argument constructor leaves both posts null; each secondary constructor sets only its own
 * field.
 */
class TransitionsLoopsProjection() : Parcelable {

    /**
     * Every accessor that handles both kinds checks this before loop, so it takes precedence when
     * both are set.
     */
    internal var transition: TransitionPost? = null
    internal var loop: LoopPost? = null

    constructor(transition: TransitionPost?) : this() {
        this.transition = transition
    }

    constructor(loop: LoopPost?) : this() {
        this.loop = loop
    }

    /**
     * Returns the chosen post's id; the elvis return also yields an empty string when that id is
     * null.
     */
    val id: String
        get() = if (isTransition) {
            transition?.id ?: return ""
        } else if (isLoop) {
            loop?.id ?: return ""
        } else ""

    internal val isTransition: Boolean
        get() = transition != null

    val isLoopCameraAudioFlow
        get() = if (isLoop) loop?.isCameraAudioFlow else false

    /**
     * Loop durations go through toInt so both kinds expose the same Int type.
     */
    val trackDuration: Int?
        get() = if (isTransition) transition?.trackDuration else if (isLoop) loop?.trackDuration?.toInt() else null


    val track: Track?
        get() = if (isTransition) transition?.track else if (isLoop) loop?.track else null

    val title: String?
        get() = if (isTransition) transition?.title else if (isLoop) loop?.title else null

    val user: User?
        get() = if (isTransition) transition?.user else if (isLoop) loop?.user else null

    val userName: String?
        get() = if (isTransition) transition?.user?.username else if (isLoop) loop?.user?.username else null

    val profileImageUrl: String?
        get() = if (isTransition) transition?.user?.profileImage?.originalUrl else if (isLoop) loop?.user?.profileImage?.originalUrl else null

    /**
     * These are resource ids; the generic profile placeholder is used when neither post is set.
     */
    val profilePlaceHolderDrawable: Int
        get() = if (isTransition) R.drawable.ic_transition_profile_placeholder else if (isLoop) R.drawable.ic_loop_placeholder else R.drawable.ic_profile_placeholder

    val playbackUrl: String?
        get() = if (isTransition) transition?.video?.playBackUrl else if (isLoop) loop?.video?.playbackUrl else null

    val loopBreakPoint: Long?
        get() = if (isLoop) loop?.loopBreakPoint else null

    val recordingStartTime: Long?
        get() = if (isLoop) loop?.recordingStartTime else null

    val originalUrl: String?
        get() = if (isTransition) transition?.video?.originalUrl else if (isLoop) loop?.video?.originalUrl else null

    val firstFrameUrl: String?
        get() = if (isTransition) transition?.video?.firstFrameUrl else if (isLoop) loop?.video?.firstFrameUrl else null

    val glideUrl: String?
        get() = if (isTransition) transition?.video?.glideUrl else if (isLoop) loop?.video?.glideUrl else null

    /**
     * Only transitions expose a video duration here; loops give null.
     */
    val duration: Int?
        get() = if (isTransition) transition?.video?.duration else null

    val postCount
        get() = if (isTransition) transition?.meta?.postCount else if (isLoop) loop?.meta?.postCount else null

    val viewCount
        get() = if (isTransition) transition?.meta?.viewCountDisplay else if (isLoop) loop?.meta?.viewCountDisplay else null

    val transitionsBreakPoints
        get() = if (isTransition) transition?.transitionBreakPoints else null

    /**
     * Resolves a drawable for each kind, falling back to the add-plus icon when the wrapper is
     * empty.
     */
    val getBreakpointIcon
        get() = if (isTransition) getDrawable(R.drawable.ic_transition) else if (isLoop) getDrawable(R.drawable.ic_loops) else getDrawable(R.drawable.add_plus_icon)

    internal val isLoop: Boolean
        get() = loop != null

    fun isNewTransitionPost() = if (isTransition) transition?.isNewTransitionPost else false

    fun isCustomLoopPost() = if (isLoop) loop?.isCustomLoopFlow else false


    constructor(parcel: Parcel) : this() {
        // The TransitionPost class loader is used to read either kind, and the runtime type picks
        // the field; a null or other object leaves both fields null.
        when (val post = parcel.readParcelable<Parcelable>(TransitionPost::class.java.classLoader)) {
            is TransitionPost -> this.transition = post
            is LoopPost -> loop = post
        }
    }

    /**
     * Writes one post, the transition if set, otherwise the loop; a null entry when both are
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only one post is written, so a wrapper with both set is restored holding just the
        // transition.
        if (isTransition) {
            parcel.writeParcelable(transition, flags)
        } else {
            parcel.writeParcelable(loop, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransitionsLoopsProjection> {
        override fun createFromParcel(parcel: Parcel): TransitionsLoopsProjection {
            return TransitionsLoopsProjection(parcel)
        }

        override fun newArray(size: Int): Array<TransitionsLoopsProjection?> {
            return arrayOfNulls(size)
        }
    }
}
