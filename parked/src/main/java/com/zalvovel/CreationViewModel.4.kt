package com.zalvovel;

import com.nexus.math.DownloadCallback;
import com.tellelia.DepthEffectRenderer;
import com.dalnevio.FaceSimilarityProcessor;
import com.prinetra.PortraitMaskFilter;
import com.media.MediaFrame;
import com.nq.Schedulers;
import com.media.render.PipController;
import com.evvalia.QueryPreCheck;
import com.r1.n;
import com.rp.AndroidSchedulers;
import com.sp.Completable;
import com.sp.Observable;
import com.sp.Single;
import com.mivolix.mitania.RizzleApplication;
import com.mivolix.mitania.models.MediapipeRepo;
import com.mivolix.mitania.models.TransitionsRepo;
import com.mivolix.mitania.models.UploadRepo;
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE;
import com.mivolix.mitania.models.dataModels.PipVideoInfo;
import com.mivolix.mitania.models.dataModels.SegmentInfo;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.graphql.NetworkClient;
import com.mivolix.mitania.models.graphql.Queries;
import com.mivolix.mitania.models.realm.realmExecute;
import com.mivolix.mitania.models.requestModels.CAMERA;
import com.mivolix.mitania.models.responseModels.BooleanResponse;
import com.mivolix.mitania.models.responseModels.CropData;
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;
import com.mivolix.mitania.models.responseModels.MediaModel;
import com.mivolix.mitania.models.responseModels.PipShape;
import com.mivolix.mitania.models.responseModels.Template;
import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.mivolix.mitania.models.responseModels.isSatisfied;
import com.mivolix.mitania.models.responseModels.onlyMediaItems;
import com.mivolix.mitania.models.responseModels.onlyTextItems;

import java.io.File;

class CreationViewModel : SocialActionsViewModel() {
    internal lateinit var transitionsRepo: TransitionsRepo
    var pipState: PipController.PipState? = null
    private var bunnyFilter: PortraitMaskFilter? = null
    internal var currentSegment: VideoSegment? = null
    internal var segmentWrapper = SegmentWrapper()
    private var uploadRepo = UploadRepo()
    private var defaultDurationMs = 15000L
    internal val mediapipeRepoLazy = lazy { MediapipeRepo() }
    val mediapipeRepo: MediapipeRepo
        get() = mediapipeRepoLazy.value
    val busyState = n<Boolean>()
    val pipShapeLiveData = n<PipShape>()
    val errorLiveData: n<Boolean>
    private var currentFilterName: String? = null
    lateinit var allCategoryState: QueryPreCheck
    val selectedIds: MutableSet<String>
    var effectScopeState: QueryPreCheck? = null

    // Sends the collected impression ids to the server in batches of 20.
    private fun sendImpressions() {
        // The batches are copied out of selectedIds here, before the clear below, so clearing
        // cannot change what is sent. An empty set emits no batch and sends nothing.
        Observable.fromIterable(selectedIds.asSequence().chunked(20).toList())
            .f { data ->
                Completable.fromAction { uploadRepo.impressionNexus(data.toList()).d() }
            }
            .z(Schedulers.io())
            .x(
                { },
                { error -> error.printStackTrace() }
            )
        // This runs as soon as the upload is subscribed, not after it finishes. Ids are dropped
        // whether or not the upload succeeds.
        selectedIds.clear()
    }

    fun resetSearch() {
        dataHolder.reset()
        currentFilterName = ""
    }

    fun markTemplateTabVisited(): Single<BooleanResponse?> {
        return uploadRepo.visitedTemplateTab()
    }

    fun reportTransition(
        objectId: String,
        objectType: Queries.FLAIRS,
        reportType: String
    ): Single<BooleanResponse?> {
        return transitionsRepo.reportTransition(objectId, objectType, reportType)
    }

    fun saveSegmentAsync(
        segmentDirPath: String, segmentData: SegmentInfo?, cameraUsed: CAMERA?,
        onSegmentSaved: (() -> Unit)?, height: Int? = null
    ): Completable {
        // finishRecordedSegment runs only when the Completable is subscribed.
        return Completable.fromCallable {
            finishRecordedSegment(segmentDirPath, segmentData, cameraUsed, height, onSegmentSaved)
        }
    }

    fun deferGarvivikLoad(
        garvivikTemplate: GarvivikTemplate,
        downloadCallback: DownloadCallback?
    ): Completable =
        Completable.defer { buildGarvivikTemplateObservable(garvivikTemplate, downloadCallback) }

    fun prepareTemplate(): Completable = Completable.fromCallable { resetCacheState() }

    private fun resetSegments(): Completable = Completable.fromAction { clearRemixSession() }

    fun loadGarvivikTemplate(
        garvivikTemplate: GarvivikTemplate?,
        downloadCallback: DownloadCallback?
    ): Completable = garvivikTemplate?.let {
        deferGarvivikLoad(it, downloadCallback)
    } ?: Completable.error(Throwable("Null Garvivik"))

    fun templateCropImages(): Completable {
        val template = selectedTemplate
            ?: return Completable.error(IllegalStateException("Selected Template is null"))
        val selectedMedia = template.selectedMedia
        if (selectedMedia.isEmpty()) {
            // An empty selection succeeds only if the template already carries photos.
            return if (template.templateConfig?.photos != null && !template.templateConfig?.photos.isNullOrEmpty()) {
                Completable.complete()
            } else {
                Completable.error(IllegalStateException("BadState: Selected media is empty and current template does not have processed images"))
            }
        }
        if (selectedMedia.all { it.isEmpty() }) {
            return Completable.error(IllegalStateException("BadState: Selected media contains only empty/dummy media"))
        }
        val templateConfig = template.templateConfig
            ?: throw IllegalArgumentException("Template config for template id: " + template.id + " is null")
        templateConfig.photos.forEachIndexed { index, item ->
            if (item.isNotEditablePickTypes()) {
                // Fixed template photos are inserted at their template index, which shifts the
                // user's media after them. This must happen before nonEmptyMedia is built so they
                // can serve as fillers.
                selectedMedia.add(
                    index,
                    MediaModel.fromPath(
                        "${selectedTemplate?.dirPath}/${item.fileName}",
                        true,
                        pickType = item.pickType,
                        photoId = item.photoId
                    )
                )
            }
        }
        val nonEmptyMedia = selectedMedia.filter { !it.isEmpty() }
        val hasFaceTransformation = templateConfig.photos.any { it.isFaceTransformationType() }
        val mediaItems = onlyMediaItems(templateConfig.photos)
        val textItems = onlyTextItems(templateConfig.photos)
        val cropList = ArrayList<CropData>()
        for (item in mediaItems) {
            // Slots are matched by photoId. A slot with no matching media gets no CropData at all.
            val model = selectedMedia.firstOrNull { it.photoId == item.photoId }
            if (model != null) {
                // indexOf returns the first equal item, so duplicate items share one index.
                val indexOf = mediaItems.indexOf(item)
                if (model.isEmpty() || model.path == null) {
                    // Borrow a non-empty media of a matching type for an empty slot
                    var replacement: MediaModel? = nonEmptyMedia[indexOf % nonEmptyMedia.size]
                    if (replacement == null || replacement.isEmpty() || replacement.path.isNullOrEmpty() ||
                        !isSatisfied(item.mediaType, replacement.fileType)
                    ) {
                        replacement = nonEmptyMedia.firstOrNull { isSatisfied(item.mediaType, it.fileType) }
                    }
                    // This throws if no non-empty media satisfies the slot's media type, because
                    // the fallback search found nothing.
                    val source = replacement!!
                    model.fileType = source.fileType
                    model.croppedPath = source.croppedPath
                    model.isSelected = source.isSelected
                    model.path = source.path
                    model.segmentInfo = source.segmentInfo
                }
                cropList.add(CropData(model, item.size(), item.cropType, item.pickType))
            }
        }
        // Iteration runs over a copy of cropList, while cropMedia receives the live list.
        return Observable.fromIterable(cropList.toList())
            .q { cropData -> cropMedia(cropData, cropList, template) }
            .m { error -> onCropError(error, hasFaceTransformation) }
            .c(Completable.fromCallable { updateSelectedMedia(mediaItems, template, cropList, selectedMedia, textItems) })
            .c(processTemplate(template))
            .c(applyFaceTransformation(template))
            .i { onCropFinished(hasFaceTransformation) }
    }

    /**
     * This runs at assembly time. It requires templateConfig and selectedTemplate to be non-null,
     * or it throws before anything is subscribed.
     */
    private fun applyFaceTransformation(template: Template): Completable {
        val photos = template.templateConfig!!.photos
        val sourceMedia = photos.filter { it.isFaceTransformationSourceMedia() }
        val processor = FaceSimilarityProcessor(
            RizzleApplication.instance.applicationContext,
            selectedTemplate!!
        )
        // Zoom cutouts take priority: source media are not processed when any cutout photo exists.
        return if (photos.any { it.isZoomCutoutType() }) {
            applyZoomCutouts(photos, processor)
        } else if (sourceMedia.isNotEmpty()) {
            processor.processSourceMedia(sourceMedia).flatMapCompletable { transformFaces(sourceMedia) }
        } else {
            Completable.complete()
        }
    }

    fun getMoreTemplates(categoryId: String): Single<TemplatesByCategoryResponse> {
        return allCategoryState.execute {
            templateRepo.getTemplatesByCategory(categoryId, templateQueryState.cursor)
                .map { templateQueryState.cursor = it.cursor; it }
        }
    }

    fun fetchEffectsByType(
        type: VideoEffect.Type,
        pageNo: Int,
        areaId: Int?
    ): Observable<List<VideoEffect>> {
        return effectsRepo.fetchEffects(type = type, pageNumber = pageNo, areaId = areaId)
            .subscribeOn(Schedulers.io())
    }

    private fun clearProcessing() {
        errorLiveData.l(false)
    }

    fun setLoading(loading: Boolean) {
        busyState.l(loading)
    }

    fun getEffectScope() = effectScopeState

    fun downloadEffect(
        effect: VideoEffect, downloadCallback: DownloadCallback?
    ): Completable {
        return NetworkClient.downloadFile(
            effect.originalUrl ?: "",
            File(effect.localFilePath),
            downloadCallback,
            false,
            "EFFECT_DOWNLOAD_NETWORK_TAG"
        ).z(Schedulers.io()).v(AndroidSchedulers.mainThread())
    }

    fun getRemainingDuration(): Long =
        when {
            segmentWrapper.isTransitionFlow() || segmentWrapper.isLoopsFlow() -> {
                // If transitionDuration is null, the general cap applies. For example, a max of
                // 15000, a total of 4000 and 20000 available give 11000.
                transitionDuration?.minus((totalDuration))
                    ?: minOf((getMaxDuration() - totalDuration), availableDuration)
            }

            segmentWrapper.isCollabResponderFlow() ->
                minOf(currentSegment?.maxRecordingDuration ?: availableDuration, availableDuration)

            else ->
                minOf((getMaxDuration() - totalDuration), availableDuration)
        }

    fun addSticker(sticker: Sticker) {
        // The in-memory list is updated before the Realm write.
        segmentWrapper.stickers.add(sticker)
        realmExecute { r ->
            segmentWrapper.addSticker(r, sticker)
        }
    }

    fun editSegment(callback: (filter: DepthEffectRenderer) -> Unit) {
        val filter = DepthEffectRenderer().apply {
            // The renderer must have the error LiveData before it is installed and handed out.
            setLiveData(errorLiveData)
        }
        setFilter(filter)
        callback(filter)
    }

    fun fetchTransitionName(id: String?): Single<String> {
        // A null or empty id returns "Unnamed" without a repository call.
        return if (id.isNullOrEmpty())
            Single.just("Unnamed")
        else
            transitionsRepo.getCustomTransitionPostName(id)
    }

    companion object {
        private val count: Int
            get() = segmentLimitSetting.value.toInt()
    }

    interface ExportListener {
        fun onProgress(progress: Float)
        fun onFinished(isCancelled: Boolean)
        fun onError(error: Int, errorMsg: String)
    }

    private fun getMaxDuration(): Long = when {
        segmentWrapper.isCollabResponderFlow() -> segmentWrapper.maxDurationResponderFlow
        segmentWrapper.isTrackRecordingFlow() -> defaultDurationMs
        segmentWrapper.isGarvivikFlow() -> defaultDurationMs
        segmentWrapper.isTitanFlow() -> segmentWrapper.titanMaxSeconds
        segmentWrapper.isTransitionFlow() ->
            if (segmentWrapper.isTransitionDisabledFromMasterPanel()) {
                segmentWrapper.cameraTransitionPost?.trackDuration?.toLong()
            } else {
                segmentWrapper.cameraTransitionPost?.totalRecordingDuration
            } ?: 15000L

        segmentWrapper.isLoopsFlow() -> segmentWrapper.cameraLoopPost?.trackDuration ?: defaultDurationMs
        else -> 60000L
    }

    fun generateMediaObservable(): Observable<MediaFrame> {
        return Observable.create { emitter ->
            emitVideoFrames(emitter)
        }
    }

    fun setPipVideo(pipVideoInfo: PipVideoInfo, saveStoreId: Boolean) {
        segmentWrapper.pipReactVideoInfo = pipVideoInfo
        // When dialog is null, the media is not set, but the shape is still posted.
        dialog?.setMedia(
            PipController.PipState.MediaType2.VIDEO,
            pipVideoInfo, true
        )
        pipShapeLiveData.n(
            PipShape().apply {
                pipType = PipController.PipState.PipType.DEFAULT
            })
        if (saveStoreId) persistVideoId()
    }

    // True once 30 or more B-roll segments have been recorded.
    fun isBRollLimitReached(): Boolean =
        segmentWrapper.segments.count { it?.notchType == NOTCH_TYPE.B_ROLL } >= 30

    fun saveFileAsync(filePath: String?): Completable = Completable.fromCallable { saveFile(filePath) }
}
