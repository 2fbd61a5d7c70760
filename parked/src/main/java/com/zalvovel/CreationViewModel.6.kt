package com.zalvovel

import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.SystemClock
import com.camera.filter.FilterType2
import com.dalnevio.FaceSimilarityProcessor
import com.greenscreen.GreenScreenImageFilter
import com.greenscreen.GreenScreenVideoFilter
import com.prinetra.PortraitMaskFilter
import com.media.render.PipController
import com.nexus.math.DownloadCallback
import com.nexus.math.addItemSafely
import com.r1.n
import com.lannonia.CodecHelper
import com.lannonia.TimeRange
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.NoScenesData
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.SaveFrame
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getPosts
import com.mivolix.mitania.models.realm.getSegmentWrapper
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.realm.saveSegmentWrapper
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.VideoEffect
import java.io.File
import java.io.IOException

class CreationViewModel : SocialActionsViewModel() {
    enum class ExportOption{
        SAVE,SHARE,POST,ADVANCED_OPTIONS
    }



    private var retryCount = 0
    var currentGarvivikTemplate: GarvivikTemplate? =  null

    var segmentWrapper: SegmentWrapper = SegmentWrapper()
    private val garvivikHolder = lazy {
        SaveFrame()
    }



    private var defaultDurationMs = 15_000L
    private var pipShapes: List<PipShape> = ArrayList()

    private var effectLiveData: n<VideoEffect> = n()
    private var filterEvents: n<FilterType2> = n()
    var segmentorFilter: PortraitMaskFilter? = null
        private set
    private var currentFilterName: String? = null
    private var callback: PipController.PipState? = null

    private var templateRepo: TemplateRepo? = null


    companion object DurationHolder {

        fun getCount(): Int {
            // The setting value is truncated to an Int.
            return segmentLimitSetting.value.toInt()
        }
    }


    fun fetchRandomTransition(): com.sp.r<VideoEffect> = effectsRepo.fetchRandomGarvivikTransition()
            .D(com.nq.a.d())

    fun hasSoundEffectsChanged(soundsList: List<SoundEffect>): Boolean {
        // The size check comes first so the index lookups below stay in bounds. The same effects
        // in another order count as a change.
        if (segmentWrapper.soundEffects.size != soundsList.size)
            return true

        segmentWrapper.soundEffects.forEachIndexed { index, se ->
            if (se != soundsList[index])
                return true
        }
        return false
    }

    fun processGreenScreen(uri: Uri, backgroundIsVideo: Boolean, foregroundSegment: SegmentInfo?, callback: (PortraitMaskFilter) -> Unit) {
        val logger = com.gt.a
        logger.v("APP_GREEN_SCREEN").apply {
            a("started processing $uri for green screen ")
        }

        val filterObs: com.sp.r<PortraitMaskFilter> = when {
            (!backgroundIsVideo && segmentorFilter is GreenScreenImageFilter) ||
                    (backgroundIsVideo && segmentorFilter is GreenScreenVideoFilter) -> {
                // the current filter matches the media type, so only its background is replaced
                (segmentorFilter as? GreenScreenImageFilter)?.apply {
                    setBackgroundUri(uri)
                } ?: (segmentorFilter as? GreenScreenVideoFilter)?.apply {
                    setBackgroundUri(uri)
                }
                logger.v("APP_GREEN_SCREEN").a("Background media updated ")
                com.sp.r.s { segmentorFilter }
            }
            else -> {
                // Without a foreground segment the video range runs from 0 to Long.MAX_VALUE,
                // covering the whole foreground.
                val videoRange = TimeRange(foregroundSegment?.trimStartTimeUs ?: 0L, foregroundSegment?.trimEndTimeUs ?: Long.MAX_VALUE)
                com.sp.r.u(if (backgroundIsVideo) GreenScreenVideoFilter(uri, videoRange) else GreenScreenImageFilter(uri))
            }
        }
        val disposable = filterObs.D(com.nq.a.a()).w(com.rp.b.e())
                .l {
                    segmentorFilter?.pause()
                    showLoading()
                }
                .j {
                    onBackgroundMediaUpdated()
                }
                .B({
                    // The filter is bound to the loading flag before it replaces segmentorFilter
                    // and reaches the callback.
                    it.bindLoadingState(loadingFlag)
                    segmentorFilter = it
                    callback.invoke(it)
                }, logger::e)
        disposables.addItemSafely(disposable)
    }

    fun createTrimmedSegment(inputPath: String, startTime: Long, endTime: Long): com.sp.r<SegmentInfo> {
        return when {
            // Equal start and end times are rejected too. The error is emitted through the Single,
            // not thrown.
            endTime <= startTime -> com.sp.r.o(IllegalStateException("EndTime must be greater than StartTime"))
            else -> com.sp.r.u(SegmentInfo(originalPath = inputPath, trimStartTime = startTime, trimEndTime = endTime))

        }
    }
    fun getAvailableDuration(): Long {
        var availableDuration = maxDurationMs
        // Only B_ROLL trims reduce the budget: a maximum of 60_000 with two 10_000 B-roll clips
        // leaves 40_000. The result is not clamped at zero.
        segmentWrapper.segments.forEachIndexed { index, _ ->
            if ((segmentWrapper.segments[index] as? VideoSegment)?.notchType == NOTCH_TYPE.B_ROLL)
                availableDuration -= (segmentWrapper.segments[index] as? VideoSegment)?.trimDuration
                        ?: 0L
        }
        return availableDuration
    }

    fun hasScenesChanged(scenesList: List<Scene>): Boolean {
        // Only sound effects are compared. scenesList needs at least as many entries as the
        // tracked scenes, or the index lookup throws. Extra edited scenes are ignored.
        segmentWrapper.scenes.forEachIndexed { index, scene ->
            val trackedScene = scene as Scene
            val editedScene = scenesList[index]
            if(trackedScene.soundEffects.size != editedScene.soundEffects.size)
                return true
            trackedScene.soundEffects.forEachIndexed { i, se ->
                if(se != editedScene.soundEffects[i])
                    return true
            }
        }
        return false
    }

    fun resetBreakPoints(): com.sp.b = com.sp.b.p {
        segmentWrapper.segments.forEachIndexed { index, _ ->
            (segmentWrapper.segments[index] as VideoSegment).notchType = NOTCH_TYPE.NO_NOTCH
        }
        (if (segmentWrapper.segments.isNotEmpty()) (segmentWrapper.segments.last() as VideoSegment) else null)?.apply {
            notchType = NOTCH_TYPE.NO_NOTCH
        }
    }



    fun persistVideoId() {
        // The session id is read once, before the realm transaction runs.
        val videoId = sessionId
        realmExecute { r ->
            r.saveSegmentWrapper(videoId, segmentWrapper)
        }
    }


    fun downloadScenes(post: ForYouFeed, listener: DownloadCallback?, tag: String): com.sp.b {
        val scenes = post.scenes
        if (scenes.isNullOrEmpty())
            return com.sp.b.o((NoScenesData()))

        val segments = segmentWrapper.segments.filter {(it as VideoSegment).isInitiatorSegment }
        // Scenes already present as initiator segments are skipped. With 2 initiator segments and
        // 5 scenes, scenes 2..4 are downloaded. There must not be more initiator segments than
        // scenes, or subList throws.
        val templateScenes = scenes.subList(segments.size, scenes.size)

        if (templateScenes.isEmpty())
            return com.sp.b.f()

        listener?.downloadUpdate(Progress(0))

        return com.sp.l.v(templateScenes)
                .f { scene ->
                    val fileToSave = getDisplayName()
                    activeDownload = ScenePostDownloadListener(post, scene, listener)
                    NetworkClient.downloadFile(scene.originalUrl ?: "", File(fileToSave), activeDownload, false, tag)
                            .j {
                                val videoSegment = VideoSegment(segmentWrapper.id)
                                videoSegment.filePath = fileToSave
                                videoSegment.notchType = NOTCH_TYPE.INITIATOR_NOT_PREVIEWED
                                // Each downloaded scene starts 30000 after the current last
                                // segment's end: 45_000 gives 75_000. With no segments yet it
                                // starts at 0.
                                videoSegment.startTime = (if ((segmentWrapper.isEmpty())) null else (segmentWrapper.segments.last() as VideoSegment?))?.let { it.endTime + 30000L }
                                        ?: 0L
                                videoSegment.recordStartTime = (if ((segmentWrapper.isEmpty())) null else (segmentWrapper.segments.last() as VideoSegment?))?.let { it.recordEndTime + 30000L }
                                        ?: 0L
                                videoSegment.duration = scene.duration?.toLong() ?: 0
                                videoSegment.trimDuration = videoSegment.duration
                                // This is computed before the new segment is added, so the index
                                // points at the segment that was last until now.
                                videoSegment.cumulativeAudioDelay = com.er.w.R(segmentWrapper.segments, segmentWrapper.segments.size - 1)
                                // Only the first segment, at start time 0, is marked as the
                                // preview in progress. Later ones stay INITIATOR_NOT_PREVIEWED.
                                if (videoSegment.startTime == 0L) videoSegment.notchType = NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
                                videoSegment.segmentState = "RECORDED"
                                segmentWrapper.segments.add(videoSegment)
                                // The wrapper is saved after every scene, so scenes already
                                // downloaded stay recorded if a later download fails.
                                persistVideoId()
                            }
                }
                .j {
                    onCreationStarted()
                }
                .i {
                    activeDownload = null
                }
    }

    fun generateFaceTransformations(mediaItems: List<MediaItem>, faceLandmarks: FaceSimilarityProcessor): com.sp.b {
        return faceLandmarks.generateZoomVideos(mediaItems)
                .c(cropFaces(mediaItems.filter {
                    it.isFaceTransformationSourceMedia
                }))
    }

    fun getRemixPosts(): com.sp.r<List<ForYouFeed>> {
        return realm().use {
            com.sp.r.u(it.getPosts(segmentWrapper.videoCreationParcel?.remixPostIds, true).filterNotNull())
        }
    }

    // true when the segments after the initiator preview leave some of the 30 seconds unused
    fun hasMinimumDurationLeft(): Boolean {
        // 3 * 10 * 1000 is 30_000 ms. Only the run after the initiator preview counts, up to the
        // next INITIATOR_NOT_PREVIEWED scene: trims of 12_000 and 18_000 leave 0, so the result is
        // false. With no initiator preview index it is always false.
        var timeLeft = 3L * 10 * 1000
        val initiatorPlaceHolderIndex = findInitiatorPreviewIndex()
        initiatorPlaceHolderIndex?.let {
            for (index in (it + 1) until segmentWrapper.segments.size) {
                val segment = segmentWrapper.segments[index]!!
                if (segment.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED)
                    break
                timeLeft -= segment.trimDuration
            }
            return timeLeft > 0
        } ?: kotlin.run {
            return false
        }
    }


    fun extractThumbnail(framePath: String, saveFrameTime: Long): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = android.media.MediaMetadataRetriever()
        try {
            retriever.setDataSource(framePath)
            // The frame is taken 100 ms before saveFrameTime and converted to microseconds: 2_000
            // ms seeks to 1_900_000 µs.
            bitmap = retriever.getFrameAtTime((saveFrameTime - 100) * 1000, android.media.MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (e: Throwable) {
            ThirdPartyAnalytics.logNonFatalError(e)
        } finally {
            retriever.release()
        }
        return bitmap
    }

    fun getGarvivikHolder() = garvivikHolder.value


        override val isStandardFlow: Boolean
    get() = !segmentWrapper.isTransitionFlow && !segmentWrapper.isLoopsFlow

    private var encodingPending: Boolean = false


    fun applyGarvivikPreset(preset: GarvivikPlusPreset): com.sp.b {
        // startTime lives outside the Completable so the start and finish hooks can share it to
        // log the duration.
        var startTime = 0L
        return com.sp.b.p {
            loadEffectConfig(preset)
        }.m {
            startTime = SystemClock.elapsedRealtime()
        }.j {
            logUnzipDuration(preset, startTime)
        }
    }

    fun saveSceneChanges() {
        segmentWrapper.let {
            realmExecute { r ->
                it.scenes = r.V0(it)?.scenes
            }
        }
    }

    // Get the details of the segment: width, height, rotation and audio format

    fun extractSegmentInfo(segmentPath: String): SegmentInfo {
        val segmentInfo = SegmentInfo()
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(segmentPath)
        segmentInfo.originalPath = segmentPath
        val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
        // Missing metadata becomes 0 rather than failing.
        segmentInfo.width = width?.toInt() ?: 0
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        segmentInfo.height = height?.toInt() ?: 0
        val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        segmentInfo.rotation = rotation?.toInt() ?: 0
        try {
            val format = CodecHelper.getAudioFormat(segmentPath)
            // A file with no audio format is reported as NO_AUDIO, the same as a zero channel
            // count.
            if (format != null) {
                segmentInfo.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                when (format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)) {
                    0 -> segmentInfo.channelType = Queries.POST_AUDIO_CHANNEL_TYPE.NO_AUDIO
                    1 -> segmentInfo.channelType = Queries.POST_AUDIO_CHANNEL_TYPE.MONO
                    2 -> segmentInfo.channelType = Queries.POST_AUDIO_CHANNEL_TYPE.STEREO
                    else -> segmentInfo.channelType = Queries.POST_AUDIO_CHANNEL_TYPE.UNKNOWN
                }
            } else {
                segmentInfo.channelType = Queries.POST_AUDIO_CHANNEL_TYPE.NO_AUDIO
            }
        } catch (e: IOException) {
            ThirdPartyAnalytics.logNonFatalError(e)
            e.printStackTrace()
        } finally {
            retriever.release()
        }
        return segmentInfo
    }


    fun loadRemixScenes(): List<Scene> = mutableListOf<Scene>().apply {
        realmInstance.getSegmentWrapper(sessionId)?.let { wrapper ->
            addAll(realmInstance.V0(wrapper).scenes)
        }
    }

    val hasNoUnpreviewedSegments: Boolean
        get() = !segmentWrapper.isCollabResponderFlow || segmentWrapper.segments.none { it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED }

    val effects: n<VideoEffect>
        get() = effectLiveData

    val segmentStore: QueryPreCheck by lazy { QueryPreCheck() }

    fun hasVoiceOverInFlow(): Boolean {
        return hasNoUnpreviewedSegments && segmentWrapper.voiceOvers.isNotEmpty()
    }

    fun saveSegments() {
        realmExecute { r ->
            segmentWrapper.let {
                r.V0(it).apply {
                    it.stickers = stickers
                    it.isCollabResponseRendered = true
                }
            }
        }
    }

    fun applyGarvivikPresetSilently(preset: GarvivikPlusPreset): com.sp.b {
        // startTime is shared between the hooks in the same way, for the download duration.
        var startTime = 0L
        return com.sp.b.p {
            downloadEffectIfMissing(preset)
        }
                .m {
                    startTime = SystemClock.elapsedRealtime()
                }
                .j {
                    logDownloadDuration(preset, startTime)
                }
    }

    val pendingUpdates: n<FilterType2>
        get() = filterEvents

    val mediaPath: String?
        get() = currentFilterName

    fun hasFiltersChanged(effectsList: List<RenderFilter>): Boolean {
        // The size check guards the index lookups. Order matters, because filters are compared
        // position by position.
        if(segmentWrapper.videoFilters.size != effectsList.size)
            return true
        segmentWrapper.videoFilters.forEachIndexed { index, f ->
            if(f != effectsList[index])
                return true
        }
        return false
    }

    fun setCreationMode(mode: String) {
        // An unrecognised mode falls back to NORMAL instead of letting valueOf throw.
        val creationMode = if (CREATION_MODE.values().map { it.name }.contains(mode)) {
            CREATION_MODE.valueOf(mode)
        } else
            CREATION_MODE.NORMAL
        com.gt.a.v("CREATION_FLOW").a("setCreationMode $creationMode")

        segmentWrapper.creationMode = creationMode.name
        // The status is set only for the collab responder and post update flows. Other modes keep
        // their current status.
        if(segmentWrapper.isCollabResponderFlow) {
            segmentWrapper.status = "SCENE_DOWNLOAD_PENDING"
        } else if(segmentWrapper.isPostUpdateFlow) {
            segmentWrapper.status = "POST_UPDATE"
        }
        ThirdPartyAnalytics.setKey("creation_mode", segmentWrapper.creationMode)
        ThirdPartyAnalytics.setKey("creation_source", segmentWrapper.creationSource)
        getBaseDir()
        // The chosen mode and status are saved at once, under the current session id.
        persistVideoId()
    }


}
