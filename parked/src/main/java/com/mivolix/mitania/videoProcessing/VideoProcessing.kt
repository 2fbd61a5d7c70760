/*
 * Turns a segment wrapper, or one of its scenes, into RxJava Completables that transcode video
 * through EncodeVideo and process sound through Ffmpeg. One EncodeVideo is kept in a field, and
 * each new encode calls cancel first, stopping the earlier one. process chains the video step
 * before the sound step, while processScene starts both as separate subscriptions inside its
 * callable.
 */
package com.mivolix.mitania.videoProcessing

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.renameTo
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import io.reactivex.Completable
import timber.log.Timber
import java.util.UUID

class VideoProcessing {
    /**
     * Encoder of the latest started encode; null before any encode and after cancel.
     */
    private var encodeVideo: EncodeVideo? = null

    fun cancel() {
        encodeVideo?.cancel()
        encodeVideo = null
    }

    fun process(
        segmentWrapper: SegmentWrapper,
        listener: EncodeVideo.ProgressListener? = null
    ): Completable {
        val videoTask =
            when {
                segmentWrapper.videoTranscodeNeeded() -> {
                    Timber.d("processing video for ${segmentWrapper.id}")
                    cancel()
                    // Audio transcode is skipped only for the track-recording creation mode.
                    val enableVideoEncodeLogging = segmentWrapper.creationMode == CREATION_MODE.TRACK_RECORDING.name
                    encodeVideo =
                        EncodeVideo.Builder()
                            .setSegmentWrapper(segmentWrapper)
                            .setOutputFile(segmentWrapper.finalVideoPath())
                            .setFilters(segmentWrapper.getVideoFiltersForRendering(true))
                            .setProgressListener(listener)
                            .skipAudioTranscode(enableVideoEncodeLogging)
                            .build()
                    // encode() is called here, while process builds the chain, not when the chain
                    // is subscribed.
                    encodeVideo!!.encode()
                }
                else -> Ffmpeg.merge(segmentWrapper)
            }
        val processSounds =
            when {
                segmentWrapper.audioTranscodeNeeded() -> {
                    Timber.d("processing audio for ${segmentWrapper.id}")
                    Ffmpeg.processSounds(segmentWrapper)
                }
                else -> Completable.complete()
            }
        // Sound runs only after video completes; an error deletes the partly written final video,
        // and sound effect files are deleted on completion, error or dispose.
        return videoTask
            .andThen(processSounds)
            .doOnSubscribe { ThirdPartyAnalytics.setKey("encode_source", "process_wrapper") }
            .doOnError { deleteFile(segmentWrapper.finalVideoPath()) }
            .doFinally { segmentWrapper.deleteSoundEffectFiles() }
    }

    private fun getInitialDuration(segmentWrapper: SegmentWrapper, position: Int): Long {
        var duration = 0L
        // Sums the trimmed durations of all scenes before position, each truncated to Int, with a
        // null scene or segment list adding 0; trims 1000 and 500 in scene 0 and 2000 in scene 1,
        // with position 2, give 3500.
        for (i in 0 until position) {
            duration += segmentWrapper.scenes[i]?.segments?.sumBy { it.trimDuration.toInt() }?.toLong() ?: 0
        }
        return duration
    }

    fun processScene(segmentWrapper: SegmentWrapper, scene: Scene): Completable =
        Completable.fromCallable {
            if (segmentWrapper.audioTranscodeNeeded(scene)) {
                // The returned Completable completes without waiting for this sound job.
                Ffmpeg.processSounds(scene, segmentWrapper).subscribe()
            }

            if (segmentWrapper.videoTranscodeNeededForCollabCreatorFlow(scene)) {
                // A random name gives each scene encode its own temp file in the base directory.
                val outputPath = segmentWrapper.baseDirectoryPath + "/" + UUID.randomUUID() + ".mp4"
                cancel()
                // indexOf returns -1 for a scene not in the list, so the loop never runs and the
                // initial duration is 0.
                encodeVideo =
                    EncodeVideo.Builder()
                        .setInputFile(scene.filePath)
                        .setOutputFile(outputPath)
                        .skipAudioTranscode(true)
                        .setInitialDuration(getInitialDuration(segmentWrapper, segmentWrapper.scenes.indexOf(scene)))
                        .setFilters(segmentWrapper.getVideoFiltersForRendering(true))
                        .build()
                // the encoded temp file replaces the scene's original file
                encodeVideo!!.encode().doOnComplete {
                    // Runs only when the encode completes successfully.
                    renameTo(outputPath, scene.filePath)
                }.doOnSubscribe { ThirdPartyAnalytics.setKey("encode_source", "encode_scene") }.subscribe()
            }
        }
}
