package com.zalvovel

import android.os.SystemClock
import android.util.Pair
import com.adapter.FilmiStyleLabAdapter
import com.download.ModelDownloadRepo
import com.renrenix.Effects
import com.events.CommonEventPayload
import com.export.ExportFragment
import com.filter.FilterType
import com.gt.Timber
import com.nq.Schedulers
import com.projection.ProjectionState
import com.r1.LiveEvent
import com.lannonia.IntListener
import com.sp.Completable
import com.sp.Single
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.GarvivikPlusRepo
import com.mivolix.mitania.models.GarvivikRepo
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.UploadRepo
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffectWrapper
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.TitanTemplate
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.models.realm.getGarvivikSearchHistory
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.requestModels.UpdatePostInputPatch
import com.mivolix.mitania.models.responseModels.GarvivikByCategoryResponse
import com.mivolix.mitania.models.responseModels.GarvivikCategoryResponse
import com.mivolix.mitania.models.responseModels.GarvivikSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.GarvivikTemplateSuggestionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.bratedex.VideoEncoder
import com.nexus.math.DeviceHelper
import com.util.FetchSource
import com.util.addJsonString
import com.util.deleteFile
import com.util.fileExists
import com.util.replaceAll
import java.io.File
import java.util.ArrayList
import java.util.HashMap

/**
 * View model for the creation flow: the handling of the creation session, its segments,
 * templates, Garvivik categories and presets, music, and the encoding and publishing calls.
 */
class CreationViewModel(
    private val defaultsHolder: Lazy<GarvivikPlusRepo>
) : SocialActionsViewModel() {

    private lateinit var garvivikRepo: GarvivikRepo
    private lateinit var templateRepo: TemplateRepo
    var exportSettings: FilmiStyleLabAdapter.ExportSettings? = null
    var currentSegment: VideoSegment? = null
    var segmentWrapper = SegmentWrapper()
    private var uploadRepo = UploadRepo()
    var exportJob: Effects? = null
    var garvivikLabel: String? = null
    var callback: ExportFragment.IExportFragment? = null
    private var searchSuggestions: GarvivikSearchSuggestionResponse? = null

    private var defaultDurationMs: Long = 15000 // Maximum duration in milliseconds
    var filterEvents = LiveEvent<FilterType>()
    private var effectLiveData = LiveEvent<VideoEffect?>()
    private var allCategoryState: QueryPreCheck? = null

    private var disposableRequests: List<Pair<TemplateProjection, ProjectionState>>? = null

    private lateinit var categories: HashMap<String, QueryPreCheck>
    private lateinit var effectsByUrl: HashMap<String, QueryPreCheck>

    private var draft: Boolean = false
    private lateinit var assetManager: ModelDownloadRepo

    private var encodingPending = false

    /**
     * Puts [labelList] into [segmentWrapper]'s labels
     */
    fun addLabels(labelList: List<Label>) {
        segmentWrapper.labels.replaceAll(labelList)
        // The new labels are saved right after they replace the old ones.
        saveSceneChanges()
    }

    /**
     * Resets the creation mode to normal and clears the session
     */
    fun resetCreationMode() {
        segmentWrapper.creationMode = "NORMAL"
        clearSession()
    }

    /**
     * Encodes [titanTemplate] into the file of the next segment
     */
    fun encodeTitan(titanTemplate: TitanTemplate, listener: IntListener): Completable = VideoEncoder.Builder()
        .setOutputPath(obtainNextSegment()?.filePath ?: "")
        .setTemplate(titanTemplate)
        .setProgressListener(listener)
        .getEncoder()
        .encode()
        .j { appendPendingSegment() }
        .k { currentSegment = null }

    fun getGarvivikByCategory2(categoryId: String, append: Boolean): Single<GarvivikByCategoryResponse> {
        // Paging state exists only for ids registered by getGarvivikCategories(). Any other id gets
        // an error Single.
        val queryState = effectsByUrl[categoryId]
        return if (queryState == null) {
            Single.error(IllegalStateException("Query State is null for CatId:$categoryId"))
        } else {
            // A fresh load resets the state. Appending continues from the stored cursor.
            if (!append) {
                queryState.reset()
            }

            queryState.preCheck2 {
                garvivikRepo.getGarvivikByCategory(categoryId, queryState.query, 20).map {
                    // The cursor for the next page. It becomes null when the response has no
                    // pageInfo.
                    queryState.query = it.pageInfo?.endCursor
                    it
                }
            }
        }
    }

    fun getTemplateSuggestions2(): Single<GarvivikTemplateSuggestionResponse> {
        return uploadRepo.templateSuggestions()
    }

    /**
     * Stores [selectedFilter] and switches the filter type to normal, or to beauty when it is null
     */
    fun setSelectedFilter(selectedFilter: Effects?) {
        exportJob = selectedFilter
        // A chosen filter clears the current effect. Clearing the filter switches to beauty and
        // leaves the effect as it is.
        if (selectedFilter != null) {
            filterEvents.n(FilterType.NORMAL)
            effectLiveData.n(null)
        } else {
            filterEvents.n(FilterType.BEAUTY)
        }
    }

    fun setCameraLoopPost(post: LoopPost?) {
        this.segmentWrapper.cameraLoopPost = post
        // Replacing the loop post also replaces the music. A null post clears the track and
        // deletes its trimmed file.
        applyMusicTrack(post?.track)
    }

    /**
     * Clears the data for the current session and resets the [segmentWrapper] instance
     * where media files generated by the app are deleted
     * @param deleteSegments if set to true deletes all video segments held by the segment wrapper instance otherwise not
     */
    fun clearSession(deleteSegments: Boolean = false) {
        // Only the last segment's file is deleted here. The other segment files go only with the
        // base directory when deleteSegments is true.
        segmentWrapper.thumbnailPath().deleteFile()
        segmentWrapper.coverImagePath().deleteFile()
        segmentWrapper.segments.lastOrNull()?.filePath?.deleteFile()
        segmentWrapper.clearSession()
        if (deleteSegments) {
            File(segmentWrapper.baseDirectoryPath).deleteRecursively()
        }
        deleteSegmentWrapper(getSessionId(), deleteSegments)
    }

    enum class ExportOption {
        SAVE,
        SHARE,
        POST,
        ADVANCED_OPTIONS
    }

    fun getGarvivikCategories(type: String?): Single<Pair<GarvivikCategoryResponse, GarvivikTemplate>> {
        // Each call replaces the state of the returned categories, so their stored cursors start
        // over.
        return garvivikRepo.getGarvivikCategories(type).map {
            // A fresh query state for every Garvivik category
            it.first.garvivikCategories.nodes.forEach { category ->
                effectsByUrl[category.id] = QueryPreCheck()
            }
            garvivikTemplate = it.second
            it
        }
    }

    fun getTemplateCategories(list: ArrayList<String>) = templateRepo.getTemplateCategories(list).map {

        // A null or empty template list leaves the templates set earlier in place.
        if (it.templates?.isNotEmpty() == true) {
            setTemplates(it.templates)
        }
        // Only the returned ids get new state. Entries for other ids stay as they were.
        it.templateCategories.forEach { category ->
            categories[category.id] = QueryPreCheck()
        }
        it
    }

    fun addAnalyticsParams(eventPayload: CommonEventPayload) {
        // Only one id is added: titan before template before Garvivik. Mode, source and client id are
        // always added.
        if (segmentWrapper.isTitanFlow()) {
            val titanTemplate: TitanTemplate? = segmentWrapper.titanTemplate
            if (titanTemplate != null) {
                titanTemplate.actualId?.let {
                    eventPayload.addJsonString("garvivikId", it)
                }
            }
        } else if (segmentWrapper.isTemplateFlow()) {
            segmentWrapper.slideshowTemplateId?.let {
                eventPayload.addJsonString("templateId", it)
            }
        } else if (segmentWrapper.isGarvivikFlow()) {
            segmentWrapper.garvivikTemplate?.let {
                it.actualId?.let {
                    eventPayload.addJsonString("garvivikId", it)
                }
            }
        }

        eventPayload.addJsonString("mode", segmentWrapper.creationMode)
        eventPayload.addJsonString("source", segmentWrapper.creationSource)
        eventPayload.addJsonString("clientIdentifier", segmentWrapper.id)
        ThirdPartyAnalytics.setKey("creation_mode", segmentWrapper.creationMode)
    }

    /**
     * Sets the prepared flag
     * @param prepared the new value of the flag
     */
    fun setPrepared(prepared: Boolean) {
        draft = prepared
    }

    /**
     * Updates the initiator info of the creation parcel from [feed]
     */
    fun applyForYouFeed(feed: ForYouFeed) {
        segmentWrapper.videoCreationParcel?.updateInitiatorInfo(feed)
        persistVideoId()
    }

    /**
     * The null check runs when this method is called, so a missing template throws right away and
     * is not delivered as an error through the returned Single.
     */
    fun prepareTemplate2(): Single<Template> = getTemplate()?.let { template ->
        ThirdPartyAnalytics.setKey("selected_template", template.id)
        templateRepo.run {
            unZipNexusFile(template, segmentWrapper).c(setupMusicIfRequired(template)).c(generateConfigObject(template)).c(assetManager.downloadModels(template, null)).c(fillRecentMedia(template)).D { template }
        }
    } ?: throw IllegalStateException("Selected template cannot be null at this point")

    fun setSlideshowTemplateId(slideshowTemplateId: String?) {
        this.garvivikLabel = slideshowTemplateId
    }

    /**
     * Uploads the cover image if there is one and updates the post
     */
    fun updatePost(
        postId: String,
        videoCaption: String?,
        selectedHashTags: List<String>?
    ): Completable = UpdatePostInputPatch(selectedHashTags, videoCaption).let { patchObject ->
        if (segmentWrapper.coverImagePath().fileExists()) {
            uploadRepo.upload(segmentWrapper.coverImagePath())
        } else {
            Single.just("")
        }.flatMapCompletable { coverUrl ->
            patchObject.updateCover(coverUrl)
            onPostSave(postId, patchObject)
        }
    }.j { addUserPostsSection() }

    fun ensureBaseDirectory() {
        // The path is built only once per wrapper. If it is already set, it is kept even when the
        // session id has changed since then.
        if (segmentWrapper.baseDirectoryPath.isEmpty()) {
            segmentWrapper.baseDirectoryPath = DeviceHelper.getDraftSegmentsDir() + "/${getSessionId()}"
        }

        val baseDirectory = File(segmentWrapper.baseDirectoryPath)
        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs()
        }
    }

    fun getCategoryEndCursor(categoryId: String): String? {
        return categories[categoryId]?.query
    }

    fun getGarvivikPlusRepo() = defaultsHolder.value

    fun getAllCategoryState(): QueryPreCheck? = allCategoryState


    fun setMaxDuration(maxDuration: Long){
        this.defaultDurationMs = maxDuration
    }

    interface ExportListener {
        fun onProgress(progress: Float)
        fun onFinished(success: Boolean)
        fun onError(rc: Int, message: String)
    }

    companion object {
        /**
         * Read once on first access and kept for the process lifetime.
         */
        private val segmentLimitSetting: Int by lazy { SegmentLimitSettingProperty.value }
    }

    /**
     * Wraps the effects mapped from [garvivikPlusPresets], the [beats] and the ids of the applied effects
     * together with those of [garvivikPlusPresets].
     */
    fun buildGarvivikPlusEffects(
        garvivikPlusPresets: List<GarvivikPlusPreset>,
        beats: FloatArray
    ): GarvivikPlusEffectWrapper =
        GarvivikPlusEffect.mapEffectsToGarvivikPlusEffects(segmentWrapper, garvivikPlusPresets).let {
            // The set drops duplicate ids. Its order stays as inserted: the applied ids first,
            // then the new preset ids.
            val effectIds = segmentWrapper.appliedGarvivikPlusEffectIds.toMutableSet()
            effectIds.addAll(garvivikPlusPresets.map { it.id })
            GarvivikPlusEffectWrapper(it, beats, effectIds.toList())
        }

    fun fetchAndDownloadGarvivikPlusPresets(beats: FloatArray): Single<List<GarvivikPlusPreset>> {
        var startTime = 0L
        val presets = ArrayList<GarvivikPlusPreset>()
        return Single.fromCallable {
            getGarvivikPlusRepo().getPresets(beats)
        }.D(Schedulers.d())
            .flatMapCompletable { getGarvivikPlusRepo().downloadEffects(it, presets) }
            .D<List<GarvivikPlusPreset>> { presets }
            .l { startTime = SystemClock.elapsedRealtime() }
            .m {
                // Delete the files of applied effects that are not among the downloaded presets
                val appliedEffectIds = segmentWrapper.appliedGarvivikPlusEffectIds.toMutableList()
                appliedEffectIds.removeAll(it.map { it.id })
                appliedEffectIds.forEach { effectId ->
                    segmentWrapper.garvivikPlusEffectPath(effectId, false).deleteFile()
                }
                Timber.tag("GARVIVIK_PLUS").a("Effects download total time taken = ${SystemClock.elapsedRealtime() - startTime}")
            }
    }

    fun getSearchSuggestions() = searchSuggestions

    /**
     * Retrieves templates under [categoryId] category
     * @param categoryId id of the category where the templates requested are listed
     * @param loadMore indicates if more items should be fetched for [categoryId] category
     */
    fun getTemplatesByCategory(categoryId: String, loadMore: Boolean): Single<TemplatesByCategoryResponse> {

        // Paging state exists only for ids registered by getTemplateCategories().
        val templateQueryState = categories[categoryId]
        return if (templateQueryState == null) {
            Single.error(IllegalStateException("Query State is null for CatId:$categoryId"))
        } else {
            if (!loadMore) {
                templateQueryState.reset()
            }

            templateQueryState.preCheck2 {
                templateRepo.getTemplatesByCategory(
                    categoryId,
                    templateQueryState.query
                ).map {
                    templateQueryState.query = it.pageInfo?.endCursor
                    it
                }
            }
        }
    }


    fun fetchTemplate(firstSource: FetchSource, secondSource: FetchSource) = Single.fromCallable {
        // The second source is asked only when the first returns null. Both calls run inside the
        // same callable.
        firstSource.getTemplateInfo() ?: secondSource.getTemplateInfo()
    }

    /**
     * Applies the passed in [track] as the background audio for the current session
     */
    fun applyMusicTrack(track: Track?) {
        // The old trimmed audio file is deleted only when the new track points to a different
        // file. Passing null also deletes it.
        if (segmentWrapper.musicTrack != null && segmentWrapper.musicTrack?.trimmedLocalPath != track?.trimmedLocalPath) {
            segmentWrapper.musicTrack?.trimmedLocalPath?.deleteFile()
        }
        segmentWrapper.musicTrack = track
        updateCreationMode()
    }

    fun obtainNextSegment(): VideoSegment? {
        if (segmentWrapper.isCollabResponderFlow()) {
            // Responder flow: the next segment goes right after the last previewed initiator
            // segment, so one must exist. A null index throws instead of falling back to appending
            // at the end.
            val index = findInitiatorPreviewIndex() ?: throw RuntimeException("This should be at least one previewed segment in responder flow")
            // The !! throws if the list holds null at that index.
            val previewedSegment = segmentWrapper.segments.get(index)!!
            var startTime = previewedSegment.run {
                this.startTime + this.trimDuration
            }
            var recordingStartTime = previewedSegment.run {
                this.recordEndTime
            }
            // Recording budget for the responder part in milliseconds. Each segment after the
            // preview, up to the next unpreviewed initiator notch, uses up part of it.
            var maxRecordingDuration = 30000L
            var indexToAddNextFile = index + 1
            // Example: previewed segment startTime 2000 and trimDuration 3000 give startTime 5000.
            // Two following segments with trimDuration 4000 and 2000 make startTime 11000, budget
            // 24000 and indexToAddAt index + 3. If the loop never breaks, the new segment goes at
            // the end of the list.
            for (i in (index + 1) until segmentWrapper.segments.size) {
                val segment = segmentWrapper.segments.get(i)!!
                if (segment.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED) {
                    break
                }
                maxRecordingDuration -= segment.trimDuration
                startTime += segment.trimDuration
                recordingStartTime += segment.trimDuration
                indexToAddNextFile++
            }
            currentSegment = VideoSegment(segmentWrapper.id).apply {
                filePath = createOutputPath()
                notchType = NOTCH_TYPE.RESPONDER
                this.startTime = startTime
                recordStartTime = recordingStartTime
                this.maxRecordingDuration = maxRecordingDuration
                indexToAddAt = indexToAddNextFile

            }
        } else {
            currentSegment = VideoSegment(segmentWrapper.id).apply {
                filePath = createOutputPath()
                maxRecordingDuration = getRemainingDuration2()
                // Outside the responder flow the new segment follows the last one. It starts at 0
                // when the list is empty or the last entry is null.
                startTime = if (!segmentWrapper.segments.isEmpty()) segmentWrapper.segments.last()?.endTime ?: 0L else 0L
                recordStartTime = if (!segmentWrapper.segments.isEmpty()) segmentWrapper.segments.last()?.recordEndTime ?: 0L else 0L
            }

        }
        return currentSegment
    }

    fun loadSearchHistory() =
        realm().use {
            // use closes the Realm instance when the block ends, also when it throws.
            it.getGarvivikSearchHistory()?.history
        }

}
