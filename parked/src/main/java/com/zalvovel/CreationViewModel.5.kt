package com.zalvovel

import android.graphics.Bitmap
import com.jalsatec.PersonSegmenter
import com.er.R
import com.media.render.PipController
import com.nexus.math.DownloadCallback
import com.nexus.math.isValidIndex
import com.lannonia.ColorAdjustments
import com.lannonia.IntListener
import com.dalnevio.FaceSimilarityProcessor
import com.nq.Schedulers
import com.calrilix.FaceTransformation
import com.evvalia.QueryPreCheck
import com.r1.n
import com.sp.Single
import com.sp.b
import com.melvonia.model.i2
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UploadRepo
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffectWrapper
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.realm.getNexusSearchHistory
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.GarvivikTemplateSuggestionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.camera.filter.FilterType2
import com.camera.filter.GlPreviewRenderer
import com.prinetra.UploadInProgress
import com.prinetra.UploadStarted
import com.prinetra.UploadState
import java.util.UUID

class CreationViewModel : SocialActionsViewModel() {

    companion object DurationHolder {

        /**
         * Reads the screen width in pixels once, on first access, and keeps it for the life of the
         * process.
         */
        private val count: Int by lazy { RizzleApplication.instance.resources.displayMetrics.widthPixels }
    }

    interface ExportListener {
        fun onProgress(progress: Float)

        fun onRemixFailed(failed: Boolean)

        fun onResult(code: Int, message: String)
    }

    enum class ExportAction {
        SAVE,
        SHARE,
        POST,
        ADVANCED_OPTIONS
    }

    public var currentFilter: UploadState? = null

    public var filterEvents = n<FilterType2>()
    public var activeFilter: GlPreviewRenderer? = null
    public val categories: HashMap<String, QueryPreCheck> = HashMap()
    public var dirty: Boolean = false
    private var draft: Boolean = false
    private var exporting: Boolean = false
    var beautyLevels: HashMap<FilterType2, Float> = HashMap()
        public var callback: PipController.PipState? = null
    private var templateSuggestions: TemplateSearchSuggestionResponse? = null
    private val uploadRepo: UploadRepo = UploadRepo()
    private var segmentWrapper: SegmentWrapper = SegmentWrapper()
    /**
     * 15000 ms is 15 seconds.
     */
    var defaultDurationMs: Long = 15000L
    private var pipShapeLiveData: n<PipShape> = n()

    public fun applyFaceTransformation(targetId: Int): b {
        val mediaData = getTemplate()!!.templateConfig!!.photos
        // An unknown targetId fails here, before any processor is built.
        val firstMediaItem = mediaData.firstOrNull { it.photoId == targetId }
                ?: throw IllegalStateException("Invalid selected media item position")
        val context = RizzleApplication.instance.applicationContext
        val faceSimilarityProcessor = FaceSimilarityProcessor(context, getTemplate()!!)
        var faceTransformationTaskSingle: b
        val needCutout = mediaData.any { it.isZoomCutoutType }
        // If any photo is a zoom cutout, the whole template is processed and targetId only serves
        // the existence check above.
        if (needCutout) {
            faceTransformationTaskSingle = generateFaceTransformations(
                    mediaData,
                    faceSimilarityProcessor)
        } else {
            // Face items linked to the selected photo, either as its source or as its target.
            val mediaDataFaces = mediaData.filter {
                it.isFaceTransformationType && (
                        (it.photoId == firstMediaItem.photoId && it.nextPhotoId != 0) ||
                                (it.nextPhotoId == firstMediaItem.photoId)
                        )
            }

            faceTransformationTaskSingle = faceSimilarityProcessor
                    .similaritySelection(mediaDataFaces)
                    .q { processedMediaItems -> buildMediaTask(processedMediaItems) }
        }

        return faceTransformationTaskSingle
    }

    fun applyTransition(garvivikTransition: VideoEffect, callback: DownloadCallback?): b {
        return b.h { downloadGarvivikTransition(garvivikTransition, callback) }
    }

    private fun cropFaces(mediaData: List<MediaItem>): b {
        return prepareTemplate()
                .c(b.t(mediaData.map {
                    FaceTransformation.cropFace(getTemplate()!!, it.photoId, it.nextPhotoId)
                }))
                .k { it.printStackTrace() }
                .m { }
                .i { resetEffectEngine() }
    }

    public fun createOutputPath(): String {
        // A fresh random UUID makes every call return a new file name in the same base directory.
        return segmentWrapper.baseDirectoryPath + "/" + UUID.randomUUID() + ".mp4"
    }

    public fun createSegmentInfo(
        inputPath: String
        , startTime: Long
        , endTime: Long
        , colorAdjustments: ColorAdjustments?
    ): Single<SegmentInfo> {
        // An equal start and end is rejected too. The error is emitted through the Single, not
        // thrown to the caller.
        return if (endTime <= startTime) {
            Single.error(IllegalStateException("EndTime must be greater than StartTime"))
        } else Single.just(
                SegmentInfo(
                        originalPath = inputPath,
                        startTime = startTime,
                        endTime = endTime,
                        videoProjection = colorAdjustments
                )
        )
    }

    private fun scaleBitmap(bitmap: Bitmap): Single<Bitmap> = PersonSegmenter.segmentBitmap(bitmap, 720, 1280).D(Schedulers.e())
    fun getChannel(): Single<Channel> {
        return Single.fromCallable { getChannel(this) }
    }

    fun getDialog(): PipController.PipState {
        // The state is created on first use and the same instance is returned afterwards.
        if (callback == null) {
            callback = PipController.PipState()
        }
        return callback!!
    }

    public fun getGarvivikSuggestions(): Single<GarvivikTemplateSuggestionResponse> = uploadRepo.garvivikSuggestions()

    fun getProvenance(): String? {
        return segmentWrapper.videoCreationParcel?.provenance
    }

    fun getSearchHistory(): i2<String>? {
        return realm().use {
            it.getNexusSearchHistory()?.history
        }
    }

    fun getTemplateSuggestions(): TemplateSearchSuggestionResponse? = templateSuggestions

    fun getTransitionStartTime(): Long? {
        if (!segmentWrapper.isTransitionFlow && !segmentWrapper.isLoopsFlow) {
            return null
        }
        val transitions: MutableList<Long> = if (segmentWrapper.isTransitionFlow) {
            segmentWrapper.cameraTransitionPost?.transitionBreakPoints?.map {
                // A breakpoint with no modified start time counts as 0 and sorts first.
                it.breakPointStartTimeModified ?: 0L
            }?.toMutableList() ?: ArrayList()
        } else if (segmentWrapper.isLoopsFlow) {
            segmentWrapper.cameraLoopPost?.segmentPoints?.toMutableList() ?: ArrayList()
        } else {
            ArrayList()
        }
        transitions.sort()
        // The number of segments that end just before a breakpoint is used as an index into the
        // sorted breakpoints, so the result is the next breakpoint not yet reached. It is null
        // once every breakpoint has been passed.
        val count = segmentWrapper.segments.count { it.isSegmentJustBeforeTransitionBreakpoint }
        return if (transitions.isValidIndex(count)) transitions[count] else null
    }

    fun isCategoryEnabled(templateCategoryId: String): Boolean {
        // A category id with no entry counts as disabled.
        return categories[templateCategoryId]?.isEnabled() ?: false
    }

    fun isDraft(): Boolean = draft

    fun isEditingFlag(): Boolean {
        return dirty
    }

    fun isExporting(): Boolean {
        return exporting
    }

    /**
     * This is false when the preference has never been written.
     */
    fun isGreenScreenAllowed(): Boolean = getPrefs().getBoolean("GREEN_SCREEN_FEATURE_ALLOWED", false)

    fun fetchGarvivikPlusEffects2(): Single<GarvivikPlusEffectWrapper> {
        com.gt.a.v("GARVIVIK_PLUS").a("fetch and download garvivikPlusEffects")

        return Single.fromCallable { getBeatsArray() }.p { beatsArray: FloatArray ->
            fetchGarvivikPlusPresets(beatsArray).d().let {
                Single.just(buildGarvivikPlusEffects(it, beatsArray))
            }
        }
    }

    public fun hasSelectedPipShape(): Boolean {
        return pipShapeLiveData.f() != null
    }

    fun isUploadRunning(): Boolean {
        // Only the started and in-progress states count as running. Every other state, including
        // null, does not.
        return currentFilter is UploadStarted || currentFilter is UploadInProgress
    }

    fun remixWithProgress(posts: List<ForYouFeed>?, progressListener: ExportListener?): b {
        return b.q { downloadRemixPosts(posts, progressListener, this) }
                .k { progressListener?.onRemixFailed(true) }
    }

    fun segmentFrame(source: String, destination: String): b {
        return loadBitmap(source)
                .p { toRenderedBitmap(it) }
                .v { saveBitmap(it, destination) }
                .t()
                .c(saveFileAsync(source))
    }

    fun trimSegment(
        input: String,
        output: String,
        startTime: Long,
        endTime: Long,
        progressListener: IntListener,
        colorAdjustments: ColorAdjustments?,
        speedFactor: Float
    ): Single<SegmentInfo> {
        return Single.fromCallable {
            renderTrimmedSegment(input, startTime, endTime, output, this, colorAdjustments, speedFactor, progressListener)
        }
    }

    /**
     * A null list always counts as edited. Lists of different sizes count as edited before any
     * element is compared.
     */
    public fun isEdited(list: List<VideoSegment>?): Boolean {
        if (list == null) {
            return true
        }
        if (list.size != this.segmentWrapper.segments.size) {
            return true
        }
        // The sizes are equal at this point, so the min is just the last index of both lists.
        for (i in 0..Math.min(
            this.segmentWrapper.segments.size - 1,
            list.size - 1
        )) {
            if (list[i] != this.segmentWrapper.segments[i]) {
                return true
            }
            if (list[i].startTime != this.segmentWrapper.segments[i]?.startTime) {
                return true
            }
            if (list[i].trimDuration != this.segmentWrapper.segments[i]?.trimDuration) {
                return true
            }
            if (list[i].sceneMarker != this.segmentWrapper.segments[i]?.sceneMarker) {
                return true
            }
        }
        return false
    }

    public fun trimLabelsTo(durationMillis: Long) {
        segmentWrapper.labels.forEach { label ->
            if (label.startTime > durationMillis) {
                segmentWrapper.labels.removeAll { it == label }
            } else if (durationMillis in label.startTime + 1 until label.endTime) {
                label.duration = durationMillis - label.startTime
            }
        }
    }

    private fun trimStickersTo(durationMillis: Long) {
        segmentWrapper.stickers.forEach { sticker ->
            if (sticker.startTime > durationMillis) {
                segmentWrapper.stickers.removeAll { it == sticker }
            } else if (durationMillis in sticker.startTime + 1 until sticker.endTime) {
                sticker.duration = durationMillis - sticker.startTime
            }
        }
    }

    private fun trimVideoFiltersTo(durationMillis: Long) {
        segmentWrapper.videoFilters.forEach { filter ->
            if (filter.startTime > durationMillis) {
                segmentWrapper.videoFilters.removeAll { it == filter }
            } else if (durationMillis in filter.startTime + 1 until filter.endTime) {
                filter.endTime = durationMillis
            }
        }
    }

    public fun saveTemplate3(template: Template?): b {
        return b.p {
            processTemplatePhotos(template, this)
        }.z(Schedulers.computation())
    }

    public fun searchGarvivikTemplates(): Single<List<TemplateProjection>> {
        return getSegmentStore().load {
            uploadRepo
                    .searchGarvivikTemplate(getMediaPath(), getSegmentStore().getOffset())
                    .p { templates -> Single.just(templates) }
        }
    }

    public fun searchTemplates3(): Single<List<TemplateProjection>> {
        return getSegmentStore().load {
            uploadRepo.searchTemplates(getMediaPath(), getSegmentStore().getOffset())
                    .p { templates -> Single.just(templates) }
        }
    }

    public fun applyFilter(filterType: FilterType2) {
        filterEvents.n(filterType)
        // A filter with no stored beauty level is applied at full intensity 1.0. The filter event
        // is emitted before the intensity is set.
        activeFilter?.setIntensity(beautyLevels[filterType] ?: 1.0f)
    }

    public fun toggleLastSceneMarker(): Boolean {
        if (this.segmentWrapper.segments.isEmpty()) {
            return false
        }
        val segment: Boolean
        val vs = this.segmentWrapper.segments.last()
        // Returns the new marker state. An empty list or a null last segment gives false and
        // changes nothing.
        if (vs != null) {
            vs.sceneMarker = vs.sceneMarker.not()
            segment = vs.sceneMarker
            // Scenes are rebuilt from the toggled marker before the result is persisted.
            rebuildScenes()
            persistVideoId()
        } else {
            segment = false
        }
        return segment
    }

    public fun trimSoundEffectsTo(durationMillis: Long) {
        this.segmentWrapper.soundEffects.forEach { effect ->
            if (effect.startTime > durationMillis) {
                segmentWrapper.soundEffects.removeAll { it == effect }
            } else if (durationMillis in effect.startTime + 1 until effect.endTime) {
                // The trim is moved by the same amount as the timeline part kept. With startTime
                // 2000, trimStartTime 500 and cut 5000, trimEndTime becomes 3500.
                effect.trimEndTime = effect.trimStartTime + (durationMillis - effect.startTime)
            }
        }
    }

    public fun trimSegments(): b {
        com.gt.a.v("CAMERA_TRANSITIONS").a("Initiated trimming of segments")
        return b.p { trimCameraSegments(this) }
    }

    public fun updateNotchTypes() {
        for ((index, it) in this.segmentWrapper.segments.withIndex()) {
            if (it.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS) {
                it.notchType = NOTCH_TYPE.INITIATOR_PREVIEWED
                // Only segments whose preview is still in progress are promoted. Every other notch
                // type is left unchanged.
                it.cumulativeAudioDelay = this.segmentWrapper.segments.R(index - 1)
            }
        }
        // This persists once after the loop, not once per changed segment.
        persistVideoId()
    }

}
