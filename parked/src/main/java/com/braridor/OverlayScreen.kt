/*
 * Shows an overlay creative (image, video or GIF) with skip and call-to-action buttons, and
 * records how and when the user left it. newInstance stores the Overlay in the arguments,
 * onCreate2 reads it back, and onViewCreated runs setupViews, which picks the creative by type and
 * fades in the card. For video, startVideo builds an ExoPlayer whose listener starts a repeating
 * progress runnable once playback begins, and the lifecycle callbacks pause, resume and finally
 * release it. Dismissal state goes to the activity-scoped FeedRepository, while exit reasons
 * gather in eventParams until onStop logs the time spent.
 */
package com.braridor

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.zalvovel.FeedRepository
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.jsonToBundle
import com.nexus.math.loadScaledImage
import com.nexus.math.prepare
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.responseModels.MESSAGE_CLICK_TYPE
import com.mivolix.mitania.models.responseModels.MessageAction
import com.mivolix.mitania.models.responseModels.Overlay
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlinx.android.synthetic.main.fragment_overlay.*

class OverlayScreen : BaseUploadFragment() {

    var overlay: Overlay? = null

    override val screenName: String = "OverlayScreen"

    private val viewModel: FeedRepository by activityViewModels()

    override fun onCreate2(savedInstanceState: Bundle?) {
        super.onCreate2(savedInstanceState)
        // The "OVERLAY" key must match the one newInstance writes; without it overlay stays null,
        // and every later use is null-guarded.
        overlay = arguments?.getParcelable<Overlay>("OVERLAY")
    }

    // Records the exit reason as a back press and marks the overlay dismissed before returning
    // whatever the base class decides.
    override fun isPlaybackReady(): Boolean {
        eventParams.addJsonString("reason_left", "back_pressed")
        viewModel.setOverlayDismissed(true)
        return super.isPlaybackReady()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_overlay, container, false)
    }

    var player: ExoPlayer? = null

    // The player is stopped and released before its listener is detached and both references are
    // cleared, so a new view starts with a null player; super runs last.
    override fun onDestroyView() {
        player?.stop()
        player?.release()
        playerListener?.let { player?.removeListener(it) }
        playerListener = null
        player = null
        super.onDestroyView()
    }

    // Held in a nullable field so onDestroyView can detach and drop it; it is assigned only when
    // the fragment is constructed.
    private var playerListener: PlayerEventListener? = object: PlayerEventListener() {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when(playbackState) {
                Player.STATE_ENDED -> {
                    // Only STATE_ENDED is handled, flagging that the video was watched to the end
                    // in the params that onStop logs.
                    eventParams.addJsonBoolean("overlay_video_end", true)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if(isPlaying) {
                playerView?.showView()
                keepScreenOn(true)
                // The player view is revealed only once playback is actually running, and the
                // progress loop starts at the same point.
                mainHandler.post(progressUpdater)
            } else {
                keepScreenOn(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        keepScreenOn(false)
    }

    override fun onResume() {
        super.onResume()
        player?.play()
        keepScreenOn(true)
        // Resuming clears the dismissed flag, so coming back to this screen counts as the overlay
        // showing again.
        viewModel.setOverlayDismissed(false)
    }

    override fun onStop() {
        super.onStop()
        // A missing overlay is logged with the literal text "null" as its id.
        eventParams.addJsonString("overlay_id", overlay?.id ?: "null")
        logTimeSpentEvent(RizzleEvent.in_overlay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun setupViews() {
        skip.setTouchScaleFeedback {
            eventParams.addJsonString("reason_left", "skip_clicked")
            // Skip pops this fragment and then marks it dismissed; the CTA path below pops without
            // setting that flag.
            parentFragmentManager.popBackStack()
            viewModel.setOverlayDismissed(true)
        }

        cta_btn.setTouchScaleFeedback {
            eventParams.addJsonString("reason_left", "cta_clicked")
            // The overlay data becomes a Bundle sent to the host as an OVERLAY message action; the
            // cast requires the host to be MainActivity. With null data the fragment still pops.
            overlay?.data?.let {
                (hostActivity as MainActivity).handleMessageAction(
                        MessageAction(it.jsonToBundle(), MESSAGE_CLICK_TYPE.OVERLAY)
                )
            }
            parentFragmentManager.popBackStack()
        }

        cta_btn.text = overlay?.name

        // A null overlay or any other type shows no creative, yet the card still fades in.
        when(overlay?.creativeType) {
            "IMAGE" -> {
                creative.showView()
                Glide.with(this@OverlayScreen).asBitmap()
                        .loadScaledImage(overlay?.creativeUrl, imageSize = ImageSize.OVERLAY).c().into(creative)
            }
            "VIDEO" -> {
                videoProgressBar.showView()
                startVideo()
            }
            "GIF" -> {
                creative.showView()
                Glide.with(this@OverlayScreen).asGif().c()
                        .load(overlay?.creativeUrl).into(creative)
            }
        }
        showViewWithAnimation()
    }

    private fun startVideo() {
        player = MediaSourceFactory.createPlayer()
        playerListener?.let {
            player?.addListener(it)
        }
        playerView.setPlayer(player)
        playerView.setUseController(false)
        // Video plays from webVideoCreativeUrl rather than creativeUrl; when the factory returns
        // no source, play() is still called.
        var mediaSource = MediaSourceFactory.createMediaSource(Uri.parse(overlay?.webVideoCreativeUrl))
        if(mediaSource != null) {
            player?.prepare(mediaSource)
        }
        player?.play()
        val audio = hostActivity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audio?.let {
            val currentVolume = it.getStreamVolume(AudioManager.STREAM_MUSIC)
            // Integer division: a max of 15 gives 7, so a volume of 4 is raised to 7 while 9 is
            // left alone; flags 0 shows no volume UI.
            val forcedVolume = it.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2
            if (currentVolume < forcedVolume) {
                //for those people who has volume too low, we force it to 50%
                it.setStreamVolume(AudioManager.STREAM_MUSIC, forcedVolume, 0)
            }
        }
    }

    private fun showViewWithAnimation() {
        // Alpha is zeroed before the view is shown so it cannot flash at full opacity, and the
        // listener is cleared so no earlier listener fires.
        overlayCV.alpha = 0f
        overlayCV.showView()
        overlayCV.animate()
                .alpha(1f)
                .setDuration(300L)
                .setListener(null)
        // The overlay is marked shown as soon as the fade starts, not when it ends.
        overlay?.id?.let { viewModel.markOverlayShown(it) }
    }

    private val progressUpdater = object: Runnable {
        override fun run() {
            videoProgressBar?.setPercent(getProgressPercent())
            // Re-posts itself on mainHandler, so the bar updates about 20 times a second.
            mainHandler.postDelayed(this, 50)
        }
    }

    private fun getProgressPercent(): Float {
        // For example, position 3000 ms of 12000 ms gives 25f; a zero duration or position returns
        // 0f instead of a NaN or infinite percent.
        return if (player != null && player?.duration != 0L && player?.currentPosition != 0L)  {
            ((player?.currentPosition ?: return 0f)/((player?.duration ?: return 0f) * 1f)) * 100
        } else 0f
    }

    companion object {
        /**
         * Builds the fragment with the overlay in its arguments so onCreate2 can read it back.
         */
        fun newInstance(overlay: Overlay): OverlayScreen {
            val instance = OverlayScreen()
            val arguments = Bundle()
            arguments.putParcelable("OVERLAY", overlay)
            instance.arguments = arguments
            return instance
        }
    }
}
