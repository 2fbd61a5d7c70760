package com.zalvovel

import android.content.res.Resources
import android.net.Uri
import android.util.Pair
import com.lanranex.CameraFragment
import com.cover.CoverFrame
import com.creation.CreationRepo
import com.er.w
import com.facemask.FaceMask
import com.ffmpeg.Ffmpeg
import com.gardarel.SegmentEncoder
import com.gardarel.Transcoder
import com.prinetra.ImageBackgroundFilter
import com.prinetra.PortraitMaskFilter
import com.lighting.LightingFilter
import com.lighting.PortraitLightingFilter
import com.lannonia.IntListener
import com.paging.LoopsPager
import com.media.render.PipController
import com.zalreren.PreviewPlayer
import com.r1.n
import com.sp.r
import com.mivolix.mitania.models.EffectsRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.GarvivikRepo
import com.mivolix.mitania.models.LoopsRepo
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.TransitionsRepo
import com.mivolix.mitania.models.UploadRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.CREATION_SOURCE
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffectWrapper
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.dataModels.VoiceOver
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getFirstActiveChannel
import com.mivolix.mitania.models.realm.getSegmentWrapper
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.FeatureLabel
import com.mivolix.mitania.models.responseModels.GarvivikSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.nexus.math.DownloadCallback
import com.utils.addDisposable
import com.utils.copyUriToPath
import com.utils.deleteFile
import com.utils.saveToPath

class CreationViewModel : SocialActionsViewModel() {

    companion object {
        /**
         * Read once from the system resources, so later display changes are not seen.
         */
        private val screenWidth: Int by lazy { Resources.getSystem().displayMetrics.widthPixels }
    }

    interface ExportListener {
        fun onProgress(progress: Float)
        fun onFinished(status: Boolean)
        fun onError(error: Int, message: String)
    }

    enum class ExportOption { SAVE, SHARE, POST, ADVANCED_OPTIONS }

    private var activeDownload: DownloadCallback? = null
    private var callback: PipController.PipState? = null
    var lightingFilter: LightingFilter? = null
    var faceMask: FaceMask? = null
        set(value) {
            field = value
            // A face mask forces the NORMAL lighting mode and drops any video effect; removing the
            // mask switches back to BEAUTY.
            if (value != null) {
                filterType.n(PortraitLightingFilter.NORMAL)
                effectLiveData.n(null)
            } else {
                filterType.n(PortraitLightingFilter.BEAUTY)
            }
        }
    private var exportSettings: CameraFragment.CameraFeature? = null
    var exportingForSave = false
    private var downloadListener: DownloadCallback? = null
    private var remixTask: IntListener? = null
    var exportingAfter8Sec = false
    var templateProjection: TemplateProjection? = null
    var templates: List<Template>? = null
    private var previewPlayer: PreviewPlayer? = null
    private var templateDownloads: List<Pair<TemplateProjection, com.d9.g>>? = null
    var garvivikSearchSuggestions: GarvivikSearchSuggestionResponse? = null
    var isEditing = false
    private var garvivikPlusDisposable: com.tp.c? = null
    var episode: Int? = null
    var currentRequest: Transcoder? = null
    var currentSegment: VideoSegment? = null
    private var feedRepo = FeedRepo()
    private var uploadRepo = UploadRepo()
    val effectsRepo: EffectsRepo by lazy { EffectsRepo() }
    private var sessionId = ""
    private var segmentWrapper = SegmentWrapper()
    private val dataHolder2: Lazy<SegmentEncoder> = lazy { SegmentEncoder() }
    /**
     * 15000 ms, i.e. 15 s, used when no music track sets a trim duration.
     */
    var defaultDurationMs: Long = 15000
    private var pipShapes: MutableList<PipShape> = mutableListOf()
    private var pipShapeLiveData = n<PipShape?>()
    private var effectLiveData = n<VideoEffect>()
    private var filterType = n<PortraitLightingFilter>()
    private var beautyLevels = HashMap<PortraitLightingFilter, Float?>()
    private val isLoadingLiveData: n<Boolean>
    private var templateRepo: TemplateRepo
    private var creationRepo: CreationRepo
    private var garvivikRepo: GarvivikRepo
    private var currentFilterName: String? = null
    private var transitionsRepo: TransitionsRepo
    private var loopsRepo: LoopsRepo
    private var dataHolder: LoopsPager

    val currentModeIndex: Int
        get() = getVolumePercent(filterType.f())

    fun getSegmentWrapper() = segmentWrapper

    fun isVoiceOverChanged(voiceOver: List<VoiceOver>): Boolean {
        // Order matters: the same voice-overs in a different order count as changed.
        if (segmentWrapper.voiceOvers.size != voiceOver.size) {
            return true
        }
        segmentWrapper.voiceOvers.forEachIndexed { index, item ->
            if (item != voiceOver[index]) {
                return true
            }
        }
        return false
    }

    fun updateCreationSource(source: String) {
        // Unknown source strings fall back to POST, so valueOf never sees a name it would reject.
        val isKnownSource = CREATION_SOURCE.values().any { it.name == source }
        val creationSource = if (isKnownSource) CREATION_SOURCE.valueOf(source) else CREATION_SOURCE.POST
        segmentWrapper.creationSource = creationSource.name
    }

    // Normal and track-recording flows switch mode depending on whether a music track is set
    fun updateCreationMode() {
        val musicTrack = segmentWrapper.musicTrack
        // The mode only changes for normal and track-recording flows, but the default duration is
        // always reset: the track's trim duration, or 15000 ms without a track.
        if (segmentWrapper.isTrackRecordingFlow || segmentWrapper.isNormalFlow) {
            segmentWrapper.creationMode = if (musicTrack == null) "NORMAL" else "TRACK_RECORDING"
        }
        defaultDurationMs = segmentWrapper.musicTrack?.trimDuration ?: 15000L
    }

    fun prepareSession(): com.sp.b {
        return com.sp.b.p { onPrepareSession() }
    }

    fun getSavedSegments(): List<VideoSegment> {
        val list = mutableListOf<VideoSegment>()
        realm.getSegmentWrapper(getSessionId(), true)?.let {
            list.addAll(it.segments)
        }
        return list
    }

    fun resetEdits() {
        segmentWrapper.voiceOvers.clear()
        w.Q(segmentWrapper.segments)?.transition = null
        val endTime = segmentWrapper.totalDuration
        trimLabelsTo(endTime)
        trimStickersTo(endTime)
        trimSoundEffectsTo(endTime)
        trimVideoFiltersTo(endTime)
    }

    fun setLightingIntensity(intensity: Float) {
        lightingFilter?.intensity = intensity
        // The level is kept per lighting mode, so each mode keeps its own intensity; with no
        // lighting filter, null is stored.
        beautyLevels[filterType.f()] = lightingFilter?.intensity
    }

    fun setChannel(channel: Channel?) {
        if (channel != null) {
            segmentWrapper.videoCreationParcel?.channelId = channel.id
        } else {
            segmentWrapper.videoCreationParcel?.channelId = ""
            segmentWrapper.videoCreationParcel?.episode = null
        }
        persistVideoId()
    }

    fun exportVideo(forSave: Boolean, callback: (PortraitMaskFilter) -> Unit) {
        val disposable = r.u(ImageBackgroundFilter(forSave = forSave))
            .D(com.nq.a.a()).w(com.rp.b.e())
            .l { showLoading() }
            .j { hideLoading() }
            .B(
                {
                    // The progress LiveData is attached before the filter is handed on, so
                    // progress is observed from the start.
                    it.setProgressLiveData(exportingLiveData)
                    forwardStatus(it)
                    callback(it)
                },
                com.gt.a.a_4::e
            )
        addDisposable(compositeDisposable(), disposable)
    }

    fun setChannelById(id: String?) {
        if (id != null) {
            setChannel(realm.getChannel(id))
        }
    }

    /**
     * Media is released before the repos are cleared so no running transcode or ffmpeg job
     * outlives the view model.
     */
    public override fun d() {
        super.d()
        releaseMedia()
        feedRepo.clear()
        uploadRepo.clear()
        creationRepo.clear()
        templateRepo.clear()
        garvivikRepo.clear()
        getRepoLoops().clear()
        activeDownload = null
    }

    fun releasePreviewPlayer() {
        previewPlayer?.release()
    }

    val activeChannel: Channel?
        get() {
            // This getter has side effects: it can write the channel into the segment wrapper,
            // persist it, and change the user's saved active channel.
            val channel = if (segmentWrapper.channelId().isNotEmpty()) {
                realm.getChannel(segmentWrapper.channelId(), withAlbum = true)
            } else null
            val activeChannelId = UserManager.getActiveChannelId()
            if (channel == null && activeChannelId != "") {
                setChannelById(activeChannelId)
            }
            // Collab creations with no channel fall back to the first active channel; null is
            // returned when there is none.
            val realChannel = if (channel == null && segmentWrapper.isCollabFlow) {
                val c = realm.getFirstActiveChannel()
                if (c != null) {
                    UserManager.saveActiveChannelId(c.id)
                    setChannel(c)
                }
                c
            } else channel
            return realChannel
        }

    fun getPipShapeLiveData() = pipShapeLiveData

    fun setCoverImage(uri: Uri) {
        segmentWrapper.isCoverImageChanged = true
        // A null start time marks the cover as a picked image rather than a video frame.
        segmentWrapper.coverImageStartTime = null
        persistVideoId()
        copyUriToPath(uri, segmentWrapper.coverImagePath())
    }

    fun releaseMedia() {
        // ffmpeg is cancelled as well as the transcoder, and the reference is dropped so a later
        // release is a no-op.
        currentRequest?.release()
        Ffmpeg.cancel()
        currentRequest = null
    }

    fun getDefaultTransition(): r<TransitionPost> {
        return transitionsRepo.getDefaultTransitionPost()
            .D(com.nq.a.d()).w(com.rp.b.e())
    }

    val template: Template?
        get() {
            val projection = templateProjection
            return projection?.template
        }

    fun setCoverFrame(coverFrame: CoverFrame?) {
        segmentWrapper.isCoverImageChanged = true
        // The frame time is kept so the cover can be matched to its position in the video.
        segmentWrapper.coverImageStartTime = coverFrame?.time
        persistVideoId()
        coverFrame?.bitmap.saveToPath(segmentWrapper.coverImagePath())
    }

    fun disposeSave() {
        garvivikPlusDisposable?.f()
        garvivikPlusDisposable = null
    }

    fun startExport(template: Template?, coverFrame: IntListener?, type: ExportOption): com.sp.b {
        return when (type) {
            ExportOption.SAVE, ExportOption.SHARE -> startSaveAction(
                template,
                coverFrame
            )
            else -> startAdvancedExport(template, coverFrame, type == ExportOption.ADVANCED_OPTIONS)
        }
    }

    val loadingLiveData: n<Boolean>
        get() = isLoadingLiveData

    fun updateEpisode(episode: Int?) {
        segmentWrapper.videoCreationParcel?.episode = episode
    }

    /**
     * Returns null when no template downloads were started.
     */
    fun cancelTemplateDownloads(): Unit? = templateDownloads?.forEach { it.second.b() }

    fun startSaveAction(template: Template?, coverFrame: IntListener?): com.sp.b {
        return if (template != null) {
            com.sp.b.p { saveTemplate(template, coverFrame) }
        } else com.sp.b.o(IllegalStateException())
    }

    fun setRenderConfig(cameraFeature: CameraFragment.CameraFeature?) {
        exportSettings = cameraFeature
    }

    fun getRenderConfig() = exportSettings

    /**
     * Synchronized so a restore and an update cannot interleave with each other or with the
     * persist that follows.
     */
    @Synchronized
    fun applyGarvivikPlus(garvivikPlusEffectWrapper: GarvivikPlusEffectWrapper, restore: Boolean) {
        if (restore) {
            segmentWrapper.restoreGarvivikPlus()
        } else {
            segmentWrapper.updateGarvivikPlus(garvivikPlusEffectWrapper)
        }
        persistVideoId()
    }

    fun cancelRemixDownload() {
        // The tag has to match the one the remix download was started with, or nothing is
        // cancelled.
        NetworkClient.cancelDownload("REMIX_DOWNLOAD_TAG")
        downloadListener = null
        remixTask = null
    }

    fun getSoundEffects2(): List<SoundEffect> {
        val list = mutableListOf<SoundEffect>()
        realm.getSegmentWrapper(getSessionId())?.let {
            list.addAll(realm.V0(it).soundEffects)
        }
        return list
    }

    fun loadDraft(draftVideoId: String) {
        com.mivolix.mitania.models.realm.realm().use {
            val dbSegmentWrapper = it.getSegmentWrapper(draftVideoId, true)
            // The session only switches when the draft exists; otherwise the current session stays
            // as it was.
            if (dbSegmentWrapper != null) {
                sessionId = draftVideoId
                // Only track-recording drafts with a track change the default duration; other
                // drafts keep the current value.
                if (dbSegmentWrapper.isTrackRecordingFlow) {
                    dbSegmentWrapper.musicTrack?.let { track ->
                        defaultDurationMs = track.trimDuration
                    }
                }
                segmentWrapper = dbSegmentWrapper
            }
        }
    }

    fun releasePlayer() {
        // Checking isInitialized avoids creating the lazy SegmentEncoder just to release it.
        if (dataHolder2.isInitialized()) renderer.release()
    }

    fun startAdvancedExport(
        template: Template?,
        coverFrame: IntListener?,
        toRender: Boolean
    ): com.sp.b {
        // A null template is rejected with IllegalStateException before any work is deferred.
        if (template == null) {
            return com.sp.b.o(IllegalStateException())
        }
        return com.sp.b.p {
            postTemplate(
                template,
                coverFrame,
                toRender
            )
        }.j { currentSegment = null }
    }

    /**
     * With a 15000 ms maximum and 9000 ms recorded this gives 6000; it goes negative if the
     * recording runs past the maximum.
     */
    fun getRemainingDuration(): Long = getMaxDuration() - getRecordedDuration()

    fun getSystemGeneratedLoops(): r<LoopPost> {
        // The pager is reset first so the cursor points at the start; the !! throws if the pager
        // yields no cursor.
        dataHolder.reset()
        return loopsRepo.getLoopPosts(1, dataHolder.nextCursor()!!, true)
            .l { showLoading() }
            .D(com.nq.a.d())
            .p { r.u(it) }
            .w(com.rp.b.e())
            .j { hideLoading() }
    }

    fun prepareMerge(): com.sp.b {
        return with(segmentWrapper) {
            // With no segments there is nothing to merge, so the result completes at once without
            // running ffmpeg.
            if (segments.isEmpty())
                com.sp.b.f()
            else Ffmpeg.mergeTrackRecoded(this).j { logRemixMerge(this) }
        }
    }

    fun setGarvivikTemplate(garvivikTemplate: GarvivikTemplate) {
        // Template files are moved into this session's directory before the template is attached,
        // so its paths refer to the new location.
        garvivikTemplate.moveDataToSegWrapper(segmentWrapper.id, segmentWrapper.getBaseDirectoryPath())
        segmentWrapper.garvivikTemplate = garvivikTemplate
        applyMusicTrack(segmentWrapper.garvivikTemplate?.trackForPost)
    }

    fun updateLabel(index: Int, label: Label) {
        // The index must already exist in labels; the label is replaced in memory and written to
        // the database.
        this.segmentWrapper.labels[index] = label
        realmExecute {
            it.insertOrUpdate(label)
        }
    }

    fun deleteTempFiles() {
        deleteFile(segmentWrapper.thumbnailPath())
        deleteFile(segmentWrapper.coverImagePath())
        w.Q(segmentWrapper.segments)?.filePath?.let { deleteFile(it) }
        // Files are deleted first, then the mode is reset and the session cleared, and the emptied
        // state is persisted.
        segmentWrapper.creationMode = "NORMAL"
        segmentWrapper.clearSession()
        persistVideoId()
    }

    fun getFeatureLabel(): r<FeatureLabel> = uploadRepo.getFeatureLabel()

    fun clearPipShape() {
        pipShapeLiveData.n(null)
    }

    // Moves the preview notch to the next initiator segment that has not been previewed yet,
    // then re-lays out segment start times around it
    fun advanceNotchPreview(): Boolean {
        val size = segmentWrapper.segments.size
        var previewStarted = false
        // Only the segments up to the one just promoted to in progress are touched; the loop stops
        // there, so at most one segment is ever in progress.
        for (i in 0 until size) {
            val segment = segmentWrapper.segments[i]!!
            val notchType = segment.notchType
            if (notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS) {
                segment.previewTime = -1L
                segment.notchType = NOTCH_TYPE.INITIATOR_PREVIEWED
            } else if (segment.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED) {
                segment.notchType = NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
                previewStarted = true
                break
            }
        }
        // When no unpreviewed segment is left, times are not re-laid out, nothing is persisted,
        // and false is returned.
        if (previewStarted) {
            var previous: VideoSegment? = null
            var notPreviewedReached = false
            // notPreviewedReached never resets, so every segment after the first unpreviewed one
            // keeps the 30000 ms spacing whatever its own notch type.
            segmentWrapper.segments.forEachIndexed { index, segment ->
                if (segment.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED) {
                    notPreviewedReached = true
                }
                if (notPreviewedReached) {
                    previous?.let { prev ->
                        segment.startTime = prev.endTime + 30000L
                        segment.recordStartTime = prev.recordEndTime + 30000L
                    }
                } else {
                    // Segments before the first unpreviewed one are laid end to end from 0, so the
                    // previewed part plays with no gaps.
                    segment.startTime = if (index == 0) 0L else segmentWrapper.segments[index - 1]!!.endTime
                    segment.recordStartTime = if (index == 0) 0L else segmentWrapper.segments[index - 1]!!.recordEndTime
                }
                previous = segment
            }
            notifySegmentsChanged()
            persistVideoId()
        }
        return previewStarted
    }
}
