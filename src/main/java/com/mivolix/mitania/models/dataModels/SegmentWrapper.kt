/*
 * Realm-persisted record of one video creation session: the recorded segments, canvas items, audio
 * layers, Garvivik Plus effect data, cover and thumbnail state, and upload status, with every
 * working file kept under baseDirectoryPath. The creationMode and creationSource strings drive the
 * many flow flags, which other members use to pick the music slot, bitrate, merge type, transcode
 * need and which editing tools are allowed. Garvivik Plus effects, beats and applied ids change
 * together under the instance lock, and setting reComputeGarvivikPlus to true wipes them.
 * updateSoundEffects and reComputeGarvivikPlusOnSegmentChange do that so the effects get
 * recomputed. Setting isVideoProcessed to true removes the downloaded template folders.
 */
package com.mivolix.mitania.models.dataModels

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.app.resources.getGson
import com.app.resources.getString
import com.camera.filter.FilterPresetType
import com.logging.Logger
import com.draterel.texture.LabelTextureLayer
import com.nexus.math.DeviceHelper
import com.nexus.math.addIfNotNull
import com.nexus.math.deleteFile
import com.nexus.math.describeFileHierarchy
import com.nexus.math.fileExists
import com.nexus.math.fromJsonPath
import com.nexus.math.getMediaDurationMs
import com.nexus.math.loadShaderSource
import com.nexus.math.replaceAll
import com.nexus.math.saveToFile
import io.reactivex.Completable
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore
import io.realm.annotations.PrimaryKey
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getVideoFiltersCopy
import com.mivolix.mitania.models.requestModels.BeatsData
import com.mivolix.mitania.models.requestModels.GarvivikPlusEffectsRequest
import com.mivolix.mitania.models.responseModels.EffectBlendMode
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.filters.MediaEffectFilter
import com.mivolix.mitania.filters.TimeProgressFilter
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID

open class SegmentWrapper : RealmObject() {

    /**
     * Realm primary key. It is also stamped as videoId on sound effects and voice overs, and
     * passed to the label texture layer.
     */
    @PrimaryKey
    var id: String = ""

    /**
     * Root folder for the session. Every derived path below is built by appending to it.
     */
    var baseDirectoryPath: String = ""
    var segments: RealmList<VideoSegment> = RealmList()
    var stickers: RealmList<Sticker> = RealmList()
    /**
     * Assigning any mode gives null mic and track volumes a default of 1.0, which the audio
     * transcode checks compare against.
     */
    var creationMode: String = "NORMAL"
        set(value) {
            field = value
            if (micVolLevel == null) micVolLevel = 1.0f
            if (trackVolLevel == null) trackVolLevel = 1.0f
        }

    var creationSource: String = "POST"
    var userId: String? = null
    var isCameraRecordingRequested: Boolean = false
    var cameraTransitionPost: TransitionPost? = null
    /**
     * One stored track per camera mode, so switching creationMode changes which track musicTrack
     * reads without losing the others.
     */
    private var loopsMusicTrack: Track? = null
    private var transitionMusicTrack: Track? = null
    private var normalCameraMusicTrack: Track? = null
    /**
     * Routes reads and writes to the slot for the current creationMode. A track set in LOOPS mode,
     * for example, is not seen after switching to NORMAL.
     */
    var musicTrack: Track?
        get() =
            when (creationMode) {
                "TRANSITIONS" -> transitionMusicTrack
                "LOOPS" -> loopsMusicTrack
                else -> normalCameraMusicTrack
            }
        set(value) {
            when (creationMode) {
                "TRANSITIONS" -> transitionMusicTrack = value
                "LOOPS" -> loopsMusicTrack = value
                else -> normalCameraMusicTrack = value
            }
        }
    var soundEffects: RealmList<SoundEffect> = RealmList()
    var voiceOvers: RealmList<VoiceOver> = RealmList()
    // Created on first access when missing
    var remixRecordedSegments: RealmList<VideoSegment>? = null
        get() {
            if (field == null) {
                field = RealmList()
            }
            return field
        }
    var cameraLoopPost: LoopPost? = null
    var scenes: RealmList<Scene> = RealmList()
    var micVolLevel: Float? = null
    var trackVolLevel: Float? = null
    /**
     * Propagates to the segments present at assignment time. Segments added later keep their own
     * isCameraTransitionEnabled value.
     */
    var isTransitionDisabledFromMasterPanel: Boolean = false
        set(value) {
            field = value
            for (segment in segments) {
                segment.isCameraTransitionEnabled = !value
            }
        }
    var videoFilters: RealmList<RenderFilter> = RealmList()
    var slideshowTemplateCategory: String? = null
    var slideshowTemplateId: String? = null
    var postData: PostData? = null
    var thumbnailUrl: String? = null
    var videoUrl: String? = null
    var coverImageUrl: String? = null
    var isCoverImageChanged: Boolean = false
    var createdAt: Long = System.currentTimeMillis()
    var versionCode: Long = DeviceHelper.getVersionCode()

    /**
     * Starts as IN_MIDDLE_OF_CREATION.
     */
    var status: String = "IN_MIDDLE_OF_CREATION"
    /**
     * Mapped to a user-facing message by displayErrorMessage.
     */
    var errorCode: Int? = null

    /**
     * Frame time in milliseconds chosen by updateThumbnail. It stays null when the default first
     * frame is used.
     */
    var coverImageStartTime: Long? = null

    /**
     * Only assigning true triggers cleanup, and the template files are deleted before the flag is
     * stored.
     */
    var isVideoProcessed: Boolean = false
        set(value) {
            if(value)
                deleteUnnecessaryAssets()
            field = value
        }
    var videoCreationParcel: VideoCreationParcel? = null
    var addedToDraftAt: Long? = null
        get() = field
    var lastEditedAt: Long? = null

    /**
     * garvivikPlusEnabled, the user-disabled flag and the recompute flag are set as a group by
     * updateGarvivikPlus, resetGarvivikPlus and restoreGarvivikPlus.
     */
    var garvivikPlusEnabled: Boolean = false
    var isUserDisabledGarvivikPlus: Boolean = false
    var reComputeGarvivikPlus: Boolean = false
        set(value) {
            field = value
            // Setting true wipes effects, beats and applied ids, so isGarvivikPlusApplied becomes
            // false. Setting false leaves them alone.
            if (value) {
                clearBeatsData()
            }
        }
    /**
     * A non-empty list is what isGarvivikPlusApplied reports as applied.
     */
    var garvivikPlusEffects: RealmList<GarvivikPlusEffect> = RealmList()
    var beats: RealmList<Float> = RealmList()
    var appliedGarvivikPlusEffectIds: RealmList<String> = RealmList()
    var garvivikTemplate: GarvivikTemplate? = null
    var titanTemplate: TitanTemplate? = null
    var isConvertToGarvivikPlusFlow: Boolean = false
    var pipReactVideoInfo: PipVideoInfo? = null
    /** Set once the user agrees to the gallery-upload terms of this session. */
    @Ignore
    var termsAccepted: Boolean = false
    /** Background music mixed under the recording (the sound-effects screen sets it). */
    @Ignore
    var backgroundTrack: Track? = null
    /** Ambience sound under the whole video (the sound-effects screen sets it) and its volume. */
    var ambienceEffect: SoundEffect? = null
    var ambienceVolLevel: Float? = null
    /** Volume of the placed sound effects (the sound-effects screen sets it; migration 68 -> 69 dropped it from the schema). */
    @Ignore
    var effectVolLevel: Float? = null
    var labels: RealmList<Label> = RealmList()

    var maxDurationResponderFlow: Long = 0L

    var motionTrackingEnabled: Boolean = false
    var motionTrackingAlpha: Float = 0.3f

    companion object {
        const val THUMBNAIL = "thumbnail.jpeg"
        const val COVER_ART = "cover.jpeg"
        const val FINAL_VIDEO_NAME = "final.mp4"
        const val FINAL_AUDIO_NAME = "audio.aac"
        const val CAMERA_RECORDED_POST_ID = "camera_recorded"

        const val STICKER_INTRO_ANIM_TIME = 300
        const val STICKER_OUTRO_ANIM_TIME = 300


        /**
         * Each of the three path helpers creates its folder when missing and returns the absolute
         * path. The mkdirs result is not checked, so the path is returned either way.
         */
        fun getOverLayEffectsResPath(baseDirectoryPath: String): String {
            val file = File("$baseDirectoryPath/overlayEffectsRes")
            if (file.exists()) {
                return file.absolutePath
            } else {
                file.mkdirs()
                return file.absolutePath
            }
        }

        fun getSoundEffectsPath(baseDirectoryPath: String): String {
            val file = File("$baseDirectoryPath/soundEffects")
            if (file.exists()) {
                return file.absolutePath
            } else {
                file.mkdirs()
                return file.absolutePath
            }
        }

        fun getVoiceOverPath(baseDirectoryPath: String): String {
            val file = File("$baseDirectoryPath/voice_over")
            if (file.exists()) {
                return file.absolutePath
            } else {
                file.mkdirs()
                return file.absolutePath
            }
        }

    }

    /**
     * Uses the template's cameraRecordTime when present. When there is no template or no record
     * time, it falls back to 10_000.
     */
    val titanMaxSeconds: Long
        get() {
            titanTemplate?.let {
                return it.cameraRecordTime?.toLong() ?: 10_000L
            } ?: kotlin.run {
                return 10_000L
            }
        }

    /**
     * Template, Garvivik, track recording, Titan, loops and transition flows put the music in the
     * foreground, and every other flow puts it in the background.
     */
    val musicMergeType
        get() =
            if (isTemplateFlow || isGarvivikFlow || isTrackRecordingFlow || isTitanFlow || isLoopsFlow || isTransitionFlow)
                Queries.MUSIC_MERGE_TYPE.FOREGROUND
            else
                Queries.MUSIC_MERGE_TYPE.BACKGROUND

    val isRemixFlow
        get() = creationSource == "REMIX"

    val isNormalFlow
        get() = creationMode == "NORMAL"

    /**
     * Hidden for collab, pip react and Titan flows, and also once any segment exists.
     */
    val shouldShowTrackLayout
        get() = !isCollabFlow && !isPipReactFlow && !isTitanFlow && !isNotEmpty

    val isEmpty
        get() = segments.isEmpty()

    val isNotEmpty
        get() = !isEmpty

    val isTrackRecordingFlow
        get() = creationMode == "TRACK_RECORDING"

    /**
     * True when the parcel carries a non-empty parentFeedId. A missing parcel counts as false.
     */
    val isVideoResponseFlow
        get() = videoCreationParcel?.parentFeedId.isNullOrEmpty().not()

    val isCollabResponderFlow
        get() = creationMode == "COLLAB_RESPONDER"

    val isCollabFlow
        get() = isCollabCreatorFlow || isCollabResponderFlow

    val isGarvivikFlow
        get() = creationMode == "GARVIVIK"

    val isTemplateFlow
        get() = creationMode == "TEMPLATE"

    val isTitanFlow
        get() = creationMode == "TITAN"

    val isPipReactFlow
        get() = creationMode == "PIP_REACT"

    /**
     * Recording at another speed is offered except in the pip react flow, whose picture video
     * plays in real time beside the camera.
     */
    val isSpeedRecordingAllowed: Boolean
        get() = !isPipReactFlow

    val isLoopsFlow
        get() = creationMode == "LOOPS"

    /**
     * The loop flags below are false outside LOOPS mode or when no cameraLoopPost is set, and then
     * read one flag of the post.
     */
    val isLoopSystemPostFlow
        get() = isLoopsFlow && cameraLoopPost != null && cameraLoopPost!!.isCustomLoopFlow.not()

    val isLoopTrackFlow
        get() = isLoopsFlow && cameraLoopPost != null && cameraLoopPost!!.isCameraAudioFlow.not()

    val isLoopCameraAudioFlow
        get() = isLoopsFlow && cameraLoopPost != null && cameraLoopPost!!.isCameraAudioFlow

    val isLoopFlowEnabled
        get() = isLoopsFlow && cameraLoopPost != null && cameraLoopPost!!.isEnabled

    val isTransitionFlow
        get() = creationMode == "TRANSITIONS"

    val isPostUpdateFlow
        get() = creationMode == "POST_UPDATE"

    val isGalleryUploadFlow
        get() = creationMode == "GALLERY_UPLOAD"

    val isCollabCreatorFlow
        get() = creationMode == "COLLAB_CREATOR"

    val isPostCreationSource
        get() = creationSource == "POST"

    val isPromoFlow
        get() = creationSource == "CHANNEL_PROMO"

    val isPromoGalleryFlow
        get() = isPromoFlow && isGalleryUploadFlow

    val isPostGalleryFlow
        get() = isPostCreationSource && isGalleryUploadFlow

    val isBgMusicAllowed
        get() = isCollabCreatorFlow.not() && isTrackRecordingFlow.not()

    /**
     * Titan sessions allow gallery upload only while totalDuration is 0, meaning nothing has been
     * recorded.
     */
    val isGalleryUploadAllowed
        get() = !isCollabFlow && (!isTitanFlow || totalDuration == 0L)

    /**
     * Only the last segment whose notch type allows deletion is checked. For example, if that
     * segment is an initiator segment, deletion is refused even when earlier ones could be
     * removed.
     */
    val isSegmentDeletionAllowed: Boolean
        get() =
            segments.filter { segment ->
                NOTCH_TYPE.isDeletionAllowed(segment.notchType)
            }.run {
                isEmpty().not() && last().isInitiatorSegment.not()
            }

    val isRemixVideoReady
        get() =
            segments.firstOrNull()?.notchType == NOTCH_TYPE.REMIX

    /**
     * Needs more than one initiator segment, which also implies at least two segments.
     */
    val isInitiatorSegmentSkipAllowed
        get() = segments.size > 1 && segments.filter { it.isInitiatorSegment }.size > 1

    /**
     * Enabled only in an empty session that is not remix, Titan or a Garvivik Plus recreation.
     */
    val shouldEnableTrackLayout
        get() = (isNotEmpty || isRemixFlow || isTitanFlow || isGarvivikPlusRecreationFlow).not()

    val isGarvivikPlusRecreationFlow
        get() = videoCreationParcel?.garvivikPlusReCreationPostId != null

    /**
     * Excluded from every template-driven or special camera flow. Only normal, track recording,
     * gallery, pip react, post update and similar modes remain.
     */
    val isGarvivikPlusApplicable
        get() = isRemixFlow.not() && isGarvivikFlow.not() && isTemplateFlow.not() && isCollabFlow.not() && isTitanFlow.not() && isTransitionFlow.not() && isLoopsFlow.not()

    /**
     * Builds a new list on each read, with stickers first and then labels, so changes to it do not
     * reach the Realm lists.
     */
    val canvasItems: List<Any>
        get() {
            val canvasItems = mutableListOf<Any>()
            canvasItems.addAll(stickers)
            canvasItems.addAll(labels)
            return canvasItems
        }

    /**
     * Flows where the music track is the audio. Loops count only when the loop post does not use
     * camera audio.
     */
    val isMicMuteFlow
        get() = isTrackRecordingFlow || isGarvivikFlow || isTitanFlow || isTransitionFlow || isLoopTrackFlow

    /**
     * Track recording blocks transitions unless the source is a remix.
     */
    val isTransitionsApplicable
        get() = isCollabCreatorFlow.not() && (isTrackRecordingFlow.not() || isRemixFlow) && isGalleryUploadFlow.not() && isTemplateFlow.not() && isTitanFlow.not() && isLoopsFlow.not()

    val pipImagePath
        get() = "$baseDirectoryPath/pip_picture.jpg"

    /**
     * True while no segment carries a scene marker.
     */
    val collabCreatorNeedsRecoding: Boolean
        get() = segments.firstOrNull { it.sceneMarker } == null

    /**
     * Recording is complete only when no INITIATOR_NOT_PREVIEWED segment remains and the last
     * segment is RESPONDER or RESPONDER_WITH_PICTURE. Any other state needs more recording.
     */
    val collabResponderNeedsRecording: Boolean
        get() = !(segments.firstOrNull { it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED } == null &&
                (segments.lastOrNull()?.notchType == NOTCH_TYPE.RESPONDER ||
                        segments.lastOrNull()?.notchType == NOTCH_TYPE.RESPONDER_WITH_PICTURE))

    /**
     * Template-style flows and any session with Garvivik Plus enabled get 5_000_000. Everything
     * else gets 4_000_000.
     */
    fun requiredBitRate() =
        if ((isGarvivikFlow || isTemplateFlow || isTitanFlow || garvivikPlusEnabled)) 5_000_000 else 4_000_000

    /**
     * First segment still in preview, or null when none is.
     */
    val segmentInPreviewState
        get() =
            segments.filter { it.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS }.let { if (it.isNotEmpty()) it.first() else null }

    val isPreviewInProgress
        get() =
            segments.firstOrNull { it.notchType == NOTCH_TYPE.INITIATOR_PREVIEW_IN_PROGRESS } != null

    /**
     * At most 9 scene-marked segments allow another scene.
     */
    val isBelowSceneLimit
        get() =
            segments.filter { it.sceneMarker }.size < 10

    val isTitanBRollAdded
        get() = segments.firstOrNull()?.notchType == NOTCH_TYPE.B_ROLL

    /**
     * A null micVolLevel also differs from 1f, so a session whose mode was never assigned always
     * reports transcoding.
     */
    fun audioTranscodeNeeded() =
        soundEffects.isNotEmpty() || getTrack() != null || micVolLevel != 1f || stickers.isNotEmpty() || voiceOvers.isNotEmpty()

    /**
     * A null scene, or one whose segments are all free of effects, labels and stickers, needs no
     * video transcode.
     */
    fun videoTranscodeNeededForCollabCreatorFlow(scene: Scene?) =
        containsEffects(scene) || containsLabels(scene) || containsStickers(scene)

    /**
     * Per-scene variant: it considers only that scene's sound effects and voice overs plus the
     * session mic level. The music track is ignored.
     */
    fun audioTranscodeNeeded(scene: Scene) =
        scene.soundEffects.isNotEmpty() || micVolLevel != 1f || scene.voiceOvers.isNotEmpty()

    /**
     * The Garvivik Plus methods lock on this instance, so fetchGarvivikPlusEffects never iterates lists
     * that are halfway through replacement.
     */
    @Synchronized
    fun updateGarvivikPlus(garvivikPlusEffectWrapper: GarvivikPlusEffectWrapper) {
        // Writing false first does not clear anything, so the lists replaced below keep the
        // wrapper's data.
        reComputeGarvivikPlus = false
        garvivikPlusEnabled = true
        isUserDisabledGarvivikPlus = false
        garvivikPlusEffects.replaceAll(garvivikPlusEffectWrapper.effects)
        beats.replaceAll(garvivikPlusEffectWrapper.calculatedBeats.asList())
        appliedGarvivikPlusEffectIds.replaceAll(garvivikPlusEffectWrapper.appliedGarvivikEffectIds)
    }

    @Synchronized
    fun resetGarvivikPlus() {
        // Clears everything, so fetchGarvivikPlusEffects returns null afterwards.
        reComputeGarvivikPlus = false
        garvivikPlusEnabled = false
        isUserDisabledGarvivikPlus = false
        garvivikPlusEffects.clear()
        beats.clear()
        appliedGarvivikPlusEffectIds.clear()
    }

    /**
     * Re-enables Garvivik Plus without touching the lists. If they were cleared,
     * fetchGarvivikPlusEffects still returns null.
     */
    @Synchronized
    fun restoreGarvivikPlus() {
        reComputeGarvivikPlus = false
        garvivikPlusEnabled = true
        isUserDisabledGarvivikPlus = false
    }

    /**
     * Deletes both the recorded and the trimmed file of each segment, then empties the list.
     */
    fun deleteAndClearSegments() {
        segments.forEach {
            it.filePath.deleteFile()
            it.trimmedFilePath.deleteFile()
        }
        segments.clear()
    }

    /** Deletes the recorded and trimmed files of the segments; the segments themselves stay. */
    fun deleteSegmentFiles() {
        segments.forEach {
            it.filePath.deleteFile()
            it.trimmedFilePath.deleteFile()
        }
    }

    fun deleteSoundEffectFiles() {
        // Deletion is gated by a device-level switch. When it is off, the files and the list
        // entries are all kept.
        if (DeviceHelper.shouldDeleteSoundEffectFiles()) {
            soundEffects.forEach {
                it.filePath.deleteFile()
                it.trimmedLocalPath?.let { path -> path.deleteFile() }
            }
        }
    }

    @Synchronized
    fun fetchGarvivikPlusEffects(): GarvivikPlusRenderData? {
        // Loads each preset's config.json into zipData before rendering. A missing file is
        // rethrown with the effect list, cache state and directory listing. Returns null when
        // Garvivik Plus is off or has no effects.
        return if (garvivikPlusEnabled && garvivikPlusEffects.size > 0) {
            garvivikPlusEffects.forEachIndexed { index, effect ->
                try {
                    // Effects without a preset are skipped and get no zipData.
                    effect.preset?.let { preset ->
                        preset.zipData = getGson().fromJsonPath(garvivikPlusEffectConfigPath(preset.id), GarvivikPlusZipData::class.java)
                    }
                } catch (e: FileNotFoundException) {
                    // The preset is non-null here, because the exception can only come from inside
                    // the let block, so the !! calls do not throw.
                    throw Exception(
                        "Effect=${effect.preset?.name}, id=${effect.preset?.id}, \n GarvivikPlusEffects size = ${garvivikPlusEffects.size}" +
                                ", currentIndex = $index, GarvivikPLusEffectIds = ${garvivikPlusEffects.map { it.preset?.id }.joinToString(",")}" +
                                " \nFileExistsInCache = ${DeviceHelper.fpcCache.contains(effect.preset?.id!!)}" +
                                ", noOfSegments = ${segments.size}, totalDuration = $totalDuration, trackId = ${musicTrack?.id}" +
                                ", trackDuration = ${musicTrack?.trimDuration}, isConvertToGarvivikPlusFlow = $isConvertToGarvivikPlusFlow" +
                                ", isGarvivikPlusRecreationFlow = $isGarvivikPlusRecreationFlow" +
                                ", \ndirectoryDetails=${describeFileHierarchy(garvivikPlusEffectConfigPath(effect.preset?.id!!), 3)}",
                        e
                    )
                }
            }
            // The effects list is handed over as is, together with the .fpe folder that holds the
            // unpacked presets.
            GarvivikPlusRenderData(garvivikPlusEffects, getGarvivikPlusEffectsDirectoryPath())
        } else
            null
    }

    /**
     * Snapshot in the form updateGarvivikPlus accepts. The beats are converted to a FloatArray.
     */
    fun garvivikPlusEffectWrapper(): GarvivikPlusEffectWrapper =
        GarvivikPlusEffectWrapper(garvivikPlusEffects, beats.toFloatArray(), appliedGarvivikPlusEffectIds)

    private fun clearBeatsData() {
        garvivikPlusEffects.clear()
        beats.clear()
        appliedGarvivikPlusEffectIds.clear()
    }

    /**
     * Only one branch runs, chosen by mode. Other flows leave their files in place.
     */
    private fun deleteUnnecessaryAssets() {
        if (isGarvivikFlow) {
            garvivikTemplate?.localDirPath?.let { it.deleteFile() }
        } else if (isTitanFlow) {
            titanTemplate?.localDirPath?.let { it.deleteFile() }
        } else if (isTemplateFlow) {
            templatePath().deleteFile()
        }
    }

    fun getGarvivikPlusEffectRequest(beats: FloatArray): GarvivikPlusEffectsRequest {
        // Reads the duration of audio.aac, so the final audio must already exist on disk.
        val beatsDataForEffectsApi = getBeatsDataForEffectsApi(beats, finalAudioPathDuration())
        return GarvivikPlusEffectsRequest(beatsDataForEffectsApi, appliedGarvivikPlusEffectIds.toList())
    }

    /**
     * Nothing runs until the Completable is subscribed. The frame source is the first segment's
     * file, or the final video when there are no segments.
     */
    fun generateCoverImage(regenerate: Boolean = false): Completable = Completable.create { emitter ->
        val path = if (segments.isNotEmpty()) {
            segments.firstOrNull()?.actualFilePath
        } else {
            finalVideoPath()
        }
        // Cover writing is allowed when no cover exists yet, or on a regenerate while the user has
        // not changed the cover. For example, an existing cover with regenerate=false is kept, and
        // an existing cover with regenerate=true and isCoverImageChanged=false is overwritten.
        val generateCoverImageFlag = !(coverImagePath().fileExists() && (regenerate.not() || isCoverImageChanged))
        val mmr = MediaMetadataRetriever()
        try {
            // An existing thumbnail without regenerate skips all frame work and completes at once.
            if (!thumbnailPath().fileExists() || regenerate) {
                mmr.setDataSource(path)
                // The frame is taken at 1000 microseconds, close to the start of the clip.
                val bitmap = mmr.getFrameAtTime(1000L, MediaMetadataRetriever.OPTION_CLOSEST)
                bitmap.saveToFile(thumbnailPath())
                // Collab responders take the cover from their own first clip and mark it as
                // changed, so later regenerations keep it.
                if (isCollabResponderFlow) {
                    firstResponderSegment?.run {
                        mmr.setDataSource(actualFilePath)
                        mmr.getFrameAtTime(1L, MediaMetadataRetriever.OPTION_CLOSEST).saveToFile(coverImagePath())
                        isCoverImageChanged = true
                    }
                }
                // The generic frame becomes the cover only when the responder branch did not
                // already write one.
                if (generateCoverImageFlag && !(isCollabResponderFlow && firstResponderSegment != null)) {
                    bitmap.saveToFile(coverImagePath())
                }
            }
            emitter.onComplete()
        } catch (e: Exception) {
            // On any failure, a blank 720x1280 image stands in for the thumbnail (and for the
            // cover when allowed) before the error is logged and emitted.
            val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
            bitmap.saveToFile(thumbnailPath())
            if (generateCoverImageFlag) {
                bitmap.saveToFile(coverImagePath())
            }
            Logger.e(e)
            ThirdPartyAnalytics.logNonFatalError(Exception("Filepath : $path, Regenerate : $regenerate, File exists : ${File(path ?: "").exists()}, Segment wrapper : ${getGson().toJson(this)}", e))
            emitter.onError(e)
        } finally {
            mmr.release()
        }
    }

    /**
     * First segment that is not an initiator segment, or null when every segment is one.
     */
    val firstResponderSegment: VideoSegment?
        get() = segments.firstOrNull { it.isInitiatorSegment.not() }

    /**
     * Returns false when either list lacks a responder segment. Otherwise it returns true if the
     * file path or the trim start differs.
     */
    fun isFirstResponderSegmentUpdated(updatedSegmentList: List<VideoSegment>): Boolean {
        val updatedSegment = updatedSegmentList.firstOrNull { it.isInitiatorSegment.not() } ?: return false
        val currentSegment = firstResponderSegment ?: return false
        return !(updatedSegment.filePath == currentSegment.filePath && updatedSegment.trimStartTime == currentSegment.trimStartTime)
    }

    fun coverImagePath() = "$baseDirectoryPath/$COVER_ART"

    fun finalVideoPath() = "$baseDirectoryPath/$FINAL_VIDEO_NAME"

    fun finalAudioPath() = "$baseDirectoryPath/$FINAL_AUDIO_NAME"

    /**
     * Media duration of audio.aac, used by getGarvivikPlusEffectRequest to place beats in time.
     */
    fun finalAudioPathDuration() = finalAudioPath().getMediaDurationMs()

    fun thumbnailPath() = "$baseDirectoryPath/$THUMBNAIL"

    // Total size of the files under the base directory, in megabytes
    fun length() = File(baseDirectoryPath).walk().filter { it.isFile }.map { it.length() }.sum() / 1048576f

    /**
     * Stamps this session's id on each scene's sound effects before the scene list is replaced.
     */
    fun updateScenes(scenes: List<Scene>) {
        scenes.forEach { scene ->
            scene.soundEffects.forEach {
                it.videoId = id
            }
        }
        this.scenes.replaceAll(scenes)
    }

    fun updateSoundEffects(effects: List<SoundEffect>) {
        // Any change of sound effects clears existing Garvivik Plus data through the
        // reComputeGarvivikPlus setter.
        if (isGarvivikPlusApplied)
            reComputeGarvivikPlus = true

        // Each effect gets this session's id as videoId before it is stored.
        effects.forEach { effect ->
            effect.videoId = id
        }
        soundEffects.replaceAll(effects)
    }

    fun updateVoiceOvers(voices: List<VoiceOver>) {
        voices.forEach { voice ->
            voice.videoId = id
        }
        voiceOvers.replaceAll(voices)
    }

    /**
     * Reads the frame from final.mp4, so the final video must exist. The default frame time of 1
     * microsecond is replaced by a mode-specific pick.
     */
    fun updateThumbnail() {
        val mmr = MediaMetadataRetriever()
        try {
        mmr.setDataSource(finalVideoPath())
        var timeUs = 1L
        if (isTemplateFlow) {
            // Random millisecond in [1, totalDuration). A totalDuration of 1 or less gives an
            // empty range, and random() then throws.
            val startTime = (1 until totalDuration).random()
            coverImageStartTime = startTime
            timeUs = startTime * 1000
        } else if (isTransitionFlow) {
            // Uses the first segment after a transition breakpoint that has a render transition.
            // Without one, the default time stays.
            val videoSegment = segments.firstOrNull { it.isSegmentJustAfterTransitionBreakpoint && it.renderTransition != null }
            Logger.tag("CAMERA_TRANSITIONS").d("First segment after breakpoint with render transition $videoSegment")
            val transitionEffect = videoSegment?.renderTransition
            Logger.tag("CAMERA_TRANSITIONS").d("First breakpoint transition $transitionEffect")
            transitionEffect?.let {
                // The frame is taken where the transition starts. For example, a segment start of
                // 4000 ms and a 500 ms transition give 3500 ms, or 3_500_000 microseconds.
                val startTime = videoSegment!!.startTime - (it.duration ?: 0L)
                coverImageStartTime = startTime
                timeUs = startTime * 1000
            }
        } else if (isNormalFlow) {
            // Normal flow uses the first segment with any render transition, with the same
            // start-minus-duration rule.
            val videoSegment = segments.firstOrNull { it.renderTransition != null }
            val transitionEffect = videoSegment?.renderTransition
            transitionEffect?.let {
                val startTime = videoSegment!!.startTime - (it.duration ?: 0L)
                coverImageStartTime = startTime
                timeUs = startTime * 1000
            }
        }
        Logger.tag("CAMERA_TRANSITIONS").d("updateThumbnail timeUs $timeUs")
        val bitmap = mmr.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST)
        bitmap.saveToFile(thumbnailPath())
        // The thumbnail is always rewritten, but the cover only while the user has not picked one.
        if (isCoverImageChanged.not()) {
            bitmap.saveToFile(coverImagePath())
        }
        } finally {
            mmr.release()
        }
    }

    /**
     * A scene matches when any of its segments holds an effect.
     */
    private fun containsEffects(scene: Scene?) = scene?.run {
        segments?.any { segment ->
            containsEffects(segment)
        }
    } ?: false

    /**
     * An entry counts unless it both starts before the segment start and ends at or before it.
     * Entries that lie later in the video therefore also count. The label and sticker checks apply
     * the same rule, using startTime plus duration as the end.
     */
    private fun containsEffects(segment: VideoSegment?) = segment?.run {
        videoFilters.any { effect ->
            !(effect.startTime < startTime && effect.endTime <= startTime)
        }
    } ?: false

    private fun containsLabels(scene: Scene?) = scene?.run {
        segments?.any { segment ->
            containsLabels(segment)
        }
    } ?: false

    fun containsLabels(segment: VideoSegment?): Boolean = segment?.run {
        labels.any { label ->
            !(label.startTime < startTime && label.startTime + label.duration <= startTime)
        }
    } ?: false

    private fun containsStickers(scene: Scene?) = scene?.run {
        segments?.any { segment ->
            containsStickers(segment)
        }
    } ?: false

    private fun containsStickers(segment: VideoSegment?) = segment?.run {
        stickers.any { sticker ->
            !(sticker.startTime < startTime && sticker.startTime + sticker.duration <= startTime)
        }
    } ?: false

    // True when a sound effect starts or ends inside the segment
    fun containsSoundEffects(segment: VideoSegment?): Boolean = segment?.let {
        // Both ends of the range are inclusive. For example, with a segment spanning 2000–5000,
        // effects starting at 5000 or ending at 2000 match, while one running from 1000 to 6000
        // does not.
        soundEffects.any { effect ->
            effect.startTime in it.startTime..it.endTime ||
                    (effect.startTime + effect.duration) in it.startTime..it.endTime
        }
    } ?: false

    /**
     * Checks actualTransition, not renderTransition, on every segment.
     */
    fun isTransitionPresent() = segments.any { it.actualTransition != null }

    /**
     * The last segment must be an OC segment that has not been trimmed. An empty list gives false.
     */
    fun isAlignApplicableForLastRecordedSegment() = segments.lastOrNull().let {
        NOTCH_TYPE.isOCSegment(it?.notchType) && it != null && it.isTrimmed.not()
    }

    /**
     * Managed Realm lists go through getVideoFiltersCopy, and unmanaged ones are copied with
     * copyFrom, so the stored filters are never given renderer objects.
     */
    fun getVideoFiltersForRendering(isOffscreen: Boolean): MutableList<RenderFilter> {
        // Each effect gets its own filter instance, so copies of the filters are used
        val videoFilters = (if (videoFilters.isManaged) getVideoFiltersCopy(videoFilters)
        else videoFilters.toList().map { RenderFilter.copyFrom(it) }).toMutableList()
        // SHADER, TRANSITION and SPLIT share the time-progress shader filter. OVERLAY falls back
        // to ALPHA blending when the mode name is unknown. Other types, such as TIME, keep their
        // filter field unchanged.
        videoFilters.forEach { item ->
            when (item.type) {
                "SHADER", "TRANSITION", "SPLIT" ->
                    item.filter = TimeProgressFilter(item.fragmentShader, true)

                "OVERLAY" ->
                    item.filter = MediaEffectFilter(item.overlayFilePath, EffectBlendMode.Companion.fromName(item.blendMode)
                            ?: EffectBlendMode.ALPHA, true, isOffscreen)

                "FILTER" ->
                    item.filter = FilterPresetType.createByName(item.typeValue, true)
            }
        }
        // Offscreen rendering adds a label layer after the other filters, covering 0 to
        // Long.MAX_VALUE so it is active for the whole video.
        if (isOffscreen) {
            val labelLayer = LabelTextureLayer(id, loadShaderSource("shaders/canvas_shader.glsl"))
            videoFilters.addIfNotNull(RenderFilter().apply {
                startTime = 0L
                endTime = Long.MAX_VALUE
                type = "LABEL"
                filter = labelLayer
            })
        }
        return videoFilters
    }

    fun numberOfSegments(): Int = segments.size

    /**
     * Codes 101–199 give the processing message and 201–299 the network message, each with the
     * code inserted. For example, 204 gives the network text with 204. A null code or any other
     * value gives the generic text.
     */
    fun displayErrorMessage(): String = when (errorCode) {
        in 101..199 -> String.format(getString(R.string.upload_failed_video_processing), errorCode)
        in 201..299 -> String.format(getString(R.string.upload_failed_network), errorCode)
        else -> getString(R.string.upload_failed_text_generic)
    }

    /**
     * Creates the template folder on demand. isVideoProcessed deletes it again for TEMPLATE
     * sessions.
     */
    fun templatePath(): String {
        val path = "$baseDirectoryPath/template"
        if (!path.fileExists())
            File(path).mkdirs()
        return path
    }

    val tempGreenScreenPicPath get() = "$baseDirectoryPath/green_screen_pic.jpg"

    val tempBRollPicPath get() = "$baseDirectoryPath/broll_pic.jpg"

    fun isTrackPresent() =
        musicTrack != null

    /**
     * Compares the number of segments just after a breakpoint with the post's breakpoint count.
     * For example, 3 breakpoints and 3 such segments give true. Without a post, the result is
     * false.
     */
    val transitionSegmentsRecorded
        get() = cameraTransitionPost?.let { post ->
            segments.filter { it.isSegmentJustAfterTransitionBreakpoint }.size == (post.transitionBreakPoints?.size ?: 0)
        } ?: false

    /**
     * Everything that is not an initiator segment counts as a responder segment.
     */
    fun responderSegmentCount() = segments.size - segments.filter { it.isInitiatorSegment }.size

    fun initiatorSegmentCount() = segments.filter { it.isInitiatorSegment }.size

    /**
     * Transition time overlaps the previous clip, so it is subtracted. For example, clips of 3000
     * and 4000 ms with a 500 ms transition on the second give 6500 ms.
     */
    val totalDuration: Long
        get() =
            segments.map {
                it.trimDuration - (it.renderTransition?.duration ?: 0L)
            }.sum()

    fun getTrack() = musicTrack

    override fun toString(): String {
        return "Base dir: $baseDirectoryPath, Size: ${segments.size}, mode: $creationMode, source: $creationSource, version: $versionCode"
    }

    fun isVoiceOverApplicable() = isRemixFlow.not() && isTemplateFlow.not()

    fun isTrimApplicable() = isRemixFlow.not() && isTemplateFlow.not() && isTitanFlow.not() && isTransitionFlow.not() && isLoopsFlow.not()

    /**
     * Converts a timeline position into a position inside segment index. For example, index 2, a
     * previous end of 5000, a 500 ms transition and position 6000 give 1500. Index 0 returns the
     * position unchanged.
     */
    fun positionRelativeToSegment(index: Int, position: Long): Long {
        var relativePosition = position
        if (index != 0 && segments.isNotEmpty()) {
            relativePosition =
                position - segments[index - 1]!!.endTime + (segments[index]!!.renderTransition?.duration ?: 0L)
        }
        return relativePosition
    }

    /**
     * Bounds are inclusive, so a position on a shared boundary maps to the earlier segment. A
     * position outside every segment returns 0.
     */
    fun segmentIndexOfPosition(clipStartTime: Long): Int {
        segments.forEachIndexed { index, segment ->
            if (clipStartTime <= segment.endTime && clipStartTime >= segment.startTime) {
                return index
            }
        }
        return 0
    }

    /**
     * Each preset's config.json sits in a folder named by the effect id under .fpe, and
     * fetchGarvivikPlusEffects reads it there.
     */
    fun garvivikPlusEffectConfigPath(effectId: String) = "${getGarvivikPlusEffectsDirectoryPath()}/$effectId/config.json"

    /**
     * For input paths, only the parent folder (.fpe) is created. The effect's own folder is left
     * to whoever writes into it.
     */
    fun garvivikPlusEffectPath(effectId: String, inputPath: Boolean): String {
        val path = "${getGarvivikPlusEffectsDirectoryPath()}/$effectId"
        if (inputPath)
            File(path).parent?.let { File(it).mkdirs() }
        return path
    }

    val isGarvivikPlusApplied: Boolean
        get() = garvivikPlusEffects.isNotEmpty()

    /**
     * Track recording sessions keep their Garvivik Plus data when segments change.
     */
    fun reComputeGarvivikPlusOnSegmentChange() {
        if (isGarvivikPlusApplied && !isTrackRecordingFlow) {
            reComputeGarvivikPlus = true
        }
    }

    fun getGarvivikPlusEffectsDirectoryPath(): String = "$baseDirectoryPath/.fpe"

    // Beat timestamps are spread evenly over the audio duration and shifted back by 300 ms
    private fun getBeatsDataForEffectsApi(beats: FloatArray, audioDuration: Long): List<BeatsData> {
        val beatsData = mutableListOf<BeatsData>()
        // Integer division spreads the beats evenly. For example, 10000 ms over 100 beats gives
        // 100 ms per slot, so a beat of 0.8 at index 5 becomes BeatsData(200, 0.8). Zero-strength
        // beats are dropped, index 0 lands at -300, and an empty array throws ArithmeticException.
        val samplingRate = (audioDuration / beats.size)
        beats.forEachIndexed { index, f ->
            if (f > 0f)
                beatsData.add(BeatsData((index * samplingRate) - 300, f))
        }
        return beatsData
    }

    /**
     * Remix inputs live in a remix subfolder, with the camera recording stored there as
     * camera_recorded.mp4.
     */
    fun remixFilesPath(): String {
        return "$baseDirectoryPath/remix"
    }

    fun remixCameraRecordedPath(): String {
        return "${remixFilesPath()}/$CAMERA_RECORDED_POST_ID.mp4"
    }

    fun channelId(): String {
        return videoCreationParcel?.channelId.orEmpty()
    }

    fun parentFeedId() = videoCreationParcel?.parentFeedId

    /**
     * Empties every per-session list and zeroes the pip recorded duration. The transition flag is
     * reset through its setter, which re-enables transitions on segments that are still present
     * before they are cleared.
     */
    fun clearSession() {
        segments.clear()
        scenes.clear()
        soundEffects.clear()
        voiceOvers.clear()
        labels.clear()
        videoFilters.clear()
        stickers.clear()
        pipReactVideoInfo?.recordedDuration = 0L
        isTransitionDisabledFromMasterPanel = false
        resetGarvivikPlus()
    }

    fun promptText() = videoCreationParcel?.promptText.orEmpty()

    val isPromptPresent
        get() = videoCreationParcel?.promptId.isNullOrEmpty().not()

    /**
     * Returns detached copies filtered to type TIME, so callers can modify them without changing
     * stored data.
     */
    val timeEffects: List<RenderFilter>
        get() =
            (if (videoFilters.isManaged) getVideoFiltersCopy(videoFilters)
            else videoFilters.toList().map { RenderFilter.copyFrom(it) }).filter { it.type == "TIME" }

    /**
     * Returns the background music effect only when exactly one exists, and null for zero or
     * several.
     */
    val ifOneBackgroundTrack: SoundEffect?
        get() = soundEffects.filter { it.isBgMusic }.run {
            if (this.isNotEmpty() && this.size <= 1) {
                firstOrNull()
            } else null
        }

    /**
     * IMAGE stickers get a random UUID file name in the stickers folder, which is created on first
     * use.
     */
    fun getStickerPath(type: StickerType): String =
        when(type) {
            StickerType.IMAGE -> {
                if (!stickerDirectoryPath.fileExists())
                    File(stickerDirectoryPath).mkdirs()
                "$stickerDirectoryPath/${UUID.randomUUID()}.jpg"
            }
            StickerType.VIDEO -> TODO()
            StickerType.GIF -> TODO()
        }
    
    private val stickerDirectoryPath
        get() = "${baseDirectoryPath}/stickers"

}
