/*
 * Holds one video-creation session for the recording, editing and upload screens. A single
 * SegmentWrapper carries the recorded segments, scenes, labels, stickers, sound effects and
 * filters, and many mutating methods end with backUpData, so the Realm record stored under videoId
 * follows memory. Recording is a two-step cycle: createNextSegment prepares currentSegment with
 * its start time and time budget, then addSegment measures the file, sets its type, inserts it,
 * rebuilds scenes and saves. In the collab responder flow, downloadScenes fetches the initiator's
 * segments and moveToNextInitiatorSegmentPreview steps through them, re-timing later segments to
 * leave 30-second gaps for replies. Network, download and media work is returned as Rx types that
 * the caller must subscribe to, and uploadVideo hands the saved draft to a foreground service by
 * its id.
 */
package com.mivolix.mitania.viewModels

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.gson
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.fileExists
import io.reactivex.rxkotlin.plusAssign
import com.mivolix.mitania.helpers.saveBitmap
import com.mivolix.mitania.helpers.tempFile
import com.mivolix.mitania.helpers.writeTo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.EffectsRepo
import com.mivolix.mitania.models.NoScenesData
import com.mivolix.mitania.models.NullCurrentSegment
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.UploadRepo
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.CREATION_SOURCE
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.POST_STATUS
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.dataModels.SEGMENT_STATE
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getFirstActiveChannel
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.getSegmentWrapper
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.requestModels.CAMERA
import com.mivolix.mitania.models.requestModels.UpdatePostInputPatch
import com.mivolix.mitania.models.requestModels.UpdatePostPatch
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.FilterType
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.PostScene
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.CaptureConstants
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer.PipState
import com.media.render.PipController
import com.mivolix.mitania.filters.TimeProgressFilter
import com.camera.filter.FilterPresetType
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter
import com.mivolix.mitania.views.draftVideos.updateLocalChannelEpisodeCount
import com.mivolix.mitania.models.dataModels.SoundEffect

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.core.content.ContextCompat

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber


import java.io.File
import java.util.UUID
import java.util.concurrent.Callable

import org.json.JSONArray
import org.json.JSONObject

class VideoCreationViewModel : BaseViewModel() {

    var isLaunchedFromDraft: Boolean = false
    /**
     * Repositories are created per view model and cleared in onCleared, which drops their pending
     * work when the screen's view model goes away.
     */
    private var repo = FeedRepo()
    private var uploadRepo = UploadRepo()
    /**
     * The live session state; loadDraftVideo swaps in a detached copy read from Realm, so edits
     * here are not persisted until backUpData or one of the targeted Realm writes runs.
     */
    var segmentWrapper = SegmentWrapper()
    /**
     * In milliseconds, like every duration here; loadDraftVideo replaces it with the music track's
     * trim length for track-recording drafts.
     */
    var maxDurationForSong: Long = 15000
    var pipShapes: MutableList<PipShape> = arrayListOf()
    var selectedPipShape = MutableLiveData<PipShape>()
    /**
     * Created lazily by the getter, so a read never returns null; assigning null only makes the
     * next read build a fresh PipState.
     */
    var pipState: PipState? = null
        get() {
            if (field == null) field = PipState()
            return field
        }

    /**
     * Puts the session into picture-in-picture react mode: the reacted-to video info is stored on
     * the wrapper, the renderer is told to draw it as video, and a DEFAULT shape is selected so
     * isPipShapeSelected turns true. Because it uses LiveData.setValue, it must run on the main
     * thread.
     */
    fun initPipReact(pipVideoInfo: PipVideoInfo, shouldBackUp: Boolean = false) {
        segmentWrapper.pipReactVideoInfo = pipVideoInfo
        pipState?.setRenderType(PipRenderer.PipState.MediaType.VIDEO, pipVideoInfo, true)
        selectedPipShape.setValue(PipShape().also {
            it.pipType = PipController.PipState.PipType.DEFAULT
        })
        if (shouldBackUp) {
            backUpData()
        }
    }

    /**
     * Resets the in-memory wrapper, optionally removes its draft directory and files, then deletes
     * the stored Realm copy for videoId, so the draft disappears from storage as well as memory.
     */
    fun clearSession(clearFiles: Boolean = true) {
        segmentWrapper.clearSession()
        if (clearFiles) {
            File(segmentWrapper.baseDirectoryPath).deleteRecursively()
        }
        deleteSegmentWrapper(videoId, clearFiles)
    }

    /**
     * Recording limit in milliseconds: the responder flow uses the limit computed by
     * recalculateMaxResponderTime, song recording is capped by the track length, and all other
     * flows get 60000.
     */
    val maxSeconds: Long
        get() {
            return when {
                segmentWrapper.isCollabResponderFlow -> segmentWrapper.maxDurationResponderFlow
                segmentWrapper.isTrackRecordingFlow -> maxDurationForSong
                else -> 60000L
            }
        }

    /**
     * Resolves the channel for the post. The stored channel id wins; only in the collab flow, when
     * none is found, does it fall back to the first active channel, then saves that as active and
     * writes it into the parcel, which also backs up the session.
     */
    fun getDefaultChannel(): Channel? {
        var channel: Channel? = null
        if (segmentWrapper.channelId().isNotEmpty()) {
            channel = realm.getChannel(segmentWrapper.channelId(), detach = true)
        }

        if (channel == null && segmentWrapper.isCollabFlow) {
            channel = realm.getFirstActiveChannel()
            channel?.run {
                UserManager.saveActiveChannelId(id)
                updateChannelId(this)
            }
        }
        return channel
    }

    /**
     * Deferred: the channel lookup runs on each subscription, on whatever scheduler the caller
     * chooses, and reads the channel id at that moment.
     */
    val promoChannel: Single<Channel?>
        get() = Single.fromCallable(Callable {
            getChannel(segmentWrapper.channelId(), true)
        })

    /**
     * Generated as a random UUID on first read and kept afterwards; only loadDraftVideo replaces
     * it, which is how a reopened draft keeps writing to its own Realm record.
     */
    var videoId: String = ""
        get() {
            if (field.isEmpty()) {
                field = UUID.randomUUID().toString()
            }
            return field
        }
        private set

    /**
     * Sum of all saved segments' trim durations plus the segment being recorded, so limits account
     * for the take in progress. Example: saved segments of 4000 and 6000 with a current segment of
     * 2500 give 12500.
     */
    val totalDuration: Long
        get() {
            var totalDuration: Long = 0
            for (i in 0 until segmentWrapper.segments.size) {
                totalDuration += segmentWrapper.segments[i]?.trimDuration ?: 0
            }
            if (currentSegment != null) totalDuration += currentSegment!!.trimDuration
            return totalDuration
        }

    /**
     * Can go negative if segments exceed maxSeconds; createNextSegment passes it on as the next
     * segment's recording budget.
     */
    val durationLeft: Long
        get() = maxSeconds - totalDuration

    /**
     * B-roll budget left: 60000 minus the trim durations of segments typed B_ROLL. Example: B-roll
     * segments of 10000 and 15000 leave 35000.
     */
    val remainingBrollDur: Long
        get() {
            var totalDuration: Long = maxBrollDuration
            for (i in 0 until segmentWrapper.segments.size) {
                if (segmentWrapper.segments[i]?.notchType == NOTCH_TYPE.B_ROLL) {
                    totalDuration -= segmentWrapper.segments[i]?.trimDuration ?: 0
                }
            }
            return totalDuration
        }

    /**
     * Longest B-roll clip allowed now. Responders are bounded by the current segment's own budget
     * and the B-roll budget; others by the overall time left and the B-roll budget. Example: 40000
     * recorded of a 60000 limit with 10000 of B-roll gives min(20000, 50000) = 20000.
     */
    val maxBRollTrimDuration: Long
        get() {
            return when {
                segmentWrapper.isCollabResponderFlow -> minOf(
                    currentSegment?.maxRecordingDuration ?: remainingBrollDur,
                    remainingBrollDur
                )
                else -> minOf(maxSeconds - totalDuration, remainingBrollDur)
            }
        }

    val maxBrollDuration: Long
        get() = 60000L

    // Clip/Filter Editor
    var currentFilter = MutableLiveData<VideoFilter>()
    /**
     * Per-filter intensity from 0 to 1, kept only in memory; a filter with no entry is treated as
     * full intensity.
     */
    private var filterIntensities = hashMapOf<VideoFilter?, Float?>()
    var currentEffect = MutableLiveData<VideoEffect?>()
    var currentSegment: VideoSegment? = null
        set(value) {
            field = value
        }
    var glFilter: GlFilter? = null

    /**
     * Set once the user agrees to the gallery-upload terms; the terms sheet leaves the screen on
     * dismiss while it is false.
     */
    var quizUploadAgreed: Boolean = false


    /**
     * Start (in the recording's time) of the next camera-transition break point the recorded
     * segments have not reached yet; null outside a transition flow or after the last one.
     */
    val transitionStartTime: Long?
        get() {
            // Example: break points starting at 2000, 5000 and 9000 with the last segment ending
            // at 5000 give 9000, because the comparison is strictly greater.
            val recordedUntil = segmentWrapper.segments.lastOrNull()?.recordEndTime ?: 0L
            return segmentWrapper.cameraTransitionPost?.transitionBreakPoints
                ?.mapNotNull { it.breakPointStartTimeModified }
                ?.firstOrNull { it > recordedUntil }
        }
    private var downloadListener: DownloadListener? = null

    /**
     * Clears both repositories' pending work and drops the download listener so a finished view
     * model holds no reference to the screen that passed it in.
     */
    override fun onCleared() {
        super.onCleared()
        repo.clear()
        uploadRepo.clear()
        downloadListener = null
    }

    /**
     * Each stored FILTER entry first gets its preset built from typeValue, then a copy is made, so
     * the caller's list can be changed without touching the session's filters; the stored entries
     * do keep the assigned preset.
     */
    val videoFiltersCopy: List<RenderFilter>
        get() {
            val videoFiltersCopy = arrayListOf<RenderFilter>()

            videoFiltersCopy.addAll(segmentWrapper.videoFilters.filter { filter ->
                filter.type == FilterType.FILTER.name
            }.map {
                it.filter = FilterPresetType.createByName(it.typeValue, true)
                RenderFilter.copyFrom(it)
            })

            return videoFiltersCopy
        }

    /**
     * Read from Realm rather than from memory, so the result reflects the last backup, not unsaved
     * edits; an unsaved session returns an empty list.
     */
    val segmentsCopy: List<VideoSegment>
        get() {
            val segments = arrayListOf<VideoSegment>()
            val segmentWrapper = realm.getSegmentWrapper(videoId, detach = true)
            segmentWrapper?.let {
                segments.addAll(it.segments)
            }
            return segments
        }

    /**
     * Also read from the stored record, then copied out of Realm so the scenes can be used after
     * the Realm instance moves on.
     */
    val scenesCopy: List<Scene>
        get() {
            val list = arrayListOf<Scene>()
            val segmentWrapper = realm.getSegmentWrapper(videoId)
            segmentWrapper?.let {
                list.addAll(realm.copyFromRealm(it).scenes)
            }
            return list
        }

    val soundEffectsCopy: List<SoundEffect>
        get() {
            val soundEffects = arrayListOf<SoundEffect>()
            val segmentWrapper = realm.getSegmentWrapper(videoId)
            segmentWrapper?.let {
                soundEffects.addAll(realm.copyFromRealm(it).soundEffects)
            }
            return soundEffects
        }

    /**
     * TRANSITION entries are rebuilt as time-progress filters from their fragment shader before
     * copying, as in videoEffectsCopy for SHADER entries.
     */
    val videoTransitionsCopy: List<RenderFilter>
        get() {
            val list = arrayListOf<RenderFilter>()
            list.addAll(segmentWrapper.videoFilters.filter { filter ->
                filter.type == FilterType.TRANSITION.name
            }.map {
                it.filter = TimeProgressFilter(it.fragmentShader, true)
                RenderFilter.copyFrom(it)
            })
            return list
        }

    val videoEffectsCopy: List<RenderFilter>
        get() {
            val videoEffectCopy = arrayListOf<RenderFilter>()
            videoEffectCopy.addAll(segmentWrapper.videoFilters.filter { filter ->
                filter.type == FilterType.SHADER.name
            }.map {
                it.filter = TimeProgressFilter(it.fragmentShader, true)
                RenderFilter.copyFrom(it)
            })
            return videoEffectCopy
        }

    /**
     * Null is ignored. Otherwise the id is saved as the active channel before lookup; if no
     * channel with that id is stored, the overload below clears both the channel id and the
     * episode.
     */
    fun updateChannelId(channelId: String?) {
        channelId?.let {
            UserManager.saveActiveChannelId(channelId)
            updateChannelId(realm.getChannel(channelId))
        }
    }

    /**
     * Clearing the channel also clears the episode, since an episode number is only kept together
     * with a channel. Either way the session is backed up.
     */
    fun updateChannelId(channel: Channel?) {
        if (channel != null) {
            segmentWrapper.videoCreationParcel?.channelId = channel.id
        } else {
            segmentWrapper.videoCreationParcel?.channelId = ""
            segmentWrapper.videoCreationParcel?.episode = null
        }
        backUpData()
    }

    /**
     * Only changes memory; the episode is saved by the next backUpData.
     */
    fun updateEpisode(episode: Int?) {
        segmentWrapper.videoCreationParcel?.episode = episode
    }

    fun updateParcel(feed: ForYouFeed?) {
        segmentWrapper.videoCreationParcel?.updateInitiatorInfo(feed)
        backUpData()
    }

    /**
     * Converts the stored 0–1 intensity to a whole percent, truncating: 0.355 gives 35. Filters
     * without a stored value, or with a null one, report 100.
     */
    fun getFilterIntensityPercent(filter: VideoFilter?): Int {
        return filterIntensities[filter]?.let { (it * 100).toInt() } ?: 100
    }

    /**
     * Applies edited transitions. newList must be no longer than the current segment list, since
     * old segments are read by the same index. Adding a transition pulls every sound effect,
     * label, filter and sticker at or after the old segment's start earlier by its duration;
     * removing one pushes them later. Offsets accumulate across segments: a 500 transition added
     * on a segment starting at 4000 moves a label at 6000 to 5500.
     */
    fun updateTransitions(newList: MutableList<VideoSegment>) {
        newList.forEachIndexed { index, newSegment ->
            val oldSegment = segmentWrapper.segments[index]
            val oldSegmentStartTime = oldSegment?.startTime ?: 0

            // check if new segment has transition or not
            val hasTransitionAdded =
                oldSegment?.transition == null && newSegment.transition != null

            val hasTransitionRemoved =
                oldSegment?.transition != null && newSegment.transition == null

            var offsetValue: Long = 0
            when {
                hasTransitionAdded -> offsetValue -= newSegment.transition?.duration ?: 0
                hasTransitionRemoved -> offsetValue += oldSegment?.transition?.duration ?: 0
                else -> {
                    //do nothing
                }
            }

            segmentWrapper.soundEffects.filter { it.startTime >= oldSegmentStartTime }
                .forEach {
                    it.startTime = it.startTime + offsetValue
                }
            segmentWrapper.labels.filter { it.startTime >= oldSegmentStartTime }
                .forEach {
                    it.startTime = it.startTime + offsetValue
                }
            segmentWrapper.videoFilters.filter { it.startTime >= oldSegmentStartTime }
                .forEach {
                    it.startTime = it.startTime + offsetValue
                    it.endTime = it.endTime + offsetValue
                }
            segmentWrapper.stickers.filter { it.startTime >= oldSegmentStartTime }
                .forEach {
                    it.startTime = it.startTime + offsetValue
                }
            // Rechains timeline and recording times so each segment begins where the previous one
            // ends; the shifted items above were computed from the old start times, so this must
            // come after them.
            newSegment.startTime = if (index == 0) 0 else newList[index - 1].endTime
            newSegment.recordStartTime = if (index == 0) 0 else newList[index - 1].recordEndTime
            if (index == 0) {
                newSegment.cumulativeAudioDelay = 0
            }
            // The audio delay is derived from the previous segment, so it is computed in list
            // order, after that segment's own values were updated earlier in the loop.
            newSegment.setCumulativeAudioDelay(newList.getOrNull(index - 1))
        }

        segmentWrapper.segments.clearAndAddAll(newList)
        backUpData()
    }

    /**
     * Replaces the segment list after an edit and resets what was placed on the old timeline:
     * sound effects, transitions, labels and stickers are dropped, while video filters are kept. A
     * null list changes nothing.
     */
    fun updateSegmentList(newList: List<VideoSegment>?) {
        newList ?: return
        val oldFirstSegment = segmentWrapper.segments.firstOrNull()
        val newFirstSegment = newList.firstOrNull()
        // The cover only depends on the first segment and its trim start, or on the first
        // responder segment, so only those changes trigger regeneration.
        val isModified = newFirstSegment?.filePath != oldFirstSegment?.filePath ||
                newFirstSegment?.trimStartTime != oldFirstSegment?.trimStartTime ||
                segmentWrapper.isFirstResponderSegmentUpdated(newList)
        Timber.d("updateSegmentList modified $isModified")
        newList.forEachIndexed { index, segment ->
            segment.startTime = if (index == 0) 0 else newList[index - 1].endTime
            segment.recordStartTime = if (index == 0) 0 else newList[index - 1].recordEndTime
            if (index == 0) {
                segment.cumulativeAudioDelay = 0
            }
            segment.setCumulativeAudioDelay(newList.getOrNull(index - 1))
        }
        segmentWrapper.segments.clearAndAddAll(newList)
        segmentWrapper.soundEffects.clear()
        segmentWrapper.segments.forEach {
            it.transition = null
        }
        segmentWrapper.labels.clear()
        segmentWrapper.stickers.clear()
        createScenes()
        backUpData()
        // Regeneration runs in the background and is tied to this view model's subscriptions;
        // failures are only logged.
        if (isModified && segmentWrapper.isNotEmpty) {
            subscriptions += generateCoverImage(true).subscribeOn(Schedulers.io()).subscribe({
            }, {
                Timber.e(it)
            })
        }
    }

    /**
     * Reports a change when the list is null, differs in size, or any position differs by equality
     * or in start time, trim duration or scene marker.
     */
    fun isSegmentListModified(newList: List<VideoSegment?>?): Boolean {
        newList ?: return true
        if (newList.size != segmentWrapper.segments.size) return true
        for (i in 0 until Math.min(segmentWrapper.segments.size, newList.size)) {
            if (newList[i] != segmentWrapper.segments[i]) return true
            if (newList[i]?.startTime != segmentWrapper.segments[i]?.startTime) {
                return true
            }
            if (newList[i]?.trimDuration != segmentWrapper.segments[i]?.trimDuration) {
                return true
            }
            if (newList[i]?.sceneMarker != segmentWrapper.segments[i]?.sceneMarker) {
                return true
            }
        }
        return false
    }

    fun isVideoEffectsOrFiltersModified(effectsList: List<RenderFilter>): Boolean {
        if (segmentWrapper.videoFilters.size != effectsList.size) return true
        segmentWrapper.videoFilters.forEachIndexed { index, renderFilter ->
            if (renderFilter != effectsList[index]) return true
        }
        return false
    }

    /**
     * Walks the session's scenes and indexes scenesList by the same position, so scenesList must
     * hold at least as many scenes; extra scenes in it are not checked.
     */
    fun isSoundsDataModifiedForScenes(scenesList: List<Scene>): Boolean {
        segmentWrapper.scenes.forEachIndexed { index, oriScene ->
            val updatedScene = scenesList[index]
            if (oriScene.soundEffects.size != updatedScene.soundEffects.size) return true
            oriScene.soundEffects.forEachIndexed { i, soundEffects ->
                if (soundEffects != updatedScene.soundEffects[i]) return true
            }
        }
        return false
    }

    fun isSoundsDataModified(soundsList: List<SoundEffect>): Boolean {
        if (segmentWrapper.soundEffects.size != soundsList.size) return true
        segmentWrapper.soundEffects.forEachIndexed { i, soundEffect ->
            if (soundEffect != soundsList[i])
                return true
        }
        return false
    }

    /**
     * Replaces the stickers in memory, then rewrites the stored sticker list to match.
     */
    fun updateStickers(stickers: List<Sticker>) {
        segmentWrapper.stickers.clearAndAddAll(stickers)
        backUpStickerData()
    }

    fun updateLabels(labelList: List<Label>) {
        segmentWrapper.labels.clearAndAddAll(labelList)
        backUpLabelData()
    }

    fun deleteCanvasItem(item: Any) {
        if (item is Label) {
            deleteLabel(item)
        } else if (item is Sticker) {
            deleteSticker(item)
        }
    }

    /**
     * Finds the label by equality in both the stored wrapper and memory and writes the passed
     * object back in place; with no equal label, nothing changes. The memory update runs inside
     * the same Realm transaction.
     */
    fun updateLabel(label: Label) {
        realm().use {
            it.executeTransaction {
                it.getSegmentWrapper(videoId)?.labels?.let { labels ->
                    // modify the label in the stored wrapper
                    val index = labels.indexOfFirst { item -> item == label }
                    if (index >= 0) {
                        labels[index] = label
                    }
                }

                // modify the label in the segmentWrapper also
                val index = segmentWrapper.labels.indexOfFirst { item -> item == label }
                if (index >= 0) {
                    segmentWrapper.labels[index] = label
                }
            }
        }
    }

    /**
     * Adds to memory first and to the stored wrapper only if one exists, so before the first
     * backup the label lives only in memory until backUpData saves it.
     */
    fun addLabel(label: Label) {
        segmentWrapper.labels.add(label)
        realm().use {
            it.executeTransaction {
                it.getSegmentWrapper(videoId)?.labels?.add(label)
            }
        }
    }

    fun addSticker(sticker: Sticker) {
        segmentWrapper.stickers.add(sticker)
        realm().use {
            it.executeTransaction {
                it.getSegmentWrapper(videoId)?.stickers?.add(sticker)
            }
        }
    }

    /**
     * Fetched once and cached. The server list is marked as SHAPE entries and a DEFAULT entry is
     * put first, so even an empty response leaves a non-empty list and later calls return the
     * cache without a request.
     */
    fun fetchPipShapes(): Single<MutableList<PipShape>> {
        if (pipShapes.isNotEmpty()) return Single.just(this.pipShapes)
        return repo.fetchPipShapes().subscribeOn(Schedulers.io()).map {
            pipShapes = it.pips
            pipShapes.forEach {
                it.pipType = PipController.PipState.PipType.SHAPE
            }
            pipShapes.add(0, PipShape().also {
                it.pipType = PipController.PipState.PipType.DEFAULT
            })
            pipShapes
        }
    }

    /**
     * With isNeededForPreview null or false only isEnabled filters pass; with true they must also
     * be enabled for preview.
     */
    fun fetchFilters(isNeededForPreview: Boolean? = null): Single<List<VideoFilter>> {
        return Single.fromCallable(Callable {
            VideoFilter.values().filter { it.isEnabled && (isNeededForPreview != true || it.isEnabledForPreview) }
        })
    }

    /**
     * Uploads the cover image first when one exists on disk, and sets the returned URL on the
     * patch only when it is non-empty; with no cover file the patch carries just tags and title.
     */
    fun updatePost(
        postId: String,
        title: String? = null,
        tags: MutableList<String>? = null
    ): Completable {
        val updatePostInput = UpdatePostInputPatch(tags, title)
        val upload = if (fileExists(segmentWrapper.coverImagePath())) {
            uploadRepo.upload(segmentWrapper.coverImagePath())
        } else {
            Single.just("")
        }
        return upload.flatMapCompletable {
            if (it.isNotEmpty()) updatePostInput.coverImageUrl = it
            return@flatMapCompletable repo.updatePost(UpdatePostPatch(postId, updatePostInput))
        }.doOnComplete {
        }
    }

    /**
     * Fetches one post by id, stores the response's posts.nodes in the database on the main
     * thread, then reads the post back and returns a detached copy, or null when nothing was
     * stored for that id.
     */
    fun fetchPost(postId: String): Single<ForYouFeed?> {
        return repo.getCollabPosts(
            JSONArray().put(
                postId
            )
        ).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).map {
            val posts = JSONObject(it).optJSONObject("posts")
            savePostsToDb(posts?.optJSONArray("nodes"))
            val post = realm.getPost(postId)
            if (post != null) realm.copyFromRealm(post) else null
        }
    }

    fun fetchVideoEffects(effectType: VideoEffect.Type): Observable<List<VideoEffect>> {
        return EffectsRepo().fetchEffects(effectType, 100).subscribeOn(Schedulers.io())
    }

    /**
     * Writes the thumbnail and, if needed, the cover image from the video's first frame. Nothing
     * is done when a thumbnail exists unless regenerate is set. The source is the first segment's
     * file, or the final video when there are no segments. The retriever is always released, and
     * errors are logged with the path and session state before the Completable fails.
     */
    fun generateCoverImage(regenerate: Boolean = false): Completable {
        return Completable.create {
            val filePath = if (segmentWrapper.segments.isNotEmpty()) {
                segmentWrapper.segments.firstOrNull()?.actualFilePath
            } else segmentWrapper.finalVideoPath()
            val mediaMetadataRetriever = MediaMetadataRetriever()
            try {
                if (!fileExists(segmentWrapper.thumbnailPath()) || regenerate) {
                    mediaMetadataRetriever.setDataSource(filePath)
                    // Seeks to 1000 microseconds, that is 1 ms, using the closest frame rather
                    // than the nearest key frame.
                    val frame = mediaMetadataRetriever.getFrameAtTime(
                        1000,
                        MediaMetadataRetriever.OPTION_CLOSEST
                    )
                    frame.writeTo(segmentWrapper.thumbnailPath())
                    // In the responder flow the cover comes from the first responder segment
                    // instead, and is flagged as changed so the check below does not overwrite it
                    // with the initiator's frame.
                    if (segmentWrapper.isCollabResponderFlow) {
                        segmentWrapper.firstResponderSegment?.run {
                            mediaMetadataRetriever.setDataSource(actualFilePath)
                            mediaMetadataRetriever.getFrameAtTime(
                                1,
                                MediaMetadataRetriever.OPTION_CLOSEST
                            ).writeTo(segmentWrapper.coverImagePath())
                            segmentWrapper.isCoverImageChanged = true
                        }
                    }
                    // A cover is written when none exists, or on regeneration unless the user or
                    // the responder step set a custom one through isCoverImageChanged.
                    if (!fileExists(segmentWrapper.coverImagePath()) ||
                        (regenerate && !segmentWrapper.isCoverImageChanged)
                    ) {
                        frame.writeTo(segmentWrapper.coverImagePath())
                    }
                }
                it.onComplete()
            } catch (e: Exception) {
                Timber.e(e)
                ThirdPartyAnalytics.logNonFatalError(
                    Exception(
                        "Filepath : $filePath," +
                                " Regenerate : $regenerate, " +
                                "File exists : ${File(filePath ?: "").exists()}, " +
                                "Segment wrapper : ${gson.toJson(segmentWrapper)}",
                        e
                    )
                )

                it.onError(e)
            } finally {
                mediaMetadataRetriever.release()
            }
        }
    }

    /**
     * A null URL is passed as an empty string; results are delivered on the main thread.
     */
    fun downloadEffect(effect: VideoEffect, listener: DownloadListener? = null): Completable {
        return NetworkClient.downloadFile(
            effect.originalUrl ?: "",
            File(effect.localFilePath),
            listener,
            false,
            "EFFECT_DOWNLOAD_NETWORK_TAG"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Downloads into a temporary file and renames it to the final path only on success, so an
     * interrupted download never leaves a partial image at the final path. The temporary file is
     * deleted in every case afterwards. Returns at once when the image is already present.
     */
    fun downloadPipBg(pipShape: PipShape, listener: DownloadListener? = null): Completable {
        if (!pipShape.bgImageNeedToDownload()) return Completable.complete()
        val tempFile = pipShape.bgImage.tempFile()
        return NetworkClient.downloadFile(
            pipShape.bgImageUrl ?: "",
            File(tempFile),
            listener,
            false,
            "PIP_DOWNLOAD_NETWORK_TAG"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { File(tempFile).renameTo(File(pipShape.bgImage)) }
            .doFinally { tempFile.deleteFile() }
    }

    fun downloadPipShape(pipShape: PipShape, listener: DownloadListener? = null): Completable {
        if (!pipShape.shapeNeedToDownload()) return Completable.complete()
        val tempFile = pipShape.shape.tempFile()
        return NetworkClient.downloadFile(
            pipShape.shapeImageUrl ?: "",
            File(tempFile),
            listener,
            false,
            "PIP_DOWNLOAD_NETWORK_TAG"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { File(tempFile).renameTo(File(pipShape.shape)) }
            .doFinally { tempFile.deleteFile() }
    }

    /**
     * Downloads the post's remaining scenes in order as initiator segments. Scenes already present
     * are skipped by counting initiator segments: with 5 scenes and 2 initiator segments held,
     * scenes 3 to 5 are fetched. Each segment is appended as its download completes; only after
     * all finish is the status set, the responder limit recalculated and the session saved. Fails
     * with NoScenesData when the post has no scenes.
     */
    fun downloadScenes(post: ForYouFeed, listener: DownloadListener?, tag: String): Completable {
        val scenes = post.scenes
        if (scenes == null || scenes.isEmpty()) return Completable.error(NoScenesData())
        val downloadedScenesSize = segmentWrapper.segments.filter { it.isInitiatorSegment }.size
        val scenesToDownload = scenes.subList(downloadedScenesSize, scenes.size)
        if (scenesToDownload.isEmpty()) return Completable.complete()
        listener?.updateProgress(Progress(0))
        return Observable.fromIterable(scenesToDownload)
            .concatMapCompletable { scene: PostScene ->
                downloadListener = listener
                val segment = VideoSegment(segmentWrapper.id).apply {
                    filePath = getRandomFilePath()
                    notchType = NOTCH_TYPE.INITIATOR_NOT_PREVIEWED
                }
                NetworkClient.downloadFile(scene.originalUrl ?: "", File(segment.filePath ?: ""), listener, false, tag)
                    .doOnComplete { segmentWrapper.segments.add(segment) }
            }
            .doOnComplete {
                segmentWrapper.status = POST_STATUS.IN_MIDDLE_OF_CREATION.name
                recalculateMaxResponderTime()
                backUpData()
            }
            .doFinally { downloadListener = null }
    }

    /**
     * Replaces the session only if the draft exists; otherwise the current session and videoId
     * stay unchanged.
     */
    fun loadDraftVideo(draftVideoId: String) {
        realm().use {
            it.getSegmentWrapper(draftVideoId, detach = true)?.also {
                this.videoId = draftVideoId
                if (it.isTrackRecordingFlow && it.musicTrack != null) {
                    maxDurationForSong = it.musicTrack?.trimDuration ?: 15000
                }
                segmentWrapper = it
            }
        }
    }

    /**
     * Emits up to FRAMES_TO_RETRIEVE evenly spaced frames across all segments for a timeline
     * strip. Durations are turned into microseconds: segments of 3000 and 2000 ms give 5000000 and
     * a step of 250000. Timestamps that fall on no segment, such as the final one at exactly the
     * total length, produce no frame and are only logged.
     */
    fun retrieveFrames(): Observable<Bitmap> {
        return Observable.create<Bitmap> { emitter ->
            val retriever = MediaMetadataRetriever()
            try {
                val currentDura = segmentWrapper.segments.sumOf { it.trimDuration } * 1000
                var timeStamp: Long = 0
                val frameInterval = currentDura / FRAMES_TO_RETRIEVE
                while (timeStamp < currentDura) {
                    timeStamp += frameInterval
                    val bitmap = getFrame(timeStamp, retriever)
                    bitmap?.let {
                        emitter.onNext(it)
                    } ?: Timber.d("retrieveFrames null bitmap for time $timeStamp")
                }
            } catch (e: Exception) {
                if (!emitter.isDisposed) emitter.onError(e)
                Timber.d("exception while fetching frames from video%s", e.message)
            } finally {
                retriever.release()
                Timber.d("bitmap load status success")
            }
            if (!emitter.isDisposed) emitter.onComplete()
        }
    }

    /**
     * Maps a global timestamp in microseconds to the segment that contains it, by walking
     * cumulative trim durations in milliseconds, and reads the nearest sync frame at the matching
     * offset in that segment's file. Example: 4000000 with segments of 3000 and 2000 falls in the
     * second segment at 1000 ms.
     */
    private fun getFrame(
        timestampMs: Long,
        retriever: MediaMetadataRetriever
    ): Bitmap? {
        var offsetCursor: Long = 0
        for (i in 0 until segmentWrapper.segments.size) {
            segmentWrapper.segments[i]!!.let {
                if ((timestampMs / 1000) > offsetCursor &&
                    (timestampMs / 1000) < offsetCursor + it.trimDuration
                ) {
                    retriever.setDataSource(it.actualFilePath)
                    return retriever.getFrameAtTime(
                        ((timestampMs / 1000) - offsetCursor) * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                }
                offsetCursor += it.trimDuration
            }
        }
        return null
    }

    /**
     * Restores the intensity saved for this filter, or full intensity, on the renderer filter if
     * one is attached. Uses setValue, so it must run on the main thread.
     */
    fun selectFilter(filter: VideoFilter) {
        currentFilter.setValue(filter)
        glFilter?.run {
            filterIntensity = filterIntensities[filter] ?: 1f
        }
    }

    /**
     * Stores what the renderer filter holds after the update; with no glFilter attached this
     * stores null, which getFilterIntensityPercent reports as 100.
     */
    fun setCurrentFilterIntensity(intensity: Float) {
        glFilter?.filterIntensity = intensity
        filterIntensities[currentFilter.value] = glFilter?.filterIntensity
    }

    fun getCurrentFilterIntensityPercent(): Int {
        return getFilterIntensityPercent(currentFilter.value)
    }

    /**
     * Saves the whole session into Realm. Reading videoId first creates it if needed, and the same
     * id is then written onto the wrapper and each attached record before insertOrUpdate, so they
     * are all stored under one key.
     */
    fun backUpData() {
        val videoId = videoId
        realm().use {
            it.executeTransaction {
                segmentWrapper.id = videoId
                segmentWrapper.videoCreationParcel?.id = videoId
                segmentWrapper.postData?.id = videoId
                segmentWrapper.musicTrack?.videoId = videoId
                segmentWrapper.backgroundTrack?.videoId = videoId
                segmentWrapper.pipReactVideoInfo?.videoId = videoId
                it.insertOrUpdate(segmentWrapper)
            }
        }
    }

    /**
     * Rewrites the stored sticker list: the old stickers are deleted from Realm, then the
     * in-memory ones are added. Nothing is written when no stored wrapper exists.
     */
    private fun backUpStickerData() {
        realm().use {
            it.executeTransaction {
                val oldStickers =
                    it.getSegmentWrapper(videoId)?.stickers
                oldStickers?.deleteAllFromRealm()
                oldStickers?.addAll(segmentWrapper.stickers)
            }
        }
    }

    private fun backUpLabelData() {
        realm().use {
            it.executeTransaction {
                val oldLabels =
                    it.getSegmentWrapper(videoId)?.labels
                oldLabels?.deleteAllFromRealm()
                oldLabels?.addAll(segmentWrapper.labels)
            }
        }
    }

    fun backUpUploadScreenData() {
        backUpData()
    }

    /**
     * Records the terms acceptance on the session and saves it at once, so a later read of the
     * stored draft sees it.
     */
    fun acceptTerms() {
        segmentWrapper.termsAccepted = true
        backUpData()
    }

    /**
     * Called once the gallery-upload terms are agreed to in the preview; the upload screen opens
     * after the returned job, so the stored session already holds the acceptance.
     */
    fun launchPostGalleryFlow(): Job? = viewModelScope.launch { acceptTerms() }

    /**
     * Same as the post gallery flow: it saves the terms acceptance inside a coroutine and returns
     * the job for the caller to wait on.
     */
    fun launchPromoGalleryFlow(): Job? = viewModelScope.launch { acceptTerms() }

    /**
     * Turns the current recording into a saved segment. Requires currentSegment, usually from
     * createNextSegment; without it a NullCurrentSegment is logged and thrown. A failed duration
     * read is only printed, and the segment is still added with its previous durations. Runs on
     * subscription on the caller's scheduler.
     */
    fun addSegment(
        type: String = NOTCH_TYPE.NORMAL,
        brollInfo: SegmentInfo? = SegmentInfo(
            sampleRate = CaptureConstants.getSupportedSampleRate(),
            channelType = Queries.POST_AUDIO_CHANNEL_TYPE.STEREO
        ),
        facing: CAMERA? = null,
        applyPipAudioToVideo: (() -> Unit)? = null
    ): Completable {
        return Completable.fromCallable(Callable<Unit> {
            if (currentSegment == null) {
                val error = NullCurrentSegment()
                ThirdPartyAnalytics.logNonFatalError(error)
                throw error
            }
            currentSegment?.run {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(filePath)
                    val dur =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLong() ?: 0
                    duration = dur
                    trimDuration = duration

                    // In the responder flow the segment is inserted mid-list, so its audio delay
                    // is based on the segment just before its insert position rather than on the
                    // last one.
                    val indexToCheck = if (segmentWrapper.isCollabResponderFlow && indexToAddAt != null) {
                        indexToAddAt!! - 1
                    } else segmentWrapper.segments.lastIndex
                    setCumulativeAudioDelay(segmentWrapper.segments.getOrNull(indexToCheck))
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    mediaMetadataRetriever.release()
                }
                segmentState = SEGMENT_STATE.RECORDED.name
                // Notch type is decided in steps where later steps win: the requested type (mapped
                // to responder types in the responder flow), then a B-roll picture, then a
                // selected PiP shape, whose notch type also triggers the PiP audio callback.
                this.notchType = if (segmentWrapper.isCollabResponderFlow) when (type) {
                    NOTCH_TYPE.NORMAL -> NOTCH_TYPE.RESPONDER
                    NOTCH_TYPE.B_ROLL -> NOTCH_TYPE.B_ROLL
                    else -> NOTCH_TYPE.RESPONDER
                }
                else type
                originalWidth = brollInfo?.originalVideoWidth ?: 0
                originalHeight = brollInfo?.originalVideoHeight ?: 0
                originalPath = brollInfo?.originalPath
                sampleRate = brollInfo?.sampleRate ?: 0
                channelType = brollInfo?.channelType?.name ?: ""
                filter = currentFilter.value?.name
                effect = currentEffect.value?.name
                if (facing != null) cameraFacing = facing.name
                if (isBrollPictureAdded()) {
                    this.notchType = if (segmentWrapper.isCollabResponderFlow) NOTCH_TYPE.RESPONDER_WITH_PICTURE
                    else NOTCH_TYPE.NORMAL_WITH_PICTURE
                }
                if (isPipShapeSelected) {
                    this.notchType = pipState?.notchType
                    applyPipAudioToVideo?.invoke()
                }
                this.addedBy = when {
                    segmentWrapper.isCollabCreatorFlow -> VideoSegment.ADDED_BY.INITIATOR.name
                    segmentWrapper.isCollabResponderFlow -> VideoSegment.ADDED_BY.COLLABORATOR.name
                    else -> null
                }
            }
            // A segment whose file path is already in the list is not added twice, so repeating
            // the call for the same recording does not duplicate it.
            if (segmentWrapper.segments.none { it.filePath == currentSegment?.filePath }) {
                if (currentSegment?.indexToAddAt != null) {
                    segmentWrapper.segments.add(currentSegment?.indexToAddAt!!, currentSegment)
                } else segmentWrapper.segments.add(currentSegment)
            }
            // Cleared before rebuilding scenes and saving, so totalDuration no longer counts this
            // take twice.
            currentSegment = null
            createScenes()
            backUpData()
        })
    }

    fun isBrollPictureAdded(): Boolean {
        return File(segmentWrapper.tempBRollPicPath).exists()
    }

    /**
     * Rebuilds scenes in the collab creator flow only. Segments up to and including each marked
     * segment form one scene; segments after the last marker each become a scene of their own.
     * Example: five segments with markers on indices 1 and 2 give scenes [0–1], [2], [3] and [4].
     */
    private fun createScenes() {
        if (!segmentWrapper.isCollabCreatorFlow) return
        var startIndex: Int = 0
        segmentWrapper.scenes.clear()
        segmentWrapper.segments.forEachIndexed { index, videoSegment ->
            if (videoSegment.sceneMarker) {
                // create scene and add to scene list
                createSceneWithSegments(startIndex, index)
                startIndex = index + 1
            }
        }

        // Attaching the left over segments of the last scene
        for (i in startIndex..segmentWrapper.segments.size - 1) {
            createSceneWithSegments(i, i)
        }
    }

    /**
     * Builds a scene from an inclusive index range, with a fresh random file path and the summed
     * trim duration. Its order is the number of scenes already in the list, so orders run 0, 1, 2
     * in creation order.
     */
    private fun createSceneWithSegments(startIndex: Int, endIndex: Int) {
        val subListSegments = segmentWrapper.segments.subList(startIndex, endIndex + 1)
        val sceneFilePath =
            segmentWrapper.baseDirectoryPath + "/" + UUID.randomUUID().toString() + ".mp4"
        var sceneDuration: Int = 0.toInt()
        subListSegments.forEach {
            sceneDuration += it.trimDuration.toInt()
        }
        segmentWrapper.scenes.add(
            Scene(segmentWrapper.id).apply {
                filePath = sceneFilePath
                sceneOrder = segmentWrapper.scenes.size
                duration = sceneDuration.toLong()
                segments.clearAndAddAll(subListSegments)
            }
        )
    }

    fun clearBrollPic(): Boolean {
        return segmentWrapper.tempBRollPicPath.deleteFile()
    }

    /**
     * Like addSegment but for a gallery pick: a failed duration read fails the Completable, and
     * the segment is only added when the list is empty. currentSegment is cleared either way, and
     * switching to gallery-upload mode creates the draft folder and saves the session.
     */
    fun addGalleryUploadedVideo(brollInfo: SegmentInfo?): Completable {
        return Completable.fromCallable(Callable<Unit> {
            if (currentSegment == null) throw NullCurrentSegment()
            currentSegment?.run {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(filePath)
                    val dur =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLong() ?: 0
                    duration = dur
                    trimDuration = duration
                } finally {
                    mediaMetadataRetriever.release()
                }
                notchType = NOTCH_TYPE.GALLERY_UPLOAD
                originalWidth = brollInfo?.originalVideoWidth ?: 0
                originalHeight = brollInfo?.originalVideoHeight ?: 0
                originalPath = brollInfo?.originalPath
                sampleRate = brollInfo?.sampleRate ?: 0
                channelType = brollInfo?.channelType?.name ?: ""
            }
            if (segmentWrapper.segments.isEmpty()) {
                segmentWrapper.segments.add(currentSegment)
            }
            currentSegment = null
            setCreationMode(CREATION_MODE.GALLERY_UPLOAD.name)
        })
    }

    /**
     * Same steps as addGalleryUploadedVideo without the size and audio details; promo videos also
     * use the gallery-upload creation mode.
     */
    fun addPromoVideo(): Completable {
        return Completable.fromCallable(Callable<Unit> {
            if (currentSegment == null) throw NullCurrentSegment()
            currentSegment?.run {
                val mediaMetadataRetriever = MediaMetadataRetriever()
                try {
                    mediaMetadataRetriever.setDataSource(filePath)
                    val dur =
                        mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                            ?.toLong() ?: 0
                    duration = dur
                    trimDuration = duration
                } finally {
                    mediaMetadataRetriever.release()
                }
            }
            if (segmentWrapper.segments.isEmpty()) {
                segmentWrapper.segments.add(currentSegment)
            }
            currentSegment = null
            setCreationMode(CREATION_MODE.GALLERY_UPLOAD.name)
        })
    }

    fun getRandomFilePath() = segmentWrapper.baseDirectoryPath + "/" + UUID.randomUUID().toString() + ".mp4"

    /**
     * Marks the session as a draft and saves it, then generates a cover in the background without
     * tying it to this view model, so the work is not disposed in onCleared; failures are only
     * logged.
     */
    fun addDraftToRealm() {
        segmentWrapper.status = POST_STATUS.DRAFT.name
        backUpData()
        generateCoverImage().subscribeOn(Schedulers.io()).subscribe({
        }, {
            Timber.e(it)
        })
        updateLocalChannelEpisodeCount(segmentWrapper.videoCreationParcel)
    }

    /**
     * Queues the session for upload. The status and data are saved before the service starts,
     * because the service receives only the draft id and reads the rest from storage. Promo posts
     * do not change the local episode count.
     */
    fun uploadVideo(): Completable {
        return Completable.fromCallable(Callable<Unit> {
            segmentWrapper.status = POST_STATUS.IN_QUEUE.name
            backUpData()
            if (!segmentWrapper.isPromoFlow) {
                updateLocalChannelEpisodeCount(segmentWrapper.videoCreationParcel)
            }
            val intent = Intent(RizzleApplication.instance, VideoUploadForegroundService::class.java)
            intent.action = "ACTION_START_FOREGROUND_SERVICE"
            intent.putExtra("DRAFT_ID", videoId)
            ContextCompat.startForegroundService(RizzleApplication.instance, intent)
        })
    }

    fun clearPip() {
        pipState?.clearMedia()
        selectedPipShape.setValue(null)
    }

    /**
     * Undoes a gallery pick while keeping the session: the thumbnail, cover and first segment file
     * are deleted, the mode returns to NORMAL, terms acceptance is reset, and all timeline content
     * is cleared and saved.
     */
    fun clearPostGalleryVideo() {
        segmentWrapper.thumbnailPath().deleteFile()
        segmentWrapper.coverImagePath().deleteFile()
        segmentWrapper.segments.firstOrNull()?.filePath?.let {
            it.deleteFile()
        }
        segmentWrapper.creationMode = CREATION_MODE.NORMAL.name
        segmentWrapper.termsAccepted = false
        segmentWrapper.backgroundTrack = null
        segmentWrapper.segments.clear()
        segmentWrapper.soundEffects.clear()
        segmentWrapper.labels.clear()
        segmentWrapper.stickers.clear()
        backUpData()
    }

    /**
     * Unlike the post gallery reset, this ends the whole session, deleting its files and its
     * stored record.
     */
    fun clearPromoGalleryVideo() {
        segmentWrapper.creationMode = CREATION_MODE.NORMAL.name
        clearSession(clearFiles = true)
    }

    /**
     * An unknown mode name falls back to NORMAL. The responder and post-update flows also set
     * their starting status, and the draft folder is made before the save so its path is stored
     * with the session.
     */
    fun setCreationMode(mode: String) {
        segmentWrapper.creationMode = CREATION_MODE.values().find { it.name == mode }?.name
            ?: CREATION_MODE.NORMAL.name

        if (segmentWrapper.isCollabResponderFlow) {
            segmentWrapper.status = POST_STATUS.SCENE_DOWNLOAD_PENDING.name
        } else if (segmentWrapper.isPostUpdateFlow) {
            segmentWrapper.status = POST_STATUS.POST_UPDATE.name
        }

        ThirdPartyAnalytics.setKey("creation_mode", segmentWrapper.creationMode)
        createFilePaths()
        backUpData()
    }

    /**
     * Only changes memory; an unknown source name falls back to POST.
     */
    fun setCreationSource(source: String) {
        segmentWrapper.creationSource = CREATION_SOURCE.values().find { it.name == source }?.name
            ?: CREATION_SOURCE.POST.name
    }

    /**
     * The folder path is fixed once per session, from the drafts path and videoId, and is created
     * on disk if missing.
     */
    private fun createFilePaths() {
        if (segmentWrapper.baseDirectoryPath.isEmpty()) segmentWrapper.baseDirectoryPath =
            SystemUtils.draftsPath() + "/" + videoId
        val file = File(segmentWrapper.baseDirectoryPath)
        if (!file.exists()) file.mkdirs()
    }

    /**
     * In the responder flow only the responder's own segments count, so the downloaded initiator
     * segments can never be picked as the last recorded one.
     */
    fun getLastRecordedSegment(): VideoSegment? {
        return if (segmentWrapper.isCollabResponderFlow) {
            val responderSegments = segmentWrapper.segments.filter {
                !it.isInitiatorSegment
            }
            if (responderSegments.isNotEmpty()) {
                responderSegments.last()
            } else {
                null
            }
        } else {
            segmentWrapper.segments.lastOrNull()
        }
    }

    /**
     * Deletes the last recorded segment and its files, then drops timeline items inside its time
     * range. A sound is removed when its start or end falls within the segment: with a segment
     * 3000–5000, sounds at 4500 lasting 1000 or at 2500 lasting 1000 go, but one at 2000 lasting
     * 4000 stays. Labels and stickers go only if they start inside the range.
     */
    fun deleteSegment() {
        getLastRecordedSegment()?.let { segment ->
            segment.filePath.deleteFile()
            segment.trimmedFilePath.deleteFile()
            segment.alignImagePath.deleteFile()
            segmentWrapper.segments.remove(segment)
            segmentWrapper.soundEffects.removeAll {
                segment.startTime <= it.startTime && segment.endTime >= it.startTime ||
                        segment.startTime <= it.startTime + it.duration && segment.endTime >= it.startTime + it.duration
            }
            segmentWrapper.labels.removeAll {
                it.startTime >= segment.startTime && it.startTime <= segment.endTime
            }
            segmentWrapper.stickers.removeAll {
                it.startTime >= segment.startTime && it.startTime <= segment.endTime
            }

            createScenes()
            backUpData()
        }
    }

    /**
     * Flips the marker on the last segment, rebuilds scenes and saves, returning the new marker
     * state; with no segments it returns false and changes nothing.
     */
    fun toggleSceneMarker(): Boolean {
        if (segmentWrapper.segments.isEmpty()) return false
        return segmentWrapper.segments.last()?.run {
            sceneMarker = !sceneMarker
            createScenes()
            backUpData()
            sceneMarker
        } ?: false
    }

    /**
     * Highest index whose segment is INITIATOR_PREVIEWED, or null if none has been previewed yet.
     */
    private fun getLastPreviewedSegmentIndex(): Int? {
        var lastPreviewedSegmentIndex: Int? = null
        for (i in 0 until segmentWrapper.segments.size) {
            if (segmentWrapper.segments[i]?.notchType == NOTCH_TYPE.INITIATOR_PREVIEWED
            ) lastPreviewedSegmentIndex = i
        }
        return lastPreviewedSegmentIndex
    }

    /**
     * Scans the whole list and keeps the highest index whose segment is
     * INITIATOR_PREVIEW_IN_PROGRESS, or null.
     */
    private fun getFirstPreviewInProgressSegmentIndex(): Int? {
        var inProgressIndex: Int? = null
        for (i in 0 until segmentWrapper.segments.size) {
            if (segmentWrapper.segments[i]?.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
            ) inProgressIndex = i
        }
        return inProgressIndex
    }

    /**
     * A responder gets 30000 ms after the last previewed initiator segment, minus segments
     * recorded since, counting up to the next unpreviewed initiator. Example: replies of 12000 and
     * 10000 leave 8000, so true. Returns false when nothing has been previewed.
     */
    fun isTimeLeftForResponder(): Boolean {
        val lastPreviewedSegmentIndex = getLastPreviewedSegmentIndex()
        lastPreviewedSegmentIndex?.run {
            var timeLeft = 30000L
            for (i in lastPreviewedSegmentIndex + 1..segmentWrapper.segments.size - 1) {
                if (segmentWrapper.segments[i]!!.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED) {
                    break
                }
                timeLeft -= segmentWrapper.segments[i]!!.trimDuration
            }
            return timeLeft > 0
        } ?: return false
    }

    /**
     * Trimming is blocked in the responder flow while any initiator segment is still unpreviewed.
     */
    fun isTrimAvailable(): Boolean {
        if (!segmentWrapper.isCollabResponderFlow) return true
        return segmentWrapper.segments.none { it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED }
    }

    fun finishInProgressPreview() {
        segmentWrapper.segments.forEachIndexed { index, videoSegment ->
            if (videoSegment.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS) {
                videoSegment.notchType = NOTCH_TYPE.INITIATOR_PREVIEWED
                videoSegment.setCumulativeAudioDelay(segmentWrapper.segments.getOrNull(index - 1))
            }
        }
        backUpData()
    }

    /**
     * Prepares currentSegment for the next take. In the responder flow it is placed after the last
     * previewed initiator segment and any replies after it, with the 30000 ms budget less those
     * replies. Example: previewed at index 1 ending at 8000, then a 5000 reply, then an
     * unpreviewed initiator, gives start 13000, budget 25000 and insert index 3. Otherwise it
     * follows the last segment with durationLeft as budget.
     */
    fun createNextSegment(): VideoSegment? {
        if (segmentWrapper.isCollabResponderFlow) {
            val lastPreviewedSegmentIndex = getLastPreviewedSegmentIndex()
                ?: throw RuntimeException("This should be atleast one previewed segment in responder flow")
            var lastPreviewedSegmentEndTime =
                segmentWrapper.segments[lastPreviewedSegmentIndex]!!.startTime +
                        segmentWrapper.segments[lastPreviewedSegmentIndex]!!.trimDuration

            var lastPreviewedSegmentRecordEndTime =
                segmentWrapper.segments[lastPreviewedSegmentIndex]!!.recordEndTime
            var indexToAddAt = lastPreviewedSegmentIndex + 1
            var timeLeft = RESPONDER_BUFFER
            for (i in lastPreviewedSegmentIndex + 1..segmentWrapper.segments.size - 1) {
                if (segmentWrapper.segments[i]!!.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED) {
                    break
                }
                timeLeft -= segmentWrapper.segments[i]!!.trimDuration
                lastPreviewedSegmentEndTime += segmentWrapper.segments[i]!!.trimDuration
                lastPreviewedSegmentRecordEndTime += segmentWrapper.segments[i]!!.trimDuration
                indexToAddAt += 1
            }

            currentSegment = VideoSegment(segmentWrapper.id).apply {
                filePath = getRandomFilePath()
                notchType = NOTCH_TYPE.RESPONDER
                startTime = lastPreviewedSegmentEndTime
                recordStartTime = lastPreviewedSegmentRecordEndTime
                maxRecordingDuration = timeLeft
                this.indexToAddAt = indexToAddAt
            }
        } else {
            currentSegment = VideoSegment(segmentWrapper.id).apply {
                filePath = getRandomFilePath()
                maxRecordingDuration = durationLeft
                startTime =
                    if (segmentWrapper.segments.isEmpty()) 0 else segmentWrapper.segments.last()?.endTime ?: 0
                recordStartTime =
                    if (segmentWrapper.segments.isEmpty()) 0 else segmentWrapper.segments.last()?.recordEndTime ?: 0
            }
        }

        return currentSegment
    }

    /**
     * Advances the responder preview: the in-progress initiator segment becomes previewed with its
     * preview time reset, and the first unpreviewed one becomes in progress. When one was found,
     * earlier segments are chained back to back and each later segment starts 30000 ms after the
     * previous one ends, leaving room for a reply. Example: a segment ending at 10000 followed by
     * an unpreviewed one moves that one to 40000.
     */
    fun moveToNextInitiatorSegmentPreview(): Boolean {
        var hasNextInitiator = false
        for (i in 0 until segmentWrapper.segments.size) {
            val segment = segmentWrapper.segments[i]!!
            if (segment.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS) {
                segment.previewTime = -1
                segment.notchType = NOTCH_TYPE.INITIATOR_PREVIEWED
            } else if (segment.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED) {
                hasNextInitiator = true
                segment.notchType = NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
                break
            }
        }
        // With no further initiator segment nothing is re-timed or saved, and false tells the
        // caller the preview sequence has ended.
        if (hasNextInitiator) {
            var isNotStartedInitiatorMet = false
            var previousSegment: VideoSegment? = null
            segmentWrapper.segments.forEachIndexed { index, videoSegment ->
                if (videoSegment.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED) {
                    isNotStartedInitiatorMet = true
                }

                if (isNotStartedInitiatorMet) {
                    previousSegment?.let {
                        videoSegment.startTime = it.endTime + 30000
                        videoSegment.recordStartTime = it.recordEndTime + 30000
                    }
                } else {
                    videoSegment.startTime = if (index == 0) 0 else segmentWrapper.segments[index - 1]!!.endTime
                    videoSegment.recordStartTime =
                        if (index == 0) 0 else segmentWrapper.segments[index - 1]!!.recordEndTime
                }
                previousSegment = videoSegment
            }

            recalculateMaxResponderTime()
            backUpData()
        }
        return hasNextInitiator
    }

    fun setBRollImage(uri: Uri?): Completable {
        return Completable.fromCallable(Callable<Unit> {
            saveBitmap(uri, segmentWrapper.tempBRollPicPath)
        })
    }

    /**
     * The changed flag is saved before the image is written, so a later generateCoverImage with
     * regenerate keeps the user's cover instead of overwriting it.
     */
    fun updateCoverArtImage(uri: Uri? = null) {
        segmentWrapper.isCoverImageChanged = true
        backUpData()
        saveBitmap(uri, segmentWrapper.coverImagePath())
    }

    val isPipShapeSelected: Boolean get() = selectedPipShape.value != null

    /**
     * True once 30 or more B-roll segments exist.
     */
    val isBrollLimitCrossed: Boolean get() = segmentWrapper.segments.filter { it?.notchType == NOTCH_TYPE.B_ROLL }.size >= 30

    /**
     * Removes the initiator segment under preview and moves to the next one. When the move
     * succeeds it has already saved the session; otherwise this saves it and returns false.
     */
    fun deleteInitiatorSegment(): Boolean {
        getFirstPreviewInProgressSegmentIndex()
            ?.run {
                segmentWrapper.segments.removeAt(this)
                if (moveToNextInitiatorSegmentPreview()) return true
            }
        backUpData()
        return false
    }

    private fun deleteLabel(labelObj: Label) {
        segmentWrapper.labels.removeAll { it == labelObj }
        realm().use {
            it.executeTransaction {
                it.getSegmentWrapper(videoId)?.labels?.remove(labelObj)
                segmentWrapper.labels.remove(labelObj)
            }
        }
    }

    private fun deleteSticker(stickerObj: Any) {
        if (stickerObj !is Sticker) return
        segmentWrapper.stickers.removeAll { it == stickerObj }
        realm().use {
            it.executeTransaction {
                it.getSegmentWrapper(videoId)?.stickers?.remove(stickerObj)
                segmentWrapper.stickers.remove(stickerObj)
            }
        }
    }

    /**
     * Responder time limit: the total of all trim durations plus a 30000 ms slot for each
     * initiator segment not yet previewed or still in preview. Example: 8000, 5000, 7000 in
     * progress and 6000 unpreviewed give 26000 + 60000 = 86000.
     */
    private fun recalculateMaxResponderTime() {
        segmentWrapper.maxDurationResponderFlow = 0
        segmentWrapper.segments.forEach {
            segmentWrapper.maxDurationResponderFlow += it.trimDuration
            if (it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED || it.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS) {
                segmentWrapper.maxDurationResponderFlow += 30000L
            }
        }
    }

    companion object {
        /**
         * Number of timeline frames retrieveFrames aims for; RESPONDER_BUFFER is the reply budget
         * in milliseconds after each previewed initiator segment.
         */
        private const val FRAMES_TO_RETRIEVE = 20
        private const val RESPONDER_BUFFER = 30000L
    }
}
