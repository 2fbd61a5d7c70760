/*
 * Shows a small, undimmed popup that previews a transition or loop post: a video over a
 * first-frame thumbnail, a seek bar marked with the post's break points or recording start, and
 * three buttons that close it. The post and its provenance travel in the arguments from
 * newInstance and are read back in onCreate. They drive setupViews, which builds the media source
 * that setupPlayer then hands to the player. While playing, a runnable repeats every 30 ms to push
 * progress to the seek bar; onDestroyView stops it, releases the player and marks the matching
 * tooltip as seen. An optional Listener hears dismissal, destruction and play-state changes.
 */
package com.quametia

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.Glide
import com.mivolix.mitania.databinding.TransitionLoopPreviewBinding
import com.dialog.RizzleDialog
import com.google.android.exoplayer2.v
import com.belvitro.TooltipHelper
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.dataModels.TransitionsLoopsProjection
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.utils.animatePopIn
import com.utils.animatePopOut
import com.utils.dpToPx
import com.utils.hideView
import com.utils.loadUrlImage
import com.utils.prepare
import com.utils.setDebouncedClickAction
import com.utils.setTouchScaleFeedback

class TransitionsLoopsPreviewPopupFragment: RizzleDialog() {
    companion object {
        /**
         * Argument keys here must match those read in onCreate and logPreviewTap; provenance may
         * be null and is then logged as null.
         */
        fun newInstance(post: TransitionsLoopsProjection, provenance: String?): TransitionsLoopsPreviewPopupFragment {
            val args = Bundle()
            args.putParcelable("POST_INPUT", post)
            args.putString("PROVENANCE", provenance)
            return TransitionsLoopsPreviewPopupFragment().apply { arguments = args }
        }
    }

    interface Listener {
        fun onDestroyed()
        fun onDismissed()
        fun onPlayingChanged(playing: Boolean)
    }

    lateinit var binding: TransitionLoopPreviewBinding
    private lateinit var currentPost: TransitionsLoopsProjection
    /**
     * Stays null when the post has no playbackUrl; the player is then created but nothing is
     * prepared on it.
     */
    private var mediaSource: com.google.android.exoplayer2.source.a? = null
    private var player: com.google.android.exoplayer2.j? = null
    private var playerListener: v.d? = null
    /**
     * Created in setupPlayer, posted or removed by the player listener as the playing flag
     * changes, and removed again in releasePlayer.
     */
    private var progressRunnable: Runnable? = null
    private var listener: Listener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews must run before setupPlayer, because it creates mediaSource, which
        // setupPlayer prepares; reversed, the player would get no media.
        setupViews()
        setupPlayer()
        setupWindow()
        // With cancel turned off, back presses and outside taps do nothing, so only the three
        // buttons close the popup.
        isCancelable = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onDestroy() {
        super.onDestroy()
        listener?.onDestroyed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The post type picks which tooltip is recorded as seen before the player is released.
        if (currentPost.isTransition()) {
            TooltipHelper.markSeen(TooltipHelper.TooltipId.TRY_TRANSITIONS)
        } else {
            TooltipHelper.markSeen(TooltipHelper.TooltipId.TRY_LOOPS)
        }
        releasePlayer()
    }

    fun setListener(l: Listener?): TransitionsLoopsPreviewPopupFragment {
        listener = l
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input: TransitionsLoopsProjection?
        if (arguments != null) {
            input = arguments?.getParcelable("POST_INPUT")
        } else {
            input = null
        }
        // currentPost is lateinit and read by every later step, so a missing argument fails here
        // at creation instead of later.
        if (input == null) throw IllegalArgumentException("Post input isn't available")
        currentPost = input
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TransitionLoopPreviewBinding.inflate(inflater, parent, false)
        return binding.root
    }

    private fun setupWindow() {
        dialog?.window?.let { window ->
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            window.setDimAmount(0.0f)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = window.attributes
            // Offsets are subtracted from the window's current attributes, so they shift the
            // existing position rather than set an absolute one.
            lp.y -= dpToPx(70f)
            lp.x -= dpToPx(20f)
            window.attributes = lp
        }
    }

    private fun setupViews() {
        binding.creatorName.text = currentPost.title.toString()
        if (currentPost.playbackUrl != null) {
            mediaSource = MediaSourceFactory.createMediaSource(Uri.parse(currentPost.playbackUrl))
        }
        binding.transitionLoopPreviewPlayerLayout.setDebouncedClickAction {
            player?.let {
                it.E(!(player?.m() ?: false))
            }
            // The button is chosen from the state read after the toggle, so it follows the new
            // value.
            if (player?.m() == true) {
                binding.transitionLoopPreviewPlayButton.animatePopOut()
            } else {
                binding.transitionLoopPreviewPlayButton.animatePopIn()
            }
        }
        Glide.with(this).loadUrlImage(this.currentPost.firstFrameUrl, imageSize = ImageSize.SMALL_VIDEO_THUMBNAIL).into(binding.transitionLoopPreviewThumbnail)
        binding.transitionLoopPreviewBtnTryItOut.setTouchScaleFeedback(onClickAction = {
            logPreviewTap("try_it")
            dismiss()
        })
        binding.transitionLoopPreviewBtnCancel.setTouchScaleFeedback(onClickAction = {
            logPreviewTap("X")
            dismiss()
        })
        // Only browse posts a fragment result, with NAVIGATE_TO set to BROWSE_MORE under
        // PREVIEW_POPUP_RESULT_KEY; the other two buttons just log and dismiss.
        binding.transitionLoopPreviewBrowseMoreLayout.setTouchScaleFeedback(onClickAction = {
            logPreviewTap("browse")
            dismiss()
            setFragmentResult("PREVIEW_POPUP_RESULT_KEY", bundleOf(
                    "NAVIGATE_TO" to "BROWSE_MORE"
            ))
        })

        if (this.currentPost.isTransition()) {
            currentPost.transitionsBreakPoints?.let {
                // Each break point becomes a fraction of the post duration: a start of 1500 with
                // duration 3000 gives 0.5; a missing start gives 0, and a missing duration divides
                // by 1, leaving the raw time.
                binding.seekBar.setIndicatorData(it.map {
                    it.breakPointStartTime?.toFloat()?.div(currentPost.duration ?: 1) ?: 0f
                }, "TRANSITION")
            }
        } else {
            // Recording start as a fraction of the track duration, which is converted to Int
            // first: start 2 with duration 8 gives 0.25; if either is null the value is -1.
            binding.seekBar.loopRecordingStartTime =
                (currentPost.trackDuration?.toInt()?.let { currentPost.recordingStartTime?.toFloat()?.div(it) }
                    ?: -1f)
        }
    }

    private fun logPreviewTap(option: String) {
        val data = Bundle()
        // Provenance is read from the arguments on each tap, so it is always the value given to
        // newInstance.
        data.putString("provenance", arguments?.getString("PROVENANCE"))
        data.putString("option", option)
        // The post type picks both the event that is logged and the key the id is stored under.
        if (currentPost.isTransition()) {
            data.putString("transition_id", currentPost.id)
            RizzleEvent.transition_preview_tapped.log(data)
        } else {
            data.putString("loop_id", currentPost.id)
            RizzleEvent.loop_preview_tapped.log(data)
        }
    }

    private fun setupPlayer() {
        playerListener = object : PlayerEventListener() {
            override fun O(state: Int) {
                super.O(state)
                // Only state 3 hides the thumbnail; until then it stays visible over the player.
                if (state == 3) {
                    binding.transitionLoopPreviewThumbnail.hideView()
                }
            }

            override fun z(playing: Boolean) {
                super.z(playing)
                progressRunnable?.let {
                    handler.apply {
                        // A true flag posts the progress runnable after 30 ms and a false one
                        // cancels it, so the seek bar moves only while playing.
                        if (playing) postDelayed(it, 30) else removeCallbacks(it)
                    }
                }
                listener?.onPlayingChanged(playing)
            }
        }

        player = MediaSourceFactory.createFeedPlayer().apply {
            R(1)
            playerListener?.let { H(it) }
            mediaSource?.let { prepare(it) }
            E(true)
        }

        // Reschedules itself every 30 ms; progress is position over duration, so 1500 of 3000
        // gives 0.5. With no player, position 0 over total 1 gives 0.
        progressRunnable = object : Runnable {
            override fun run() {
                val position = (player?.currentPosition?.toFloat() ?: 0f)
                val total = (player?.duration?.toFloat() ?: 1f)
                binding.seekBar.setProgress(position / total)
                handler.postDelayed(this, 30)
            }
        }

        binding.playerView.player = player
    }

    private fun releasePlayer() {
        // Removing the pending runnable first stops it from touching the seek bar after the view
        // is gone.
        progressRunnable?.let { handler.removeCallbacks(it) }
        player?.release()
        playerListener?.let {
            player?.u(it)
        }
        // Nulling both fields turns later safe calls on them into no-ops.
        player = null
        playerListener = null
    }
}
