/*
 * Holds and edits one video creation session: a SegmentWrapper of recorded segments plus the
 * labels, stickers, sound effects, voice-overs and filters placed on its timeline, saved to Realm
 * under sessionId by persistVideoId. Recording starts with obtainNextSegment, which creates
 * currentSegment; saveSegmentAsync or encodeTitan then insert it through addRecordedSegment.
 * deleteSegment, removeSegment, updateSegments and updateSegmentsAfterReorder remove or shift the
 * timed items around the changed segments. Template, Garvivik, transition and remix preparation
 * are Rx chains whose steps often block with blockingAwait or blockingGet, so the thread that
 * subscribes waits for them. Catalog and search lists page through QueryPreCheck cursors that each
 * response moves to its end cursor, and LiveData fields publish filter, effect, loading and
 * record-button state to observers.
 */
package com.zalvovel

import io.reactivex.ObservableEmitter
import androidx.core.content.ContextCompat
import android.media.MediaMetadataRetriever
import android.os.SystemClock
import android.util.Pair
import com.raltaren.BeautyFilter
import com.camera.filter.FilterPresetType
import com.camera.filter.GlPreviewRenderer
import com.tellelia.DepthEffectRenderer
import com.download.ModelDownloadRepo
import com.gardarel.SegmentEncoder
import com.gardarel.Transcoder
import com.media.render.PipController
import com.mivolix.mitania.helpers.DownloadListener
import com.nexus.math.getMediaDurationMs
import com.nexus.math.replaceAll
import com.opencv.wrapper.OpenCvLoader
import com.prinetra.PortraitMaskFilter
import androidx.lifecycle.MutableLiveData
import com.lannonia.IntListener
import com.evvalia.QueryPreCheck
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
import com.app.resources.getString2
import com.belrafen.DiskCacheStore
import com.gardarel.FfmpegEditor
import com.calrilix.FaceDetector
import timber.log.Timber
import com.nexus.math.BitmapProcessor
import com.nexus.math.DeviceHelper
import com.nexus.math.fileExists
import com.nexus.math.fileSizeMb
import com.lannonia.ColorAdjustments
import com.lannonia.TimeRange
import com.mitania.beats.BeatDetector
import io.reactivex.Completable
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CropData
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import java.util.Locale
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.mivolix.mitania.views.draftVideos.updateLocalChannelEpisodeCount
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint
import com.nexus.math.saveToFile
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.logging.Logger
import com.nexus.math.MediaSourceFactory
import com.nexus.math.addItemSafely
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.GarvivikPlusRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.realm.getLabel
import com.mivolix.mitania.models.realm.getSticker
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.requestModels.GarvivikPlusEffectsRequest
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.EffectBlendMode
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.services.VideoUploadForegroundService
import okhttp3.internal.toImmutableList
import org.json.JSONArray
import org.json.JSONObject
import com.dalnevio.FaceSimilarityProcessor
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.Single
import com.mivolix.mitania.models.MediapipeRepo
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realmExecute
import com.mivolix.mitania.models.responseModels.TemplatesByCategoryResponse
import com.mivolix.mitania.models.responseModels.isSatisfied
import com.mivolix.mitania.models.responseModels.onlyMediaItems
import com.mivolix.mitania.models.responseModels.onlyTextItems
import com.jalsatec.PersonSegmenter
import com.nexus.math.isValidIndex
import com.calrilix.FaceTransformation
import io.realm.RealmList
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffectWrapper
import com.mivolix.mitania.models.realm.getNexusSearchHistory
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.GarvivikTemplateSuggestionResponse
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.responseModels.PaginatedResponse
import java.util.UUID
import android.media.MediaFormat
import android.net.Uri
import com.prinetra.VideoBackgroundFilter
import com.google.gson.JsonObject
import com.nexus.math.saveBitmapFromUri
import com.lannonia.CodecHelper
import com.mivolix.mitania.models.NoScenesData
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.SaveFrame
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.realm.getPosts
import com.mivolix.mitania.models.realm.saveSegmentWrapper
import java.io.IOException
import android.content.res.Resources
import com.creation.CreationRepo
import com.prinetra.ImageBackgroundFilter
import com.mivolix.mitania.models.EffectsRepo
import com.mivolix.mitania.models.dataModels.CREATION_SOURCE
import com.mivolix.mitania.models.dataModels.VoiceOver
import com.mivolix.mitania.models.realm.getChannel
import com.mivolix.mitania.models.realm.getFirstActiveChannel
import com.mivolix.mitania.models.responseModels.FeatureLabel
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.nexus.math.addDisposable
import com.nexus.math.deleteFile
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect
import com.mivolix.mitania.models.dataModels.TitanTemplate
import com.mivolix.mitania.models.realm.deleteSegmentWrapper
import com.mivolix.mitania.models.realm.getGarvivikSearchHistory
import com.mivolix.mitania.models.requestModels.UpdatePostInputPatch
import com.mivolix.mitania.models.responseModels.GarvivikByCategoryResponse
import com.mivolix.mitania.models.responseModels.GarvivikCategoryResponse
import com.mivolix.mitania.models.responseModels.Track
import com.bratedex.VideoEncoder
import com.nexus.math.DownloadCallback
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.requestModels.ShareableLinkInput
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse
import com.mivolix.mitania.models.responseModels.NextEpisode
import com.mivolix.mitania.models.requestModels.UpdatePostPatch
import com.nexus.math.addJsonString
import java.util.ArrayList
import java.util.HashMap
import com.nexus.math.removeNonWordChars
import com.qm.syncLatestEpisode
import com.cymevo.SelectCoverFragment
import com.mivolix.mitania.models.dataModels.Remix
import io.reactivex.disposables.Disposable
import kotlin.math.max
import com.mivolix.mitania.models.requestModels.ViewNexusInput
import com.camera.filter.Filter
import com.mivolix.mitania.filters.MediaEffectFilter
import com.mivolix.mitania.filters.TimeProgressFilter

/**
 * View model for the creation flow (merged from the CreationViewModel pieces).
 */
class CreationViewModel : SocialActionsViewModel() {


    /**
     * Helpers kept on the companion. Several take the view model as a parameter and block on Rx
     * work with blockingAwait or blockingGet, so the calling thread waits until that work ends.
     */
    companion object {

        private val cpuCount: Int by lazy { Runtime.getRuntime().availableProcessors() }

        /**
         * The result keeps the declaration order of FilterPresetType.values(); types that are not
         * enabled are always dropped, whatever premiumUser is.
         */
        fun filterPresetTypes(premiumUser: Boolean?): List<FilterPresetType> {
            // A null premiumUser keeps every enabled type. Any non-null value, true or false,
            // keeps only the types enabled for preview.
            return FilterPresetType.values().filter { it.isEnabled && (premiumUser == null || it.isEnabledForPreview) }
        }

        /**
         * Log tag for the camera transition trimming steps in trimCameraSegments.
         */
        private const val TAG_CAMERA = "CAMERA_TRANSITIONS"

        /**
         * Runs after cropping. For each template media item it points mediaPath at the cropped
         * image or at the picked video, records an image's original path and attaches the crop's
         * MediaModel. It then marks text items as TEXT and finally empties selectedMedia. It
         * blocks on full-body extraction and throws IllegalStateException when a photoId has no
         * crop entry or no selected media.
         */
        fun prepareMediaItems(mediaItems: List<MediaItem>, template: Template, cropList: List<CropData>, selectedMedia: MutableList<MediaModel>, textItems: List<MediaItem>) {
            mediaItems.forEach { mediaItem ->
                val photoId = mediaItem.photoId
                // Full-body items get their segmented body saved under the lowercase "full_body"
                // variant of the photo's destination before the crop lookup; blockingAwait holds
                // this thread until that file is written.
                if (mediaItem.isFullBodyExtractionType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    val savePath = template.fileDestinationOfPhotoId(photoId, "FULL_BODY".lowercase(Locale.ROOT))
                    BitmapProcessor.saveSegmentBodyAsync(path, savePath).blockingAwait()
                }
                // Every media item needs a crop entry. A missing one throws here, which fails the
                // Completable.fromCallable that templateCropImages wraps around this call.
                val cropData = cropList.find { it.mediaModel.photoId == photoId }
                ?: run {
                    throw IllegalStateException("Cannot find the media from keylist for photoId: $photoId")
                }
                // Images are read from the template's destination for the photoId, where cropMedia
                // saved the cropped bitmap; videos keep the path of the picked file.
                if(cropData.mediaModel.fileType == MediaModel.Type.IMAGE) {
                    mediaItem.mediaPath = template.fileDestinationOfPhotoId(photoId)
                    // The uncropped path comes from selectedMedia, so this lookup depends on
                    // selectedMedia not being cleared until the end of the method.
                    val originalPath = selectedMedia.find { it.photoId == photoId }?.path
                            ?: run {
                                throw IllegalStateException("Cannot find selected media")
                            }
                    mediaItem.originalMediaPath = originalPath
                } else mediaItem.mediaPath = cropData.mediaModel.path
                mediaItem.setMedia(cropData.mediaModel)
            }
            textItems.forEach {
                it.selectedMediaType = MediaModel.Type.TEXT
            }
            // When templateCropImages calls this, selectedMedia is template.selectedMedia itself,
            // so the template's picks are gone once preparation finishes.
            selectedMedia.clear()
        }

        /**
         * Calls mapper on value and returns its Completable as it is; mapToTaskAlt does exactly
         * the same.
         */
        fun mapToTask(mapper: Function1<Any?, Completable>, value: Any?): Completable {
            return mapper.invoke(value)
        }

        /**
         * Calls mapper only for its side effect. consumeMapped, invokeConsumer, consumeValue,
         * mapToResult and consumeSegmentResult have the same body.
         */
        fun consumeResult(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        /**
         * Brings each remix post's video into the remix files directory, one post after another,
         * blocking on each. A post held in the remix disk cache is copied out and its size counted
         * as saved data; otherwise it is downloaded with a ForYouDownloadListener. In both cases
         * its audio is then replaced with silence and the file is written back to the cache.
         * Returns a new Any when every post is done.
         */
        fun downloadRemixPosts(posts: List<ForYouFeed>, exportListener: CreationViewModel.ExportListener?, viewModel: CreationViewModel): Any {
            val remixCache = DeviceHelper.remixPostsCache

            // Megabytes served from the cache instead of the network, summed over all posts and
            // reported once after the loop.
            var totalDataSaved = 0F
            posts.forEach { post ->
                val saveFile = File("${viewModel.segmentWrapper.remixFilesPath()}/${post.id}.mp4")
                lateinit var downloadTask: Completable
                // copyEntryToFile returns true when the cache held this post id, so no network
                // request is made for it.
                if(remixCache.copyEntryToFile(post.id, saveFile)) {
                    Timber.tag("CAPTAIN_REMIX").d("Post found in cache, data saved ${saveFile.fileSizeMb()} mb")
                    totalDataSaved += saveFile.fileSizeMb()
                    reportRemixProgress(exportListener, viewModel, post, 100 )
                    // Integer share per post: with totalCount 3 each cached post adds 100/3 = 33,
                    // so three cached posts leave completedCount at 99.
                    viewModel.completedCount += 100/viewModel.totalCount
                    downloadTask = Completable.complete()
                } else {
                    // The listener is stored on the view model so cancelRemixDownload can drop it,
                    // and the download uses REMIX_DOWNLOAD_TAG, the tag cancelRemixDownload
                    // cancels by.
                    viewModel.downloadListener = ForYouDownloadListener(exportListener, viewModel, post)
                    downloadTask = NetworkClient.downloadFile(post.playbackUrl, saveFile, viewModel.downloadListener, false, "REMIX_DOWNLOAD_TAG")
                }
                 // Silencing runs only after the file is in place, and the cache write sits in
                 // doOnComplete of the silencing step, so only a silenced file is written to the
                 // cache.
                 downloadTask.andThen(Completable.fromCallable {
                                removeAudioTrack(saveFile)
                            }.doOnComplete {
                                cacheRemixFile(remixCache, post, saveFile)
                            }).blockingAwait()
            }
            Timber.tag("CAPTAIN_REMIX").d("Total data saved for this remix $totalDataSaved mb")
            // The value passed to onProgress is the total of saved megabytes, not a completion
            // fraction.
            exportListener?.onProgress(totalDataSaved)
            return Any()
        }

        /**
         * Sends progress through onError's code argument: completedCount plus this post's share.
         * Example: completedCount 33, percent 100 and totalCount 3 give 33 + 100/3 = 66. The
         * message is the download-remix string formatted with the post user's username.
         */
        fun reportRemixProgress(exportListener: CreationViewModel.ExportListener?, viewModel: CreationViewModel, post: ForYouFeed, percent: Int) {
            exportListener?.onError(viewModel.completedCount + percent/viewModel.totalCount, String.format(getString2(R.string.process_download_remix), post.user?.username))
        }

        /**
         * The file is stored under the post id, so the next remix of the same post takes the cache
         * branch in downloadRemixPosts.
         */
        fun cacheRemixFile(remixCache: DiskCacheStore, post: ForYouFeed, saveFile: File) {
            remixCache.writeFromFile(post.id, File(saveFile.absolutePath))
        }

        /**
         * Hands the absolute path to FfmpegEditor, which replaces the audio of that file with
         * silence.
         */
        fun removeAudioTrack(saveFile: File) {
            Timber.tag("CAPTAIN_REMIX").d("Removing audio from ${saveFile.absolutePath}")
            FfmpegEditor.Commands.replaceWithSilentAudio(saveFile.absolutePath)
        }

        fun consumeMapped(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        fun invokeConsumer(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        /**
         * Releases the face detector when cancel is true; false does nothing.
         */
        fun cancelOnTrue(cancel: Boolean) {
            if (cancel) {
                FaceDetector.release()
            }
        }

        fun consumeValue(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        fun mapToResult(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        fun mapToTaskAlt(mapper: Function1<Any?, Completable>, value: Any?): Completable {
            return mapper.invoke(value)
        }

        /**
         * Clears the titan sticker's position and points the titan template at the new align file;
         * both steps are skipped when titanTemplate is null, but the session is persisted either
         * way.
         */
        fun resetTemplateAlignment(viewModel: CreationViewModel, filePath: String) {
            viewModel.segmentWrapper.titanTemplate?.sticker?.resetPositionData()
            viewModel.segmentWrapper.titanTemplate?.alignPath = filePath
            viewModel.persistVideoId()
        }

        fun consumeSegmentResult(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        /**
         * Single counterpart of mapToTask; mapToTaskResult has the same body.
         */
        fun mapToTaskSingle(mapper: Function1<Any?, Single<*>>, value: Any?): Single<*> {
            return mapper.invoke(value)
        }

        /**
         * Builds a Completable that makes sure the transition zip is in its local folder, taken
         * from the ftc cache or downloaded and then cached, and unzips it into that folder.
         */
        fun downloadGarvivikTransition(garvivikTransition: VideoEffect, callback: DownloadListener?): Completable {
            val ftcGarvivikEffectsCache = DeviceHelper.ftcCache
            // Non-garvivik effects are rejected before any directory is created or any download
            // starts.
            if(!garvivikTransition.isGarvivikTransition) return Completable.error(IllegalStateException("Not a garvivik transition VideoEffect"))
            val saveDirectory = garvivikTransition.localFilePath
            // The directory is created now, while the chain is being built, not on subscription;
            // applyTransition defers this whole call so it happens on subscribe. The zip is named
            // after the effect id.
            val saveFilePath = saveDirectory.let { it.fileExists() || File(it).mkdirs() }.run { "$saveDirectory/${garvivikTransition.id}.zip" }

            // The cache copy is also tried at build time. A miss builds a network download whose
            // doOnComplete writes the zip back to the cache, so only a finished download is
            // cached.
            val downloader = if(!ftcGarvivikEffectsCache.copyEntryToFile(garvivikTransition.id, File(saveFilePath))) {
                Timber.tag("GARVIVIK_TRANSITION").d("Garvivik transition not present in cache")
                // A null zipUrl reaches downloadFile as an empty string.
                NetworkClient.downloadFile(garvivikTransition.zipUrl ?: "", File(saveFilePath), callback, false, "EFFECT_DOWNLOAD_NETWORK_TAG")
                        .doOnComplete { cacheTransitionZip(ftcGarvivikEffectsCache, garvivikTransition, saveFilePath) }
            } else {
                Timber.tag("GARVIVIK_TRANSITION").d("Garvivik transition found in cache")
                Completable.complete()
            }
            // Unzipping follows either branch and extracts into the same directory that holds the
            // zip.
            return downloader.andThen(Completable.fromAction { unzipFileTask(saveFilePath, saveDirectory) })

        }

        fun cacheTransitionZip(ftcGarvivikEffectsCache: DiskCacheStore, garvivikTransition: VideoEffect, saveFilePath: String) {
            return ftcGarvivikEffectsCache.writeFromFile(garvivikTransition.id, File(saveFilePath))
        }

        /**
         * Extracts zipPath into unzipPath through DeviceHelper; unzipFile below has the same body.
         */
        fun unzipFileTask(zipPath: String, unzipPath: String) {
            DeviceHelper.unzip(zipPath, unzipPath)
        }

        fun unzipFile(zipPath: String, unzipPath: String){
            DeviceHelper.unzip(zipPath, unzipPath)
        }

        /**
         * For camera transitions, shortens the segments on both sides of each break point, lays
         * the timeline out again, then transcodes each clipped segment to its trimmedFilePath on
         * the io scheduler, blocking. Segments pair with break points by position: the n-th
         * segment marked before a break point and the n-th marked after one both belong to the
         * n-th break point. Nothing happens when the wrapper has no transition post or no break
         * point list.
         */
        fun trimCameraSegments(viewModel: CreationViewModel) {
            val clippedSegments = mutableListOf<VideoSegment>()
            viewModel.segmentWrapper.cameraTransitionPost?.transitionBreakPoints?.let { breakpoints ->
                val segmentsBeforeBreakPoints = viewModel.segmentWrapper.segments.filter { it.isSegmentJustBeforeTransitionBreakpoint }
                val segmentsAfterBreakPoints = viewModel.segmentWrapper.segments.filter { it.isSegmentJustAfterTransitionBreakpoint }
                Logger@ run {}
                Timber.tag(TAG_CAMERA).d("Total breakpoints: ${breakpoints.size}")
                // Half of each breakpoint's duration is cut from the segments on both sides of it
                breakpoints.forEachIndexed { index, breakPoint ->
                    val trimDuration = (breakPoint.duration ?: 0L)/2
                    Timber.tag(TAG_CAMERA).d("Delta for breakpoint $index -> $trimDuration")
                    // Indexing by break point position needs at least as many before-segments and
                    // after-segments as break points; fewer throws IndexOutOfBoundsException.
                    val segmentBefore = segmentsBeforeBreakPoints[index]
                    segmentBefore.trimStartTime = 0
                    // Example: a 4000 ms segment before a break point of 1000 ms keeps the window
                    // from 0 with trimDuration 4000 - 500 = 3500.
                    segmentBefore.trimDuration = segmentBefore.duration - trimDuration
                    Timber.tag(TAG_CAMERA).d("After trimming segment at ${segmentBefore.startTime} trim start: ${segmentBefore.trimStartTime} and trim end: ${segmentBefore.trimDuration}")
                    clippedSegments.add(segmentBefore)
                    Timber.tag(TAG_CAMERA).d("----------------------")
                    val segmentAfter = segmentsAfterBreakPoints[index]
                    // The segment after the same break point skips its first 500 ms: trimStartTime
                    // 500 and trimDuration its duration minus 500.
                    segmentAfter.trimStartTime = trimDuration
                    segmentAfter.trimDuration = segmentAfter.duration - trimDuration
                    Timber.tag(TAG_CAMERA).d("After trimming segment at ${segmentAfter.startTime} trim start: ${segmentAfter.trimStartTime} and trim end: ${segmentAfter.trimDuration}")
                    clippedSegments.add(segmentAfter)
                }
                // Each segment now starts where the previous one ends
                viewModel.segmentWrapper.segments.forEachIndexed { index, videoSegment ->
                    videoSegment.startTime = when(index) {
                        0 -> 0
                        else -> viewModel.segmentWrapper.segments[index-1]!!.endTime
                    }
                    videoSegment.recordStartTime = when(index) {
                        0 -> 0
                        else -> viewModel.segmentWrapper.segments[index-1]!!.recordEndTime
                    }
                }
                clippedSegments.forEach {
                    // Each clipped segment is re-encoded from its own trim window into
                    // trimmedFilePath with bitrate 10_000_000. currentRequest holds the running
                    // transcoder so releaseMedia can cancel it.
                    viewModel.currentRequest = Transcoder.Builder().withInput(it.filePath, TimeRange(it.trimStartTime, it.trimEndTime)).withOutput(it.trimmedFilePath).withBitrate(10_000_000).withProgressListener(NoOpFrameListener()).build()
                    viewModel.currentRequest?.encode()?.subscribeOn(Schedulers.io())?.blockingAwait()
                }
                // Break point modifications are reset only after every transcode has finished.
                viewModel.segmentWrapper.cameraTransitionPost?.resetBreakPointModification()
            }
        }

        /**
         * Uses the beats already stored on the wrapper when there are any; otherwise it blocks on
         * BeatDetector.loadSegmentWaveform for the wrapper. The loaded values are returned, not
         * stored back.
         */
        fun getBeatsArray(viewModel: CreationViewModel): FloatArray {
            return if(viewModel.segmentWrapper.beats.isEmpty()) {
                BeatDetector.loadSegmentWaveform(viewModel.segmentWrapper).blockingGet()
            } else viewModel.segmentWrapper.beats.toFloatArray()
        }

        fun mapToTaskResult(mapper: Function1<Any?, Single<*>>, value: Any?): Single<*> {
            return mapper.invoke(value)
        }

        /**
         * Looks up the channel for the wrapper's channelId, passing true as the second argument of
         * getChannelById.
         */
        fun getChannel(viewModel: CreationViewModel): Channel? {
            return viewModel.getChannelById(viewModel.segmentWrapper.channelId(), true)
        }

        /**
         * Renders the given time range of a segment to saveParth, then normalizes that output with
         * FFmpeg using volume, blocking until both finish. Two wrappers split progressListener
         * between the stages: one built with 80 for the transcode, one built with 80 and 20 for
         * FFmpeg. The returned info is read from segmentPath, the source, not from the rendered
         * file.
         */
        fun renderTrimmedSegment(segmentPath: String, start: Long, end: Long, saveParth: String, viewModel: CreationViewModel, colorAdjustments: ColorAdjustments, volume: Float, progressListener: IntListener): SegmentInfo {
            val audioEncodeKeySetterScaledListener = ScaledFromZeroProgressListener(progressListener, 80)
            val ffmpegScaledListener = ScaledProgressListener(progressListener, 80, 20)
            val builder = Transcoder.Builder().withInput(segmentPath, TimeRange(start, end)).withOutput(saveParth)
            // apply mutates the wrapper's own garvivikTemplate, so its startTime stays at
            // totalDuration after this call. A null template is passed as null.
            val renderTask = builder.withTemplate(viewModel.segmentWrapper.garvivikTemplate?.apply { startTime = viewModel.segmentWrapper.totalDuration }).withBitrate(10_000_000).withProgressListener(audioEncodeKeySetterScaledListener).withRenderSettings(colorAdjustments).build()
            // The transcoder is stored before encoding starts, so releaseMedia can cancel it while
            // this thread waits in blockingAwait.
            viewModel.currentRequest = renderTask
            renderTask.encode()
                    .andThen(FfmpegEditor.Commands.normalizeVideoAsync(saveParth, volume, ffmpegScaledListener))
                    .doOnSubscribe { Timber.tag(TAG).d("Rendering trimmed segment to $saveParth") }
                    .doOnError { Timber.tag(TAG).e(it, "Rendering trimmed segment to $saveParth failed") }
                    .subscribeOn(Schedulers.io()).blockingAwait()

            return viewModel.extractSegmentInfo(segmentPath)
        }

        /**
         * For each template photo, blocks on the image job its type asks for and records the
         * output path on the item: full-body segmentation, cartoon, or cartoon plus full body.
         * Cartoon jobs first load OpenCV through prepareTemplate. Photos of any other type are
         * left untouched, and a template without a config or photos does nothing.
         */
        fun processTemplatePhotos(template: Template, viewModel: CreationViewModel) {
            val fullBodyList = template.templateConfig?.photos ?: listOf()
            fullBodyList.forEach { it ->
                val photoId = it.photoId
                if (it.isFullBodyExtractionType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    val savePath = template.fileDestinationOfPhotoId(photoId, "FULL_BODY".lowercase(Locale.ROOT))
                    BitmapProcessor.saveSegmentBodyAsync(path, savePath)
                            .doFinally {
                                applyFullBodyPath(it, savePath)
                            }
                            .blockingAwait()
                } else if (it.isCartoonType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    val savePath = template.fileDestinationOfPhotoId(photoId, "CARTOON".lowercase(Locale.ROOT))
                    viewModel.prepareTemplate()
                            .andThen(BitmapProcessor.saveCartoonAsync(path, savePath))
                            .doFinally {
                                applyCartoonPath(it, savePath)
                            }
                            .blockingAwait()
                } else if(it.isCartoonAndFullyBodyType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    val savePath = template.fileDestinationOfPhotoId(photoId, "FULL_BODY_CARTOON".lowercase(Locale.ROOT))
                    viewModel.prepareTemplate()
                            .andThen(BitmapProcessor.saveCartoonWithFullBodyAsync(path, savePath))
                            .doFinally {
                                applyCartoonFullBodyPath(it, savePath)
                            }
                            .blockingAwait()
                }
            }
        }

        fun applyFullBodyPath(it: MediaItem, savePath: String) {
            it.fullBodyPath = savePath
        }

        fun applyCartoonPath(it: MediaItem, savePath: String) {
            it.cartoonPath = savePath
        }

        fun applyCartoonFullBodyPath(it: MediaItem, savePath: String) {
            it.cartoonFullBodyPath = savePath
        }

        /**
         * Read once, on first use, from the application's display metrics.
         */
        private val screenWidth: Int by lazy {
            RizzleApplication.instance.resources.displayMetrics.widthPixels
        }


        private val count: Int by lazy { RizzleApplication.instance.resources.displayMetrics.widthPixels }


        private const val TAG = "CREATION_FLOW"
        private const val REMIX_TAG = "CAPTAIN_REMIX"
    }

    /**
     * Callback used by the remix steps. prepareRemix and reportRemixProgress pass a percentage and
     * a message through onError, downloadRemixPosts passes saved megabytes through onProgress, and
     * remixWithProgress calls onFinished(true) when the remix download fails.
     */
    interface ExportListener {

        fun onProgress(progress: Float)

        fun onFinished(isSuccessful: Boolean)


        fun onError(errorCode: Int, errorMessage: String?)
    }

    enum class ExportOption {
        SAVE, SHARE, POST, ADVANCED_OPTIONS;
    }

    /**
     * Listener of the current uncached remix post download; replaced for each such post and
     * cleared by cancelRemixDownload.
     */
    private var downloadListener: DownloadListener? = null

    /**
     * Read by isPipMode and currentPipState; a segment recorded while it holds media gets one of
     * the PIP notch types.
     */
    var pipState: PipController.PipState? = null

    public var activeFilter: GlPreviewRenderer? = null

    var depthRenderer: DepthEffectRenderer? = null

    /**
     * Written by setPrepared and read by isDraft.
     */
    private var draft: Boolean = false

    var portraitFilter: PortraitMaskFilter? = null

    /**
     * Listener of the scene download running in downloadScenes; cleared when that chain ends and
     * in onCleared.
     */
    private var activeDownload: DownloadListener? = null

    private var remixTask: IntListener? = null

    /**
     * Running remix download percentage built up by downloadRemixPosts and read by
     * reportRemixProgress.
     */
    var completedCount = 0

    private var retryCount = 0

    var isRemixFlow = false

    private var templateProjection: TemplateProjection? = null

    /**
     * Filled by getTemplateCategories only when a response carries a non-empty template list, so
     * an empty response keeps the previous value.
     */
    var templates: List<Template>? = null

    var openCvLoader: OpenCvLoader? = null

    var garvivikLabel: String? = null

    /**
     * Second value of the last getGarvivikCategories response.
     */
    private var currentGarvivikTemplate: GarvivikTemplate? = null

    private var templateSuggestions: TemplateSearchSuggestionResponse? = null

    private var searchSuggestions: GarvivikSearchSuggestionResponse? = null

    private var isGarvivikEnabled = false

    private var exporting: Boolean = false

    private var garvivikPlusDisposable: Disposable? = null

    var episodeToAddAt: Int? = null

    /**
     * The transcoder running now, if any; releaseMedia cancels and clears it.
     */
    var currentRequest: Transcoder? = null

    /**
     * Segment being recorded or imported. obtainNextSegment creates it; addRecordedSegment,
     * importGalleryVideo and processGallerySegment consume it and set it back to null, and a
     * failed encodeTitan clears it.
     */
    internal var currentSegment: VideoSegment? = null

    private var feedRepo = FeedRepo()

    private val uploadRepo: UploadRepo = UploadRepo()

    val effectsRepo: EffectsRepo by lazy { EffectsRepo() }

    /**
     * Generated lazily: the first read of an empty value stores a random UUID. loadDraft replaces
     * it with a draft's id. It keys the wrapper in Realm and names the session's base directory in
     * ensureBaseDirectory.
     */
    var sessionId: String = ""
        get() {
            if (field.isEmpty()) {
                field = UUID.randomUUID().toString()
            }

            return field
        }

    /**
     * All session state. Edits to it reach Realm through persistVideoId or the realmExecute
     * helpers; loadDraft swaps the whole object.
     */
    var segmentWrapper: SegmentWrapper = SegmentWrapper()

    val mediapipeRepo: MediapipeRepo
        get() = mediapipeRepoLazy.value

    /**
     * Created on the first getGarvivikHolder call; loadThumbnail waits on it for the align frame.
     */
    private val garvivikHolder = lazy {
        SaveFrame()
    }

    /**
     * showLoading sets it to true and clearProcessing to false; editSegment also hands it to the
     * DepthEffectRenderer through setSegmenterReadyLiveData.
     */
    val errorLiveData = MutableLiveData<Boolean>()

    /**
     * Held as a Lazy so releasePlayer can release the encoder only when it was created.
     */
    private val segmentEncoderLazy: Lazy<SegmentEncoder> = lazy { SegmentEncoder() }

    var recordDuration = 15000L

    private var pipShapes: MutableList<PipShape> = mutableListOf()

    /**
     * A null value means no shape is selected: hasSelectedPipShape checks for null, clearPipShape
     * posts null and setPipVideo posts a DEFAULT shape.
     */
    private var pipShapeLiveData: MutableLiveData<PipShape> = MutableLiveData()

    var effectLiveData = MutableLiveData<VideoEffect?>()

    /**
     * Camera filter preset of the session; applyFilter and setSelectedFilter post to it, and
     * addRecordedSegment stores its name on each new segment.
     */
    var filterEvents = MutableLiveData<FilterPresetType>().apply {
        this.postValue(FilterPresetType.BEAUTY)
    }

    var beautyLevels = HashMap<FilterPresetType?, Float?>().apply {
        // filterEvents receives BEAUTY through postValue, which is not applied yet when this runs,
        // so BEAUTY is used as the key when its value is still null.
        put(filterEvents.value ?: FilterPresetType.BEAUTY, BeautyFilter.loadIntensity())
    }

    /**
     * Exposed through getProcessingState.
     */
    private val processingState: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Exposed as loadingLiveData and handed to each segmentor filter created by processGreenScreen
     * and exportVideo.
     */
    private val isLoadingLiveData: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * True while template media are being cropped in templateCropImages; setLoading and
     * removeSegment also set it.
     */
    val busyState = MutableLiveData<Boolean>()


    /**
     * Paging state per template category id, created by getTemplateCategories;
     * getTemplatesByCategory rejects ids missing here and isCategoryEnabled treats them as
     * disabled.
     */
    public val categories: HashMap<String, QueryPreCheck> = HashMap()

    private val assetManager: ModelDownloadRepo = ModelDownloadRepo()

    /**
     * Written by setPending.
     */
    private var encodingPending: Boolean = false

    /**
     * Paging state for getMoreTemplates, created on its first call and used for whichever
     * categoryId is passed.
     */
    private var allCategoryState: QueryPreCheck? = null

    private val garvivikRepo: GarvivikRepo = GarvivikRepo()

    /**
     * Paging state per Garvivik category id, filled by getGarvivikCategories and read by
     * getGarvivikByCategory.
     */
    private val effectsByUrl: HashMap<String, QueryPreCheck> = HashMap()

    /**
     * Written by setProjectName, cleared by resetSearch and read through mediaPath as the first
     * argument of both template searches.
     */
    private var currentFilterName: String = ""

    /**
     * Garvivik Plus repository, created on the first getGarvivikPlusRepo call.
     */
    val defaultsHolder: Lazy<GarvivikPlusRepo> = lazy { GarvivikPlusRepo() }

    /**
     * Insertion-ordered set, so an id collected twice is sent once; sendImpressions drains it.
     */
    val selectedIds: MutableSet<String> = LinkedHashSet()

    internal var transitionsRepo: TransitionsRepo = TransitionsRepo()

    var loopEffect = QueryPreCheck()


    private val loopsRepo: LoopsRepo = LoopsRepo()

    /**
     * Cursor state for getLoopPosts; getSystemGeneratedLoops resets it before its request.
     */
    var loopPostsPager: QueryPreCheck = QueryPreCheck()

    /**
     * Appends to the stored wrapper for sessionId; when no wrapper is stored yet, nothing is
     * written.
     */
    private fun addLabelInRealm(label: Label, innerRealm: Realm) {
        innerRealm.getSegmentWrapper(sessionId)?.labels?.add(label)
    }

    private fun addStickerInRealm(sticker: Sticker, innerRealm: Realm) {
        innerRealm.getSegmentWrapper(sessionId)?.stickers?.add(sticker)
    }

    /**
     * Reads the imported video's duration from its metadata, using 0 when missing, and starts it
     * untrimmed. The segment is added only when the wrapper has no segments; either way
     * currentSegment is cleared and the mode becomes GALLERY_UPLOAD, which setCreationMode
     * persists.
     */
    private fun importGalleryVideo() {
        val segment = currentSegment ?: throw NullCurrentSegment()
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(segment.filePath)
            // extractMetadata returns the duration in milliseconds as a string, or null when the
            // key is absent.
            segment.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            segment.trimDuration = segment.duration
        } finally {
            retriever.release()
        }
        if (segmentWrapper.segments.isEmpty()) {
            segmentWrapper.segments.add(segment)
        }
        currentSegment = null
        setCreationMode("GALLERY_UPLOAD")
    }

    private fun logGarvivikPlusDownloadTime(preset: GarvivikPlusPreset, startTime: Long) {
        Timber.tag("GARVIVIK_PLUS")
            .d("Total Time taken to download and unzip effect " + preset.name + " = " + (SystemClock.elapsedRealtime() - startTime))
    }

    private fun logPrefetchSuccess() {
        Timber.tag("TEMPLATE_FEED").d("startPrefetch success")
    }

    // Fills in the recorded segment's metadata and inserts it into the wrapper unless its file is already there
    private fun addRecordedSegment(
        type: String,
        info: SegmentInfo?,
        camera: CAMERA?,
        pipScreenCoverage: Int?,
        onPipSegmentAdded: (() -> Unit)?
    ) {
        // A missing current segment is logged as a non-fatal before being thrown, so
        // saveSegmentAsync or encodeTitan end with an error.
        val segment = currentSegment
        if (segment == null) {
            val error = NullCurrentSegment()
            ThirdPartyAnalytics.logNonFatalError(error)
            throw error
        }
        // The duration is read from the recorded file itself, in milliseconds, and the segment
        // starts untrimmed.
        segment.duration = (segment.filePath).getMediaDurationMs()
        segment.trimDuration = segment.duration
        // The segment the new one follows: in the responder flow with an insertion index it is the
        // one just before that index, e.g. indexToAddAt 3 gives 2; otherwise the current last one.
        // On an empty list lastIndex is -1 and getOrNull returns null.
        val previousIndex = if (segmentWrapper.isCollabResponderFlow && segment.indexToAddAt != null) {
            segment.indexToAddAt!! - 1
        } else {
            segmentWrapper.segments.lastIndex
        }
        segment.setCumulativeAudioDelay(segmentWrapper.segments.getOrNull(previousIndex))
        segment.segmentState = "RECORDED"
        // Responder flows rewrite the type: B_ROLL stays B_ROLL and every other type, NORMAL
        // included, becomes RESPONDER.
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
        segment.filter = filterEvents.value?.name
        segment.effect = effectLiveData.value?.name
        camera?.let { segment.cameraFacing = it.name }
        // In PIP mode the notch type chosen above is replaced by the PIP one, and
        // onPipSegmentAdded runs only in this case.
        if (isPipMode()) {
            segment.notchType = currentPipState()?.pipNotchType()
            segment.pipScreenCoverage = pipScreenCoverage
            onPipSegmentAdded?.invoke()
        }
        // Only collab flows record who added the segment; the creator check comes first, so it
        // wins if both flags are set.
        segment.addedBy = when {
            segmentWrapper.isCollabCreatorFlow -> "INITIATOR"
            segmentWrapper.isCollabResponderFlow -> "COLLABORATOR"
            else -> null
        }
        // In transition and loops flows a B-roll segment is tagged against break points: after one
        // when the last stored segment ends just before a break point, before one when the current
        // recording has reached the next break point. getTransitionBreakpoint still sees
        // currentSegment, since it is cleared only below.
        if ((segmentWrapper.isTransitionFlow || segmentWrapper.isLoopsFlow) && type == NOTCH_TYPE.B_ROLL) {
            if (segmentWrapper.segments.lastOrNull()?.isSegmentJustBeforeTransitionBreakpoint == true) {
                segment.isSegmentJustAfterTransitionBreakpoint = true
            }
            if (getTransitionBreakpoint() != null) {
                segment.isSegmentJustBeforeTransitionBreakpoint = true
            }
        }
        // Segments are deduplicated by file path, so saving the same recording twice inserts it
        // once; the steps after this check still run.
        val alreadyAdded = segmentWrapper.segments.any { it.filePath == segment.filePath }
        if (!alreadyAdded) {
            val indexToAddAt = segment.indexToAddAt
            if (indexToAddAt != null) {
                // An explicit index, set by obtainNextSegment in the responder flow, inserts in
                // the middle of the list; otherwise the segment is appended.
                segmentWrapper.segments.add(indexToAddAt, segment)
            } else {
                segmentWrapper.segments.add(segment)
            }
            // Posts whether another segment may still be recorded now that the recorded duration
            // has grown.
            recordButtonState.postValue(canRecordMore())
        }
        // This runs after the insertion so the Garvivik Plus state sees the updated segment list.
        segmentWrapper.reComputeGarvivikPlusOnSegmentChange()
        // The segment is released here; the next recording needs a new one from obtainNextSegment.
        currentSegment = null
        persistVideoId()
        // rebuildScenes returns at once unless this is a collab creator flow.
        rebuildScenes()
    }

    /**
     * Makes sure the template zip is in its cache directory, copied from the Garvivik disk cache
     * or downloaded and then cached, unzips it there and generates its config object. The cache
     * copy is tried when this is called; deferGarvivikLoad wraps the call in Completable.defer so
     * that happens on subscribe.
     */
    private fun downloadGarvivikTemplate(garvivikTemplate: GarvivikTemplate, callback: DownloadListener?): Completable {
        val lru = DeviceHelper.garvivikCache
        val cacheDirPath = garvivikTemplate.getCacheDirPath(true)
        val zipFileName = garvivikTemplate.id + ".zip"
        val zipFilePath = "$cacheDirPath/$zipFileName"
        val download: Completable = if (!lru.copyEntryToFile(garvivikTemplate.id, File(zipFilePath))) {
            Timber.tag("RIZZLE_GARVIVIK").d("Garvivik not present in cache")
            NetworkClient.downloadFile(
                garvivikTemplate.templateZipUrl ?: "",
                File(zipFilePath),
                callback,
                false,
                "EFFECT_DOWNLOAD_NETWORK_TAG"
            ).doOnSubscribe {
                Timber.tag("RIZZLE_GARVIVIK").d("Garvivik download failed")
            }.doOnComplete {
                lru.writeFromFile(garvivikTemplate.id, File(zipFilePath))
            }
        } else {
            Timber.tag("RIZZLE_GARVIVIK").d("Garvivik found in cache")
            Completable.complete()
        }
        return download
            .andThen(Completable.fromAction { unzipFile(zipFilePath, cacheDirPath) })
            .andThen(garvivikRepo.generateConfigObject(garvivikTemplate))
    }

    /**
     * Brings back the user's own recording saved by prepareRemix. The wrapper's clearSession runs
     * first, and remixRecordedSegments must be set or !! throws.
     */
    private fun restoreRemixRecordedSegments() {
        val wrapper = segmentWrapper
        wrapper.clearSession()
        // toList copies the saved segments before the clear on the next line, so emptying
        // remixRecordedSegments leaves the restored list intact.
        wrapper.segments.replaceAll(wrapper.remixRecordedSegments!!.toList())
        wrapper.remixRecordedSegments?.clear()
        rebuildScenes()
    }

    /**
     * Emits 20 cover-frame candidates evenly spaced over the summed trimmed duration. The duration
     * is multiplied by 1000 here and extractFrameAt divides the time by 1000 again. Example: 10000
     * ms total gives duration 10,000,000 and increment 500,000, so the first frame is looked up at
     * 500 ms.
     */
    private fun emitVideoFrames(emitter: ObservableEmitter<SelectCoverFragment.Companion.BitmapItem>) {
        val retriever = MediaMetadataRetriever()
        try {
            val duration = segmentWrapper.segments.sumOf { it.trimDuration } * 1000

            // Sample 20 evenly spaced frames across the total duration
            val limit = 20
            val increment = duration / limit
            var frameTime = 0L
            // frameTime grows before each lookup, so frames come from increment, twice increment
            // and so on up to duration, never from 0. The last step lands on the end of the
            // timeline, where extractFrameAt finds no segment and nothing is emitted.
            while (frameTime < duration) {
                frameTime += increment
                val bitmap = extractFrameAt(frameTime, retriever)
                bitmap?.let(emitter::onNext) ?: run { Timber.d("retrieveFrames null bitmap for time $increment") }
            }
        } catch (e: Exception) {
            // With RxJava's create, onError disposes the emitter, so the isDisposed check further
            // down skips onComplete after a failure.
            if (!emitter.isDisposed) {
                emitter.onError(e)
            }
            Timber.d("exception while fetching frames from video%s", e.message)
        } finally {
            retriever.release()
            Timber.d("bitmap load status success")
        }
        // Completion goes through the same emitter.isDisposed check as the error path.
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }


    /**
     * Maximum length for track-recording and Garvivik flows. updateCreationMode sets it to the
     * music track's trimDuration or 15000 ms; setMaxDuration and loadDraft change it too.
     */
    private var defaultDurationMs: Long = 15000L

    /**
     * Number of remix posts, set by prepareRemix; each post's share of the download percentage is
     * 100 divided by it.
     */
    var totalCount = 0

    var templateRepo3: TemplateRepo = TemplateRepo()

    /**
     * Read by isEditingFlag.
     */
    public var dirty: Boolean = false

    /**
     * Prefetch writers for template playback, paired with their projections; releaseRequests
     * cancels them and drops the list.
     */
    private var disposableRequests: List<Pair<TemplateProjection, CacheWriter>>? = null

    /**
     * Created on the first getDialog call and reused afterwards; it is a separate field from
     * pipState.
     */
    var callback: PipController.PipState? = null

    /**
     * Asks UserManager to refresh the user's posts section; updatePost calls it after the update
     * completes.
     */
    private fun markUserPostsForUpdate() {
        UserManager.addSectionToUpdate(CommonSectionId.USER_POSTS)
    }

    // Runs blocking; a re-created post tries its own presets first and falls back to the beat-based request.
    private fun fetchGarvivikPlusPresets(beats: FloatArray): List<GarvivikPlusPreset> {
        // The beat-based request is built first, so it is ready for the fallback below.
        val garvivikPlusEffectRequest: GarvivikPlusEffectsRequest = segmentWrapper.getGarvivikPlusEffectRequest(beats)
        return if (segmentWrapper.isGarvivikPlusRecreationFlow && !segmentWrapper.isGarvivikPlusApplied) {
            val repo = getGarvivikPlusRepo()
            val garvivikPlusReCreationPostId = segmentWrapper.videoCreationParcel?.garvivikPlusReCreationPostId
            // garvivikReCreation post id must be set in this flow or !! throws; each repo call
            // blocks this thread until its response arrives.
            val presets = repo.fetchGarvivikPlusEffectsForPost(garvivikPlusReCreationPostId!!).blockingGet()
            if (presets.isEmpty()) {
                getGarvivikPlusRepo().fetchGarvivikPlusEffects(garvivikPlusEffectRequest).blockingGet()
            } else {
                presets
            }
        } else {
            getGarvivikPlusRepo().fetchGarvivikPlusEffects(garvivikPlusEffectRequest).blockingGet()
        }
    }

    /**
     * Blocks until the selected template's zip is downloaded, unzipped into the session, its music
     * set up, its config generated and its models prepared, in that order; each step starts only
     * after the previous one completes. Throws when no template is selected.
     */
    private fun setupSelectedTemplate(
        downloadCallback: DownloadListener?,
        modelCallback: DownloadListener?
    ): Template {
        val template = this.template
            ?: throw IllegalStateException("Selected template cannot be null at this point")
        ThirdPartyAnalytics.setKey("selected_template", template.id)
        // defer builds the chain only when blockingAwait subscribes, so all repo calls are made on
        // this thread.
        Completable.defer {
            templateRepo3.downloadNexusZip(template, downloadCallback)
                .andThen(templateRepo3.unZipNexusFile(template, segmentWrapper))
                .andThen(templateRepo3.setupMusicIfRequired(template))
                .andThen(templateRepo3.generateConfigObject(template))
                .andThen(assetManager.prepareTemplateModels(template, modelCallback))
        }.blockingAwait()
        return template
    }

    private fun toImmutablePresets(presets: List<GarvivikPlusPreset>): List<GarvivikPlusPreset> =
        presets.toImmutableList()

    /**
     * Deletes by id from the store; a label that is not stored is ignored.
     */
    private fun deleteLabelInRealm(label: Label, innerRealm: Realm) {
        innerRealm.getLabel(label.id)?.deleteFromRealm()
    }

    /**
     * The cast throws ClassCastException for anything but a Sticker; removeSticker calls this only
     * after an is-check.
     */
    private fun deleteStickerInRealm(sticker: Any, innerRealm: Realm) {
        innerRealm.getSticker((sticker as Sticker).id)?.deleteFromRealm()
    }

    /**
     * Returns the align image stored at source. In a titan flow with B-roll, an existing file is
     * decoded; otherwise the frame at the first segment's end is grabbed, copied and saved at
     * source as PNG. Other flows wait for the SaveFrame holder's align frame, then decode source.
     */
    private fun loadThumbnail(source: String): Bitmap? {
        val bitmap: Bitmap?
        if (segmentWrapper.isTitanBRollAdded) {
            if (source.fileExists()) {
                bitmap = BitmapFactory.decodeFile(source)
            } else {
                val segment = segmentWrapper.segments.first() ?: throw NullCurrentSegment()
                val frame = MediaMetadataRetriever().run {
                    try {
                        setDataSource(segment.filePath)
                        // getFrameAtTime takes microseconds, so the millisecond duration is
                        // multiplied by 1000: 4000 ms becomes 4,000,000 µs.
                        getFrameAtTime(segment.duration * 1000)
                    } finally {
                        release()
                    }
                }!!
                // A mutable ARGB_8888 copy is made before recycle frees the retrieved frame.
                bitmap = frame.copy(Bitmap.Config.ARGB_8888, true)
                frame.recycle()
                bitmap.saveToFile(source, 100, Bitmap.CompressFormat.PNG)
            }
        } else {
            getGarvivikHolder().waitForAlignFrame()
            bitmap = BitmapFactory.decodeFile(source)
        }
        return bitmap
    }

    /**
     * Same duration read as importGalleryVideo, but it also stores the source info and the
     * GALLERY_UPLOAD notch type, and switches the creation mode only in the normal flow.
     */
    private fun processGallerySegment(info: SegmentInfo?) {
        val segment = currentSegment ?: throw NullCurrentSegment()
        val retriever = MediaMetadataRetriever()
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
        if (segmentWrapper.segments.isEmpty()) {
            segmentWrapper.segments.add(segment)
        }
        currentSegment = null
        if (segmentWrapper.isNormalFlow) {
            setCreationMode("GALLERY_UPLOAD")
        }
    }

    /**
     * Marks the share as SAVE, queues the session and persists it before starting the upload
     * service, since the service is given only the draft id. The channel episode count is updated
     * locally except in promo flows.
     */
    private fun queueSaveUpload() {
        segmentWrapper.postData?.shareType = "SAVE"
        segmentWrapper.status = "IN_QUEUE"
        persistVideoId()
        if (!segmentWrapper.isPromoFlow) {
            updateLocalChannelEpisodeCount(segmentWrapper.videoCreationParcel)
        }
        val intent = Intent(RizzleApplication.instance, VideoUploadForegroundService::class.java)
        intent.action = "ACTION_START_FOREGROUND_SERVICE"
        intent.putExtra("DRAFT_ID", sessionId)
        ContextCompat.startForegroundService(RizzleApplication.instance, intent)
    }

    /**
     * Deletes lastSegment, which skips initiator segments in the responder flow; returns null when
     * there is no such segment.
     */
    fun deleteLastSegment(): Unit? = lastSegment?.let { deleteSegment(it) }

    /**
     * Removes [segment] with its files, and the sound effects, labels and stickers that start
     * inside it, then rebuilds the scenes and persists the wrapper.
     */
    fun deleteSegment(segment: VideoSegment) {
        segment.filePath.deleteFile()
        segment.trimmedFilePath.deleteFile()
        segment.alignImagePath.deleteFile()
        segmentWrapper.segments.remove(segment)
        // A sound effect goes when its start or its end lies inside the segment's span, both ends
        // included. Example: segment 2000–5000 removes an effect starting at 1500 that lasts 1000,
        // since it ends at 2500.
        segmentWrapper.soundEffects.removeAll {
            segment.startTime <= it.startTime && segment.endTime >= it.startTime ||
                    segment.startTime <= it.startTime + it.duration && segment.endTime >= it.startTime + it.duration
        }
        // Labels and stickers go only when their start lies inside the span, ends included; items
        // that start earlier and overlap it stay.
        segmentWrapper.labels.removeAll { it.startTime >= segment.startTime && it.startTime <= segment.endTime }
        segmentWrapper.stickers.removeAll { it.startTime >= segment.startTime && it.startTime <= segment.endTime }
        // Recording may be allowed again now that the recorded duration has shrunk.
        recordButtonState.postValue(canRecordMore())
        rebuildScenes()
        persistVideoId()
    }

    /** Posts whether another segment may be recorded, after a segment is added or removed. */
    val recordButtonState = MutableLiveData<Boolean>()

    /**
     * Both conditions are needed: some duration left and fewer than 30 B-roll segments.
     */
    fun canRecordMore(): Boolean = getRemainingDuration() > 0 && !isBRollLimitReached()

    val totalDuration: Long
        get() = segmentWrapper.totalDuration

    /** The whole recording length of a camera transition post (track plus break points). */
    private val transitionDuration: Long?
        get() = if (segmentWrapper.isTransitionFlow) segmentWrapper.cameraTransitionPost?.totalRecordingDuration else null

    /**
     * First break point, in list order, whose modified start is past the record end of the last
     * stored segment; a break point without a start counts as 0 and never matches. Example:
     * recorded until 5000 with break points at 3000 and 8000 gives the one at 8000.
     */
    private fun nextTransitionBreakpoint(): TransitionBreakPoint? {
        val recordedUntil = segmentWrapper.segments.lastOrNull()?.recordEndTime ?: 0L
        return segmentWrapper.cameraTransitionPost?.transitionBreakPoints?.firstOrNull {
            (it.breakPointStartTimeModified ?: 0L) > recordedUntil
        }
    }

    /** The break point the segment being recorded has reached, or null. */
    fun getTransitionBreakpoint(): TransitionBreakPoint? {
        // Without a current segment nothing has been reached. A break point without a start is
        // compared against Long.MAX_VALUE, so it is never reached. Example: break point at 8000 is
        // returned when recordEndTime is 8200, and null comes back at 7900.
        val segment = currentSegment ?: return null
        return nextTransitionBreakpoint()?.takeIf { segment.recordEndTime >= (it.breakPointStartTimeModified ?: Long.MAX_VALUE) }
    }

    /** A pip segment is recorded while the pip state holds a picked picture or video. */
    private fun isPipMode(): Boolean = pipState?.hasMedia == true

    private fun currentPipState(): PipController.PipState? = pipState

    /** The camera preview in the background puts the picked media in front (FG), and vice versa. */
    private fun PipController.PipState.pipNotchType(): String = when {
        isVideo && isBackgroundMode -> NOTCH_TYPE.PIP_VIDEO_FG
        isVideo -> NOTCH_TYPE.PIP_VIDEO_BG
        isBackgroundMode -> NOTCH_TYPE.PIP_IMAGE_FG
        else -> NOTCH_TYPE.PIP_IMAGE_BG
    }

    /**
     * Attaches a fresh MediaEffectFilter to each stored OVERLAY filter and returns copies of them,
     * so the stored filters are changed too. A blend mode name that fromName does not know falls
     * back to ALPHA.
     */
    fun getOverlayFilters(): List<RenderFilter> {
        val list = ArrayList<RenderFilter>()
        list.addAll(segmentWrapper.videoFilters.filter { it.type == "OVERLAY" }.map {
            it.filter = MediaEffectFilter(
                it.overlayFilePath,
                EffectBlendMode.fromName(it.blendMode) ?: EffectBlendMode.ALPHA,
                true
            )
            RenderFilter.copyFrom(it)
        })
        return list
    }

    /**
     * The report is sent without waiting: success and errors are both ignored, and the
     * subscription is kept in disposables.
     */
    fun reportTemplate(projection: TemplateProjection, type: String) {
        disposables.addItemSafely(
            templateRepo3.reportTemplate(projection, type).observeOn(AndroidSchedulers.mainThread()).subscribe({ }, { })
        )
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread.
     */
    fun showLoading() {
        errorLiveData.setValue(true)
    }

    fun addSelectedId(id: String) {
        selectedIds.add(id)
    }

    /**
     * Downloads and unzips the preset's effect unless the cache has it, then applies it as the
     * only preset with the session's beats, not as a restore. getBeatsArray may block on beat
     * detection. The logged time runs from subscription to completion.
     */
    fun applyGarvivikPreset(preset: GarvivikPlusPreset): Completable {
        var startTime = 0L
        return Completable.fromCallable { downloadEffectIfMissing(preset) }
            .andThen(Completable.fromAction { applyGarvivikPlus(buildGarvivikPlusEffects(listOf(preset), getBeatsArray(this)), false) })
            .doOnSubscribe { startTime = SystemClock.elapsedRealtime() }
            .doOnComplete {
                Logger.withTag("GARVIVIK_PLUS")
                    .log("Applied preset $preset in ${SystemClock.elapsedRealtime() - startTime}")
            }
    }

    /**
     * Cancels earlier prefetches, then builds one CacheWriter per projection over its playback URI
     * and runs them on the io scheduler through flatMapCompletable. onErrorResumeNext turns any
     * failure into completion, so one failed prefetch stops the rest without an error reaching the
     * subscriber.
     */
    fun prefetchTemplates(templates: List<TemplateProjection>) {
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
                    MediaSourceFactory.cacheDataSourceFactory.createDataSource(),
                    MediaSourceFactory.buildDataSpec(projection.playbackUri, 524288L),
                    null,
                    null
                )
            )
        }
        disposables.addItemSafely(
            Observable.fromIterable(disposableRequests ?: emptyList())
                .flatMapCompletable { pair -> Completable.fromAction { pair.second.cache() } }
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext { Completable.fromAction { } }
                .subscribe({ }, { })
        )
    }

    fun saveGallerySegment(): Completable = Completable.fromAction { importGalleryVideo() }

    /**
     * Requests the post as a collab post, stores the returned nodes in Realm and returns an
     * unmanaged copy read back by id. observeOn puts the map on the main thread, and NullResponse
     * is thrown when the post is still missing after saving.
     */
    fun fetchPost(postId: String): Single<ForYouFeed> =
        feedRepo.getCollabPosts(JSONArray().put(postId))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { response ->
                val posts = JSONObject(response).optJSONObject("posts")
                savePostsToDb(posts?.optJSONArray("nodes"))
                realm.getPost(postId)?.let { realm.copyFromRealm(it) } ?: throw NullResponse()
            }

    /**
     * Null or empty ids fail at once without a request.
     */
    fun getLoopById(id: String?): Single<LoopPost> =
        if (id.isNullOrEmpty()) {
            Single.error(IllegalArgumentException("Given ID is invalid"))
        } else {
            loopsRepo.getLoopById(id)
        }

    /**
     * Same as getOverlayFilters for SPLIT entries, except each gets a TimeProgressFilter built
     * from its fragment shader.
     */
    fun getSplitFilters(): List<RenderFilter> {
        val list = ArrayList<RenderFilter>()
        list.addAll(segmentWrapper.videoFilters.filter { it.type == "SPLIT" }.map {
            it.filter = TimeProgressFilter(it.fragmentShader, true)
            RenderFilter.copyFrom(it)
        })
        return list
    }

    fun visitedGarvivikTab(): Single<BooleanResponse> = uploadRepo.visitedGarvivikTab()

    /**
     * Pages 20 loop posts at a time; loopPostsPager.query must be set or !! throws, and
     * handleLoopPostsResponse moves the cursor on.
     */
    fun getLoopPosts(): Single<List<LoopPost>> = loopPostsPager.preCheck {
        loopsRepo.getLoopPosts(20, loopPostsPager.query!!, false)
            .subscribeOn(Schedulers.io())
            .flatMap { handleLoopPostsResponse(it) }
    }

    // The next page starts at this page's end cursor.
    private fun handleLoopPostsResponse(response: PaginatedResponse<LoopPost>): Single<List<LoopPost>> {
        loopPostsPager.query = response.pageInfo?.endCursor
        return Single.just(response.nodes)
    }

    /**
     * Same pattern as getSplitFilters for TRANSITION entries.
     */
    fun getTransitionFilters(): List<RenderFilter> {
        val list = ArrayList<RenderFilter>()
        list.addAll(segmentWrapper.videoFilters.filter { it.type == "TRANSITION" }.map {
            it.filter = TimeProgressFilter(it.fragmentShader, true)
            RenderFilter.copyFrom(it)
        })
        return list
    }

    private var bunnyFilter: PortraitMaskFilter? = null

    internal val mediapipeRepoLazy = lazy { MediapipeRepo() }

    var effectScopeState: QueryPreCheck? = null

    // Sends the collected impression ids to the server in batches of 20.
    fun sendImpressions() {
        // Example: 45 ids become chunks of 20, 20 and 5, each sent with a blocking call on the io
        // scheduler; errors are only printed. chunked(...).toList() copies the ids before the
        // clear below, so the upload still has them.
        Observable.fromIterable(selectedIds.asSequence().chunked(20).toList())
            .flatMapCompletable { data ->
                Completable.fromAction { uploadRepo.impressionNexus(data.toMutableSet()).blockingGet() }
            }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { },
                { error -> error.printStackTrace() }
            )
        selectedIds.clear()
    }

    /**
     * Resets the cursor shared by searchTemplates and searchGarvivikTemplates and empties the text
     * they read through mediaPath.
     */
    fun resetSearch() {
        segmentStore.reset()
        currentFilterName = ""
    }

    fun markTemplateTabVisited(): Single<BooleanResponse> {
        return uploadRepo.visitedTemplateTab()
    }

    fun reportTransition(
        objectId: String,
        objectType: Queries.FLAIRS,
        reportType: String
    ): Single<BooleanResponse> {
        return transitionsRepo.reportTransition(objectId, objectType, reportType)
    }

    /**
     * Defers addRecordedSegment until subscription. segmentDirPath is passed as its notch type and
     * height as its pip screen coverage.
     */
    fun saveSegmentAsync(
        segmentDirPath: String, segmentData: SegmentInfo?, cameraUsed: CAMERA?,
        onSegmentSaved: (() -> Unit)?, height: Int? = null
    ): Completable {
        return Completable.fromCallable {
            addRecordedSegment(segmentDirPath, segmentData, cameraUsed, height, onSegmentSaved)
        }
    }

    /**
     * defer keeps the cache lookup and download setup in downloadGarvivikTemplate from running
     * until subscription.
     */
    fun deferGarvivikLoad(
        garvivikTemplate: GarvivikTemplate,
        downloadCallback: DownloadListener?
    ): Completable =
        Completable.defer { downloadGarvivikTemplate(garvivikTemplate, downloadCallback) }

    /**
     * Loads OpenCV when subscribed; the cartoon jobs and cropFaces run it before their own work.
     */
    fun prepareTemplate(): Completable = Completable.fromCallable { OpenCvLoader.loadOpenCv() }

    /**
     * Restores the user's own remix recording when subscribed.
     */
    private fun resetSegments(): Completable = Completable.fromAction { restoreRemixRecordedSegments() }

    /**
     * A null template fails with a plain Throwable instead of starting a download.
     */
    fun loadGarvivikTemplate(
        garvivikTemplate: GarvivikTemplate?,
        downloadCallback: DownloadListener?
    ): Completable = garvivikTemplate?.let {
        deferGarvivikLoad(it, downloadCallback)
    } ?: Completable.error(Throwable("Null Garvivik"))

    /**
     * Checks the selection, fills empty slots, crops every image to its template slot, prepares
     * the media items, runs the per-photo image jobs and, when any photo asks for it, the face
     * transformations. busyState is true from subscription until the chain ends, success or
     * failure.
     */
    fun templateCropImages(): Completable {
        val template = this.template
            ?: return Completable.error(IllegalStateException("Selected Template is null"))
        val selectedMedia = template.selectedMedia
        // An empty selection is accepted only when the template already has configured photos;
        // nothing is cropped then.
        if (selectedMedia.isEmpty()) {
            return if (template.templateConfig?.photos != null && !template.templateConfig?.photos.isNullOrEmpty()) {
                Completable.complete()
            } else {
                Completable.error(IllegalStateException("BadState: Selected media is empty and current template does not have processed images"))
            }
        }
        // A selection made only of empty placeholder media fails before any work starts.
        if (selectedMedia.all { it.isEmpty() }) {
            return Completable.error(IllegalStateException("BadState: Selected media contains only empty/dummy media"))
        }
        val templateConfig = template.templateConfig
            ?: throw IllegalArgumentException("Template config for template id: " + template.id + " is null")
        // Photos the user cannot pick are inserted from the template's own directory at the
        // photo's index in the config.
        templateConfig.photos.forEachIndexed { index, item ->
            if (item.isNotEditablePickTypes) {
                selectedMedia.add(
                    index,
                    MediaModel.fromPath(
                        "${template.dirPath}/${item.fileName}",
                        true,
                        pickType = item.pickType,
                        photoId = item.photoId
                    )
                )
            }
        }
        // Taken after the inserts, so template-provided files can also fill empty slots.
        val nonEmptyMedia = selectedMedia.filter { !it.isEmpty() }
        val hasFaceTransformation = templateConfig.photos.any { it.isFaceTransformationType }
        val mediaItems = templateConfig.photos.onlyMediaItems()
        val textItems = templateConfig.photos.onlyTextItems()
        val cropList = ArrayList<CropData>()
        // A media item with no selected model for its photoId gets no crop entry, and
        // prepareMediaItems then throws for it.
        for (item in mediaItems) {
            val model = selectedMedia.firstOrNull { it.photoId == item.photoId }
            if (model != null) {
                val indexOf = mediaItems.indexOf(item)
                if (model.isEmpty() || model.path == null) {
                    // Borrow a non-empty media of a matching type for an empty slot
                    var replacement: MediaModel? = nonEmptyMedia[indexOf % nonEmptyMedia.size]
                    if (replacement == null || replacement.isEmpty() || replacement.path.isNullOrEmpty() ||
                        !item.mediaType.isSatisfied(replacement.fileType)
                    ) {
                        replacement = nonEmptyMedia.firstOrNull { item.mediaType.isSatisfied(it.fileType) }
                    }
                    val source = replacement!!
                    // The empty model is filled in place with the borrowed media's fields, so one
                    // file can appear in several slots.
                    model.fileType = source.fileType
                    model.croppedPath = source.croppedPath
                    model.isSelected = source.isSelected
                    model.path = source.path
                    model.segmentInfo = source.segmentInfo
                }
                cropList.add(CropData(model, item.size(), item.cropType, item.pickType))
            }
        }
        // Every crop is subscribed through flatMapCompletable, and the steps after it start only
        // when all crops have completed.
        return Observable.fromIterable(cropList.toList())
            .flatMapCompletable { cropData -> cropMedia(cropData, cropList, template) }
            .doOnSubscribe { onCropStarted(hasFaceTransformation) }
            .andThen(Completable.fromCallable { prepareMediaItems(mediaItems, template, cropList, selectedMedia, textItems) })
            .andThen(saveTemplate3(template))
            .andThen(if (hasFaceTransformation) generateFaceTransformations(templateConfig.photos, FaceSimilarityProcessor(RizzleApplication.instance.applicationContext, template)) else Completable.complete())
            .doFinally { onCropFinished(hasFaceTransformation) }
    }

    // Images are cropped to the template photo's size and written where the template reads the
    // photo; videos keep their own path (prepareMediaItems points the item at it).
    private fun cropMedia(cropData: CropData, cropList: List<CropData>, template: Template): Completable {
        val media = cropData.mediaModel
        // Videos need no cropping; prepareMediaItems points their item at the picked file.
        if (media.fileType != MediaModel.Type.IMAGE) return Completable.complete()
        Timber.tag(TAG).d("Cropping ${cropList.indexOf(cropData) + 1}/${cropList.size}: $cropData")
        // croppedPath is used when set, otherwise path; the result is saved as a quality-100 PNG
        // at the photo's template destination.
        return BitmapProcessor.cropAndResizeAsync(media.croppedPath ?: media.path, cropData.toSize)
            .doOnSuccess { it.saveToFile(template.fileDestinationOfPhotoId(media.photoId), 100, Bitmap.CompressFormat.PNG) }
            .ignoreElement()
    }

    private fun onCropStarted(hasFaceTransformation: Boolean) {
        Timber.tag(TAG).d("Template media crop started, face transformation: $hasFaceTransformation")
        // postValue, so the flag can be set from whatever thread subscribes.
        busyState.postValue(true)
    }

    private fun onCropFinished(hasFaceTransformation: Boolean) {
        Timber.tag(TAG).d("Template media crop finished, face transformation: $hasFaceTransformation")
        busyState.postValue(false)
    }

    /**
     * Re-runs face work after photo targetId changes. When any template photo is a zoom cutout,
     * all face transformations are regenerated; otherwise only face items linked to targetId go
     * through similarity selection and then cropFaces. Needs a selected template with a config, or
     * !! throws; an unknown targetId throws IllegalStateException at once.
     */
    public fun applyFaceTransformation(targetId: Int): Completable {
        val mediaData = template!!.templateConfig!!.photos
        val firstMediaItem = mediaData.firstOrNull { it.photoId == targetId }
                ?: throw IllegalStateException("Invalid selected media item position")
        val context = RizzleApplication.instance.applicationContext
        val faceSimilarityProcessor = FaceSimilarityProcessor(context, template!!)
        var faceTransformationTaskSingle: Completable
        val needCutout = mediaData.any { it.isZoomCutoutType }
        if (needCutout) {
            faceTransformationTaskSingle = generateFaceTransformations(
                    mediaData,
                    faceSimilarityProcessor)
        } else {
            // Face items linked to the selected photo, either as its source or as its target.
            val mediaDataFaces = mediaData.filter {
                // Example: photo 2 linking to 3 and photo 5 linking to 2 are both selected when
                // targetId is 2.
                it.isFaceTransformationType && (
                        (it.photoId == firstMediaItem.photoId && it.nextPhotoId != 0) ||
                                (it.nextPhotoId == firstMediaItem.photoId)
                        )
            }

            faceTransformationTaskSingle = faceSimilarityProcessor
                    .similaritySelection(mediaDataFaces)
                    .flatMapCompletable { processedMediaItems -> cropFaces(processedMediaItems) }
        }

        return faceTransformationTaskSingle
    }

    /**
     * Pages with allCategoryState, whose cursor moves to each response's end cursor and is not
     * reset by this method.
     */
    fun getMoreTemplates(categoryId: String): Single<TemplatesByCategoryResponse> {
        val templateQueryState = allCategoryState ?: QueryPreCheck().also { allCategoryState = it }
        return templateQueryState.preCheck {
            templateRepo.getTemplatesByCategory(categoryId, templateQueryState.query)
                .map { templateQueryState.query = it.templates.pageInfo?.endCursor; it }
        }
    }

    /**
     * category is passed to the repository as level.
     */
    fun fetchEffectsByType(
        type: VideoEffect.Type,
        itemCount: Int = 100,
        category: Int? = null
    ): Observable<List<VideoEffect>> {
        return effectsRepo.fetchEffects(type = type, itemCount = itemCount, level = category)
            .subscribeOn(Schedulers.io())
    }

    private fun clearProcessing() {
        // Counterpart of showLoading, under the same main-thread rule of setValue.
        errorLiveData.setValue(false)
    }

    fun setLoading(loading: Boolean) {
        // setValue, so only the main thread may call this.
        busyState.setValue(loading)
    }

    fun getEffectScope() = effectScopeState

    /**
     * Downloads straight to the effect's local path with no cache lookup; completion is delivered
     * on the main thread.
     */
    fun downloadEffect(
        effect: VideoEffect, downloadCallback: DownloadListener?
    ): Completable {
        return NetworkClient.downloadFile(
            effect.originalUrl ?: "",
            File(effect.localFilePath),
            downloadCallback,
            false,
            "EFFECT_DOWNLOAD_NETWORK_TAG"
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Milliseconds still recordable. Transition flows use the transition's full recording length
     * minus what is recorded; loops flows have no such length here and use the default rule.
     * Responders are capped by the current segment's own limit. Default: the smaller of the flow
     * maximum minus recorded time and getAvailableDuration, e.g. 60000 max, 20000 recorded, no
     * B-roll gives min(40000, 60000) = 40000.
     */
    fun getRemainingDuration(): Long =
        when {
            segmentWrapper.isTransitionFlow || segmentWrapper.isLoopsFlow -> {
                transitionDuration?.minus((totalDuration))
                    ?: minOf((getMaxDuration() - totalDuration), getAvailableDuration())
            }

            segmentWrapper.isCollabResponderFlow ->
                minOf(currentSegment?.maxRecordingDuration ?: getAvailableDuration(), getAvailableDuration())

            else ->
                minOf((getMaxDuration() - totalDuration), getAvailableDuration())
        }

    /**
     * Adds to the in-memory list and to the stored wrapper; the stored add is skipped when the
     * session is not stored yet.
     */
    fun addSticker(sticker: Sticker) {
        segmentWrapper.stickers.add(sticker)
        realmExecute { r ->
            addStickerInRealm(sticker, r)
        }
    }

    /**
     * Creates a DepthEffectRenderer that reports readiness into errorLiveData, makes it both the
     * active filter and the renderer cancelPendingJobs releases, then hands it to callback.
     */
    fun editSegment(callback: (filter: DepthEffectRenderer) -> Unit) {
        val filter = DepthEffectRenderer().apply {
            setSegmenterReadyLiveData(errorLiveData)
        }
        activeFilter = filter
        depthEffectRenderer = filter
        callback(filter)
    }

    /**
     * Null or empty ids resolve to "Unnamed" without a request.
     */
    fun fetchTransitionName(id: String?): Single<String> {
        return if (id.isNullOrEmpty())
            Single.just("Unnamed")
        else
            transitionsRepo.getCustomTransitionPostName(id)
    }

    /**
     * The checks run in this order, so a responder session uses the responder maximum whatever
     * other flags it has. Transition flows use the track duration when transitions are disabled
     * from the master panel, otherwise the full recording length, falling back to 15000 ms; the
     * default is 60000 ms.
     */
    private fun getMaxDuration(): Long = when {
        segmentWrapper.isCollabResponderFlow -> segmentWrapper.maxDurationResponderFlow
        segmentWrapper.isTrackRecordingFlow -> defaultDurationMs
        segmentWrapper.isGarvivikFlow -> defaultDurationMs
        segmentWrapper.isTitanFlow -> segmentWrapper.titanMaxSeconds
        segmentWrapper.isTransitionFlow ->
            if (segmentWrapper.isTransitionDisabledFromMasterPanel) {
                segmentWrapper.cameraTransitionPost?.trackDuration?.toLong()
            } else {
                segmentWrapper.cameraTransitionPost?.totalRecordingDuration
            } ?: 15000L

        segmentWrapper.isLoopsFlow -> segmentWrapper.cameraLoopPost?.trackDuration ?: defaultDurationMs
        else -> 60000L
    }

    /**
     * Frames are produced on the thread that subscribes.
     */
    fun createMediaObservable(): Observable<SelectCoverFragment.Companion.BitmapItem> {
        return Observable.create { emitter ->
            emitVideoFrames(emitter)
        }
    }

    /**
     * Stores the video on the wrapper, loads it into the PIP state as VIDEO media, resets the
     * shape to a DEFAULT PipShape and persists only when saveStoreId is true.
     */
    fun setPipVideo(pipVideoInfo: PipVideoInfo, saveStoreId: Boolean = false) {
        segmentWrapper.pipReactVideoInfo = pipVideoInfo
        getDialog().setMedia(
            PipController.PipState.MediaType.VIDEO,
            pipVideoInfo, true
        )
        pipShapeLiveData.postValue(
            PipShape().apply {
                pipType = PipController.PipState.PipType.DEFAULT
            })
        if (saveStoreId) persistVideoId()
    }

    // True once 30 or more B-roll segments have been recorded.
    fun isBRollLimitReached(): Boolean =
        segmentWrapper.segments.count { it?.notchType == NOTCH_TYPE.B_ROLL } >= 30

    enum class ExportAction {
        SAVE,
        SHARE,
        POST,
        ADVANCED_OPTIONS
    }

    /**
     * Upload state; isUploadRunning is true for STARTED_UPLOAD_SERVICE or UPLOADING.
     */
    public var currentFilter: UPLOAD_STATE? = null

    /**
     * defer moves the directory creation and cache copy in downloadGarvivikTransition to
     * subscription time.
     */
    fun applyTransition(garvivikTransition: VideoEffect, callback: DownloadListener?): Completable {
        return Completable.defer { downloadGarvivikTransition(garvivikTransition, callback) }
    }

    /**
     * Loads OpenCV, then runs one face transformation per item, one after another, each from its
     * photoId to its nextPhotoId. The detector is initialised on subscription and released when
     * the chain ends, whether it succeeds or fails.
     */
    private fun cropFaces(mediaData: List<MediaItem>): Completable {
        return prepareTemplate()
                .andThen(Completable.concat(mediaData.map {
                    // template!! throws when no template is selected.
                    FaceTransformation.startFaceTransformation(template!!, it.photoId, it.nextPhotoId)
                }))
                .doOnError { it.printStackTrace() }
                .doOnSubscribe { FaceDetector.initDetector() }
                .doFinally { FaceDetector.release() }
    }

    /**
     * A fresh random .mp4 path in the session's base directory; no file is created, and the
     * directory itself comes from ensureBaseDirectory.
     */
    public fun createOutputPath(): String {
        return segmentWrapper.baseDirectoryPath + "/" + UUID.randomUUID() + ".mp4"
    }

    public fun createSegmentInfo(
        inputPath: String
        , startTime: Long
        , endTime: Long
        , colorAdjustments: ColorAdjustments?
    ): Single<SegmentInfo> {
        // Only the range is checked; equal times are rejected, e.g. 0 to 0.
        return if (endTime <= startTime) {
            Single.error(IllegalStateException("EndTime must be greater than StartTime"))
        } else Single.just(
                SegmentInfo(
                        originalPath = inputPath,
                        trimStartTime = startTime,
                        trimEndTime = endTime,
                        videoProjection = colorAdjustments
                )
        )
    }

    /**
     * Runs PersonSegmenter.segmentBitmap with 720, 1280 and false on a new thread.
     */
    private fun scaleBitmap(bitmap: Bitmap): Single<Bitmap> = Single.fromCallable { PersonSegmenter.segmentBitmap(bitmap, 720, 1280, false) }.subscribeOn(Schedulers.newThread())

    fun getChannel(): Single<Channel> {
        // Fails with NullResponse when the wrapper's channel id resolves to no channel.
        return Single.fromCallable { getChannel(this) ?: throw NullResponse() }
    }

    /**
     * The PIP state is created on first use and the same instance is returned afterwards.
     */
    fun getDialog(): PipController.PipState {
        if (callback == null) {
            callback = PipController.PipState()
        }
        return callback!!
    }

    public fun getGarvivikSuggestions(): Single<GarvivikTemplateSuggestionResponse> = uploadRepo.garvivikSuggestions()

    fun getProvenance(): String? {
        return segmentWrapper.videoCreationParcel?.provenance
    }

    /**
     * Reads the stored nexus search history; null when none is stored.
     */
    fun getSearchHistory(): RealmList<String>? {
        return realm().use {
            it.getNexusSearchHistory()?.history
        }
    }

    fun getTemplateSuggestions(): TemplateSearchSuggestionResponse? = templateSuggestions

    /**
     * Time of the next point to record toward: break point times in transition flows or loop
     * segment points in loops flows, sorted, then indexed by how many segments already end just
     * before a break point. Example: points [9000, 3000] with one such segment give 9000; with
     * two, the index is out of range and null is returned.
     */
    fun getTransitionStartTime(): Long? {
        if (!segmentWrapper.isTransitionFlow && !segmentWrapper.isLoopsFlow) {
            return null
        }
        val transitions: MutableList<Long> = if (segmentWrapper.isTransitionFlow) {
            segmentWrapper.cameraTransitionPost?.transitionBreakPoints?.map {
                it.breakPointStartTimeModified ?: 0L
            }?.toMutableList() ?: ArrayList()
        } else if (segmentWrapper.isLoopsFlow) {
            segmentWrapper.cameraLoopPost?.segmentPoints?.toMutableList() ?: ArrayList()
        } else {
            ArrayList()
        }
        transitions.sort()
        val count = segmentWrapper.segments.count { it.isSegmentJustBeforeTransitionBreakpoint }
        return if (transitions.isValidIndex(count)) transitions[count] else null
    }

    fun isCategoryEnabled(templateCategoryId: String): Boolean {
        // A category id with no entry counts as disabled; a category stays enabled while its
        // cursor has another page.
        return categories[templateCategoryId]?.isQueryBlank()?.not() ?: false
    }

    fun isDraft(): Boolean = draft

    fun isEditingFlag(): Boolean {
        return dirty
    }

    fun isExporting(): Boolean {
        return exporting
    }

    /**
     * Read from the app preferences on every call, defaulting to false.
     */
    fun isGreenScreenAllowed(): Boolean = RizzleApplication.prefs.getBoolean("GREEN_SCREEN_FEATURE_ALLOWED", false)

    /**
     * Loads the beats, possibly blocking, fetches presets for them with a blocking call and wraps
     * the result; unlike fetchAndDownloadGarvivikPlusPresets it downloads no effect files.
     */
    fun fetchGarvivikPlusEffects(): Single<GarvivikPlusEffectWrapper> {
        Timber.tag("GARVIVIK_PLUS").d("fetch and download garvivikPlusEffects")

        return Single.fromCallable { getBeatsArray(this) }.flatMap { beatsArray: FloatArray ->
            fetchGarvivikPlusPresets(beatsArray).let {
                Single.just(buildGarvivikPlusEffects(it, beatsArray))
            }
        }
    }

    public fun hasSelectedPipShape(): Boolean {
        return pipShapeLiveData.value != null
    }

    fun isUploadRunning(): Boolean {
        return currentFilter == UPLOAD_STATE.STARTED_UPLOAD_SERVICE || currentFilter == UPLOAD_STATE.UPLOADING
    }

    /**
     * A null list downloads nothing. On failure the listener's onFinished receives true.
     */
    fun remixWithProgress(posts: List<ForYouFeed>?, progressListener: ExportListener?): Completable {
        return Completable.fromAction { downloadRemixPosts(posts ?: emptyList(), progressListener, this) }
                .doOnError { progressListener?.onFinished(true) }
    }

    /**
     * Loads the align bitmap, runs person segmentation on it and writes the result to destination.
     */
    fun segmentFrame(source: String, destination: String): Completable {
        return loadBitmap(source)
                .flatMap { scaleBitmap(it) }
                .map { it.saveToFile(destination) }
                .ignoreElement()
    }

    /**
     * speedFactor is passed on as the volume argument of renderTrimmedSegment, and a null
     * colorAdjustments becomes a default ColorAdjustments. The work runs on the subscribing
     * thread, which waits while renderTrimmedSegment encodes on io.
     */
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
            renderTrimmedSegment(input, startTime, endTime, output, this, colorAdjustments ?: ColorAdjustments(), speedFactor, progressListener)
        }
    }

    /**
     * Compares with the wrapper's current segments: a null list, a different size, or any position
     * whose segment, start time, trim duration or scene marker differs counts as edited. After the
     * size check the two lists are equal in length, so the loop covers every position.
     */
    public fun isEdited(list: List<VideoSegment>?): Boolean {
        if (list == null) {
            return true
        }
        if (list.size != this.segmentWrapper.segments.size) {
            return true
        }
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

    /**
     * Removes labels starting after durationMillis and shortens those crossing it. Example with
     * 10000: a label 8000–12000 gets duration 2000, one starting at 11000 is removed, and one
     * starting exactly at 10000 is kept as it is. Iterating over a copy allows removal during the
     * loop.
     */
    public fun trimLabelsTo(durationMillis: Long) {
        segmentWrapper.labels.toList().forEach { label ->
            if (label.startTime > durationMillis) {
                segmentWrapper.labels.removeAll { it == label }
            } else if (durationMillis in label.startTime + 1 until label.endTime) {
                label.duration = durationMillis - label.startTime
            }
        }
    }

    /**
     * Same rule as trimLabelsTo, applied to stickers.
     */
    private fun trimStickersTo(durationMillis: Long) {
        segmentWrapper.stickers.toList().forEach { sticker ->
            if (sticker.startTime > durationMillis) {
                segmentWrapper.stickers.removeAll { it == sticker }
            } else if (durationMillis in sticker.startTime + 1 until sticker.endTime) {
                sticker.duration = durationMillis - sticker.startTime
            }
        }
    }

    /**
     * Same rule for video filters, except a crossing filter's endTime is set to durationMillis.
     */
    private fun trimVideoFiltersTo(durationMillis: Long) {
        segmentWrapper.videoFilters.toList().forEach { filter ->
            if (filter.startTime > durationMillis) {
                segmentWrapper.videoFilters.removeAll { it == filter }
            } else if (durationMillis in filter.startTime + 1 until filter.endTime) {
                filter.endTime = durationMillis
            }
        }
    }

    /**
     * Runs processTemplatePhotos on the computation scheduler; a null template fails only when
     * subscribed.
     */
    public fun saveTemplate3(template: Template?): Completable {
        return Completable.fromCallable {
            processTemplatePhotos(template ?: throw IllegalStateException("Template is null"), this)
        }.subscribeOn(Schedulers.computation())
    }

    /**
     * Shares segmentStore's cursor with searchTemplates, so resetSearch restarts both.
     */
    public fun searchGarvivikTemplates(): Single<List<TemplateProjection>> {
        return segmentStore.preCheck {
            uploadRepo
                    .searchGarvivikTemplate(mediaPath ?: "", segmentStore.query)
                    .map { response ->
                        // The next page starts at this page's end cursor.
                        segmentStore.query = response.templates.pageInfo?.endCursor
                        response.templates.nodes.map { TemplateProjection(it) }
                    }
        }
    }

    public fun searchTemplates(): Single<List<TemplateProjection>> {
        return segmentStore.preCheck {
            uploadRepo.searchTemplates(mediaPath ?: "", segmentStore.query)
                    .map { response ->
                        segmentStore.query = response.templates.pageInfo?.endCursor
                        response.templates.nodes.map { TemplateProjection(it) }
                    }
        }
    }

    /**
     * The preview scale takes the level saved for that preset, or 1.0 when none is saved.
     */
    public fun applyFilter(filterType: FilterPresetType) {
        filterEvents.postValue(filterType)
        activeFilter?.previewScale = beautyLevels[filterType] ?: 1.0f
    }

    /**
     * Returns the new marker of the last segment, or false when there are no segments or the last
     * entry is null; scenes are rebuilt and the session persisted only in the first case.
     */
    public fun toggleLastSceneMarker(): Boolean {
        if (this.segmentWrapper.segments.isEmpty()) {
            return false
        }
        val segment: Boolean
        val vs = this.segmentWrapper.segments.last()
        if (vs != null) {
            vs.sceneMarker = vs.sceneMarker.not()
            segment = vs.sceneMarker
            rebuildScenes()
            persistVideoId()
        } else {
            segment = false
        }
        return segment
    }

    public fun trimSoundEffectsTo(durationMillis: Long) {
        this.segmentWrapper.soundEffects.toList().forEach { effect ->
            if (effect.startTime > durationMillis) {
                segmentWrapper.soundEffects.removeAll { it == effect }
            } else if (durationMillis in effect.startTime + 1 until effect.endTime) {
                effect.trimEndTime = effect.trimStartTime + (durationMillis - effect.startTime)
            }
        }
    }

    /**
     * trimCameraSegments blocks on every transcode, so subscription waits for all of them.
     */
    public fun trimSegments(): Completable {
        Timber.tag("CAMERA_TRANSITIONS").d("Initiated trimming of segments")
        return Completable.fromCallable { trimCameraSegments(this) }
    }

    /**
     * Turns each in-progress initiator preview into a previewed one and recomputes its audio delay
     * from the segment before it, then persists.
     */
    public fun updateNotchTypes() {
        for ((index, it) in this.segmentWrapper.segments.withIndex()) {
            if (it.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS) {
                it.notchType = NOTCH_TYPE.INITIATOR_PREVIEWED
                it.setCumulativeAudioDelay(this.segmentWrapper.segments.getOrNull(index - 1))
            }
        }
        persistVideoId()
    }

    /**
     * Green-screen filter in use; only this class assigns it, and releaseResources frees it.
     */
    var segmentorFilter: PortraitMaskFilter? = null
        private set

    fun fetchRandomTransition(): Single<VideoEffect> = effectsRepo.fetchRandomGarvivikTransition()
            .subscribeOn(Schedulers.io())

    /**
     * Positional comparison: same size and an equal element at every index means unchanged, so a
     * reorder counts as a change.
     */
    fun hasSoundEffectsChanged(soundsList: List<SoundEffect>): Boolean {
        if (segmentWrapper.soundEffects.size != soundsList.size)
            return true

        segmentWrapper.soundEffects.forEachIndexed { index, se ->
            if (se != soundsList[index])
                return true
        }
        return false
    }

    /**
     * Reuses the current filter when its kind matches the background type and only swaps its
     * background; otherwise builds a new image or video background filter. The result becomes
     * segmentorFilter on the main thread, with the loading flag shown until the chain ends.
     */
    fun processGreenScreen(uri: Uri, backgroundIsVideo: Boolean, foregroundSegment: SegmentInfo?, callback: (PortraitMaskFilter) -> Unit) {
        Timber.tag("APP_GREEN_SCREEN").apply {
            d("started processing $uri for green screen ")
        }

        val filterObs: Single<PortraitMaskFilter> = when {
            (!backgroundIsVideo && segmentorFilter is ImageBackgroundFilter) ||
                    (backgroundIsVideo && segmentorFilter is VideoBackgroundFilter) -> {
                // the current filter matches the media type, so only its background is replaced
                (segmentorFilter as? ImageBackgroundFilter)?.setBackgroundUri(uri)
                (segmentorFilter as? VideoBackgroundFilter)?.setBackgroundUri(uri)
                Timber.tag("APP_GREEN_SCREEN").d("Background media updated ")
                Single.fromCallable<PortraitMaskFilter> { segmentorFilter }
            }
            else -> {
                // Bounds in microseconds from the foreground segment; without one the range runs
                // from 0 to Long.MAX_VALUE.
                val videoRange = TimeRange(foregroundSegment?.trimStartTimeUs ?: 0L, foregroundSegment?.trimEndTimeUs ?: Long.MAX_VALUE)
                Single.just(if (backgroundIsVideo) VideoBackgroundFilter(uri, videoRange) else ImageBackgroundFilter(uri))
            }
        }
        val disposable = filterObs.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // A background video of the old filter stops playing while the new one loads.
                    segmentorFilter?.setRecordingState(false)
                    showLoading()
                }
                .doFinally {
                    clearProcessing()
                }
                .subscribe({
                    it.setSegmenterReadyLiveData(loadingLiveData)
                    segmentorFilter = it
                    callback.invoke(it)
                }, { Timber.e(it) })
        disposables.addItemSafely(disposable)
    }

    /**
     * Same check as createSegmentInfo, without color adjustments.
     */
    fun createTrimmedSegment(inputPath: String, startTime: Long, endTime: Long): Single<SegmentInfo> {
        return when {
            endTime <= startTime -> Single.error(IllegalStateException("EndTime must be greater than StartTime"))
            else -> Single.just(SegmentInfo(originalPath = inputPath, trimStartTime = startTime, trimEndTime = endTime))

        }
    }

    /**
     * maxDurationMs minus the trimmed length of each B-roll segment. Example: 60000 with B-roll of
     * 5000 and 7000 gives 48000; other notch types do not count.
     */
    fun getAvailableDuration(): Long {
        var availableDuration = maxDurationMs
        segmentWrapper.segments.forEachIndexed { index, _ ->
            if ((segmentWrapper.segments[index] as? VideoSegment)?.notchType == NOTCH_TYPE.B_ROLL)
                availableDuration -= (segmentWrapper.segments[index] as? VideoSegment)?.trimDuration
                        ?: 0L
        }
        return availableDuration
    }

    /**
     * Compares only sound effects, scene by scene; scenesList needs at least as many scenes as the
     * wrapper or indexing throws.
     */
    fun hasScenesChanged(scenesList: List<Scene>): Boolean {
        segmentWrapper.scenes.forEachIndexed { index, scene ->
            val trackedScene = scene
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

    /**
     * Sets every segment's notch type to NORMAL when subscribed.
     */
    fun resetBreakPoints(): Completable = Completable.fromCallable {
        segmentWrapper.segments.forEachIndexed { index, _ ->
            segmentWrapper.segments[index].notchType = NOTCH_TYPE.NORMAL
        }
        (if (segmentWrapper.segments.isNotEmpty()) segmentWrapper.segments.last() else null)?.apply {
            notchType = NOTCH_TYPE.NORMAL
        }
    }

    /**
     * Saves the whole wrapper under sessionId, read before the Realm block so the key is fixed at
     * call time.
     */
    fun persistVideoId() {
        val videoId = sessionId
        realmExecute { r ->
            r.saveSegmentWrapper(videoId, segmentWrapper)
        }
    }

    /**
     * Downloads the post's scenes this session does not have yet, one after another, each becoming
     * an INITIATOR_NOT_PREVIEWED segment. Scenes are skipped by the count of initiator segments: 5
     * scenes and 2 such segments fetch scenes 3 to 5. Afterwards the status becomes
     * IN_MIDDLE_OF_CREATION and the responder maximum is recomputed.
     */
    fun downloadScenes(post: ForYouFeed, listener: DownloadListener?, tag: String): Completable {
        val scenes = post.scenes
        if (scenes.isNullOrEmpty())
            return Completable.error((NoScenesData()))

        val segments = segmentWrapper.segments.filter { it.isInitiatorSegment }
        val templateScenes = scenes.subList(segments.size, scenes.size)

        if (templateScenes.isEmpty())
            return Completable.complete()

        listener?.updateProgress(Progress(0))

        return Observable.fromIterable(templateScenes)
                .concatMapCompletable { scene ->
                    val fileToSave = createOutputPath()
                    activeDownload = ScenePostDownloadListener(post, scene, listener)
                    NetworkClient.downloadFile(scene.originalUrl ?: "", File(fileToSave), activeDownload, false, tag)
                            .doOnComplete {
                                val videoSegment = VideoSegment(segmentWrapper.id)
                                videoSegment.filePath = fileToSave
                                videoSegment.notchType = NOTCH_TYPE.INITIATOR_NOT_PREVIEWED
                                // When the wrapper reports isEmpty the scene starts at 0;
                                // otherwise 30000 ms after the last segment ends, leaving that gap
                                // on the timeline.
                                videoSegment.startTime = (if ((segmentWrapper.isEmpty)) null else segmentWrapper.segments.last())?.let { it.endTime + 30000L }
                                        ?: 0L
                                videoSegment.recordStartTime = (if ((segmentWrapper.isEmpty)) null else segmentWrapper.segments.last())?.let { it.recordEndTime + 30000L }
                                        ?: 0L
                                videoSegment.duration = scene.duration?.toLong() ?: 0
                                videoSegment.trimDuration = videoSegment.duration
                                videoSegment.setCumulativeAudioDelay(segmentWrapper.segments.getOrNull(segmentWrapper.segments.size - 1))
                                // Only a scene starting at 0 becomes the scene in preview.
                                if (videoSegment.startTime == 0L) videoSegment.notchType = NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS
                                videoSegment.segmentState = "RECORDED"
                                segmentWrapper.segments.add(videoSegment)
                                persistVideoId()
                            }
                }
                .doOnComplete {
                    segmentWrapper.status = "IN_MIDDLE_OF_CREATION"
                    updateMaxDurationResponder()
                    persistVideoId()
                }
                .doFinally {
                    activeDownload = null
                }
    }

    /**
     * Zoom videos are generated first, then faces are cropped for source items only.
     */
    fun generateFaceTransformations(mediaItems: List<MediaItem>, faceLandmarks: FaceSimilarityProcessor): Completable {
        return faceLandmarks.generateZoomVideos(mediaItems)
                .andThen(cropFaces(mediaItems.filter {
                    it.isFaceTransformationSourceMedia
                }))
    }

    /**
     * Reads the stored posts for the parcel's remix ids at call time, not on subscription, and
     * drops null entries.
     */
    fun getRemixPosts(): Single<List<ForYouFeed>> {
        return realm().use {
            Single.just(it.getPosts(segmentWrapper.videoCreationParcel?.remixPostIds, true).filterNotNull())
        }
    }

    // true when the segments after the initiator preview leave some of the 30 seconds unused
    fun hasMinimumDurationLeft(): Boolean {
        // A 30000 ms budget. Example: responder segments of 12000 and 10000 after the preview
        // leave 8000, so true. Counting stops at the next unpreviewed initiator segment, and no
        // preview in progress gives false.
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

    /**
     * Grabs the frame closest to 100 ms before saveFrameTime, in microseconds: 2000 becomes
     * 1,900,000 µs. Any failure is logged as non-fatal and yields null.
     */
    fun extractThumbnail(framePath: String, saveFrameTime: Long): Bitmap? {
        var bitmap: Bitmap? = null
        val retriever = android.media.MediaMetadataRetriever()
        try {
            retriever.setDataSource(framePath)
            bitmap = retriever.getFrameAtTime((saveFrameTime - 100) * 1000, android.media.MediaMetadataRetriever.OPTION_CLOSEST)
        } catch (e: Throwable) {
            ThirdPartyAnalytics.logNonFatalError(e)
        } finally {
            retriever.release()
        }
        return bitmap
    }

    fun getGarvivikHolder() = garvivikHolder.value

    val isStandardFlow: Boolean
        get() = !segmentWrapper.isTransitionFlow && !segmentWrapper.isLoopsFlow

    /**
     * Replaces the in-memory scenes with those of a copy made inside realmExecute, keeping the
     * current ones when the copy yields null.
     */
    fun saveSceneChanges() {
        segmentWrapper.let {
            realmExecute { r ->
                it.scenes = r.copyFromRealm(it)?.scenes ?: it.scenes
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
        segmentInfo.width = width?.toInt() ?: 0
        val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
        segmentInfo.height = height?.toInt() ?: 0
        val rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        segmentInfo.rotation = rotation?.toInt() ?: 0
        try {
            val format = CodecHelper.getAudioFormat(segmentPath)
            if (format != null) {
                segmentInfo.sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                // Channel count 0 maps to NO_AUDIO, 1 to MONO, 2 to STEREO and anything else to
                // UNKNOWN; a file with no audio format is NO_AUDIO.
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

    /**
     * Unmanaged copies of the stored wrapper's scenes; empty when the session is not stored.
     */
    fun loadRemixScenes(): List<Scene> = mutableListOf<Scene>().apply {
        realm.getSegmentWrapper(sessionId)?.let { wrapper ->
            addAll(realm.copyFromRealm(wrapper).scenes)
        }
    }

    /**
     * True outside the responder flow; inside it, true once no initiator segment is still
     * unpreviewed.
     */
    val hasNoUnpreviewedSegments: Boolean
        get() = !segmentWrapper.isCollabResponderFlow || segmentWrapper.segments.none { it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED }

    val effects: MutableLiveData<VideoEffect?>
        get() = effectLiveData

    /**
     * Cursor shared by both template searches.
     */
    val segmentStore: QueryPreCheck by lazy { QueryPreCheck() }

    fun hasVoiceOverInFlow(): Boolean {
        return hasNoUnpreviewedSegments && segmentWrapper.voiceOvers.isNotEmpty()
    }

    /**
     * Replaces the in-memory stickers with those of a copy made inside realmExecute.
     */
    fun saveSegments() {
        realmExecute { r ->
            segmentWrapper.let {
                r.copyFromRealm(it).apply {
                    it.stickers = stickers
                }
            }
        }
    }

    /**
     * Only downloads and unzips the preset and logs the time; unlike applyGarvivikPreset it
     * applies nothing.
     */
    fun applyGarvivikPresetSilently(preset: GarvivikPlusPreset): Completable {
        var startTime = 0L
        return Completable.fromCallable {
            downloadEffectIfMissing(preset)
        }
                .doOnSubscribe {
                    startTime = SystemClock.elapsedRealtime()
                }
                .doOnComplete {
                    logGarvivikPlusDownloadTime(preset, startTime)
                }
    }

    // The preset's zip comes from the Garvivik Plus cache or the network (then cached) and is
    // unzipped into this session's effect directory; the zip itself is deleted afterwards.
    private fun downloadEffectIfMissing(preset: GarvivikPlusPreset) {
        val cache = DeviceHelper.fpcCache
        val zipFile = File(preset.zipPath)
        // The network download blocks the calling thread, and the zip is cached only after it
        // finishes.
        if (!cache.copyEntryToFile(preset.id, zipFile)) {
            NetworkClient.downloadFile(preset.zipUrl ?: "", zipFile, null, false, "GARVIVIK_PLUS_DOWNLOAD_TAG").blockingAwait()
            cache.writeFromFile(preset.id, zipFile)
        }
        unzipFile(zipFile.absolutePath, segmentWrapper.garvivikPlusEffectPath(preset.id, true))
        zipFile.absolutePath.deleteFile()
    }

    val pendingUpdates: MutableLiveData<FilterPresetType>
        get() = filterEvents

    val mediaPath: String?
        get() = currentFilterName

    /**
     * Positional comparison of video filters; a reorder counts as a change.
     */
    fun hasFiltersChanged(effectsList: List<RenderFilter>): Boolean {
        if(segmentWrapper.videoFilters.size != effectsList.size)
            return true
        segmentWrapper.videoFilters.forEachIndexed { index, f ->
            if(f != effectsList[index])
                return true
        }
        return false
    }

    /**
     * Unknown names fall back to NORMAL. The responder and post-update checks run after the new
     * mode is written; then analytics keys are set, the base directory is created and the session
     * is persisted.
     */
    fun setCreationMode(mode: String) {
        val creationMode = if (CREATION_MODE.values().map { it.name }.contains(mode)) {
            CREATION_MODE.valueOf(mode)
        } else
            CREATION_MODE.NORMAL
        Timber.tag("CREATION_FLOW").d("setCreationMode $creationMode")

        segmentWrapper.creationMode = creationMode.name
        if(segmentWrapper.isCollabResponderFlow) {
            segmentWrapper.status = "SCENE_DOWNLOAD_PENDING"
        } else if(segmentWrapper.isPostUpdateFlow) {
            segmentWrapper.status = "POST_UPDATE"
        }
        ThirdPartyAnalytics.setKey("creation_mode", segmentWrapper.creationMode)
        ThirdPartyAnalytics.setKey("creation_source", segmentWrapper.creationSource)
        ensureBaseDirectory()
        persistVideoId()
    }

    var lightingFilter: GlPreviewRenderer? = null

    /**
     * Setting a mask forces the NORMAL preset and clears the effect; clearing it posts BEAUTY.
     * These posts go to filterType, not filterEvents.
     */
    var faceMask: GlPreviewRenderer? = null
        set(value) {
            field = value
            if (value != null) {
                filterType.postValue(FilterPresetType.NORMAL)
                effectLiveData.postValue(null)
            } else {
                filterType.postValue(FilterPresetType.BEAUTY)
            }
        }

    var exportingForSave = false

    var exportingAfter8Sec = false

    private var templateDownloads: List<Pair<TemplateProjection, CacheWriter>>? = null

    var garvivikSearchSuggestions: GarvivikSearchSuggestionResponse? = null

    var isEditing = false

    var creationTabPosition: Int? = null

    /**
     * Separate from filterEvents: faceMask posts to it, and currentModeIndex and
     * setLightingIntensity read it.
     */
    private var filterType = MutableLiveData<FilterPresetType>()

    private var creationRepo: CreationRepo = CreationRepo()

    /**
     * Beauty level of the current filterType as a percentage, 100 when none is saved.
     */
    val currentModeIndex: Int
        get() = getVolumePercent(filterType.value)

    /**
     * JvmName keeps this method from clashing on the JVM with the getter of the segmentWrapper
     * property.
     */
    @JvmName("segmentWrapperOf")
    fun getSegmentWrapper() = segmentWrapper

    /**
     * Positional comparison; a reorder counts as a change.
     */
    fun isVoiceOverChanged(voiceOver: List<VoiceOver>): Boolean {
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
        // Unknown sources fall back to POST; nothing is persisted here.
        val isKnownSource = CREATION_SOURCE.values().any { it.name == source }
        val creationSource = if (isKnownSource) CREATION_SOURCE.valueOf(source) else CREATION_SOURCE.POST
        segmentWrapper.creationSource = creationSource.name
    }

    // Normal and track-recording flows switch mode depending on whether a music track is set
    fun updateCreationMode() {
        val musicTrack = segmentWrapper.musicTrack
        if (segmentWrapper.isTrackRecordingFlow || segmentWrapper.isNormalFlow) {
            segmentWrapper.creationMode = if (musicTrack == null) "NORMAL" else "TRACK_RECORDING"
        }
        // The maximum follows the track in every flow, and is 15000 ms without one.
        defaultDurationMs = segmentWrapper.musicTrack?.trimDuration ?: 15000L
    }

    fun prepareSession(): Completable {
        // Creates the base directory when subscribed.
        return Completable.fromCallable { ensureBaseDirectory() }
    }

    /**
     * Segments of the stored wrapper, read with true passed to getSegmentWrapper; empty when
     * nothing is stored.
     */
    fun getSavedSegments(): List<VideoSegment> {
        val list = mutableListOf<VideoSegment>()
        realm.getSegmentWrapper(sessionId, true)?.let {
            list.addAll(it.segments)
        }
        return list
    }

    /**
     * Drops voice-overs and the last segment's transition, then cuts every timed item to the
     * current total duration so none runs past the end.
     */
    fun resetEdits() {
        segmentWrapper.voiceOvers.clear()
        segmentWrapper.segments.lastOrNull()?.transition = null
        val endTime = segmentWrapper.totalDuration
        trimLabelsTo(endTime)
        trimStickersTo(endTime)
        trimSoundEffectsTo(endTime)
        trimVideoFiltersTo(endTime)
    }

    /**
     * Stores the applied scale as the level of the current filterType; it is null when there is no
     * lighting filter.
     */
    fun setLightingIntensity(intensity: Float) {
        lightingFilter?.previewScale = intensity
        beautyLevels[filterType.value] = lightingFilter?.previewScale
    }

    /**
     * A null channel sets the id to an empty string and clears the episode; both cases persist.
     */
    fun setChannel(channel: Channel?) {
        if (channel != null) {
            segmentWrapper.videoCreationParcel?.channelId = channel.id
        } else {
            segmentWrapper.videoCreationParcel?.channelId = ""
            segmentWrapper.videoCreationParcel?.episode = null
        }
        persistVideoId()
    }

    /**
     * Installs a new ImageBackgroundFilter, built with blackFallback equal to forSave, as
     * segmentorFilter and passes it to callback on the main thread.
     */
    fun exportVideo(forSave: Boolean, callback: (PortraitMaskFilter) -> Unit) {
        val disposable = Single.just(ImageBackgroundFilter(blackFallback = forSave))
            .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { clearProcessing() }
            .subscribe(
                {
                    it.setSegmenterReadyLiveData(loadingLiveData)
                    segmentorFilter = it
                    callback(it)
                },
                Timber::e
            )
        disposables.addItemSafely(disposable)
    }

    fun setChannelById(id: String?) {
        if (id != null) {
            setChannel(realm.getChannel(id))
        }
    }

    /**
     * Cancels the running transcoder and FFmpeg sessions, then clears each repository.
     */
    public override fun onCleared() {
        super.onCleared()
        releaseMedia()
        feedRepo.clear()
        uploadRepo.clear()
        creationRepo.clear()
        templateRepo.clear()
        garvivikRepo.clear()
        loopsRepo.clear()
        activeDownload = null
    }

    /**
     * Reads the wrapper's channel. When there is none and UserManager has an active channel id,
     * setChannelById stores it, yet this read still returns null unless it is a collab flow, where
     * the first active channel is saved, set and returned. Reading this property can therefore
     * persist the session.
     */
    val activeChannel: Channel?
        get() {
            val channel = if (segmentWrapper.channelId().isNotEmpty()) {
                realm.getChannel(segmentWrapper.channelId(), true)
            } else null
            val activeChannelId = UserManager.activeChannelId
            if (channel == null && activeChannelId != "") {
                setChannelById(activeChannelId)
            }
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

    /**
     * Marks the cover as chosen, clears the frame time and persists before writing the picked
     * image to the cover path.
     */
    fun setCoverImage(uri: Uri) {
        segmentWrapper.isCoverImageChanged = true
        segmentWrapper.coverImageStartTime = null
        persistVideoId()
        uri.saveBitmapFromUri(segmentWrapper.coverImagePath())
    }

    fun releaseMedia() {
        currentRequest?.cancel()
        // FFmpeg sessions are cancelled too, not only the transcoder.
        FfmpegEditor.Commands.cancelRunningSessions()
        currentRequest = null
    }

    fun getDefaultTransition(): Single<TransitionPost> {
        return transitionsRepo.getDefaultTransitionPost()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Template of the current projection; null when no projection is set.
     */
    val template: Template?
        get() {
            val projection = templateProjection
            return projection?.template
        }

    /**
     * Keeps the frame's timeline time; a null frame stores a null time.
     */
    fun setCoverFrame(coverFrame: SelectCoverFragment.Companion.BitmapItem?) {
        segmentWrapper.isCoverImageChanged = true
        segmentWrapper.coverImageStartTime = coverFrame?.time
        persistVideoId()
        coverFrame?.bitmap.saveToFile(segmentWrapper.coverImagePath())
    }

    /**
     * Stops a pending fetchAndApplyGarvivikPlus request.
     */
    fun disposeSave() {
        garvivikPlusDisposable?.dispose()
        garvivikPlusDisposable = null
    }

    val loadingLiveData: MutableLiveData<Boolean>
        get() = isLoadingLiveData

    fun updateEpisode(episode: Int?) {
        segmentWrapper.videoCreationParcel?.episode = episode
    }

    fun cancelTemplateDownloads(): Unit? = templateDownloads?.forEach { it.second.cancel() }

    /**
     * Synchronized, so concurrent callers update the wrapper one at a time. With restore true the
     * given wrapper is ignored and the saved state is restored.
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
        NetworkClient.cancelDownload("REMIX_DOWNLOAD_TAG")
        downloadListener = null
        remixTask = null
    }

    /**
     * Unmanaged copies of the stored wrapper's sound effects; empty when the session is not
     * stored.
     */
    fun getSoundEffects(): List<SoundEffect> {
        val list = mutableListOf<SoundEffect>()
        realm.getSegmentWrapper(sessionId)?.let {
            list.addAll(realm.copyFromRealm(it).soundEffects)
        }
        return list
    }

    /**
     * Replaces the session with the stored draft when one is found; an unknown id leaves both
     * sessionId and the wrapper unchanged. Track-recording drafts take their maximum length from
     * the track.
     */
    fun loadDraft(draftVideoId: String) {
        com.mivolix.mitania.models.realm.realm().use {
            val dbSegmentWrapper = it.getSegmentWrapper(draftVideoId, true)
            if (dbSegmentWrapper != null) {
                sessionId = draftVideoId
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
        if (segmentEncoderLazy.isInitialized()) segmentEncoderLazy.value.release()
    }

    /**
     * Resets the pager, then asks for one post with true as the last flag and returns the first
     * node; an empty page makes first() throw NoSuchElementException.
     */
    fun getSystemGeneratedLoops(): Single<LoopPost> {
        loopPostsPager.reset()
        return loopsRepo.getLoopPosts(1, loopPostsPager.query!!, true)
            .doOnSubscribe { showLoading() }
            .subscribeOn(Schedulers.io())
            .map { it.nodes.first() }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { clearProcessing() }
    }

    /**
     * Nothing to merge without segments; otherwise the segments are concatenated with FFmpeg.
     */
    fun prepareMerge(): Completable {
        return with(segmentWrapper) {
            if (segments.isEmpty())
                Completable.complete()
            else FfmpegEditor.Commands.concatRemixedFilesAsync(this).doOnComplete { Timber.tag(REMIX_TAG).d("Remix merged for ${segments.size} segments") }
        }
    }

    /**
     * Moves the template's data into this session's folder, stores it and switches the music to
     * its track, which can change the creation mode.
     */
    fun setGarvivikTemplate(garvivikTemplate: GarvivikTemplate) {
        garvivikTemplate.moveDataToSegWrapper(segmentWrapper.id, segmentWrapper.baseDirectoryPath)
        segmentWrapper.garvivikTemplate = garvivikTemplate
        applyMusicTrack(segmentWrapper.garvivikTemplate?.getTrackForPost())
    }

    /**
     * Replaces by index, so an index out of range throws, and inserts or updates the label in
     * Realm.
     */
    fun updateLabel(index: Int, label: Label) {
        this.segmentWrapper.labels[index] = label
        realmExecute {
            it.insertOrUpdate(label)
        }
    }

    /**
     * Deletes only the last segment's file, not every segment's, then clears and persists the
     * session.
     */
    fun deleteTempFiles() {
        segmentWrapper.thumbnailPath().deleteFile()
        segmentWrapper.coverImagePath().deleteFile()
        segmentWrapper.segments.lastOrNull()?.filePath?.let { it.deleteFile() }
        segmentWrapper.creationMode = "NORMAL"
        segmentWrapper.clearSession()
        persistVideoId()
    }

    fun getFeatureLabel(): Single<FeatureLabel> = uploadRepo.getFeatureLabel()

    fun clearPipShape() {
        pipShapeLiveData.postValue(null)
    }

    // Moves the preview notch to the next initiator segment that has not been previewed yet,
    // then re-lays out segment start times around it
    fun advanceNotchPreview(): Boolean {
        val size = segmentWrapper.segments.size
        var previewStarted = false
        // Ends the current preview and starts the next one in a single pass, e.g. PREVIEWED,
        // IN_PROGRESS, NOT_PREVIEWED becomes PREVIEWED, PREVIEWED, IN_PROGRESS.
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
        // Before the first unpreviewed segment, segments are packed end to end; from it on, each
        // starts 30000 ms after the previous one. When no preview starts, the ended preview's
        // change is not persisted here.
        if (previewStarted) {
            var previous: VideoSegment? = null
            var notPreviewedReached = false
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
                    segment.startTime = if (index == 0) 0L else segmentWrapper.segments[index - 1]!!.endTime
                    segment.recordStartTime = if (index == 0) 0L else segmentWrapper.segments[index - 1]!!.recordEndTime
                }
                previous = segment
            }
            rebuildScenes()
            persistVideoId()
        }
        return previewStarted
    }

    /**
     * Holds the filter chosen by setSelectedFilter.
     */
    var exportJob: VideoEffect? = null

    /**
     * Puts [labelList] into [segmentWrapper]'s labels
     */
    fun addLabels(labelList: List<Label>) {
        segmentWrapper.labels.replaceAll(labelList)
        saveSceneChanges()
    }

    /**
     * Resets the creation mode to normal and clears the session
     */
    fun resetCreationMode() {
        // clearSession runs with deleteSegments false, so the base directory stays, though the
        // last segment's file is still deleted.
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
        .build()
        .encode()
        .doOnComplete { addRecordedSegment(NOTCH_TYPE.NORMAL, null, null, null, null) }
        .doOnError { currentSegment = null }

    fun getGarvivikByCategory(categoryId: String, append: Boolean): Single<GarvivikByCategoryResponse> {
        // Paging state exists only for ids registered by getGarvivikCategories(). Any other id gets
        // an error Single.
        val queryState = effectsByUrl[categoryId]
        return if (queryState == null) {
            Single.error(IllegalStateException("Query State is null for CatId:$categoryId"))
        } else {
            if (!append) {
                queryState.reset()
            }

            queryState.preCheck {
                garvivikRepo.getGarvivikByCategory(categoryId, queryState.query, 20).map {
                    queryState.query = it.templates.pageInfo?.endCursor
                    it
                }
            }
        }
    }

    fun getGarvivikTemplateSuggestions(): Single<GarvivikTemplateSuggestionResponse> {
        return uploadRepo.templateSuggestions()
    }

    /**
     * Stores [selectedFilter] and switches the filter type to normal, or to beauty when it is null
     */
    fun setSelectedFilter(selectedFilter: VideoEffect?) {
        exportJob = selectedFilter
        if (selectedFilter != null) {
            filterEvents.postValue(FilterPresetType.NORMAL)
            effectLiveData.postValue(null)
        } else {
            filterEvents.postValue(FilterPresetType.BEAUTY)
        }
    }

    fun setCameraLoopPost(post: LoopPost?) {
        this.segmentWrapper.cameraLoopPost = post
        applyMusicTrack(post?.track)
    }

    /**
     * Clears the data for the current session and resets the [segmentWrapper] instance
     * where media files generated by the app are deleted
     * @param deleteSegments if set to true deletes all video segments held by the segment wrapper instance otherwise not
     */
    fun clearSession(deleteSegments: Boolean = false) {
        segmentWrapper.thumbnailPath().deleteFile()
        segmentWrapper.coverImagePath().deleteFile()
        segmentWrapper.segments.lastOrNull()?.filePath?.deleteFile()
        segmentWrapper.clearSession()
        if (deleteSegments) {
            File(segmentWrapper.baseDirectoryPath).deleteRecursively()
        }
        // The stored wrapper for sessionId is removed too.
        deleteSegmentWrapper(sessionId, deleteSegments)
    }

    fun getGarvivikCategories(type: String?): Single<Pair<GarvivikCategoryResponse, GarvivikTemplate?>> {
        return garvivikRepo.getGarvivikCategories(type).map {
            // A fresh query state for every Garvivik category
            it.first.garvivikCategories.nodes.forEach { category ->
                effectsByUrl[category.id] = QueryPreCheck()
            }
            currentGarvivikTemplate = it.second
            it
        }
    }

    /**
     * Each listed category gets a fresh cursor, replacing any earlier state for the same id.
     */
    fun getTemplateCategories(list: ArrayList<String>?) = templateRepo.getTemplateCategories(list).map {

        if (it.templates?.isNotEmpty() == true) {
            templates = it.templates
        }
        it.templateCategories.forEach { category ->
            categories[category.id] = QueryPreCheck()
        }
        it
    }

    fun addAnalyticsParams(eventPayload: JsonObject) {
        // Only one id is added: titan before template before Garvivik. Mode, source and client id are
        // always added.
        if (segmentWrapper.isTitanFlow) {
            val titanTemplate: TitanTemplate? = segmentWrapper.titanTemplate
            if (titanTemplate != null) {
                titanTemplate.actualId?.let {
                    eventPayload.addJsonString("garvivikId", it)
                }
            }
        } else if (segmentWrapper.isTemplateFlow) {
            segmentWrapper.slideshowTemplateId?.let {
                eventPayload.addJsonString("templateId", it)
            }
        } else if (segmentWrapper.isGarvivikFlow) {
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
     * Unlike fetchTemplate it skips the zip download and also fills recent media. A missing
     * template throws at call time, not through the Single.
     */
    fun prepareTemplate2(): Single<Template> = template?.let { template ->
        ThirdPartyAnalytics.setKey("selected_template", template.id)
        templateRepo.run {
            unZipNexusFile(template, segmentWrapper).andThen(setupMusicIfRequired(template)).andThen(generateConfigObject(template)).andThen(assetManager.prepareTemplateModels(template, null)).andThen(fillRecentMedia(template)).toSingle { template }
        }
    } ?: throw IllegalStateException("Selected template cannot be null at this point")

    fun setSlideshowTemplateId(slideshowTemplateId: String?) {
        // The id is stored in garvivikLabel.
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
            // An existing cover file is uploaded first and its URL goes into the patch.
            uploadRepo.upload(segmentWrapper.coverImagePath())
        } else {
            Single.just("")
        }.flatMapCompletable { coverUrl ->
            // An empty URL leaves the post's cover untouched.
            if (coverUrl.isNotEmpty()) patchObject.coverImageUrl = coverUrl
            feedRepo.updatePost(UpdatePostPatch(postId, patchObject))
        }
    }.doOnComplete { markUserPostsForUpdate() }

    /**
     * Assigns draftSegmentsDir/sessionId on first use, which may generate sessionId, then creates
     * the directory when missing.
     */
    fun ensureBaseDirectory() {
        if (segmentWrapper.baseDirectoryPath.isEmpty()) {
            segmentWrapper.baseDirectoryPath = DeviceHelper.draftSegmentsDir + "/${sessionId}"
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

    /**
     * Wraps the effects mapped from [garvivikPlusPresets], the [beats] and the ids of the applied effects
     * together with those of [garvivikPlusPresets].
     */
    fun buildGarvivikPlusEffects(
        garvivikPlusPresets: List<GarvivikPlusPreset>,
        beats: FloatArray
    ): GarvivikPlusEffectWrapper =
        GarvivikPlusEffect.mapEffectsToGarvivikPlusEffects(segmentWrapper, garvivikPlusPresets).let {
            // A set merges the already applied ids with the new preset ids without duplicates.
            val effectIds = segmentWrapper.appliedGarvivikPlusEffectIds.toMutableSet()
            effectIds.addAll(garvivikPlusPresets.map { it.id })
            GarvivikPlusEffectWrapper(it, beats, effectIds.toList())
        }

    fun fetchAndDownloadGarvivikPlusPresets(beats: FloatArray): Single<List<GarvivikPlusPreset>> {
        // startTime and presets belong to this call; replaceAll refills the list when the fetch
        // returns.
        var startTime = 0L
        val presets = ArrayList<GarvivikPlusPreset>()
        return Single.fromCallable {
            fetchGarvivikPlusPresets(beats)
        }.subscribeOn(Schedulers.io())
            .flatMapCompletable { fetched ->
                // The presets are kept first; one download per preset then runs on the io
                // scheduler, all merged.
                presets.replaceAll(fetched)
                Completable.merge(presets.map { preset ->
                    Completable.fromCallable { downloadEffectIfMissing(preset) }.subscribeOn(Schedulers.io())
                })
            }
            .toSingle<List<GarvivikPlusPreset>> { presets }
            .doOnSubscribe { startTime = SystemClock.elapsedRealtime() }
            .doAfterSuccess {
                // Delete the files of applied effects that are not among the downloaded presets
                val appliedEffectIds = segmentWrapper.appliedGarvivikPlusEffectIds.toMutableList()
                appliedEffectIds.removeAll(it.map { it.id })
                appliedEffectIds.forEach { effectId ->
                    segmentWrapper.garvivikPlusEffectPath(effectId, false).deleteFile()
                }
                Timber.tag("GARVIVIK_PLUS").d("Effects download total time taken = ${SystemClock.elapsedRealtime() - startTime}")
            }
    }

    fun getSearchSuggestions() = searchSuggestions

    /**
     * Retrieves templates under [categoryId] category
     * @param categoryId id of the category where the templates requested are listed
     * @param loadMore indicates if more items should be fetched for [categoryId] category
     */
    fun getTemplatesByCategory(categoryId: String, loadMore: Boolean): Single<TemplatesByCategoryResponse> {

        // Unknown category ids fail instead of creating state; loadMore false restarts from the
        // first page.
        val templateQueryState = categories[categoryId]
        return if (templateQueryState == null) {
            Single.error(IllegalStateException("Query State is null for CatId:$categoryId"))
        } else {
            if (!loadMore) {
                templateQueryState.reset()
            }

            templateQueryState.preCheck {
                templateRepo.getTemplatesByCategory(
                    categoryId,
                    templateQueryState.query
                ).map {
                    templateQueryState.query = it.templates.pageInfo?.endCursor
                    it
                }
            }
        }
    }

    /**
     * Downloads and prepares the selected template (zip, music, config, then its models),
     * reporting to [downloadCallback] and [modelCallback].
     */
    fun fetchTemplate(downloadCallback: DownloadListener?, modelCallback: DownloadListener?): Single<Template> = Single.fromCallable {
        setupSelectedTemplate(downloadCallback, modelCallback)
    }

    /**
     * Applies the passed in [track] as the background audio for the current session
     */
    fun applyMusicTrack(track: Track?) {
        // The old trimmed file is deleted only when the new track's trimmed path differs, so
        // reapplying the same track keeps its file.
        if (segmentWrapper.musicTrack != null && segmentWrapper.musicTrack?.trimmedLocalPath != track?.trimmedLocalPath) {
            segmentWrapper.musicTrack?.trimmedLocalPath?.deleteFile()
        }
        segmentWrapper.musicTrack = track
        updateCreationMode()
    }

    /**
     * Creates currentSegment at the end of the timeline, or in the responder flow right after the
     * responses that follow the previewed initiator scene. Example: scene at 0 with trim 5000,
     * then responses of 4000 and 6000: start 15000, record start 15000, limit 30000 - 10000 =
     * 20000, insertion index three past the scene.
     */
    fun obtainNextSegment(): VideoSegment? {
        if (segmentWrapper.isCollabResponderFlow) {
            // Throws when no initiator scene is in preview.
            val index = findInitiatorPreviewIndex() ?: throw RuntimeException("This should be at least one previewed segment in responder flow")
            val previewedSegment = segmentWrapper.segments.get(index)!!
            var startTime = previewedSegment.run {
                this.startTime + this.trimDuration
            }
            var recordingStartTime = previewedSegment.run {
                this.recordEndTime
            }
            var maxRecordingDuration = 30000L
            var indexToAddNextFile = index + 1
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
                // Normal flows cap the recording at getRemainingDuration.
                maxRecordingDuration = getRemainingDuration()
                startTime = if (!segmentWrapper.segments.isEmpty()) segmentWrapper.segments.last()?.endTime ?: 0L else 0L
                recordStartTime = if (!segmentWrapper.segments.isEmpty()) segmentWrapper.segments.last()?.recordEndTime ?: 0L else 0L
            }

        }
        return currentSegment
    }

    fun loadSearchHistory() =
        realm().use {
            it.getGarvivikSearchHistory()?.history
        }

    var modelDownloadRepo: ModelDownloadRepo? = null

    fun setTemplateSearchSuggestion(templateSearchSuggestionResponse: TemplateSearchSuggestionResponse?) {
        this.templateSuggestions = templateSearchSuggestionResponse
    }

    /**
     * Applies an edited segment list: times are laid end to end, audio delays recomputed, files of
     * dropped segments deleted, the list replaced, timed items cut to the new length, then
     * Garvivik Plus, scenes and storage refreshed. A new cover is generated when the first
     * segment's file or trim start changed, or the wrapper reports it updated. A null list does
     * nothing.
     */
    fun updateSegments(updatedSegments: List<VideoSegment>?) {
        if (updatedSegments == null) return

        val oldFirstResponderSegment = segmentWrapper.segments.firstOrNull()
        val firstResponderSegment = updatedSegments.firstOrNull()
        val fileChanged = firstResponderSegment?.filePath != oldFirstResponderSegment?.filePath
        val startTimeChanged =
            firstResponderSegment?.trimStartTime != oldFirstResponderSegment?.trimStartTime
        val isFirstResponderSegmentUpdated =
            fileChanged || startTimeChanged || segmentWrapper.isFirstResponderSegmentUpdated(
                updatedSegments
            )

        Logger.tag(TAG).d("Is first segment modified " + isFirstResponderSegmentUpdated)

        updatedSegments.forEachIndexed { index, segment ->
            segment.startTime = if (index == 0) 0 else updatedSegments[index - 1].endTime
            segment.recordStartTime =
                if (index == 0) 0 else updatedSegments[index - 1].recordEndTime

            if (index == 0) {
                // The first segment's delay is zeroed before setCumulativeAudioDelay, which
                // receives null for it.
                segment.cumulativeAudioDelay = 0
            }
            segment.setCumulativeAudioDelay(updatedSegments.getOrNull(index - 1))
        }

        // Delete all the segments that were removed
        val removedSegments = segmentWrapper.segments.minus(updatedSegments)
        removedSegments.forEach {
            Logger.tag(TAG)
                .d("Deleting segment " + it.actualFilePath + " " + it.trimmedFilePath + " " + it.alignImagePath)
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

        if (isFirstResponderSegmentUpdated && segmentWrapper.isNotEmpty) {
            disposables.addItemSafely(segmentWrapper.generateCoverImage(true)
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { it.printStackTrace() }))

        }
    }

    //region SCENES
    fun addSceneFromSegments(startPosition: Int, endPosition: Int) {
        // Takes segments startPosition to endPosition, both included, into a new scene with the
        // next order number and the sum of their trimmed durations, summed as Int. Example: 3000
        // and 4000 give a 7000 ms scene.
        val scenedSegment = segmentWrapper.segments.subList(startPosition, endPosition + 1)
        val filePath =
            "${segmentWrapper.baseDirectoryPath}/${UUID.randomUUID()}.mp4"
        val newSceneIndex = segmentWrapper.scenes.size
        val scene = Scene(segmentWrapper.id).also {
            it.filePath = filePath
            it.sceneOrder = newSceneIndex
            it.duration = scenedSegment.sumOf { segment -> segment.trimDuration.toInt() }.toLong()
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

    var templateSearchSuggestionResponse: TemplateSearchSuggestionResponse? = null

    /**
     * Example: level 0.75 gives 75; a missing key gives 100.
     */
    fun getVolumePercent(key: FilterPresetType?): Int {
        val value = this.beautyLevels[key]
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
     * Collab creator flows only. A segment with a scene marker closes a scene that starts after
     * the previous marker, and each segment after the last marker becomes its own scene. Example:
     * markers on 1 and 4 of segments 0 to 5 give scenes 0–1, 2–4 and 5.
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

    /**
     * Index of the last in-progress preview; null when there is none.
     */
    fun findInitiatorPreviewIndex(): Int? {
        var isMarkedFound: Int? = null

        segmentWrapper.segments.forEachIndexed { index, segment ->
            if (segment?.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS)
                isMarkedFound = index
        }

        return isMarkedFound
    }

    var remixCount = 0

    fun getTotalDurationWithCurrentSegment(): Long {
        var total = 0L
        segmentWrapper.segments.forEach { total += it.trimDuration }
        // If currentSegment is null don't add to total
        return currentSegment?.let { total + it.trimDuration } ?: total
    }

    /**
     * Sum of all trimmed durations plus 30000 ms for each initiator segment not yet previewed or
     * in preview. Example: three initiator segments of 5000, one previewed and two not yet give
     * 15000 + 60000 = 75000.
     */
    fun updateMaxDurationResponder() {
        segmentWrapper.maxDurationResponderFlow = 0
        segmentWrapper.segments.forEach {
            segmentWrapper.maxDurationResponderFlow += it.trimDuration

            if (it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED ||
                it.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS)
                segmentWrapper.maxDurationResponderFlow += 30000L
        }
    }

    fun rememberCreationTab(position: Int?) {
        creationTabPosition = position
    }

    fun removeItem(item: Any) {
        // Values that are neither a Label nor a Sticker are ignored.
        when (item) {
            is Label -> removeLabel(item)
            is Sticker -> removeSticker(item)
        }
    }

    /**
     * Divides trimStartInMs by 1000 to get the timeline time to look up; emitVideoFrames passes
     * milliseconds multiplied by 1000. The segment whose trimmed span strictly contains that time
     * gives the nearest sync frame at the local offset. Example: segments of 3000 and 5000 with
     * time 4000 pick the second at local 1000. A time exactly on a boundary, 0 included, returns
     * null.
     */
    fun extractFrameAt(
        trimStartInMs: Long,
        mediaMetadataRetriever: MediaMetadataRetriever
    ): SelectCoverFragment.Companion.BitmapItem? {
        val seekTime = trimStartInMs / 1000

        var totalDuration = 0L
        val segments = segmentWrapper.segments
        for (index in segments.indices) {
            val segment = segments[index]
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

    /**
     * Appends the track's hashtag, stripped of non-word characters and cut to 80 characters, after
     * an underscore when hashtag is not empty.
     */
    fun buildHashtag(hashtag: String, trackName: String): String {
        var newTag = hashtag
        val trackHashtag = Track.toHashtag(trackName)
        if (newTag.isNotEmpty()) {
            newTag += "_"
        }
        newTag += trackHashtag.removeNonWordChars().take(80)
        return newTag
    }

    /**
     * Creates the remix folder, requires a music track, loads the remix posts with a blocking
     * call, records their users and count and reports the first message. The returned chain merges
     * existing segments, downloads the posts, saves the user's own recording and builds the remix
     * timeline, in that order.
     */
    fun prepareRemix(exportListener: ExportListener?): Completable {

        File(segmentWrapper.remixFilesPath()).let {
            if (!it.exists()) {
                it.mkdirs()
            }
        }

        if (segmentWrapper.musicTrack == null) {
            return Completable.error(IllegalStateException("Music track cannot be null for remix flow"))
        }

        val posts = getRemixPosts().blockingGet()
        segmentWrapper.postData?.setSelectedUsers(posts.mapNotNull { it.user })
        remixCount = posts.size
        // The divisor of each post's share of the download progress (downloadRemixPosts).
        totalCount = posts.size
        exportListener?.onError(
            0,
            String.format(
                getString2(R.string.process_download_remix),
                1,
                posts.size
            )
        )

        return prepareMerge().andThen(remixWithProgress(posts, exportListener))
            .andThen(Completable.fromAction {
                // The user's own recording is kept so restoreRemixRecordedSegments can bring it
                // back after remixSegments replaces the segments.
                segmentWrapper.remixRecordedSegments = RealmList<VideoSegment>().apply { addAll(segmentWrapper.segments) }
            }).andThen(remixSegments())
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

    /**
     * Cover generation runs on io without being awaited, so the session is persisted before the
     * cover exists.
     */
    fun saveDraft() {
        segmentWrapper.status = "DRAFT"
        segmentWrapper.addedToDraftAt = System.currentTimeMillis()
        segmentWrapper.generateCoverImage()
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { it.printStackTrace() })

        syncLatestEpisode(segmentWrapper.videoCreationParcel)

        persistVideoId()
    }

    /**
     * Removes the scene in preview and moves preview to the next one; returns true only when a
     * next one started, in which case advanceNotchPreview already persisted. Otherwise the removal
     * is persisted here.
     */
    fun removeInitiatorPreview(): Boolean {
        val initiatorPreviewIndex = findInitiatorPreviewIndex()
        initiatorPreviewIndex?.let {
            segmentWrapper.segments.removeAt(it)
            val isInitiatorPreviewRemoved = advanceNotchPreview()
            if (isInitiatorPreviewRemoved) {
                return true
            }
        }
        persistVideoId()

        return false
    }

    fun getTransitionPost(cameraTransitionID: String?): Single<TransitionPost> {
        return if (!cameraTransitionID.isNullOrEmpty()) {
            transitionsRepo.getTransitionPostById(cameraTransitionID)
        } else Single.error(IllegalArgumentException("Given ID is invalid"))
    }

    /**
     * Combines the remix posts with the shader transitions, feeds each post's file and, when its
     * file exists, the camera recording starting at the music's trim start into Remix.remix,
     * bounded by the track's maximum duration. Each output piece becomes a REMIX segment placed
     * end to end. Needs a music track, or !! throws; getRemixPosts runs when this is called.
     */
    fun remixSegments(): Completable = Completable.fromSingle(Single.zip(
        getRemixPosts(),
        effectsRepo.fetchEffects(VideoEffect.Type.SHADER_TRANSITION, 100).firstOrError()
    ) { posts, shaderEffects ->
        val inputSegments = posts.map {
            Remix.RemixData(
                it.id,
                it.meta?.trackStartTime ?: 0,
                "${segmentWrapper.remixFilesPath()}/${it.id}.mp4".getMediaDurationMs(),
                it.user?.isMySelf ?: false
            )
        }.toMutableList()

        val hasCamera = segmentWrapper.remixCameraRecordedPath().fileExists()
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

        Logger.tag(REMIX_TAG).d("\n\n Input segments for remix")
        inputSegments.forEachIndexed { i, s -> Logger.tag(REMIX_TAG).d("$i -> $s") }
        val outputSegments = Remix.remix(
            inputSegments,
            segmentWrapper.musicTrack!!.maxDuration,
            effects = shaderEffects
        )

        Logger.tag(REMIX_TAG).d("\n\n Output segments after remix")
        outputSegments.forEachIndexed { i, s -> Logger.tag(REMIX_TAG).d("$i -> $s") }
        var lastEndTime = 0L
        val finalSegments = outputSegments.map {
            VideoSegment(segmentWrapper.id).apply {
                this.filePath = segmentWrapper.remixFilesPath() + "/" + it.postId + ".mp4"
                this.startTime = lastEndTime
                this.duration = (this.filePath).getMediaDurationMs()
                // Negative start times from the remix are clamped to 0.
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

    fun setTemplateProjection(templateProjection: TemplateProjection?) {
        this.templateProjection = templateProjection
    }

    /**
     * Fills the track timing, re-enables transitions and switches the music to the transition's
     * track; a null transition clears the music too.
     */
    fun setCameraTransition(transition: TransitionPost?) {
        segmentWrapper.cameraTransitionPost = transition
        segmentWrapper.cameraTransitionPost?.populateTrackTiming()
        segmentWrapper.isTransitionDisabledFromMasterPanel = false
        applyMusicTrack(transition?.track)
    }

    /**
     * Removes equal labels from memory and deletes the label by id from Realm.
     */
    fun removeLabel(label: Label) {
        segmentWrapper.labels.removeAll { it == label }
        realmExecute { deleteLabelInRealm(label, it) }
    }

    /**
     * Runs only when Garvivik Plus applies and is not applied yet; an earlier request is disposed
     * first, and a result without effects is ignored.
     */
    fun fetchAndApplyGarvivikPlus() {
        if (segmentWrapper.isGarvivikPlusApplicable && segmentWrapper.isGarvivikPlusApplied.not()) {
            garvivikPlusDisposable?.dispose()
            garvivikPlusDisposable = fetchGarvivikPlusEffects()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.effects.isNotEmpty()) {
                        applyGarvivikPlus(it, false)
                    }
                }, { it.printStackTrace() })
        }
    }

    fun getProcessingState() = this.processingState

    var queryPreCheck : QueryPreCheck = QueryPreCheck()

    /**
     * A null cursor triggers reset before paging, 20 posts at a time.
     */
    fun getTransitionsData(): Single<List<TransitionPost>> {
        if(queryPreCheck.query == null){
            queryPreCheck.reset()
        }

        return queryPreCheck.preCheck {
            transitionsRepo.getCameraTransitionPosts(20, taskHolder.query,false).subscribeOn(Schedulers.io())
                    .map { posts ->
                        // The next page starts at this page's end cursor.
                        taskHolder.query = posts.pageInfo?.endCursor
                        posts.nodes
                    }
        }
    }

    /**
     * Alias for queryPreCheck, used inside getTransitionsData.
     */
    val taskHolder get() = queryPreCheck

    /**
     * Releases the renderer created by editSegment and clears activeFilter.
     */
    fun cancelPendingJobs(){
        depthEffectRenderer?.releaseSegmenter()
        depthEffectRenderer?.releaseGl()
        depthEffectRenderer = null
        activeFilter = null
    }

    fun setPending(status: Boolean) {
        this.encodingPending = status
    }

    fun setPreviewing(status: Boolean) {
        // Stored in isGarvivikEnabled.
        this.isGarvivikEnabled = status
    }

    private var depthEffectRenderer: DepthEffectRenderer? = null

    private var sessionSlot: PortraitMaskFilter? = null

    /**
     * Replaces every stored filter, then copies each overlay's media into the session's overlay
     * folder as its name plus .mp4, overwriting, and points the filter at the copy; copyTo throws
     * when the source file is missing.
     */
    fun addOverlayFilters(allEffectsAndFilters: List<RenderFilter>) {
        segmentWrapper.videoFilters.replaceAll(allEffectsAndFilters)
        for (filter in segmentWrapper.videoFilters.filter { it.type == "OVERLAY" }) {
            if (filter.filter is MediaEffectFilter) {
                val path = (filter.filter as MediaEffectFilter).filePath
                if (path != null) {
                    val file = File(path)
                    val copyRes = File(
                            SegmentWrapper.getOverLayEffectsResPath(segmentWrapper.baseDirectoryPath) + "/" + file.name + ".mp4"
                    )
                    file.copyTo(copyRes, overwrite = true)
                    filter.overlayFilePath = copyRes.absolutePath
                }
            }
        }
        persistVideoId()
    }

    /**
     * In the responder flow the last non-initiator segment, so deleteLastSegment never picks an
     * initiator scene.
     */
    val lastSegment : VideoSegment?
        get() {
            return if (segmentWrapper.isCollabResponderFlow) {
                segmentWrapper.segments.findLast { !it.isInitiatorSegment }
            } else
                segmentWrapper.segments.lastOrNull()
        }

    fun loadPreviewFilters(isGarvivik: Boolean?): Single<List<FilterPresetType>> {
        return Single.fromCallable {
            // See filterPresetTypes for how a null flag is handled.
            filterPresetTypes(isGarvivik)
        }
    }

    /**
     * A null source becomes an empty path, and a null bitmap fails the Single with
     * IllegalStateException.
     */
    fun loadBitmap(source: String?): Single<Bitmap> {
        return Single.fromCallable {
            loadThumbnail(source ?: "") ?: throw IllegalStateException("No bitmap for $source")

        }
    }

    /**
     * True when there are segments or when any of the listed flows or items is set.
     */
    fun hasContent(): Boolean {
        return segmentWrapper.isNotEmpty || segmentWrapper.isRemixFlow
                || segmentWrapper.isCollabFlow
                || segmentWrapper.isPipReactFlow
                || segmentWrapper.garvivikTemplate != null
                    || segmentWrapper.isPromptPresent
                    || segmentWrapper.isTitanFlow
    }

    fun addLabel(label: Label) {
        segmentWrapper.labels.add(label)
        realmExecute {
            addLabelInRealm(label, it)
        }
    }

    /**
     * Unlike deleteSegment it also drops voice-overs, uses the half-open span from start up to but
     * not including end, clears the session when the last segment goes and recomputes Garvivik
     * Plus. Example: for a segment 2000–5000, an item starting at 5000 stays. busyState ends up
     * equal to hasContent().
     */
    fun removeSegment(file: VideoSegment?){
        if (file  == null) return
        file.filePath.deleteFile()
        file.trimmedFilePath.deleteFile()
        file.alignImagePath.deleteFile()

        segmentWrapper.segments.remove(file)
        if (segmentWrapper.segments.isEmpty()) {
            clearSession(false)
        }

        // Drop the items that fall inside the removed segment
        segmentWrapper.soundEffects.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.voiceOvers.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.labels.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.stickers.removeAll { it.startTime >= file.startTime && it.startTime < file.endTime }
        segmentWrapper.reComputeGarvivikPlusOnSegmentChange()

        rebuildScenes()
        persistVideoId()

        setLoading(hasContent())
    }

    fun prepareSegmentUpload(info: SegmentInfo?): Completable {
        return Completable.fromAction {
            processGallerySegment(info)
        }
    }

    fun prepareNexusSource(): Completable {
        return Completable.fromAction {
            queueSaveUpload()
        }
    }

    /**
     * Fixed at 60000 ms; getAvailableDuration starts from it.
     */
    val maxDurationMs: Long
        get() = 60 * 1000L

        /**
         * Same pattern as getSplitFilters for SHADER entries.
         */
        fun getShaderFilters(): List<RenderFilter> {
            val list = ArrayList<RenderFilter>()
            list.addAll(segmentWrapper.videoFilters.filter { it.type == "SHADER" }.map {
                it.filter = TimeProgressFilter(it.fragmentShader, true)
                RenderFilter.copyFrom(it)
            })
            return list
        }

        /**
         * FILTER entries get a preset filter created by name from typeValue.
         */
        fun getFilterEffects(): List<RenderFilter> {
            val list = ArrayList<RenderFilter>()
            list.addAll(segmentWrapper.videoFilters.filter { it.type == "FILTER" }.map {
                it.filter = FilterPresetType.createByName(it.typeValue, true)
                RenderFilter.copyFrom(it)
            })
            return list

        }

   /**
    * Needs currentSegment, or !! throws; makes it the only segment with the new file and its
    * duration, and marks the convert flow. Nothing is persisted here.
    */
   fun replaceVideoPath(videoPath: String){
           val segment = currentSegment
           segment!!.filePath = videoPath
           segment.duration = (videoPath).getMediaDurationMs()
           segment.trimDuration = segment.duration
           segment.notchType = NOTCH_TYPE.NORMAL
           segmentWrapper.run {
               deleteAndClearSegments()
               segments.replaceAll(listOf(segment))
               isConvertToGarvivikPlusFlow = true
           }

   }

    /**
     * Moves the template's data into this session's folder, stores it and switches the music to
     * its track.
     */
    fun applyTitanTemplate(titanTemplate: TitanTemplate) {
        titanTemplate.moveDataToSegWrapper(segmentWrapper.id, segmentWrapper.baseDirectoryPath)
        segmentWrapper.titanTemplate = titanTemplate
        applyMusicTrack(segmentWrapper.titanTemplate?.getTrackForPost())
    }

    /**
     * Values that are not a Sticker are ignored; removal is by id in memory and in Realm.
     */
    fun removeSticker(sticker: Any?) {
        if(sticker is Sticker) {
            segmentWrapper.stickers.removeAll { it.id == sticker.id }
            realmExecute {
                deleteStickerInRealm(sticker, it)
            }
        }
    }

    /**
     * Frees the segmentor filter and clears the selected filter, which posts BEAUTY.
     */
    fun releaseResources() {
        segmentorFilter?.releaseSegmenter()
        segmentorFilter?.releaseGl()
        segmentorFilter = null
        setSelectedFilter(null)
    }

    /**
     * Index of the last previewed initiator segment; null when there is none.
     */
    fun findInitiatorPreviewedIndex(): Int? {
        var idx: Int? = null
        segmentWrapper.segments.forEachIndexed { index, segment ->
            if (segment?.notchType == NOTCH_TYPE.INITIATOR_PREVIEWED)
                idx = index
        }
        return idx
    }

    fun clearGarvivikSearchHistory() {
        com.mivolix.mitania.models.realm.clearGarvivikSearchHistory()
    }

    fun clearNexusSearchHistory() {
        com.mivolix.mitania.models.realm.clearNexusSearchHistory()
    }

    /**
     * The view is reported without waiting; errors are ignored.
     */
    fun trackNexusView(nexusProjection: TemplateProjection?, percent: Long?, source: Queries.NEXUS_VIEW) {
        Timber.tag("NEXUS_EVENT").d("viewNexus ${nexusProjection?.title} with duration ${percent} and source ${source.name}")
        val inputViewNexus = ViewNexusInput()
        inputViewNexus.templateId = nexusProjection?.id
        inputViewNexus.duration = percent
        inputViewNexus.source = source
        val viewNexusCall = uploadRepo.viewNexus(inputViewNexus)
        disposables.addItemSafely(viewNexusCall
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { }))
    }

    /**
     * Applies a reordered list. Break point effects come from the segments that follow break
     * points, in order. For each position, the old and new render transitions are compared; remix
     * flows widen or narrow the trim window by the transition length, and each timed item starting
     * at or after the old segment's start shifts by the difference. Example: an added 500 ms
     * transition moves those items by -500.
     */
    fun updateSegmentsAfterReorder(newList: List<VideoSegment>) {
        val alltransitions = newList.filter {
            it.isSegmentJustAfterTransitionBreakpoint
        }

        alltransitions.forEachIndexed { segmentIndex, segment ->

            segmentWrapper.cameraTransitionPost?.transitionBreakPoints?.getOrNull(segmentIndex)?.effect = segment.renderTransition

        }

        newList.forEachIndexed { index, videoSegment ->
            val oldSegment = segmentWrapper.segments[index]

            val segmentStartTime = oldSegment?.startTime ?: 0L

            val oTD = if (oldSegment?.renderTransition == null || oldSegment.renderTransition?.duration == null) 0L else oldSegment.renderTransition!!.duration!!
            val nTD: Long = if (videoSegment.renderTransition == null || videoSegment.renderTransition?.duration == null) 0L else videoSegment.renderTransition!!.duration!!

            val addTransition = oldSegment?.renderTransition == null && videoSegment.renderTransition != null
            val removeTransition = oldSegment?.renderTransition != null && videoSegment.renderTransition == null
            val durationChange = (oTD != nTD)

            Timber.tag("Transitions").d("Transition added: ${addTransition} | removed: ${removeTransition} | duration update: ${durationChange}")

            if(segmentWrapper.isRemixFlow) {
                Timber.tag("Transitions").d("Trim start and Trim end before ${videoSegment.trimStartTime} ${videoSegment.trimDuration}")

                when {
                    addTransition -> {
                        videoSegment.trimDuration += nTD
                        videoSegment.trimStartTime -= nTD
                    }
                    removeTransition -> {
                        videoSegment.trimDuration -= oTD
                        videoSegment.trimStartTime += oTD
                    }
                    durationChange -> {
                        videoSegment.trimDuration += (nTD - oTD)
                        videoSegment.trimStartTime += (oTD - nTD)
                    }
                }
                Timber.tag("Transitions").d("Trim start and Trim end after  ${videoSegment.trimStartTime} ${videoSegment.trimDuration}")
            }
            Timber.tag("Transitions").d("old new ${videoSegment.renderTransition?.duration} ${oldSegment?.renderTransition?.duration} ")

            // Shift applied to everything starting at or after the old segment's start
            val transitionDuration = when {
                addTransition -> -nTD
                removeTransition -> oTD
                durationChange -> -nTD + oTD
                else -> 0L
            }

            Timber.tag("Transitions").d("delta duration ${videoSegment.isCameraTransitionEnabled} ${transitionDuration}")

            segmentWrapper.voiceOvers.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                Timber.tag("Transitions").d("moving voice over from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            segmentWrapper.soundEffects.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                Timber.tag("Transitions").d("moving sound effect from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            segmentWrapper.labels.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                Timber.tag("Transitions").d("moving label from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            segmentWrapper.videoFilters.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                Timber.tag("Transitions").d("moving filter from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
                it.endTime += transitionDuration
            }



            segmentWrapper.stickers.filter {
                it.startTime >= segmentStartTime
            }.forEach {
                Timber.tag("Transitions").d("moving sticker from ${it.startTime} -> ${it.startTime + transitionDuration}")
                it.startTime += transitionDuration
            }

            videoSegment.startTime = if(index == 0) 0 else newList[index - 1].endTime
            videoSegment.recordStartTime = if(index == 0) 0 else newList[index - 1].recordEndTime

            if(index == 0) videoSegment.cumulativeAudioDelay = 0

            videoSegment.setCumulativeAudioDelay(newList.getOrNull(index - 1))

        }
        segmentWrapper.segments.replaceAll(newList)
        persistVideoId()

    }


    // Members under the names the creation screens call them by.

    /** Cancels the template prefetches started by prefetchTemplates. */
    fun releaseRequests() {
        disposableRequests?.forEach { it.second.cancel() }
        disposableRequests = null
    }

    fun setVideoDuration(durationMs: Long) = setMaxDuration(durationMs)

    fun setTransitionPost(transition: TransitionPost?) = setCameraTransition(transition)

    /**
     * false does nothing; it does not switch the mode back.
     */
    fun setTemplateMode(enabled: Boolean) {
        if (enabled) setCreationMode(CREATION_MODE.TEMPLATE.name)
    }

    /** Starts the convert-to-Garvivik-Plus flow with the video at [videoPath] as its only segment. */
    fun setConvertToGarvivikPlusVideoPath(videoPath: String) {
        obtainNextSegment()
        replaceVideoPath(videoPath)
        persistVideoId()
    }

    /**
     * Queues the session for upload and starts the upload service; the status is saved first,
     * since the service receives only the draft id.
     */
    fun uploadNow(): Completable = Completable.fromAction {
        segmentWrapper.status = "IN_QUEUE"
        persistVideoId()
        if (!segmentWrapper.isPromoFlow) {
            updateLocalChannelEpisodeCount(segmentWrapper.videoCreationParcel)
        }
        val intent = Intent(RizzleApplication.instance, VideoUploadForegroundService::class.java)
        intent.action = "ACTION_START_FOREGROUND_SERVICE"
        intent.putExtra("DRAFT_ID", sessionId)
        ContextCompat.startForegroundService(RizzleApplication.instance, intent)
    }

    fun postVideo(): Completable = uploadNow()

    fun saveToDrafts() = saveDraft()

    fun persistPostData() = persistVideoId()

    /**
     * Also deletes the session's base directory with all segment files.
     */
    fun clearPostSession() = clearSession(true)

    fun setScreenParams(eventPayload: JsonObject) = addAnalyticsParams(eventPayload)

    fun currentTemplate(): Template? = template

    fun getTemplateProjection(): TemplateProjection? = templateProjection

    fun provenance(): String? = getProvenance()

    fun trackHashtag(hashtag: String, trackName: String): String = buildHashtag(hashtag, trackName)

    fun editPost(postId: String, title: String?, hashtags: List<String>?): Completable = updatePost(postId, title, hashtags)

    fun getCreationData(): SegmentWrapper = segmentWrapper

    fun getSelectedChannel(): Channel? = activeChannel

    fun setSelectedChannel(channel: Channel?) = setChannel(channel)

    fun setChannelId(channelId: String?) = setChannelById(channelId)

    /**
     * A null NextEpisode clears the episode.
     */
    fun setNextEpisode(nextEpisode: NextEpisode?) = updateEpisode(nextEpisode?.nextEpisodeNum)

    fun setEpisodeNumber(episode: Int?) = updateEpisode(episode)

    /**
     * Persists, unlike setEpisodeNumber.
     */
    fun onEpisodeSelected(episode: Int?) {
        updateEpisode(episode)
        persistVideoId()
    }

    /** The promo data of the channel this video goes to. */
    fun promoChannel(): Single<Channel> = channelRepo.getChannelPromoInfo(segmentWrapper.channelId())

    /** True when any recorded segment is a picture-in-picture one. */
    fun isPipUsed(): Boolean = segmentWrapper.segments.any {
        it.notchType == NOTCH_TYPE.PIP_IMAGE_BG || it.notchType == NOTCH_TYPE.PIP_IMAGE_FG ||
                it.notchType == NOTCH_TYPE.PIP_VIDEO_BG || it.notchType == NOTCH_TYPE.PIP_VIDEO_FG
    }

    /** True when a green-screen background picture was set for this session. */
    fun isGreenScreenUsed(): Boolean = segmentWrapper.tempGreenScreenPicPath.fileExists()

    val featureLabels: Single<FeatureLabel>
        get() = getFeatureLabel()

    fun getVisitedGarvivikTab(): Single<BooleanResponse> = visitedGarvivikTab()

    fun getGarvivikCategories2(garvivikTemplateId: String?) = getGarvivikCategories(garvivikTemplateId)

    fun voiceOversChanged(voiceOver: List<VoiceOver>): Boolean = isVoiceOverChanged(voiceOver)

    /**
     * Continues from the category's current cursor instead of restarting.
     */
    fun fetchTemplatesByCategory(categoryId: String): Single<TemplatesByCategoryResponse> = getTemplatesByCategory(categoryId, true)

    fun saveProjection(projectionId: String, projectionType: TemplateProjection.ProjectionType): Single<String> =
        templateRepo3.saveTemplate(projectionId, projectionType)

    fun unsaveProjection(projectionId: String, projectionType: TemplateProjection.ProjectionType): Single<String> =
        templateRepo3.unSaveTemplate(projectionId, projectionType)

    /**
     * The request is subscribed on the main thread.
     */
    fun getShareableLink(id: String?, type: SHARING_OBJECT): Single<ShareableLinkResponse> =
        shareRepo.getShareableLink(ShareableLinkInput().apply {
            this.objectType = type
            this.objectId = id
        }).subscribeOn(AndroidSchedulers.mainThread())

    fun fetchTemplateSuggestions(): Single<GarvivikTemplateSuggestionResponse> = getGarvivikTemplateSuggestions()

    fun setSearchSuggestions(suggestions: GarvivikSearchSuggestionResponse?) {
        searchSuggestions = suggestions
    }

    fun searchNexusTemplates(): Single<List<TemplateProjection>> = searchTemplates()
}
