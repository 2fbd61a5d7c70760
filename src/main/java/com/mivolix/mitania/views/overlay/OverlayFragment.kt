/*
 * Shows one promotional overlay (an image, a GIF or a video) from the Overlay passed in its
 * arguments, with skip and call-to-action buttons over the feed. onCreate reads the Overlay, and
 * initViews wires the buttons, picks the creative by creativeType, fades the layout in and reports
 * the view to FeedViewModel. For video, an ExoPlayer listener toggles the display flag and starts
 * a self-reposting runnable that polls playback into the progress bar. While resumed it passes
 * false to model.requestPlayPause, skip and back pass true, and onStop logs the accumulated
 * eventPayload. onDestroyView must tear down the runnable, player and listener.
 */
package com.mivolix.mitania.views.overlay

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.ImageResolution
import com.nexus.math.jsonToBundle
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.graphql.Queries.OVERLAY_TYPE
import com.mivolix.mitania.models.responseModels.MESSAGE_CLICK_TYPE
import com.mivolix.mitania.models.responseModels.MessageAction
import com.mivolix.mitania.models.responseModels.Overlay
import com.mivolix.mitania.viewModels.FeedViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlinx.android.synthetic.main.fragment_overlay.*

class OverlayFragment : BaseFragment() {

    private var overlay: Overlay? = null
    private var player: SimpleExoPlayer? = null

    private val model by activityViewModels<FeedViewModel>()
    // Nullable so onDestroyView can detach and drop it together with the player.
    private var exoListener: ExoEventListener? = object : ExoEventListener() {
        override fun onIsLoadingChanged(isLoading: Boolean) = onLoadingChanged(isLoading)

        override fun onPlaybackStateChanged(state: Int) {
            // Only records that the video reached its end; the flag is sent with the event logged
            // in onStop.
            if (state == Player.STATE_ENDED) {
                eventPayload.put("overlay_video_end", true)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                // Each time playback starts, the video view is revealed and the progress loop is
                // posted; the loop keeps reposting itself until onDestroyView removes it.
                requireView().findViewById<PlayerView>(R.id.video)?.show()
                setDisplayFlag(true)
                handler.post(progressVideoRunnable)
            } else {
                setDisplayFlag(false)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            overlay = getParcelable(OVERLAY)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_overlay, container, false)
    }

    override fun onDestroyView() {
        // The callbacks are removed before the player is released, so the loop stops polling a
        // player that is going away.
        handler.removeCallbacks(progressVideoRunnable)
        player?.stop(false)
        player?.release()
        exoListener?.let {
            player?.removeListener(it)
        }
        exoListener = null
        // With the player nulled, later onPause or onResume calls and progressPercentage fall
        // through their safe calls.
        player = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
        setDisplayFlag(false)
    }

    override fun onResume() {
        super.onResume()
        player?.playWhenReady = true
        setDisplayFlag(true)
        // Passes false while the overlay is showing; skip and back pass true when it is left.
        model.requestPlayPause(false)
    }

    override fun onStop() {
        super.onStop()
        // Falls back to the literal "null" when no overlay or id was supplied.
        eventPayload.put("overlay_id", overlay?.id ?: "null")
        logFragmentActivityEvent(RizzleEvent.in_overlay)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        skip.touch {
            eventPayload.put("reason_left", "skip_clicked")
            // Skip pops this fragment and passes true to requestPlayPause, while the CTA path
            // below only pops.
            parentFragmentManager.popBackStack()
            model.requestPlayPause(true)
        }
        cta_btn.touch {
            eventPayload.put("reason_left", "cta_clicked")
            // The overlay data is converted to a Bundle and routed through the host's notification
            // handling, tagged as an OVERLAY click; the cast requires the host to be MainActivity.
            overlay?.data?.let {
                (activity as MainActivity).onNotificationClick(
                    MessageAction(
                        it.jsonToBundle(),
                        MESSAGE_CLICK_TYPE.OVERLAY
                    )
                )
            }
            parentFragmentManager.popBackStack()
        }
        cta_btn.text = overlay?.name
        // creativeType is compared with the enum names as strings, so a null or unrecognised type
        // shows no creative but still fades the layout in.
        when(overlay?.creativeType) {
            OVERLAY_TYPE.IMAGE.name -> {
                creative.show()
                Glide.with(this).asBitmap().load(overlay?.creativeUrl, size = ImageResolution.OVERLAY).centerCrop().into(creative)
            }
            OVERLAY_TYPE.GIF.name -> {
                creative.show()
                Glide.with(this).asGif().centerCrop().load(overlay?.creativeUrl).into(creative)
            }
            OVERLAY_TYPE.VIDEO.name -> {
                videoProgressBar.show()
                setUpExoPlayer()
            }
        }
        showViewWithAnimation()
    }

    private fun setUpExoPlayer() {
        player = ExoHelper.getDefaultExoInstance()
        exoListener?.let { listener ->
            player?.addListener(listener)
        }
        video.player = player
        video.useController = false
        val dataSource = ExoHelper.getCacheDataSource(Uri.parse(overlay?.webVideoCreativeUrl))
        dataSource?.let {
            player?.prepareGood(it)
        }
        player?.playWhenReady = true

        // A music volume below half the maximum is raised to half, with integer division: max 15
        // gives 7, so a volume of 5 becomes 7 while 8 is left alone; flag 0 shows no volume UI.
        val audioManager = activity?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        audioManager?.let { am ->
            val volume = am.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            if (volume < maxVolume / 2) {
                am.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0 /* flag */)
            }
        }
    }

    private fun showViewWithAnimation() {
        // The layout starts fully transparent and then fades to opaque over 300 ms.
        overlay_layout.alpha = 0f
        overlay_layout.show()
        overlay_layout.animate()
                .alpha(1f)
                .setDuration(300)
                .setListener(null)

        // The model is told the overlay was viewed once per view creation, and only when the
        // overlay has an id.
        overlay?.id?.let {
            model.viewOverlay(it)
        }
    }

    private val progressVideoRunnable: Runnable = object : Runnable {
        override fun run() {
            // Runs every VIDEO_PROGRESS_DELAY (50 ms); the progress bar reference is nullable in
            // case it is gone.
            videoProgressBar?.setPercent(progressPercentage.toInt())
            handler.postDelayed(this, VIDEO_PROGRESS_DELAY)
        }
    }

    private val progressPercentage: Float
        get() {
            // Returns 0 when there is no player or when duration or position is zero, which also
            // avoids dividing by zero.
            if (player?.duration == 0L || player?.currentPosition == 0L) return 0f
            val duration = player?.duration ?: return 0f
            val position = player?.currentPosition ?: return 0f

            // Multiplying by 1f forces float division: position 5000 of duration 20000 gives 25f.
            return position / (duration * 1f) * 100
        }

    override fun onBackPressed(): Boolean {
        eventPayload.put("reason_left", "back_pressed")
        model.requestPlayPause(true)
        return super.onBackPressed()
    }

    companion object {
        private const val OVERLAY = "OVERLAY"
        private const val VIDEO_PROGRESS_DELAY = 50L

        /**
         * Packs the Overlay as a Parcelable argument so it survives recreation and is read back in
         * onCreate.
         */
        fun newInstance(overlay: Overlay): OverlayFragment {

            return OverlayFragment().apply {
                val b = Bundle().apply {
                    putParcelable(OVERLAY, overlay)
                }
                arguments = b
            }
        }
    }
}
