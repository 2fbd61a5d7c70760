/*
 * Plays back a list of video segments through two alternating ExoPlayer instances that render into
 * two surfaces owned by a GL renderer, which applies filters and blends the two streams during
 * transitions. Background music, ambience and timed sound effects run on their own players, and
 * sticker sounds on a SoundPool. On ON_RESUME the renderer is built; when it reports its surfaces,
 * initPlayers creates and prepares the players and seeks to the saved position. Playback then runs
 * a 20 ms polling loop that reports progress, starts transitions and fires sounds, while segment
 * ends rotate the two players. On ON_PAUSE the position is saved and all players and the renderer
 * are released, so the next resume starts from scratch.
 */
package com.mivolix.mitania.views.createVideo

import android.media.AudioAttributes
import android.media.SoundPool
import android.opengl.GLSurfaceView
import android.os.Handler
import android.view.Surface
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle

import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.play
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.resettableLazy
import com.mivolix.mitania.helpers.resettableManager
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.dataModels.RenderFilter
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.videoProcessing.channelanimations.animation.VideoPreviewRenderer
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.models.responseModels.RenderFilter as ResponseRenderFilter
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.label.CanvasView
import com.mivolix.mitania.models.dataModels.SoundEffect

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import timber.log.Timber

import com.google.android.exoplayer2.video.VideoListener
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.MediaItem

import kotlin.properties.Delegates

import java.util.Collections

import kotlin.math.abs

/**
 * Constructing an instance registers it with the fragment's lifecycle, so onResume and onPause
 * drive setup and teardown. The fragment's view must already contain label_canvas and
 * video_view_wrapper, because init and the renderer setup look both up.
 */
class PreviewPlayer(private val fragment: BaseFragment, val segmentWrapper: SegmentWrapper) : LifecycleObserver {
    /**
     * The audio players and the SoundPool below are created lazily through this manager.
     * releaseExo resets it after releasing them, so the next access builds fresh instances instead
     * of returning released ones.
     */
    private val lazyMgr = resettableManager()

    // Internal variables
    private var actualBackingView: GLSurfaceView? = null
    private var actualCanvasView: CanvasView? = null

    /**
     * Both surfaces are supplied by the renderer's onSurfaceAvailable callback. A non-null
     * surface1 is the readiness test used by play, pause, seekTo, setScene and updateFilters.
     */
    private var surface1: Surface? = null
    private var surface2: Surface? = null

    private val bgMusicPlayer: SimpleExoPlayer by resettableLazy(lazyMgr) { ExoHelper.getDefaultExoInstance() }
    private val ambienceMusicPlayer: SimpleExoPlayer by resettableLazy(lazyMgr) { ExoHelper.getDefaultExoInstance() }
    private val soundEffectPlayer: SimpleExoPlayer by resettableLazy(lazyMgr) { ExoHelper.getDefaultExoInstance() }
    /**
     * Allows at most 5 simultaneous streams and is used only for the default sticker sound.
     */
    private val soundPool: SoundPool by resettableLazy(lazyMgr) {
        SoundPool.Builder().setAudioAttributes(
            AudioAttributes.Builder().setContentType(
                AudioAttributes.CONTENT_TYPE_MUSIC).build()
        ).setMaxStreams(5).build()
    }

    /**
     * Created in initVideoPlayers once the surfaces exist. Setting playWhenReady to false touches
     * both players directly, which is why pause() first checks isRendererReady.
     */
    private lateinit var player1: SimpleExoPlayer
    private lateinit var player2: SimpleExoPlayer
    /**
     * Assigned only by setIndex, from the parity of the current segment index.
     */
    var freePlayer: SimpleExoPlayer? = null
    var activePlayer: SimpleExoPlayer? = null
    var currentIndex: Int = 0
    /**
     * Length of the current segment's incoming transition. currentPosition subtracts it because
     * that part of the segment plays while the previous segment is still on screen.
     */
    private var currentTranDuration: Long = 0L
    /**
     * Absolute time at which the current segment starts, already reduced by sceneDelta. It is
     * recomputed in setIndex.
     */
    private var prevSegTime: Long = 0L
    /**
     * Position inside the active segment at which the next transition must begin.
     */
    var transitionPoint: Long = 0L


    // Rendering
    private var segments: List<VideoSegment> = emptyList()
    private var videoPlayerPrepared: Boolean = false
    var totalDuration: Long = 0L

    var nextTransition: VideoEffect? = null
    /**
     * Renderer-timer value at which the running transition began. onSegmentEnd sets it to null,
     * and onFrameDrawn then treats the progress as 0.
     */
    var transitionStartTime: Long? = 0L
    var transitionStarted: Boolean = false

    // Transient Player States
    private var resumePosition: Long = 0L
    /**
     * Setting true resumes only the active player; the free player is started later by the
     * transition logic. Setting false stops both players, so a free player already running for a
     * transition also halts. The callback is removed before it is reposted, so at most one polling
     * loop is ever pending.
     */
    internal var playWhenReady: Boolean = false
        set(value) {
            if(value) {
                activePlayer?.playWhenReady = value
            } else {
                player1.playWhenReady = value
                player2.playWhenReady = value
            }
            if(musicTrack != null)
                bgMusicPlayer.playWhenReady = value
            if(ambienceEffect != null)
                ambienceMusicPlayer.playWhenReady = value
            // The renderer's play state is changed on the GL thread through queueEvent.
            videoView.queueEvent {
                renderer?.playPause(value)
            }

            handler.removeCallbacks(playBackRunnable)
            if(value) handler.post(playBackRunnable)
            field = value
        }

    // Effect States
    var micVolLevel: Float by Delegates.notNull()
    var effectsVolLevel: Float by Delegates.notNull()
    var trackVolLevel: Float by Delegates.notNull()
    var ambienceVolLevel: Float by Delegates.notNull()

    // Music Track
    private var musicTrack: Track? = null
    // Ambience effect
    private var ambienceEffect: SoundEffect? = null

    /**
     * Maps each timed effect to its MediaItem. updateSoundEffects rebuilds it, so lookups depend
     * on SoundEffect equality.
     */
    private var soundEffectsMap = mutableMapOf<SoundEffect, MediaItem>()
    /**
     * True while an effect is loading or playing. The polling loop starts no new effect until this
     * clears.
     */
    private var soundEffectPlaying = false

    private var playerListener: PlayerCallback? = null

    enum class AudioType {
        MIC, TRACK, SINGLE_EFFECT, AMBIENCE
    }

    private var renderer: VideoPreviewRenderer? = null
    private var rendererListener: VideoPreviewRenderer.Listener? = null

    private var sceneToPlay: Scene? = null

    // Used for updating progress of segments
    private val playBackRunnable = object : Runnable {
        override fun run() {

            val cp = currentPosition
            // Progress is a fraction of the whole video; for example, cp 3000 with totalDuration
            // 12000 reports 0.25.
            playerListener?.onPlayerPositionUpdated(cp / totalDuration.toFloat())

            // Start the transition once the active player reaches the transition point
            if(!transitionStarted && nextTransition != null && (activePlayer?.currentPosition ?: 0) >= transitionPoint)
            {
                videoView.queueEvent { nextTransition?.shaderPath?.let { renderer?.updateTransition(it) } }
                transitionStartTime = renderer?.timer?.getCurrentTime() ?: 0L
                transitionStarted = true
                freePlayer?.playWhenReady = true
            }

            /**
             * SoundEffect duration and position should be taken from map keySet, not from val
             */
            if(soundEffectsMap.isNotEmpty())
                if(soundEffectPlaying.not()) {
                    // Takes the first effect whose time window contains the current absolute
                    // position.
                    val sound = soundEffectsMap.keys.find { it.startTime <= cp && it.endTime >= cp }
                    if(sound != null) {
                        // If playback is more than 15 ms past the effect's start, the effect is
                        // entered part-way. For example, start 2000 and cp 2400 seek the effect to
                        // 400; at cp 2010 it plays from the beginning.
                        val seekTime = if(abs(sound.startTime - cp) > 15) cp - sound.startTime else null
                        playSound(soundEffectsMap[sound]!!, seekTime, sound.volumeLevel)
                    }
                }

            canvasView.updateAnimations(cp)

            segmentWrapper.stickers.forEach {
                // The sticker sound is loaded on the first tick that has stickers, and loaded
                // again after releaseExo clears soundId.
                if(soundId == null) soundId = RizzleApplication.instance.assets
                        .openFd("audio/sticker_default_sound.mp3").use { afd -> soundPool.load(afd, 1) }

                if(it.isIntroAnimationAllowed() && it.playIntro) {
                    // The intro sound fires while cp is within 50 ms after the sticker's display
                    // start, for example cp 1000 to 1050 for a start of 1000. lastPlayedIntroTime
                    // records the wall-clock time.
                    if(it.displayStartTime <= cp && (it.displayStartTime + 50) >= cp) {
                        soundPool.play(soundId!!,0.1f, 0.1f, 1, 0, 1.0f)
                        it.lastPlayedIntroTime = System.currentTimeMillis()
                    }
                }
                if(it.isOutroAnimationAllowed(totalDuration) && it.playOutro) {
                    // The outro sound uses the same 50 ms window, measured from the sticker's
                    // endTime.
                    if(it.endTime <= cp && (it.endTime + 50) >= cp) {
                        soundPool.play(soundId!!, 0.1f, 0.1f, 1, 0, 1.0f)
                        it.lastPlayedOutroTime = System.currentTimeMillis()
                    }
                }
            }
            handler.postDelayed(this, 20)
        }
    }
    private var soundId: Int? = null

    /**
     * Listen to segment completion
     * Seek to nextSegment or loop back to 0
     */
    private val listener = object : ExoEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                // ready
                3 -> {
                    // Only the first READY after players are built starts playback and notifies
                    // the callback. releaseExo clears videoPlayerPrepared, so this happens again
                    // after each resume.
                    if (!videoPlayerPrepared) {
                        this@PreviewPlayer.playWhenReady = true
                        playerListener?.onPlayerReady()
                        videoPlayerPrepared = true
                    }
                }
                // ended
                4 -> {
                    // A segment finishing moves playback to the next segment or loops back to the
                    // start.
                    onSegmentEnd()
                }
            }
        }
        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            playerListener?.onPositionDiscontinuity(reason)
        }
    }

    /**
     * The finished active player is reloaded with the segment two ahead, because setIndex will
     * make it the free player. For example, with 5 segments at index 1, player2 finishes, loads
     * segment 3, and setIndex(2) makes player1 active and player2 free.
     */
    internal fun onSegmentEnd() {
        // The transition state is cleared before the index changes, so the renderer shows the new
        // segment as fully transitioned until its own transition point.
        transitionStartTime = null
        transitionStarted = false
        // On the last segment, seekTo(0) resets the index through seekVideoTo, and playback
        // resumes from the start.
        if (currentIndex == segments.size - 1) {
            seekTo(0)
            playWhenReady = true
        } else {
            if(!transitionStarted)
                freePlayer?.playWhenReady = true
            if(currentIndex + 2 < segments.size) {
                activePlayer?.let {
                    it.prepareGood(ExoHelper.getMediaFromFile(segments[currentIndex + 2].actualFilePath))
                    it.playWhenReady = false
                }

            }
            setIndex(currentIndex + 1)
        }
    }

    private val videoListener = object : VideoListener {
        override fun onRenderedFirstFrame() {
        }

        override fun onVideoSizeChanged(width: Int,
                                        height: Int,
                                        unappliedRotationDegrees: Int,
                                        pixelWidthHeightRatio: Float) {
            // Size changes from either video player are passed to the callback unchanged.
            playerListener?.onVideoSizeChanged(width,
                                               height,
                                               unappliedRotationDegrees,
                                               pixelWidthHeightRatio)
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {
        }
    }

    /**
     * Tracks whether the effect player is busy. READY marks it busy, and IDLE or ENDED frees it,
     * so the polling loop waits for the current effect to finish or be stopped.
     */
    private val soundEffectsExoListener = object: ExoEventListener() {
        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
            when (state) {
                // ready
                3 -> {
                    soundEffectPlaying = true
                }

                // idle
                1 -> {
                    soundEffectPlaying = false
                }

                // ended
                4 -> {
                    soundEffectPlaying = false
                }
            }
        }
    }

    /**
     * Stops any running effect, loads the single item, seeks if an offset is given, then prepares
     * and plays it. volumeLevel must not be null.
     */
    private fun playSound(mediaItem: MediaItem, positionMs: Long?, volumeLevel: Float?) {
        soundEffectPlayer.apply {
            volume = volumeLevel!!
            stop()
            setMediaItems(Collections.singletonList( mediaItem))
            positionMs?.let { seekTo(it) }
            prepare()
            playWhenReady = true
            // The flag is set at once, so ticks that arrive before the player reaches READY do not
            // start the effect again.
            soundEffectPlaying = true
        }
    }

    /**
     * Init only attaches the canvas items and copies the wrapper state. The players wait for the
     * renderer's surfaces after ON_RESUME.
     */
    init {
        fragment.lifecycle.addObserver(this)
        canvasView.addItems(segmentWrapper.canvasItems, false)
        initFromWrapper()
    }

    /**
     * Collects the wrapper's video filters for the renderer; setupRenderer converts them.
     */
    private fun fetchFilters(): List<RenderFilter> =
        segmentWrapper.getVideoFiltersForRendering(false).toList()

    /**
     * The canvas is looked up once and cached. releaseRenderer clears the cache, so it is looked
     * up again after a resume.
     */
    private val canvasView: CanvasView
        get() {
            if (actualCanvasView == null) {
                val canvas =
                    fragment.view?.findViewById<CanvasView>(R.id.label_canvas)
                if (canvas == null)
                    throw IllegalStateException("Fragment view hierarchy should have LabelCanvas view with id label_canvas")
                else
                    actualCanvasView = canvas
            }

            return actualCanvasView!!
        }

    /**
     * On first access the wrapper container is emptied and a new GLSurfaceView is added to it.
     * Since releaseRenderer clears the cache, every resume replaces the view with a fresh one.
     */
    internal val videoView: GLSurfaceView
        get() {
            if (actualBackingView == null) {
                val container =
                    fragment.view?.findViewById<FrameLayout>(R.id.video_view_wrapper)
                if (container == null)
                    throw IllegalStateException("Fragment view hierarchy should have AspectRatioFrameLayout view with id video_view_wrapper")
                else {
                    container.removeAllViews()
                    val vidView = GLSurfaceView(fragment.requireContext()).apply {
                        this.id = R.id.video_view_backing
                    }
                    actualBackingView = vidView
                    container.addView(vidView)
                }
            }

            return actualBackingView!!
        }

    /**
     *  Main lifecycle methods
     */

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        Timber.d("onPause ")

        // The position must be read before releaseExo, and initPlayers seeks back to it after the
        // resume.
        resumePosition = currentPosition
        handler.removeCallbacks(playBackRunnable)

        releaseExo()
        releaseRenderer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        Timber.d("onResume ")
        // Only a PreviewFragment reloads segments, audio and volumes from the wrapper on resume.
        // Other hosts keep the values set through setScene, setTrack and the other setters.
        if(fragment is PreviewFragment) {
            initFromWrapper()
        }
        setupRenderer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        // Matches the label canvas to the video view's size.
        scaleLabelView()
    }

     /**
      * Every posted runnable, including the polling loop, runs on the fragment's handler.
      */
     internal val handler: Handler
        get() = fragment.handler

    /**
     * In RENDERMODE_WHEN_DIRTY nothing is redrawn unless asked. onFrameDrawn calls this after each
     * frame, so the next frame is always requested.
     */
    private val requestRenderRunnable = Runnable {
        videoView.requestRender()
    }

    /**
     * Prepares the ambience file, whose filePath must be non-null, and applies the stored ambience
     * volume. It does nothing when no ambience is set.
     */
    private fun initAmbienceExo()  {
        ambienceEffect?.let {
            ambienceMusicPlayer.prepareGood(ExoHelper.getMediaFromFile(it.filePath!!))
            ambienceMusicPlayer.volume = ambienceVolLevel
        }
    }

    /**
     * Loads the trimmed music file, which must be non-null, and applies the track volume.
     */
    private fun initBackgroundExo() {
        musicTrack?.let {
            bgMusicPlayer.prepareGood(ExoHelper.getMediaFromFile(it.trimmedLocalPath!!))
            bgMusicPlayer.volume = trackVolLevel
        }
    }

    /**
     * Missing levels fall back to these defaults: mic 1, effects 1, ambience 0.5, and track 1 in
     * the track-recording flow or 0.5 otherwise.
     */
    private fun initFromWrapper() {
        segments = segmentWrapper.segments
        totalDuration = segmentWrapper.totalDuration
        musicTrack = segmentWrapper.musicTrack
        ambienceEffect = segmentWrapper.ambienceEffect
        micVolLevel = segmentWrapper.micVolLevel ?: 1f
        effectsVolLevel = segmentWrapper.effectVolLevel ?: 1f
        trackVolLevel = segmentWrapper.trackVolLevel ?: if (segmentWrapper.isTrackRecordingFlow) 1f else 0.5f
        ambienceVolLevel = segmentWrapper.ambienceVolLevel ?: 0.5f
        updateSoundEffects(segmentWrapper.soundEffects)
    }

    /**
     * Loads the current segment into the active player and the next segment into the free player,
     * which is held paused until its transition or the segment end.
     */
    private fun initMainExo() {
        // Reset main player
        activePlayer?.let {
            it.volume = micVolLevel
            it.prepareGood(ExoHelper.getMediaFromFile(segments[currentIndex].actualFilePath))
        }
        if (isNextIndexValid()) {
            // Prepare next player
            freePlayer?.let {
                it.volume = micVolLevel
                it.prepareGood(ExoHelper.getMediaFromFile(segments[currentIndex + 1].actualFilePath))
                it.playWhenReady = false
            }
        }
    }

    /**
     * The listener and volume are applied only when there are timed effects.
     */
    private fun initSoundEffectsExo() {
        if(soundEffectsMap.isNotEmpty()) {
            with(soundEffectPlayer) {
                addListener(soundEffectsExoListener)
                volume = effectsVolLevel
            }
        }
    }

    /**
     * player1 is bound to surface1 and player2 to surface2. setIndex(0) then makes player1 active,
     * matching the parity rule in setIndex.
     */
    private fun initVideoPlayers() {
        player1 = ExoHelper.getDefaultExoInstance().apply {
            addListener(listener)
            addVideoListener(videoListener)
            setVideoSurface(surface1)
        }
        player2 = ExoHelper.getDefaultExoInstance().apply {
            addListener(listener)
            addVideoListener(videoListener)
            setVideoSurface(surface2)
        }
        setIndex(0)
    }

    private fun isNextIndexValid() : Boolean {
        return currentIndex + 1 < segments.size
    }

    private fun isRendererReady() = surface1 != null

    /**
     * Releases the video players if they were created, then the lazily created audio players and
     * the pool. lazyMgr.reset makes later accesses create new instances.
     */
    private fun releaseExo() {
        if(::player1.isInitialized) with(player1) {
            removeListener(listener)
            removeVideoListener(videoListener)
            release()
        }
        if(::player2.isInitialized) with(player2) {
            removeListener(listener)
            removeVideoListener(videoListener)
            release()
        }
        videoPlayerPrepared = false
        bgMusicPlayer.release()
        ambienceMusicPlayer.release()
        soundEffectPlayer.apply {
            stop(false)
            release()
            soundEffectPlaying = false
        }
        soundPool.release()
        soundId = null
        lazyMgr.reset()
    }

    /**
     * Surfaces, the renderer and the cached views are all dropped, so the next resume rebuilds
     * them through setupRenderer and the view getters.
     */
    private fun releaseRenderer() {
        surface1?.release()
        surface1 = null
        surface2?.release()
        surface2 = null
        rendererListener = null
        renderer?.release()
        renderer = null
        actualBackingView = null
        actualCanvasView = null
    }

    /**
     * The canvas is scaled only while it is still unscaled and its size differs from the video
     * view's, with the pivot at the top centre. For example, a 540x960 canvas over a 1080x1920
     * video gets a scale of 2 on both axes.
     */
    private fun scaleLabelView() {
        handler.post(object : Runnable {
            override fun run() {
                //configure canvaView to be of same size (i.e width and height) as videoView
                if ((canvasView.scaleX == 1f && canvasView.scaleY == 1f)
                    && !(canvasView.width == videoView.width
                            && canvasView.height == videoView.height)
                ) {
                    canvasView.pivotX = (canvasView.width / 2).toFloat()
                    canvasView.pivotY = 0f

                    //scaling factor betwen the width of videoView and canvasView
                    canvasView.scaleX = videoView.width / canvasView.width.toFloat()
                    canvasView.scaleY = videoView.height / canvasView.height.toFloat()
                }
            }
        })
    }

    /**
     * Requests an OpenGL ES 2 context and on-demand rendering. GLSurfaceView throws
     * IllegalStateException if these are called after a renderer was already set; that case is
     * only logged.
     */
    private fun setRendererToView() {
        try {
            videoView.apply {
                setEGLContextClientVersion(2)
                setRenderer(renderer)
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
        } catch (e: IllegalStateException) {
            Timber.e(e)
        }
    }

    private fun setupRenderer() {
        // Filters are converted to the response type, and those whose filter is null are dropped.
        renderer = VideoPreviewRenderer(fetchFilters().map { ResponseRenderFilter.copyFrom(it) }.filter { it.filter != null })

        rendererListener = object : VideoPreviewRenderer.Listener {
            override fun onFrameDrawn() {

                // While a transition runs, the parity follows the incoming segment and progress is
                // the elapsed renderer time divided by the transition duration, defaulting to
                // 1000. For example, 250 ms into a 500 ms transition gives 0.5.
                if (transitionStarted) {
                    renderer?.isOddSegment = (currentIndex + 1) % 2 != 0
                    renderer?.transitionProgress =
                        transitionStartTime?.let { tp ->
                            ((renderer?.timer?.getCurrentTime() ?: 0L) - tp).toFloat() /
                                (nextTransition?.duration?.toFloat() ?: 1000f)
                        } ?: 0f
                } else  {
                    renderer?.isOddSegment = currentIndex % 2 != 0
                    renderer?.transitionProgress = 1f//set it complete
                }
                requestRenderRunnable.run()
            }

            // The surfaces arrive from the renderer and are handed to the handler, so the players
            // are created on the handler's thread.
            override fun onSurfaceAvailable(surface1: Surface?, surface2: Surface?) {
                handler.post(object : Runnable {
                    override fun run() {
                        this@PreviewPlayer.surface1 = surface1
                        this@PreviewPlayer.surface2 = surface2
                        initPlayers()
                    }
                })
            }
        }
        renderer?.setListener(rendererListener)
        setRendererToView()
    }

    /**
     * The players must exist before segments are loaded into them. The seek comes last so all
     * players start at the saved position, which is 0 on first start.
     */
    internal fun initPlayers() {
        initVideoPlayers()
        initMainExo()
        initBackgroundExo()
        initAmbienceExo()
        initSoundEffectsExo()
        seekTo(resumePosition)
    }

    /**
     * Stops the ambience player and resets it.
     */
    fun clearAmbience() {
        ambienceEffect = null
        ambienceMusicPlayer.stop(true)
    }

    fun clearTrack() {
        musicTrack = null
        bgMusicPlayer.stop(true)
    }
    /**
     * Absolute position: time of the previous segments plus the active player's position,
     * minus the overlap of the current segment's transition
     */
    val currentPosition: Long
        get() = prevSegTime + (activePlayer?.currentPosition ?: 0L) - currentTranDuration

    /**
     * Uses the renderer's clock when a renderer exists, and otherwise falls back to the computed
     * position.
     */
    val currentRenderTime: Long
        get() = renderer?.timer?.getCurrentTime() ?: currentPosition

    /**
     * Also stops a running sound effect, so it does not keep playing over a paused video.
     */
    fun pause() {
        if(!isRendererReady()) return
        playWhenReady = false
        if(soundEffectPlayer.isPlaying) soundEffectPlayer.stop(false)
    }

    fun play() {
        if(!isRendererReady()) return
        playWhenReady = true
    }

    /**
     * Only stops lifecycle callbacks. The players are freed by onPause, not here.
     */
    fun release() {
        fragment.lifecycle.removeObserver(this)
    }

    /**
     * positionMs is absolute. The canvas, renderer, video and the music and ambience players are
     * all moved to the same time, with the renderer seek run on the GL thread.
     */
    fun seekTo(positionMs: Long) {
        Timber.d("seekTo $positionMs")
        if(!isRendererReady()) return
        canvasView.updateAnimations(positionMs)
        videoView.queueEvent {
            renderer?.seekTo(positionMs)
        }
        seekVideoTo(positionMs)
        if (musicTrack != null) {
            bgMusicPlayer.seekTo(bgMusicPlayer.currentWindowIndex, positionMs)
        }
        if (ambienceEffect != null) {
            ambienceMusicPlayer.seekTo(ambienceMusicPlayer.currentWindowIndex, positionMs)
        }
    }

    /**
     * Seek the players to correct W.R.T absolute positionMs
     */
    private fun seekVideoTo(positionMs: Long) {
        // Segment start and end times are global across scenes, so sceneDelta converts a
        // scene-local position before the match.
        val index = segments.indexOfFirst {
            val adjustedPosition = positionMs + sceneDelta
            !(it.startTime > adjustedPosition || it.endTime < adjustedPosition)
        }
        // If no segment matches, the players are left where they are.
        if (index == -1) {
            Timber.d("SSR : INVALID INDEX : position : $positionMs, \n" +
                "                    \"sceneDelta : $sceneDelta, \n" +
                "                    \"startTime : ${segments[0].startTime}, \n" +
                "                    \"endTime : ${segments[0].endTime} ")
            return
        }

        // For later segments, the seek is the offset past the previous segment's end plus the
        // current segment's transition length. For example, positionMs 4200, sceneDelta 0,
        // previous end 4000 and transition 500 give 700.
        val seekPos =
            if (index == 0) {
                positionMs
            } else {
                (positionMs + sceneDelta - segments[index - 1].endTime) + (segments[index].transition?.duration
                                                              ?: 0L)
            }

        // Within the same segment a plain seek is enough. Otherwise setIndex swaps the players and
        // both are reloaded for the new pair of segments.
        if (index == currentIndex)
            activePlayer?.seekTo(seekPos)
        else {
            setIndex(index)
            activePlayer?.let {
                it.prepareGood(ExoHelper.getMediaFromFile(segments[currentIndex].actualFilePath))
                it.seekTo(seekPos)
            }
            if (isNextIndexValid()) {
                freePlayer?.let {
                    it.prepareGood(ExoHelper.getMediaFromFile(segments[currentIndex + 1].actualFilePath))
                    it.playWhenReady = false
                }
            }
        }
    }

    /**
     * Replaces the ambience, prepares it, and restarts the whole preview from 0.
     */
    fun setAmbience(ambienceEffect: SoundEffect?) {
        this.ambienceEffect = ambienceEffect
        initAmbienceExo()
        seekTo(0)
    }

    private fun setIndex(currentIndex: Int) { //region Segment_setters
        this.currentIndex = currentIndex
        // Even indices map to player1 and odd indices to player2, so freePlayer is always the
        // other player and holds the next segment. The renderer's isOddSegment uses the same
        // parity.
        activePlayer = if (currentIndex % 2 == 0) player1 else player2
        freePlayer = if (currentIndex % 2 == 0) player2 else player1

        // Time covered by the earlier segments, each shortened by its transition overlap
        prevSegTime =
            segments.filterIndexed { index, _ -> index < this.currentIndex }.fold(0L) { p, c ->
                p + (c.transition?.run { c.trimDuration - (duration ?: 0L) } ?: c.trimDuration)
            } - sceneDelta
        currentTranDuration = segments[this.currentIndex].transition?.duration ?: 0L
        nextTransition =
            if (isNextIndexValid()) segments[this.currentIndex + 1].transition else null
        // For example, a current trim of 4000 with a 600 ms next transition gives a
        // transitionPoint of 3400.
        transitionPoint = (segments[this.currentIndex].trimDuration)
            .minus(nextTransition?.duration ?: 0L)
    }

    //endregion

    fun setPlayerCallback(playerListener: PlayerCallback?) {
        this.playerListener = playerListener
    }

    /**
     * Switches to the scene's segment list and replaces the sound effects only if the scene has
     * them. When the renderer is ready, it restarts from the scene's first segment. A null scene
     * only clears sceneToPlay and leaves the segments unchanged.
     */
    fun setScene(scene: Scene?) {
        Timber.d("setScene setting scene number ${scene?.sceneOrder}")
        sceneToPlay = scene
        scene?.soundEffects?.let { updateSoundEffects(it) }
        val scnList = scene?.segments
        if(scene != null && scnList != null) {
            segments = scnList
            if(isRendererReady()) {
                pause()
                setIndex(0)
                initMainExo()
                initSoundEffectsExo()
                play()
            }
        }
    }

    /**
     * Sums the durations of the scenes before sceneToPlay, for example 5000 + 7000 = 12000 for the
     * third scene. It is 0 when no scene is set, and the sum of all durations if sceneToPlay is
     * not found.
     */
    private val sceneDelta: Long
        get() {
            var delta = 0L
            if (sceneToPlay != null) {
                for (i in 0 until segmentWrapper.scenes.size) {
                    val scn = segmentWrapper.scenes[i]!!
                    if (scn == sceneToPlay) return delta
                    delta += scn.duration
                }
            }
            return delta
        }

    /**
     * Replaces the music track, prepares it, and restarts from 0.
     */
    fun setTrack(trk: Track?) {
        musicTrack = trk
        initBackgroundExo()
        seekTo(0)
    }

    /**
     * volume is on a 0–100 scale, so 40 becomes 0.4. SINGLE_EFFECT only sets the player, so
     * effectsVolLevel keeps its earlier value for later re-initialisation.
     */
    fun setVolume(volume: Int, audioType: AudioType) {
        when(audioType) {
            AudioType.MIC -> {
                micVolLevel = volume/100f
                activePlayer?.volume = micVolLevel
                freePlayer?.volume = micVolLevel
            }
            AudioType.TRACK -> {
                trackVolLevel = volume / 100f
                bgMusicPlayer.volume = trackVolLevel
            }
            AudioType.SINGLE_EFFECT -> {
                soundEffectPlayer.volume = volume / 100f
            }
            AudioType.AMBIENCE -> {
                ambienceVolLevel = volume / 100f
                ambienceMusicPlayer.volume = ambienceVolLevel
            }
        }
    }

    /**
     * The change is ignored until the renderer has surfaces, and the update runs on the GL thread.
     */
    fun updateFilters(filters: List<RenderFilter>) {
        if (isRendererReady())
            videoView.queueEvent {
                renderer?.updateFilters(filters.map { ResponseRenderFilter.copyFrom(it) }.filter { it.filter != null })
            }
    }

    /**
     * Rebuilds the effect map and stops any effect that is playing, so the polling loop can pick
     * effects from the new list.
     */
    fun updateSoundEffects(effects: List<SoundEffect>) {
        soundEffectsMap.clear()
        effects.forEach {
            soundEffectsMap[it] = it.mediaItem
        }
        soundEffectPlayer.addListener(soundEffectsExoListener)
        soundEffectPlayer.stop(false)
    }
    val isPlaying: Boolean
        get() = activePlayer?.isPlaying ?: false

    /**
     * Every method has an empty default, so implementers override only the events they need.
     */
    interface PlayerCallback {
        fun onPlayerReady() {}
        fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}
        fun onPositionDiscontinuity(reason: Int) {}
        fun onPlayerPositionUpdated(position: Float) {} // [0.0, 1.0]
    }

    companion object {
        fun getInstance(fragment: BaseFragment,
                        segmentWrapper: SegmentWrapper): PreviewPlayer {
            // The view is required because construction immediately reads the label canvas from
            // it.
            if (fragment.view == null)
                throw IllegalStateException("Should not access preview player before view is ready")
            return PreviewPlayer(fragment, segmentWrapper)
        }
    }
}
