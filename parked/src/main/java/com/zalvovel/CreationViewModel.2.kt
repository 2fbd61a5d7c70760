package com.zalvovel

import com.app.resources.getString2
import com.camera.filter.FilterType2
import com.lanranex.CameraFragment
import com.belrafen.DiskCacheStore
import com.gardarel.FfmpegEditor
import com.gardarel.Transcoder
import com.calrilix.FaceDetector
import com.gt.a
import com.nexus.math.BitmapProcessor
import com.nexus.math.DeviceHelper
import com.nexus.math.DownloadCallback
import com.nexus.math.fileExists
import com.nexus.math.fileSizeMb
import com.lannonia.ColorAdjustments
import com.lannonia.IntListener
import com.lannonia.TimeRange
import com.mitania.beats.BeatDetector
import com.evvalia.QueryPreCheck
import com.sp.b
import com.sp.f
import com.sp.v
import com.mivolix.mitania.R
import com.mivolix.mitania.models.TransitionsRepo
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.CropData
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.VideoEffect
import java.io.File
import java.util.Locale

class CreationViewModel : BaseViewModel() {

    companion object {
        private const val TAG_CAMERA = "CAMERA_TRANSITIONS"

        fun prepareMediaItems(mediaItems: List<MediaItem>, template: Template, cropList: List<CropData>, selectedMedia: MutableList<MediaModel>, textItems: List<MediaItem>) {
            mediaItems.forEach { mediaItem ->
                val photoId = mediaItem.photoId
                // Full-body extraction for this photo is started before the crop lookup, so it
                // still runs for an item whose crop lookup throws.
                if (mediaItem.isFullBodyExtractionType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    // Locale.ROOT keeps the path suffix the same whatever the device locale is.
                    val savePath = template.fileDestinationOfPhotoId(photoId, "FULL_BODY".toLowerCase(Locale.ROOT))
                    BitmapProcessor.saveSegmentBodyAsync(path, savePath).e()
                }
                // Every media item must have a matching crop entry. A missing photoId aborts the
                // whole preparation rather than skipping that item.
                val cropData = cropList.find { it.mediaModel.photoId == photoId }
                ?: run {
                    throw IllegalStateException("Cannot find the media from keylist for photoId: $photoId")
                }
                // Images point at the template's copy of the photo and keep the user's original
                // path from selectedMedia. Other types use the cropped media's own path.
                if(cropData.mediaModel.fileType == MediaModel.Type.IMAGE) {
                    mediaItem.mediaPath = template.fileDestinationOfPhotoId(photoId)
                    val originalPath = selectedMedia.find { it.photoId == photoId }?.path
                            ?: run {
                                throw IllegalStateException("Cannot find selected media")
                            }
                    mediaItem.originalMediaPath = originalPath
                } else mediaItem.mediaPath = cropData.mediaModel.path
                mediaItem.media = cropData.mediaModel
            }
            textItems.forEach {
                it.selectedMediaType = MediaModel.Type.TEXT
            }
            // The lookups above read selectedMedia by photoId, so it is cleared only after every
            // item has been resolved.
            selectedMedia.clear()
        }

        fun mapToTask(mapper: Function1<Any?, f>, value: Any?): f {
            return mapper.invoke(value)
        }

        fun consumeResult(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        fun downloadRemixPosts(posts: List<ForYouFeed>, exportListener: CreationViewModel.ExportListener?, viewModel: CreationViewModel): Any {
            val remixCache = DeviceHelper.getRemixPostsCache()

            var totalDataSaved = 0F
            posts.forEach { post ->
                val saveFile = File("${viewModel.segmentWrapper.remixFilesPath()}/${post.id}.mp4")
                lateinit var downloadTask: b
                // Only cache hits add to totalDataSaved. Posts fetched from the network contribute
                // nothing to the reported saving.
                if(remixCache.copyEntryToFile(post.id, saveFile)) {
                    a.v("CAPTAIN_REMIX").a("Post found in cache, data saved ${saveFile.fileSizeMb()} mb")
                    totalDataSaved += saveFile.fileSizeMb()
                    reportRemixProgress(exportListener, viewModel, post, 100 )
                    // This is integer division, so totalCount must be nonzero or it throws. With
                    // totalCount 3, each cached post adds 33, reaching 99 rather than 100 after
                    // all three.
                    viewModel.completedCount += 100/viewModel.totalCount
                    downloadTask = b.f()
                } else {
                    viewModel.downloadListener = ForYouDownloadListener(exportListener, viewModel, post)
                    downloadTask = NetworkClient.downloadFile(post.playbackUrl, saveFile, viewModel.downloadListener, false, "REMIX_DOWNLOAD_TAG")
                }
                 // Cache hits and network downloads get the same follow-up, which strips the audio
                 // track and writes saveFile into the remix cache.
                 downloadTask.c(b.p {
                                removeAudioTrack(saveFile)
                            }.j {
                                cacheRemixFile(remixCache, post, saveFile)
                            }).e()
            }
            a.v("CAPTAIN_REMIX").a("Total data saved for this remix $totalDataSaved mb")
            // This fires once, after every post's task has been started, with the megabytes taken
            // from cache across all posts.
            exportListener?.onProgress(totalDataSaved)
            return Any()
        }

        fun reportRemixProgress(exportListener: CreationViewModel.ExportListener?, viewModel: CreationViewModel, post: ForYouFeed, percent: Int) {
            // The first argument is completedCount plus this post's share. For example,
            // completedCount 33, percent 100 and totalCount 3 give 33 + 33 = 66.
            exportListener?.onError(viewModel.completedCount + percent/viewModel.totalCount, String.format(getString2(R.string.process_download_remix), post.user?.username))
        }

        fun cacheRemixFile(remixCache: DiskCacheStore, post: ForYouFeed, saveFile: File) {
            remixCache.writeFromFile(post.id, File(saveFile.absolutePath))
        }

        fun removeAudioTrack(saveFile: File) {
            a.v("CAPTAIN_REMIX").a("Removing audio from ${saveFile.absolutePath}")
            FfmpegEditor.Commands.replaceWithSilentAudio(saveFile.absolutePath)
        }

        fun consumeMapped(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        fun invokeConsumer(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        fun cancelOnTrue(cancel: Boolean) {
            // FaceDetector is released only when cancel is true; false leaves it untouched.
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

        fun mapToTaskAlt(mapper: Function1<Any?, f>, value: Any?): f {
            return mapper.invoke(value)
        }

        fun resetTemplateAlignment(viewModel: CreationViewModel, filePath: String) {
            viewModel.segmentWrapper.titanTemplate?.sticker?.resetPositionData()
            viewModel.segmentWrapper.titanTemplate?.alignPath = filePath
            viewModel.persistVideoId()
        }

        fun consumeSegmentResult(mapper: Function1<Any?, Unit>, value: Any?): Unit {
            return mapper.invoke(value)
        }

        fun mapToTaskSingle(mapper: Function1<Any?, v>, value: Any?): v {
            return mapper.invoke(value)
        }

        fun downloadGarvivikTransition(garvivikTransition: VideoEffect, callback: DownloadCallback): f {
            val ftcGarvivikEffectsCache = DeviceHelper.getFtcCache()
            // Non-garvivik effects are rejected before any directory is created or any download
            // starts.
            if(!garvivikTransition.isGarvivikTransition) return b.o(IllegalStateException("Not a garvivik transition VideoEffect"))
            val saveDirectory = garvivikTransition.localFilePath
            // The directory is created if missing. The mkdirs result is ignored, and the zip path
            // is built either way.
            val saveFilePath = saveDirectory.let { fileExists(it) || File(it).mkdirs() }.run { "$saveDirectory/${garvivikTransition.id}.zip" }

            val downloader = if(!ftcGarvivikEffectsCache.copyEntryToFile(garvivikTransition.id, File(saveFilePath))) {
                a.v("GARVIVIK_TRANSITION").a("Garvivik transition not present in cache")
                // A null zipUrl is passed on as an empty string. Only a network download writes
                // the zip back into the cache; a cache hit is not rewritten.
                NetworkClient.downloadFile(garvivikTransition.zipUrl ?: "", File(saveFilePath), callback, false, "EFFECT_DOWNLOAD_NETWORK_TAG")
                        .j { cacheTransitionZip(ftcGarvivikEffectsCache, garvivikTransition, saveFilePath) }
            } else {
                a.v("GARVIVIK_TRANSITION").a("Garvivik transition found in cache")
                b.f()
            }
            // Both the cached and the downloaded zip are unzipped into saveDirectory, alongside
            // the zip itself.
            return downloader.c(b.q { unzipFileTask(saveFilePath, saveDirectory) })

        }

        fun cacheTransitionZip(ftcGarvivikEffectsCache: DiskCacheStore, garvivikTransition: VideoEffect, saveFilePath: String) {
            return ftcGarvivikEffectsCache.writeFromFile(garvivikTransition.id, File(saveFilePath))
        }

        fun unzipFileTask(zipPath: String, unzipPath: String) {
            DeviceHelper.unzip(zipPath, unzipPath)
        }

        fun unzipFile(zipPath: String, unzipPath: String){
            DeviceHelper.unzip(zipPath, unzipPath)
        }

        fun trimCameraSegments(viewModel: CreationViewModel) {
            val clippedSegments = mutableListOf<VideoSegment>()
            viewModel.segmentWrapper.cameraTransitionPost?.transitionBreakPoints?.let { breakpoints ->
                val segmentsBeforeBreakPoints = viewModel.segmentWrapper.segments.filter { it.isSegmentJustBeforeTransitionBreakpoint }
                val segmentsAfterBreakPoints = viewModel.segmentWrapper.segments.filter { it.isSegmentJustAfterTransitionBreakpoint }
                Logger@ run {}
                // Breakpoint i is paired with the i-th segment before and the i-th segment after a
                // breakpoint. Both filtered lists need at least breakpoints.size entries, or
                // indexing throws.
                a.v(TAG_CAMERA).a("Total breakpoints: ${breakpoints.size}")
                // Half of each breakpoint's duration is cut from the segments on both sides of it
                breakpoints.forEachIndexed { index, breakPoint ->
                    val trimDuration = (breakPoint.duration ?: 0L)/2
                    a.v(TAG_CAMERA).a("Delta for breakpoint $index -> $trimDuration")
                    // For a 600 ms breakpoint, 300 ms comes off the end of the segment before it
                    // (trim 0 to duration-300). Another 300 ms comes off the start of the segment
                    // after it (trim from 300, duration-300). A null duration trims nothing.
                    val segmentBefore = segmentsBeforeBreakPoints[index]
                    segmentBefore.trimStartTime = 0
                    segmentBefore.trimDuration = segmentBefore.duration - trimDuration
                    a.v(TAG_CAMERA).a("After trimming segment at ${segmentBefore.startTime} trim start: ${segmentBefore.trimStartTime} and trim end: ${segmentBefore.trimDuration}")
                    clippedSegments.add(segmentBefore)
                    a.v(TAG_CAMERA).a("----------------------")
                    val segmentAfter = segmentsAfterBreakPoints[index]
                    segmentAfter.trimStartTime = trimDuration
                    segmentAfter.trimDuration = segmentAfter.duration - trimDuration
                    a.v(TAG_CAMERA).a("After trimming segment at ${segmentAfter.startTime} trim start: ${segmentAfter.trimStartTime} and trim end: ${segmentAfter.trimDuration}")
                    clippedSegments.add(segmentAfter)
                }
                // Each segment now starts where the previous one ends
                viewModel.segmentWrapper.segments.forEachIndexed { index, videoSegment ->
                    videoSegment.startTime = when(index) {
                        // The first segment always starts at 0. recordStartTime follows the same
                        // rule, using recordEndTime.
                        0 -> 0
                        else -> viewModel.segmentWrapper.segments[index-1]!!.endTime
                    }
                    videoSegment.recordStartTime = when(index) {
                        0 -> 0
                        else -> viewModel.segmentWrapper.segments[index-1]!!.recordEndTime
                    }
                }
                clippedSegments.forEach {
                    // Only clipped segments are transcoded. currentRequest is overwritten each
                    // time, so it ends up holding the last one.
                    viewModel.currentRequest = Transcoder.Builder().e(it.filePath, TimeRange(it.trimStartTime, it.trimEndTime)).h(it.trimmedFilePath).j(10_000_000).i(NoOpFrameListener()).a()
                    viewModel.currentRequest?.encode()?.z(com.nq.a.d())?.e()
                }
                // Breakpoint modifications are reset only when breakpoints exist; without them the
                // method does nothing.
                viewModel.segmentWrapper.cameraTransitionPost?.resetBreakPointModification()
            }
        }

        fun getBeatsArray(viewModel: CreationViewModel): FloatArray {
            // Stored beats take precedence. Waveform detection runs only when the wrapper has
            // none.
            return if(viewModel.segmentWrapper.beats.isEmpty()) {
                BeatDetector.loadSegmentWaveform(viewModel.segmentWrapper).d()
            } else viewModel.segmentWrapper.beats.toFloatArray()
        }

        fun mapToTaskResult(mapper: Function1<Any?, v>, value: Any?): v {
            return mapper.invoke(value)
        }

        fun getChannel(viewModel: CreationViewModel): Channel {
            return viewModel.getChannelById(viewModel.segmentWrapper.channelId(), true)
        }

        fun renderTrimmedSegment(segmentPath: String, start: Long, end: Long, saveParth: String, viewModel: CreationViewModel, colorAdjustments: ColorAdjustments, volume: Float, progressListener: IntListener): SegmentInfo {
            val audioEncodeKeySetterScaledListener = ScaledProgressListener2(progressListener, 80)
            val ffmpegScaledListener = ScaledProgressListener(progressListener, 80, 20)
            val builder = Transcoder.Builder().e(segmentPath, TimeRange(start, end)).h(saveParth)
            // apply mutates the wrapper's own garvivikTemplate, so its startTime stays at
            // totalDuration after this call. A null template is passed as null.
            val renderTask = builder.b(viewModel.segmentWrapper.garvivikTemplate?.apply { startTime = viewModel.segmentWrapper.totalDuration }).j(10_000_000).i(audioEncodeKeySetterScaledListener).l(colorAdjustments).a()
            // The render task is kept in currentRequest so the view model holds the segment being
            // rendered.
            viewModel.currentRequest = renderTask
            val segmentRenderHandler = SegmentRenderHandler
            val segmentOutputHandler = SegmentOutputHandler(saveParth)
            renderTask?.encode()
                    ?.c(FfmpegEditor.Commands.probeAndReplaceAudioAsync(saveParth, volume, ffmpegScaledListener))
                    ?.m { consumeMapped(segmentRenderHandler, it) }
                    ?.k { consumeSegmentResult(segmentOutputHandler, it) }
                    ?.z(com.nq.a.d())?.e()

            return viewModel.extractSegmentInfo(segmentPath)
        }

        fun processTemplatePhotos(template: Template, viewModel: CreationViewModel) {
            // Null photos means an empty list, and nothing is processed.
            val fullBodyList = template.templateConfig?.photos ?: listOf()
            fullBodyList.forEach { it ->
                val photoId = it.photoId
                // The three photo types are checked in this order, so a photo flagged as full-body
                // never reaches the cartoon branches.
                if (it.isFullBodyExtractionType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    val savePath = template.fileDestinationOfPhotoId(photoId, "FULL_BODY".toLowerCase(Locale.ROOT))
                    BitmapProcessor.saveSegmentBodyAsync(path, savePath)
                            .i {
                                applyFullBodyPath(it, savePath)
                            }
                            .e()
                } else if (it.isCartoonType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    val savePath = template.fileDestinationOfPhotoId(photoId, "CARTOON".toLowerCase(Locale.ROOT))
                    // Cartoon processing is chained after prepareTemplate, while full-body
                    // extraction above starts without it.
                    viewModel.prepareTemplate()
                            .c(BitmapProcessor.saveCartoonAsync(path, savePath))
                            .i {
                                applyCartoonPath(it, savePath)
                            }
                            .e()
                } else if(it.isCartoonAndFullyBodyType) {
                    val path = template.fileDestinationOfPhotoId(photoId)
                    val savePath = template.fileDestinationOfPhotoId(photoId, "FULL_BODY_CARTOON".toLowerCase(Locale.ROOT))
                    viewModel.prepareTemplate()
                            .c(BitmapProcessor.saveCartoonWithFullBodyAsync(path, savePath))
                            .i {
                                applyCartoonPath2(it, savePath)
                            }
                            .e()
                }
            }
        }

        fun applyFullBodyPath(it: MediaItem, savePath: String) {
            it.fullBodyPath = savePath
        }

        fun applyCartoonPath(it: MediaItem, savePath: String) {
            it.cartoonPath = savePath
        }

    }

    enum class ExportOption {
        SAVE, SHARE, POST, ADVANCED_OPTIONS;
    }

    interface ExportListener {
        fun onProgress(progress: Float)
        fun onFinished(success: Boolean)
        fun onError(code: Int, message: String)
    }

    class DurationHolder {
        companion object {
            fun readCount(syncBroadcast: DurationHolder): Int {
                return syncBroadcast.count
            }
        }

        val count: Int
            get() = getSegmentLimitSetting().value.toInt()
    }

    /**
     * 15000 ms is 15 seconds.
     */
    var defaultDurationMs = 15000L
    var segmentWrapper = SegmentWrapper()
    var currentRequest: Transcoder? = null
    var exportSettings: CameraFragment.CameraFeature? = null
    var isGarvivikEnabled = false
    var currentFilterName: String? = null
    var beautyLevels = hashMapOf<FilterType2, Float>()
    var dataHolder: QueryPreCheck? = null
    var transitionsRepo: TransitionsRepo? = null
    var downloadListener: DownloadCallback? = null
    /**
     * totalCount is the divisor for per-post progress in downloadRemixPosts, so it must be set to
     * a nonzero value first.
     */
    var totalCount = 0
    var completedCount = 0


}
