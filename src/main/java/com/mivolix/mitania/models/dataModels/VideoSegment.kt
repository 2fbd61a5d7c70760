/*
 * Models one recorded piece of a video as a Realm object: its file path, timing, trim window,
 * notch type and transition. Stored fields are reached through realmGet/realmSet pairs, and the
 * constructors and derived properties use those accessors rather than the fields. Derived
 * properties turn the stored start times and trimDuration into end times and choose which file on
 * disk to use: the motion-tracked file, the trimmed file or the recorded one. Identity rests on
 * videoSegmentId alone, and the transition setter copies that id onto each stored transition, so
 * the id should be final before a transition is set.
 */
package com.mivolix.mitania.models.dataModels

import com.media.playback.PlaybackSpeed
import com.nexus.math.fileExists
import com.nexus.math.getVideoDurationDiff
import io.realm.com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxyInterface
import io.realm.RealmObject
import com.mivolix.mitania.models.responseModels.VideoEffect
import io.realm.internal.RealmObjectProxy
import java.util.UUID

/**
 * Stored fields are public properties. Inside this class they are read and written through their
 * realmGet/realmSet pairs, so an override of those methods sees each of those accesses.
 */
open class VideoSegment: RealmObject, com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxyInterface{

    var addedBy: String? = null
    var cameraFacing: String? = null
    var channelType: String? = null
    /**
     * Built by setCumulativeAudioDelay(VideoSegment?) from another segment's delay and file.
     */
    var cumulativeAudioDelay: Long = 0L
    var duration: Long = 0L
    var effect: String? = null
    var filePath: String = ""
    var filter: String? = null
    /**
     * No realmGet/realmSet pair is shown for indexToAddAt, so it is read and written directly,
     * outside the accessor pattern described on the class.
     */
    var indexToAddAt: Int? = null
    var isCameraTransitionEnabled: Boolean = false
    var isMuted: Boolean? = null
    var isSegmentJustAfterTransitionBreakpoint: Boolean = false
    var isSegmentJustBeforeTransitionBreakpoint: Boolean = false
    /**
     * The no-argument constructor replaces this 0 with -1.
     */
    var maxRecordingDuration: Long = 0L
    var notchType: String? = null
    var originalHeight: Int? = null
    var originalPath: String? = null
    var originalWidth: Int? = null
    var pipScreenCoverage: Int? = null
    var postId: String? = null
    var processed: Boolean = false
    var recordStartTime: Long = 0L
    /**
     * The constructor replaces this 0f with PlaybackSpeed.NORMAL.speed, so new segments start at
     * normal speed.
     */
    var recordingSpeed: Float = 0f
    var sampleRate: Int? = null
    var sceneMarker: Boolean = false
    var sceneNumber: Int? = null
    /**
     * The no-argument constructor sets this to "RECORDING".
     */
    var segmentState: String = ""
    var startTime: Long = 0L
    /**
     * A null effect clears the stored transition. Otherwise the value from copyTransitionEffect is
     * stored with its id set to this segment's id. Set this after the segment id is final,
     * because a later change of videoSegmentId leaves the transition with the old id.
     */
    var transition: VideoEffect? = null
        set(transitionEffect) {
            val transition = transitionEffect?.copyTransitionEffect()
            // Reads the id through the accessor, so the id must already be set when this runs.
            transition?.id = `realmGet$videoSegmentId`()
            field = transition
        }
    var trimDuration: Long = 0L
    var trimStartTime: Long = 0L
    var trimmedFileValid: Boolean = false
    var videoId: String? = null
    var videoSegmentId: String = ""
    /**
     * Like indexToAddAt, it has no realmGet/realmSet pair here. The constructor sets it to -1 by
     * direct assignment.
     */
    var previewTime: Long = 0L

    constructor(): super() {
        // A managed proxy sets up its object context before any field is written
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
        `realmSet$videoSegmentId`("")
        `realmSet$filePath`("")
        `realmSet$maxRecordingDuration`(-1L)
        `realmSet$segmentState`("RECORDING")
        previewTime = -1L
        // This overrides the field's default of false, so renderTransition returns the stored
        // transition unless this flag is later cleared.
        `realmSet$isCameraTransitionEnabled`(true)
        `realmSet$recordingSpeed`(PlaybackSpeed.NORMAL.speed)
    }

    /**
     * Runs the no-argument constructor first, so all of its defaults hold. It then replaces the
     * id, for example videoId "v1" gives "v1-" followed by a random UUID.
     */
    constructor(videoId: String): this() {
        if (this is RealmObjectProxy) {
            (this as RealmObjectProxy).`realm$injectObjectContext`()
        }
        this.`realmSet$videoId`(videoId)
        this.`realmSet$videoSegmentId`("$videoId-${UUID.randomUUID()}")
    }

    /**
     * Only videoSegmentId is compared. Two segments with the same id are equal even if their
     * times, paths or transitions differ.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is VideoSegment) return false
        return other.`realmGet$videoSegmentId`() == this.`realmGet$videoSegmentId`()
    }

    /**
     * Hashes the same id that equals compares, so equal segments land in the same bucket of a hash
     * set or map.
     */
    override fun hashCode(): Int {
        return `realmGet$videoSegmentId`().hashCode()
    }

    /**
     * A null argument leaves the delay unchanged. Otherwise the delay is the other segment's delay
     * plus getVideoDurationDiff for that segment's actualFilePath. For example, 40 plus a diff of
     * 15 gives 55.
     */
    fun setCumulativeAudioDelay(videoSegment: VideoSegment?) {
        videoSegment ?: return
        `realmSet$cumulativeAudioDelay`(videoSegment.`realmGet$cumulativeAudioDelay`() + getVideoDurationDiff(videoSegment.actualFilePath))
    }

    // Prefers the motion-tracked file, then the trimmed file, then the recorded one
    val actualFilePath: String get() {
        // For filePath "/v/a.mp4", the first check is "/v/a.mp4_motiontrack.mp4" and the second is
        // "/v/a.mp4_trimmed.mp4". The trimmed file is used only while isTrimmed holds, so a
        // leftover trimmed file is ignored once the trim is undone.
        return when {
            transcodedMotionTrackedFilePath.fileExists() -> {
                transcodedMotionTrackedFilePath
            }
            // The recorded filePath is returned without any existence check.
            isTrimmed && trimmedFilePath.fileExists() -> {
                trimmedFilePath
            }
            else -> `realmGet$filePath`()
        }
    }

    /**
     * Returns the stored transition even when isCameraTransitionEnabled is false, unlike
     * renderTransition.
     */
    val actualTransition get() = `realmGet$transition`()

    val transcodedMotionTrackedFilePath get() = `realmGet$filePath`() + "_motiontrack.mp4"

    val trimmedFilePath get() = `realmGet$filePath`() + "_trimmed.mp4"

    /**
     * Trimmed means the lengths differ. For example, duration 5000 with trimDuration 3000 is
     * trimmed, while both at their default 0 is not.
     */
    val isTrimmed get() = `realmGet$duration`() != `realmGet$trimDuration`()

    val isInitiatorSegment: Boolean get() {
            // True only when notchType equals one of the three listed NOTCH_TYPE values.
            return `realmGet$notchType`() == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED ||
                    `realmGet$notchType`() == NOTCH_TYPE.INITIATOR_PREVIEWED ||
                    `realmGet$notchType`() == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
    }

    /**
     * The flag only hides the transition; the stored transition is kept. endTime relies on this to
     * drop the transition overlap when the flag is off.
     */
    val renderTransition get() = if(this.`realmGet$isCameraTransitionEnabled`()) `realmGet$transition`() else null

    /**
     * Every ".mp4" in the path is replaced, for example "/v/a.mp4" becomes "/v/a_align.jpeg". A
     * path without ".mp4" is returned unchanged.
     */
    val alignImagePath get() = `realmGet$filePath`().replace(".mp4","_align.jpeg")

    /**
     * Includes recordEndTime, which is derived, so the printed value follows recordStartTime
     * and trimDuration rather than a stored end.
     */
    override fun toString(): String {
        return "notchType: ${this.`realmGet$notchType`()}, transition: ${this.`realmGet$transition`()?.name}, startTime: ${this.`realmGet$startTime`()}," +
                " duration: ${this.`realmGet$duration`()}, trimStartTime: ${this.`realmGet$trimStartTime`()}, trimDuration: ${this.`realmGet$trimDuration`()}" +
                " maxDuration: ${this.`realmGet$maxRecordingDuration`()} isSegmentJustBeforeTransitionBreakpoint: " +
                "${this.`realmGet$isSegmentJustBeforeTransitionBreakpoint`()} isSegmentJustAfterTransitionBreakpoint: " +
                "${this.`realmGet$isSegmentJustAfterTransitionBreakpoint`()} recordEndTime ${this.recordEndTime}"
    }

    /**
     * For example, trimStartTime 1000 with trimDuration 3000 gives 4000.
     */
    val trimEndTime get() = this.`realmGet$trimStartTime`() + this.`realmGet$trimDuration`()


    /**
     * Uses trimDuration, not duration, so the end follows the trimmed length. For example,
     * recordStartTime 7000 with trimDuration 3000 gives 10000.
     */
    val recordEndTime get() = this.`realmGet$recordStartTime`() + this.`realmGet$trimDuration`()


    /**
     * The transition's duration is subtracted only when renderTransition is not null. For example,
     * startTime 2000, trimDuration 3000 and a 500 transition give 4500. With camera transitions
     * disabled the result is 5000.
     */
    val endTime get() = this.`realmGet$startTime`() + this.`realmGet$trimDuration`() - (this.renderTransition?.duration ?: 0L)

    override fun `realmGet$addedBy`(): String? = addedBy

    override fun `realmGet$cameraFacing`(): String? = cameraFacing

    override fun `realmGet$channelType`(): String? = channelType

    override fun `realmGet$cumulativeAudioDelay`(): Long = cumulativeAudioDelay

    override fun `realmGet$duration`(): Long = duration

    override fun `realmGet$effect`(): String? = effect

    override fun `realmGet$filePath`(): String = filePath

    override fun `realmGet$filter`(): String? = filter

    override fun `realmGet$isCameraTransitionEnabled`(): Boolean = isCameraTransitionEnabled

    override fun `realmGet$isMuted`(): Boolean? = isMuted

    override fun `realmGet$isSegmentJustAfterTransitionBreakpoint`(): Boolean = isSegmentJustAfterTransitionBreakpoint

    override fun `realmGet$isSegmentJustBeforeTransitionBreakpoint`(): Boolean = isSegmentJustBeforeTransitionBreakpoint

    override fun `realmGet$maxRecordingDuration`(): Long = maxRecordingDuration

    override fun `realmGet$notchType`(): String? = notchType

    override fun `realmGet$originalHeight`(): Int? = originalHeight

    override fun `realmGet$originalPath`(): String? = originalPath

    override fun `realmGet$originalWidth`(): Int? = originalWidth

    override fun `realmGet$pipScreenCoverage`(): Int? = pipScreenCoverage

    override fun `realmGet$postId`(): String? = postId

    override fun `realmGet$processed`(): Boolean = processed

    override fun `realmGet$recordStartTime`(): Long = recordStartTime

    override fun `realmGet$recordingSpeed`(): Float = recordingSpeed

    override fun `realmGet$sampleRate`(): Int? = sampleRate

    override fun `realmGet$sceneMarker`(): Boolean = sceneMarker

    override fun `realmGet$sceneNumber`(): Int? = sceneNumber

    override fun `realmGet$segmentState`(): String = segmentState

    override fun `realmGet$startTime`(): Long = startTime

    /**
     * Returns the stored transition, which the setter has already given this segment's id.
     */
    override fun `realmGet$transition`(): VideoEffect? = transition

    override fun `realmGet$trimDuration`(): Long = trimDuration

    override fun `realmGet$trimStartTime`(): Long = trimStartTime

    override fun `realmGet$trimmedFileValid`(): Boolean = trimmedFileValid

    override fun `realmGet$videoId`(): String? = videoId

    override fun `realmGet$videoSegmentId`(): String = videoSegmentId

    override fun `realmSet$addedBy`(addedBy: String?) {
        this.addedBy = addedBy
    }

    override fun `realmSet$cameraFacing`(cameraFacing: String?) {
        this.cameraFacing = cameraFacing
    }

    override fun `realmSet$channelType`(channelType: String?) {
        this.channelType = channelType
    }

    override fun `realmSet$cumulativeAudioDelay`(cumulativeAudioDelay: Long) {
        this.cumulativeAudioDelay = cumulativeAudioDelay
    }

    override fun `realmSet$duration`(duration: Long) {
        this.duration = duration
    }

    override fun `realmSet$effect`(effect: String?) {
        this.effect = effect
    }

    override fun `realmSet$filePath`(filePath: String) {
        this.filePath = filePath
    }

    override fun `realmSet$filter`(filter: String?) {
        this.filter = filter
    }

    override fun `realmSet$isCameraTransitionEnabled`(isCameraTransitionEnabled: Boolean) {
        this.isCameraTransitionEnabled = isCameraTransitionEnabled
    }

    override fun `realmSet$isMuted`(isMuted: Boolean?) {
        this.isMuted = isMuted
    }

    override fun `realmSet$isSegmentJustAfterTransitionBreakpoint`(isSegmentJustAfterTransitionBreakpoint: Boolean) {
        this.isSegmentJustAfterTransitionBreakpoint = isSegmentJustAfterTransitionBreakpoint
    }

    override fun `realmSet$isSegmentJustBeforeTransitionBreakpoint`(isSegmentJustBeforeTransitionBreakpoint: Boolean) {
        this.isSegmentJustBeforeTransitionBreakpoint = isSegmentJustBeforeTransitionBreakpoint
    }

    override fun `realmSet$maxRecordingDuration`(maxRecordingDuration: Long) {
        this.maxRecordingDuration = maxRecordingDuration
    }

    override fun `realmSet$notchType`(notchType: String?) {
        this.notchType = notchType
    }

    override fun `realmSet$originalHeight`(originalHeight: Int?) {
        this.originalHeight = originalHeight
    }

    override fun `realmSet$originalPath`(originalPath: String?) {
        this.originalPath = originalPath
    }

    override fun `realmSet$originalWidth`(originalWidth: Int?) {
        this.originalWidth = originalWidth
    }

    override fun `realmSet$pipScreenCoverage`(pipScreenCoverage: Int?) {
        this.pipScreenCoverage = pipScreenCoverage
    }

    override fun `realmSet$postId`(postId: String?) {
        this.postId = postId
    }

    override fun `realmSet$processed`(processed: Boolean) {
        this.processed = processed
    }

    override fun `realmSet$recordStartTime`(recordStartTime: Long) {
        this.recordStartTime = recordStartTime
    }

    override fun `realmSet$recordingSpeed`(recordingSpeed: Float) {
        this.recordingSpeed = recordingSpeed
    }

    override fun `realmSet$sampleRate`(sampleRate: Int?) {
        this.sampleRate = sampleRate
    }

    override fun `realmSet$sceneMarker`(sceneMarker: Boolean) {
        this.sceneMarker = sceneMarker
    }

    override fun `realmSet$sceneNumber`(sceneNumber: Int?) {
        this.sceneNumber = sceneNumber
    }

    override fun `realmSet$segmentState`(segmentState: String) {
        this.segmentState = segmentState
    }

    override fun `realmSet$startTime`(startTime: Long) {
        this.startTime = startTime
    }

    /**
     * Goes through the transition property's setter, so the value passed in goes through
     * copyTransitionEffect and gets the current segment id before it is stored.
     */
    override fun `realmSet$transition`(transition: VideoEffect?) {
        this.transition = transition
    }

    override fun `realmSet$trimDuration`(trimDuration: Long) {
        this.trimDuration = trimDuration
    }

    override fun `realmSet$trimStartTime`(trimStartTime: Long) {
        this.trimStartTime = trimStartTime
    }

    override fun `realmSet$trimmedFileValid`(trimmedFileValid: Boolean) {
        this.trimmedFileValid = trimmedFileValid
    }

    override fun `realmSet$videoId`(videoId: String?) {
        this.videoId = videoId
    }

    /**
     * Changing the id here does not update the id already written onto a stored transition.
     */
    override fun `realmSet$videoSegmentId`(videoSegmentId: String) {
        this.videoSegmentId = videoSegmentId
    }

    /**
     * addedBy is declared as String?, not as this enum type.
     */
    enum class ADDED_BY {
        INITIATOR,
        COLLABORATOR
    }

}
