/*
 * Plays one video full screen, with a thumbnail in place until playback is ready, and lets the
 * user report the channel or post through bottom sheets. newInstance packs the arguments into a
 * Bundle, and onViewCreated reads them back, builds the player and wires the header icons and tap
 * handling. The listener is created during construction, before any view exists, and reacts to
 * playback states by swapping the thumbnail for the video view. shouldResumePlayback is shared
 * between the report menu and its dismiss listener to decide whether E(true) is called again after
 * the menu closes.
 */
package com.wk

import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.j
import com.app.resources.getColor
import com.app.resources.getStringRes
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.ReportOptions
import com.nexus.math.ViewKind
import com.nexus.math.addJsonNumber
import com.nexus.math.animatePopIn
import com.nexus.math.animatePopOut
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.prepare
import com.nexus.math.setClickNavigate
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.setupFragmentNav
import com.nexus.math.showView
import com.zalvovel.ReportViewModel
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.belvitro.RizzleBottomSheet
import com.belvitro.RizzleBottomSheetItem
import kotlinx.android.synthetic.main.fragment_full_screen_video_play.*

class FullScreenVideoFragment : BaseUploadFragment() {

    // The keys written here must match the keys read in onViewCreated and initPlayer; a renamed
    // key silently yields null, 0 or false on the reading side.
    companion object {
        fun newInstance(
            videoUrl: String,
            thumbnailUrl: String,
            channelId: String?,
            postId: String?,
            launchMode: Int,
            isFromPost: Boolean
        ): FullScreenVideoFragment {
            val fragment = FullScreenVideoFragment()
            val args = Bundle().apply {
                putString("videoUrl", videoUrl)
                putString("thumbUrl", thumbnailUrl)
                putString("channelId", channelId)
                putString("postId", postId)
                putInt("LAUNCH_MODE", launchMode)
                putBoolean("isFromPost", isFromPost)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override val screenName = "FullScreenVideo"

    private var channelId: String? = null
    private var postId: String? = null
    private var launchMode: Int? = null
    private var isFromPost: Boolean = false
    private var player: j? = null
    private var playerListener: PlayerEventListener? = null
    // Set to true when the report menu opens and cleared when its Report row is chosen, so closing
    // the first sheet does not call E(true) while the choices sheet is on screen.
    private var shouldResumePlayback = true
    private val reportPresenter = ReportViewModel()

    // Runs during construction, so playerListener already exists when initPlayer registers it; the
    // listener reaches views only through safe calls because they may not exist yet.
    init {
        initPlayerListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_full_screen_video_play, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        channelId = arguments?.getString("channelId")
        postId = arguments?.getString("postId")
        // getInt returns 0 for an absent key, so launchMode is null only when the fragment has no
        // arguments at all.
        launchMode = arguments?.getInt("LAUNCH_MODE")
        isFromPost = arguments?.getBoolean("isFromPost") ?: false

        // Must come after isFromPost is read, because initPlayer checks it to decide whether R(1)
        // is called.
        initPlayer()

        Glide.with(this)
            .loadUrlImage(
                arguments?.getString("thumbUrl"),
                targetImageSize = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
            )
            .error(ColorDrawable(getColor(R.color.gray_dark)))
            .placeholder(ColorDrawable(getColor(R.color.gray_dark)))
            .into(thumb)

        val moreChannelBtn = right_icon
        // The right icon is shown for every launch mode except 6, for example visible for 0 and
        // hidden for 6, and also visible when there are no arguments.
        moreChannelBtn.setVisibilityState(launchMode == null || launchMode != 6)
        left_icon.setTouchScaleFeedback(ViewKind.ICON) {
            hostActivity?.onBackPressed()
        }
        moreChannelBtn.setupFragmentNav(this, ViewKind.ICON, this::showReportMenu)

        val controlView = header_wrapper
        controlView.makeInvisible()
        root_view_full_screen.setDebouncedClickAction {
            // The `?: true` fallback only matters when player is null, and in that case the safe
            // call skips E entirely.
            player?.E(!(player?.m() ?: true))
            if (player?.isPlaying == true) {
                shouldResumePlayback = true
            }
        }
        // The same root view also gets a showReportMenu handler, in addition to the debounced
        // handler above.
        root_view_full_screen.setClickNavigate(this, this::showReportMenu)
    }

    private fun initPlayerListener() {
        playerListener = object : PlayerEventListener() {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                when (playbackState) {
                    // ready
                    3 -> {
                        // playWhenReady true shows the video and hides the thumbnail with the
                        // screen kept on; false brings back the play-pause button and lets the
                        // screen sleep.
                        if (playWhenReady) {
                            vvPlayer?.showView()
                            progressIndicator?.e()
                            btnPlayPause?.animatePopOut()
                            thumb?.makeInvisible()
                            setKeepScreenOn(true)
                        } else {
                            btnPlayPause?.animatePopIn()
                            setKeepScreenOn(false)
                        }
                    }
                    // ended
                    4 -> {
                        // Only post launches leave when playback ends; other launches take no
                        // action in this state.
                        if (isFromPost)
                            hostActivity?.onBackPressed()
                    }
                }
            }
        }
    }

    private fun initPlayer() {
        val videoPlayer = MediaSourceFactory.createPlayer()
        if (!isFromPost)
            videoPlayer.R(1)
        player = videoPlayer
        playerListener?.let { videoPlayer.H(it) }
        // Disabling the built-in controller leaves the play-pause button and the root view's click
        // handlers as the only controls.
        vvPlayer.player = player
        vvPlayer.useController = false
        val videoSource =
            MediaSourceFactory.createMediaSource(Uri.parse(arguments?.getString("videoUrl")))
        // prepare is skipped when createMediaSource returns null, but E(true) below is still
        // called.
        videoSource?.let { player?.prepare(it) }
        player?.E(true)
    }

    private fun submitChannelReport(channelId: String?, reason: String?) {
        // A null channel id is sent as an empty string, and the success snack is shown as soon as
        // reportChannel returns.
        reportPresenter.reportChannel(channelId ?: "", reason)
        showSnackWithResource(R.string.report_success_snack, BaseActivity.SnackType.SUCCESS)
    }

    private fun submitPostReport(postId: String?, reason: String?) {
        reportPresenter.reportPost(postId ?: "", reason)
        showSnackWithResource(R.string.report_success_snack, BaseActivity.SnackType.SUCCESS)
    }

    private fun showReportMenu(v: View) {
        // Reset on every open, so an earlier Report choice does not stop E(true) from being called
        // when a later menu is simply dismissed.
        shouldResumePlayback = true
        player?.E(false)
        val reportMenu = RizzleBottomSheet(v.context).apply {
            populateRows(
                mutableListOf(
                    RizzleBottomSheetItem(
                        R.drawable.ic_report,
                        getStringRes(R.string.title_report),
                        {
                            // Must be cleared before dismiss(), because dismiss runs the listener
                            // that reads this flag.
                            shouldResumePlayback = false
                            showReportChoices(v)
                            this.dismiss()
                        },
                        false
                    )
                )
            )
        }
        reportMenu.setOnDismissListener {
            if (shouldResumePlayback)
                player?.E(true)
        }
        reportMenu.show()
    }

    private fun showReportChoices(v: View) {
        // Captured by the option lambdas. It stays false if a web-link option is picked or the
        // sheet is closed with no choice, and in those cases dismiss calls E(true).
        var isReported = false
        // With no postId the sheet lists channel report options; otherwise it lists post report
        // options.
        val list = if (postId == null) {
            ReportOptions.getReportChannelPromoOptions().map {
                RizzleBottomSheetItem(null, title = it.getLabel(), onClick = {
                    if (it.getWebLink().isNullOrEmpty()) {
                        this@FullScreenVideoFragment.submitChannelReport(
                            this@FullScreenVideoFragment.channelId,
                            it.enum
                        )
                        // Only a report sent through the presenter sets this flag; options that
                        // have a web link open the browser instead.
                        isReported = true
                    } else this@FullScreenVideoFragment.hostActivity?.openUrlInBrowser(
                        AppUtils.buildUrl(
                            it.getWebLink(),
                            channelId = this@FullScreenVideoFragment.channelId
                        )
                    )
                })
            }
        } else {
            // Each option's enum value is passed to submitPostReport as the report reason.
            ReportOptions.getReportPostOptions().map {
                RizzleBottomSheetItem(null, title = it.getLabel(), onClick = {
                    if (it.getWebLink().isNullOrEmpty()) {
                        this@FullScreenVideoFragment.submitPostReport(
                            this@FullScreenVideoFragment.postId,
                            it.enum
                        )
                        isReported = true
                    } else this@FullScreenVideoFragment.hostActivity?.openUrlInBrowser(
                        AppUtils.buildUrl(
                            it.getWebLink(),
                            postId = this@FullScreenVideoFragment.postId
                        )
                    )
                })
            }
        }
        // The sheet is built and shown at once, and its dismiss listener reads isReported only
        // after the user has acted.
        RizzleBottomSheet(v.context).apply {
            populateRows(list.toMutableList())
            setOnDismissListener {
                if (!isReported)
                    player?.E(true)
            }
        }.show()
    }

    override fun onDestroyView() {
        player?.stop()
        player?.release()
        playerListener?.let { player?.u(it) }
        playerListener = null
        // Clearing the reference turns every later player?. call in this fragment into a no-op.
        player = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        player?.E(false)
        setKeepScreenOn(false)
    }

    override fun onResume() {
        super.onResume()
        player?.E(true)
        setKeepScreenOn(true)
    }

    override fun onStop() {
        super.onStop()
        // Recorded at stop. launchMode can be null here when the fragment had no arguments.
        analyticEvent.addJsonNumber("launch_mode", launchMode)
    }
}
