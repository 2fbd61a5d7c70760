/*
 * Shows a bottom sheet where the user trims a music track or sound effect to a start and end time,
 * previews that range in a looping ExoPlayer, and can show a bounty loaded through
 * BountyDetailsViewModel. Arguments written by the companion factories are read in onCreate, and
 * views and the TrackTrimView listener are wired in onViewCreated. The player is built in onResume
 * and stopped in onPause. The trim view's start, end and length drive the time labels, the
 * playback loop in progressRunnable and the range passed to TrimListener when the select button is
 * tapped. Dismissal releases the player and records whether the user selected or cancelled.
 */
package com.mitania.trackposts

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.zalvovel.BountyDetailsViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.responseModels.Bounty
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.bounty.BountyLeaderboardActivity
import com.mivolix.mitania.views.createVideo.music.BountyAdapter
import com.mivolix.mitania.views.customViews.TrackTrimView
import com.mivolix.mitania.views.musicTrack.TrackActivity
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonNumber
import com.nexus.math.addJsonString
import com.nexus.math.fileExists
import com.nexus.math.formatDurationMmSs
import com.nexus.math.makeGone
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.prepare
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.makeVisible
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_track_trim_sheet.*
import timber.log.Timber

class TrackTrimSheet : BaseBottomSheetDialogFragment() {

    /**
     * Visibility modes for the bounty block; showState maps each one to a mix of bounty_layout,
     * bounty_error_layout and bounty_progress_error visibility, and EMPTY hides all three.
     */
    enum class BountyState {
        LOADING, LOADED, ERROR, EMPTY
    }

    /**
     * 0 picks the Track for trimming and playback when a Track was passed; any other value, or 0
     * without a Track, falls back to the SoundEffect.
     */
    private var sheetType = 0
    private lateinit var soundEffect: SoundEffect
    /**
     * Taken from the track's own bounty in onCreate, then replaced by the BOUNTY_ID argument when
     * that is non-null; the bounty section and sheet expansion only happen when this is set.
     */
    private var bountyId: String? = null
    private var bounty: Bounty? = null
    private lateinit var audioTrack: Track
    /**
     * Read from SHOW_BOUNTY_VIEW and true when the argument is absent; it decides whether the
     * bounty section is set up and whether onResume expands the sheet.
     */
    private var showBountyView: Boolean = true

    private val viewModel: BountyDetailsViewModel by viewModels()

    /**
     * Created in preparePlayer and set back to null by releasePlayer, so a later preparePlayer
     * builds a fresh one.
     */
    private var player: ExoPlayer? = null
    /**
     * Receives the chosen range in milliseconds when the select button is tapped.
     */
    interface TrimListener {
        fun onRangeSelected(startTimeMs: Long, endTimeMs: Long)
    }

    override fun onDestroy() {
        super.onDestroy()
        // releasePlayer also runs from onDismiss and onCancel; because it nulls the player, a
        // later call only clears callbacks.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        // onResume runs after onViewCreated, so the trim view already supplies the start position
        // that playFromStart seeks to.
        preparePlayer()
        if (showBountyView && bountyId != null) {
            expandSheet()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing only stops playback and the progress loop; the player object lives until
        // release, and the next onResume prepares it again.
        stopPlayback()
        logAndResetEvents(RizzleEvent.in_track_trim_sheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        if (showBountyView) {
            setupBountySection()
        }
    }

    fun bindClickListeners() {
        bsh_title?.setDebouncedClickActionDefault {
            dismissAllowingStateLoss()
        }

        // Writing the action key here stops onDismiss from recording CANCEL, since dismissal
        // follows right after.
        select_btn?.setDebouncedClickActionDefault {
            eventProperties.addJsonString("action", "SELECTED")
            eventProperties.addJsonNumber("startTime", musicStartMs)
            eventProperties.addJsonNumber("endTime", musicEndMs)
            if (bountyId != null) {
                ThirdPartyAnalytics.log(ThirdPartyEvent.bounty_track_select)
            }
            listener?.onRangeSelected(musicStartMs, musicEndMs)
            dismissAllowingStateLoss()
        }
        track_layout?.setDebouncedClickActionDefault {
            host?.launchIntent(TrackActivity.createIntentForTrackId(requireContext(), audioTrack.id))
        }
        // newInstance puts SHEET_TYPE 0 for background-music sound effects that carry no Track, so
        // the isInitialized check sends them to setSoundEffect.
        if (sheetType == 0 && ::audioTrack.isInitialized) {
            trim.setTrack(audioTrack, requireArguments().getLong("VIDEO_DURATION"))
        } else {
            trim.setSoundEffect(soundEffect, requireArguments().getLong("VIDEO_DURATION"))
        }
        trim?.setMusicTrimListener(object : TrackTrimView.TrimListener {
            // Undoes onDragStart: playback restarts from the new start, and the sheet becomes
            // cancelable and draggable again.
            override fun onDragEnd() {
                playFromStart()
                updateTimeLabels()
                isCancelable = true
                setDraggable(true)
            }

            override fun onHandleMoved() {
                updateTimeLabels()
            }

            override fun onScrolled() {
                updateTimeLabels()
            }

            override fun onDragStart() {
                // Keep the sheet in place while the trim handles are dragged
                isCancelable = false
                setDraggable(false)
                stopPlayback()
            }
        })
        // Fills the labels once so they show the initial range before any drag.
        updateTimeLabels()
        // Sound-effect sheets have no Track, so the track row is hidden instead of filled.
        if (::audioTrack.isInitialized) {
            Glide.with(this).loadUrlImageDefault(audioTrack.albumArtUrl, imageSize = ImageSize.TRACK_ALBUM_ART)
                .placeholder(R.drawable.placeholder_album_art)
                .error(R.drawable.placeholder_album_art)
                .transform(CenterCrop(), RoundedCorners(16))
                .into(sound_art)
            tv_duration.text = audioTrack.duration?.formatDurationMmSs()
            textView2.text = audioTrack.artist
            textView.text = audioTrack.trackName
        } else {
            track_layout.makeGone()
        }
    }

    fun setupBountySection() {
        // Without a bounty id the bounty views keep whatever the layout defines.
        if (bountyId != null) {
            loadBounty()
            rv_attached_bounties.adapter = bountyAdapter
            rv_attached_bounties.layoutManager = LinearLayoutManager(host)
            // Retrying reruns the same fetch, which shows LOADING again through doOnSubscribe.
            error_action_btn.setDebouncedClickActionDefault {
                loadBounty()
            }
        }
    }

    private fun playFromStart() {
        player?.seekTo(musicStartMs)
        player?.playWhenReady = true
        // Removing before posting keeps a single progress loop running even when playFromStart is
        // called again, as on every drag end.
        mainHandler.removeCallbacks(progressRunnable)
        mainHandler.post(progressRunnable)
    }

    private fun stopPlayback() {
        player?.playWhenReady = false
        mainHandler.removeCallbacks(progressRunnable)
        // Resets the marker so a stopped preview shows progress 0 rather than the last position.
        trim.setProgress(0f)
    }

    fun releasePlayer() {
        // Callbacks are removed first so progressRunnable cannot read a released player.
        mainHandler.removeCallbacks(progressRunnable)
        player?.stop()
        player?.release()
        player = null
    }

    private fun showState(state: BountyState) {
        when (state) {
            BountyState.LOADING -> {
                bounty_layout.makeVisible()
                bounty_error_layout.makeGone()
                bounty_progress_error.makeVisible()
            }

            BountyState.ERROR -> {
                bounty_layout.makeVisible()
                bounty_error_layout.makeVisible()
                bounty_progress_error.makeGone()
            }

            BountyState.EMPTY -> {
                bounty_layout.makeGone()
                bounty_error_layout.makeGone()
                bounty_progress_error.makeGone()
            }

            BountyState.LOADED -> {
                // With exactly one goal the list height switches to WRAP_CONTENT so it shrinks to
                // the single row; other counts keep the height from the layout.
                if (bounty != null && bounty!!.bountyGoals?.size == 1) {
                    val layoutParams = rv_attached_bounties.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    rv_attached_bounties.layoutParams = layoutParams
                }
                tv_fmb_title.text = bounty?.title
                // Goals are forwarded only when non-null, so a null list leaves the adapter's
                // earlier items.
                bounty?.bountyGoals?.let(bountyAdapter::updateBounties)
                bounty_layout.makeVisible()
                bounty_error_layout.makeGone()
                bounty_progress_error.makeGone()
            }
        }
    }

    private fun loadBounty() {
        // The elvis return leaves loadBounty without subscribing when no bounty id is set; the
        // fetch runs on io, results arrive on the main thread, and the subscription goes into
        // compositeDisposable.
        compositeDisposable.addItemSafely(
            viewModel.fetchBounty(bountyId ?: return)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showState(BountyState.LOADING) }
                .subscribe({ bounty ->
                    this@TrackTrimSheet.bounty = bounty
                    showState(BountyState.LOADED)
                }, { e ->
                    Timber.e(e)
                    // Errors are logged and switch to the error layout, where error_action_btn
                    // retries.
                    showState(BountyState.ERROR)
                })
        )
    }

    /**
     * Returns null without launching anything when host is null; otherwise opens the leaderboard
     * for the current bountyId and the given type.
     */
    fun openBountyLeaderboard(bountyType: String?): Unit? = host?.run {
        val intent = BountyLeaderboardActivity.createIntent(requireContext(), bountyId, bountyType)
        host?.launchIntent(intent)
    }

    fun preparePlayer() {
        // An existing player is reused; only a released or never-created one is rebuilt.
        if (player == null) player = MediaSourceFactory.createSimplePlayer()
        val cacheUrl: String?
        val streamUrl: String?
        if (sheetType == 0 && ::audioTrack.isInitialized) {
            cacheUrl = audioTrack.cacheMusicPath
            streamUrl = audioTrack.trackUrl
        } else {
            cacheUrl = soundEffect.cacheEffectPath
            streamUrl = soundEffect.originalUrl
        }

        // The cached file is used when fileExists reports the cache path as present, otherwise the
        // stream URL; a null source leaves the player unprepared, though playFromStart still runs.
        val trackSource = if (cacheUrl.fileExists()) cacheUrl?.let { MediaSourceFactory.createFileMediaSource(it) } else MediaSourceFactory.createMediaSourceFromString(streamUrl)
        trackSource?.let { source -> player?.prepare(source) }
        playFromStart()
        if (sheetType == 0 && ::audioTrack.isInitialized) {
            // Play events are filed only for Track sheets, not for sound effects.
            TrackRepo.fileTrackPlayEvent(audioTrack.id)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // SELECTED from the select button wins; any other dismissal, such as tapping the title, is
        // recorded as CANCEL.
        if (!eventProperties.has("action")) {
            eventProperties.addJsonString("action", "CANCEL")
        }
        super.onDismiss(dialog)
        releasePlayer()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        releasePlayer()
    }

    fun expandSheet() {
        getBottomSheetLayout()?.let { sheet ->
            sheet.minimumHeight = Resources.getSystem().displayMetrics.heightPixels / 2
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    fun setListener(listener: TrimListener) {
        this.listener = listener
    }

    private fun updateTimeLabels() {
        tv_trim_start.text = musicStartMs.formatDurationMmSs()
        end_text.text = musicEndMs.formatDurationMmSs()
        tv_time_duration.text = trimLengthMs.formatDurationMmSs()
    }

    /**
     * Each getter reads the trim view and falls back to 0 when the synthetic view reference is
     * null.
     */
    private val musicEndMs: Long
        get() = trim?.musicEndTime ?: 0L

    private val musicStartMs: Long
        get() = trim?.musicStartTime ?: 0L

    private val trimLengthMs: Long
        get() = trim?.trimLengthMs ?: 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sheetType = arguments?.getInt("SHEET_TYPE") ?: 0
        // Both models may be present; the exception below fires only when neither parcelable was
        // supplied.
        arguments?.getParcelable<SoundEffect>("SOUND_EFFECT_MODEL")?.let { sound ->
            this.soundEffect = sound
            eventProperties.addJsonString("effectId", soundEffect.id)
        }
        arguments?.getParcelable<Track>("TRACK_MODEL")?.let { track ->
            this.audioTrack = track
            bountyId = track.bounty?.bountyId
            eventProperties.addJsonString("trackId", audioTrack.id)
        }
        // Overrides the track's own bounty id; a null origin from newBountyInstance keeps the
        // track's.
        arguments?.getString("BOUNTY_ID")?.let { bountyId ->
            this.bountyId = bountyId
        }
        showBountyView = arguments?.getBoolean("SHOW_BOUNTY_VIEW") ?: true
        if (!::soundEffect.isInitialized && !::audioTrack.isInitialized) {
            throw IllegalStateException("Track and sound effect both cannot be null")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.layout_track_trim_sheet, container, false)

    companion object {
        fun newInstance(soundEffect: SoundEffect, videoDuration: Long): TrackTrimSheet {
            val fragment = TrackTrimSheet()
            val args = Bundle().apply {
                putParcelable("SOUND_EFFECT_MODEL", soundEffect)
                putLong("VIDEO_DURATION", videoDuration)
                // Background music gets SHEET_TYPE 0 and other effects 1, yet with no Track both
                // end up on the sound-effect path.
                if (soundEffect.isBgMusic) putInt("SHEET_TYPE", 0)
                else putInt("SHEET_TYPE", 1)
            }
            fragment.arguments = args
            return fragment
        }

        fun newBountyInstance(track: Track, origin: String?, showBountyView: Boolean, videoDuration: Long): TrackTrimSheet {
            val fragment = TrackTrimSheet()
            val args = Bundle().apply {
                putParcelable("TRACK_MODEL", track)
                // origin is stored under BOUNTY_ID, which onCreate prefers over the track's own
                // bounty id.
                putString("BOUNTY_ID", origin)
                putInt("SHEET_TYPE", 0)
                putLong("VIDEO_DURATION", videoDuration)
                putBoolean("SHOW_BOUNTY_VIEW", showBountyView)
            }
            fragment.arguments = args
            return fragment
        }
    }

    private var listener: TrimListener? = null

    /**
     * Lazy, so the adapter, which receives this sheet, is built on first use in setupBountySection
     * or showState.
     */
    private val bountyAdapter: BountyAdapter by lazy { BountyAdapter(this) }

    // Loops playback inside the trimmed range and updates the progress marker
    private val progressRunnable = object : Runnable {
        override fun run() {
            var current = player?.currentPosition ?: 0L
            // Reaching the end jumps back to the start, so the preview loops inside the trimmed
            // range.
            if (current >= musicEndMs) {
                player?.seekTo(musicStartMs)
                current = player?.currentPosition ?: 0L
            }
            // Progress is the played fraction of the range: start 10000, end 25000, length 15000
            // and position 17500 give (17500 - 10000) / 15000 = 0.5.
            trim.setProgress((current.toFloat() - musicStartMs) / trimLengthMs)
            // Reschedules itself every 50 ms until stopPlayback, playFromStart or releasePlayer
            // removes it.
            mainHandler.postDelayed(this, 50L)
        }
    }
}
