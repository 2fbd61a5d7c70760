/*
 * Hosts a screen for trimming recorded video segments one at a time, with a preview and a
 * two-thumb range bar. The adapter's selected item decides what is loaded: for a VideoSegment,
 * updateVideo computes the segment's start offset, sets the trim range and prepares a MediaPlayer
 * on the VideoView surface. The prepare step waits until both the surface and the segment are
 * ready. Thumb moves write trimStart and the trim length straight back into the segment and mark
 * its trimmed file as stale. Saving validates total durations, re-encodes only the stale trimmed
 * segments, stores the list in the shared view model, then closes the screen.
 */
package com.lantenix

import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.resources.ViewIds
import com.app.resources.getColor
import com.app.resources.getString2
import com.gardarel.Transcoder
import com.zalvovel.CreationViewModel
import com.google.android.exoplayer2.j
import com.nexus.math.DateUtils
import com.nexus.math.MediaSourceFactory
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.animatePopIn
import com.nexus.math.animatePopOut
import com.nexus.math.animateFadeOut
import com.nexus.math.makeGone
import com.nexus.math.makeInvisible
import com.nexus.math.millisToSeconds
import com.nexus.math.plusAssign
import com.nexus.math.prepare
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.lannonia.IntListener
import com.lannonia.TimeRange
import com.dialog.DialogActionListener
import com.dialog.DismissListener
import com.dialog.ProgressLoaderDialog
import com.dialog.RizzleDialog
import com.dialog.StatusType
import com.evvalia.BaseUploadFragment
import com.gt.Logger
import com.xl.RangeSeekListener
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.views.customViews.brollTrim.CustomRangeSeekBar
import com.mivolix.mitania.views.customViews.brollTrim.TileView
import com.mivolix.mitania.views.lanteNix.LanteNixAdapter

class LanteNixFragment : BaseUploadFragment(), SurfaceHolder.Callback{
    val logTag = "LanteNix"
    /**
     * Scoped to the activity, so trimmed segments and flow flags are shared with the other
     * creation screens.
     */
    val viewModel: CreationViewModel by activityViewModels()
    /**
     * Sum of the trim lengths of every segment listed before the current one; seekMediaPlayer uses
     * it to place exoPlayer.
     */
    private var segmentStartOffset = 0L

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Only created when the music track has a trimmed local file; it is seeked and paused in step
     * with mediaPlayer.
     */
    private var exoPlayer: j? = null
    private var currentSegment: VideoSegment? = null
    val segmentAdapter = LanteNixAdapter(this)

    private var totalDuration = 0L 
    private var trimDuration = 0L

    /**
     * Which thumb moved last, 0 for the start and 1 for the end; nudgeActiveThumb uses it to
     * decide which bound to move.
     */
    private var activeThumb = 0

    private var trimProgressDialog: ProgressLoaderDialog? = null


    /**
     * Holds the most recently built Transcoder so the progress dialog's dismiss listener can call
     * markCancelled on it.
     */
    private var trimTask: Transcoder? = null

    companion object {
        /**
         * LAUNCH_AT_POSITION is only put when position is non-null. Bundle.getInt returns 0 for a
         * missing key, so setupRecycler then receives 0 rather than null.
         */
        fun newInstance(
            from: Int,
            position: Int? = null
        ): LanteNixFragment {
            val segmentFragment = LanteNixFragment()
            val bundle = Bundle()
            bundle.putInt("LAUNCHED_FROM", from)
            if (position != null) {
                bundle.putInt("LAUNCH_AT_POSITION", position)
            }
            segmentFragment.arguments = bundle
            return segmentFragment
        }
    }

    //region LIFECYCLE

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        return inflater.inflate(
            R.layout.fragment_segment_trim,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The progress dialog is dismissed and dropped with the view so it does not outlive it.
        trimProgressDialog?.dismiss()
        trimProgressDialog = null
    }

    /**
     * Walks the adapter's list in order, adding trim lengths until it reaches the current segment.
     * With trim lengths 3000 and 4000 before it, the offset is 7000. If the segment is not in the
     * list, the offset is the sum of all of them.
     */
    private fun getSegmentElapsed() {
        var offset = 0L
        for (seg in segmentAdapter.syncSceneMarkers()) {
            if (seg == currentSegment) break
            offset += seg.trimDuration
        }
        segmentStartOffset = offset
    }

    fun closeScreen(allowExit: Boolean = false) {
        // Setting exitConfirmed first makes onBackPressed return false, so the discard check does
        // not show its dialog again.
        if (allowExit) exitConfirmed = true
        hostActivity?.onBackPressed()
    }

    private var trimStart = 0L
    private var trimEnd = 0L

    /**
     * Reads the trim from the segment: trimStartTime 2000 with trimDuration 5000 gives trimEnd
     * 7000. totalDuration is taken from the segment for now and replaced with the player's
     * duration once it is prepared.
     */
    private fun initTrimRange() {
        val seg = currentSegment ?: return
        trimStart = seg.trimStartTime
        trimEnd = trimStart + seg.trimDuration
        totalDuration = seg.duration
        playbackPosition = trimStart
        // The bar works in percent of totalDuration, so its bounds are 0 to 100.
        requireView().findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).setRangeBounds(0f, 100f)
        updateTrimRange()
    }

    enum class PlayState { IDLE, PLAYING, PAUSED }
    private var playState: PlayState = PlayState.IDLE

    override fun onPause() {
        super.onPause()
        setPlayState(PlayState.PAUSED)
        // Also removes a queued playbackTicker, so it stops running while the screen is paused.
        mainHandler.removeCallbacksAndMessages(null)
    }

   private var playbackPosition: Long = 0


    private fun prepareMedia() {
        // The method is called from both surfaceCreated and updateVideo. It returns early until
        // the surface exists, so whichever call comes last does the actual preparation.
        val holder = surfaceHolder ?: return

        // An existing player is reset rather than recreated before a new data source is set.
        if(mediaPlayer == null)
            mediaPlayer = MediaPlayer()
        else
            mediaPlayer?.reset()
        mediaPlayer?.setDataSource(currentSegment?.filePath)
        mediaPlayer?.setDisplay(holder)
        // With a music track present the video plays at the track volume level, otherwise at the
        // mic level. A missing level defaults to 1f.
        val videoVolume = if (viewModel.segmentWrapper.isTrackPresent) {
            viewModel.segmentWrapper.trackVolLevel ?: 1f
        } else {
            viewModel.segmentWrapper.micVolLevel ?: 1f
        }
        mediaPlayer?.setVolume(videoVolume, videoVolume)
        mediaPlayer?.setOnPreparedListener{mp->
            val videoWidth: Int = mp.videoWidth
            val videoHeight: Int = mp.videoHeight
            // Scales the view vertically to the video's aspect ratio. A 1080x1920 video gives a
            // ratio of 0.5625; in a view 1080 wide and 1800 high the fitted height is 1920, so
            // scaleY is 1920/1800, about 1.07.
            val videoProportion = videoWidth * 1.0f / videoHeight
            val videoView = requireView().findViewById<VideoView>(ViewIds.videoView)
            val screenWidth: Int = videoView.width
            val screenHeight: Int = videoView.height
            val screenProportion = (screenWidth / videoProportion).toInt()
            videoView.scaleY = screenProportion * 1f / screenHeight
            // The player's real duration replaces the segment's value, and the thumbs are redrawn
            // against it before playback starts.
            totalDuration = mediaPlayer?.duration?.toLong() ?: 0L
            updateTrimRange()
            setPlayState(PlayState.PLAYING)
            viewModel.segmentWrapper.track?.id?.let { TrackRepo.fileTrackPlayEvent(it) }
        }
        // When the file ends, playback loops back to trimStart instead of stopping.
        mediaPlayer?.setOnCompletionListener {
            playbackPosition = trimStart
            seekMediaPlayer(playbackPosition)
            mediaPlayer?.start()
        }
        // prepareAsync returns at once. Duration, scaling and autoplay all happen in the prepared
        // listener above.
        mediaPlayer?.prepareAsync()
    }


    private fun setupViews() {
        val sv = requireView()
        // This fragment is the surface callback, and surfaceCreated starts prepareMedia.
        sv.findViewById<VideoView>(ViewIds.videoView).holder.addCallback(this)

        // Converts the cursor position from percent to milliseconds, e.g. 40 on a 20000 ms video
        // gives 8000.
        sv.findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).addListener(object : RangeSeekListener {
            override fun onCursorSeeking(seekBar: CustomRangeSeekBar, minCursor: Float) {
                playbackPosition = (totalDuration * minCursor / 100).toLong()
                seekMediaPlayer(playbackPosition)
            }

            // Releasing the cursor leaves playback paused at the chosen position.
            override fun onCursorSeekStop(seekBar: CustomRangeSeekBar, minCursor: Float) {
                setPlayState(PlayState.PAUSED)
                playbackPosition = (totalDuration * minCursor / 100).toLong()
                seekMediaPlayer(playbackPosition)
            }

            override fun onCursorSeekStart(seekBar: CustomRangeSeekBar, minCursor: Float) {
                setPlayState(PlayState.PAUSED)
            }

            override fun onSegmentCreated(rangeSeekBar: CustomRangeSeekBar, index: Int, minCursor: Float) {
                Logger.instance.log("onCreate : " + minCursor)
            }

            // Any thumb drag by the user pauses playback, then the new value is written into
            // trimStart or trimEnd.
            override fun onThumbSeek(rangeSeekBar: CustomRangeSeekBar, index: Int, minCursor: Float, fromUser: Boolean) {
                Logger.instance.log("onSeek : " + minCursor)
                if (fromUser && playState == PlayState.PLAYING) {
                    setPlayState(PlayState.PAUSED)
                }
                this@LanteNixFragment.onSeekThumbMoved(index, minCursor)
                // Keep the trimmed range at least one second long
                if (totalDuration > 1000L && trimDuration + 1 <= 1000L && fromUser) {
                    // Moves the dragged thumb back so the range stays one second long.
                    this@LanteNixFragment.nudgeActiveThumb()
                } else if (index == 0) {
                    // After the start thumb moves, playback resumes from the new start.
                    playbackPosition = trimStart
                }
            }

            override fun onThumbSeekStart(seekBar: CustomRangeSeekBar, index: Int, minCursor: Float) {
                Logger.instance.log("onSeekStart : " + minCursor)
                setPlayState(PlayState.PAUSED)
            }

            // Letting go of a thumb always resumes playback, and startPlayback clamps the position
            // into the new range.
            override fun onThumbSeekStop(seekBar: CustomRangeSeekBar, index: Int, minCursor: Float) {
                Logger.instance.log("onSeekStop : " + minCursor)
                setPlayState(PlayState.PLAYING)
            }
        })

        // Tapping the video toggles between playing and paused; IDLE counts as paused.
        sv.findViewById<View>(ViewIds.videoClick).setDebouncedClickAction {
            when {
                playState == PlayState.PAUSED || playState == PlayState.IDLE -> setPlayState(PlayState.PLAYING)
                playState == PlayState.PLAYING -> setPlayState(PlayState.PAUSED)
            }
        }

        // Header row with close and save actions
        sv.findViewById<View>(ViewIds.headerRow).showView()
        sv.findViewById<TextView>(ViewIds.headerLabel).makeInvisible()
        sv.findViewById<AppCompatImageView>(ViewIds.backIcon).apply {
            setImageResource(R.drawable.ic_close)
            setTouchScaleFeedback { hostActivity?.onBackPressed() }
        }
        sv.findViewById<TextView>(ViewIds.saveTextView).apply {
            showView()
            setTouchScaleFeedback { saveSegments() }
        }

        // Outside the standard flow, trimming and saving are hidden and the timeline gets a 22 px
        // bottom margin.
        if (!viewModel.isStandardFlow) {
            (sv.findViewById<RelativeLayout>(ViewIds.timeLineWrapper).layoutParams as ViewGroup.MarginLayoutParams)
                .setMargins(0, 0, 0, 22)
            sv.findViewById<TileView>(ViewIds.timeLineView).makeGone()
            sv.findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).makeGone()
            sv.findViewById<TextView>(ViewIds.trimReorderTip).makeInvisible()
            sv.findViewById<TextView>(ViewIds.saveTextView).makeGone()
        } else if (viewModel.segmentWrapper.isCollabResponderFlow) {
            // In the collab responder flow, trimming is blocked while some segments are
            // unpreviewed. Otherwise trimming stays available and only reordering is refused.
            if (!viewModel.hasNoUnpreviewedSegments) {
                sv.findViewById<TileView>(ViewIds.timeLineView).makeGone()
                sv.findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).makeGone()
                sv.findViewById<TextView>(ViewIds.txtVideoTrimSeconds).makeGone()
                sv.findViewById<TextView>(ViewIds.trimReorderTip).text = getString2(R.string.text_trim_blocked)
            } else {
                sv.findViewById<TextView>(ViewIds.trimReorderTip).text =
                    getString2(R.string.text_reorder_not_allowed)
            }
        } else if (viewModel.segmentWrapper.isCollabCreatorFlow) {
            // The creator flow's title takes the responder's name from the creation parcel.
            sv.findViewById<TextView>(ViewIds.trimScreenTitle).text =
                String.format(
                    getString2(R.string.text_placeholder_trim_screen),
                    viewModel.segmentWrapper.videoCreationParcel?.collabResponderName
                )
        }
    }

    /**
     * The thumb value is a percent of totalDuration: 25 on a 20000 ms video sets 5000. The player
     * jumps to the moved bound, so the frame shown is the new edge.
     */
    private fun onSeekThumbMoved(index: Int, value: Float) {
        when (index) {
            0 -> {
                trimStart = (totalDuration * value / 100).toLong()
                seekMediaPlayer(trimStart)
                activeThumb = 0
            }
            1 -> {
                trimEnd = (totalDuration * value / 100).toLong()
                seekMediaPlayer(trimEnd)
                activeThumb = 1
            }
        }
        // The new length is written to the segment and the label updated on every move.
        trimDuration = trimEnd - trimStart
        writeTrimToSegment()
        updateTrimLabel()
    }

    private fun pausePlayback() {
        // Saves the position so startPlayback can resume from it. It is 0 when there is no player.
        playbackPosition = mediaPlayer?.currentPosition?.toLong() ?: 0
        mediaPlayer?.pause()
        exoPlayer?.pause()
    }

    /**
     * Called from onStop and when a SceneMarker is selected.
     */
    private fun releasePlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
        // Clearing the holder makes prepareMedia do nothing until surfaceCreated provides a
        // surface again.
        surfaceHolder = null
        exoPlayer?.stop()
        exoPlayer?.release()
        exoPlayer = null
    }

    //endregion LIFECYCLE

    private fun dismissProgressDialog() {
        trimProgressDialog?.dismiss()
        trimProgressDialog = null
    }

    /**
     * Keeps the dragged bound exactly 1000 ms from the other. Dragging the start with trimEnd 8000
     * sets trimStart to 7000; dragging the end with trimStart 3000 sets trimEnd to 4000.
     */
    private fun nudgeActiveThumb() {
        if (activeThumb == 0) {
            trimStart = trimEnd - 1000L
            seekMediaPlayer(trimStart)
        } else {
            trimEnd = trimStart + 1000L
        }
        updateTrimRange()
        writeTrimToSegment()
    }

    /**
     * updateVideo loads the selected segment and the player; the music player is then prepared
     * from its trimmed file.
     */
    override fun onStart() {
        super.onStart()
        updateVideo()
        setupMusicPlayer()
    }

    override fun onStop() {
        super.onStop()
        // Players are released on every stop and rebuilt by onStart.
        releasePlayer()
        addJsonString(eventParams, "mode", viewModel.segmentWrapper.creationMode)
    }

    /**
     * Resumes from the saved position when it lies inside [trimStart, trimEnd]; otherwise playback
     * restarts at trimStart.
     */
    private fun startPlayback() {
        if (trimStart <= playbackPosition && playbackPosition <= trimEnd) {
            seekMediaPlayer(playbackPosition)
        } else {
            playbackPosition = trimStart
            seekMediaPlayer(trimStart)
        }
        mediaPlayer?.start()
        exoPlayer?.f()
    }

   
    /**
     * The views are wired first because setupRecycler and the selection depend on the inflated
     * layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupRecycler()
        ThirdPartyAnalytics.setKey("segments_before_trim",viewModel.segmentWrapper.segments.size)
    }

    //region SEGMENTS 


    fun saveSegments() {
        // The chain is added to disposables. Its first block runs prepareSegmentsForSave, which
        // throws on a duration error, so the blocks that close the screen are not reached in that
        // case.
        disposables += com.sp.b.q {
            prepareSegmentsForSave()
        }.z(com.nq.a.d())
            .v(com.rp.b.e())
            .m {
                // Before the work, playback is paused and a progress dialog is shown. Dismissing
                // that dialog cancels the current trimTask.
                if (playState == PlayState.PLAYING) setPlayState(PlayState.PAUSED)
                trimProgressDialog = ProgressLoaderDialog.create(hostActivity, false)
                    .setOnDismissListener(object : DismissListener {
                        override fun onDismiss(dialog: RizzleDialog) {
                            trimTask?.markCancelled()
                        }
                    })
                    .apply { showInActivity()}
            }
            .j {
                // Closes without allowExit, so onBackPressed still compares the segments against
                // the view model.
                closeScreen()
            }
            .i {
                // Removes the progress dialog after the chain has finished.
                dismissProgressDialog()
            }
            .x(
                {
                },
                {
                }
            )
    }

    /**
     * Fails with an exception, after posting an error dialog, when the total exceeds
     * viewModel.maxDuration or the b-roll total exceeds maxDurationMs.
     */
    private fun prepareSegmentsForSave(): com.xg.m {
        // Check trim duration of all segments, allowing two seconds over the maximum
        if (segmentAdapter.totalDuration > viewModel.maxDuration + 2000L) {
            val error = String.format(
                getString2(R.string.duration_more_than_60_sec_text),
                viewModel.maxDuration.millisToSeconds()
            )
            mainHandler.post { showErrorDialog(error) }
            throw Exception(getString2(R.string.duration_more_than_60_sec_text))
        }
        if (segmentAdapter.rollDuration > viewModel.maxDurationMs + 2000L) {
            val error = String.format(
                getString2(R.string.broll_duration_more_than_60_sec_text),
                viewModel.maxDurationMs.millisToSeconds()
            )
            mainHandler.post { showErrorDialog(error) }
            throw Exception(getString2(R.string.broll_duration_more_than_60_sec_text))
        }

        // Reads the adapter's current order, including any trims made on this screen.
        val displayList = segmentAdapter.syncSceneMarkers()
        return if (viewModel.segmentsChanged(displayList)) {
            // Only trimmed segments whose trimmed file is stale are re-encoded; writeTrimToSegment
            // sets that flag to false on every thumb move.
            val pendingTrims = displayList.filter { it.isTrimmed && !it.trimmedFileValid }
            pendingTrims.forEachIndexed { idx, seg ->
                trimTask =
                    Transcoder.Builder()
                    .withInput(seg.filePath, TimeRange(
                        seg.trimStartTime,
                        seg.trimEndTime
                    ))
                    .withOutput(seg.trimmedFilePath)
                    .withBitrate(10_000_000)
                    .withProgressListener(object : IntListener {
                        // Overall progress spreads each segment's percent across all pending
                        // trims: the second of three at 50 gives (1*100+50)/3 = 50.
                        override fun onIndexChanged(value: Int) {
                            mainHandler.post {
                                trimProgressDialog?.setProgressValue((idx * 100 + value) / pendingTrims.size)
                            }
                        }
                    })
                    .build()
                // Segments are encoded one after another in list order, and trimTask is replaced
                // on each pass.
                trimTask?.encode()?.z(com.nq.a.d())?.e()
            }
            // Once every encode has run, each segment's trimmed file is marked valid so a later
            // save skips it.
            pendingTrims.forEach {
                it.trimmedFileValid = true
            }
            // The reordered and trimmed list is written back to the view model.
            viewModel.updateSegments(displayList)
            addJsonBoolean(eventParams, "modified", true)
        }else {
            addJsonBoolean(eventParams, "modified", false)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press and shows the discard dialog whenever the list
        // differs and the exit has not been confirmed.
        return if (!exitConfirmed && viewModel.segmentsChanged(segmentAdapter.syncSceneMarkers())) {
            showDiscardDialog()
            true
        } else {
            false
        }
    }

    private var exitConfirmed = false

    //endregion SEGMENTS

    //region UTILS


    private fun seekMediaPlayer(seekValue: Long) {
        // SEEK_CLOSEST is only available from API 26. Older devices use the int seekTo, which only
        // takes the position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer?.seekTo(seekValue, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer?.seekTo(seekValue.toInt())
        }
        // The music is placed at the same point in the whole video: offset 7000, seekValue 3000
        // and trimStart 2000 give 8000.
        exoPlayer?.A(segmentStartOffset + seekValue - trimStart)
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        // The adapter receives the saved segments and the launch position, then the list scrolls
        // to the selected item.
        val segments = viewModel.savedSegments
        segmentAdapter.setSegments(
            segments,
            arguments?.getInt("LAUNCH_AT_POSITION")
        )
        requireView().findViewById<RecyclerView>(ViewIds.segmentRecycler).let {
            it.layoutManager = layoutManager
            it.adapter = segmentAdapter
        }
        layoutManager.scrollToPosition(segmentAdapter.selectedPosition)
    }

    /**
     * Updates the play icon and keeps the screen on only while playing. playState is assigned
     * last.
     */
    private fun setPlayState(newState: PlayState) {
        when (newState) {
            PlayState.IDLE -> {
                requireView().findViewById<ImageView>(ViewIds.segmentPlay).animatePopOut()
                requireView().findViewById<TextView>(ViewIds.saveTextView).animateFadeOut()
            }
            PlayState.PAUSED -> {
                requireView().findViewById<ImageView>(ViewIds.segmentPlay).animatePopIn()
                requireView().findViewById<TextView>(ViewIds.saveTextView).animateFadeOut()
                setKeepScreenOn(false)
                pausePlayback()
            }
            PlayState.PLAYING -> {
                requireView().findViewById<ImageView>(ViewIds.segmentPlay).animatePopOut()
                requireView().findViewById<TextView>(ViewIds.saveTextView).animateFadeOut()
                setKeepScreenOn(true)
                startPlayback()
                // The ticker is posted, not run directly, so it runs after playState is set to
                // PLAYING below and keeps rescheduling itself.
                mainHandler.post(playbackTicker)
            }
        }
        playState = newState
    }

    /**
     * Runs every 20 ms while playing. It moves the seek line and loops playback back to trimStart
     * once the position reaches trimEnd.
     */
    private var playbackTicker = object : Runnable {
        override fun run() {
            val cur = mediaPlayer?.currentPosition ?: 0
            // Defaults to 1 so the seek line ratio never divides by zero without a player.
            val total = mediaPlayer?.duration ?: 1
            // When trimEnd is the end of the file, the completion listener handles the loop
            // instead.
            if (trimEnd != totalDuration && cur >= trimEnd) {
                seekMediaPlayer(trimStart)
            }
            if (playState == PlayState.PLAYING) {
                view?.findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar)?.setSeekLineScale(cur.toFloat() / total)
                mainHandler.postDelayed(this, 20)
            }
        }
    }

    /**
     * Places both thumbs as percentages: trimStart 5000 of 20000 gives 25f and trimEnd 15000 gives
     * 75f.
     */
    private fun updateTrimRange() {
        trimDuration = totalDuration
        requireView().findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).apply {
            setThumbValue(0, (trimStart * 100).toFloat()/totalDuration)
            setThumbValue(1, (trimEnd * 100).toFloat()/totalDuration)
        }
        updateTrimLabel()
    }

    /**
     * Shows the trim bounds as two formatted durations, start then end.
     */
    private fun updateTrimLabel() {
        requireView().findViewById<TextView>(ViewIds.txtVideoTrimSeconds).text =
            String.format(
                "%s - %s",
                DateUtils.formatDuration(trimStart),
                DateUtils.formatDuration(trimEnd)
            )
    }

    /**
     * Only a music track with a trimmed local file gets a player; an existing player is reused and
     * given the new source.
     */
    private fun setupMusicPlayer(){
        val trimmedLocalPath = viewModel.segmentWrapper.musicTrack?.trimmedLocalPath
        if(trimmedLocalPath != null) {
            if (exoPlayer == null) {
                exoPlayer = MediaSourceFactory.createPlayer()
            }
            val trackSource = MediaSourceFactory.createFileMediaSource(trimmedLocalPath)
            exoPlayer?.let { player ->
                prepare(player, trackSource)
            }
        }
    }

    private fun showDiscardDialog(){
        RizzleDialog.create(hostActivity, StatusType.ERROR)
            .setTitle(getString2(R.string.text_discard_changes))
            .setMessage(getString2(R.string.text_discard_body))
            .setPositiveText(getString2(R.string.text_discard))
            .setNegativeText(getString2(R.string.text_save))
            .setListener(object : DialogActionListener {
                // Discarding confirms the exit so that the next back press passes through.
                override fun onPositiveAction(dialog: RizzleDialog) {
                    closeScreen(allowExit = true)
                }

                // The negative button saves rather than cancels.
                override fun onNegativeAction(dialog: RizzleDialog) {
                    saveSegments()
                }

            })
            .showInActivity()
    }

    /**
     * A non-cancelable notice with only an OK button, used for the duration errors raised while
     * saving.
     */
    private fun showErrorDialog(message:String){
        RizzleDialog.create(hostActivity, StatusType.NEUTRAL)
            .setMessage(message)
            .withCancelable(false)
            .setPositiveText(getString2(R.string.text_okay))
            .setHideNegativeText(true)
            .showInActivity()
    }

    /**
     * Marking the trimmed file stale makes the next save re-encode this segment.
     */
    private fun writeTrimToSegment() {
        currentSegment?.trimStartTime = trimStart
        currentSegment?.trimDuration = trimEnd - trimStart
        currentSegment?.trimmedFileValid = false
    }

    /**
     * The adapter's selected item is either a VideoSegment, which gets the player and timeline, or
     * a SceneMarker, which hides them and releases the player.
     */
    private fun updateVideo() {
        val itemModel = segmentAdapter.selectedItem ?: return

        if (itemModel is VideoSegment) {
            currentSegment = itemModel
            requireView().findViewById<VideoView>(ViewIds.videoView).showView()
            requireView().findViewById<View>(ViewIds.videoClick).showView()
            requireView().findViewById<ImageView>(ViewIds.segmentPlay).showView()
            requireView().findViewById<RelativeLayout>(ViewIds.timeLineWrapper).showView()
            val filePath = currentSegment?.filePath ?: ""
            // B-roll segments get a different thumb colour from other segments.
            if(itemModel.notchType == NOTCH_TYPE.B_ROLL) {
                requireView().findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).apply {
                    initialize()
                    setThumbPaint(getColor(R.color.colorPrimaryDark))
                }
            }else{
                requireView().findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).apply {
                    initialize()
                    setThumbPaint(getColor(R.color.accent_blue_dark))
                }
            }
            requireView().findViewById<CustomRangeSeekBar>(ViewIds.timeLineBar).setShowRectangleThumbConnectors(true)
            // Posted to the view so the thumbnail strip is loaded after the view's pending work
            // has run.
            requireView().findViewById<TileView>(ViewIds.timeLineView).post {
                requireView().findViewById<TileView>(ViewIds.timeLineView).setVideo(Uri.parse(filePath))
            }
            // The order matters: the offset and trim range must be set before prepareMedia starts
            // playback and seeks within them.
            getSegmentElapsed()
            initTrimRange()
            prepareMedia()
        } else if (itemModel is LanteNixAdapter.SceneMarker) {
            requireView().findViewById<VideoView>(ViewIds.videoView).makeInvisible()
            requireView().findViewById<View>(ViewIds.videoClick).makeInvisible()
            requireView().findViewById<ImageView>(ViewIds.segmentPlay).makeInvisible()
            requireView().findViewById<RelativeLayout>(ViewIds.timeLineWrapper).makeInvisible()
            releasePlayer()
        }else{
            Logger.instance.log("updateVideo should not happen")
        }
    }

    //endregion UTILS

    override fun getScreenName(): String {
        return logTag
    }

    private var surfaceHolder: SurfaceHolder? = null

    override fun surfaceCreated(holder: SurfaceHolder) {
        surfaceHolder = holder
        // Together with updateVideo, this makes sure prepareMedia runs once both the surface and
        // the segment exist.
        prepareMedia()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

}
