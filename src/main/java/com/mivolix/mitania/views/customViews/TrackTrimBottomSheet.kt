/*
 * A bottom sheet that lets the user pick a start and end window within either a track or a sound
 * effect, loops playback of just that window, and reports the chosen bounds through TrackListener
 * when the trim button is tapped. onCreate reads the sheet type, the model and the bounty id from
 * the arguments written by one of the two newInstance factories. onViewCreated wires the trim view
 * and, when enabled, the bounty panel, and onResume builds the player and starts looping. Start,
 * end and length are always re-read from the trim view, and a Runnable on the handler polls the
 * player every 50 ms to move the progress marker and wrap back to the start.
 */
package com.mivolix.mitania.views.customViews

import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.fileExists
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.msToMMSS
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.Bounty
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.viewModels.TrackTrimViewModel
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.bounty.BountyLeaderboardActivity
import com.mivolix.mitania.views.createVideo.music.BountyTrackAdapter
import com.mivolix.mitania.views.musicTrack.TrackActivity
import com.mivolix.mitania.models.dataModels.SoundEffect
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class TrackTrimBottomSheet : BaseBottomSheetDialogFragment() {

    /**
     * Selects whether audioTrack or soundEffect feeds the trim view and the media source; it
     * defaults to the track path when no type argument is present.
     */
    private var sheetType: Int = TRIM_TYPE_TRACK
    private var showBountyView: Boolean = true

    /**
     * Only the model matching sheetType is assigned in onCreate, so reading the other lateinit
     * property throws.
     */
    private lateinit var audioTrack: Track
    private lateinit var soundEffect: SoundEffect
    /**
     * Taken from the track's own bounty first, then replaced by the BOUNTY_ID argument when that
     * argument is non-null.
     */
    private var bountyId: String? = null
    private var bounty: Bounty? = null

    private var bottomSheetListener: TrackListener? = null
    private var player: SimpleExoPlayer? = null
    private val model: TrackTrimViewModel by viewModels()
    /**
     * Each getter looks the trim view up again on every read, so it reflects the handles live but
     * throws through requireView once the fragment has no view.
     */
    private val endTime: Long
        get() = requireView().findViewById<TrackTrimView>(R.id.music_trim_view)?.musicEndTime ?: 0L

    private val startTime: Long
        get() = requireView().findViewById<TrackTrimView>(R.id.music_trim_view)?.musicStartTime ?: 0L

    private val trimTime: Long
        get() = requireView().findViewById<TrackTrimView>(R.id.music_trim_view)?.trimLengthMs ?: 0L

    private val adapter: BountyTrackAdapter by lazy { BountyTrackAdapter(this) }

    /**
     * Runs the bounty request on the io scheduler and updates the panel on the main thread; the
     * retry button calls this again, adding a fresh subscription each time.
     */
    private fun loadBounties() {

        subscriptions += model.getBounty(bountyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    setState(ViewState.LOADING)
                }
                .subscribe({
                    bounty = it
                    setState(ViewState.LOADED)
                }, {
                    Timber.e(it)
                    setState(ViewState.ERROR)
                })
    }

    /**
     * Worked example: start 10000, end 40000, length 30000 and position 25000 give progress 0.5.
     * At position 40100, which is at or past the end, it seeks back to 10000 and re-reads the
     * position, so the marker restarts near 0.
     */
    private val runnable = object : Runnable {
        override fun run() {
            var currentPos = player?.currentPosition ?: 0
            if (currentPos >= endTime) {
                player?.seekTo(startTime)
                currentPos = player?.currentPosition ?: 0
            }
            // This is float division, so a zero trim length gives NaN or Infinity rather than an
            // exception.
            val progress = (currentPos - startTime).toFloat() / trimTime.toFloat()
            requireView().findViewById<TrackTrimView>(R.id.music_trim_view).setProgress(progress)

            // Reschedules itself, so the loop runs until removeCallbacks is called in pauseSong,
            // playSong or releaseExoPlayer.
            handler.postDelayed(this, 50)
        }
    }

    /**
     * Stops audio and the polling loop, then resets the marker to the left edge.
     */
    private fun pauseSong() {
        player?.playWhenReady = false
        handler.removeCallbacks(runnable)
        requireView().findViewById<TrackTrimView>(R.id.music_trim_view).setProgress(0F)
    }

    /**
     * Always restarts from the current start handle. Removing before posting keeps a single copy
     * of the runnable queued, so repeated calls do not speed up the polling.
     */
    private fun playSong() {
        player?.seekTo(startTime)
        player?.playWhenReady = true
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    /**
     * Callbacks are removed first so the loop stops before the player goes away. Nulling the
     * player makes repeated calls harmless and makes setupExoPlayer build a new instance on the
     * next resume.
     */
    private fun releaseExoPlayer() {
        handler.removeCallbacks(runnable)
        player?.stop()
        player?.release()
        player = null
    }

    /**
     * Forces the sheet to at least half the screen height and expands it, so the bounty list has
     * room to show.
     */
    private fun setMinHeight() {
        bottomSheetView?.run {
            minimumHeight = Resources.getSystem().displayMetrics.heightPixels / 2
            BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * LOADING shows the spinner, LOADED fills the title and goals and hides the spinner, ERROR
     * shows the error layout, and EMPTY hides the whole bounty panel.
     */
    private fun setState(state: ViewState) {
        when (state) {
            ViewState.LOADING -> {
                requireView().findViewById<ConstraintLayout>(R.id.bounty_layout).show()
                requireView().findViewById<View>(R.id.bounty_error_layout).gone()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).show()
            }
            ViewState.LOADED -> {
                requireView().findViewById<TextView>(R.id.bounty_title).setText(bounty?.title)
                bounty?.bountyGoals?.let { adapter.setData(it) }
                requireView().findViewById<ConstraintLayout>(R.id.bounty_layout).show()
                requireView().findViewById<View>(R.id.bounty_error_layout).gone()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).gone()
            }
            ViewState.ERROR -> {
                requireView().findViewById<ConstraintLayout>(R.id.bounty_layout).show()
                requireView().findViewById<View>(R.id.bounty_error_layout).show()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).gone()
            }
            ViewState.EMPTY -> {
                requireView().findViewById<ConstraintLayout>(R.id.bounty_layout).gone()
                requireView().findViewById<View>(R.id.bounty_error_layout).gone()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).gone()
            }
        }
    }

    /**
     * Called after every handle move, scroll and drag end, so the three labels track the trim
     * view.
     */
    private fun setTimes() {
        requireView().findViewById<TextView>(R.id.start_time_tv).text =
                msToMMSS(startTime)
        requireView().findViewById<TextView>(R.id.end_time_tv).text =
                msToMMSS(endTime)
        requireView().findViewById<TextView>(R.id.duration_tv).text =
                msToMMSS(trimTime)
    }

    /**
     * Does nothing without a bounty id. Otherwise it starts the bounty request and fills the track
     * header from audioTrack, so it relies on the track being set.
     */
    private fun setUpRecyclerView() {
        if (bountyId != null) {
            loadBounties()

            Glide
                .with(this)
                .load(audioTrack.albumArtUrl)
                .error(R.drawable.placeholder_album_art)
                .placeholder(R.drawable.placeholder_album_art)
                .transform(CenterCrop(), RoundedCorners(16))
                .into(requireView().findViewById<ImageView>(R.id.music_album_art))

            // A null duration leaves the label empty instead of formatting a value.
            requireView().findViewById<TextView>(R.id.music_track_length).text = audioTrack.duration?.run { msToMMSS(this) }
            requireView().findViewById<TextView>(R.id.music_album_artist).text = audioTrack.artist
            requireView().findViewById<TextView>(R.id.music_track_name).text = audioTrack.trackName

            requireView().findViewById<RecyclerView>(R.id.bounty_recycler_view).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.bounty_recycler_view).layoutManager =
                    LinearLayoutManager(baseActivity)

            // Retries the bounty request from the error state.
            requireView().findViewById<TextView>(R.id.error_action_btn).touch {
                loadBounties()
            }
        }
    }

    private fun setUpViews() {

        requireView().findViewById<TextView>(R.id.cancel_tv)?.touch { dismiss() }
        requireView().findViewById<TextView>(R.id.trim_tv)?.touch {
            // Records the chosen bounds in the event payload before notifying the listener and
            // closing.
            eventPayload.put("startTime", startTime)
            eventPayload.put("endTime", endTime)
            bottomSheetListener?.onTrackTrimmed(startTime, endTime)
            dismiss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.track_layout)?.touch {
            baseActivity?.launchActivity(TrackActivity.createIntentForTrackId(requireContext(), audioTrack.id))
        }
        // The two setters receive different second arguments, -1L for tracks and 0L for sound
        // effects.
        if (sheetType == TRIM_TYPE_TRACK) {
            requireView().findViewById<TrackTrimView>(R.id.music_trim_view).setTrack(audioTrack, -1L)
        } else {
            requireView().findViewById<TrackTrimView>(R.id.music_trim_view).setSoundEffect(soundEffect, 0L)
        }
        requireView().findViewById<TrackTrimView>(R.id.music_trim_view)?.setMusicTrimListener(object : TrackTrimView.TrimListener {
            // Blocks cancelling and sheet dragging while a handle is held, so a downward drag
            // moves the handle instead of dismissing the sheet.
            override fun onDragStart() {
                isCancelable = false
                setDraggable(false)
                pauseSong()
            }

            // Playback resumes from the new start, and the labels refresh before the sheet is
            // unlocked again.
            override fun onDragEnd() {
                playSong()
                setTimes()
                isCancelable = true
                setDraggable(true)
            }

            override fun onHandleMoved() {
                setTimes()
            }

            override fun onScrolled() {
                setTimes()
            }
        })
        setTimes()
    }

    /**
     * Initialises the exoplayer for track or sound effect playback
     */
    private fun setupExoPlayer() {
        // Reuses a live player and creates one only after a release.
        player = player ?: ExoHelper.getDefaultExoInstance()

        val cachePath = if (sheetType == TRIM_TYPE_TRACK) audioTrack.cacheMusicPath else soundEffect.cacheEffectPath
        val contentUrl = if (sheetType == TRIM_TYPE_TRACK) audioTrack.trackUrl else soundEffect.originalUrl
        // A cached local file is preferred; otherwise playback streams through the cache data
        // source from the remote url.
        val mediaSource = if (fileExists(cachePath)) ExoHelper.getMediaFromFile(cachePath)
        else ExoHelper.getCacheDataSource(contentUrl)
        // When no media source is built, nothing is prepared, but playSong still arms the polling
        // loop.
        mediaSource?.also { source -> player?.also { player -> player.prepareGood(source) } }
        playSong()
    }

    /**
     * Cancel, dismiss and pause all release the player; repeats are harmless because the player is
     * nulled.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        releaseExoPlayer()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sheetType = arguments?.getInt(SHEET_TYPE) ?: TRIM_TYPE_TRACK
        arguments?.getParcelable<SoundEffect>(SOUND_EFFECT)?.let {
            soundEffect = it
        }
        arguments?.getParcelable<Track>(TRACK)?.let {
            audioTrack = it
            bountyId = audioTrack.bounty?.bountyId
        }

        arguments?.getString(BOUNTY_ID)?.let {
            bountyId = it
        }
        // Bundle.getBoolean returns false for a missing key, so sound-effect sheets, which never
        // write this key, hide the bounty view; the true fallback applies only when there are no
        // arguments at all.
        showBountyView = arguments?.getBoolean(SHOW_BOUNTY_VIEW) ?: true

        // Fails fast when neither model was supplied.
        if (!this::soundEffect.isInitialized && !this::audioTrack.isInitialized) throw IllegalStateException("Track and sound effect both cannot be null")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_track_trim_sheet, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        releaseExoPlayer()
    }

    override fun onPause() {
        super.onPause()
        releaseExoPlayer()
    }

    override fun onResume() {
        super.onResume()
        // The player is rebuilt on every resume because onPause released it.
        setupExoPlayer()

        // The half-height sheet applies only when the bounty panel is both enabled and has a
        // bounty to show.
        if (showBountyView && bountyId != null) setMinHeight()
    }

    override fun onStop() {
        super.onStop()

        logBottomSheetEvent(RizzleEvent.in_track_trim_sheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        // The bounty panel is wired only when enabled; setUpRecyclerView also skips when there is
        // no bounty id.
        if (showBountyView) setUpRecyclerView()
    }

    fun setMusicBottomSheetListener(listener: TrackListener) {
        this.bottomSheetListener = listener
    }

    /**
     * Opens the leaderboard for the sheet's current bountyId.
     */
    fun launchBountyScreen(source: String?) =
        baseActivity?.launchActivity(BountyLeaderboardActivity.createIntent(requireContext(), bountyId))

    companion object {
        const val TAG = "MusicTrimBottomSheet"
        const val TRIM_TYPE_TRACK = 0
        const val TRIM_TYPE_SOUND_EFFECT = 1

        private const val TRACK = "TRACK_MODEL"
        private const val SOUND_EFFECT = "SOUND_EFFECT_MODEL"
        private const val BOUNTY_ID = "BOUNTY_ID"
        private const val SHEET_TYPE = "SHEET_TYPE"
        private const val SHOW_BOUNTY_VIEW = "SHOW_BOUNTY_VIEW"

        @JvmStatic
        fun newInstance(track: Track, bountyId: String?, showBountyView: Boolean): TrackTrimBottomSheet {
            val fragment = TrackTrimBottomSheet()
            val args = Bundle()
            args.putParcelable(TRACK, track)
            args.putString(BOUNTY_ID, bountyId)
            args.putInt(SHEET_TYPE, TRIM_TYPE_TRACK)
            args.putBoolean(SHOW_BOUNTY_VIEW, showBountyView)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun newInstance(soundEffect: SoundEffect): TrackTrimBottomSheet {
            val fragment = TrackTrimBottomSheet()
            val args = Bundle()
            args.putParcelable(SOUND_EFFECT, soundEffect)
            args.putInt(SHEET_TYPE, TRIM_TYPE_SOUND_EFFECT)
            fragment.arguments = args
            return fragment
        }
    }

    interface TrackListener {
        /**
         * Receives the window bounds in milliseconds as read from the trim view when trim is
         * tapped.
         */
        fun onTrackTrimmed(startTime: Long, endTime: Long)
    }

    enum class ViewState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }
}
