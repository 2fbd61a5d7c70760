package com.mivolix.mitania.models.dataModels

import com.media.playback.PlaybackSpeed
import com.nexus.fileExists
import com.nexus.getVideoDurationDiff
import com.melvonia.model.i4
import com.melvonia.model.s2
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.vq.k
import java.util.UUID

/**
 * Every stored field is read and written through its realmGet/realmSet pair, even inside this
 * class, so an override of those methods sees each access.
 */
open class VideoSegment: s2, i4{

    private var addedBy: String? = null
    private var cameraFacing: String? = null
    private var channelType: String? = null
    private var cumulativeAudioDelay: Long = 0L
    private var duration: Long = 0L
    private var effect: String? = null
    private var filePath: String = ""
    private var filter: String? = null
    private var indexToAddAt: Int? = null
    private var isCameraTransitionEnabled: Boolean = false
    private var isMuted: Boolean? = null
    private var isSegmentJustAfterTransitionBreakpoint: Boolean = false
    private var isSegmentJustBeforeTransitionBreakpoint: Boolean = false
    private var maxRecordingDuration: Long = 0L
    private var notchType: String? = null
    private var originalHeight: Int? = null
    private var originalPath: String? = null
    private var originalWidth: Int? = null
    private var pipScreenCoverage: Int? = null
    private var postId: String? = null
    private var processed: Boolean = false
    private var recordStartTime: Long = 0L
    private var recordingSpeed: Float = 0f
    private var sampleRate: Int? = null
    private var sceneMarker: Boolean = false
    private var sceneNumber: Int? = null
    private var segmentState: String = ""
    private var startTime: Long = 0L
    private var transition: VideoEffect? = null
    private var trimDuration: Long = 0L
    private var trimStartTime: Long = 0L
    private var trimmedFileValid: Boolean = false
    private var videoId: String? = null
    private var videoSegmentId: String = ""
    private var previewTime: Long = 0L

    constructor(): super() {
        // A managed proxy sets up its object context before any field is written
        if (this is k) {
            (this as k).a()
        }
        `realmSet$videoSegmentId`("")
        `realmSet$filePath`("")
        // -1 is the starting value here, so code reading this must handle a negative maximum.
        `realmSet$maxRecordingDuration`(-1L)
        `realmSet$segmentState`("RECORDING")
        // previewTime and indexToAddAt have no realmGet/realmSet pair; they are read and written
        // directly and start at -1 and null.
        previewTime = -1L
        // Camera transitions start enabled, so a transition set later counts toward getEndTime
        // unless it is switched off.
        `realmSet$isCameraTransitionEnabled`(true)
        // Replaces the 0f field default, so a new segment starts at normal speed.
        `realmSet$recordingSpeed`(PlaybackSpeed.NORMAL.speed)
    }

    /**
     * Runs the no-arg constructor first, so all defaults are set before videoId and the id are
     * written.
     */
    constructor(videoId: String): this() {
        if (this is k) {
            (this as k).a()
        }
        this.`realmSet$videoId`(videoId)
        // The id takes the form "<videoId>-<random UUID>", so each segment built from the same
        // video still gets a distinct id and equals tells them apart.
        this.`realmSet$videoSegmentId`("$videoId-${UUID.randomUUID()}")
    }

    /**
     * Identity is videoSegmentId alone, so two segments with different paths or times but the same
     * id are equal, and two built by the no-arg constructor (both with id "") are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if(other !is VideoSegment) return false
        return other.`realmGet$videoSegmentId`() == this.`realmGet$videoSegmentId`()
    }

    /**
     * Hashes only videoSegmentId to match equals; changing the id while the segment sits in a hash
     * set or map key breaks lookup.
     */
    override fun hashCode(): Int {
        return `realmGet$videoSegmentId`().hashCode()
    }

    /**
     * Adds to the previous segment's running delay, so segments must be processed in order.
     * Example: previous delay 120 and a duration diff of 30 for its actual file give 150. A null
     * argument returns early and leaves this segment's value unchanged.
     */
    fun setCumulativeAudioDelay(videoSegment: VideoSegment?) {
        videoSegment ?: return
        // Measures the previous segment's actual file, so the diff follows whichever of its
        // motion-tracked, trimmed or recorded files exists at call time.
        `realmSet$cumulativeAudioDelay`(videoSegment.`realmGet$cumulativeAudioDelay`() + getVideoDurationDiff(videoSegment.getActualFilePath()))
    }

    // Prefers the motion-tracked file, then the trimmed file, then the recorded one
    fun getActualFilePath(): String {
        return when {
            fileExists(getTranscodedMotionTrackedFilePath()) -> {
                getTranscodedMotionTrackedFilePath()
            }
            // A trimmed file on disk is used only while duration and trimDuration differ; once
            // they match again, a leftover trimmed file is ignored.
            isTrimmed() && fileExists(getTrimmedFilePath()) -> {
                getTrimmedFilePath()
            }
            else -> `realmGet$filePath`()
        }
    }

    fun getActualTransition() = `realmGet$transition`()

    /**
     * The suffix is appended to the whole path, extension included: "clip.mp4" becomes
     * "clip.mp4_motiontrack.mp4".
     */
    fun getTranscodedMotionTrackedFilePath() = `realmGet$filePath`() + "_motiontrack.mp4"

    fun getTrimmedFilePath() = `realmGet$filePath`() + "_trimmed.mp4"

    /**
     * Trimmed means duration differs from trimDuration. A new segment has both at 0, so it is
     * untrimmed. duration 5000 with trimDuration 3000 counts as trimmed.
     */
    fun isTrimmed() = `realmGet$duration`() != `realmGet$trimDuration`()

    /**
     * True only for the three initiator notch types; a null notchType gives false.
     */
    fun isInitiatorSegment(): Boolean {
            return `realmGet$notchType`() == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED ||
                    `realmGet$notchType`() == NOTCH_TYPE.INITIATOR_PREVIEWED ||
                    `realmGet$notchType`() == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
    }

    /**
     * A null effect clears the stored transition. Otherwise the value from copyTransitionEffect is
     * stored with its id set to this segment's id. Call this after the segment id is final,
     * because a later setVideoSegmentId leaves the transition with the old id.
     */
    fun setTransition(transitionEffect: VideoEffect?) {
        val transition = transitionEffect?.copyTransitionEffect()
        transition?.id = `realmGet$videoSegmentId`()
        this.`realmSet$transition`(transition)
    }

    /**
     * A disabled camera transition hides the stored transition without removing it, so enabling it
     * again restores the same effect.
     */
    fun getRenderTransition() = if(this.`realmGet$isCameraTransitionEnabled`()) `realmGet$transition`() else null

    /**
     * Replaces every ".mp4" in the path: "a/clip.mp4" becomes "a/clip_align.jpeg". A path without
     * ".mp4" comes back unchanged.
     */
    fun getAlignImagePath() = `realmGet$filePath`().replace(".mp4","_align.jpeg")

    /**
     * Includes getRecordEndTime, which is derived, so the printed value follows recordStartTime
     * and trimDuration rather than a stored end.
     */
    override fun toString(): String {
        return "notchType: ${this.`realmGet$notchType`()}, transition: ${this.`realmGet$transition`()?.name}, startTime: ${this.`realmGet$startTime`()}," +
                " duration: ${this.`realmGet$duration`()}, trimStartTime: ${this.`realmGet$trimStartTime`()}, trimDuration: ${this.`realmGet$trimDuration`()}" +
                " maxDuration: ${this.`realmGet$maxRecordingDuration`()} isSegmentJustBeforeTransitionBreakpoint: " +
                "${this.`realmGet$isSegmentJustBeforeTransitionBreakpoint`()} isSegmentJustAfterTransitionBreakpoint: " +
                "${this.`realmGet$isSegmentJustAfterTransitionBreakpoint`()} recordEndTime ${this.getRecordEndTime()}"
    }

    /**
     * Example: trimStartTime 200 with trimDuration 3000 ends at 3200.
     */
    fun getTrimEndTime() = this.`realmGet$trimStartTime`() + this.`realmGet$trimDuration`()


    /**
     * Uses trimDuration, not duration, so the end reflects the trimmed length. recordStartTime
     * 1000 with trimDuration 3000 gives 4000.
     */
    fun getRecordEndTime() = this.`realmGet$recordStartTime`() + this.`realmGet$trimDuration`()


    /**
     * Enabled transitions shorten the segment's end. Example: startTime 1000, trimDuration 4000
     * and a 500 transition give 4500; with the transition disabled the result is 5000.
     */
    fun getEndTime() = this.`realmGet$startTime`() + this.`realmGet$trimDuration`() - (this.getRenderTransition()?.duration ?: 0L)

    fun getAddedBy(): String? = `realmGet$addedBy`()

    fun getCameraFacing(): String? = `realmGet$cameraFacing`()

    fun getChannelType(): String? = `realmGet$channelType`()

    fun getCumulativeAudioDelay(): Long = `realmGet$cumulativeAudioDelay`()

    fun getDuration(): Long = `realmGet$duration`()

    fun getEffect(): String? = `realmGet$effect`()

    fun getFilePath(): String = `realmGet$filePath`()

    fun getFilter(): String? = `realmGet$filter`()

    fun getIndexToAddAt(): Int? = indexToAddAt

    fun getMaxRecordingDuration(): Long = `realmGet$maxRecordingDuration`()

    fun getNotchType(): String? = `realmGet$notchType`()

    fun getOriginalHeight(): Int? = `realmGet$originalHeight`()

    fun getOriginalPath(): String? = `realmGet$originalPath`()

    fun getOriginalWidth(): Int? = `realmGet$originalWidth`()

    fun getPipScreenCoverage(): Int? = `realmGet$pipScreenCoverage`()

    fun getPostId(): String? = `realmGet$postId`()

    fun getPreviewTime(): Long = previewTime

    fun getProcessed(): Boolean = `realmGet$processed`()

    fun getRecordStartTime(): Long = `realmGet$recordStartTime`()

    fun getRecordingSpeed(): Float = `realmGet$recordingSpeed`()

    fun getSampleRate(): Int? = `realmGet$sampleRate`()

    fun getSceneMarker(): Boolean = `realmGet$sceneMarker`()

    fun getSceneNumber(): Int? = `realmGet$sceneNumber`()

    fun getSegmentState(): String = `realmGet$segmentState`()

    fun getStartTime(): Long = `realmGet$startTime`()

    fun getTrimDuration(): Long = `realmGet$trimDuration`()

    fun getTrimStartTime(): Long = `realmGet$trimStartTime`()

    fun getTrimmedFileValid(): Boolean = `realmGet$trimmedFileValid`()

    fun getVideoId(): String? = `realmGet$videoId`()

    fun getVideoSegmentId(): String = `realmGet$videoSegmentId`()

    fun isCameraTransitionEnabled(): Boolean = `realmGet$isCameraTransitionEnabled`()

    fun isMuted(): Boolean? = `realmGet$isMuted`()

    fun isSegmentJustAfterTransitionBreakpoint(): Boolean = `realmGet$isSegmentJustAfterTransitionBreakpoint`()

    fun isSegmentJustBeforeTransitionBreakpoint(): Boolean = `realmGet$isSegmentJustBeforeTransitionBreakpoint`()

    fun setAddedBy(addedBy: String?) {
        `realmSet$addedBy`(addedBy)
    }

    fun setCameraFacing(cameraFacing: String?) {
        `realmSet$cameraFacing`(cameraFacing)
    }

    fun setCameraTransitionEnabled(enabled: Boolean) {
        `realmSet$isCameraTransitionEnabled`(enabled)
    }

    fun setChannelType(channelType: String?) {
        `realmSet$channelType`(channelType)
    }

    fun setCumulativeAudioDelay(cumulativeAudioDelay: Long) {
        `realmSet$cumulativeAudioDelay`(cumulativeAudioDelay)
    }

    fun setDuration(duration: Long) {
        `realmSet$duration`(duration)
    }

    fun setEffect(effect: String?) {
        `realmSet$effect`(effect)
    }

    fun setFilePath(filePath: String) {
        `realmSet$filePath`(filePath)
    }

    fun setFilter(filter: String?) {
        `realmSet$filter`(filter)
    }

    fun setIndexToAddAt(indexToAddAt: Int?) {
        this.indexToAddAt = indexToAddAt
    }

    fun setMaxRecordingDuration(maxRecordingDuration: Long) {
        `realmSet$maxRecordingDuration`(maxRecordingDuration)
    }

    fun setMuted(muted: Boolean?) {
        `realmSet$isMuted`(muted)
    }

    fun setNotchType(notchType: String?) {
        `realmSet$notchType`(notchType)
    }

    fun setOriginalHeight(originalHeight: Int?) {
        `realmSet$originalHeight`(originalHeight)
    }

    fun setOriginalPath(originalPath: String?) {
        `realmSet$originalPath`(originalPath)
    }

    fun setOriginalWidth(originalWidth: Int?) {
        `realmSet$originalWidth`(originalWidth)
    }

    fun setPipScreenCoverage(pipScreenCoverage: Int?) {
        `realmSet$pipScreenCoverage`(pipScreenCoverage)
    }

    fun setPostId(postId: String?) {
        `realmSet$postId`(postId)
    }

    fun setPreviewTime(previewTime: Long) {
        this.previewTime = previewTime
    }

    fun setProcessed(processed: Boolean) {
        `realmSet$processed`(processed)
    }

    fun setRecordStartTime(recordStartTime: Long) {
        `realmSet$recordStartTime`(recordStartTime)
    }

    fun setRecordingSpeed(recordingSpeed: Float) {
        `realmSet$recordingSpeed`(recordingSpeed)
    }

    fun setSampleRate(sampleRate: Int?) {
        `realmSet$sampleRate`(sampleRate)
    }

    fun setSceneMarker(sceneMarker: Boolean) {
        `realmSet$sceneMarker`(sceneMarker)
    }

    fun setSceneNumber(sceneNumber: Int?) {
        `realmSet$sceneNumber`(sceneNumber)
    }

    fun setSegmentJustAfterTransitionBreakpoint(value: Boolean) {
        `realmSet$isSegmentJustAfterTransitionBreakpoint`(value)
    }

    fun setSegmentJustBeforeTransitionBreakpoint(value: Boolean) {
        `realmSet$isSegmentJustBeforeTransitionBreakpoint`(value)
    }

    fun setSegmentState(segmentState: String) {
        `realmSet$segmentState`(segmentState)
    }

    fun setStartTime(startTime: Long) {
        `realmSet$startTime`(startTime)
    }

    fun setTrimDuration(trimDuration: Long) {
        `realmSet$trimDuration`(trimDuration)
    }

    fun setTrimStartTime(trimStartTime: Long) {
        `realmSet$trimStartTime`(trimStartTime)
    }

    fun setTrimmedFileValid(trimmedFileValid: Boolean) {
        `realmSet$trimmedFileValid`(trimmedFileValid)
    }

    fun setVideoId(videoId: String?) {
        `realmSet$videoId`(videoId)
    }

    fun setVideoSegmentId(videoSegmentId: String) {
        `realmSet$videoSegmentId`(videoSegmentId)
    }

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

    override fun `realmSet$videoSegmentId`(videoSegmentId: String) {
        this.videoSegmentId = videoSegmentId
    }

    enum class ADDED_BY {
        INITIATOR,
        COLLABORATOR
    }

}
