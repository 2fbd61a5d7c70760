/*
 * Plays a multi-segment video preview on a GL surface, together with a music track, voice-overs,
 * sound effects and sticker sounds, and reports progress to a listener. It observes the fragment's
 * view lifecycle. On resume it shows a loader, may load a face tracker, and then builds the
 * renderer and the seek pipeline. Once the renderer reports its surfaces, the players are prepared
 * and playback may start. Each rendered frame, posted to the main handler, advances elapsed time,
 * crossfades into the next segment (alternating two surfaces by index parity), and syncs audio,
 * speed filters and canvas animations. On pause, players and surfaces are released and the lazily
 * built players are reset, so the next resume creates fresh ones.
 */
package com.mivolix.mitania.views.createVideo.preview

import android.graphics.SurfaceTexture
import android.media.AudioAttributes
import android.media.SoundPool
import android.opengl.GLSurfaceView
import android.os.Handler
import android.util.Size
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.evvalia.SoundEffectMixer
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import com.zalreren.PreviewSurfaceView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.belvitro.LoaderView
import com.dordavel.PlayerWrapper
import com.mivolix.mitania.views.createVideo.PreviewFragment
import com.zalreren.render.PreviewListener
import com.zalreren.render.PreviewRenderer
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.MediapipeRepo
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.dataModels.GarvivikPlusRenderData
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.dataModels.VoiceOver
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.customViews.label.CanvasView
import com.garnoria.ConverterManager
import com.garnoria.PreviewFaceTracker
import com.nexus.math.FpsMonitor
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.RenderFilterHelper
import com.nexus.math.hide
import com.nexus.math.prepare
import com.nexus.math.playSound
import com.nexus.math.replaceAll
import com.mivolix.mitania.helpers.resettableLazy
import com.mivolix.mitania.helpers.resettableManager
import com.nexus.math.show
import com.zalvovel.CreationViewModel
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import kotlin.math.abs
import kotlin.properties.Delegates

/**
 * playOnReady decides whether playback starts as soon as the renderer's surfaces exist.
 * releaseSurfaces forces it to true for a PreviewFragment.
 */
class PreviewPlayer(
    private val fragment: BaseFragment,
    private val segmentWrapper: SegmentWrapper,
    private val mediapipeRepo: MediapipeRepo,
    var playOnReady: Boolean
) : LifecycleEventObserver {

    companion object PreviewPlayerFactory {
        /**
         * Requires an attached view, because init immediately reaches the canvas view through
         * fragment.view; calling earlier throws IllegalStateException.
         */
        fun create(fragment: BaseFragment, model: CreationViewModel, playOnReady: Boolean = false): PreviewPlayer {
            fragment.view ?: throw IllegalStateException("Should not access preview player before view is ready")
            return PreviewPlayer(fragment, model.segmentWrapper, model.mediapipeRepo, playOnReady)
        }
    }

    /**
     * onProgress receives elapsed time divided by sceneTotalDuration. onError has an empty default
     * and is only called when loading the face tracker fails.
     */
    interface Listener {
        fun onProgress(progress: Float)

        fun onError(error: Throwable) {
        }
    }

    /**
     * Value pushed through seekSubject. The position is relative to the current scene;
     * seekToPosition adds elapsedSceneOffset.
     */
    class SeekPosition(val position: Long)

    private var currentScene: Scene? = null

    /**
     * Non-null from onSurfacesCreated until releaseSurfaces. isRenderReady is exactly this check,
     * so most playback calls are no-ops while it is null.
     */
    private var videoSurface: Surface? = null

    private var secondarySurface: Surface? = null

    private var renderer: PreviewRenderer? = null

    /**
     * Run at the end of every frame result to request the next render, which keeps the
     * RENDERMODE_WHEN_DIRTY loop going; cleared on release.
     */
    private var pendingRunnable: Runnable? = null

    private var sceneTotalDuration = 0L

    private var track: Track? = null
    /**
     * Latch so TrackRepo.fileTrackPlayEvent fires only on the first isPlaying after each
     * releasePlayers.
     */
    private var trackLoaded = false
    /**
     * Latch that stops applyVoiceOver from re-preparing the voice-over every frame; cleared when
     * the voice-over player goes idle or ends, and on release.
     */
    private var voiceOverVolumeSet = false
    /**
     * True while a TIME filter's speed is applied, so leaving the filter range resets speed to 1
     * only once.
     */
    private var speedFilterActive = false

    private var currentFilter: RenderFilter? = null

    /**
     * transitionPrepared is set about 400 before nextTransitionStart, when the transition is
     * handed to the renderer. transitionActive covers the crossfade itself, until the renderer's
     * progress value passes 1.
     */
    private var transitionActive = false
    private var transitionPrepared = false
    private var nextTransition: VideoEffect? = null
    private var nextTransitionStart = 0L
    /**
     * Sum of earlier segments' trimmed durations minus their overlaps, and the current segment's
     * incoming transition length; both feed elapsedTime.
     */
    private var elapsedBeforeSegment = 0L
    private var transitionDuration = 0L

    /**
     * Loaded at most once per soundPool lifetime; reset together with the pool in releasePlayers.
     */
    private var stickerSoundId: Int? = null

    private var startPosition = 0L

    /**
     * Current segment. Its parity chooses which of the two surfaces and players is active.
     */
    private var index = 0

    /**
     * Recreated on each resume by setupSeekSubscription and nulled on pause; in between,
     * requestSeek emits nothing.
     */
    private var seekSubscription: io.reactivex.disposables.Disposable? = null
    private var seekSubject: io.reactivex.subjects.BehaviorSubject<SeekPosition>? = null

    /**
     * Set by requestSeek and cleared when a segment player reports isPlaying. While set,
     * startPlayback stores startPlayers in afterPlayRunnable instead of running it.
     */
    private var segmentEnding = false
    private var afterPlayRunnable: Runnable? = null
    /**
     * Disposed on both pause and destroy.
     */
    private var faceTrackerSubscription: io.reactivex.disposables.Disposable? = null
    private var motionTracker: PreviewFaceTracker? = null

    private var videoView: PreviewSurfaceView? = null

    private var canvasViewRef: CanvasView? = null

    private var playButtonRef: AppCompatImageView? = null

    private var listener: Listener? = null

    /**
     * Scope of the resettableLazy players below; releasePlayers resets it last, so the next access
     * after a release builds new instances.
     */
    private val playerScope = resettableManager()

    /**
     * Attached to the segment players through initPlayers and removed in releasePlayers.
     */
    private val segmentListener = object : PlayerEventListener() {
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            ThirdPartyAnalytics.logNonFatalError(error)
            log("mediapipe playback error $error")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                onSegmentEnded()
            }
        }

        // The first play after a release logs the music track play event. A start deferred by a
        // seek runs now, posted to the main handler.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                if (!trackLoaded) {
                    trackLoaded = true
                    segmentWrapper.musicTrack?.id?.let { TrackRepo.fileTrackPlayEvent(it) }
                }
                afterPlayRunnable?.let {
                    handler.post(it)
                }
                afterPlayRunnable = null
                segmentEnding = false
            }
        }
    }

    private val segments: MutableList<VideoSegment> = ArrayList()

    private val musicTrackPlayer: ExoPlayer by resettableLazy(playerScope) {
        MediaSourceFactory.createSimplePlayer()
    }

    private val voiceOverPlayer: ExoPlayer by resettableLazy(playerScope) {
        MediaSourceFactory.createSimplePlayer()
    }

    /**
     * Voice-over to media item. LinkedHashMap keeps insertion order, so the lookup in
     * updatePlaybackPosition picks the first inserted voice-over that covers the position.
     */
    private val voiceOverPlayers: MutableMap<VoiceOver, MediaItem> = LinkedHashMap()

    /**
     * Only filters of type "TIME"; they drive playback speed and the music offset applied on seek.
     */
    private val timeFilters: MutableList<RenderFilter> = ArrayList()

    /**
     * Delegates.notNull throws if read before assignment. loadScene in init sets these two;
     * tempVolLevel is only set by muteVolumes, so applyVolumes must follow a muteVolumes call.
     */
    private var micVolLevel: Float by Delegates.notNull()
    private var trackVolLevel: Float by Delegates.notNull()

    /**
     * At most five simultaneous streams; used only for the sticker sound.
     */
    private val soundPool: SoundPool by resettableLazy(playerScope) {
        SoundPool.Builder()
            .setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            .setMaxStreams(5)
            .build()
    }

    /**
     * Starts true, so resumeIfManualPause does nothing until startPlayback has run once.
     */
    private var manuallyPaused = true

    /**
     * Kotlin runs initializers in declaration order, so this block only sees properties declared
     * above it. loadScene touches none of playbackController, playerListener or the properties
     * below.
     */
    init {
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        canvasView.addItems(segmentWrapper.canvasItems, false)
        loadScene()
    }

    /**
     * Holds the same segments list instance, which loadScene and setScene refill in place;
     * setScene also passes it again through setSegments.
     */
    private val playbackController = PlayerWrapper(segments)

    /**
     * When the voice-over player becomes ready it is set to play. Idle or ended clears the latch,
     * so the next voice-over in range can be prepared.
     */
    private val playerListener = object : PlayerEventListener() {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_READY -> voiceOverPlayer.playWhenReady = true
                Player.STATE_IDLE, Player.STATE_ENDED -> voiceOverVolumeSet = false
            }
        }
    }

    /**
     * Level saved by muteVolumes and restored by applyVolumes: the track level in the mic-mute
     * flow, otherwise the mic level.
     */
    private var tempVolLevel: Float by Delegates.notNull()

    val soundEffectPlayer = SoundEffectMixer()

    private val motionTrackerCallback = ConverterManager()

    /**
     * Renderer callbacks post their work here, so the playback state fields are only changed on
     * the main thread.
     */
    val handler: Handler
        get() = fragment.mainHandler

    val isMotionTrackingEnabled: Boolean
        get() = segmentWrapper.motionTrackingEnabled

    val renderFilters: List<RenderFilter>
        get() = segmentWrapper.getVideoFiltersForRendering(false)

    /**
     * Built once per surface lifecycle and cached until releaseSurfaces clears videoView. It
     * empties the wrapper first. With motion tracking, it shares the tracker's GL context and uses
     * its GL major version, falling back to 2.
     */
    val surfaceView: PreviewSurfaceView
        get() {
            if (videoView == null) {
                videoView = fragment.view?.findViewById<FrameLayout>(R.id.video_view_wrapper)?.let {
                    it.removeAllViews()
                    if (isMotionTrackingEnabled.not()) {
                        log("motiontracking is false, init previewplayer")
                        PreviewSurfaceView(fragment.requireContext()).apply {
                            id = R.id.video_view
                        }
                    } else {
                        log("motiontracking is true, init preview player with motion tracking $motionTracker")

                        PreviewSurfaceView(fragment.requireContext(), motionTracker?.getGlContext(), motionTracker?.getGlMajorVersion()
                            ?: 2).apply {
                            id = R.id.video_view
                        }
                    }.also { v -> it.addView(v) }
                } ?: throw IllegalStateException("Fragment view hierarchy should have AspectRatioFrameLayout view with id video_view_wrapper")
            }
            return videoView!!
        }

    /**
     * Cached after the first lookup and never cleared; throws if the layout lacks play_video.
     */
    val playButton: AppCompatImageView
        get() {
            if (playButtonRef == null) {
                playButtonRef = fragment.view?.findViewById(R.id.play_video)
                    ?: throw IllegalStateException("Fragment view hierarchy should have AppCompatImageView view with id play_video")
            }
            return playButtonRef!!
        }

    /**
     * Cached lookup, cleared in releaseSurfaces so a rebuilt view hierarchy is looked up again.
     */
    val canvasView: CanvasView
        get() {
            if (canvasViewRef == null) {
                canvasViewRef = fragment.view?.findViewById(R.id.canvas_view)
                    ?: throw IllegalStateException("Fragment view hierarchy should have LabelCanvas view with id label_canvas")
            }
            return canvasViewRef!!
        }

    /**
     * During a crossfade, index already points at the incoming segment, so the ended outgoing
     * player is only reused to preload index + 1. On the last segment the scene loops through
     * requestSeek(0); otherwise the controller is told the segment ended and the index advances.
     * Example: 3 segments, index 2 ends → seek to 0.
     */
    fun onSegmentEnded() {
        if (transitionActive) {
            playbackController.preloadFreePlayer(index + 1)
            return
        }
        log("SEGMENT PLAYBACK ENDED ")
        if (segments.isEmpty()) {
            ThirdPartyAnalytics.logNonFatalError("activity state = ${fragment.hostActivity?.lifecycle?.currentState}, segmentWrapper = $segmentWrapper, segments size = ${segmentWrapper.segments.size}".let { IllegalStateException(it) })
            return
        }
        renderer?.flush()
        if (index == segments.size - 1) {
            requestSeek(0)
        } else {
            playbackController.onSegmentEnd(index)
            setSegmentIndex(index + 1)
        }
    }

    fun onStart() {
        log("onStart ")
    }

    /**
     * No-op before surfaces exist. It does not set manuallyPaused; only togglePlayback does, so
     * lifecycle or seek pauses still allow resumeIfManualPause.
     */
    fun pausePlayback() {
        log("PAUSE $manuallyPaused")
        if (isRenderReady.not()) return
        playbackController.pause()
        if (track != null) {
            musicTrackPlayer.pause()
        }
        soundEffectPlayer.suspend()
        voiceOverPlayer.pause()
        playButton.show()
        fragment.onPlayStateChanged(false)
    }

    /**
     * The video controller starts at once. The audio players follow immediately, or after the
     * segment player reports isPlaying when a seek is pending.
     */
    fun startPlayback() {
        log("PLAY ")
        if (isRenderReady.not()) return
        playbackController.play()
        // While a seek is pending the players are started once playback resumes
        Runnable { startPlayers() }
            .also { if (segmentEnding) afterPlayRunnable = it else it.run() }
        playButton.hide()
        fragment.onPlayStateChanged(true)
        manuallyPaused = false
    }

    /**
     * The music player is only touched when a track exists.
     */
    private fun startPlayers() {
        if (track != null) {
            musicTrackPlayer.play()
        }
        soundEffectPlayer.resume()
        soundEffectPlayer.playAll()
        voiceOverPlayer.play()
    }

    /**
     * The voice-over must be a key of voiceOverPlayers, or !! throws. Nothing happens when its
     * volumeLevel is null or the latch is set. position is an offset into the voice-over; null
     * plays it from its start.
     */
    fun applyVoiceOver(position: Long?, voiceOver: VoiceOver) {
        val mediaSrc = voiceOverPlayers[voiceOver]!!
        voiceOver.volumeLevel?.let { level ->
            if (!voiceOverVolumeSet) {
                voiceOverPlayer.apply {
                    volume = level
                    setMediaItem(mediaSrc)
                    prepare()
                    position?.let { seekTo(it) }
                    play()
                }
                voiceOverVolumeSet = true
            }
        }
    }

    /**
     * Re-prepares the current segment with the stored mic level.
     */
    fun applySegmentVolume() {
        playbackController.prepareAtIndex(index, micVolLevel)
    }

    private fun log(message: String) {
        Timber.tag("PREVIEW_PLAYER").d(message)
    }

    /**
     * Players are stopped before release. playerScope.reset comes last, so the lazy music,
     * voice-over and SoundPool instances are recreated on next use.
     */
    fun releasePlayers() {
        segmentEnding = false
        afterPlayRunnable = null
        playbackController.release(segmentListener)
        trackLoaded = false
        musicTrackPlayer.stop()
        musicTrackPlayer.release()
        soundEffectPlayer.stopAll()
        soundEffectPlayer.releaseAll()
        soundPool.release()
        stickerSoundId = null
        voiceOverPlayer.removeListener(playerListener)
        voiceOverPlayer.stop()
        voiceOverPlayer.release()
        voiceOverVolumeSet = false
        speedFilterActive = false
        playerScope.reset()
    }

    /**
     * Clears renderer, surfaces and cached views, so the next resume rebuilds the GL view. A
     * PreviewFragment then auto-plays once new surfaces arrive.
     */
    fun releaseSurfaces() {
        motionTrackerCallback.release()
        videoSurface?.release()
        videoSurface = null
        secondarySurface?.release()
        secondarySurface = null
        renderer?.release()
        renderer = null
        videoView = null
        canvasViewRef = null
        pendingRunnable = null
        transitionActive = false
        transitionPrepared = false
        if (fragment is PreviewFragment) {
            playOnReady = true
        }
    }

    fun removeVideoView() {
        fragment.view?.findViewById<FrameLayout>(R.id.video_view_wrapper)?.removeAllViews()
    }

    /**
     * Runs on the main thread for every drawn or processed frame. During a crossfade, the
     * renderer's playback-speed value serves as progress: each frame adds 33.333332 divided by the
     * transition duration. Example: duration 500 adds about 0.0667 per frame, and progress passes
     * 1.0 on the 16th frame, which ends the transition. Without a duration the divisor is 1, so it
     * ends on the first frame.
     */
    private fun onFrameResult(rendererResult: FaceMeshResult?) {
        renderer?.setCaptureSink(rendererResult)
        renderer?.setFrameTime(elapsedTime)
        if (transitionActive) {
            renderer?.let {
                it.setPlaybackSpeed(it.getPlaybackSpeed()?.plus(33.333332f / (nextTransition?.duration?.toFloat() ?: 1f)))
            }
            val progress = renderer?.getPlaybackSpeed()
            if (progress != null && progress > 1.0) {
                transitionActive = false
                transitionPrepared = false
                renderer?.setPlaybackSpeed(null)
                updateNextTransition()
            }
        } else {
            renderer?.setPlaybackSpeed(null)
        }
        updatePlaybackPosition(elapsedTime)
        FpsMonitor.tickMain()
        // Requests the next render, so each frame result triggers the following frame.
        pendingRunnable?.run()
    }

    /**
     * Resumes only when the last pause was not a user toggle.
     */
    fun resumeIfManualPause() {
        log("resumeIfManualPause $manuallyPaused")
        if (!manuallyPaused) {
            startPlayback()
        }
    }

    /**
     * Marks a seek as pending, so a startPlayback before the segment player plays again defers the
     * audio start.
     */
    fun requestSeek(position: Long) {
        if (isRenderReady.not()) return
        segmentEnding = true
        seekSubject?.onNext(SeekPosition(position))
    }

    /**
     * Finds the first segment whose inclusive [startTime, endTime] holds the scene offset plus
     * position; an end-time match picks the earlier segment, and no match returns early. Later
     * segments start transition-length early, so their local position adds it. Example: offset 0,
     * previous end 5000, transition 500, position 5200 → local 700.
     */
    private fun seekToPosition(position: Long) {
        transitionActive = false
        transitionPrepared = false
        val segmentIndex = segments.indexOfFirst {
            elapsedSceneOffset + position in it.startTime..it.endTime
        }
        if (segmentIndex == -1) return
        val segmentStartPosition = if (segmentIndex == 0) {
            position
        } else {
            elapsedSceneOffset + position - segments[segmentIndex - 1].endTime +
                (segments[segmentIndex].renderTransition?.duration ?: 0L)
        }
        if (segmentIndex == index) {
            playbackController.seekTo(segmentStartPosition)
        } else {
            setSegmentIndex(segmentIndex)
            playbackController.seekToIndex(segmentStartPosition, index)
        }
        renderer?.seekTo(position)
    }

    /**
     * Odd indexes activate the second surface in both renderer and tracker, so consecutive
     * segments alternate surfaces. Example: trims 3000 and 4000, with a 500 transition into
     * segment 1; index 2 gives elapsedBeforeSegment 3000 + 3500 = 6500. While a crossfade runs,
     * the next transition is refreshed after it ends instead of here.
     */
    @Synchronized
    fun setSegmentIndex(index: Int) {
        log("setIndex $index")
        this.index = index
        renderer?.setPlaying(index % 2 != 0)
        motionTracker?.surface2Active = this.index % 2 != 0
        playbackController.switchPlayers(this.index)
        elapsedBeforeSegment = segments.foldIndexed(0L) { i, acc, segment ->
            acc + if (i < this.index) segment.renderTransition?.let {
                segment.trimDuration - (it.duration ?: 0L)
            } ?: segment.trimDuration else 0L
        }
        transitionDuration = segments[this.index].renderTransition?.duration ?: 0L
        if (!transitionActive) {
            updateNextTransition()
        }
    }

    /**
     * Scene-relative time. Example: segment 1 trim 4000 with a 500 incoming transition and
     * elapsedBeforeSegment 3000; local 0 gives 2500, where segment 0's transition starts, and
     * local 4000 gives 6500, where segment 2 begins.
     */
    val elapsedTime: Long
        get() = elapsedBeforeSegment + playbackController.getActivePosition() - transitionDuration

    /**
     * Falls back to the total duration when the index is out of range.
     */
    val segmentEndTime: Long
        get() = segments.getOrNull(index)?.endTime ?: segmentWrapper.totalDuration

    fun setMicVolumeAndUpdate(volume: Float) {
        micVolLevel = volume
        playbackController.setMicVolume(micVolLevel)
    }

    fun setRenderIntensity(value: Float) {
        renderer?.setMotionAlpha(value)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setSpeed(speed: Float) {
        playbackController.setPlaybackSpeed(speed)
    }

    /**
     * Frames render only on requestRender. GLSurfaceView throws IllegalStateException when a
     * renderer was already set on the view; that case is only logged.
     */
    fun setupRenderer() {
        try {
            surfaceView.setEGLContextClientVersion(2)
            surfaceView.setRenderer(renderer)
            surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    /**
     * A null scene is stored and nothing else changes. A scene with segments refills the shared
     * list and, once surfaces exist, restarts from its first segment with its own sound effects.
     */
    fun setScene(scene: Scene?) {
        log("setScene setting scene number ${scene?.sceneOrder}")
        currentScene = scene
        scene?.voiceOvers?.let { setupVoiceOvers(it) }
        scene?.segments?.let {
            segments.replaceAll(it)
            playbackController.setSegments(segments)
            scene.duration
            sceneTotalDuration = scene.getTotalDuration()
            if (isRenderReady) {
                pausePlayback()
                setSegmentIndex(0)
                applySegmentVolume()
                soundEffectPlayer.updateEffects(scene.soundEffects)
                configureVoicePlayer()
                startPlayback()
            }
        }
    }

    /**
     * Adds up the durations of scenes listed before currentScene; 0 without a current scene.
     * Example: durations 4000 and 6000 before the current scene → 10000.
     */
    val elapsedSceneOffset: Long
        get() {
            var duration = 0L
            currentScene?.let {
                for (i in segmentWrapper.scenes) {
                    if (i != currentScene) {
                        duration += i.duration
                    } else {
                        break
                    }
                }
            }
            return duration
        }

    /**
     * Consumed by the next preparePlayers call; 0 means start from the beginning.
     */
    fun setStartPosition(position: Long) {
        startPosition = position
    }

    /**
     * Stores the level and applies it to the music track player.
     */
    fun applyMicMuteVolume(vol: Float) {
        trackVolLevel = vol
        musicTrackPlayer.volume = trackVolLevel
    }

    /**
     * onSurfacesCreated, onFrameDrawn and onFrameProcessed post their work to the main handler.
     * onTexturesReady binds the tracker on the calling thread and posts loader hiding;
     * adjustCanvasScale posts itself. The tracker gets the same callbacks, so its results arrive
     * through onFrameProcessed.
     */
    fun createRenderer() {
        val callbacks = object : PreviewListener {
            override fun onSurfacesCreated(currentSurface: Surface?, previousSurface: Surface?) {
                handler.post {
                    videoSurface = currentSurface
                    secondarySurface = previousSurface
                    preparePlayers()
                    if (playOnReady) {
                        startPlayback()
                    }
                }
            }

            override fun onFrameDrawn() {
                handler.post {
                    onFrameResult(null)
                }
            }

            override fun onTexturesReady(currentTexture: SurfaceTexture?, previousTexture: SurfaceTexture?, size: Size) {
                if (isMotionTrackingEnabled) {
                    motionTracker?.bindSurfaces(currentTexture, previousTexture, size, motionTrackerCallback)
                }
                handler.post {
                    hideLoading()
                }
                adjustCanvasScale()
            }

            override fun onFrameProcessed(rendererResult: FaceMeshResult) {
                handler.post {
                    onFrameResult(rendererResult)
                }
            }
        }
        renderer = PreviewRenderer(segmentWrapper, callbacks, isMotionTrackingEnabled)
        pendingRunnable = Runnable {
            surfaceView.requestRender()
        }
        log("motion tracking setuprenderer, motionTracking -> $isMotionTrackingEnabled")
        motionTracker?.listener = callbacks
        setupRenderer()
    }

    // Scales the label canvas to cover the video surface
    private fun adjustCanvasScale() {
        // Runs only while the scale is still 1, so it applies once per view, and skips equal
        // sizes. The pivot is top centre. Example: canvas 1080×1920, surface 720×1280 → both
        // scales about 0.667.
        handler.post {
            canvasView.show()
            if (!fragment.hasCanvas()) return@post
            if (canvasView.scaleX == 1.0f && canvasView.scaleY == 1.0f) {
                if (canvasView.width == surfaceView.width && canvasView.height == surfaceView.height) return@post
                canvasView.pivotX = (canvasView.width / 2).toFloat()
                canvasView.pivotY = 0f
                canvasView.scaleX = surfaceView.width.toFloat() / canvasView.width
                canvasView.scaleY = surfaceView.height.toFloat() / canvasView.height
            }
        }
    }

    /**
     * Lifecycle events other than resume, start, pause and destroy are only logged.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        log("onStateChanged ${source.lifecycle} $event")
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResumeSetup()
            Lifecycle.Event.ON_START -> onStart()
            Lifecycle.Event.ON_PAUSE -> onPauseRelease()
            Lifecycle.Event.ON_DESTROY -> onDestroyRelease()
            else -> log("onStateChanged do not react")
        }
    }

    /**
     * Reuses an existing loader found by id. A new one is sized after addView, because addView
     * assigns the default layout params that are then overwritten to match the parent.
     */
    fun ensureLoader() {
        val rootView = fragment.view
        var loader = rootView?.findViewById<View>(R.id.common_loader_view)
        if (loader == null) {
            if (rootView is ViewGroup) {
                loader = LoaderView(rootView.context).apply { id = R.id.common_loader_view }
                rootView.addView(loader)
                loader.layoutParams.run {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            } else {
                Timber.e(IllegalStateException("Root layout must be a sub class of ViewGroup"))
            }
        }
        loader?.show()
    }

    private fun hideLoading() {
        Timber.tag("TEMPLATE_FEED").d("hideLoading ${Thread.currentThread().name}")
        fragment.view?.findViewById<View>(R.id.common_loader_view)?.hide()
    }

    /**
     * Only a pause from here counts as manual.
     */
    fun togglePlayback() {
        if (isSegmentPlaying) {
            manuallyPaused = true
            pausePlayback()
        } else {
            startPlayback()
        }
    }

    /**
     * When the trimmed path or media source is missing, nothing is prepared, but the volume is
     * still set.
     */
    fun applyTrack() {
        if (track != null) {
            musicTrackPlayer.run {
                track?.trimmedLocalPath?.let {
                    MediaSourceFactory.createMediaSourceFromString(it)?.let {
                        prepare(it)
                    }
                }
                volume = trackVolLevel
            }
        }
    }

    /**
     * Restores what muteVolumes saved, to the same target it muted.
     */
    fun applyVolumes() {
        if (segmentWrapper.isMicMuteFlow) {
            applyMicMuteVolume(tempVolLevel)
        } else {
            setMicVolumeAndUpdate(tempVolLevel)
        }
        soundEffectPlayer.resume()
    }

    /**
     * Defaults: mic level 1; track level 1 in the mic-mute flow, otherwise 0.5.
     */
    fun loadScene() {
        segments.replaceAll(segmentWrapper.segments)
        sceneTotalDuration = segmentWrapper.totalDuration
        track = segmentWrapper.musicTrack
        micVolLevel = segmentWrapper.micVolLevel ?: 1f
        trackVolLevel = segmentWrapper.trackVolLevel ?: if (segmentWrapper.isMicMuteFlow) 1f else 0.5f
        setupVoiceOvers(segmentWrapper.voiceOvers)
        timeFilters.replaceAll(renderFilters.filter { it.type == "TIME" })
    }

    /**
     * The callback always runs exactly once: immediately when no surfaces exist, otherwise on the
     * GL thread after the renderer update.
     */
    fun applyGarvivikPlusRenderData(renderData: GarvivikPlusRenderData?, callback: () -> Unit) {
        if (isRenderReady.not()) {
            callback()
            return
        }
        surfaceView.queueEvent {
            renderer?.updateGarvivikEffects(renderData, true)
            callback()
        }
    }

    /**
     * Must run after the surfaces are stored. A non-zero startPosition selects the segment
     * containing it and seeks inside it, while the music track seeks to the absolute
     * startPosition.
     */
    fun preparePlayers() {
        playbackController.initPlayers(videoSurface, secondarySurface, segmentListener)
        val hasStartPosition = startPosition != 0L
        val segmentIndex = if (hasStartPosition) segmentWrapper.segmentIndexOfPosition(startPosition) else 0
        setSegmentIndex(segmentIndex)
        applySegmentVolume()
        if (hasStartPosition) {
            playbackController.seekTo(segmentWrapper.positionRelativeToSegment(segmentIndex, startPosition))
        }
        applyTrack()
        configureVoicePlayer()
        applySoundEffects()
        if (hasStartPosition) {
            musicTrackPlayer.seekTo(startPosition)
        }
    }

    /**
     * Also builds the renderer, so each resume gets a new renderer and a new subject; the previous
     * subject was completed on pause. Errors are only logged and end the subscription.
     */
    private fun setupSeekSubscription() {
        createRenderer()
        val subject = io.reactivex.subjects.BehaviorSubject.create<SeekPosition>()
        seekSubject = subject
        // Seek requests are rate-limited to 30 ms and handled on the main thread
        seekSubscription = subject
            .throttleLatest(30L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ handleSeek(it) }, { error ->
                Timber.e(error)
            })
    }

    /**
     * The music track is sent to the requested position plus the offset RenderFilterHelper derives
     * from the TIME filters; the video uses the plain position.
     */
    private fun handleSeek(seekPosition: SeekPosition) {
        log("PROCESS SEEK ${seekPosition.position}")
        val offset = RenderFilterHelper.calculateSpeedAdjustment(timeFilters, seekPosition.position)
        seekToPosition(seekPosition.position)
        if (track != null) {
            musicTrackPlayer.seekTo(seekPosition.position + offset)
        }
        soundEffectPlayer.releaseReadyPlayers()
        voiceOverPlayer.prepare()
    }

    /**
     * The renderer update is queued to the GL thread only when surfaces exist; the TIME filters
     * are always refreshed.
     */
    fun setFilters(filters: List<RenderFilter>) {
        if (isRenderReady) {
            surfaceView.queueEvent { renderer?.updateFilters(filters) }
        }
        timeFilters.replaceAll(filters.filter { it.type == "TIME" })
    }

    /**
     * Requires a valid index. Example: current trim 3000 and next segment's transition 500 → start
     * at local 2500; with no next transition the start is the full trim.
     */
    fun updateNextTransition() {
        log("updateNextTransitionData ")
        nextTransition =
            if (hasNextSegment()) segments[index + 1].renderTransition else null
        nextTransitionStart = segments[index].trimDuration - (nextTransition?.duration
            ?: 0L)
    }

    /**
     * In the collab flow each scene's effects are cloned and shifted by the durations of earlier
     * scenes. Example: scenes of 4000, an effect at 1000 in scene 2 → 5000. Cloning leaves the
     * scenes' own effects unchanged.
     */
    fun applySoundEffects() {
        if (segmentWrapper.isCollabCreatorFlow) {
            var duration = 0L
            val soundEffects: MutableList<SoundEffect> = arrayListOf()
            for (i in segmentWrapper.scenes) {
                i.soundEffects.forEach {
                    val updatedSoundEffect = it.clone()
                    updatedSoundEffect.startTime += duration
                    soundEffects.add(updatedSoundEffect)
                }
                duration += i.duration
            }
            soundEffectPlayer.updateEffects(soundEffects)
        } else {
            soundEffectPlayer.updateEffects(segmentWrapper.soundEffects)
        }
    }

    /**
     * Progress is always reported and canvas animations always update. Transitions, audio sync,
     * speed and sticker sounds run only while the active segment plays. Example: with
     * nextTransitionStart 2500, the transition is queued at 2100 and the crossfade starts at 2500,
     * with renderer progress reset to 0.
     */
    fun updatePlaybackPosition(position: Long) {
        listener?.onProgress(position.toFloat() / sceneTotalDuration)
        if (isSegmentPlaying) {
            if (!transitionPrepared && nextTransition != null && playbackController.getActivePosition() >= nextTransitionStart - 400) {
                transitionPrepared = true
                surfaceView.queueEvent {
                    nextTransition?.let { renderer?.updateTransition(it) }
                }
            }
            if (!transitionActive && transitionPrepared && nextTransition != null && playbackController.getActivePosition() >= nextTransitionStart) {
                transitionActive = true
                playbackController.startFreePlayer()
                setSegmentIndex(index + 1)
                renderer?.setPlaybackSpeed(0f)
            }
            soundEffectPlayer.updatePosition(position)
            // More than 15 away from the voice-over start seeks into it. Example: start 1000 at
            // position 1040 → offset 40; at 1010 it plays from the start.
            voiceOverPlayers.keys.find {
                position <= it.endTime && it.startTime <= position
            }?.let { curVoiceOver ->
                applyVoiceOver(
                    if (abs(curVoiceOver.startTime - position) > 15L) position - curVoiceOver.startTime else null,
                    curVoiceOver
                )
            }
            // Speed is set on entering a TIME filter or switching filters, and reset to 1 when
            // leaving all of them or when the list is empty.
            if (timeFilters.isNotEmpty()) {
                val curFilter = timeFilters.find {
                    position <= it.endTime && it.startTime <= position
                }
                val filterChanged = curFilter != currentFilter
                currentFilter = curFilter
                if (curFilter != null && (!speedFilterActive || filterChanged)) {
                    setSpeed(curFilter?.speed ?: 1f)
                    speedFilterActive = true
                } else if (curFilter == null && speedFilterActive) {
                    setSpeed(1f)
                    speedFilterActive = false
                }
            } else if (speedFilterActive) {
                setSpeed(1f)
                speedFilterActive = false
            }
            // The intro sound plays while the position is within 50 after displayStartTime, and
            // the outro within 50 after endTime, both at volume 0.1.
            segmentWrapper.stickers.forEach {
                if (stickerSoundId == null) {
                    stickerSoundId = RizzleApplication.instance.assets.openFd("audio/sticker_default_sound.mp3").use { soundPool.load(it, 1) }
                }
                if (it.isIntroAnimationAllowed() && it.playIntro && position in it.displayStartTime..it.displayStartTime + 50) {
                    soundPool.playSound(stickerSoundId, 0.1f, 0.1f, 1, 0, 1f)
                    it.lastPlayedIntroTime = System.currentTimeMillis()
                }
                if (it.isOutroAnimationAllowed(sceneTotalDuration) && it.playOutro && position in it.endTime..it.endTime + 50) {
                    soundPool.playSound(stickerSoundId, 0.1f, 0.1f, 1, 0, 1f)
                    it.lastPlayedOutroTime = System.currentTimeMillis()
                }
            }
        }
        if (fragment.hasCanvas()) {
            canvasView.updateAnimations(position)
        }
    }

    /**
     * Adds playerListener and sets full volume on the voice-over player.
     */
    fun configureVoicePlayer() {
        voiceOverPlayer.run {
            addListener(playerListener)
            volume = 1f
        }
    }

    fun hasNextSegment(): Boolean {
        return index + 1 < segments.size
    }

    /**
     * Full teardown followed by a full rebuild.
     */
    fun reload() {
        onPauseRelease()
        onResumeSetup()
    }

    val isSegmentPlaying: Boolean
        get() = playbackController.isActivePlaying()

    /**
     * Rebuilds the voice-over map and stops any current voice-over.
     */
    fun setupVoiceOvers(voiceOvers: List<VoiceOver>) {
        voiceOverPlayers.clear()
        voiceOvers.forEach { voiceOverPlayers[it] = it.mediaItem }
        voiceOverPlayer.stop()
    }

    val isRenderReady: Boolean
        get() = videoSurface != null

    /**
     * Saves the level before muting; applyVolumes reads it back.
     */
    fun muteVolumes() {
        tempVolLevel = if (segmentWrapper.isMicMuteFlow) trackVolLevel else micVolLevel
        if (segmentWrapper.isMicMuteFlow) {
            applyMicMuteVolume(0f)
        } else {
            setMicVolumeAndUpdate(0f)
        }
        soundEffectPlayer.suspend()
    }

    /**
     * Detaches the GL view and listener. Player and surface release is left to onPauseRelease.
     */
    fun onDestroyRelease() {
        log("onDestroy ")
        removeVideoView()
        motionTrackerCallback.release()
        setListener(null)
        faceTrackerSubscription?.dispose()
    }

    /**
     * Releases players before surfaces, then completes and disposes the seek pipeline, so
     * requestSeek emits nothing until the next resume.
     */
    fun onPauseRelease() {
        log("onPause ")
        releasePlayers()
        releaseSurfaces()
        seekSubject?.onComplete()
        seekSubject = null
        seekSubscription?.dispose()
        faceTrackerSubscription?.dispose()
    }

    /**
     * A PreviewFragment reloads its scene from segmentWrapper on every resume; the size before the
     * reload is kept for the error log. When the tracker fails to load, the error is reported and
     * setup continues without it.
     */
    fun onResumeSetup() {
        log("onResume ")
        val size = segments.size
        if (fragment is PreviewFragment) {
            loadScene()
        }
        if (segments.size == 0) {
            ThirdPartyAnalytics.logNonFatalError("0 segments. $size. $segmentWrapper".let { IllegalStateException(it) })
            return
        }
        ensureLoader()
        if (isMotionTrackingEnabled) {
            faceTrackerSubscription = mediapipeRepo.getPreviewFaceTracker(fragment.requireContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    pausePlayback()
                }
                .subscribe({ tracker ->
                    log("Mediapipe manager loaded successfully $tracker")
                    motionTracker = tracker
                    setupSeekSubscription()
                }, { error ->
                    listener?.onError(error)
                    fragment.showSnack(getString2(R.string.motion_tracking_error_message), BaseActivity.SNACK.ERROR)
                    ThirdPartyAnalytics.logNonFatalError(error)
                    setupSeekSubscription()
                })
        } else {
            setupSeekSubscription()
        }
    }
}
