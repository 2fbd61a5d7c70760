/*
 * Builds ffmpeg command strings and runs them through mobile-ffmpeg to trim, resample, normalize
 * and concatenate video segments, and to replace or mix extra audio into a finished video. The
 * public functions wrap their work in Completable.fromCallable, so nothing runs until
 * subscription. Every command goes through executeCommand, which turns return code 255 into
 * FfmpegCancel and other non-zero codes into FfmpegError. Most steps write to a temporary sibling
 * path and rename it over the input, so files are rewritten in place. processSounds for a wrapper
 * reads and rewrites the file that merge writes to finalVideoPath, so it has to run after merge.
 */
package com.mivolix.mitania.videoProcessing

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.getCacheDir
import com.mivolix.mitania.helpers.getFilesDir
import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.fileExists
import com.mivolix.mitania.helpers.renameTo
import com.mivolix.mitania.helpers.toHHMMssSSS
import com.mivolix.mitania.models.FfmpegCancel
import com.mivolix.mitania.models.FfmpegError
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.CaptureConstants
import com.mivolix.mitania.videoProcessing.util.Range
import com.mivolix.mitania.models.dataModels.SoundEffect
import io.reactivex.Completable
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

class Ffmpeg {
    
    companion object {

        /**
         * Puts -ss before -i, which makes ffmpeg seek in the input, and uses -c copy, which avoids
         * re-encoding. For a range of 2000 to 5000 it seeks to 2000 and keeps a length of 5000 -
         * 2000 = 3000. With no outputPath, the result goes to "<input>_tmp.mp4" and is then
         * renamed over the input.
         */
        private fun internalTrim(range: Range, inputPath: String, outputPath: String? = null) {
            val tempPath = "${inputPath}_tmp.mp4"
            val actualOutputPath = outputPath ?: tempPath
            val ffmpegCommand = """-y -ss ${toHHMMssSSS(range.start)} -i "${inputPath}" -t ${toHHMMssSSS((range.end - range.start))} -c copy "${actualOutputPath}""""
            executeCommand(ffmpegCommand)
            if(outputPath == null) tempPath.renameTo(inputPath)
        }

        /**
         * For NO_AUDIO clips, first muxes a silent stereo track under the video so the resample
         * step below has an audio stream to work on. Any failure in that step is swallowed: its
         * temp file is deleted and resampling still runs on the unchanged input.
         */
        fun resample(inputFilePath: String, outputFilePath: String, brollInfo: SegmentInfo): Completable = Completable.fromCallable {
            if (brollInfo.channelType == Queries.POST_AUDIO_CHANNEL_TYPE.NO_AUDIO) {
                val tempPath = "${inputFilePath}_silent_audio.mp4"
                try {
                    val audioStream =
                        RizzleApplication.instance.assets.open("audio/silent_audio_stereo.m4a")
                    // The silent track is copied out of the app assets into the files directory
                    // only once and reused on later calls.
                    val soundDir = getFilesDir().absolutePath + "/sounds/"
                    val audioCachePath = soundDir + "/silent_audio_stereo.m4a"
                    if (!fileExists(audioCachePath)) {
                        File(soundDir).mkdirs()
                        audioStream.use { input -> FileOutputStream(File(audioCachePath)).use { input.copyTo(it) } }
                    } else {
                        // The asset stream is opened on every call, so it has to be closed here
                        // when the cached copy already exists.
                        audioStream.close()
                    }

                    val ffmpegCommand =
                        """-y -i "$inputFilePath" -i "$audioCachePath" -c copy -map 0:v:0 -map 1:a:0 -shortest "$tempPath""""
                    executeCommand(ffmpegCommand)
                    tempPath.renameTo(inputFilePath)
                } catch (e: Exception) {
                    tempPath.deleteFile()
                }
            }
            val stereoPart =
                if (brollInfo.channelType == Queries.POST_AUDIO_CHANNEL_TYPE.MONO) " -ac 2 " else ""
            val ffmpegCommand =
                """-i "$inputFilePath" -af aresample=resampler=soxr -ar ${CaptureConstants.supportedSampleRate} $stereoPart -b:a 192000 -c:v copy "$outputFilePath""""
            try {
                executeCommand(ffmpegCommand)
            } catch (e: Exception) {
                // A partial output is deleted and the error is rethrown so the Completable still
                // fails.
                outputFilePath.deleteFile()
                throw e
            }
        }

        /**
         * On error, only an explicit outputPath is deleted. In the in-place case the input was
         * never replaced, because the rename happens only after a successful command.
         */
        fun trim(range: Range, inputPath: String, outputPath: String? = null) = Completable.fromCallable {
            internalTrim(range, inputPath, outputPath)
        }.doOnError { outputPath?.deleteFile() }

        private fun internalMerge(
            segments:List<String>,
            jobDirectory: String,
            outputPath: String
            ) {
            // Remuxes each segment with -c copy into a "__.mp4" sibling and renames it back, so
            // every input is rewritten in place before concatenation.
            segments.forEach { segPath ->
                val normalizedPath = segPath + "__.mp4"
                val ffmpegCommand = """-y -i "${segPath}" -c copy "${normalizedPath}""""
                executeCommand(ffmpegCommand)
                normalizedPath.renameTo(segPath)
            }
            val ffmpegListPath = "$jobDirectory/files.txt"
            // Writes the concat demuxer list with one "file '<path>'" line per segment, in list
            // order. -safe 0 lets the list hold absolute paths.
            File(ffmpegListPath).writeText(segments.joinToString("") { "file '$it'\n" })
            val ffmpegCommand = """-y -f concat -safe 0 -i "$ffmpegListPath" -c copy "$outputPath""""
            executeCommand(ffmpegCommand)
            // The list is removed only after a successful concat. A failing command throws before
            // this line runs.
            ffmpegListPath.deleteFile()
        }

        fun merge(segmentWrapper: SegmentWrapper): Completable = Completable.fromCallable {
            // In the collab creator flow, the list is built from scenes, with a 1000 ms
            // placeholder after each one. Two scenes give four entries: scene 1, placeholder,
            // scene 2, placeholder. An empty scene list fails the Completable.
            val segments = if (segmentWrapper.isCollabCreatorFlow) {
                if (segmentWrapper.scenes.isEmpty()) throw Exception("Empty scenes data")
                val tempSegments = mutableListOf<VideoSegment>()
                segmentWrapper.scenes.forEach {
                    tempSegments += VideoSegment(segmentWrapper.id)
                        .apply {
                            filePath = it.filePath
                            duration = it.duration
                            trimDuration = duration
                        }
                    // placeholder segment after each scene
                    tempSegments += VideoSegment(segmentWrapper.id)
                        .apply {
                            filePath = SystemUtils.placeholderPath()
                            duration = 1000
                            trimDuration = duration
                        }
                }
                tempSegments.map { it.actualFilePath }
            } else {
                // The other flows concatenate the wrapper's own segments in their stored order.
                segmentWrapper.segments.map { it.actualFilePath }
            }
            internalMerge(
                segments,
                segmentWrapper.baseDirectoryPath,
                segmentWrapper.finalVideoPath()
            )
        }
         .doOnError {
             // On failure, any partial final video is deleted. The segment files are deleted only
             // after a successful merge.
             segmentWrapper.finalVideoPath().deleteFile()
         }
         .doOnComplete { segmentWrapper.deleteSegmentFiles() } 

        fun mergeScene(
            segmentWrapper: SegmentWrapper,
            scene: Scene
        ) = Completable.fromCallable {
            // Concatenates one scene's segments into scene.filePath. Unlike merge, it does no
            // error cleanup and keeps the segment files.
            val segments = scene.segments.map { it.actualFilePath }
            internalMerge(
                segments, segmentWrapper.baseDirectoryPath,
                scene.filePath
            )
        }

        @Synchronized 
        private fun executeCommand(command: String) {
            Timber.d("Command: ffmpeg $command")
            val startTime = System.currentTimeMillis()
            when (val rc = FFmpeg.execute(command)) {
                0 -> Timber.i("Command execution completed successfully.")
                255 -> {
                    throw FfmpegCancel()
                }
                else -> {
                    // The last command output becomes the cause of the FfmpegError. The error is
                    // reported as non-fatal to analytics before it is thrown. The timing log below
                    // is reached only on success.
                    val errorInfo = Config.getLastCommandOutput()
                    Timber.d("Command: failed $errorInfo")
                    throw FfmpegError(
                        String.format(
                            "Command ($command) failed rc=%d",
                            rc
                        ),
                        Exception(errorInfo)
                    )
                        .also{ ThirdPartyAnalytics.logNonFatalError(it) }
                }
            }
            Timber.d("Command took ${System.currentTimeMillis() - startTime} milliseconds")
        }

        /**
         * Copies the default sticker sound from the assets into the cache once. Each sticker then
         * adds up to two effects at volume 0.1: one at displayStartTime if the intro animation is
         * allowed, and one at endTime if the outro is allowed. Three stickers with both allowed
         * give six effects, all using the same file.
         */
        private fun addStickerSounds(
            segmentWrapper: SegmentWrapper,
            soundEffects: MutableList<SoundEffect>
        ) {
            val stickerSounds = mutableListOf<SoundEffect>()
            val stickerSoundsDir = "${getCacheDir().absolutePath}/stickersSoundCache/"
            val introSoundFile = stickerSoundsDir + "stickerDefaultSound.mp3"
            if (!fileExists(introSoundFile)) {
                File(stickerSoundsDir).mkdirs()
                RizzleApplication.instance.assets.open("audio/sticker_default_sound.mp3").use { input -> FileOutputStream(File(introSoundFile)).use { input.copyTo(it) } }
            }
            for (sticker in segmentWrapper.stickers) {
                if (sticker.isIntroAnimationAllowed()) {
                    stickerSounds += SoundEffect().apply {
                        trimmedLocalPath = introSoundFile
                        volumeLevel = 0.1f
                        startTime = sticker.displayStartTime
                    }
                }
                if (sticker.isOutroAnimationAllowed(segmentWrapper.totalDuration)) {
                    stickerSounds += SoundEffect().apply {
                        trimmedLocalPath = introSoundFile
                        startTime = sticker.endTime
                        volumeLevel = 0.1f
                    }
                }
            }
            soundEffects += stickerSounds
        }

        // mixes sound effects, ambience, background track and sticker sounds into the final video
        fun processSounds(segmentWrapper: SegmentWrapper) = Completable.fromCallable {

            // track recording flow: replace the video's audio with the music track
            if (segmentWrapper.isTrackRecordingFlow) {
                // Runs before mixing, so the effects below are mixed over the music track instead
                // of over the recorded audio.
                internalSoundReplace(segmentWrapper)
            }
            val soundEffects = mutableListOf<SoundEffect>()

            if (segmentWrapper.soundEffects.isNotEmpty()) {
                val feedSounds = mutableListOf<SoundEffect>()
                segmentWrapper.soundEffects.forEach { se ->
                    val feedSound = se.clone()
                    val segment =
                        segmentWrapper.segments.firstOrNull { it.startTime <= se.startTime && it.endTime >= se.startTime }
                    if (segment != null) {
                        feedSound.startTime = se.startTime + segment.cumulativeAudioDelay
                    }
                    feedSounds.add(feedSound)
                }
                soundEffects += feedSounds
            }

            val ambienceEffect = segmentWrapper.ambienceEffect
            if (ambienceEffect != null) {
                // Ambience starts at 0 and uses the wrapper's ambience level.
                soundEffects += SoundEffect().apply {
                    trimmedLocalPath = ambienceEffect.filePath
                    startTime = 0
                    volumeLevel = segmentWrapper.ambienceVolLevel
                }
            }

            val backgroundTrack = segmentWrapper.backgroundTrack
            if (backgroundTrack != null) {
                soundEffects += SoundEffect().apply {
                    trimmedLocalPath = backgroundTrack.trimmedLocalPath
                    startTime = 0
                    // isBgMusic makes internalSoundMixing take the wrapper's trackVolLevel instead
                    // of this effect's volumeLevel.
                    isBgMusic = true
                }
            }

            if (segmentWrapper.stickers.isNotEmpty()) {
                addStickerSounds(segmentWrapper, soundEffects)
            }
            // If no effects were collected, the mixing step returns without running ffmpeg, and
            // the video is left as it is.
            internalSoundMixing(soundEffects, wrapper = segmentWrapper)
        }

        private fun internalSoundReplace(segmentWrapper: SegmentWrapper) {
            val musicFile = segmentWrapper.musicTrack?.trimmedLocalPath
            val videoPath = segmentWrapper.finalVideoPath()
            val tempPath = "${videoPath}_sound_replace.mp4"
            // replaces the video's audio with the music track
            val ffmpegCommand = """-y -i "$videoPath" -i "$musicFile" -filter:a "volume=${segmentWrapper.trackVolLevel}" -shortest -c:v copy -map 0:v:0 -map 1:a:0 "$tempPath""""
            executeCommand(ffmpegCommand)
            tempPath.renameTo(videoPath)
        }

        private fun internalSoundMixing(
            soundEffects: List<SoundEffect>,
            inputPath: String? = null,
            wrapper: SegmentWrapper? = null
        ) {
            if (soundEffects.isEmpty()) return
            // An explicit inputPath wins over the wrapper's final video path. The wrapper then
            // supplies only the volume levels, which default to 1 without one.
            val videoPath = inputPath ?: wrapper?.finalVideoPath()
            val tempPath = "${videoPath}_sounds.mp4"
            val micLevel = wrapper?.micVolLevel ?: 1f
            val mainVolume = wrapper?.trackVolLevel ?: 1f
            // volume levels are doubled for ffmpeg
            val ffmpegCommand = StringBuilder("-y")

            // Add inputs
            ffmpegCommand.append(""" -i "$videoPath" """)
            soundEffects.forEach { se ->
                ffmpegCommand.append(""" -i "${se.trimmedLocalPath}" """)
            }

            ffmpegCommand.append("""-filter_complex """")

            // Set volume of original audio (microphone)
            ffmpegCommand.append("[0]volume=${micLevel * 2 - 1}[s0];")

            // Input index 0 is the video, so effect n reads from input n + 1 and is labelled
            // [s(n+1)]. adelay takes milliseconds, and all=1 applies the delay to every channel.
            soundEffects.forEachIndexed { index, se ->
                val i = index + 1
                ffmpegCommand.append(
                    "[$i]volume=${
                        if(se.isBgMusic) mainVolume * 2 else se.volumeLevel?.times(2)
                    }, adelay=${se.startTime}:all=1[s$i];"
                )
            }

            ffmpegCommand.apply {
                append(" [0:a] ")
                append(" [s0]")
                // Append all the audio streams to mix
                soundEffects.forEachIndexed { index, _ ->
                    append("[s${index + 1}]")
                }

                // Two effects give [0:a][s0][s1][s2] and amix=4. The count is the effect count
                // plus 2, covering both the raw and the scaled original audio.
                append("amix=${soundEffects.size + 2}[a]")
                append("\"") // Closing the complex filter
                append(" -map 0:v -map \"[a]\" -b:a 192000 -shortest -c:v copy ")
                append("\"$tempPath\"") // Specifying the output file

            }

            executeCommand(ffmpegCommand.toString())
            // Replaces the input file only after the command succeeds, because executeCommand
            // throws on any failure.
            tempPath.renameTo(videoPath)
        }

        // mixes a scene's sound effects into the scene file
        fun processSounds(scene: Scene, segmentWrapper: SegmentWrapper) = Completable.fromCallable {
            val soundEffects = mutableListOf<SoundEffect>()

            if (scene.soundEffects.isNotEmpty()) {
                // Times are made relative to the scene: segment windows are shifted back by the
                // first segment's start, and delays are taken relative to its
                // cumulativeAudioDelay. With a first segment at 10000 with delay 100, and an
                // effect at 3000 landing in a segment from 12000 to 15000 with delay 400, the
                // result is 3000 + 400 - 100 = 3300.
                val firstSegment = scene.segments.first() ?: return@fromCallable Any()
                val feedSounds = mutableListOf<SoundEffect>()
                scene.soundEffects.forEach { se ->
                    val feedSound = se.clone()
                    val segment =
                        scene.segments.firstOrNull {
                            (it.startTime - firstSegment.startTime) <= se.startTime
                                    && (it.endTime - firstSegment.startTime) >= se.startTime
                        }
                    if (segment != null) {
                        feedSound.startTime =
                            se.startTime + segment.cumulativeAudioDelay - firstSegment.cumulativeAudioDelay
                    }
                    feedSounds.add(feedSound)
                }
                soundEffects += feedSounds
            }

            // Only the scene's own effects are mixed. Ambience, background music and sticker
            // sounds are not added here.
            internalSoundMixing(soundEffects, inputPath = scene.filePath, wrapper = segmentWrapper)
        }

        fun copyAudioForPip(segmentPath: String, pipPath: String, volume: Float, startEndIntervals: List<Pair<Long, Long>>, offset: Long = 0) = Completable.fromCallable {
            // Holds a part's output path and a pair of values: its start within the pip audio and
            // its duration.
            class PipAudioPart(path: String, pair: Pair<Long, Long>) {
                val path = path
                val pair = pair // Time stamps[0] and duration[1]
            }

            val pipParts = mutableListOf<PipAudioPart>()
            // Parts are laid back to back on the pip timeline. Intervals (1000,3000) and
            // (5000,6000) become parts (0,2000) and (2000,1000).
            startEndIntervals.forEachIndexed { index, l ->
                val path = "${segmentPath}_pip_part_$index.aac"
                if (pipParts.isEmpty()) {
                    pipParts.add(PipAudioPart(path, Pair(0L, l.second - l.first)))
                } else {
                    val lastInterval = pipParts.last().pair
                    pipParts.add(PipAudioPart(path, Pair(lastInterval.first + lastInterval.second, l.second - l.first)))
                }
            }
            pipParts.forEach { pa ->
                val ffmpegAudioCommand = """-y -i "$pipPath" -map 0:a -ss ${toHHMMssSSS((pa.pair.first + offset))} -t ${toHHMMssSSS(pa.pair.second)} -b:a 192000 "${pa.path}""""
                try {
                    executeCommand(ffmpegAudioCommand)
                } catch (e: Exception) {
                    pa.path.deleteFile()
                    throw e
                }
            }
            val tmpPath = "${segmentPath}_tmp_video.mp4"
            val ffmpegCommand = StringBuilder("-y")

            // Add inputs
            ffmpegCommand.append(""" -i "$segmentPath" """)
            pipParts.forEach { pa ->
                ffmpegCommand.append(""" -i "${pa.path}" """)
            }

            // The segment's own audio is fixed at volume 2, while each pip part uses volume * 2.
            ffmpegCommand.append("""-filter_complex "[0]volume=2[s0];""")

            // Set volume and delay of each pip audio part
            startEndIntervals.forEachIndexed { index, l ->
                ffmpegCommand.append("[${index + 1}]volume=${volume * 2}, " +
                        "adelay=${l.first}:all=1[s${index + 1}];")
            }

            ffmpegCommand.apply {
                append(" [0:a] ")
                append(" [s0]")
                // Append all the audio streams to mix
                startEndIntervals.forEachIndexed { index, _ ->
                    append("[s${index + 1}]")
                }

                // As in internalSoundMixing, the amix count is the part count plus 2, for [0:a],
                // [s0] and one label per part.
                append("amix=${pipParts.size + 2}[a]")
                append("\"") // Closing the complex filter
                append(" -map 0:v -map \"[a]\" -b:a 192000 -shortest -c:v copy ")
                append("\"$tmpPath\"") // Specifying the output file

            }
            // The segment is replaced only on success. The extracted part files are removed in the
            // finally block whether mixing succeeds or fails.
            try {
                executeCommand(ffmpegCommand.toString())
                tmpPath.renameTo(segmentPath)
            } catch (e: Exception) {
                tmpPath.deleteFile()
                throw e
            } finally {
                pipParts.forEach { it.path.deleteFile() }
            }
        }

    }
}
