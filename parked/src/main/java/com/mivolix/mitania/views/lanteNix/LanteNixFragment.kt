/*
 * Lets the user trim the selected video segment with a two-thumb range bar while previewing it in
 * an ExoPlayer, with an optional background music player kept in step. The adapter is filled from
 * the view model's segment list, and updateVideo takes the adapter's selected segment, computes
 * how much time the segments before it take, loads its trim range into the bar and prepares the
 * player, which starts playing at once. Each thumb drag writes the new start and duration straight
 * into the segment and marks its trimmed file invalid. While playing, a runnable polls every 20 ms
 * to loop playback inside the range and move the seek line. Saving checks duration limits,
 * re-trims only the changed files on an io thread, then hands the list back to the model and
 * navigates back.
 */
package com.mivolix.mitania.views.lanteNix

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.dramaticHide
import com.mivolix.mitania.helpers.dramaticShow
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.msToSeconds
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.videoProcessing.MP4Trimmer
import com.mivolix.mitania.videoProcessing.util.Range
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar
import com.mivolix.mitania.views.customViews.brollTrim.OnRangeSeekBarChangeListener
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_segment_trim.*
import timber.log.Timber

class LanteNixFragment : BaseFragment() {

    /**
     * Which thumb moved last: 0 for start, 1 for end. Set in onSeekThumbs and read by
     * resetThumbToMinDuration to decide which side to push back.
     */
    private var handleBeingDragged = 0
    /**
     * Trim start in ms within the segment's source video. endPosition is always kept as start plus
     * the segment's trimDuration.
     */
    private var startPosition: Long = 0
    private var endPosition: Long = 0
    /**
     * Position playback continues from. resumePlay moves it back to startPosition whenever it lies
     * outside [startPosition, endPosition].
     */
    private var resumePosition: Long = 0
    /**
     * Length of the selected range in ms. onSeekThumbs sets it to end minus start, while
     * setThumbPosition sets it to the full videoDuration.
     */
    private var mTimeVideo: Long = 0
    /**
     * Sum of trimDuration over the segments before the selected one. seekTo adds it to the
     * bgPlayer position so the music matches this segment's place in the whole sequence.
     */
    private var elapsedDuration = 0L
    private var videoDuration = 0L
    private var player: SimpleExoPlayer? = null
    private var bgPlayer: SimpleExoPlayer? = null
    /**
     * Set by goBack(true) so the next onBackPressed skips the discard dialog and lets navigation
     * proceed.
     */
    private var skipModificationCheck = false
    private var selectedSegment: VideoSegment? = null

    val model: VideoCreationViewModel by activityViewModels()

    private var adapter = LanteNixAdapter(this)

    private var currentState = VIEW_STATE.IDLE

    /**
     * Loops playback inside the trim range and moves the seek line. It reposts itself only while
     * the state is PLAYING, and onPause clears it from the handler.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            val currentPosition = player?.currentPosition ?: 0
            // Falls back to 1 so a missing player gives 0 / 1 instead of dividing by zero.
            val duration = player?.duration ?: 1
            // check if media part is ended, then proceed
            if (endPosition != videoDuration && currentPosition >= endPosition) {
                seekTo(startPosition)
            }
            if (currentState == VIEW_STATE.PLAYING) {
                // update progress bar with timer
                timeLineBar?.setSeekLineScale(currentPosition.toFloat() / duration)
                handler.postDelayed(this, 20)
            }
        }
    }

    private var listener: ExoEventListener? = object : ExoEventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Playing past the last frame restarts from the trim start, so the preview loops
            // endlessly.
            if (playbackState == Player.STATE_ENDED) {
                resumePosition = startPosition
                seekTo(resumePosition)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(): LanteNixFragment {
            return LanteNixFragment()
        }

        /**
         * Shortest allowed trim range, in ms.
         */
        const val MIN_SEGMENT_DURATION = 1000L
    }

    /**
     * Walks the adapter list in order. The `return` inside the inline forEach leaves the whole
     * method at the selected segment, so only earlier segments are summed. Example: trims of 3000
     * and 4000 ms before the selected third segment give 7000. If no element equals
     * selectedSegment, every segment is summed.
     */
    private fun calculateElapsedDuration() {
        elapsedDuration = 0L
        adapter.segmentList.forEach {
            if (it == selectedSegment) return
            elapsedDuration += it.trimDuration
        }
    }

    /**
     * Copies the segment's trim range into the position fields. The bar is scaled 0–100, so thumbs
     * are positioned as percentages of videoDuration.
     */
    private fun initTimelineBar() {
        selectedSegment?.let {
            startPosition = it.trimStartTime
            endPosition = startPosition + it.trimDuration
            videoDuration = it.duration
            resumePosition = startPosition
            timeLineBar.initMaxWidth(0F,100F)
                setThumbPosition()
        }
    }

    private fun initViewsAndListeners() {
        timeLineBar.addOnRangeSeekBarListener(object: OnRangeSeekBarChangeListener {
            override fun onCreate(rangeSeekBarView: CustomRangeSeekBar, index: Int, value: Float) {
                Timber.d("onCreate : $value")
            }

            override fun onCursorSeekStart(bar: CustomRangeSeekBar, scale: Float) {
                setState(VIEW_STATE.PAUSED)
            }

            override fun onCursorSeek(bar: CustomRangeSeekBar, scale: Float) {
                // The cursor scale is a percentage. Example: videoDuration 8000 ms and scale 25
                // give 2000 ms.
                resumePosition = (videoDuration * scale / 100L).toLong()
                seekTo(resumePosition)
            }

            override fun onCursorSeekStop(bar: CustomRangeSeekBar, scale: Float) {
                setState(VIEW_STATE.PLAYING)
            }

            override fun onSeekStart(rangeSeekBarView: CustomRangeSeekBar, index: Int, value: Float) {
                Timber.d("onSeekStart : $value")
                setState(VIEW_STATE.PAUSED)
            }

            override fun onSeek(rangeSeekBarView: CustomRangeSeekBar, index: Int, value: Float) {
                Timber.d("onSeek : $value")
                onSeekThumbs(index, value)

                // Accepts the drag if the range is at least 1000 ms (mTimeVideo + 1 > 1000) or the
                // whole video is no longer than 1000 ms. Example: start 3000 and end 3600 give 600
                // ms, so the thumb is snapped back.
                if (mTimeVideo + 1 > MIN_SEGMENT_DURATION || videoDuration <= MIN_SEGMENT_DURATION) {
                    if (index == 0) {
                        resumePosition = startPosition
                    }
                    return
                }
                resetThumbToMinDuration()
            }

            override fun onSeekStop(rangeSeekBarView: CustomRangeSeekBar, index: Int, value: Float) {
                Timber.d("onSeekStop : $value")
                setState(VIEW_STATE.PLAYING)
            }
        })

        video_click.click {
            when (currentState) {
                VIEW_STATE.IDLE, VIEW_STATE.PAUSED -> setState(VIEW_STATE.PLAYING)
                VIEW_STATE.PLAYING -> setState(VIEW_STATE.PAUSED)
            }
        }

        header_row.show()
        btn_next.hide()
        header_label.hide()
        back_icon.setImageResource(R.drawable.ic_close)
        back_icon.touch {
            activity?.onBackPressed()
        }
        save_text_view.apply {
            show()
            touch { saveChanges() }
        }

        // In the collab responder flow the trim timeline is hidden entirely when trimming is
        // unavailable. Otherwise only a tip explains that reordering is blocked.
        if (model.segmentWrapper.isCollabResponderFlow) {
            if (!model.isTrimAvailable) {
                timeLineView.gone()
                timeLineBar.gone()
                txtVideoTrimSeconds.gone()
                trim_reorder_tip.text = string(R.string.text_trim_blocked)
            } else {
                trim_reorder_tip.text = string(R.string.text_reorder_not_allowed)
            }
        } else if (model.segmentWrapper.isCollabCreatorFlow) {
            placeholder_text.text = string(R.string.text_placeholder_trim_screen)
                .format(model.segmentWrapper.videoCreationParcel?.collabResponderName)
        }
    }

    /**
     * Converts the dragged thumb's percentage to ms, then updates the segment on every drag event
     * rather than only when the drag stops.
     */
    private fun onSeekThumbs(index: Int, value: Float) {
        when (index) {
            0 -> {
                // Example: videoDuration 12000 ms and value 50 give 6000 ms.
                startPosition = (videoDuration * value / 100).toLong()
                seekTo(startPosition)
                handleBeingDragged = 0
            }
            1 -> {
                endPosition = (videoDuration * value / 100).toLong()
                seekTo(endPosition)
                handleBeingDragged = 1
            }
        }
        mTimeVideo = endPosition - startPosition
        updateCurrentLanteNixTimes()
        setTimeTexts()
    }

    private fun pausePlay() {
        // Stores the current position so the next resumePlay continues from the same spot.
        resumePosition = player?.currentPosition ?: 0L
        player?.playWhenReady = false
        bgPlayer?.playWhenReady = false
    }

    /**
     * Detaches the view before releasing the players. Both players are nulled so setUpExoPlayer
     * and setUpBgPlayer create fresh instances on the next start.
     */
    private fun releaseExoInstance() {
        video_View.player = null
        listener?.let { player?.removeListener(it) }
        player?.stop(false)
        player?.release()
        player = null
        bgPlayer?.stop(false)
        bgPlayer?.release()
        bgPlayer = null
    }

    /**
     * Puts the dragged thumb exactly 1000 ms from the other one. Example: end at 5000 with the
     * start thumb dragged to 4500 sets start to 4000. Dragging the end thumb sets end to start +
     * 1000 without seeking.
     */
    private fun resetThumbToMinDuration() {
        if (handleBeingDragged == 0)  {
            startPosition = endPosition - MIN_SEGMENT_DURATION
            seekTo(startPosition)
        } else {
            endPosition = startPosition + MIN_SEGMENT_DURATION
        }
        setThumbPosition()
        updateCurrentLanteNixTimes()
    }

    private fun resumePlay() {
        // Keeps playback inside the range: a resume point before the start or after the end
        // restarts from startPosition.
        if (startPosition > resumePosition || endPosition < resumePosition) {
            resumePosition = startPosition
            seekTo(resumePosition)
        } else
            seekTo(resumePosition)
        player?.playWhenReady = true
        bgPlayer?.playWhenReady = true
    }

    /**
     * The main player seeks within its current window. The music seeks to the matching point in
     * the whole sequence. Example: elapsed 7000, start 2000 and value 3500 put the music at 8500.
     */
    private fun seekTo(value: Long) {
        player?.seekTo(player?.currentWindowIndex ?: 0, value)
        bgPlayer?.seekTo(elapsedDuration + value - startPosition)
    }

    private fun setRecyclerView() {
        val llManager =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        // Edits go to the adapter's list, and the model gets that list back only through
        // updateSegmentList in saveChanges.
        adapter.setData(model.getSegmentsCopy())
        recycler_view.layoutManager = llManager
        recycler_view.adapter = adapter
        llManager.scrollToPosition(adapter.selectedPosition)
    }

    /**
     * currentState is assigned after the branch runs. Because handler.post runs the runnable later
     * on the main loop, the runnable already sees PLAYING and keeps reposting itself.
     */
    private fun setState(state: VIEW_STATE) {
        when (state) {
            VIEW_STATE.IDLE -> {
                segment_play.dramaticHide()
                save_text_view.enable()
            }
            VIEW_STATE.PLAYING -> {
                segment_play.dramaticHide()
                save_text_view.enable()
                setDisplayFlag(true)
                resumePlay()
                handler.post(runnable)
            }
            VIEW_STATE.PAUSED -> {
                segment_play.dramaticShow()
                save_text_view.enable()
                setDisplayFlag(false)
                pausePlay()
            }
        }
        currentState = state
    }

    /**
     * Converts ms to percentages. Example: start 2000 of an 8000 ms video puts thumb 0 at 25.
     */
    private fun setThumbPosition() {
        mTimeVideo = videoDuration
        timeLineBar.setThumbValue(0, (startPosition * 100).toFloat() / videoDuration)
        timeLineBar.setThumbValue(1, (endPosition * 100).toFloat() / videoDuration)
        setTimeTexts()
    }

    private fun setTimeTexts() {
        txtVideoTrimSeconds.text = String.format("%s - %s", DateUtils.stringForTime(startPosition), DateUtils.stringForTime(endPosition))
    }

    private fun setUpBgPlayer() {
        // Does nothing when the music track has no trimmed local path. An existing instance is
        // reused but prepared again on each call, since this runs from both onViewCreated and
        // onStart.
        model.segmentWrapper.musicTrack?.trimmedLocalPath?.let {
            if (bgPlayer == null) {
                bgPlayer = ExoHelper.getDefaultExoInstance()
            }
            val mediaSource = ExoHelper.getMediaFromFile(it)
            bgPlayer?.prepareGood(mediaSource)
        }
    }

    /**
     * Creates the player and attaches the end-of-media listener only once. The media is prepared
     * on every call, and playback starts right away.
     */
    private fun setUpExoPlayer(path: String) {
        if (player == null) {
            val exoInstance = ExoHelper.getDefaultExoInstance()
            listener?.let { exoInstance.addListener(it) }
            player = exoInstance
            video_View.player = player
            video_View.useController = false
        }
        val mediaSource = ExoHelper.getMediaFromFile(path)
        mediaSource?.let { player?.prepareGood(it) }
        setState(VIEW_STATE.PLAYING)
    }

    /**
     * The positive button discards changes through goBack(true), which bypasses the modification
     * check. The negative button runs saveChanges instead.
     */
    private fun showCancelAlert() {
        RizzleDialog.newInstance(activity)
            .setTitle(string(R.string.text_discard_changes))
            .setMessage(string(R.string.do_you_want_to_cancel_segment_text))
            .setPositiveText(string(R.string.text_discard))
            .setNegativeText(string(R.string.text_save))
            .destructivePositive()
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    goBack(true)
                }

                override fun onNegativeAction(dialog: RizzleDialog) {
                    saveChanges()
                }
            })
            .show()
    }

    private fun showDurationWarning(message: String) {
        RizzleDialog.newInstance(activity)
            .setMessage(message)
            .setCancellable(false)
            .setPositiveText(string(R.string.text_ok))
            .setNegativeText("")
            .show()
    }

    /**
     * Marking the trimmed file invalid makes saveChanges re-trim this segment.
     */
    private fun updateCurrentLanteNixTimes() {
        selectedSegment?.trimStartTime = startPosition
        selectedSegment?.trimDuration = endPosition - startPosition
        selectedSegment?.trimmedFileValid = false
    }

    fun goBack(skipCheck: Boolean = false) {
        if (skipCheck)
            skipModificationCheck = true
        activity?.onBackPressed()
    }

    /**
     * Returns true to consume the back press and show the discard dialog when the edited list
     * differs from the model's.
     */
    override fun onBackPressed(): Boolean {
        return if (!skipModificationCheck && model.isSegmentListModified(adapter.segmentList)) {
            showCancelAlert()
            true
        } else false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_segment_trim, container, false)
    }

    /**
     * removeCallbacksAndMessages(null) stops the polling runnable and also drops any other pending
     * posts on that handler.
     */
    override fun onPause() {
        super.onPause()
        setState(VIEW_STATE.PAUSED)
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The background player is set up before updateVideo, because updateVideo starts playback,
     * which seeks the background player too.
     */
    override fun onStart() {
        super.onStart()
        setUpBgPlayer()
        updateVideo()
    }

    /**
     * Releases both players whenever the fragment stops. onStart rebuilds them.
     */
    override fun onStop() {
        super.onStop()
        releaseExoInstance()
        eventPayload.put("mode", model.segmentWrapper.creationMode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewsAndListeners()
        setRecyclerView()
        setUpBgPlayer()
        ThirdPartyAnalytics.setKey("segments_before_trim", model.segmentWrapper.segments.size)
    }

    /**
     * Runs on an io thread and allows 2000 ms of slack over each limit. Example: maxSeconds 60000
     * accepts up to 62000 ms. When a limit is exceeded, the warning is posted to the main thread
     * and an exception ends the chain through the empty error consumer, so the screen stays open.
     */
    internal fun saveChanges() {
        subscriptions += Completable.fromCallable {
            if (adapter.totalDuration <= model.maxSeconds + 2000L) {
                if (adapter.totalBRollDuration <= model.maxBrollDuration + 2000L) {
                    val segmentList = adapter.segmentList
                    if (model.isSegmentListModified(segmentList)) {
                        segmentList.forEach { it.transitionName = null }
                        // Only segments that are trimmed and whose output file is out of date are
                        // re-encoded. blockingAwait holds the callable until MP4Trimmer finishes,
                        // and only then are they flagged valid.
                        val modifiedSegments = segmentList.filter  {
                            it.isTrimmed && !it.trimmedFileValid
                        }
                        MP4Trimmer.Builder()
                            .setInputFilePaths(modifiedSegments.map { it.filePath })
                            .setOutputFilePaths(modifiedSegments.map { it.trimmedFilePath })
                            .setRanges(modifiedSegments.map { Range(it.trimStartTime, it.trimEndTime) })
                            .build()
                            .trim()
                            .blockingAwait() // Wait for the MP4Trimmer to finish
                        modifiedSegments.forEach { it.trimmedFileValid = true }
                        model.updateSegmentList(segmentList)
                        eventPayload.put("modified", true)
                    } else {
                        eventPayload.put("modified", false)
                    }
                } else {
                    val message = String.format(string(R.string.broll_duration_more_than_60_sec_text), msToSeconds(model.maxBrollDuration))
                    handler.post { showDurationWarning(message) }
                    throw Exception(string(R.string.broll_duration_more_than_60_sec_text))
                }
            } else {
                val message = String.format(string(R.string.duration_more_than_60_sec_text), msToSeconds(model.maxSeconds))
                handler.post { showDurationWarning(message) }
                throw Exception(string(R.string.duration_more_than_60_sec_text))
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doOnComplete {
                // Runs only when the callable completes without throwing, so navigation happens
                // only after a successful save.
                goBack()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe({}, {})
    }

    /**
     * Shows the player for a VideoSegment and hides it for a placeholder. Order matters:
     * calculateElapsedDuration and initTimelineBar must run before setUpExoPlayer, because that
     * call starts playback and seekTo reads elapsedDuration and startPosition.
     */
    fun updateVideo() {
        adapter.selectedSegment?.let { segment ->
            when (segment) {
                is VideoSegment -> {
                    selectedSegment = segment
                    video_View.show()
                    video_click.show()
                    segment_play.show()
                    time_line_wrapper.show()
                    val fpath: String = selectedSegment?.filePath ?: ""
                    if (segment.notchType == NOTCH_TYPE.B_ROLL) {
                        timeLineBar.init()
                        // B-roll segments get different thumb colours from other segments.
                        timeLineBar.thumbPaint = color(R.color.colorPrimaryDark)
                    } else {
                        timeLineBar.init()
                        timeLineBar.thumbPaint = color(R.color.dark_mode_blue)
                    }
                    timeLineBar.setShowRectangleThumbConnectors(true)
                    // Posted so the timeline loads its frames after the view has been laid out.
                    timeLineView.post {
                        timeLineView.setVideo(Uri.parse(fpath))
                    }
                    calculateElapsedDuration()
                    initTimelineBar()
                    setUpExoPlayer(fpath)
                }
                is LanteNixAdapter.Placeholder -> {
                    video_View.hide()
                    video_click.hide()
                    segment_play.hide()
                    time_line_wrapper.hide()
                    releaseExoInstance()
                }
                else -> Timber.d("updateVideo should not happen")
            }
        }
    }

    enum class VIEW_STATE {
        IDLE, PLAYING, PAUSED
    }
}
