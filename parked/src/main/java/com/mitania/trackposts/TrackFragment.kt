/*
 * Shows one music track: it fetches the track and its categories through the shared view model,
 * fills the header, art, counts, bookmark, bounty and trending views, plays a preview, and shows
 * category pages in tabs. u1 reads the arguments set by the two factory methods into fields, and
 * initViews then binds the clicks and starts fetchTrack. fetchTrack drives postState, which
 * switches the visible layouts and starts or pauses playback. On success, setScreenData binds the
 * views and calls loadMedia to prepare the player. The player and its listener are created lazily,
 * shared by loadMedia, R1 and S1, and cleared together by releasePlayer.
 */
package com.mitania.trackposts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.bumptech.glide.Glide
import com.databinding.FragmentTrackBinding
import com.zalvovel.MusicTrackViewModel
import com.google.android.exoplayer2.j
import com.google.android.material.tabs.TabLayout
import com.logging.Logger
import com.quabetra.getColor
import com.quabetra.getString2
import com.rx.Schedulers
import com.rxandroid.AndroidSchedulers
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.belvitro.RizzleBottomSheetItem
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackCategory
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.remix.RemixActivity
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.TabChangeListener
import com.utils.addItemSafely
import com.utils.addJsonString
import com.utils.formatCompactNumber
import com.utils.formatDurationMmSs
import com.utils.hideView
import com.utils.incrementJsonCounter
import com.utils.loadUrlImage
import com.utils.pausePlayer
import com.utils.performHapticFeedback
import com.utils.prepare
import com.utils.setDebouncedClickAction
import com.utils.setOnAnimationEnd
import com.utils.setTouchScaleFeedbackDefault
import com.utils.setVisibilityState
import com.utils.setupFragmentClickDefault
import com.utils.showView
import com.utils.updateVisibility

/**
 * The fetched result overwrites the track field, while trackId stays fixed after u1 and is used
 * for sharing, category pages, events and the creators sheet.
 */
class TrackFragment :
    BaseBindingFragment<FragmentTrackBinding>() {
    /**
     * activityViewModels scopes this to the host activity, so the fetch, save calls, paging state
     * and remix post id come from a view model that other fragments of that activity can share.
     */
    val trackViewModel: MusicTrackViewModel by activityViewModels()

    /**
     * Anyone can read this, but it is set only in u1: from MUSIC_TRACK_ID, or else from the id of
     * the MUSIC_TRACK parcel.
     */
    var trackId: String? = null
        private set
    private var track: Track? = null
    /**
     * This is null only when there is no arguments bundle, and a missing key reads as false. Only
     * true starts recording right after a successful fetch.
     */
    private var autoTrackSelect: Boolean? = null
    private var hashtags: String? = null

    private var pagerAdapter: TrackCategoryPagerAdapter? = null
    /**
     * S1 sets this to true and nothing here clears it. Once it is true, loadMedia prepares the
     * track and leaves it paused at the start instead of playing it.
     */
    private var resumed = false
    /**
     * loadMedia creates this on first use and releasePlayer sets it back to null, so every use
     * goes through a null check.
     */
    private var player: j? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTrackBinding =
        FragmentTrackBinding::inflate
    /**
     * This is created with the player in loadMedia and cleared with it in releasePlayer.
     */
    private var playerListener: PlayerEventListener? = null

    enum class ScreenState {
        LOADING, LOADED, ERROR
    }

    /**
     * This starts at LOADING and changes only inside postState. R1 checks it so that media is
     * reloaded only after a successful fetch.
     */
    private var screenState: ScreenState = ScreenState.LOADING
    /**
     * The only thing this adapter is told here is whether paging has more data, after each
     * successful fetch.
     */
    private val sectionAdapter =
        CommonSectionAdapter(this)
    override fun u1(savedInstanceState: Bundle?) {
        super.u1(savedInstanceState)
        // The explicit id wins. Without it the id comes from the parcelled track, so
        // newInstanceForTrackId screens start with only an id and no track until the fetch
        // returns.
        trackId = arguments?.getString("MUSIC_TRACK_ID") ?: arguments?.getParcelable<Track>("MUSIC_TRACK")?.id
        track = arguments?.getParcelable("MUSIC_TRACK")
        autoTrackSelect = arguments?.getBoolean("AUTO_TRACK_SELECT")
        hashtags = arguments?.getString("HASHTAGS")
    }

    override fun onDestroyView() {
        binding.trackPager.adapter = null
        binding.commonTrendingLayout.trendingAnimPart1.B()
        super.onDestroyView()
    }

    override fun R1() {
        super.R1()
        // Media is reloaded here only after a fetch has succeeded; before that, setScreenData
        // calls loadMedia itself.
        if (screenState == ScreenState.LOADED) loadMedia()
    }

    override fun S1() {
        super.S1()
        // The player is released before resumed is set, so the next loadMedia builds a new player
        // and leaves the track paused at the start.
        releasePlayer()
        resumed = true
        logTimeSpentEvent(RizzleEvent.in_track_screen)
    }

    override fun initViews() {
        bindClickListeners()
        fetchTrack()
    }

    /**
     * While the track plays, this runs on mainHandler about every 100 ms and copies the player
     * position to the seek bar and time label. It stops rescheduling once the position reaches the
     * duration, for example at position 30000 of duration 30000.
     */
    private val progressUpdater = Runnable {
        // When the view is not ready it returns without rescheduling, which ends the loop. The
        // listener posts it again on the next ready-and-playing state.
        if (!isFragmentReady) return@Runnable
        val p = player ?: return@Runnable
        val pos = p.getCurrentPosition()
        binding.seekBar.progress = pos.toInt()
        binding.trackTimeTv.text = formatDurationMmSs(pos)
        if (pos < p.getDuration()) {
            mainHandler.postDelayed(progressUpdater, 100)
        }
    }

    /**
     * These clicks do not depend on track data. Listeners that need the fetched track are set in
     * setScreenData.
     */
    private fun bindClickListeners() {
        binding.headerLayout.genericHeaderCenteredLeftIcon.setTouchScaleFeedbackDefault {
            hostActivity?.forceBackPress()
        }
        binding.headerLayout.genericHeaderCenteredRight.setTouchScaleFeedbackDefault {
            showShareMenu()
        }
        // The error button runs the same fetch again, which shows LOADING first.
        binding.errorLayout.errorActionBtn.setTouchScaleFeedbackDefault {
            fetchTrack()
        }
        binding.musicTrackRemix.setTouchScaleFeedbackDefault {
            openRemix()
        }
        binding.musicTrackNow.createNowBtn.text = getString2(R.string.create_now)
        binding.seekBar.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: android.widget.SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only user drags seek. progressUpdater's own progress writes also fire this
                // callback and are ignored here.
                if (fromUser) {
                    player?.A(progress.toLong())
                    binding.seekBar.progress = progress
                    // After the seek, the bar shows the position the player reports, or 0 when
                    // there is no player.
                    seekBar.progress =
                        player?.getCurrentPosition()?.toInt() ?: 0
                    binding.trackTimeTv.text =
                        player?.getCurrentPosition()?.let { formatDurationMmSs(it) }
                }
            }

            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar) {}
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar) {}
        })
        binding.musicTrackNow.root.setTouchScaleFeedbackDefault {
            // Playback is paused before leaving for recording or video creation.
            resetPlayer()
            it.performHapticFeedback()
            // Garvivik tracks go to video creation through their template id, and nothing happens
            // when that id is null. Other tracks go to recording with the hashtags and the
            // recreation post id.
            if (track?.isGarvivikTrack() == true) {
                eventParams.incrementJsonCounter("tapped_flimi")
                track?.let { openVideoCreation(it.garvivikTemplateId) }
            } else {
                eventParams.addJsonString("use_track", trackId)
                // Only newInstance sets GARVIVIK_PLUS_RECREATION_POST_ID. For screens made by
                // newInstanceForTrackId it reads as null.
                track?.let { startTrackRecording(it, hashtags = hashtags, garvivikPlusPostId = arguments?.getString("GARVIVIK_PLUS_RECREATION_POST_ID")) }
            }
        }
        binding.playIcon.setDebouncedClickAction {
            togglePlayback()
        }

    }

    override val keepState: Boolean = true

    private fun openVideoCreation(garvivikTemplateId: String?) {
        if (garvivikTemplateId == null) return
        hostActivity?.startVideoCreationForResult(
            VideoCreationActivity.createGarvivikTemplateIntent(hostActivity, garvivikTemplateId, Queries.PROVENANCE_TYPE.TRACK_SCREEN)
        )
    }

    /**
     * The view model fetch runs on the io scheduler and results are handled on the main thread.
     * The subscription is added to disposables, and doOnSubscribe shows LOADING before any result
     * arrives.
     */
    private fun fetchTrack() {
        disposables.addItemSafely(
            trackViewModel.fetchTrackWithCategories(trackId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { postState(ScreenState.LOADING) }
                .subscribe({
                    // Posting LOADED shows the content and calls startPlayback before
                    // setScreenData prepares the fetched track.
                    postState(ScreenState.LOADED)
                    // This carries trackStartTime over from the track passed in arguments to the
                    // fetched one. With newInstanceForTrackId there is no such track, so null is
                    // written.
                    it.first?.meta?.trackStartTime = track?.meta?.trackStartTime
                    track = it.first
                    setScreenData()
                    // Tabs are built only when the category result has a list; otherwise the pager
                    // keeps no adapter.
                    it.second?.categories?.let { categories ->
                        setupCategoryTabs(categories)
                    }
                    // With AUTO_TRACK_SELECT true, recording starts right after the screen is
                    // filled. It gets the hashtags but not the recreation post id that the create
                    // button passes.
                    if (autoTrackSelect == true) {
                        track?.let { track ->
                            startTrackRecording(
                                track,
                                hashtags = hashtags
                            )
                        }
                    }
                    sectionAdapter.setNoMoreData(trackViewModel.getPagingState().noMore)

                }, {
                    Logger.e(it)
                    postState(ScreenState.ERROR)
                })
        )
    }

    /**
     * This runs on the UI thread and does nothing when hostActivity is null or the view is not
     * ready; in that case screenState is not updated either. LOADING and ERROR hide the share
     * button, create button and content and pause playback, while LOADED shows them and starts
     * playback.
     */
    private fun postState(newState: ScreenState) =
        hostActivity?.runOnUiThread {
            if (!isFragmentReady) return@runOnUiThread
            screenState = newState
            when (newState) {
                ScreenState.LOADING -> {
                    binding.headerLayout.genericHeaderCenteredRight.hideView()
                    binding.errorLayout.root.hideView()
                    binding.musicTrackNow.root.hideView()
                    binding.contentLayout.hideView()
                    resetPlayer()
                    postShowCommonLoader()
                }
                ScreenState.ERROR -> {
                    postHideCommonLoader()
                    resetPlayer()
                    binding.headerLayout.genericHeaderCenteredRight.hideView()
                    binding.errorLayout.root.showView()
                    binding.musicTrackNow.root.hideView()
                    binding.contentLayout.hideView()
                }
                ScreenState.LOADED -> {
                    binding.headerLayout.genericHeaderCenteredRight.showView()
                    binding.errorLayout.root.hideView()
                    binding.musicTrackNow.root.showView()
                    binding.contentLayout.showView()
                    postHideCommonLoader()
                    startPlayback()
                }
            }
        }

    /**
     * Every view that depends on the current track is bound here, including the click handlers
     * that need it, and loadMedia runs at the end. Each successful fetch calls this again, so the
     * handlers are set again.
     */
    private fun setScreenData() {
        Glide.with(this).loadUrlImage(track?.albumArtUrl, imageSize = ImageSize.TRACK_ALBUM_ART)
            .b0(R.drawable.placeholder_album_art)
            .j(R.drawable.placeholder_album_art)
            .I0((binding.musicTrackThumbnailImageView))
        
        // Bind title and artist
        binding.musicTrackNow.root.setVisibilityState(track?.context?.isTrackAvailable)
        binding.musicTrackTitle.text = track?.trackName
        binding.musicTrackArtist.isSelected = true
        binding.musicTrackArtist.text = track?.artist
        binding.videoCount.text = String.format(getString2(R.string.views_count), track?.meta?.viewCount?.formatCompactNumber())
        binding.headerLayout.header.isSelected = true
        binding.headerLayout.header.text = getString2(R.string.text_track)
        // The bookmark is hidden when there is no track and for garvivik tracks.
        binding.headerLayout.genericHeaderCenteredExtraRight.setVisibilityState(track != null && track?.isGarvivikTrack() != true)
        binding.headerLayout.genericHeaderCenteredExtraRight.setImageResource(
            if (track?.context?.isSaved == true) R.drawable.ic_bookmark_solid
            else R.drawable.ic_bookmark_stroke
        )

        // The saved flag and icon flip right after the view model call, without waiting for any
        // result from it.
        binding.headerLayout.genericHeaderCenteredExtraRight.setupFragmentClickDefault(this) {
            if (track?.context?.isSaved == true) {
                trackViewModel.unsaveTrack(track)
                track?.context?.isSaved = false
                binding.headerLayout.genericHeaderCenteredExtraRight.setImageResource(R.drawable.ic_bookmark_stroke)
            } else {
                trackViewModel.saveTrack(track)
                track?.context?.isSaved = true
                binding.headerLayout.genericHeaderCenteredExtraRight.setImageResource(R.drawable.ic_bookmark_solid)
            }
        }
        // The bounty badge needs a bounty and a non-garvivik track.
        binding.bountyGiftLayout.root.setVisibilityState(
            track?.bounty != null && track?.isGarvivikTrack() != true
        )
        // giftCount is shown only while isTrackBountyActive is true. Tapping the bounty starts
        // recording with neither hashtags nor a recreation post id.
        track?.bounty?.let { bounty ->
            binding.bountyGiftLayout.giftCount.setVisibilityState(
                track?.isTrackBountyActive()
            )
            binding.bountyGiftLayout.giftCount.text = bounty.bountyGoalCount.toString()
            binding.bountyGiftLayout.root.setTouchScaleFeedbackDefault {
                resetPlayer()
                eventParams.incrementJsonCounter("tapped_bounty")
                track?.let { startTrackRecording(it) }
            }
        }
        // The remix button is shown only when the view model holds a non-empty remix post id;
        // openRemix reads the same id again.
        binding.musicTrackRemix.updateVisibility(
            !trackViewModel.getRimixPostId().isNullOrEmpty(),
            true
        )
        if(track?.isGarvivikTrack() == true) {
            binding.musicTrackNow.root.setBackgroundResource(R.drawable.rounded_rect_rizzle)
            binding.musicTrackNow.createNowIcon.setColorFilter(getColor(R.color.white))
        }

        // With a trend set, the second animation is set and started from the first one's end
        // callback, so the two run one after the other. onDestroyView calls B on the first.
        track?.trend?.let {
            binding.commonTrendingLayout.animationLayout.showView()

            binding.commonTrendingLayout.trendingAnimPart1.setAnimation("lottie_files/trending_animation_part_1.json")
            binding.commonTrendingLayout.trendingAnimPart1.setOnAnimationEnd {
                binding.commonTrendingLayout.trendingAnimPart2.setAnimation("lottie_files/trending_animation_part_2.json")
                binding.commonTrendingLayout.trendingAnimPart2.A()
            }
        }

        binding.trackTimeTv.text = formatDurationMmSs(getString2(R.string.text_zero).toLong())
        // The seek bar range is the track duration, which matches the positions progressUpdater
        // writes. A missing duration gives a range of 0.
        binding.seekBar.max = track?.duration?.toInt() ?: 0
        track?.trackCreators?.let { creators ->
            if (creators.isNotEmpty()) {
                binding.musicTrackArtist.setTextColor(getColor(R.color.blue_darker))
                binding.musicTrackArtist.setTouchScaleFeedbackDefault {
                    // A single creator opens that profile directly, while two or more open the
                    // creators sheet for trackId.
                    if (creators.size == 1) {
                        hostActivity?.openProfile(creators.first()?.id)
                    } else {
                        showCreatorsSheet()
                    }
                }
            }
        }

        loadMedia()
    }

    /**
     * Creates the player and listener on first use, attaches the listener and prepares the track
     * URL; with no URL nothing is prepared. It is called from setScreenData and from R1 after
     * LOADED, so it can run after S1 has released the player.
     */
    private fun loadMedia() {
        // Initialize or reuse ExoPlayer
        if (player == null) {
            player = MediaSourceFactory.createPlayer()
        }

        // Set up player listener for progress updates
        if (playerListener == null) {
            playerListener = object :  PlayerEventListener() {
                override fun onPlaybackStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when(playbackState) {
                        // ready
                        3 -> {
                            // Ready while playing starts the progress loop, and ready while paused
                            // removes it.
                            if (playWhenReady) mainHandler.post(progressUpdater)
                            else mainHandler.removeCallbacks(progressUpdater)
                        }
                        // ended
                        4 -> {
                            // When playback ends, the bar and icon go back to the start, and the
                            // player is paused after A(0).
                            binding.seekBar.progress = 0
                            binding.playIcon.setImageResource(R.drawable.ic_play)
                            player?.A(0)
                            player?.pause()
                        }
                    }
                }
            }
        }
        player?.let { p ->
            p.H(playerListener!!)

            // Load new track URL if available
            track?.trackUrl?.let { url ->
                val mediaSource = MediaSourceFactory.createHttpMediaSource(url)
                p.prepare(mediaSource)
                // If already resumed, reset to start
                if (resumed) {
                    resetPlayer()
                    binding.seekBar.progress = 0
                    binding.trackTimeTv.text = player?.getCurrentPosition()?.let { formatDurationMmSs(it) }
                } else {
                    startPlayback()
                }
            }
        }
    }

    /**
     * After releasing the player, both references are dropped, so the next loadMedia builds a new
     * player and listener.
     */
    private fun releasePlayer() {
        resetPlayer()
        player?.let { p ->
            p.stop()
            p.release()
            playerListener?.let { listener -> p.u(listener) }
        }
        player = null
        playerListener = null
    }

    private fun showCreatorsSheet() {
        val sheet = TrackCreatorsSheet.newInstance(trackId)
        sheet.show(childFragmentManager, "TrackCreatorsBottomSheet")
    }

    private fun showTrackInfoSheet() {
        track?.let {
            val sheet = TrackInfoSheet.newInstance(it)
            sheet.show(childFragmentManager, "TrackInfoSheet")
        }
    }

    /**
     * The sheet has two rows, share and track info, and each row records trackId in eventParams
     * before acting.
     */
    private fun showShareMenu() {
        val sheet = RizzleBottomSheet(requireActivity())
        sheet.populateRows(
            listOf(
                RizzleBottomSheetItem(
                    R.drawable.ic_share_white,
                    getString2(R.string.share_music_track),
                    {
                        eventParams.addJsonString("share_track", trackId)
                        // The share text combines the track name and the returned link. Failures
                        // are printed and shown to the user as a network error.
                        trackViewModel.getShareableLink2(trackId, SHARING_OBJECT.MUSIC_TRACK)
                            .subscribe({
                                hostActivity?.shareText(
                                    getString2(R.string.text_share_track).format(
                                        track?.trackName,
                                        it.link
                                    )
                                )
                            }, {
                                it.printStackTrace()
                                hostActivity?.runOnUiThread { showSnack(R.string.network_error_text) }
                            })
                    }),
                RizzleBottomSheetItem(
                    R.drawable.ic_info,
                    getString2(R.string.text_track_info),
                    {
                        eventParams.addJsonString("view_track_info", trackId)
                        showTrackInfoSheet()
                    })
            )
        )
        sheet.show()
    }

    /**
     * Playback is paused first, even when there is no remix id or no track and nothing opens.
     */
    private fun openRemix() {
        resetPlayer()
        val id = trackViewModel.getRimixPostId() ?: return
        track?.let { track ->
            hostActivity?.startActivityWithTransition(
                RemixActivity.createTrackIntent(
                    u0(),
                    id,
                    track,
                    Queries.PROVENANCE_TYPE.RIMIX_TRACK_SCREEN
                ),
                transitionIn = BaseActivity.Transition.BOTTOM_TO_TOP,
                transitionOut = BaseActivity.Transition.TOP_TO_BOTTOM)
        }
    }

    /**
     * Each successful fetch builds a new pager adapter. With a single category the tabs are hidden
     * but still linked to the pager.
     */
    private fun setupCategoryTabs(categories: List<TrackCategory>) {
        pagerAdapter = TrackCategoryPagerAdapter(
            childFragmentManager,
            categories,
            trackId,
            arguments?.getString("JUST_WATCHED_POST_ID")
        )
        binding.trackPager.adapter = pagerAdapter
        binding.trackTabLayout.setVisibilityState(categories.size > 1)
        binding.trackTabLayout.setupWithViewPager(binding.trackPager)
        // The selected tab is tinted white and an unselected one transparent_white_60.
        binding.trackTabLayout.d(object : TabChangeListener() {
            override fun b(tab: TabLayout.Tab) {
                binding.trackPager.N(tab.g(), isSmoothScroll(tab.g()))
                tintTab(tab.g())
                super.b(tab)
            }

            override fun c(tab: TabLayout.Tab) {
                tintTab(tab.g(), getColor(R.color.transparent_white_60))
            }

        })

        // TRACK_CATEGORY_ID selects a tab only when there is more than one category and the id
        // matches. For example, categories [a, b, c] with id b select index 1, while an unknown id
        // leaves the default tab.
        val id = arguments?.getString("TRACK_CATEGORY_ID")
        if (categories.size > 1 && !id.isNullOrEmpty()) {
            categories.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { index ->
                binding.trackTabLayout.G(binding.trackTabLayout.x(index))
            }
        }
    }

    private fun startPlayback() {
        player?.f()
        binding.playIcon.setImageResource(R.drawable.ic_pause)
    }

    /**
     * The icon is set to play, whatever state the player was in.
     */
    private fun resetPlayer() {
        player.pausePlayer()
        binding.playIcon.setImageResource(R.drawable.ic_play)
    }

    /**
     * With no player, the else branch runs and only the icon changes.
     */
    private fun togglePlayback() {
        if (player != null && player?.isPlaying() == false) {
            startPlayback()
        } else {
            resetPlayer()
        }
    }

    /**
     * Tints the custom tab's text view, white by default. Nothing happens when any step of the
     * chain returns null.
     */
    private fun tintTab(index: Int, color: Int = getColor(R.color.white)) =
        binding.trackTabLayout.x(index)?.e()
            ?.findViewById<TextView>(R.id.custom_tab_textview)
            ?.setTextColor(color)

    companion object {
        // The full track is passed, and u1 takes trackId from its id. A null track leaves trackId
        // null, because this builder sets no MUSIC_TRACK_ID.
        fun newInstance(
            track: Track?,
            justWatchedId: String?,
            autoTrackSelect: Boolean,
            hashtags: String?,
            trackCategoryId: String?,
            garvivikPlusPostId: String?
        ): TrackFragment {
            val fragment = TrackFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("MUSIC_TRACK", track)
                putBoolean("AUTO_TRACK_SELECT", autoTrackSelect)
                putString("HASHTAGS", hashtags)
                putString("JUST_WATCHED_POST_ID", justWatchedId)
                putString("TRACK_CATEGORY_ID", trackCategoryId)
                putString("GARVIVIK_PLUS_RECREATION_POST_ID", garvivikPlusPostId)
            }
            return fragment
        }

        // Only the id, auto select flag and hashtags are set, so the screen starts without track
        // data, a preselected category, a just-watched id or a recreation post id.
        fun newInstanceForTrackId(
            trackId: String,
            autoTrackSelect: Boolean,
            hashtags: String?
        ): TrackFragment {
            val fragment = TrackFragment()
            fragment.arguments = Bundle().apply {
                putString("MUSIC_TRACK_ID", trackId)
                putBoolean("AUTO_TRACK_SELECT", autoTrackSelect)
                putString("HASHTAGS", hashtags)
            }
            return fragment
        }
    }

    override val screenName: String = "TrackScreen"
}
