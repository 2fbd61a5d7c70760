package com.zalvovel;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.SystemClock;
import android.util.Pair;

import com.download.ModelDownloadRepo;
import com.defaults.CreationDefaults;
import com.drafts.DraftUtils;
import com.executors.LooperExecutor;
import com.filters.OverlayFilter;
import com.filters.ShaderFilter;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.logging.Logger;
import com.media.render.PipController;
import com.evvalia.QueryPreCheck;
import com.threads.WorkerThreads;
import com.nexus.math.DownloadCallback;
import com.utils.GreenScreenHelper;
import com.nexus.math.MediaSourceFactory;
import com.utils.addItemSafely;
import com.utils.fileExists;
import com.utils.saveBitmap;
import com.mivolix.mitania.RizzleApplication;
import com.mivolix.mitania.analytics.ThirdPartyAnalytics;
import com.mivolix.mitania.models.FeedRepo;
import com.mivolix.mitania.models.GarvivikPlusRepo;
import com.mivolix.mitania.models.LoopsRepo;
import com.mivolix.mitania.models.NullCurrentSegment;
import com.mivolix.mitania.models.NullResponse;
import com.mivolix.mitania.models.TemplateRepo;
import com.mivolix.mitania.models.UploadRepo;
import com.mivolix.mitania.models.UserManager;
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset;
import com.mivolix.mitania.models.dataModels.Label;
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE;
import com.mivolix.mitania.models.dataModels.RenderFilter;
import com.mivolix.mitania.models.dataModels.SegmentInfo;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.mivolix.mitania.models.dataModels.TemplateProjection;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.realm.getLabel;
import com.mivolix.mitania.models.realm.getSticker;
import com.mivolix.mitania.models.realm.getPost;
import com.mivolix.mitania.models.realm.savePostsToDb;
import com.mivolix.mitania.models.requestModels.GarvivikPlusEffectsRequest;
import com.mivolix.mitania.models.responseModels.BooleanResponse;
import com.mivolix.mitania.models.responseModels.CommonSectionId;
import com.mivolix.mitania.models.responseModels.EffectBlendMode;
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;
import com.mivolix.mitania.models.responseModels.ForYouFeed;
import com.mivolix.mitania.models.responseModels.LoopPost;
import com.mivolix.mitania.models.responseModels.Template;
import com.mivolix.mitania.services.VideoUploadForegroundService;
import io.realm.Realm;
import okhttp3.internal.toImmutableList;

import org.json.JSONArray;
import org.json.JSONObject;

class CreationViewModel : SocialActionsViewModel() {

    lateinit var assetManager: ModelDownloadRepo
    lateinit var templateRepo3: TemplateRepo
    val selectedIds: MutableSet<String> = mutableSetOf()
    var feedRepo = FeedRepo()
    var uploadRepo = UploadRepo()
    private lateinit var loopsRepo: LoopsRepo

    lateinit var dataHolder: QueryPreCheck
    val defaultsHolder by lazy { CreationDefaults() }

    var garvivikLabel: String? = null

    var currentSegment: VideoSegment? = null
    private var completedCount = 0
    var dirty: Boolean = false
    var disposableRequests: List<Pair<TemplateProjection, CacheWriter>>? = null
    private var activeDownload: DownloadCallback? = null
    var callback: PipController.PipState? = null

    private val dataHolder2 = lazy { GarvivikPlusRepo() }

    var segmentWrapper = SegmentWrapper()

    private var currentGarvivikTemplate: GarvivikTemplate? = null

    /**
     * 15000 ms = 15 s.
     */
    var defaultDurationMs = 15000L

    val errorLiveData = com.r1.n<Boolean>()

    companion object {
        // Read once per process; later width changes such as rotation are not reflected.
        private val screenWidth: Int by lazy {
            RizzleApplication.getContext().resources.displayMetrics.widthPixels
        }
    }

    interface ExportListener {
        fun onProgress(progress: Float)
        fun onFinished(isAd: Boolean)
        fun onError(code: Int, msg: String)
    }

    enum class ExportOption {
        SAVE,
        SHARE,
        POST,
        ADVANCED_OPTIONS
    }

    private fun markUserPostsForUpdate() {
        UserManager.addSectionToUpdate(CommonSectionId.USER_POSTS)
    }

    // Runs blocking; a re-created post tries its own presets first and falls back to the beat-based request.
    private fun fetchGarvivikPlusPresets(beats: FloatArray): List<GarvivikPlusPreset> {
        val garvivikPlusEffectRequest: GarvivikPlusEffectsRequest = segmentWrapper.getGarvivikPlusEffectRequest(beats)
        // Post-specific presets are tried only while presets have not yet been applied; once
        // applied, the beat-based request is always used.
        return if (segmentWrapper.isGarvivikPlusRecreationFlow && !segmentWrapper.isGarvivikPlusApplied) {
            val repo = getGarvivikPlusRepo()
            val garvivikPlusReCreationPostId = segmentWrapper.videoCreationParcel?.garvivikPlusReCreationPostId
            // Only reached in the re-creation flow, which must carry a re-creation post id; a null
            // id throws here before any request is made.
            val presets = repo.fetchGarvivikPlusEffectsForPost(garvivikPlusReCreationPostId!!).d()
            if (presets.isEmpty()) {
                getGarvivikPlusRepo().fetchGarvivikPlusEffects(garvivikPlusEffectRequest).d()
            } else {
                presets
            }
        } else {
            getGarvivikPlusRepo().fetchGarvivikPlusEffects(garvivikPlusEffectRequest).d()
        }
    }

    private fun setupSelectedTemplate(
        downloadCallback: DownloadCallback?,
        modelCallback: DownloadCallback?
    ): Template {
        // Setup cannot run without a selected template, so a missing one fails fast instead of
        // starting any download.
        val template = getCurrentTemplate()
            ?: throw IllegalStateException("Selected template cannot be null at this point")
        ThirdPartyAnalytics.setKey("selected_template", template.id)
        // The steps are chained in this order: zip download, unzip, music, config object, then
        // models. Each later step depends on files from an earlier one, so keep the order when
        // editing.
        com.sp.b.h {
            templateRepo3.downloadNexusZip(template, downloadCallback)
                .c(templateRepo3.unZipNexusFile(template, segmentWrapper))
                .c(templateRepo3.setupMusicIfRequired(template))
                .c(templateRepo3.generateConfigObject(template))
                .c(assetManager.downloadModels(template, modelCallback))
        }.e()
        return template
    }

    private fun toImmutablePresets(presets: List<GarvivikPlusPreset>): List<GarvivikPlusPreset> =
        presets.toImmutableList()

    private fun deleteLabelInRealm(label: Label, innerRealm: Realm) {
        innerRealm.getLabel(label.id)?.deleteFromRealm()
    }

    private fun deleteStickerInRealm(sticker: Any, innerRealm: Realm) {
        innerRealm.getSticker((sticker as Sticker).id)?.deleteFromRealm()
    }

    private fun loadThumbnail(source: String): Bitmap? {
        val bitmap: Bitmap?
        if (segmentWrapper.isTitanBRollAdded) {
            if (fileExists(source)) {
                bitmap = BitmapFactory.decodeFile(source)
            } else {
                // first() on an empty list throws NoSuchElementException; NullCurrentSegment is
                // thrown only when the first element itself is null.
                val segment = segmentWrapper.segments.first() ?: throw NullCurrentSegment()
                // Takes the frame at the segment's duration; a null frame throws here.
                val frame = extractFrame(segment.filePath, segment.duration)!!
                // The frame is copied to a mutable ARGB_8888 bitmap so the source frame can be
                // recycled while the copy is returned and saved.
                bitmap = frame.copy(Bitmap.Config.ARGB_8888, true)
                frame.recycle()
                // Writing the PNG to source means the next call decodes the file instead of
                // extracting a frame again.
                saveBitmap(bitmap, source, 100, Bitmap.CompressFormat.PNG)
            }
        } else {
            // The wait returns before source is decoded, so the file is read only afterwards.
            getSaveFrame().waitForAlignFrame()
            bitmap = BitmapFactory.decodeFile(source)
        }
        return bitmap
    }

    private fun processGallerySegment(info: SegmentInfo?) {
        val segment = currentSegment ?: throw NullCurrentSegment()
        val retriever = MediaMetadataRetriever()
        // The retriever is released in finally, so it is freed even when setDataSource or
        // extraction throws.
        try {
            retriever.setDataSource(segment.filePath)
            segment.duration =
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            segment.trimDuration = segment.duration
        } finally {
            retriever.release()
        }
        segment.notchType = NOTCH_TYPE.GALLERY_UPLOAD
        segment.originalWidth = info?.originalVideoWidth
        segment.originalHeight = info?.originalVideoHeight
        segment.originalPath = info?.originalPath
        segment.sampleRate = info?.sampleRate
        info?.channelType?.name?.let { segment.channelType = it }
        // Only the first gallery segment is added; if segments already exist, this one is not
        // added.
        if (segmentWrapper.segments.isEmpty()) {
            segmentWrapper.segments.add(segment)
        }
        // Cleared so a repeated call without a new segment throws NullCurrentSegment.
        currentSegment = null
        if (segmentWrapper.isNormalFlow) {
            setCreationMode("GALLERY_UPLOAD")
        }
    }

    private fun queueSaveUpload() {
        segmentWrapper.postData?.shareType = "SAVE"
        segmentWrapper.status = "IN_QUEUE"
        // Share type and status are set before the draft is updated and saved, so both are stored
        // before the service starts.
        updateDraft()
        if (!segmentWrapper.isPromoFlow) {
            DraftUtils.saveDraft(segmentWrapper.videoCreationParcel)
        }
        val intent = Intent(RizzleApplication.getContext(), VideoUploadForegroundService::class.java)
        intent.action = "ACTION_START_FOREGROUND_SERVICE"
        intent.putExtra("DRAFT_ID", getDraftId())
        com.k0.a.m(RizzleApplication.getContext(), intent)
    }

    fun deleteLastSegment(): Unit? = getLastSegment()?.let { deleteSegment(it) }

    fun getOverlayFilters(): List<RenderFilter> {
        val list = ArrayList<RenderFilter>()
        list.addAll(segmentWrapper.videoFilters.filter { it.type == "OVERLAY" }.map {
            // Each source filter's filter field is overwritten before copying; an unknown blend
            // mode name falls back to ALPHA.
            it.filter = OverlayFilter(
                it.overlayFilePath,
                EffectBlendMode.fromName(it.blendMode) ?: EffectBlendMode.ALPHA,
                true
            )
            RenderFilter.copyFrom(it)
        })
        return list
    }

    fun reportTemplate(projection: TemplateProjection, type: String) {
        addItemSafely(
            getDisposables(),
            templateRepo3.reportTemplate(projection, type).w(com.rp.b.e()).B({ }, { })
        )
    }

    fun showLoading() {
        errorLiveData.l(true)
    }

    fun addSelectedId(id: String) {
        selectedIds.add(id)
    }

    fun applyGarvivikPreset(preset: GarvivikPlusPreset): com.sp.b {
        // startTime is captured by both lambdas; the logged figure is elapsed milliseconds from
        // elapsedRealtime, which is unaffected by wall-clock changes.
        var startTime = 0L
        return downloadPresetAssets(preset).c(applyPresetEffects(preset))
            .m { startTime = SystemClock.elapsedRealtime() }
            .j {
                Logger.withTag("GARVIVIK_PLUS")
                    .log("Applied preset $preset in ${SystemClock.elapsedRealtime() - startTime}")
            }
    }

    fun checkGreenScreenCompatibility(): com.sp.r<Boolean> =
        GreenScreenHelper.checkCompatibility()
            .D(com.nq.a.b(LooperExecutor(WorkerThreads.getHandlerThread().looper)))
            .w(com.rp.b.e())

    fun prefetchTemplates(templates: List<TemplateProjection>) {
        // Earlier requests are released before disposableRequests is replaced with the new list.
        releaseRequests()
        Logger.withTag("TEMPLATE_FEED").log("startPrefetch ${templates.size}")
        for (projection in templates) {
            Logger.withTag("TEMPLATE_FEED").log("startPrefetch ${projection.title}")
        }
        disposableRequests = templates.map { projection ->
            Logger.withTag("TEMPLATE_FEED").log("startPrefetch template uri ${projection.playbackUri}")
            Pair(
                projection,
                CacheWriter(
                    MediaSourceFactory.getCacheDataSourceFactory().a(),
                    MediaSourceFactory.buildDataSpec(projection.playbackUri, 524288L),
                    null,
                    null
                )
            )
        }
        addItemSafely(
            getDisposables(),
            com.sp.l.v(disposableRequests ?: emptyList())
                .f { pair -> com.sp.b.q { pair.second.cache() } }
                .z(com.nq.a.d())
                .w { com.sp.b.q { } }
                .x({ }, { })
        )
    }

    fun saveGallerySegment(): com.sp.b = com.sp.b.q { processGalleryUpload() }

    fun fetchPost(postId: String): com.sp.r<ForYouFeed> =
        feedRepo.getCollabPosts(JSONArray().put(postId))
            .D(com.nq.a.d())
            .w(com.rp.b.e())
            .v { response ->
                val posts = JSONObject(response).optJSONObject("posts")
                savePostsToDb(posts?.optJSONArray("nodes"))
                // copyFromRealm returns an unmanaged copy usable outside this Realm; if the post
                // was not saved, NullResponse is thrown.
                getRealm().getPost(postId)?.let { getRealm().copyFromRealm(it) } ?: throw NullResponse()
            }

    fun getLoopById(id: String?): com.sp.r<LoopPost> =
        if (id.isNullOrEmpty()) {
            com.sp.r.o(IllegalArgumentException("Given ID is invalid"))
        } else {
            loopsRepo.getLoopById(id)
        }

    fun getSplitFilters(): List<RenderFilter> {
        val list = ArrayList<RenderFilter>()
        list.addAll(segmentWrapper.videoFilters.filter { it.type == "SPLIT" }.map {
            it.filter = ShaderFilter(it.fragmentShader, true)
            RenderFilter.copyFrom(it)
        })
        return list
    }

    fun visitedGarvivikTab(): com.sp.r<BooleanResponse> = uploadRepo.visitedGarvivikTab()

    fun getLoopPosts(): com.sp.r<List<LoopPost>> = dataHolder.fetch {
        // Page size is 20; the loops query must already hold a cursor, else this throws.
        loopsRepo.getLoopPosts(20, getLoopsQuery().getCursor()!!, false)
            .D(com.nq.a.d())
            .p { handleLoopPostsResponse(it) }
    }

    fun getTransitionFilters(): List<RenderFilter> {
        val list = ArrayList<RenderFilter>()
        list.addAll(segmentWrapper.videoFilters.filter { it.type == "TRANSITION" }.map {
            it.filter = ShaderFilter(it.fragmentShader, true)
            RenderFilter.copyFrom(it)
        })
        return list
    }
}
