/*
 * Lets the user edit the transition break points of the current creation's track in a bottom
 * sheet, over an amplitude waveform with track playback. The creation's break points are copied
 * into a local list, edited through the add, remove and reset buttons and the EditBreakPointsView
 * callbacks, and written back only when Done is pressed. Amplitudes load after setup, and only
 * their success sets trackDuration, which percentToPosition and applyBreakPoint depend on. The
 * player is built in onResume and released in onPause, and a posted runnable keeps
 * playheadPosition in step with playback so the add button knows where to place a point. Outcomes
 * reach the caller as a fragment result under one key, either a data update or a navigation
 * request.
 */
package com.soldetia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import com.audio.BeatDetection
import com.bumptech.glide.Glide
import com.c5.z
import com.renrenix.EffectsLibrary
import com.zalvovel.CreationViewModel
import com.google.android.exoplayer2.j
import com.logging.Logger
import com.quabetra.getDrawable
import com.quabetra.getStringResource
import com.evvalia.BaseBottomSheetFragment
import com.evvalia.BaseFragment.SnackType
import com.sp.r
import com.melvonia.model.i2
import com.tp.c
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.transition.visualizerUI.EditBreakPointsView
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.utils.addJsonNumber
import com.utils.addJsonString
import com.utils.formatDurationMmSsMs
import com.utils.hideView
import com.utils.incrementJsonIntDefault
import com.utils.isValidIndex
import com.utils.loadUrlImageDefault
import com.utils.makeDisabled
import com.utils.makeEnabled
import com.utils.makeInvisible
import com.utils.performHapticFeedback
import com.utils.plusAssign
import com.utils.prepareMediaSource
import com.utils.setDebouncedClickAction
import com.utils.setTouchScaleFeedbackDefault
import com.utils.showView
import kotlinx.android.synthetic.main.layout_transition_edit_breakpoint_sheet.*
import kotlin.math.max
import kotlin.math.min

/**
 * Bottom sheet that owns the working copy of break points and mirrors it into the
 * etbsv_breakpoints view, with at most four points.
 */
class TransitionBreakPointSheet : BaseBottomSheetFragment() {

    companion object {
        /**
         * Minimum gap in ms between the playhead and a neighbouring break point for Add to create
         * a point; for example, with the playhead at 10000 and the next point at 12500, 2500 <
         * 3000, so nothing is added.
         */
        private const val MIN_DIFFERENCE = 3000f
    }

    /**
     * The playback intent chosen by the user, kept apart from the player's own state;
     * onBreakPointMoved reads it to decide whether to resume after a drag.
     */
    enum class PlaybackState {
        IDLE,
        PLAYING,
        PAUSED
    }
    private var track: Track? = null
    private var player: j? = null

    /**
     * Position in ms where Add places a point; positionUpdater writes it during playback and
     * onBreakPointMoved writes it during a drag.
     */
    private var playheadPosition = 0L
    /**
     * Added to the one-second floor in applyBreakPoint; nothing here assigns it, so it stays 0.
     */
    private var startOffset = 0L
    /**
     * Stays 0 until amplitudes load, so before that percentToPosition always yields 0.
     */
    private var trackDuration: Long = 0L
    private var displayedPosition = 0L

    /**
     * Non-null once the waveform has loaded; initPlayer checks it before showing the pause state.
     */
    private var amplitudes: FloatArray? = null
    private var amplitudeSubscription: c? = null
    /**
     * Starts as PLAYING, so the first drag after opening resumes playback.
     */
    private var playbackState: PlaybackState = PlaybackState.PLAYING

    private val viewModel: CreationViewModel by activityViewModels()
    /**
     * Working list, kept sorted by breakPointStartTime after each insert; it is handed to the view
     * by initBreakPoints and setBreakPoints, and invalidate redraws it.
     */
    private var breakPoints: MutableList<TransitionBreakPoint> = mutableListOf()

    /**
     * A comparator for TransitionBreakPoint objects, used to sort them in ascending order by their start time.
     */
    private class SortBreakPointsComparator : Comparator<TransitionBreakPoint> {
        /**
         * Compares two TransitionBreakPoints based on their start times.
         * Returns negative integer if o1's start time is less than o2's start time.
         * Zero if they are equal, and positive integer if o1's start time is greater.
         */
        override fun compare(o1: TransitionBreakPoint, o2: TransitionBreakPoint) =
            compareValues(o1.breakPointStartTime, o2.breakPointStartTime)
    }
    /**
     * A comparator for TransitionBreakPoint objects, used to sort them in ascending order by their start time.
     */
    private class BreakPointStartComparator : Comparator<TransitionBreakPoint> {
        /**
         * Compares two TransitionBreakPoints based on their start times.
         * Returns negative integer if o1's start time is less than o2's start time.
         * Zero if they are equal, and positive integer if o1's start time is greater.
         */
        override fun compare(o1: TransitionBreakPoint, o2: TransitionBreakPoint) =
            compareValues(o1.breakPointStartTime, o2.breakPointStartTime)
    }

    /**
     * Read fresh from the view model on every call and may be null, so every caller uses safe
     * calls.
     */
    private fun getCameraTransitionPost() = viewModel.getCurrentCreation().cameraTransitionPost

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        return inflater.inflate(R.layout.layout_transition_edit_breakpoint_sheet, viewGroup, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        track = getCameraTransitionPost()?.track
        // Each point is copied so that edits leave the creation's own list untouched until
        // saveBreakPoints; i2() is the fallback when the post or its list is null.
        breakPoints = (getCameraTransitionPost()?.transitionBreakPoints?.map { it.copy() } ?: i2())
            .toMutableList()
        setupViews()
        setSheetHideable(false)
    }

    private fun setupViews() {
        // Posted to the view's queue so the load starts after this setup has run;
        // computeAmplitudes needs etbsv_breakpoints for its sample count.
        etbsv_breakpoints.post {
            postLoadAmplitudes()
        }
        // Runs on the unsorted list, which is fine because it only looks at the count and the
        // selected flags.
        updateButtonVisibility()
        // Sort the break points if two or more break points
        if (breakPoints.size > 1) breakPoints.sortWith(SortBreakPointsComparator())
        // The view is initialised only when the post has a trackDuration; this value comes from
        // the post, while the field trackDuration comes from the track's trimDuration.
        getCameraTransitionPost()?.trackDuration?.toLong()?.let {
            etbsv_breakpoints.initBreakPoints(breakPoints, it,
                getDrawable(R.drawable.ic_transition)!!,
                getDrawable(R.drawable.ic_transition_dark)!!
            )
        }
        etbsv_breakpoints.setInflectionPoints(getCameraTransitionPost()?.inflectionPoints)

        // Retry button on the error layout; it reruns the whole load, which hides the error again.
        transition_error_action_btn.setDebouncedClickAction(action = {
            postLoadAmplitudes()
        })

        // add break point
        transition_add_btn_layout.setDebouncedClickAction(action = {
            // 3 seconds near an existing break point
            val lastBreakPoint = breakPoints.lastOrNull { (it.breakPointStartTime ?: 0L) <= playheadPosition }
            val nextBreakPoint = breakPoints.firstOrNull { (it.breakPointStartTime ?: 0L) >= playheadPosition }
            val isNearExistingTransition = breakPoints.size > 0 && (
                    (nextBreakPoint != null
                            && (nextBreakPoint.breakPointStartTime ?: 0L) - playheadPosition < MIN_DIFFERENCE)
                    || (lastBreakPoint != null
                            && playheadPosition - (lastBreakPoint.breakPointStartTime ?: 0L) < MIN_DIFFERENCE))

            // vibrate
            if (isNearExistingTransition) performHapticFeedback(it)

            // Avoid adding a new break point near an existing transition
            if (breakPoints.size > 0 && !isNearExistingTransition) {
                // The new point reuses the first point's effect. When the playhead is within 3000
                // ms of a neighbour, nothing is added, yet the add is still counted in the event
                // properties.
                applyBreakPoint(breakPoints.first().effect)
            } else if (breakPoints.size == 0) {
                // With no points yet, the effect stays null and is filled in at save time.
                applyBreakPoint(null)
            }
            eventProperties.incrementJsonIntDefault("breakpoint_add")
        })

        // remove break point
        transition_remove_btn_layout.setDebouncedClickAction(action = {
            if (breakPoints.size > 0) {
                // Removes the point that the view marked as selected.
                val point = breakPoints.first { it.selected }
                breakPoints.remove(point)
                // Four is the cap on break points, so going below it re-enables Add.
                if (breakPoints.size < 4) makeEnabled(transition_add_btn_layout)
                etbsv_breakpoints.invalidate()
                makeDisabled(transition_remove_btn_layout)
                makeEnabled(transition_reset_btn_layout)
            }
            eventProperties.incrementJsonIntDefault("breakpoint_remove")
        })

        // play
        transition_play_pause_btn_layout.setTouchScaleFeedbackDefault {
            // Toggles on the player's actual isPlaying and records the choice in playbackState.
            player.takeIf { it?.isPlaying == true }?.let {
                // If playing, pause
                playbackState = PlaybackState.PAUSED
                showPlayButtonState()
            } ?: run {
                // If not playing, play
                playbackState = PlaybackState.PLAYING
                showPauseButtonState()
            }
        }

        setupBreakPointListener()

        // save
        etbttv_done?.let {
            it.setTouchScaleFeedbackDefault {
                if (breakPoints.size > 0) {
                    val result = i2<TransitionBreakPoint>()

                    // Break points without an effect get one before saving
                    val isEffectReqToYetToLoad = breakPoints.any { it.effect == null }

                    if (isEffectReqToYetToLoad) {
                        getCompositeDisposables() += viewModel.fetchDefaultTransition()
                            .p {
                                // A transition flagged as needing download has downloadEffect
                                // invoked before it is passed on.
                                if (it.isGarvivikTransition && it.needToDownload) {
                                    Logger.tag("GARVIVIK_TRANSITION").log("Downloading $it ")
                                    viewModel.downloadEffect(it, null).e()
                                }
                                r.u(it)
                            }
                            .x { _: Throwable ->
                                r.u(EffectsLibrary.getDummyTransition())
                            }
                            .D(com.nq.a.d())
                            .w(com.rp.b.e())
                            .B({
                                // Only points without an effect receive the fetched one, and the
                                // others keep theirs.
                                breakPoints.filter { transitionBreakPoint -> transitionBreakPoint.effect == null }
                                    .forEach { transitionBreakPoint ->
                                        transitionBreakPoint.effect = it
                                    }
                                result.addAll(breakPoints)
                                saveBreakPoints(result)
                            }, {
                                // On this error path every point, including those that already had
                                // an effect, gets a random transition effect from EffectsLibrary.
                                Logger.log("Video effect list is empty $it")
                                breakPoints.forEach { transitionBreakPoint ->
                                    transitionBreakPoint.effect = EffectsLibrary.getTransitionEffects().random()
                                    result.add(transitionBreakPoint)
                                }
                                saveBreakPoints(result)
                            })
                    } else {
                        result.addAll(breakPoints)
                        saveBreakPoints(result)
                    }
                } else {
                    // With an empty list nothing is saved: Done is dimmed, a snack explains why,
                    // and the sheet stays open.
                    etbttv_done.alpha = 0.5f
                    showSnack(getStringResource(R.string.text_add_transition_alert), SnackType.NEUTRAL)
                }
            }
        }

        // Load track art
        loadUrlImageDefault(Glide.with(this), track?.albumArtUrl, size = ImageSize.PROMPT_AUTHOR)
            .j(R.drawable.ic_music_breakpoint_placeholder)
            .b0(R.drawable.ic_music_breakpoint_placeholder)
            .p0(z(18))
            .I0(etbiv_trackArt)

        // get track name
        etbtv_trackName.text = track?.trackName ?: "Unnamed"

        // Reset drops all edits by copying the creation's saved break points again, then disables
        // remove and reset because nothing is selected or changed.
        transition_reset_btn_layout.setTouchScaleFeedbackDefault {
            makeDisabled(transition_remove_btn_layout)
            makeDisabled(transition_reset_btn_layout)
            breakPoints.clear()

            breakPoints = (getCameraTransitionPost()?.transitionBreakPoints?.map { it.copy() } ?: i2())
                .toMutableList()

            // Add stays enabled unless the restored list is already at the cap of four.
            if(breakPoints.size == 4) makeDisabled(transition_add_btn_layout)
            else makeEnabled(transition_add_btn_layout)
            // The list is a new instance after the reassignment, so the view has to be given it
            // again.
            etbsv_breakpoints.setBreakPoints(breakPoints)
            etbsv_breakpoints.invalidate()

            eventProperties.incrementJsonIntDefault("reset")
        }

        edit_track_btn.setTouchScaleFeedbackDefault {
            navigateToTrack()
        }
    }

    /**
     * Wires the view's callbacks to the player, the position label and the button states; the seek
     * position is reset to 0 first.
     */
    private fun setupBreakPointListener() {
        etbsv_breakpoints.let {
            it.setSeekPosition(0f)
            it.addListener(object : EditBreakPointsListener {
                // Any seek by the user switches the control to its Play state.
                override fun onSeekChanged(view: EditBreakPointsView, value: Float) {
                    showPlayButtonState()
                }

                override fun onBreakPointMoved(view: EditBreakPointsView, movePercent: Float) {
                    // The drag percentage becomes ms: with trackDuration 60000, 50 gives 30000,
                    // which is both stored as the playhead and passed to the player.
                    playheadPosition = percentToPosition(movePercent)
                    player?.A(percentToPosition(movePercent))
                    etblv_breakpointPosition?.let {
                        val duration = playheadPosition.formatDurationMmSsMs()
                        val parts = duration.split(':')
                        // formatDurationMmSsMs output is split on ':' into three parts and shown
                        // as "a:b.c".
                        it.text = "${parts[0]}:${parts[1]}.${parts[2]}"
                    }
                    // Returns to the Pause state only if the user had been playing before the
                    // drag.
                    if(playbackState == PlaybackState.PLAYING) showPauseButtonState()
                }

                override fun onBreakPointScaled(view: EditBreakPointsView, movePercent: Float) {
                    val duration = percentToPosition(movePercent)
                    etblv_breakpointPosition?.let {
                        val duration = duration.formatDurationMmSsMs()
                        val parts = duration.split(':')
                        it.text = "${parts[0]}:${parts[1]}.${parts[2]}"
                    }
                    player?.A(duration)
                }

                override fun onBreakPointSelected(view: EditBreakPointsView, position: Int) {
                    // Position indexes breakPoints directly, so the view's order has to match this
                    // list's start-time order.
                    breakPoints[position].breakPointStartTime?.let { player?.A(it) }
                    makeEnabled(transition_reset_btn_layout)
                }

                override fun onEditingFinished(view: EditBreakPointsView) {
                    makeDisabled(transition_remove_btn_layout)
                }

                override fun onBreakPointRemoved(view: EditBreakPointsView, position: Int) {
                    makeEnabled(transition_remove_btn_layout)
                }
            })
        }
    }

    /**
     * Maps a 0 to 100 percentage onto 0..trackDuration. For example, with 60000, 25 gives 15000,
     * 120 gives 72000 clamped to 60000, and a negative value gives 0.
     */
    private fun percentToPosition(movePercent: Float) =
        (trackDuration * movePercent / 100).toLong().let {
            max(0L, min(it, trackDuration))
        }

    override fun onDestroyView() {
        super.onDestroyView()
        amplitudeSubscription?.f()
    }

    /**
     * Adds the track id, provenance and up to the first two break point start times to the event
     * properties, then logs and resets them.
     */
    override fun onStop() {
        super.onStop()
        eventProperties.run {
            addJsonString("trackId", track?.id)
            addJsonString("provenance", viewModel.getProvenance())
            if (breakPoints.isValidIndex(0)) {
                addJsonNumber("breakpoint_1", breakPoints[0].breakPointStartTime)
            }
            if (breakPoints.isValidIndex(1)) {
                addJsonNumber("breakpoint_2", breakPoints[1].breakPointStartTime)
            }
        }
        logAndResetEvents(RizzleEvent.in_transitions_edit_breakpoint_sheet)
    }

    /**
     * Nulled after release so that initPlayer builds a fresh player on the next resume.
     */
    private fun releasePlayer() {
        player?.apply {
            stop()
            release()
        }
        player = null
    }

    override fun onPause() {
        super.onPause()
        // The position updater is posted again when the player resumed in onResume is ready
        mainHandler.removeCallbacks(positionUpdater)
        // The player is torn down whenever the sheet leaves the foreground.
        releasePlayer()
    }

    override fun onResume() {
        super.onResume()
        initPlayer()
    }

    /**
     * Reuses an existing player if one is present; since onPause nulls it, each resume normally
     * creates a new one.
     */
    private fun initPlayer() {
        if(null == player ){
            player = MediaSourceFactory.createPlayer().apply {
                // repeat the track
                R(1)
            }
        }
        player?.H(object : PlayerEventListener() {

            override fun Y(playWhenReady: Boolean, playbackState: Int) {
                // 3: ready
                if (playbackState == 3) {
                    if (playWhenReady) {
                        Logger.tag("BreakPointBottomSheet").log("Player State - Playing")
                        // Removing before posting keeps a single updater loop running even if this
                        // state is reported more than once.
                        mainHandler.removeCallbacks(positionUpdater)
                        mainHandler.post(positionUpdater)
                    } else {
                        Logger.tag("BreakPointBottomSheet").log("Player State - Paused")
                        mainHandler.removeCallbacks(positionUpdater)
                    }
                }
            }
        })
        // The track is only prepared when it has a trimmed local path.
        track?.trimmedLocalPath?.let {
            val mediaSource = MediaSourceFactory.createFileMediaSource(it)
            player?.prepareMediaSource(mediaSource)
        }
        // On first open amplitudes are still null here, so postLoadAmplitudes' success path shows
        // the pause state instead.
        amplitudes?.let { showPauseButtonState() }
        track?.id?.let { TrackRepo.fileTrackPlayEvent(it) }
    }

    // Updates the position text and seek bar while playing
    private val positionUpdater = object : Runnable {
        override fun run() {
            val currentPosition = player?.currentPosition ?: 0L
            displayedPosition = currentPosition
            playheadPosition = currentPosition
            etblv_breakpointPosition?.let {
                val duration = displayedPosition.formatDurationMmSsMs()
                val parts = duration.split(':')
                it.text = "${parts[0]}:${parts[1]}.${parts[2]}"
            }
            track?.let {
                // Seek fraction is the position divided by trimDuration; for example, 15000 /
                // 60000 gives 0.25.
                val seekFloat = currentPosition.toFloat() / it.trimDuration
                etbsv_breakpoints.setSeekPosition(seekFloat)
            }

            mainHandler.postDelayed(this, 10)
        }
    }

    /**
     * Keeps a new point at least one second from either end. With startOffset 0, a playhead of 400
     * gives 1000; with trackDuration 60000, a playhead of 59500 gives 59000; otherwise the
     * playhead is used as is.
     */
    private fun applyBreakPoint(effect: VideoEffect?) {
        breakPoints.add(TransitionBreakPoint().apply {
            breakPointStartTime = when {
                playheadPosition < 1000L -> startOffset + 1000
                playheadPosition > trackDuration - 1000L -> trackDuration - 1000L
                else -> playheadPosition
            }
            this.effect = effect
            // Duration follows the effect and stays null when the effect is null.
            duration = this.effect?.duration
        })
        // Re-sorting keeps the list in start-time order, which index-based selection relies on.
        if (breakPoints.size > 1) breakPoints.sortWith(BreakPointStartComparator()) // sort
        if (breakPoints.size >= 4) makeDisabled(transition_add_btn_layout)
        makeEnabled(transition_reset_btn_layout)
        etbsv_breakpoints.invalidate()
    }

    /**
     * Replaces the creation's break points, calls populateModifiedBreakPoints, signals
     * DATA_UPDATED to the caller and closes the sheet.
     */
    private fun saveBreakPoints(result: i2<TransitionBreakPoint>) {
        getCameraTransitionPost()?.transitionBreakPoints = result
        getCameraTransitionPost()?.populateModifiedBreakPoints()
        setFragmentResult("EDIT_BREAKPOINT_SHEET_RESULT_KEY", bundleOf("DATA_UPDATED" to true))
        dismiss()
    }

    private fun showLoadError() {
        // The load may finish after the sheet is gone, so the error UI is only touched while it is
        // attached and visible.
        if (!isAttachedAndVisible) return
        dismissSnack()
        showView(transition_error_layout)
    }

    private fun navigateToTrack() {
        // The caller receives NAVIGATE_TO with TRACK_SCREEN under the same result key used for
        // saving.
        dismiss()
        setFragmentResult("EDIT_BREAKPOINT_SHEET_RESULT_KEY", bundleOf("NAVIGATE_TO" to "TRACK_SCREEN"))
    }

    /**
     * Builds the amplitude load and keeps its handle for disposal in onDestroyView.
     */
    private fun postLoadAmplitudes() {
        amplitudeSubscription = createAmplitudeObservable(track?.trimmedLocalPath)
            .D(com.nq.a.d())
            .w(com.rp.b.e())
            .l {
                // Loading state: the error is hidden, the break point area is hidden and the
                // loader is shown.
                hideView(transition_error_layout)
                makeInvisible(transition_breakpoints_layout)
                showView(transition_loader_view)
            }
            .j { makeInvisible(transition_loader_view) }
            .B({
                // Success is the only place trackDuration is set, from the track's trimDuration;
                // until then dragging maps every position to 0.
                amplitudes = it
                track?.let {
                    trackDuration = it.trimDuration
                    etbsv_breakpoints?.setAmplitudes(it, amplitudes)
                }
                showView(transition_breakpoints_layout)
                showPauseButtonState()
            }, { throwable ->
                Logger.log("Error while getting amplitude values $throwable")
                // Shows the retry layout and reports the throwable as a non-fatal error.
                showLoadError()
                ThirdPartyAnalytics.logNonFatalError(throwable)
            })
    }

    /**
     * Switches the icon and label to Play and passes false to the player, mirroring
     * showPauseButtonState, which passes true.
     */
    private fun showPlayButtonState() {
        com.m2.n.b(transition_play_pause_btn_layout, com.m2.b().apply { W(150L) })
        etbib_transitionLoader.setImageDrawable(getDrawable(R.drawable.ic_transition_bottomsheet_play))
        etbtv_play.text = getStringResource(R.string.text_play)
        player?.E(false)
    }

    private fun showPauseButtonState() {
        com.m2.n.b(transition_play_pause_btn_layout, com.m2.b().apply { W(150L) })
        etbib_transitionLoader.setImageDrawable(getDrawable(R.drawable.ic_transition_bottomsheet_pause))
        etbtv_play.text = getStringResource(R.string.text_pause)
        player?.E(true)
    }

    /**
     * computeAmplitudes runs inside the lambda given to r.s, so it is not called here.
     */
    private fun createAmplitudeObservable(path: String?): r<FloatArray> =
        r.s {
            computeAmplitudes(path)
        }

    /**
     * Asks the view how many samples fit the trim duration, or 1 ms when there is no track, then
     * converts the result to a FloatArray.
     */
    private fun computeAmplitudes(path: String?) =
        BeatDetection.getAmplitudes(
            path,
            etbsv_breakpoints?.getSampleCount(track?.trimDuration ?: 1L)!!.toInt()
        ).d().toFloatArray()

    /**
     * Sets the initial button states: Add is enabled below four points, Remove only when a point
     * is selected, and Reset is off until something changes.
     */
    private fun updateButtonVisibility() {
        // Add
        if (breakPoints.size < 4) makeEnabled(transition_add_btn_layout)
        else makeDisabled(transition_add_btn_layout)
        // Remove
        if (breakPoints.any { it.selected }) makeEnabled(transition_remove_btn_layout)
        else makeDisabled(transition_remove_btn_layout)
        // Reset
        makeDisabled(transition_reset_btn_layout)
    }
}
