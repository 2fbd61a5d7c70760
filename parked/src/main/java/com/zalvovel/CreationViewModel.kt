package com.zalvovel

import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.util.Pair
import com.raltaren.BeautyFilter
import com.camera.filter.FilterType2
import com.camera.filter.GlPreviewRenderer
import com.lanranex.CameraFragment
import com.tellelia.DepthEffectRenderer
import com.download.ModelDownloadRepo
import com.gardarel.SegmentEncoder
import com.gardarel.Transcoder
import com.media.render.PipController
import com.nexus.math.CacheProvider
import com.nexus.math.DownloadCallback
import com.nexus.math.getMediaDurationMs
import com.nexus.math.replaceAll
import com.nexus.render.VideoEncoder
import com.opencv.wrapper.OpenCvLoader
import com.prinetra.PortraitMaskFilter
import com.zalreren.PreviewItem
import com.r1.n
import com.lannonia.IntListener
import com.evvalia.QueryPreCheck
import com.tasks.TaskRunner
import com.video.timeline.ThumbnailStrip
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.GarvivikRepo
import com.mivolix.mitania.models.LoopsRepo
import com.mivolix.mitania.models.NullCurrentSegment
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.TransitionsRepo
import com.mivolix.mitania.models.UploadRepo
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.realm.getSegmentWrapper
import com.mivolix.mitania.models.requestModels.CAMERA
import com.mivolix.mitania.models.responseModels.GarvivikSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.VideoEffect
import io.realm.Realm

import java.io.File

class CreationViewModel() : SocialActionsViewModel() {
    companion object {
        private val cpuCount: Int by lazy { Runtime.getRuntime().availableProcessors() }

        fun filterPresetTypes(premiumUser: Boolean?): List<FilterType2> {
            // A null premiumUser keeps every supported type. Any non-null value, true or false,
            // keeps only premium types.
            return FilterType2.values().filter { it.isSupported() && (premiumUser == null || it.isPremium()) }
        }
    }

    interface ExportListener {
        fun onProgress(progress: Float)
        fun onFinished(success: Boolean)
        fun onError(error: Int, message: String)
    }

    enum class ExportOption {
        SAVE, SHARE, POST, ADVANCED_OPTIONS
    }

    var downloadListener: DownloadCallback? = null
    var pipState: PipController.PipState? = null
    var activeFilter: GlPreviewRenderer? = null
    var depthRenderer: DepthEffectRenderer? = null
    var cameraFeature: CameraFragment.CameraFeature? = null
    var draft: Boolean = false
    var portraitFilter: PortraitMaskFilter? = null
    var activeDownload: DownloadCallback? = null
    var remixTask: IntListener? = null
    var completedCount: Int = 0
    var retryCount: Int = 0
    var isRemixFlow = false
    var templateProjection: TemplateProjection? = null
    var templates: List<Template>? = null
    var openCvLoader: OpenCvLoader? = null
    var garvivikLabel: String? = null
    var templateProjectionPairs: List<Pair<TemplateProjection, PreviewItem>>? = null
    var currentGarvivikTemplate: GarvivikTemplate? = null
    var templateSuggestions: TemplateSearchSuggestionResponse? = null
    var searchSuggestions: GarvivikSearchSuggestionResponse? = null
    var isGarvivikEnabled = false
    var exporting = false
    var garvivikPlusDisposable: com.tp.c? = null
    var episodeToAddAt: Int? = null
    var currentRequest: Transcoder? = null
    var currentSegment: VideoSegment? = null

    var feedRepo = FeedRepo()
    var uploadRepo = UploadRepo()
    val effectsRepo by lazy { VideoEncoder() }
    var sessionId = ""
    var segmentWrapper = SegmentWrapper()
    val mediapipeRepo by lazy { MediapipeRepo() }
    val garvivikHolder by lazy { SaveFrameRepo() }
    val errorLiveData = n<Boolean>()
    val dataHolder2: SegmentEncoder by lazy { SegmentEncoder() }
    var recordDuration = 15000L
    var pipShapes: List<PipShape> = ArrayList()
    var pipShapeLiveData = n<PipShape>()
    var effectLiveData = n<VideoEffect>()
    var filterEvents = n<FilterType2>().apply {
        this.n(FilterType2.BEAUTY)
    }
    var beautyLevels = HashMap<FilterType2, Float>().apply {
        // Properties initialise in declaration order, so filterEvents has already been set up when
        // its value is read here.
        put(filterEvents.f(), BeautyFilter.defaultIntensity())
    }
    val processingState = n(false)
    val isLoadingLiveData = n<Boolean>()
    val busyState = n(false)
    var templateRepo = TemplateRepo()
    var categories = HashMap<String, QueryPreCheck>()
    var assetManager = ModelDownloadRepo()
    var encodingPending = true
    var allCategoryState = QueryPreCheck()
    var garvivikRepo = GarvivikRepo()
    var effectsByUrl = HashMap<String, QueryPreCheck>()
    var currentFilterName: String = ""
    val defaultsHolder by lazy { DefaultsProvider() }
    /**
     * LinkedHashSet keeps ids in insertion order and ignores duplicates.
     */
    val selectedIds: MutableSet<String> = LinkedHashSet()
    var transitionsRepo = TransitionsRepo()
    var loopEffect = QueryPreCheck()
    val audioTrackSetting by lazy { AudioTrackSetting() }
    var loopsRepo = LoopsRepo()
    var dataHolder = QueryPreCheck()

    private fun addLabelInRealm(label: Label, innerRealm: Realm) {
        innerRealm.getSegmentWrapper(sessionId)?.labels?.add(label)
    }

    private fun addStickerInRealm(sticker: Sticker, innerRealm: Realm) {
        innerRealm.getSegmentWrapper(sessionId)?.stickers?.add(sticker)
    }

    private fun importGalleryVideo() {
        // Throws NullCurrentSegment when no segment is pending.
        val segment = currentSegment ?: throw NullCurrentSegment()
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(segment.filePath)
            // A missing duration is stored as 0. The retriever is released in finally, even if
            // setDataSource throws.
            segment.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            segment.trimDuration = segment.duration
        } finally {
            retriever.release()
        }
        // A gallery import only fills an empty wrapper. If segments already exist, this segment is
        // dropped when currentSegment is cleared.
        if (segmentWrapper.segments.isEmpty()) {
            segmentWrapper.segments.add(segment)
        }
        currentSegment = null
        setCreationMode("GALLERY_UPLOAD")
    }

    private fun logGarvivikPlusDownloadTime(preset: GarvivikPlusPreset, startTime: Long) {
        com.gt.a.v("GARVIVIK_PLUS")
            .a("Total Time taken to download and unzip effect " + preset.name + " = " + (SystemClock.elapsedRealtime() - startTime))
    }

    private fun logPrefetchSuccess() {
        com.gt.a.v("TEMPLATE_FEED").a("startPrefetch success")
    }

    // Fills in the recorded segment's metadata and inserts it into the wrapper unless its file is already there
    private fun addRecordedSegment(
        type: String,
        info: SegmentInfo?,
        camera: CAMERA?,
        pipScreenCoverage: Int?,
        onPipSegmentAdded: (() -> Unit)?
    ) {
        val segment = currentSegment
        // The error is reported as non-fatal and then rethrown, so callers still see the failure.
        if (segment == null) {
            val error = NullCurrentSegment()
            ThirdPartyAnalytics.logNonFatalError(error)
            throw error
        }
        segment.duration = getMediaDurationMs(segment.filePath)
        segment.trimDuration = segment.duration
        // The audio delay builds on the segment before the insertion point. getOrNull turns an
        // index of -1 (an empty list, or indexToAddAt of 0) into null instead of throwing.
        val previousIndex = if (segmentWrapper.isCollabResponderFlow && segment.indexToAddAt != null) {
            segment.indexToAddAt!! - 1
        } else {
            segmentWrapper.segments.lastIndex
        }
        segment.setCumulativeAudioDelay(segmentWrapper.segments.getOrNull(previousIndex))
        segment.segmentState = "RECORDED"
        // In the collab responder flow every type except B_ROLL becomes RESPONDER. The PIP branch
        // below overrides notchType again.
        segment.notchType = if (segmentWrapper.isCollabResponderFlow) {
            when (type) {
                NOTCH_TYPE.NORMAL -> NOTCH_TYPE.RESPONDER
                NOTCH_TYPE.B_ROLL -> NOTCH_TYPE.B_ROLL
                else -> NOTCH_TYPE.RESPONDER
            }
        } else {
            type
        }
        segment.originalWidth = info?.originalVideoWidth
        segment.originalHeight = info?.originalVideoHeight
        segment.originalPath = info?.originalPath
        segment.sampleRate = info?.sampleRate
        info?.channelType?.let { segment.channelType = it.name }
        segment.filter = filterEvents.f()?.name
        segment.effect = effectLiveData.f()?.name
        camera?.let { segment.cameraFacing = it.name }
        if (isPipMode()) {
            segment.notchType = currentPipState()?.notchType()
            segment.pipScreenCoverage = pipScreenCoverage
            onPipSegmentAdded?.invoke()
        }
        segment.addedBy = when {
            segmentWrapper.isCollabCreatorFlow -> "INITIATOR"
            segmentWrapper.isCollabResponderFlow -> "COLLABORATOR"
            else -> null
        }
        // These flags are read from the current last segment before this segment is inserted.
        if ((segmentWrapper.isTransitionFlow || segmentWrapper.isLoopsFlow) && type == NOTCH_TYPE.B_ROLL) {
            if (segmentWrapper.segments.lastOrNull()?.isSegmentJustBeforeTransitionBreakpoint == true) {
                segment.isSegmentJustAfterTransitionBreakpoint = true
            }
            if (getTransitionBreakpoint() != null) {
                segment.isSegmentJustBeforeTransitionBreakpoint = true
            }
        }
        // Segments are matched by file path. A duplicate is not inserted again, but its metadata
        // is still updated and the wrapper is still persisted and rebuilt.
        val alreadyAdded = segmentWrapper.segments.any { it.filePath == segment.filePath }
        if (!alreadyAdded) {
            val indexToAddAt = segment.indexToAddAt
            if (indexToAddAt != null) {
                // indexToAddAt must be within 0..segments.size, or add throws
                // IndexOutOfBoundsException.
                segmentWrapper.segments.add(indexToAddAt, segment)
            } else {
                segmentWrapper.segments.add(segment)
            }
            updateRecordButtonState(canRecordMore())
        }
        // This runs after the insertion so the Garvivik Plus state sees the updated segment list.
        segmentWrapper.reComputeGarvivikPlusOnSegmentChange()
        currentSegment = null
        persistSegmentWrapper()
        rebuildScenes()
    }

    private fun downloadGarvivikTemplate(garvivikTemplate: GarvivikTemplate, callback: DownloadCallback?): com.sp.f {
        val lru = CacheProvider.effectsCache()
        val cacheDirPath = garvivikTemplate.getCacheDirPath(true)
        val zipFileName = garvivikTemplate.id + ".zip"
        val zipFilePath = "$cacheDirPath/$zipFileName"
        // The cache is checked by template id and zip file. The cache entry is added only in the
        // block chained after the network download, so a cache hit re-adds nothing.
        val download: com.sp.b = if (!lru.isCached(garvivikTemplate.id, File(zipFilePath))) {
            com.gt.a.v("RIZZLE_GARVIVIK").a("Garvivik not present in cache")
            NetworkClient.downloadFile(
                garvivikTemplate.templateZipUrl ?: "",
                File(zipFilePath),
                callback,
                false,
                "EFFECT_DOWNLOAD_NETWORK_TAG"
            ).m {
                com.gt.a.v("RIZZLE_GARVIVIK").a("Garvivik download failed")
            }.j {
                lru.put(garvivikTemplate.id, File(zipFilePath))
            }
        } else {
            com.gt.a.v("RIZZLE_GARVIVIK").a("Garvivik found in cache")
            com.sp.b.f()
        }
        // Unzipping and config generation run on both paths, chained after the download or the
        // immediate result.
        return download
            .c(com.sp.b.q { unzipGarvivikTemplate(zipFilePath, cacheDirPath) })
            .c(garvivikRepo.generateConfigObject(garvivikTemplate))
    }

    private fun runTasks() {
        TaskRunner.run()
    }

    private fun restoreRemixRecordedSegments() {
        val wrapper = segmentWrapper
        wrapper.clearSession()
        // toList() copies the list first, so clearing remixRecordedSegments on the next line does
        // not empty the restored segments. The !! throws if remixRecordedSegments is null.
        replaceAll(wrapper.segments, wrapper.remixRecordedSegments!!.toList())
        wrapper.remixRecordedSegments?.clear()
        rebuildScenes()
    }

    private fun emitVideoFrames(emitter: com.sp.m<ThumbnailStrip.Frame>) {
        val retriever = MediaMetadataRetriever()
        try {
            // trimDuration values are in milliseconds, so this total is in microseconds. For
            // example, segments of 4000 ms and 6000 ms give 10,000,000, a step of 500,000, and
            // samples at 500,000 up to 10,000,000.
            val duration = segmentWrapper.segments.sumOf { it.trimDuration } * 1000

            // Sample 20 evenly spaced frames across the total duration
            val limit = 20
            val increment = duration / limit
            var frameTime = 0L
            // The time is advanced before each extraction, so time 0 is never sampled and the last
            // sample falls exactly on the total duration. With no segments the duration is 0 and
            // nothing is emitted.
            while (frameTime < duration) {
                frameTime += increment
                val bitmap = extractFrameAt(frameTime, retriever)
                bitmap?.let(emitter::d) ?: run { com.gt.a.a("retrieveFrames null bitmap for time $increment") }
            }
        } catch (e: Exception) {
            if (!emitter.c()) {
                emitter.onError(e)
            }
            com.gt.a.a("exception while fetching frames from video%s", e.message)
        } finally {
            retriever.release()
            com.gt.a.a("bitmap load status success")
        }
        // Completion goes through the same emitter.c() check as the error path.
        if (!emitter.c()) {
            emitter.a()
        }
    }
}
