/*
 * Records microphone voice-overs on top of a video preview and lets the user place, select, delete
 * and set the volume of those clips on a timeline before saving them back to the shared creation
 * view model. onCreate snapshots the segments and their total duration, and onViewCreated builds
 * the preview player and then wires the views. From then on the player's progress callback moves
 * the timeline cursor and decides whether recording is allowed at that point. Presses on the add
 * button start or stop a take: startVoiceOver creates a VoiceOver at the cursor time and starts
 * MediaRecorder, and stopVoiceOver stamps its end time from the cursor. Saving deletes removed
 * clips and persists the remaining list on an IO thread before closing.
 */
package com.solnelor

import android.Manifest
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.app.resources.getString2
import com.sollevex.SeekBottomSheet
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.zalvovel.CreationViewModel
import timber.log.Timber
import com.nexus.math.AppUtils
import com.nexus.math.addItemSafely
import com.nexus.math.deleteFile
import com.nexus.math.disableView
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.dataModels.VoiceOver
import com.mivolix.mitania.models.realm.deleteVoiceOvers
import com.mivolix.mitania.views.createVideo.preview.PreviewPlayer
import com.mivolix.mitania.views.customViews.soundeffects.CustomTileView
import com.mivolix.mitania.views.customViews.soundeffects.VoiceOverTimeline
import java.io.IOException
import java.util.UUID

class VoiceOverFragment : BaseFragment()
{
    /**
     * UI modes applied by applyState. ALLOWED and RECORDING clear voiceOverBlocked, while
     * NOT_ALLOWED and PERMISSION_DENIED set it, which is what the add button's touch handler
     * checks.
     */
    enum class VoiceOverState {
        ALLOWED,
        NOT_ALLOWED,
        RECORDING,
        PERMISSION_DENIED
    }

    private val tag: String = "VoiceOver"
    /**
     * Activity-scoped model shared with the rest of the creation flow; segments, existing voice
     * overs and persistence all come from it.
     */
    private val viewModel: CreationViewModel by activityViewModels()

    /**
     * Non-null only between a successful start in startRecording and the release in stopRecording;
     * a failed start releases and nulls it at once.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Assigned in initPreviewPlayer, which onViewCreated calls before setupViews, so no handler
     * can reach it uninitialised.
     */
    private lateinit var previewPlayer: PreviewPlayer

    /**
     * Current take, assigned in startVoiceOver; stopRecording and stopVoiceOver read it, so they
     * rely on a take having been started first.
     */
    private lateinit var voiceOver: VoiceOver
    /**
     * True from startVoiceOver until stopVoiceOver; while set, cursor drags, the play toggle and
     * the free-position check leave the preview alone.
     */
    private var voiceOverInProgress = false
    /**
     * Set only by closeFragment(true) so isPlaybackReady stops offering the discard dialog once a
     * save or discard has been chosen.
     */
    private var finishRequested = false
    private var voiceOverBlocked = false
    /**
     * Wall-clock time of the last unblocked touch down, compared with the touch up to tell a tap
     * from a hold.
     */
    private var tapDownTime = 0L
    private var segments: MutableList<VideoSegment> = mutableListOf()

    private var startTime = 0L
    /**
     * Sum of trimDuration over all segments, used to turn a 0..1 progress into milliseconds;
     * segments of 4000 and 6000 give 10000, so progress 0.25 maps to 2500.
     */
    private var totalDuration = 0L
    /**
     * Set when prepare or start throws so that stopRecording skips stopping a recorder that was
     * already released.
     */
    private var recordStartFailed = false
    /**
     * Only ever set to true, in onRecordPermissionGranted; onProgress checks it before switching
     * back to ALLOWED.
     */
    private var micPermitted = false
    /**
     * Set when the timeline blocks the cursor mid-take, so the touch up of the still-held button
     * doesn't toggle a new take; the next unblocked touch up clears it.
     */
    private var skipNextTouchUp = false

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started; results go to onPermissionResult.
     */
    private val audioPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()){ result -> onPermissionResult(result) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy taken once, so later changes to the wrapper's segments are not seen by this
        // screen.
        segments = viewModel.segmentWrapper.segments.toMutableList()
        totalDuration = segments.sumOf { it.trimDuration }
        // Falls back to 0 when there are no segments.
        startTime = segments.firstOrNull()?.startTime ?: 0L
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_voice_over, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPreviewPlayer()
        setupViews()
    }

    override fun onDestroyView() {
        // Stops an active recorder while the view still exists, since stopRecording reaches the
        // chronometer through requireView.
        if (voiceOverInProgress) stopRecording()
        voiceOverInProgress = false
        super.onDestroyView()
    }

    override fun onStart() {
        // Runs on every start, so a permission granted in system settings is picked up on return
        // without the dialog.
        requestRecordPermission()
        super.onStart()
    }

    override fun isPlaybackReady(): Boolean {
        // Returns true after showing the discard dialog when no save or discard was chosen and the
        // view model reports that the timeline's list differs; otherwise false.
        if(!finishRequested && hasValidVoiceOvers()){
            showDiscardDialog()
            return true
        }
        return false
    }

    override fun getScreenName(): String = tag

    private fun setupViews() {
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).showView()
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).setImageResource(R.drawable.ic_close)
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).setTouchScaleFeedbackDefault {
            closeFragment(false)
        }

        requireView().findViewById<LottieAnimationView>(R.id.is_recording).setAnimation("lottie_files/voice_over_anim.json")
        requireView().findViewById<TextView>(R.id.header_label).hideView()
        requireView().findViewById<TextView>(R.id.save_text_view).showView()
        // A running take is stopped first so it gets an end time and is finished on the timeline
        // before the list is saved.
        requireView().findViewById<TextView>(R.id.save_text_view).setTouchScaleFeedbackDefault {
            if(voiceOverInProgress)
                stopVoiceOver(true)
            deleteUnwantedVoices()
        }

        // Given the total duration so the timeline can map its positions to the same millisecond
        // scale used for seeking and clip times.
        requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).loadVoiceOvers(totalDuration,
                viewModel.segmentWrapper.voiceOvers, timelineListener)

        requireView().findViewById<CardView>(R.id.video_click).setDebouncedClickActionDefault {
            if(!voiceOverInProgress){
                // The preview gets the latest clip list before toggling, so edits made since the
                // last refresh are heard.
                updatePreviewVoiceOvers()
                previewPlayer.togglePlayback()
                requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).clearSelection()
            }
        }

        // Deferred with post so the tiles are filled on a later main-thread pass, after the tile
        // view has been laid out.
        requireView().findViewById<CustomTileView>(R.id.video_tile_view).post {
            requireView().findViewById<CustomTileView>(R.id.video_tile_view).setVideosList(segments)
        }

        // A raw touch listener instead of a click handler so onAddButtonTouch can act on press and
        // release separately; it always consumes the event.
        requireView().findViewById<ImageView>(R.id.add_voice).setOnTouchListener{ view, event ->
            onAddButtonTouch(view, event)
        }

        requireView().findViewById<TextView>(R.id.allow_voice).setTouchScaleFeedbackDefault {
            requestRecordPermission()
        }

        requireView().findViewById<AppCompatImageView>(R.id.voice_delete_icon).setTouchScaleFeedbackDefault {
            requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).deleteSelectedVoiceOver()
        }
        // onStart runs after onViewCreated, so on first creation micPermitted is still false here
        // even when the permission is already held.
        val permissionMissing = !micPermitted
        requireView().findViewById<TextView>(R.id.allow_voice).setVisibilityStateDefault(permissionMissing)
        if(permissionMissing){
            requireView().findViewById<ImageView>(R.id.add_voice).makeInvisible()
        }
        // Applied after the permission branch above, so its visibility settings for add_voice and
        // allow_voice are the ones that remain.
        applyState(VoiceOverState.ALLOWED)
    }

    private fun hasValidVoiceOvers() = viewModel.isVoiceOverChanged(requireView().findViewById<VoiceOverTimeline>(
            R.id.video_timeline_voice).voiceOverList)

    private fun updatePreviewVoiceOvers(){
        // Called after every edit, delete, volume change and finished take, and before play, so
        // playback always reflects the timeline.
        previewPlayer.setupVoiceOvers(requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).voiceOverList)
    }

    /**
     * Callbacks from the timeline. Cursor callbacks do nothing while recording so the cursor keeps
     * following the preview during a take.
     */
    private val timelineListener = object : VoiceOverTimeline.TimelineListener {
        private fun seekTo(progress: Float){
            Timber.tag("VOICE_OVER").d("seekTo $progress")
            // Progress 0.5 with a total of 10000 seeks to 5000 ms.
            val seekPosition: Long = (progress * totalDuration).toLong()
            seekPreview(seekPosition)
        }

        override fun onCursorPressed(timeLineBar: VoiceOverTimeline, progress: Float) {
            Timber.tag("VOICE_OVER").d("onCursorSeekStart $progress")
            if(!voiceOverInProgress){
                requireView().findViewById<AppCompatImageView>(R.id.voice_delete_icon).makeInvisible()
                pausePlayback()
            }
        }

        override fun onCursorReleased(timeLineBar: VoiceOverTimeline, progress: Float) {
            Timber.tag("VOICE_OVER").d("onCursorSeekStop $progress")
            if(!voiceOverInProgress){
                // Leaves it to the player whether to resume, based on how playback was paused.
                previewPlayer.resumeIfManualPause()
            }
        }

        override fun onCursorDragged(timeLineBar: VoiceOverTimeline, progress: Float) {
            Timber.tag("VOICE_OVER").d("onCursorSeek $progress")
            if(!voiceOverInProgress){
                seekTo(progress)
            }
        }

        override fun onVoiceOverTouched(timeLineBar: VoiceOverTimeline, index: Int, progress: Float) {
            Timber.tag("VOICE_OVER").d("onVoiceOverSelected $progress")
            // Marking the position as not allowed keeps a new take from starting over the selected
            // clip; the delete icon is then shown for it.
            applyState(VoiceOverState.NOT_ALLOWED)
            pausePlayback()
            seekTo(progress)
            requireView().findViewById<AppCompatImageView>(R.id.voice_delete_icon).showView()
        }

        override fun onSelectionCleared(timeLineBar: VoiceOverTimeline) {
            Timber.tag("VOICE_OVER").d("onVoiceOversUnSelected ")
            requireView().findViewById<AppCompatImageView>(R.id.voice_delete_icon).makeInvisible()
        }

        // The record and its file are kept in deletedVoiceList and removed when
        // saving.
        override fun onVoiceOverDeleted(timeLineBar: VoiceOverTimeline, voiceOver: VoiceOver) {
            Timber.tag("VOICE_OVER").d("onVoiceOversDeleted $voiceOver")
            requireView().findViewById<AppCompatImageView>(R.id.voice_delete_icon).makeInvisible()
            requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).deletedVoiceList.add(voiceOver)
            // The preview is refreshed at once so the deleted clip is no longer heard, even though
            // its file stays until saving.
            updatePreviewVoiceOvers()
            // Nothing is selected after a delete, so recording is allowed again.
            applyState(VoiceOverState.ALLOWED)
        }

        override fun onVoiceOverDoubleTapped(timeLineBar: VoiceOverTimeline, index: Int) {
            Timber.tag("VOICE_OVER").d("onVoiceDoubleClick $index")
            // The sheet edits the volume of the clip the timeline has selected.
            showVolumeDialog()
        }

        override fun onCursorBlocked(timeLineBar: VoiceOverTimeline) {
            Timber.tag("VOICE_OVER").d("onVoiceOverStart ")
            skipNextTouchUp = true
            // Stops with pausing, since the cursor can't go further during this take.
            stopVoiceOver(true)
        }
    }

    private val previewListener = object : PreviewPlayer.Listener {
        override fun onProgress(progress: Float) {
            // A progress of exactly 0 while recording ends the take without pausing the player.
            if (progress == 0f && voiceOverInProgress) {
                stopVoiceOver(false)
            }
            val timeLine = requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice)
            // The cursor time decides the mode: with a total of 10000 and progress 0.3, position
            // 3000 is checked; a taken spot forces NOT_ALLOWED, and a free one returns to ALLOWED
            // only when idle and the microphone is permitted, so a denied state is kept.
            val isPositionFree = timeLine.isPositionFree((totalDuration * progress).toLong())
            if(isPositionFree){
                if(!voiceOverInProgress){
                    if(micPermitted){
                        applyState(VoiceOverState.ALLOWED)
                    }
                }
            }
            else{
                applyState(VoiceOverState.NOT_ALLOWED)
            }
            timeLine.setCursorPos(progress)
        }
    }

    private fun showVolumeDialog() {
        val maxVolume = 0f
        // Starts from the selected clip's volume, or 0f when no clip is selected.
        val currentVolume = requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).selectedVoiceOver?.volumeLevel ?: maxVolume

        SeekBottomSheet.newInstance(currentVolume, getString2(R.string.voiceover))
                .apply {
                    setListener(object : SeekBottomSheet.ValueListener {
                        override fun onValueChanged(value: Float) {
                            setVoiceOverVolume(value)
                        }

                        override fun onDismiss() {
                            // Closing the sheet leaves the add button blocked, as
                            // onVoiceOverTouched had set it.
                            applyState(VoiceOverState.NOT_ALLOWED)
                        }
                    })
                }
                .show(childFragmentManager, "VoiceOverFragment")
    }

    private fun setVoiceOverVolume(volume: Float){
        // The timeline applies the value to its selected clip; the preview is then refreshed so
        // the change is audible.
        requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).setVolume(volume)
        updatePreviewVoiceOvers()
    }

    private fun pausePlayback() = previewPlayer.pausePlayback()



    private fun requestRecordPermission(){
        // Already granted goes straight to onRecordPermissionGranted; otherwise the system
        // dialog's answer comes back through onPermissionResult.
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
        else{
            onRecordPermissionGranted()
        }
    }

    private fun onRecordPermissionGranted(){
        applyState(VoiceOverState.ALLOWED)
        micPermitted = true
    }


    private fun startPreview() = previewPlayer.startPlayback()

    private fun deleteUnwantedVoices() {
        val deletedVoiceList =  requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).deletedVoiceList
        // On an IO thread, deletes the records and files of removed clips, writes the timeline's
        // list into the segment wrapper and persists the video id. The loader is shown on
        // subscribe, and doFinally closes with finish set on success and on error alike, so a
        // failure is only logged. The chain is added to disposables.
        disposables.addItemSafely(io.reactivex.Completable.fromCallable {
            deleteVoiceOvers(deletedVoiceList)
            viewModel.segmentWrapper.updateVoiceOvers(requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).voiceOverList)
            viewModel.persistVideoId()
        }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    postShowCommonLoader()
                }
                .doFinally {
                    closeFragment(true)
                }
                .subscribe(
                        { Timber.tag("VOICE_OVER").d("deleteUnwantedVoices success") },
                        { Timber.e(it) }
                ))
    }

    private fun seekPreview(seekPosition: Long) = previewPlayer.requestSeek(seekPosition)


    private fun applyState(state: VoiceOverState) {
        // Each branch sets the tip text, the chronometer, the add button's image and visibility,
        // allow_voice, the recording animation and voiceOverBlocked together, so the screen never
        // mixes two modes.
        when(state){
            VoiceOverState.ALLOWED -> {
                requireView().findViewById<TextView>(R.id.details_text).text = getString2(R.string.voice_over_tip)
                requireView().findViewById<TextView>(R.id.details_text).showView()

                requireView().findViewById<Chronometer>(R.id.timer).makeInvisible()

                requireView().findViewById<ImageView>(R.id.add_voice).setImageResource(R.drawable.ic_voiceover_enabled)
                voiceOverBlocked = false
                requireView().findViewById<ImageView>(R.id.add_voice).showView()
                requireView().findViewById<TextView>(R.id.allow_voice).makeInvisible()

                requireView().findViewById<LottieAnimationView>(R.id.is_recording).makeInvisible()

            }
            VoiceOverState.NOT_ALLOWED -> {
                requireView().findViewById<TextView>(R.id.details_text).text = getString2(R.string.voice_over_not_allowed)
                requireView().findViewById<TextView>(R.id.details_text).showView()

                requireView().findViewById<Chronometer>(R.id.timer).makeInvisible()

                requireView().findViewById<ImageView>(R.id.add_voice).setImageResource(R.drawable.ic_voiceover_disabled)
                voiceOverBlocked = true
                requireView().findViewById<ImageView>(R.id.add_voice).showView()
                requireView().findViewById<TextView>(R.id.allow_voice).makeInvisible()

                requireView().findViewById<LottieAnimationView>(R.id.is_recording).makeInvisible()
            }
            VoiceOverState.RECORDING -> {
                requireView().findViewById<TextView>(R.id.details_text).makeInvisible()

                requireView().findViewById<ImageView>(R.id.add_voice).setImageResource(R.drawable.ic_voiceover_stop)
                voiceOverBlocked = false
                requireView().findViewById<Chronometer>(R.id.timer).showView()
                requireView().findViewById<TextView>(R.id.allow_voice).makeInvisible()
                requireView().findViewById<ImageView>(R.id.add_voice).showView()

                requireView().findViewById<LottieAnimationView>(R.id.is_recording).showView()
            }
            VoiceOverState.PERMISSION_DENIED -> {
                requireView().findViewById<TextView>(R.id.details_text).text = getString2(R.string.voice_over_permission)
                requireView().findViewById<TextView>(R.id.details_text).showView()
                // The button is disabled and hidden here; ALLOWED only shows it again, so it is
                // not re-enabled there.
                requireView().findViewById<ImageView>(R.id.add_voice).disableView()
                voiceOverBlocked = true
                requireView().findViewById<Chronometer>(R.id.timer).makeInvisible()
                requireView().findViewById<TextView>(R.id.allow_voice).showView()

                requireView().findViewById<LottieAnimationView>(R.id.is_recording).makeInvisible()
                requireView().findViewById<ImageView>(R.id.add_voice).makeInvisible()

            }
        }
    }

    private fun initPreviewPlayer(){
        // The player is bound to this fragment and the shared model; its progress callback drives
        // the cursor and the allowed mode.
        previewPlayer = PreviewPlayer.create(this, viewModel)
        previewPlayer.setListener(previewListener)
    }

    private fun showDiscardDialog(){
            // Discard closes with finish set without writing the timeline back; Save runs
            // deleteUnwantedVoices, which closes after persisting.
            RizzleDialog.create(this.hostActivity, StatusType.ERROR)
                    .setTitle(getString2(R.string.text_discard_changes))
                    .setMessage(getString2(R.string.text_discard_body))
                    .setPositiveText(getString2(R.string.text_discard))
                    .setNegativeText(getString2(R.string.text_save))
                    .setListener(object: DialogActionListener {
                        override fun onNegativeAction(dialog: RizzleDialog) {
                            deleteUnwantedVoices()
                        }

                        override fun onPositiveAction(dialog: RizzleDialog) {
                            closeFragment(true)
                        }
                    })
                    .showInActivity()
        // Ends a running take while the dialog is up; it does nothing when idle.
        stopVoiceOver(true)
    }

    companion object {
        fun newInstance() = VoiceOverFragment()
    }

    private fun startRecording() {
        Timber.tag("VOICE_OVER").d(
                "startRecording voiceOverInProgress-> $voiceOverInProgress")
        recordStartFailed = false
        // Uses the context constructor on Android 12 and later, where the no-argument one is
        // deprecated.
        mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(requireContext()) else MediaRecorder()
        mediaRecorder?.apply {
            // MediaRecorder requires this order: audio source, then output format, then output
            // file and encoder, then prepare before start.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(voiceOver.path)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            try {
                prepare()
                start()
            } catch (e: Exception) {
                release()
                mediaRecorder = null
                showSnack(R.string.error_recording, BaseActivity.SnackType.ERROR)
                Timber.tag("VOICE_OVER").d(
                        "Start recording prepare failed voiceOverInProgress-> $voiceOverInProgress")
                recordStartFailed = true
                ThirdPartyAnalytics.logNonFatalError(Exception("Error recording voiceover start time ->${voiceOver.startTime}"))
            }
        }
    }

    private fun startTimer()
    {
        // Resetting the base to now makes the chronometer count from zero for each take.
        requireView().findViewById<Chronometer>(R.id.timer).setBase(SystemClock.elapsedRealtime())
        requireView().findViewById<Chronometer>(R.id.timer).start()
    }

    private fun startVoiceOver() {
        Timber.tag("VOICE_OVER").d("startVoiceOver")
        // Playback starts and the preview's volumes are muted while recording; stopVoiceOver
        // restores them with applyVolumes.
        startPreview()
        applyState(VoiceOverState.RECORDING)
        previewPlayer.muteVolumes()
        voiceOverInProgress = true
        voiceOver = VoiceOver().apply {
            id = UUID.randomUUID().toString()
            path = buildVoiceOverPath(id)
            startTime =
                    (totalDuration * requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).getCursorPosition()).toLong()
            setColor()
        }
        // The recorder is started before the draft is added to the timeline and the timer starts.
        startRecording()
        requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).addVoiceOver(voiceOver)
        startTimer()
    }

    private fun stopRecording()
    {
        Timber.tag("VOICE_OVER").d(
                "Stop recording method called voiceOverInProgress-> $voiceOverInProgress recordStartFailed -> $recordStartFailed")
        // After a failed start the recorder is already released and nulled, so there is nothing to
        // stop.
        if (!recordStartFailed) {
            requireView().findViewById<Chronometer>(R.id.timer).stop()
            try {
                mediaRecorder?.apply {
                    // MediaRecorder.stop throws when no valid audio was captured, as with a very
                    // short take; the error is logged and the finally block still releases the
                    // recorder.
                    stop()
                    release()
                }
                mediaRecorder = null
            }
            catch (ex: Exception){
                ThirdPartyAnalytics.logNonFatalError(
                        RuntimeException(
                                "Error while stopping voiceover start time-> ${voiceOver.startTime}, exception $ex ${ex.message}"
                        )
                )
            }
            finally {
                mediaRecorder?.release()
                mediaRecorder = null
            }
        }
    }

    private fun stopVoiceOver(showControl: Boolean) {
        Timber.tag("VOICE_OVER").d("Stop VoiceOver Method called voiceOverInProgress-> $voiceOverInProgress" )
        // Does nothing unless a take is running, so the several callers that stop a take can
        // overlap without a second stop.
        if (voiceOverInProgress) {
            // showControl false comes from the progress callback and keeps the player running.
            if(showControl) pausePlayback()
            applyState(VoiceOverState.ALLOWED)
            stopRecording()
            previewPlayer.applyVolumes()
            // End time also comes from the cursor: a take started at 3000 ms with the cursor at
            // 0.5 of 10000 ends at 5000, giving 2000 ms.
            voiceOver.apply { endTime = (totalDuration * requireView().findViewById<VoiceOverTimeline>(
                    R.id.video_timeline_voice).getCursorPosition()).toLong() }
            // The flag is cleared before the draft is finished and the preview refreshed, so later
            // callbacks treat the screen as idle.
            voiceOverInProgress = false
            requireView().findViewById<VoiceOverTimeline>(R.id.video_timeline_voice).finishDraftVoiceOver()
            updatePreviewVoiceOvers()
        }
    }

    private fun toggleRecording() {
        if (voiceOverInProgress) {
            stopVoiceOver(true)
        } else {
            startVoiceOver()
        }
    }

    private fun buildVoiceOverPath(voiceOverId: String): String {
        // The file is named after the clip id with an mp4 extension, inside the voice-over folder
        // that SegmentWrapper derives from the wrapper's base directory.
        return "${SegmentWrapper.getVoiceOverPath(viewModel.segmentWrapper.baseDirectoryPath)}/$voiceOverId.mp4"
    }

    private fun closeFragment(finish: Boolean){
        // With false, as from the close icon, finishRequested keeps its value, so isPlaybackReady
        // can still offer the discard dialog.
        if (finish) finishRequested = true
        hostActivity?.onBackPressed()
    }

    private fun onAddButtonTouch(view: View, event: MotionEvent): Boolean {
        // Touch down always toggles, starting or stopping a take. A touch up toggles again only
        // after a hold: down at 1000 and up at 1700 gives 700 > 500, so the take stops on release;
        // up at 1200 keeps it running until the next press. While blocked, a press only vibrates
        // and a release is ignored.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Timber.tag("VOICE_OVER")
                        .d("add button touch down voiceOverInProgress-> $voiceOverInProgress")
                if (voiceOverBlocked) {
                    AppUtils.vibrate(10L, 20)
                } else {
                    tapDownTime = System.currentTimeMillis()
                    toggleRecording()
                }
            }
            MotionEvent.ACTION_UP -> if(!voiceOverBlocked){
                if(skipNextTouchUp){
                    skipNextTouchUp = false
                }
                else{
                    val currentTime = System.currentTimeMillis()
                    Timber.tag("VOICE_OVER").d("add button touch up currentTime-> $currentTime tapDownTime-> $tapDownTime condition ${currentTime - tapDownTime > 300L}")
                    // Releasing after a long press ends the recording started on press
                    if (currentTime - tapDownTime > 500L)
                        toggleRecording()
                }
            }
        }
        return true
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // A refusal shows the denied state with the allow button; micPermitted is left as it was.
        if(isGranted) onRecordPermissionGranted()
        else applyState(VoiceOverState.PERMISSION_DENIED)
    }
}
