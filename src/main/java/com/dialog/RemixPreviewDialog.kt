/*
 * Shows a feed video in a dialog with a looping ExoPlayer that has no controls. Tapping the player
 * card switches between pause and play. The select button reports a cancel and closes the dialog.
 * The player is built in onStart and released in onStop. onPause and onResume follow playerState,
 * so a pause the user chose survives going to the background. The button's look depends on the
 * feed's selectedForRemix flag and on remixCount.
 */
package com.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.nexus.math.MediaSourceFactory
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed

/**
 * previewCallback is lateinit and stays unset when the dialog is built without newInstance, so it
 * is only called once set.
 */
open class RemixPreviewDialog : RizzleDialog() {
    /**
     * Reporting on detach means every way of closing, including both buttons and a dismissal done
     * by the system, reaches onDismiss.
     */
    override fun onDetach() {
        super.onDetach()
        if (::previewCallback.isInitialized) previewCallback.onDismiss(dialog = this)
    }

    /**
     * playerState is left as it is, so onResume brings back whatever the user last chose.
     */
    override fun onPause() {
        super.onPause()
        setPlayWhenReady(false)
    }

    private enum class PlayerState {
        STATE_IDLE,
        STATE_BUFFERING,
        STATE_PLAYING,
        STATE_PAUSED,
        STATE_ENDED
    }

    /**
     * Starts as PLAYING, so the first onResume starts playback. Only PLAYING and PAUSED are ever
     * assigned.
     */
    private var playerState: PlayerState = PlayerState.STATE_PLAYING
    private var remixCount = 0
    private var feed: ForYouFeed? = null
    private var player: ExoPlayer? = null
    lateinit var previewCallback: DialogCallback

    /**
     * Does nothing for a null activity. An IllegalStateException thrown by show, such as after the
     * activity's state was saved, is printed instead of crashing.
     */
    fun showOn(activity: BaseActivity?) {
        activity?.let {
            try {
                val manager = it.supportFragmentManager
                this.show(manager, this.javaClass.simpleName)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_post_preview_dialog, container, false)

        view.findViewById<Button>(R.id.btSelectVideo).setTouchScaleFeedbackDefault {
            if (::previewCallback.isInitialized) previewCallback.onCancel()
            dismissAllowingStateLoss()
        }

        // Any state other than PLAYING counts as paused, so a tap resumes playback.
        view.findViewById<CardView>(R.id.cvPlayer).setDebouncedClickActionDefault {
            when (playerState) {
                PlayerState.STATE_PLAYING -> {
                    setPlayWhenReady(false)
                    playerState = PlayerState.STATE_PAUSED
                }
                else -> {
                    setPlayWhenReady(true)
                    playerState = PlayerState.STATE_PLAYING
                }
            }
        }
        view.findViewById<ImageView>(R.id.iv_cross_remix_dialog).setTouchScaleFeedbackDefault {
            dismissAllowingStateLoss()
        }

        return view
    }

    /**
     * The dialog's window already exists here, so the no-animation flag and the dim are applied
     * before the superclass call.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        setNoAnimation(state = true)
        dimBackground()
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * A new player is built on every start, because onStop releases the old one.
     */
    override fun onStart() {
        super.onStart()
        preparePlayer()
        updateSelectButton()
    }

    override fun onResume() {
        super.onResume()
        setPlayWhenReady(playerState == PlayerState.STATE_PLAYING)
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    /**
     * Clearing the reference makes preparePlayer build a fresh player on the next start.
     */
    private fun releasePlayer() {
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * The screen is kept on only while playback is wanted.
     */
    private fun setPlayWhenReady(state: Boolean) {
        player?.playWhenReady = state
        setKeepScreenOn(state)
    }

    private fun dimBackground() {
        dialog?.window?.let { window ->
            window.attributes?.apply {
                dimAmount = 0.8f
            }
            // Assigning the attributes back to the window applies the changed dimAmount. Changing
            // the object alone is not enough.
            window.attributes = window.attributes
        }
    }

    /**
     * A repeatMode of 1 is ExoPlayer's repeat-one mode, so the clip loops. Inside apply, player
     * refers to the PlayerView's property. Nothing is prepared when there is no media source, such
     * as when feed is null.
     */
    private fun preparePlayer() {
        if (player == null) {
            player = MediaSourceFactory.createPlayer(false)
            player?.repeatMode = 1
        }
        player?.let { exoPlayer ->
            dialog?.findViewById<PlayerView>(R.id.enlarge_video_view)?.apply {
                player = exoPlayer
                useController = false
            }
            MediaSourceFactory.createMediaSource(feed?.uri, true)?.let { mediaSource ->
                exoPlayer.prepare(mediaSource)
            }
        }
    }

    /**
     * Does nothing if feed is null or the dialog has no view yet. An unselected video's button is
     * visible only while remixCount is below 5: a count of 4 shows it and 5 hides it.
     */
    fun updateSelectButton() {
        feed?.apply {
            dialog?.findViewById<Button>(R.id.btSelectVideo)?.let {
                if (selectedForRemix) {
                    it.background = getDrawable(R.drawable.remix_gray_light_deselect_video)
                    it.alpha = 1f
                    it.text = getString2(R.string.deselect_video_remix)
                } else {
                    it.background = getDrawable(R.drawable.curved_rect_red_solid_record)
                    it.text = getString2(R.string.select_video_remix)
                    it.setVisibilityStateDefault(remixCount < 5)
                }
            }
        }
    }

    fun setFeed(feed: ForYouFeed?) {
        this.feed = feed
    }

    companion object Factory {
        /**
         * Fields are set directly on the fragment. This is the only place in the code that sets
         * previewCallback.
         */
        fun newInstance(remixVideoCount: Int, post: ForYouFeed, previewDialogCallback: DialogCallback): RemixPreviewDialog {
            val fragment = RemixPreviewDialog()
            fragment.remixCount = remixVideoCount
            fragment.setFeed(post)
            fragment.previewCallback = previewDialogCallback
            return fragment
        }
    }

}
