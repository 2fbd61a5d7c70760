/*
 * Drives a GL preview of a template inside the fragment's video_view_wrapper, tied to the
 * fragment's view lifecycle: resume runs setUp unless a media sheet is open or the fragment is
 * busy, pause releases everything, and stop clears the wrapper. setUp builds a TemplateGlRenderer
 * with a fresh render listener and installs it on a lazily created GLSurfaceView that renders on
 * demand. When the renderer reports ready, the audio track is prepared and playback enabled on the
 * main handler, and each ticker firing then requests a frame. setUp and release share one lock,
 * and release drops the view reference so the next setUp gets a new GLSurfaceView.
 */
package com.mivolix.mitania.videoProcessing.templates

import android.opengl.GLSurfaceView
import android.os.Handler
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.logging.Logger
import com.google.android.exoplayer2.j
import com.nexus.math.DeviceHelper
import com.nexus.math.MediaSourceFactory
import com.utils.prepare
import com.nexus.render.TemplateGlRenderer
import com.video.broll.DelayedToggle
import com.template.flow.TemplatePreviewFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateTrack

class TemplatePlayer(private val fragment: TemplatePreviewFragment, val template: Template, val listener: PlayerCallback?) : LifecycleEventObserver, DelayedToggle.TimeoutListener {

    /**
     * The current renderer; it is non-null only between setUp and release.
     */
    private var mediaSource: TemplateGlRenderer? = null
    /**
     * Listener created by the latest setUp, kept for identity checks so callbacks from a renderer
     * that was since released are dropped.
     */
    private var mediaSourceListener: TemplateGlRenderer.RenderListener? = null

    private var isSetUp = false

    private var progressTicker: DelayedToggle? = null
    private var playWhenReady = false

    private var track: TemplateTrack? = null
    private var player: j? = null
    private var glView: GLSurfaceView? = null

    /**
     * All callbacks to the outside listener are posted here, so they reach the caller on the
     * fragment's main handler whatever thread the renderer reports from.
     */
    private val handler: Handler
        get() = fragment.mainHandler
    /**
     * Built once and reused; each run goes through ensureGlView, so it targets whichever view is
     * current.
     */
    private val renderRunnable by lazy { Runnable { ensureGlView().requestRender() } }
    /**
     * Monitor shared by setUp and release, so building and tearing down the renderer state never
     * interleave.
     */
    private val lock = Any()

    interface PlayerCallback {
        fun onReady()
        fun onError(e: Throwable)
        fun onReset()
        fun onPlaybackStarted()
    }

    /**
     * Registration uses viewLifecycleOwner, which needs an existing view, so construction is
     * refused until the fragment's view exists.
     */
    init {
        if (fragment.view != null) {
            fragment.viewLifecycleOwner.lifecycle.addObserver(this)
        } else {
            throw IllegalStateException("Should not create template player before view is ready")
        }
    }

    override fun onFired() {
        renderRunnable.run()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.tag("RIZZLE_TEMPLATE").log("onStateChanged $source $event")
        // Only resume, pause and stop change state; every other event is just logged.
        when (event) {
            Lifecycle.Event.ON_RESUME -> onResume()
            Lifecycle.Event.ON_PAUSE -> onPause()
            Lifecycle.Event.ON_STOP -> onStop()
            else -> Logger.tag("RIZZLE_TEMPLATE").log("onStateChanged do not react")
        }
    }

    @Synchronized
    private fun ensureGlView(): GLSurfaceView {
        // The wrapper is emptied before the new view is added, so it never holds more than one GL
        // view.
        if (glView == null) {
            ThirdPartyAnalytics.setKey("backing_view_creation", DeviceHelper.formatCurrentDate())
            val wrapper = fragment.view?.findViewById<FrameLayout>(R.id.video_view_wrapper)
                ?: throw IllegalStateException("Fragment view hierarchy should have AspectRatioFrameLayout view with id video_view_wrapper")
            wrapper.removeAllViews()
            glView = GLSurfaceView(fragment.requireContext())
            glView?.id = R.id.video_view
            wrapper.addView(glView)
        }
        return glView!!
    }

    fun isSetUp(): Boolean = isSetUp

    fun onPause() {
        Logger.tag("TEMPLATE_PLAYER").log("onPause ")
        ThirdPartyAnalytics.setKey("template_player_pause", DeviceHelper.formatCurrentDate())
        release()
    }

    fun onResume() {
        Logger.tag("TEMPLATE_PLAYER").log("onResume ")
        ThirdPartyAnalytics.setKey("template_player_resume", DeviceHelper.formatCurrentDate())
        // If skipped here, nothing is set up until restartPlayer or a later resume calls setUp.
        if (fragment.hasMediaSheetOpen().not() && fragment.isBusy().not()) {
            setUp()
        }
    }

    fun onStop() {
        Logger.tag("TEMPLATE_PLAYER").log("onStop ")
        ThirdPartyAnalytics.setKey("template_player_stop", DeviceHelper.formatCurrentDate())
        // Pause comes before stop in the lifecycle, so release has already dropped glView; this
        // step only detaches the old view from the layout.
        val wrapper = fragment.view?.findViewById<FrameLayout>(R.id.video_view_wrapper)
        wrapper?.removeAllViews()
    }

    fun preparePlayer(track: TemplateTrack?) {
        Logger.tag("TEMPLATE_PLAYER").log("preparePlayer ")
        // A new ticker is made on each prepare with this player as its listener, so every onFired
        // requests a render.
        progressTicker = DelayedToggle(33, this)
        this.track = track
        // Without a trimmed local path no player is created, and later player calls do nothing
        // through the safe calls.
        if (track?.trimmedLocalPath != null) {
            val source = MediaSourceFactory.createPlayer()
            source.prepare(MediaSourceFactory.createFileMediaSource(this.track?.trimmedLocalPath.toString()))
            player = source
        }
    }

    fun release() {
        Logger.tag("TEMPLATE_PLAYER").log("release ")
        synchronized(lock) {
            // The ticker is stopped first so no render requests arrive while the renderer is being
            // released.
            progressTicker?.setEnabled(false)
            progressTicker = null
            player?.stop()
            player?.release()
            player = null
            // Clearing this makes any onReady already posted by the old renderer fail its identity
            // check.
            mediaSourceListener = null
            mediaSource?.release()
            mediaSource = null
            glView = null
            isSetUp = false
        }
    }

    fun restartPlayer() {
        Logger.tag("TEMPLATE_PLAYER").log("restartPlayer ")
        release()
        setUp()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        Logger.tag("TEMPLATE_PLAYER").log("Play when ready -> $playWhenReady ")
        // The ticker follows the same flag, so frames are requested only while playback is on.
        progressTicker?.setEnabled(playWhenReady)
        player?.E(playWhenReady)
        this.playWhenReady = playWhenReady
    }

    fun setRendererToView(renderer: GLSurfaceView.Renderer) {
        Logger.tag("TEMPLATE_PLAYER").log("setRendererToView ")
        try {
            ensureGlView().apply {
                // GLSurfaceView needs the client version before setRenderer, and the render mode
                // can only be set after a renderer is attached, so this order is required.
                setEGLContextClientVersion(2)
                setRenderer(renderer)
                renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
            }
        } catch (e: IllegalStateException) {
            // a renderer may already be set on this view; ignore
        }
    }

    fun setUp() {
        Logger.tag("TEMPLATE_PLAYER").log("setUp ")
        synchronized(lock) {
            // The outside onReady is posted at once, before the renderer is ready;
            // onPlaybackStarted follows later from the renderer's own onReady.
            handler.post { listener?.onReady() }
            val renderListener = object : TemplateGlRenderer.RenderListener {
                override fun onReady() {
                    handler.post {
                        // If a release or a newer setUp happened since this listener was made, the
                        // stale callback is ignored.
                        if (mediaSourceListener !== this) return@post
                        preparePlayer(template.audio)
                        setPlayWhenReady(true)
                        listener?.onPlaybackStarted()
                    }
                }

                override fun onFinished() {
                    // Finishing tears everything down before telling the caller, who can then call
                    // restartPlayer.
                    handler.post {
                        release()
                        listener?.onReset()
                    }
                }

                override fun onError(e: Throwable) {
                    // Logged on the calling thread; only the outside callback is moved to the main
                    // handler.
                    Logger.tag("RIZZLE_TEMPLATE").e(e)
                    handler.post { listener?.onError(e) }
                }
            }
            this.mediaSourceListener = renderListener
            mediaSource = TemplateGlRenderer(template, renderListener)
            setRendererToView(mediaSource!!)
            isSetUp = true
        }
    }
}
