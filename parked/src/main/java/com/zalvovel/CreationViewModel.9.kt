package com.zalvovel

import android.media.MediaMetadataRetriever
import com.app.resources.getString2
import com.camera.filter.FilterType2
import com.camera.filter.GlPreviewRenderer
import com.media.render.l
import com.gt.Logger
import com.lanranex.v2
import com.nexus.math.addDisposable
import com.nexus.math.deleteFile
import com.nexus.math.fileExists
import com.nexus.math.getMediaDurationMs
import com.nexus.math.removeNonWordChars
import com.nexus.math.replaceAll
import com.nq.Schedulers
import com.qm.syncLatestEpisode
import com.r1.n
import com.rp.AndroidSchedulers
import com.cymevo.SelectCoverFragment
import com.sp.Completable
import com.sp.Single
import com.mivolix.mitania.R
import com.mivolix.mitania.models.TransitionsRepo
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.Remix
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.tp.Disposable
import com.download.ModelDownloadRepo
import com.prinetra.s
import java.io.File
import java.util.UUID
import kotlin.math.max

class CreationViewModel : SocialActionsViewModel() {
    companion object {
        private const val TAG = "CREATION_FLOW"
        private const val REMIX_TAG = "CAPTAIN_REMIX"

        private val count: Int
            get() = (getSegmentLimitSetting().value as Number).toInt()
    }
    lateinit var transitionsRepo: TransitionsRepo

    enum class ExportAction {
        SAVE,
        SHARE,
        POST,
        ADVANCED_OPTIONS
    }

    var config: l.e? = null

    var options: v2.b? = null

    var session: s? = null

    var modelDownloadRepo: ModelDownloadRepo? = null

    var pipShapes: List<PipShape> = ArrayList()

    var beautyLevels: HashMap<FilterType2, Float> = HashMap()

    private val lazyValue: Lazy<Any?>

    fun setTemplateSearchSuggestion(templateSearchSuggestionResponse: TemplateSearchSuggestionResponse?) {
        this.templateSearchSuggestionResponse = templateSearchSuggestionResponse
    }

    private val processingState: n<Boolean>

    private var defaultDurationMs: Long = 15000L


    interface ExportListener {

        fun onProgress(progress: Float)

        fun onFinished(isSuccessful: Boolean)


        fun onError(errorCode: Int, errorMessage: String?)
    }

    /**
     * A null list is ignored; an empty list is applied and removes every current segment.
     */
    fun updateSegments(updatedSegments: List<VideoSegment>?) {
        if (updatedSegments == null) return

        // Compared before the segments are replaced, because the old first segment is gone after
        // the replaceAll below.
        val oldFirstResponderSegment = segmentWrapper.segments.firstOrNull()
        val firstResponderSegment = updatedSegments.firstOrNull()
        val fileChanged = firstResponderSegment?.filePath != oldFirstResponderSegment?.filePath
        val startTimeChanged =
            firstResponderSegment?.trimStartTime != oldFirstResponderSegment?.trimStartTime
        val isFirstResponderSegmentUpdated =
            fileChanged || startTimeChanged || segmentWrapper.isFirstResponderSegmentUpdated(
                updatedSegments
            )

        Logger.v(TAG).a("Is first segment modified " + isFirstResponderSegmentUpdated)

        // Re-chains the timeline so each segment starts where the previous one ends, and the first
        // always starts at 0.
        updatedSegments.forEachIndexed { index, segment ->
            segment.startTime = if (index == 0) 0 else updatedSegments[index - 1].endTime
            segment.recordStartTime =
                if (index == 0) 0 else updatedSegments[index - 1].recordEndTime

            if (index == 0) {
                segment.cumulativeAudioDelay = 0
            }
            segment.cumulativeAudioDelay = updatedSegments.getOrNull(index - 1)
        }

        // Delete all the segments that were removed
        val removedSegments = segmentWrapper.segments.minus(updatedSegments)
        removedSegments.forEach {
            Logger.v(TAG)
                .a("Deleting segment " + it.actualFilePath + " " + it.trimmedFilePath + " " + it.alignImagePath)
            it.filePath.deleteFile()
            it.trimmedFilePath.deleteFile()
            it.alignImagePath.deleteFile()
        }
        // Override segments data
        segmentWrapper.segments.replaceAll(updatedSegments)

        // Refresh states
        resetEdits()
        segmentWrapper.reComputeGarvivikPlusOnSegmentChange()
        rebuildScenes()
        persistVideoId()

        // The cover is rebuilt only when the first segment changed and segments remain. The work
        // runs on the io scheduler and is held in disposables.
        if (isFirstResponderSegmentUpdated && segmentWrapper.isNotEmpty()) {
            disposables.addDisposable(segmentWrapper.generateCoverImage(true)
                .subscribeOn(Schedulers.io())
                .subscribe({ noOpFlush() }, { it.printStackTrace() }))

        }
    }

    //region SCENES
    fun addSceneFromSegments(startPosition: Int, endPosition: Int) {
        // endPosition is inclusive, so (2, 4) takes segments 2, 3 and 4.
        val scenedSegment = segmentWrapper.segments.subList(startPosition, endPosition + 1)
        val filePath =
            "${segmentWrapper.baseDirectoryPath}/${UUID.randomUUID()}.mp4"
        // The scene order is the current scene count, so scenes must be added in timeline order.
        val newSceneIndex = segmentWrapper.scenes.size
        val scene = Scene(segmentWrapper.id).also {
            it.filePath = filePath
            it.sceneOrder = newSceneIndex
            // Each trimDuration is cut to Int before summing.
            it.duration = scenedSegment.sumOf { segment -> segment.trimDuration.toInt() }
            it.segments.replaceAll(scenedSegment)
        }
        segmentWrapper.scenes.add(scene)
    }

    //endregion
    val copyTimeFilters: MutableList<RenderFilter>
        get() {
            val filters = mutableListOf<RenderFilter>()
            filters.addAll(
                segmentWrapper.videoFilters.filter {
                    it.type == "TIME"
                }.map { RenderFilter.copyFrom(it) }
            )
            return filters
        }

    var previewRenderer: GlPreviewRenderer? = null

    var episode: Int? = null


    private var templateProjection: TemplateProjection? = null

    var templateSearchSuggestionResponse: TemplateSearchSuggestionResponse? = null


    var currentSegment: VideoSegment? = null


    fun getVolumePercent(key: FilterType2): Int {
        val value = this.beautyLevels[key]
        // A missing key gives 100. 0.355 gives 35, because toInt truncates.
        return if (value != null) (value * 100).toInt() else 100
    }


    fun findLastTitanRevealSegment(): VideoSegment? {
        return segmentWrapper.segments.findLast {
            it.notchType == NOTCH_TYPE.TITAN_REVEAL
        }
    }

    fun setProjectName(projectName: String) {
        this.currentFilterName = projectName
    }

    /**
     * Only runs in the collab creator flow. A marked segment closes a scene holding every segment
     * since the previous marker. Segments after the last marker each get their own scene. With 4
     * segments and a marker on index 1, the scenes are [0,1], [2] and [3]. With no segments, no
     * scenes are made.
     */
    fun rebuildScenes() {

        if (!segmentWrapper.isCollabCreatorFlow) return


        segmentWrapper.scenes.clear()
        var startPosition = 0
        var endPosition = 0
        segmentWrapper.segments.forEachIndexed { index, segment ->
            endPosition = index
            if (segment.sceneMarker) {
                addSceneFromSegments(startPosition, endPosition)
                startPosition = endPosition + 1
            }
        }

        // Add last segments scene
        for (i in startPosition..(segmentWrapper.segments.size - 1)) {
            addSceneFromSegments(i, i)
        }
    }

    fun findInitiatorPreviewIndex(): Int? {
        var isMarkedFound: Int? = null

        // The loop does not stop at a match, so the last matching index is returned.
        segmentWrapper.segments.forEachIndexed { index, segment ->
            if (segment?.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS)
                isMarkedFound = index
        }

        return isMarkedFound
    }

    var remixCount = 0

    fun getTotalDuration3(): Long {
        var total = 0L
        segmentWrapper.segments.forEach { total += it.trimDuration }
        // If currentSegment is null don't add to total
        return currentSegment?.let { total + it.trimDuration } ?: total
    }

    fun updateMaxDurationResponder() {
        segmentWrapper.maxDurationResponderFlow = 0
        segmentWrapper.segments.forEach {
            segmentWrapper.maxDurationResponderFlow += it.trimDuration

            if (it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED ||
                it.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS)
                // Each initiator segment that is not previewed or is in preview reserves 30000
                // more, in trimDuration units.
                segmentWrapper.maxDurationResponderFlow += 30000L
        }
    }

    fun setInitiatorPreviewIndex(index: Int?) {
        episode = index
    }

    fun addItem(item: Any) {
        when (item) {
            is Label -> addLabel(item)
            is Sticker -> removeSticker(item)
        }
    }

    fun extractFrameAt(
        trimStartInMs: Long,
        mediaMetadataRetriever: MediaMetadataRetriever
    ): SelectCoverFragment.Companion.BitmapItem? {
        val seekTime = trimStartInMs / 1000

        var totalDuration = 0L
        val segments = segmentWrapper.segments
        for (index in segments.indices) {
            val segment = segments[index]
            // Both ends are excluded, so a time exactly on a segment boundary matches nothing and
            // the method returns null. With trimDurations 10 and 10 and seekTime 12, the range for
            // the first segment is 1..9. The second covers 11..19 and matches, giving local 2 and
            // global 12.
            if (seekTime in (totalDuration + 1)..(totalDuration + segment.trimDuration - 1)) {
                mediaMetadataRetriever.setDataSource(
                    segment.actualFilePath
                )
                val localSeekTime = seekTime - totalDuration
                return SelectCoverFragment.Companion.BitmapItem(
                    localSeekTime,
                    mediaMetadataRetriever.getFrameAtTime(
                        localSeekTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    ), totalDuration + localSeekTime
                )
            }
            totalDuration += segment.trimDuration
        }

        return null
    }

    private var garvivikPlusDisposable: Disposable? = null

    private lateinit var currentFilterName: String

    fun buildHashtag(hashtag: String, trackName: String): String {
        var newTag = hashtag
        val trackHashtag = Track.toHashtag(trackName)
        // The underscore is added only when a base tag exists. Only the track part is capped at 80
        // characters.
        if (newTag.isNotEmpty()) {
            newTag += "_"
        }
        newTag += trackHashtag.removeNonWordChars().take(80)
        return newTag
    }

    var segmentWrapper: SegmentWrapper = SegmentWrapper()

    fun prepareRemix(exportListener: ExportListener?): Completable {

        // The directory is created before the music track check, so it exists even when this
        // fails.
        File(segmentWrapper.remixFilesPath()).let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

        if (segmentWrapper.musicTrack == null) {
            return Completable.error(IllegalStateException("Music track cannot be null for remix flow"))
        }

        // Blocks the calling thread until the posts arrive.
        val posts = getRemixPosts().blockingGet()
        segmentWrapper.postData?.selectedUsers = posts.mapNotNull { it.user }.toList()
        remixCount = posts.size
        // Sends the first status message through onError with code 0, formatting 1 and the post
        // count into it.
        exportListener?.onError(
            0,
            String.format(
                getString2(R.string.process_download_remix),
                1,
                posts.size
            )
        )

        // Each step starts only after the previous one completes. remixSegments fetches the posts
        // again.
        return mergeUserRecorded().andThen(remixWithProgress(posts, exportListener))
            .andThen(createCompletable()).andThen(remixSegments())
    }

    fun setTemplate(
        template: Template
    ) {
        this.templateProjection = TemplateProjection(template)
    }

    fun addStickers(stickers: List<Sticker>) {
        segmentWrapper.stickers.replaceAll(stickers)
        saveSegments()
    }

    fun saveDraft() {
        segmentWrapper.status = "DRAFT"
        segmentWrapper.addedToDraftAt = System.currentTimeMillis()
        segmentWrapper.generateCoverImage()
            .subscribeOn(Schedulers.io())
            .subscribe({ noOpClear() }, { it.printStackTrace() })

        syncLatestEpisode(segmentWrapper.videoCreationParcel)

        persistVideoId()
    }


    fun removeInitiatorPreview(): Boolean {
        val initiatorPreviewIndex = findInitiatorPreviewIndex()
        initiatorPreviewIndex?.let {
            segmentWrapper.segments.removeAt(it)
            val isInitiatorPreviewRemoved = updateNotchStates()
            // On true, this returns early and skips persistVideoId below.
            if (isInitiatorPreviewRemoved) {
                return true
            }
        }
        persistVideoId()

        return false
    }


    fun getTransitionPost(cameraTransitionID: String?): Single<TransitionPost> {
        // A null or empty ID fails at once without calling the repo.
        return if (!cameraTransitionID.isNullOrEmpty()) {
            transitionsRepo.getTransitionPostById(cameraTransitionID)
        } else Single.error(IllegalArgumentException("Given ID is invalid"))
    }

    /**
     * zip waits for both the posts and up to 100 shader transitions before building segments.
     */
    fun remixSegments(): Completable = Completable.fromSingle(Single.zip(
        getRemixPosts(),
        getEffectsRepo().fetchEffects(VideoEffect.Type.SHADER_TRANSITION, 100).firstOrError()
    ) { posts, shaderEffects ->
        val inputSegments = posts.map {
            // Each post is read from remixFilesPath/<id>.mp4. A missing trackStartTime becomes 0,
            // and a missing user counts as not self.
            Remix.RemixData(
                it.id,
                it.meta?.trackStartTime ?: 0,
                getMediaDurationMs(
                    "${segmentWrapper.remixFilesPath()}/${it.id}.mp4"
                ),
                it.user?.isMySelf ?: false
            )
        }.toMutableList()

        val hasCamera = fileExists(segmentWrapper.remixCameraRecordedPath())
        // The camera recording is added last and only if its file exists. It throws if the music
        // track or its trimStartTime is null.
        if (hasCamera) {
            inputSegments.add(
                Remix.RemixData(
                    "camera_recorded",
                    segmentWrapper.musicTrack!!.trimStartTime!!,
                    segmentWrapper.totalDuration,
                    true
                )
            )
        }

        Logger.v(REMIX_TAG).a("\n\n Input segments for remix")
        inputSegments.forEachIndexed { i, s -> Logger.v(REMIX_TAG).a("$i -> $s") }
        val outputSegments = Remix.remix(
            inputSegments,
            segmentWrapper.musicTrack!!.maxDuration,
            transitionEffects = shaderEffects
        )

        Logger.v(REMIX_TAG).a("\n\n Output segments after remix")
        outputSegments.forEachIndexed { i, s -> Logger.v(REMIX_TAG).a("$i -> $s") }
        var lastEndTime = 0L
        val finalSegments = outputSegments.map {
            VideoSegment(segmentWrapper.id).apply {
                this.filePath = segmentWrapper.remixFilesPath() + "/" + it.postId + ".mp4"
                // Start times are chained from the previous segment's endTime, as in
                // updateSegments.
                this.startTime = lastEndTime
                this.duration = getMediaDurationMs(this.filePath)
                // A negative start from the remix is clamped to 0.
                this.trimStartTime = max(0L, it.startTime)
                this.trimDuration = it.duration
                this.postId = it.postId
                this.notchType = NOTCH_TYPE.REMIX
                this.transition = it.transition
            }.also { segment ->
                lastEndTime = segment.endTime
            }
        }
        segmentWrapper.segments.replaceAll(finalSegments)
        persistVideoId()
    })

    fun setTemplateProjection(templateProjection: TemplateProjection) {
        this.templateProjection = templateProjection
    }

    fun setCameraTransition(transition: TransitionPost?) {
        segmentWrapper.cameraTransitionPost = transition
        // Track timing is filled in before applyMusicTrack reads transition.track.
        segmentWrapper.cameraTransitionPost?.populateTrackTiming()
        segmentWrapper.isTransitionDisabledFromMasterPanel = false
        applyMusicTrack(transition?.track)
    }

    fun addLabel(label: Label) {
        segmentWrapper.labels.removeAll { it.isEqualTo(label) }
        realmExecute { deleteLabel2(label, it) }
    }

    fun applyGarvivikPlus2() {
        if (segmentWrapper.isGarvivikPlusApplicable && segmentWrapper.isGarvivikPlusApplied.not()) {
            // Drops any earlier fetch so only the latest result is applied. Results with no
            // effects are ignored.
            garvivikPlusDisposable?.dispose()
            garvivikPlusDisposable = fetchGarvivikPlusEffects2()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.effects.isNotEmpty()) {
                        applyGarvivikEffects(it)
                    }
                }, { it.printStackTrace() })
        }
    }

    fun getProcessingState() = this.processingState
}
