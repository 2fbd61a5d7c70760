/*
 * Turns a SegmentWrapper's scenes and segments into encoded video through Transcoder and
 * VideoEncoder, and returns Rx Completables that block their subscribing thread. encodeScene mixes
 * a scene's audio and re-renders that one scene in place, offset by the scenes before it.
 * encodeWrapper chains optional motion tracking, the full encode and then audio mixing. The two
 * active fields hold the jobs that release() cancels, and both paths call release() before
 * creating a new job, so starting one stops the previous one.
 */
package com.gardarel

import com.nexus.math.deleteFile
import com.nexus.math.renameFile
import timber.log.Timber
import com.lannonia.IntListener
import io.reactivex.Completable
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import java.util.UUID

class SegmentEncoder {

    /**
     * Latest scene transcoder; only encodeScene assigns it.
     */
    @JvmField
    var activeTranscoder: Transcoder? = null
    @JvmField
    var activeEncode: VideoEncoder? = null

    fun encodeScene(segmentWrapper: SegmentWrapper, scene: Scene): Completable {
        return Completable.fromAction {
            // Audio mixing finishes before any video work starts.
            if (segmentWrapper.audioTranscodeNeeded(scene)) {
                FfmpegEditor.mixSceneAudioAsync(scene, segmentWrapper)
                    .blockingAwait()
            }

            if (segmentWrapper.videoTranscodeNeededForCollabCreatorFlow(scene)) {
                // Output goes to a separate randomly named file in the base directory. It replaces
                // scene.filePath only after the encode completes.
                val destFile = "${segmentWrapper.baseDirectoryPath}/${UUID.randomUUID()}.mp4"
                release()
                // The time offset is the summed trim duration of every scene before this one.
                activeTranscoder = Transcoder.Builder()
                    .withInput(scene.filePath, null)
                    .withOutput(destFile)
                    .withBitrate(4000000)
                    .withTimeOffset(
                        totalDurationBefore(
                            segmentWrapper,
                            segmentWrapper.scenes.indexOf(scene)
                        )
                    )
                    .withRenderFilters(segmentWrapper.getVideoFiltersForRendering(true))
                    .build()
                // The rename sits in doOnComplete, so a failed encode leaves the original scene
                // file untouched.
                activeTranscoder!!.encode().doOnComplete {
                    destFile.renameFile(scene.filePath)
                }.doOnSubscribe {
                    ThirdPartyAnalytics.setKey("encode_source", "encode_scene")
                }.blockingAwait()
            }
        }
    }

    /**
     * Sums trimDuration over scenes 0 until pos, where a null scene or segment list adds 0. Scenes
     * of 1000 and 2500 with pos 2 give 3500. A pos of 0 or -1 (an indexOf miss) gives 0.
     */
    fun totalDurationBefore(segmentWrapper: SegmentWrapper, pos: Int): Long {
        var duration = 0L
        for (i in 0 until pos) {
            duration = (segmentWrapper.scenes[i]?.segments?.sumOf { it.trimDuration } ?: 0L) + duration
        }
        return duration
    }


    /**
     * Cancels then clears both jobs, so calling it again does nothing.
     */
    fun release() {
        activeEncode?.cancel()
        activeEncode = null
        activeTranscoder?.cancel()
        activeTranscoder = null
    }


    fun encodeWrapper(
        segmentWrapper: SegmentWrapper,
        progressListener: IntListener? = null,
        bitrate: Int? = null
    ): Completable {
        Timber.tag("VIDEO_ENCODE").d("processing video for ${segmentWrapper.id}")
        release()

        // Built here, but it is subscribed only after the video encode in the chain below.
        val audioProcessingObs = if (segmentWrapper.audioTranscodeNeeded()) {
            Timber.d("processing audio for ${segmentWrapper.id}")
            FfmpegEditor.mixAudioTrackAsync(segmentWrapper)
        } else {
            Completable.complete()
        }
        // Without motion tracking, the caller's listener receives the raw encoder progress.
        var encodeListener = progressListener
        val motionTrackingObs = if (segmentWrapper.motionTrackingEnabled) {
            // Motion tracking covers the first half of the progress, encoding the second half
            encodeListener = object : IntListener {
                override fun onIndexChanged(i: Int) {
                    // Integer division maps encoder progress 37 to 68, and 100 stays 100.
                    progressListener?.onIndexChanged(50 + (i / 2))
                }
            }
            // Tracking reports to the unwrapped listener through scaleProgress, which covers the
            // first half.
            processWithMotionTracking(
                segmentWrapper,
                progressListener
            )
        } else {
            Completable.complete()
        }
        val encoder = VideoEncoder.Builder()
            .apply {
                setSegmentWrapper(segmentWrapper)
                setProgressListener(encodeListener)
                bitrate?.let {
                    setTargetBitRate(it)
                }
            }
            .build()
        // Kept so release() can cancel it while the returned task runs.
        activeEncode = encoder
        // Runs tracking, then the encode, then audio. An error in any step deletes the final video
        // file, and sound effect files are deleted only after all three succeed.
        return motionTrackingObs.andThen(encoder.createEncodeTask())
            .andThen(audioProcessingObs)
            .doOnSubscribe {
                ThirdPartyAnalytics.setKey("encode_source", "process_wrapper")
            }.doOnError {
                segmentWrapper.finalVideoPath().deleteFile()
            }.doOnComplete {
                segmentWrapper.deleteSoundEffectFiles()
            }
    }


    fun processWithMotionTracking(
        segmentWrapper: SegmentWrapper,
        progressListener: IntListener?
    ): Completable {
        Timber.tag("VIDEO_ENCODE").d(
            "is motion tracking enabled on video processing-> ${segmentWrapper.motionTrackingEnabled}"
        )
        return Completable.fromAction {
            // Segments are transcoded one at a time, and each blocks until its motion-tracked file
            // is written.
            val totalFiles = segmentWrapper.segments.size
            segmentWrapper.segments.forEachIndexed { i, segment ->
                val listener = object : IntListener {
                    override fun onIndexChanged(index: Int) {
                        val currentProgress = scaleProgress(i, totalFiles, index)
                        progressListener?.onIndexChanged(currentProgress.toInt())
                    }
                }
                Transcoder.Builder()
                    .withFilterIntensity(segmentWrapper.motionTrackingAlpha)
                    .withInput(segment.filePath, null)
                    .withOutput(segment.transcodedMotionTrackedFilePath)
                    .withBitrate(4000000)
                    .withProgressListener(listener)
                    .build()
                    .encode()
                    .blockingAwait()
            }
        }
    }

    // Overall motion-tracking progress across all files, scaled into 0..50
    fun scaleProgress(currentFileIndex: Int, fileCount: Int, indexProgress: Int): Float {
        // Each finished file adds 100 before the result is divided by the count and halved. For
        // file 1 of 2 at 40, the result is (100+40)/2/2 = 35.
        return ((currentFileIndex * 100) + indexProgress).toFloat() / fileCount / 2
    }
}
