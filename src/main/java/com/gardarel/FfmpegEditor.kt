/*
 * Builds FFmpeg command lines and runs them through FFmpegKit to edit recorded videos on disk:
 * replacing, mixing or silencing audio, trimming, concatenating segments, and normalizing frame
 * rate and audio format. Each command goes through executeCommand (blocking and serialized) or
 * executeCommandAsync (callback based), and both turn cancel and failure return codes into
 * FfmpegCancel and FfmpegError. Most edits write to a sibling temporary file and then rename it
 * over the input, so the input path ends up holding the result. Sound effects, voice-overs and
 * sticker sounds are first gathered as SoundEffect items with millisecond start times, shifted by
 * segment audio delays and time effects, and then turned into one filter_complex graph of volume,
 * adelay and amix filters.
 */
package com.gardarel

import android.os.SystemClock
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.SessionState
import timber.log.Timber
import com.nexus.math.cacheDirectory
import com.nexus.math.filesDirectory
import com.nexus.math.DeviceHelper
import com.nexus.math.RenderFilterHelper
import com.nexus.math.copyAssetToFile
import com.nexus.math.deleteFile
import com.nexus.math.fileExists
import com.nexus.math.formatDurationHms
import com.nexus.math.renameFile
import com.media.playback.AudioConfig
import com.lannonia.CodecHelper
import com.lannonia.IntListener
import com.lannonia.TimeRange
import io.reactivex.Completable
import io.reactivex.Single
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.FfmpegCancel
import com.mivolix.mitania.models.FfmpegError
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.graphql.Queries
import java.io.File

class FfmpegEditor {

    companion object Commands {
        /**
         * Replace the current audio track on the video with provided track
         */
        fun replaceAudioTrack(audioPath: String, videoPath: String, soundLevel: Float) {
            // The output goes to a temporary file beside the video because FFmpeg reads videoPath
            // while writing; the rename afterwards puts the result at videoPath.
            val tempPath = buildTempPath(videoPath, "sound_replace")

            // Input 0 supplies the video stream, copied without re-encoding, and input 1 supplies
            // the audio, scaled by soundLevel. -shortest ends the output at the shorter of the
            // two, so a short track also shortens the video.
            val command = "-y -i \"$videoPath\" -i \"" +
                    "$audioPath\"" +
                    " -filter:a \"volume=$soundLevel\" -shortest -c:v copy -map 0:v:0 -map 1:a:0 \"$tempPath\""

            // executeCommand throws on failure or cancel, so the rename below runs only after a
            // successful run.
            executeCommand(command)
            tempPath.renameFile(videoPath)
        }

        /**
         * Add sound effects present in post models to relevant scene video
         * @param scene The scene model to process audio data
         * @param wrapper Segment wrapper to calculate speed adjustment from time effects
         */
        fun mixSceneAudioAsync(scene: Scene, wrapper: SegmentWrapper): Completable = Completable.fromCallable {
            // Gathers sound effects and voice-overs with start times made relative to this scene's
            // own video, then mixes them all in one FFmpeg pass.
            val soundEffects: MutableList<SoundEffect> = mutableListOf()

            if (scene.soundEffects.isNotEmpty()) {
                //convert post level sound duration to scene level
                val firstSegmentForScene = scene.segments.first() ?: return@fromCallable Any()
                val wrappedEffects = scene.soundEffects.map {
                    // A clone is shifted so the scene's own SoundEffect objects keep their
                    // original start times, since mixSoundEffectsToVideo later changes startTime
                    // in place.
                    val clonedElement = it.clone()

                    // Picks the first segment whose span, measured from the first segment's start,
                    // contains the effect's start time; when spans share an end point, the earlier
                    // segment wins.
                    val reactionSeg = scene.segments.firstOrNull { seg ->
                        val segStartTimeFromReaction = seg.startTime - firstSegmentForScene.startTime
                        val segEndTimeFromReaction = seg.endTime - firstSegmentForScene.startTime

                        segStartTimeFromReaction <= it.startTime && it.startTime <= segEndTimeFromReaction
                    }

                    // Worked example: first segment delay 200, effect at 1500, covering segment
                    // delay 700, giving 1500 + 700 - 200 = 2000. Effects outside every segment
                    // keep their start time.
                    if (reactionSeg != null) clonedElement.startTime = it.startTime + reactionSeg.cumulativeAudioDelay - firstSegmentForScene.cumulativeAudioDelay
                    return@map clonedElement

                }
                soundEffects.addAll(wrappedEffects)
            }

            if (scene.voiceOvers.isNotEmpty()) {
                //convert post level sound duration to scene level
                val firstSegmentForScene = scene.segments.first() ?: return@fromCallable Any()
                val wrappedEffects = scene.voiceOvers.map {
                    // Voice-overs become SoundEffect items so the same mixer handles them; no
                    // volumeLevel is copied here, so the field keeps whatever SoundEffect sets by
                    // default.
                    val clonedElement = SoundEffect().apply {
                        trimmedLocalPath = it.path
                        startTime = it.startTime
                    }

                    val reactionSeg = scene.segments.firstOrNull {seg ->
                        val segStartTimeFromReaction = seg.startTime - firstSegmentForScene.startTime
                        val segEndTimeFromReaction = seg.endTime - firstSegmentForScene.startTime

                        segStartTimeFromReaction <= it.startTime && it.startTime <= segEndTimeFromReaction
                    }
                    if (reactionSeg != null) clonedElement.startTime = it.startTime + reactionSeg.cumulativeAudioDelay - firstSegmentForScene.cumulativeAudioDelay
                    return@map clonedElement
                }
                soundEffects.addAll(wrappedEffects)
            }

            // Passing the scene file as videoPath makes the mix replace that file, while the
            // wrapper is used only for its time effects and mic volume.
            mixSoundEffectsToVideo(soundEffects, scene.filePath, wrapper)

            // The callable needs a return value, and Unit is returned only so fromCallable has
            // one; the early returns above hand back Any() for the same reason.
            return@fromCallable Unit
        }

        /**
         * * Applies all the audio effects from user to the single video resulted from concatenation of recorded segments.
         * Adds background music, sound effects, voice-overs to the entire post
         */
        fun applyAudioEffectsAsync(wrapper: SegmentWrapper): Completable = Completable.fromCallable {
            // Background music is applied first by replacing the recorded audio outright, so the
            // mix below layers effects over the music rather than the microphone.
            if (wrapper.musicTrack != null) {
                val musicPath = wrapper.musicTrack?.trimmedLocalPath
                if (musicPath != null) {
                    val inputSoundPath = wrapper.finalVideoPath()
                    // A missing trackVolLevel defaults to 1, leaving the music at unchanged
                    // volume.
                    replaceAudioTrack(musicPath, inputSoundPath, wrapper.trackVolLevel ?: 1F)
                }
            }

            val soundEffects: MutableList<SoundEffect> = mutableListOf()

            if (wrapper.soundEffects.isNotEmpty()) {
                //convert post level sound duration to scene level
                val wrappedEffects = wrapper.soundEffects.map {
                    val clonedElement = it.clone()

                    // Post-level times are used directly, so segment start and end times here are
                    // compared without subtracting any base offset.
                    val reactionSeg = wrapper.segments.firstOrNull { seg ->
                        val segStartTimeFromReaction = seg.startTime
                        val segEndTimeFromReaction =  seg.endTime

                        segStartTimeFromReaction <= it.startTime && it.startTime <= segEndTimeFromReaction
                    }

                    // Each effect moves later by the audio delay built up by the time its segment
                    // starts; for example, an effect at 4000 in a segment with delay 300 is placed
                    // at 4300.
                    if (reactionSeg != null) clonedElement.startTime = it.startTime + reactionSeg.cumulativeAudioDelay
                    return@map clonedElement

                }
                soundEffects.addAll(wrappedEffects)
            }

            if (wrapper.voiceOvers.isNotEmpty()) {
                val wrappedEffects = wrapper.voiceOvers.map {
                    // Voice-overs keep their start time and volume unshifted here, unlike sound
                    // effects, which get the segment audio delay.
                    val clonedElement = SoundEffect().apply {
                        trimmedLocalPath = it.path
                        startTime = it.startTime
                        volumeLevel = it.volumeLevel
                    }

                    return@map clonedElement
                }
                soundEffects.addAll(wrappedEffects)
            }

            if (wrapper.stickers.isNotEmpty()) {
                // Sticker intro and outro sounds are appended to the same list so they go into the
                // single mix pass.
                addStickerSounds(wrapper, soundEffects)
            }

            //add all modified effects to the collection
            mixSoundEffectsToVideo(soundEffects, wrapper = wrapper)
        }

        /**
         * Mixes the given sound effects into the audio of the video
         */
        fun mixSoundEffectsToVideo(effectList: List<SoundEffect>, videoPath: String? = null, wrapper: SegmentWrapper? = null) {
            // Time effects change playback speed, so each start time is moved by the amount
            // RenderFilterHelper computes for that point. This changes the passed SoundEffect
            // objects in place.
            val timeEffects = wrapper?.timeEffects
            if(!timeEffects.isNullOrEmpty()) {
                effectList.forEach {
                    it.startTime += RenderFilterHelper.calculateSpeedAdjustment(timeEffects, it.startTime)
                }
            }
            // An explicit videoPath wins; otherwise the wrapper's final video is both the input
            // and, after the rename, the output.
            val inputVideoPath = videoPath ?: wrapper?.finalVideoPath()
            val tempSoundFile = "${inputVideoPath}_sounds.mp4"

            // A missing micVolLevel is taken as 1, so the original audio keeps its level.
            val volumeLevel = wrapper?.micVolLevel ?: 1F
            // Input 0 is the video; each effect file follows as inputs 1 through n, matching the
            // [1]..[n] labels in the filter graph.
            val mapBuilder = StringBuilder("-y")
            mapBuilder.append(" -i \"${inputVideoPath}\" ")

            effectList.forEach {
                mapBuilder.append(" -i \"${it.trimmedLocalPath}\" ")
            }

            mapBuilder.append("-filter_complex \"")
            // The original audio's gain is 2 x level - 1, so a mic level of 1 gives 1, 0.5 gives 0
            // (silent), and 0.75 gives 0.5.
            mapBuilder.append("[0]volume=${(volumeLevel*2) - 1}[s0];")

            effectList.forEachIndexed { index, soundEffect ->
                val effectIndex = index + 1
                // Each effect's volume is doubled and delayed by its startTime in milliseconds;
                // all=1 applies the delay to every channel. For example, volume 0.1 at 2500
                // becomes volume=0.2, adelay=2500.
                mapBuilder.append("[${effectIndex}]volume=${soundEffect.volumeLevel?.times(2)}, adelay=${soundEffect.startTime}:all=1[s${effectIndex}];")
            }

            //append the inputs as [x] [y] ...
            mapBuilder.append(" [0:a] ")

            // The amix inputs are the raw audio of input 0, the level-adjusted [s0], and every
            // delayed effect, which is n + 2 streams and matches the count given to amix.
            mapBuilder.append(" [s0]")

            effectList.forEachIndexed { index, soundEffect ->
                mapBuilder.append("[s${index + 1}]")
            }

            //finally amix the inputs
            mapBuilder.append("amix=${effectList.size + 2}[a]")
            mapBuilder.append("\"")

            // The video stream is copied from input 0 and only the mixed [a] is encoded, at 192
            // kbit/s; -shortest keeps the output no longer than the video.
            mapBuilder.append(" -map 0:v -map \"[a]\" -b:a 192000 -shortest -c:v copy ")
            mapBuilder.append("\"$tempSoundFile\"")

            executeCommand(mapBuilder.toString())

            // The mixed result replaces the input video only after a successful run, because
            // executeCommand throws otherwise.
            tempSoundFile.renameFile(inputVideoPath)
        }

        /**
         * Concatenates all the segments using the FFmpeg concat demuxer
         */
        fun concatFiles(files: List<String>, workingDir: String, outputFile: String) {
            // Each file is first remuxed in place with stream copy, so every segment goes into the
            // concat step as a freshly written container.
            files.forEach {
                val tempPath = buildTempPath(it, "tmp")

                //modify the file
                val command = "-y -i \"${it}\" -c copy \"${tempPath}\""

                executeCommand(command)
                tempPath.renameFile(it)
            }

            val txtFilePath = "$workingDir/files.txt"
            // The concat demuxer reads one "file <path>" line per input, in list order, which sets
            // the order of the joined video.
            File(txtFilePath).writeText(files.joinToString("") { "file $it\n" })

            //concat the segments now
            val command = "-y -f concat -safe 0 -i \"${txtFilePath}\" -c copy \"${outputFile}\""
            executeCommand(command)
            txtFilePath.deleteFile()
        }

        /**
         * Trims start and end portion of a video
         * @param inputPath video path that will be trimmed in-place
         */
        fun trimVideo(range: TimeRange, inputPath: String, customOutputPath: String?) {
            // With no custom output, the trim is written to a temporary sibling file and then
            // renamed over the input.
            val tempTrimmedPath = customOutputPath ?: buildTempPath(inputPath, "tmp")

            // Seeking with -ss before -i jumps in the input, and -t sets the length as end minus
            // start. For example, a range of 2000 to 7000 keeps 5000 ms. Stream copy cuts at
            // keyframes, so the boundaries can shift slightly.
            val command = "-y -ss ${range.start.formatDurationHms()} -i \"$inputPath\" -t ${(range.end - range.start).formatDurationHms()} -c copy \"$tempTrimmedPath\""

            executeCommand(command)

            //rename the trimmed file to the original if no custom output path kept
            if(customOutputPath == null) tempTrimmedPath.renameFile(inputPath)
        }

        /**
         * Errors from trimVideo become onError of this Completable.
         */
        fun trimVideoRangeAsync(range: TimeRange, inputPath: String, customOutputPath: String?): Completable = Completable.fromCallable {
            trimVideo(range, inputPath, customOutputPath)
        }.doOnError {
            //delete the temp trimmed file if non-inplace
            if(customOutputPath != null) customOutputPath.deleteFile()
        }

        fun concatVideoSegmentsAsync(request: SegmentWrapper): Completable = Completable.fromCallable {
            val workingDir = request.baseDirectoryPath
            // In the collab flow, each scene file is followed by a 1000 ms placeholder clip, so n
            // scenes give 2n files ending in a placeholder.
            val segmentsPath = if(request.isCollabCreatorFlow) {
                // An empty scene list is rejected before anything is written.
                if(request.scenes.isEmpty()) throw Exception("Empty scenes data")
                request.scenes.flatMap {
                    val sceneSeg = VideoSegment(request.id).apply {
                        filePath = it.filePath
                        duration = it.duration
                        trimDuration = duration
                    }

                    val blankSegment = VideoSegment(request.id).apply {
                        filePath = DeviceHelper.placeholderVideoPath
                        duration = 1000L
                        trimDuration = duration
                    }

                    return@flatMap listOf(sceneSeg, blankSegment)
                }.map { it.actualFilePath }
            } else {
                request.segments.map { it.actualFilePath }
            }

            // All inputs are concatenated into the wrapper's final video path.
            concatFiles(segmentsPath,workingDir, request.finalVideoPath())
        }.doOnError {
            // A partial final video is removed when concatenation fails.
            request.finalVideoPath().deleteFile()
        }

        fun concatSceneAsync(request: SegmentWrapper, scene: Scene): Completable = Completable.fromCallable {
            val workingDir = request.baseDirectoryPath
            // A scene's segments are joined in list order into the scene's own file, which later
            // steps such as mixSceneAudioAsync read and rewrite.
            val segmentsPath = scene.segments.map { it.actualFilePath }
            concatFiles(segmentsPath, workingDir, scene.filePath)
        }

        /**
         * Converts the input into a .raw file placed next to it
         */
        fun extractRawAudioAsync(inputFilePath: String): Single<String> {
            // The output name uses the time since boot in milliseconds, in the same directory as
            // the input, and it is built once so the error handler can delete the same file.
            val tempOutput = inputFilePath.substringBeforeLast("/") + "/${SystemClock.elapsedRealtime()}.raw"

            return Single.fromCallable {
                val command = "$inputFilePath\" \"$tempOutput\""
                executeCommand(command)
                tempOutput
            }.doOnError {
                tempOutput.deleteFile()
            }
        }

        fun addStickerSounds(wrapper: SegmentWrapper, effectList: MutableList<SoundEffect>) {
            // Sticker sounds are collected separately and added to effectList in one step at the
            // end.
            val allStickerSounds = mutableListOf<SoundEffect>()

            // The default sticker sound is copied from the app assets into the cache once and
            // reused while the cached file exists.
            val cacheDir = cacheDirectory.absolutePath + "/stickersSoundCache/"
            val defaultSoundPath = "${cacheDir}stickerDefaultSound.mp3"

            if(!defaultSoundPath.fileExists()) {
                File(cacheDir).mkdirs()
                "audio/sticker_default_sound.mp3".copyAssetToFile(defaultSoundPath)
            }

            //add the intro and outro animation sounds of each sticker
            wrapper.stickers.forEach {
                // A sticker with an intro animation gets a sound at the moment it starts showing.
                if(it.isIntroAnimationAllowed()) {
                    val introAnimationEffect = SoundEffect().apply {
                        trimmedLocalPath = defaultSoundPath
                        // 0.1 becomes volume=0.2 in the filter graph, because the mixers double
                        // each effect's volumeLevel.
                        volumeLevel = 0.1F
                        startTime = it.displayStartTime
                    }
                    allStickerSounds.add(introAnimationEffect)
                }

                // The outro check is given the post's total duration, and the outro sound starts
                // at the sticker's end time.
                if(it.isOutroAnimationAllowed(wrapper.totalDuration)) {
                    val outroAnimationEffect = SoundEffect().apply {
                        trimmedLocalPath = defaultSoundPath
                        startTime = it.endTime
                        volumeLevel = 0.1F
                    }
                    allStickerSounds.add(outroAnimationEffect)
                }
            }


            effectList.addAll(allStickerSounds)
        }

        /**
         * Mixes the segment audio (or the music track), sound effects, voice-overs and sticker sounds
         * into the final audio file
         */
        fun mixAudioTrackAsync(wrapper: SegmentWrapper): Completable = Completable.fromCallable {
            // Unlike mixSoundEffectsToVideo, this builds an audio-only mix with no video input, so
            // the filter labels start at [0].
            val segmentAudioList = mutableListOf<SoundEffect>()
            val globalVolume = wrapper.micVolLevel ?: 1F

            val musicPath = wrapper.musicTrack?.trimmedLocalPath

            // When a music track is set, it alone forms the base audio at time 0 and the segments'
            // own sound is left out.
            if(musicPath != null) {
                //put only music sound in the list
                segmentAudioList.add(SoundEffect().apply {
                    trimmedLocalPath = musicPath
                    startTime = 0L
                    volumeLevel = globalVolume
                })
            } else {
                //create list of all the audio to be combined
                wrapper.segments.forEach {
                    // Each recorded segment's file becomes an audio input placed at the segment's
                    // start time.
                    val soundEffect = SoundEffect().apply {
                        trimmedLocalPath = it.actualFilePath
                        startTime = it.startTime
                        volumeLevel = globalVolume
                    }
                    segmentAudioList.add(soundEffect)
                }
            }

            if(wrapper.soundEffects.isNotEmpty()) {
                //convert post level sound duration to scene level
                val wrappedEffects = wrapper.soundEffects.map {
                    val clonedElement = it.clone()

                    // The first segment whose span contains the effect's start time supplies the
                    // audio delay; effects outside every segment keep their time.
                    val eligibleSeg = wrapper.segments.firstOrNull { seg ->
                        seg.startTime <= it.startTime && it.startTime <= seg.endTime
                    }

                    if (eligibleSeg != null) clonedElement.startTime = it.startTime + eligibleSeg.cumulativeAudioDelay

                    return@map clonedElement
                }
                segmentAudioList.addAll(wrappedEffects)
            }

            if(wrapper.voiceOvers.isNotEmpty()) {
                val voiceOvers = wrapper.voiceOvers.map {
                    SoundEffect().apply {
                        trimmedLocalPath = it.path
                        startTime = it.startTime
                        volumeLevel = it.volumeLevel
                    }
                }
                segmentAudioList.addAll(voiceOvers)
            }

            if(wrapper.stickers.isNotEmpty()) {
                addStickerSounds(wrapper, segmentAudioList)
            }

            //add delay in time if speed effect is applied
            val effect = wrapper.timeEffects
            // Speed adjustment runs after all items are gathered, so base audio, effects,
            // voice-overs and sticker sounds are all shifted in place.
            if(effect.isNotEmpty()) {
                segmentAudioList.forEach {
                    it.startTime += RenderFilterHelper.calculateSpeedAdjustment(effect, it.startTime)
                }
            }

            val mapBuilder = StringBuilder("-y")
            segmentAudioList.forEach {
                mapBuilder.append(" -i \"${it.trimmedLocalPath}\" ")
            }

            mapBuilder.append("-filter_complex \"")

            // Each input is doubled in volume and delayed by its start time in milliseconds; for
            // example, a segment at 3000 with globalVolume 1 becomes volume=2, adelay=3000.
            segmentAudioList.forEachIndexed { index, soundEffect ->
                mapBuilder.append("[$index]volume=${soundEffect.volumeLevel?.times(2)}, adelay=${soundEffect.startTime}:all=1[s$index];")
            }

            //append the inputs as [x] [y] ...
            segmentAudioList.forEachIndexed { index, soundEffect ->
                mapBuilder.append("[s$index]")
            }

            //finally amix the inputs
            mapBuilder.append("amix=inputs=${segmentAudioList.size}[a]")
            mapBuilder.append("\"")

            mapBuilder.append(" -map \"[a]\" -b:a 192000 ")
            // The mix is written to the wrapper's final audio path at 192 kbit/s.
            mapBuilder.append("\"${wrapper.finalAudioPath()}\"")

            executeCommand(mapBuilder.toString())
        }

        fun replaceWithSilentAudio(inputFilePath: String) {
            // The temporary path is built before the try so the catch block can delete it.
            val tmpPath = buildTempPath(inputFilePath, "silent_audio")
            try {
                val SOUND_INTERNAL_DIR = filesDirectory.absolutePath + "/sounds/"
                val outputSoundPath = "$SOUND_INTERNAL_DIR/silent_audio_stereo.m4a"

                // The silent stereo track is copied from the assets only when it is not already
                // stored in the app files.
                if (!outputSoundPath.fileExists()) {
                    File(SOUND_INTERNAL_DIR).mkdirs()
                    "audio/silent_audio_stereo.m4a".copyAssetToFile(outputSoundPath)
                }

                // The video stream comes from the input and the audio from the silent file;
                // -shortest ends at the shorter of the two.
                val command = "-y -i \"$inputFilePath\" -i \"" +
                        "$outputSoundPath\"" +
                        " -c copy -map 0:v:0 -map 1:a:0 -shortest \"$tmpPath\""


                executeCommand(command)
                tmpPath.renameFile(inputFilePath)
            } catch (e: Exception) {
                tmpPath.deleteFile()
            }
        }

        fun concatRemixedFilesAsync(wrapper: SegmentWrapper): Completable = Completable.fromCallable {
            val workingDir = wrapper.baseDirectoryPath
            val segmentsPath = wrapper.segments.map { it.actualFilePath }
            // The segments are joined into the remix recording path, and its audio is then swapped
            // for silence.
            concatFiles(segmentsPath, workingDir, wrapper.remixCameraRecordedPath())
            replaceWithSilentAudio(wrapper.remixCameraRecordedPath())
        }.doOnError {
            // A failed join or swap removes the partial remix recording.
            wrapper.remixCameraRecordedPath().deleteFile()
        }

        /**
         * Builds a path in the same directory as [path] with [prefix] put before the file name
         */
        fun buildTempPath(path: String, prefix: String): String {
            // The prefix goes before the file name in the same directory; for example,
            // "/a/b/clip.mp4" with "tmp" gives "/a/b/tmp_clip.mp4".
            return path.substringBeforeLast("/") + "/" + prefix + "_" + path.substringAfterLast("/")
        }

        @Synchronized
        fun executeCommand(command: String) {
            Timber.d("Command: execute ($command)")
            val startTime = System.currentTimeMillis()
            // FFmpegKit.execute blocks until FFmpeg finishes and returns the session with its
            // return code.
            val session = FFmpegKit.execute(command)

            when {
                ReturnCode.isSuccess(session.returnCode) -> {
                    Timber.i("Command: success ($command)")
                    val endTime = System.currentTimeMillis()
                    Timber.d("Command ($command) took ${endTime - startTime} milliseconds")
                }
                ReturnCode.isCancel(session.returnCode) -> {
                    // A cancel, such as one made by cancelRunningSessions, surfaces as
                    // FfmpegCancel, separate from real failures.
                    throw FfmpegCancel()
                }
                else -> {
                    val failTrace = session.failStackTrace
                    // Only the first 500 characters of the failure stack trace are logged and
                    // attached, which keeps the report short.
                    val limitedTrace = failTrace?.take(500)
                    Timber.d("Command: failed ($limitedTrace)")

                    val error = FfmpegError("Command ($command) failed rc=${session.returnCode}", Throwable(limitedTrace))
                    ThirdPartyAnalytics.logNonFatalError(error)
                    // The error is logged to analytics and also thrown, so the fromCallable
                    // wrappers deliver it as onError.
                    throw error
                }
            }
        }

        /**
         * The Completable finishes from FFmpegKit's completion callback and not when this block
         * returns, so it ends only after the session ends.
         */
        fun executeCommandAsync(command: String, totalLength: Long, callback: IntListener?): Completable = Completable.create { outcome ->
            try {
                Timber.d("Command: execute ($command)")
                FFmpegKit.executeAsync(command, {
                    if (ReturnCode.isSuccess(it.returnCode)) {
                        Timber.d("Command: success ($command), processing time : ${it.duration}")
                        outcome.onComplete()
                    } else if (ReturnCode.isCancel(it.returnCode)){
                        Timber.d("Command: cancel ($command)")
                        outcome.onError(FfmpegCancel())
                    } else {
                        val failTrace = it.failStackTrace
                        val limitedTrace = failTrace?.take(500)
                        Timber.d("Command: failed ($limitedTrace)")

                        val error = FfmpegError("Command ($command) failed rc=${it.returnCode}", Throwable(limitedTrace))
                        ThirdPartyAnalytics.logNonFatalError(error)
                        outcome.onError(error)
                    }
                }, {
                }, {
                    // Statistics time is in milliseconds and totalLength is expected in
                    // microseconds. For example, time 2500 with totalLength 10,000,000 gives 2500
                    // x 1000 / 10,000,000 x 100 = 25.
                    val rawProgress = it.time.toFloat() * 1000f / totalLength * 100f
                    // The percentage is clamped to 0..100 before the callback receives it as an
                    // integer.
                    val percentage = Math.min(Math.max(0f, rawProgress), 100f)
                    callback?.onIndexChanged(percentage.toInt())
                })
            } catch (ex: Exception) {
                // A synchronous throw while starting the session is reported as a generic error.
                outcome.onError(Throwable("error"))
            }
        }

        /**
         * Brings the video to 30 fps, resamples and scales its audio and adds a silent track when it has none
         */
        fun normalizeVideoAsync(filePath: String, volume: Float, callback: IntListener?): Completable = Completable.create { emitter ->
            val outputFilePath = buildTempPath(filePath, "fps")
            // Each part stays empty unless needed, and empty parts add only spaces to the final
            // command.
            var resampleCommand = ""
            var channelCommand = ""
            var volumeCommand = ""
            var replaceAudioCommand = ""
            var fpsCommand = ""

            //true when at least one of the commands has to be applied
            fun hasPendingCommand(): Boolean = replaceAudioCommand.isNotEmpty() || fpsCommand.isNotEmpty() ||
                    resampleCommand.isNotEmpty() || volumeCommand.isNotEmpty() || channelCommand.isNotEmpty()

            try {
                // Missing audio format data and a reported channel count of 0 are both treated as
                // having no audio.
                val noAudio = Queries.POST_AUDIO_CHANNEL_TYPE.NO_AUDIO
                var sampleRate = -1
                val audioFormat = CodecHelper.getAudioFormat(filePath)
                val channelType = if (audioFormat != null) {
                    // sampleRate stays -1 when there is no audio format, which only matters in the
                    // branch that has audio.
                    sampleRate = audioFormat.getInteger("sample-rate")
                    when (audioFormat.getInteger("channel-count")) {
                        0 -> noAudio
                        1 -> Queries.POST_AUDIO_CHANNEL_TYPE.MONO
                        2 -> Queries.POST_AUDIO_CHANNEL_TYPE.STEREO
                        else -> Queries.POST_AUDIO_CHANNEL_TYPE.UNKNOWN
                    }
                } else {
                    noAudio
                }

                if (channelType == noAudio) {
                    //the video has no audio, so a silent track is attached
                    val soundDir = filesDirectory.absolutePath + "/sounds/"
                    val silentAudioPath = "$soundDir/silent_audio_stereo.m4a"
                    if (!silentAudioPath.fileExists()) {
                        File(soundDir).mkdirs()
                    }
                    "audio/silent_audio_stereo.m4a".copyAssetToFile(silentAudioPath)
                    // A silent stereo track is added as input 1 and mapped in place of the missing
                    // audio, ending at the shorter stream.
                    replaceAudioCommand = "-i \"$silentAudioPath\" -c copy -map 0:v:0 -map 1:a:0 -shortest"
                } else {
                    if (volume != 1f) {
                        volumeCommand = "-filter:a \"volume=$volume\""
                    }
                    // Audio not at 48000 Hz is resampled with the soxr resampler to the rate
                    // AudioConfig reports.
                    resampleCommand = if (sampleRate != 48000) "-filter:a aresample=resampler=soxr -ar ${AudioConfig.getSampleRate()}" else ""
                    // Mono and unknown layouts are both mixed to two channels.
                    channelCommand = if (channelType != Queries.POST_AUDIO_CHANNEL_TYPE.STEREO) "-ac 2" else ""
                }

                val videoFormat = CodecHelper.getVideoFormat(filePath)
                // A video with no format or no frame-rate key gets 0 here, so it is re-encoded to
                // 30 fps.
                val frameRate = if (videoFormat != null && videoFormat.containsKey("frame-rate")) videoFormat.getInteger("frame-rate") else 0
                if (frameRate != 30) {
                    // Changing the frame rate needs re-encoding, done with libx264 at CRF 17 with
                    // the ultrafast preset.
                    fpsCommand = "-filter:v fps=fps=30 -c:v libx264 -crf 17 -preset ultrafast"
                }

                Timber.d("FFmpeg replaceAudioCommand $replaceAudioCommand\nfpsCommand $fpsCommand" +
                        "\nresampleCommand $resampleCommand\nvolumeCommand $volumeCommand\nchannelCommand $channelCommand")

                if (hasPendingCommand()) {
                    // The video stream is copied as is only when no fps re-encode is needed.
                    val videoCopyCommand = if (fpsCommand.isEmpty()) "-c:v copy" else ""
                    executeCommandAsync("-y -i \"$filePath\" $replaceAudioCommand $fpsCommand $resampleCommand $volumeCommand $channelCommand $videoCopyCommand \"$outputFilePath\"",
                        videoFormat?.getLong("durationUs") ?: 1L, callback)
                        .subscribe({
                            // On success, the normalized temporary file replaces the input.
                            outputFilePath.renameFile(filePath)
                            emitter.onComplete()
                        }, { error ->
                            outputFilePath.deleteFile()
                            emitter.onError(error)
                        })
                } else {
                    // A video that is already 30 fps, 48 kHz, stereo and at volume 1 completes
                    // without running FFmpeg.
                    emitter.onComplete()
                }
            } catch (ex: Exception) {
                // Exceptions while reading formats or copying the asset remove any partial output
                // and are passed on wrapped.
                outputFilePath.deleteFile()
                emitter.onError(Throwable(ex))
            }
        }

        fun mixIntervalAudioAsync(segmentPath: String,
                                  pipPath: String,
                                  micMultiplier: Float,
                                  startEndIntervals: List<Pair<Long, Long>>,
                                  startOffset: Long): Completable = Completable.fromCallable {
            // Each entry holds an output path for one extracted part and a pair of (packed start,
            // length) in milliseconds.
            val pipAudioPaths: MutableList<SegmentInterval> = mutableListOf()

            startEndIntervals.forEachIndexed { index: Int, range: Pair<Long, Long> ->
                val finalOutputPath = "${segmentPath}_pip_part_$index.aac"


                //place each interval right after the previous one
                if (pipAudioPaths.isEmpty()) {
                    // Parts are packed back to back: intervals (1000,3000) and (5000,6000) become
                    // (0,2000) and (2000,1000). The pip audio is thus read as one continuous
                    // stretch.
                    val newPair = SegmentInterval(finalOutputPath, Pair(0L, range.second - range.first))
                    pipAudioPaths.add(newPair)
                } else {
                    val prevReactionData = pipAudioPaths.last()
                    val prevEndTime = prevReactionData.pair.first + prevReactionData.pair.second

                    val newPair: Pair<Long, Long> = Pair(prevEndTime, (range.second - range.first))
                    val newSegInterval = SegmentInterval(finalOutputPath, newPair)
                    pipAudioPaths.add(newSegInterval)
                }
            }

            //first get all the interval audios
            pipAudioPaths.forEach {
                val finalOutputPath = it.path

                //extract those audio and add to the list
                val command = "-y -i \"$pipPath\"" +
                        " -map 0:a -ss ${(startOffset + it.pair.first).formatDurationHms()} -t ${it.pair.second.formatDurationHms()} -b:a 192000 \"$finalOutputPath\""

                try {
                    executeCommand(command)
                } catch (ex: Exception) {
                    // A failed extraction deletes that part and rethrows, so later parts are not
                    // extracted.
                    finalOutputPath.deleteFile()
                    throw ex
                }
            }

            val tempVideoFile = "${segmentPath}_tmp_video.mp4"
            //then mix the audio with the videos
            val mapBuilder = StringBuilder("-y")
            mapBuilder.append(" -i \"${segmentPath}\" ")

            pipAudioPaths.forEach {
                mapBuilder.append(" -i \"${it.path}\" ")
            }

            val audioLevel = micMultiplier
            mapBuilder.append("-filter_complex \"")
            // The segment's own audio is doubled, while each pip part gets 2 x micMultiplier.
            mapBuilder.append("[0]volume=2[s0];")
            startEndIntervals.forEachIndexed { index, interval ->
                val effectIndex = index + 1
                // Parts are placed at their original interval starts, not their packed starts, so
                // audio read back to back from the pip lands at each interval's real time.
                // startEndIntervals and pipAudioPaths share order and size.
                mapBuilder.append("[${effectIndex}]volume=${2 * audioLevel}, adelay=${interval.first}:all=1[s${effectIndex}];")
            }

            //append the inputs as [x] [y] ...
            mapBuilder.append(" [0:a] ")

            mapBuilder.append(" [s0]")

            startEndIntervals.forEachIndexed { index, interval ->
                mapBuilder.append("[s${index + 1}]")
            }

            //finally amix the inputs
            mapBuilder.append("amix=${pipAudioPaths.size + 2}[a]")
            mapBuilder.append("\"")

            mapBuilder.append(" -map 0:v -map \"[a]\" -b:a 192000 -shortest -c:v copy ")
            mapBuilder.append("\"$tempVideoFile\"")

            try {
                executeCommand(mapBuilder.toString())

                // The mixed video replaces the segment only after a successful run.
                tempVideoFile.renameFile(segmentPath)
            } catch(ex: Exception) {
                tempVideoFile.deleteFile()
                throw ex
            } finally {
                // The extracted part files are always deleted, whether the mix succeeded or not.
                pipAudioPaths.forEach {
                    it.path.deleteFile()
                }
            }
        }

        fun cancelRunningSessions() {
            // Every running FFmpegKit session is cancelled, so blocking calls throw FfmpegCancel
            // and async ones emit it.
            FFmpegKitConfig.getSessionsByState(SessionState.RUNNING).forEach {
                FFmpegKit.cancel(it.sessionId)
            }
        }

        /**
         * Pairs an extracted audio part's file path with its packed (start, length) in
         * milliseconds for mixIntervalAudioAsync.
         */
        class SegmentInterval (val path: String, val pair: Pair<Long, Long>)
    }

}
