/*
 * Abstract base for a template preview player tied to a TemplateFragment's lifecycle. On resume it
 * calls the subclass's startPlayback unless the gallery sheet is visible, on pause it drops the
 * controller and player, and on stop it empties the video container. Subclasses get their drawing
 * surface from getGlView, which lazily puts one GLSurfaceView into video_view_wrapper. Position
 * callbacks from the PlaybackController run renderTask directly.
 */
package com.mivolix.mitania.views.createVideo.templates

import android.opengl.GLSurfaceView
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.x1
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.TemplateTrack
import com.mivolix.mitania.views.createVideo.util.PlaybackController
import com.mivolix.mitania.views.templates.TemplateFragment

abstract class BaseTemplatePlayer(val fragment: TemplateFragment) : LifecycleObserver, PlaybackController.PlaybackListener {

    var playbackController: PlaybackController? = null
    lateinit var track: TemplateTrack

    var player: x1? = null
    val renderTask: Runnable = RenderTask(this)
    private var glView: GLSurfaceView? = null

    /**
     * getGlView and onStop look up the container in the fragment's view, so building the player
     * before onCreateView has returned a view fails here at once.
     */
    init {
        if (fragment.view == null) {
            throw IllegalStateException("Should not create template player before view is ready")
        }
    }

    abstract fun startPlayback()

    override fun onPosition(pos: Long) {
        // Runs synchronously on whatever thread delivers the position and is not posted elsewhere.
        renderTask.run()
    }

    fun getGlView(): GLSurfaceView {
        // Built once per release cycle; the container is emptied first so it holds only this
        // surface, and releasePlayer clears the field so the next playback gets a fresh view.
        if (glView == null) {
            val container = fragment.view?.findViewById<FrameLayout>(R.id.video_view_wrapper)
                    ?: throw IllegalStateException("Fragment view hierarchy should have AspectRatioFrameLayout view with id video_view_wrapper")
            container.removeAllViews()
            glView = GLSurfaceView(fragment.requireContext())
            glView!!.id = R.id.video_view
            container.addView(glView!!)
        }
        return glView!!
    }

    open fun releasePlayer() {
        playbackController?.setActive(false)
        playbackController?.pendingPosition = 1L
        playbackController = null
        player?.l(false)
        player?.a()
        player = null

        // Dropping the reference makes the next getGlView call clear the container and attach a
        // new surface.
        glView = null
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        releasePlayer()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // A missing sheet, or one whose isVisible is null, counts as hidden, so playback starts.
        val isGalleryVisible = fragment.childFragmentManager.findFragmentByTag("GALLERY_SHEET")?.isVisible
                ?: false
        if (!isGalleryVisible) {
            startPlayback()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // The lifecycle sends ON_PAUSE before ON_STOP, so releasePlayer has already run and glView
        // is null by the time the views are removed.
        fragment.view?.findViewById<FrameLayout>(R.id.video_view_wrapper)?.removeAllViews()
    }


}
