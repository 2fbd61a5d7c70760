/*
 * Lets the user place, move, trim and delete sound effects and music on a timeline drawn over the
 * video segments, and set the mic or track volume, while a PreviewPlayer plays the result. The
 * segments and their summed duration are chosen first, then onViewCreated builds the player and
 * wires the timeline, layer view and seek bar to it. Timeline callbacks turn fractional positions
 * into times through totalDuration and call hasOverlapConflict to reassign player layers after
 * each change. Picked audio comes back through onActivityResult into addSoundEffect. Saving copies
 * timeline, scene and volume state into viewModel.segmentWrapper; leaving with unsaved edits
 * raises a discard dialog instead.
 */
package com.solnelor

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import com.dialog.ActionDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.zalvovel.CreationViewModel
import com.nexus.addJsonBoolean
import com.nexus.deleteFile
import com.nexus.hideView
import com.nexus.incrementJsonInt
import com.nexus.makeInvisible
import com.nexus.plusAssign
import com.nexus.replaceAll
import com.nexus.setDebouncedClickAction
import com.nexus.setTouchScaleFeedback
import com.nexus.showView
import com.quabetra.getString2
import com.sollevex.SeekBottomSheet
import com.evvalia.BaseActivity
import com.evvalia.BaseBottomSheetFragment
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.views.createVideo.preview.PreviewPlayer
import com.mivolix.mitania.views.customViews.soundeffects.SoundEffectTimeline
import com.mivolix.mitania.views.customViews.soundeffects.SoundEffectsLayerView
import com.mivolix.mitania.views.soundeffects.AudioSelectionActivity
import com.mivolix.mitania.views.soundeffects.ScenesAdapter
import com.mivolix.mitania.views.soundeffects.SoundEffectsAdapter
import kotlinx.android.synthetic.main.fragment_sound_effects.*
import java.util.UUID

/**
 * In the collab creator flow the editor works one Scene at a time, so timeline contents must be
 * copied back into that Scene before switching scenes or saving.
 */
class SoundEffectsFragment: BaseUploadFragment() {

    private val viewModel: CreationViewModel by activityViewModels()
    /**
     * Set from segmentWrapper in loadTrack and replaced by the track picked in onActivityResult.
     */
    private var track: Track? = null
    /**
     * Current scene; it stays null outside the collab creator flow and when there are no remix
     * scenes, and then effects come from the view model.
     */
    private var scene: Scene? = null
    /**
     * Set only by exitScreen(true); while false, isPlaybackReady checks for unsaved changes.
     */
    private var exitConfirmed = false

    private var segments = mutableListOf<VideoSegment>()
    private var scenes = mutableListOf<Scene>()
    /**
     * Sum of segment trim durations less their transition overlaps; every fractional timeline
     * position is multiplied by this value.
     */
    private var totalDuration = 0L

    override val screenName: String
        get() = "SoundEffectsScreen"

    private val soundEffectsAdapter = SoundEffectsAdapter(this)

    /**
     * Replaced with a fresh adapter in initScenesRecycler.
     */
    private var scenesAdapter =
        ScenesAdapter(this)

    /**
     * Handed to the trim bottom sheet in editSoundEffectTrim: when it closes, playback resumes and
     * the selected sound's width and the layers are redrawn to show the new trim.
     */
    private val dismissListener = object : BaseBottomSheetFragment.DismissListener {
        override fun onDismiss() {
            playPreview()
            sound_effect_timeline.updateSelectedWidth()
            timelineLayerView.invalidate()
        }
    }
    /**
     * Maps the 0 to 100 bar onto the selected sound's volumeLevel, e.g. 75 becomes 0.75, and sends
     * the raw progress to the effect player; with no sound selected nothing changes.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener{
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            sound_effect_timeline.selectedSound?.volumeLevel = progress / 100f
            sound_effect_timeline.selectedSound?.let {
                previewPlayer.getSoundEffectPlayer().setVolume(it, progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
    private val previewListener = object : PreviewPlayer.PreviewListener{
        override fun onProgress(progress: Float) {
            // Safe call, since progress can arrive when the timeline view is no longer there.
            sound_effect_timeline?.setCursorScale(progress)
        }
    }

    /**
     * Chooses which of the empty-state text, effect list, double-tap hint and volume controls
     * setAudioState shows.
     */
    enum class AudioState {
        NO_AUDIO,
        NO_AUDIO_SELECTED,
        AUDIO_SELECTED,
    }

    /**
     * True when either effect placement or a volume level differs from what segmentWrapper holds.
     */
    fun hasUnsavedChanges(): Boolean = isSoundEffectsChanged() || isVolumeChanged()

    /**
     * The creator flow compares the whole scene list; other flows compare the timeline's current
     * effects.
     */
    private fun isSoundEffectsChanged(): Boolean = (if (viewModel.segmentWrapper.isCollabCreatorFlow)
        viewModel.hasScenesChanged(scenes) else
            viewModel.hasSoundEffectsChanged(sound_effect_timeline.soundEffects))

    /**
     * Compares the player's live levels to the stored ones with exact float inequality, so any
     * slider move that lands on a new value counts.
     */
    private fun isVolumeChanged(): Boolean =
            previewPlayer.getMicVolume() != viewModel.segmentWrapper.micVolLevel || previewPlayer.getTrackVolume() != viewModel.segmentWrapper.trackVolLevel

    private var effectCount = 0

    private lateinit var previewPlayer: PreviewPlayer

    /**
     * Picks the segments to edit by flow and computes totalDuration; initPreviewPlayer and
     * setupViews later read scene, segments and totalDuration set here.
     */
    override fun u1(savedInstanceState: Bundle?) {
        super.u1(savedInstanceState)
        segments = if(viewModel.segmentWrapper.isCollabCreatorFlow){
            // The first scene becomes current; with no scenes, scene is null and the segment list
            // is empty.
            scenes = viewModel.loadRemixScenes()
            scene = scenes.firstOrNull()
            scene?.segments ?: mutableListOf()
        }else if(viewModel.segmentWrapper.isCollabResponderFlow){
            // Skip initiator segments that were not previewed
            viewModel.segmentWrapper.segments.filterNot {
                it.notchType == NOTCH_TYPE.INITIATOR_NOT_PREVIEWED
            }.toMutableList()
        }else{
            viewModel.segmentWrapper.segments
        }
        updateTotalDuration()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_sound_effects, container, false)


    /**
     * initPreviewPlayer must run first: previewPlayer is lateinit, and setupViews' refreshTimeline
     * reaches it through hasOverlapConflict, which would throw if it were unset.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPreviewPlayer()
        setupViews()
        loadTrack()
        hasOverlapConflict()
    }

    private fun initPreviewPlayer() {
        previewPlayer = PreviewPlayer.create(this, viewModel)
        previewPlayer.setListener(previewListener)
        previewPlayer.setScene(scene)
    }

    /**
     * Builds a fresh ScenesAdapter on each call and fills it with the remix scenes.
     */
    private fun initScenesRecycler(){
        scenes_recycler_view.showView()
        scenesAdapter = ScenesAdapter(this)
        scenes_recycler_view.adapter = scenesAdapter
        scenesAdapter.updateScenes(scenes)
    }

    private fun setupViews() {
        video_click.setDebouncedClickAction {
            previewPlayer.togglePlayback()
        }
        back_icon.showView()
        back_icon.setImageResource(R.drawable.ic_close)
        back_icon.setTouchScaleFeedback {
            exitScreen(false)
        }
        header_label.makeInvisible()
        rv_audio.adapter = soundEffectsAdapter
        save_text_view.showView()
        save_text_view.setTouchScaleFeedback {
            ThirdPartyAnalytics.setKey("sound_effect_save_click", true)
            saveSoundEffects()
        }

        // Starts from the empty state; refreshTimeline at the end of setupViews sets the real
        // state once sounds are loaded.
        setAudioState(AudioState.NO_AUDIO)

        if(viewModel.segmentWrapper.isCollabCreatorFlow) {
            initScenesRecycler()
        } else {
            scenes_recycler_view.makeInvisible()
        }

        timelineLayerView.setLayerListener(object : SoundEffectsLayerView.LayerListener {
            override fun onLayerTouched(view: SoundEffectsLayerView, soundIndex: Int) {
                eventParams.incrementJsonInt("sound_effect_selected_using_layer")
                // The layer view reports an index into the timeline's soundEffects list, so both
                // views must hold the same list order; setSounds is re-run after every change for
                // that reason.
                val sound = sound_effect_timeline.soundEffects[soundIndex]
                selectSoundEffect(sound)
                rv_audio.w1(soundIndex)
                super.onLayerTouched(view, soundIndex)
            }
        })

        sound_effect_timeline.setTimelineListener(object : SoundEffectTimeline.TimelineListener {
            // Converts a 0 to 1 timeline fraction into a preview time, e.g. 0.5 with totalDuration
            // 10000 seeks to 5000.
            private fun seekTo(progress: Float) {
                com.gt.a.a_4.v("SoundEffectsScreen").a("seekTo $progress")
                seekPreview((progress * totalDuration).toLong())
            }

            override fun onCursorMoved(timeLineBar: SoundEffectTimeline, progress: Float) {
                seekTo(progress)
            }

            override fun onCursorPressed(timeLineBar: SoundEffectTimeline, progress: Float) {
                // Pressing the cursor pauses and releasing resumes, so dragging only seeks in
                // between.
                pausePreview()
            }

            override fun onCursorReleased(timeLineBar: SoundEffectTimeline, progress: Float) {
                eventParams.incrementJsonInt("cursor_dragged")
                playPreview()
            }

            override fun onSoundMoved(timeLineBar: SoundEffectTimeline, index: Int, progress: Float) {
                seekTo(progress)
                pausePreview()
                timelineLayerView.setSounds(timeLineBar.soundEffects)
            }

            // The dropped sound is kept only if updateLayers returns true; on false it goes back
            // to its previous position, layers are recomputed for that restored position, and the
            // layer warning is shown.
            override fun onSoundReleased(timeLineBar: SoundEffectTimeline, index: Int, progress: Float) {
                eventParams.incrementJsonInt("sound_effect_dragged")
                playPreview()
                val overlap = hasOverlapConflict()
                if (!overlap) {
                    timeLineBar.restoreSelectedPosition()
                    hasOverlapConflict()
                    showSnack(R.string.layers_warning, BaseActivity.SnackType.ERROR)
                }
                playPreview()
            }

            override fun onSoundDeleted(timeLineBar: SoundEffectTimeline, soundRemoved: SoundEffect) {
                eventParams.incrementJsonInt("sound_effect_deleted")
                hasOverlapConflict()
                // Files are not removed here; deleteMarkedSounds removes them when the user saves.
                timeLineBar.deletedSoundList.add(soundRemoved)
                timelineLayerView.setSounds(timeLineBar.soundEffects)
                timeLineBar.invalidate()
                if (timeLineBar.soundEffects.isEmpty())
                    setAudioState(AudioState.NO_AUDIO)
                else
                    setAudioState(AudioState.NO_AUDIO_SELECTED)
            }

            override fun onSoundTrimmed(timeLineBar: SoundEffectTimeline, soundEffect: SoundEffect) {
                previewSoundEffect(soundEffect)
            }

            override fun onSoundDoubleTapped(timeLineBar: SoundEffectTimeline, index: Int) {
                // A negative index means no sound was hit, so nothing opens.
                if (index >= 0)
                    editSoundEffectTrim(timeLineBar.soundEffects[index])
            }

            override fun onSoundDeselected(timeLineBar: SoundEffectTimeline, index: Int) {
                setAudioState(AudioState.NO_AUDIO_SELECTED)
                soundEffectsAdapter.removeItemAt(index)
                timelineLayerView.setSounds(timeLineBar.soundEffects)
                timeLineBar.invalidate()
            }

            override fun onSoundReordered(timeLineBar: SoundEffectTimeline, index1: Int, index2: Int) {
                timelineLayerView.invalidate()
                soundEffectsAdapter.removeItemAt(index1)
                // An index of -1 means there is no second item to remove.
                if (index2 != -1)
                    soundEffectsAdapter.removeItemAt(index2)
                setAudioState(AudioState.AUDIO_SELECTED)
                // Syncs the seek bar to the newly selected sound, e.g. volumeLevel 0.4 gives 40;
                // with no selection it shows 100.
                seek_volume.progress =
                        ((timeLineBar.selectedSound?.volumeLevel
                                ?: 1f) * 100).toInt()
            }
        })

        // In the creator flow the first scene's effects are loaded, using an empty list when the
        // scene has none; otherwise the view model supplies the effects.
        if(scene != null) {
            sound_effect_timeline.loadSounds(totalDuration, scene?.soundEffects ?: mutableListOf())
            timelineLayerView.setSoundsAtTime(totalDuration, scene?.soundEffects ?: mutableListOf())
        } else {
            val effects = viewModel.getSoundEffects()
            sound_effect_timeline.loadSounds(totalDuration, effects)
            timelineLayerView.setSoundsAtTime(totalDuration, effects)
        }
        segments_tile_view.setVideosList(segments)
        // The volume control edits the track when there is one and the mic otherwise; the label
        // and icon follow that same choice.
        if (viewModel.segmentWrapper.isTrackPresent) {
            tvMicVolume.text = getString2(R.string.track_volume_2_lines)
            volume_button.setImageResource(R.drawable.ic_music_tab)
        } else {
            tvMicVolume.text = getString2(R.string.mic_volume_2_lines)
            volume_button.setImageResource(R.drawable.ic_microphone)
        }

        volume_button.setTouchScaleFeedback {
            showVolumeSheet()
        }
        effectCount = soundEffectsAdapter.itemCount
        add_sound_effects_button.setTouchScaleFeedback {
            // findFreeLayer returning -1 at the cursor time means no layer is free there, so the
            // picker is not opened and a warning is shown.
            if(previewPlayer.getSoundEffectPlayer().findFreeLayer(getCursorTimeUs()) == -1L) {
                showSnack(R.string.layers_warning, BaseActivity.SnackType.ERROR)
                return@setTouchScaleFeedback
            }

            launchAudioPicker(viewModel.segmentWrapper.isBgMusicAllowed)
        }

        seek_volume.setOnSeekBarChangeListener(seekBarListener)
        refreshTimeline()
    }

    private fun loadTrack() {
        track = viewModel.segmentWrapper.track
    }

    /**
     * Example: segments trimmed to 5000 and 3000, the first with a transition of 500, give 4500 +
     * 3000 = 7500; a transition with a null duration subtracts nothing.
     */
    private fun updateTotalDuration() {
        totalDuration = segments.sumOf {
            val trimDuration = it.trimDuration
            val renderTransition = it.renderTransition
            if (renderTransition != null) {
                trimDuration - (renderTransition.duration ?: 0L)
            } else trimDuration
        }
    }

    /**
     * The sheet opens at the player's current mic or track level, chosen by isTrackPresent;
     * changes go straight to the player and reach segmentWrapper only in commitVolume.
     */
    fun showVolumeSheet(){
        val hasTrack = viewModel.segmentWrapper.isTrackPresent
        if(!hasTrack){
            val bottomSheet = SeekBottomSheet.newInstance(previewPlayer.getMicVolume(), getString2(R.string.mic_volume))
            bottomSheet.setListener(object : SeekBottomSheet.ValueListener{
                override fun onValueChanged(value: Float) {
                    previewPlayer.setMicVolumeAndUpdate(value)
                }
            })
            bottomSheet.k3(childFragmentManager, "SeekBottomSheet")
        }else {
            val bottomSheet = SeekBottomSheet.newInstance(previewPlayer.getTrackVolume(), getString2(R.string.track_volume))
            bottomSheet.setListener(object : SeekBottomSheet.ValueListener{
                override fun onValueChanged(value: Float) {
                    previewPlayer.applyMicMuteVolume(value)
                }
            })
            bottomSheet.k3(childFragmentManager, "SeekBottomSheet")
        }
    }

    /**
     * Redraws both timeline views, reassigns layers, and sets the empty or unselected state from
     * whether any effects remain.
     */
    private fun refreshTimeline() {
        sound_effect_timeline.invalidate()
        soundEffectsAdapter.refreshAll()
        timelineLayerView.setSounds(sound_effect_timeline.soundEffects)
        hasOverlapConflict()
        if (sound_effect_timeline.soundEffects.isEmpty()) {
            setAudioState(AudioState.NO_AUDIO)
        } else
            setAudioState(AudioState.NO_AUDIO_SELECTED)
    }

    /**
     * Each added effect gets a new random id, so adding the same library effect twice yields
     * distinct timeline entries; for non-music effects the incoming id is first kept as
     * originalSoundEffectId, while addTrack has already set it for music.
     */
    fun addSoundEffect(effect: SoundEffect) {
        if (effect.isBgMusic)
            eventParams.incrementJsonInt("music_added")
        else
            eventParams.incrementJsonInt("sound_effect_added")
        effect.setColor()
        if(!effect.isBgMusic) {
            effect.originalSoundEffectId = effect.id
        }
        effect.id = UUID.randomUUID().toString()
        val position = insertIntoTimeline(effect)
        hasOverlapConflict()
        effectCount += 1
        // refreshItem uses the position returned by addSound for the new effect.
        soundEffectsAdapter.refreshItem(position)
        timelineLayerView.invalidate()
        setAudioState(AudioState.AUDIO_SELECTED)
    }

    /**
     * The effect goes on the layer that findFreeLayer reports at the cursor time, and the layer
     * view is rebuilt from the updated list.
     */
    fun insertIntoTimeline(effect: SoundEffect): Int {
        sound_effect_timeline.clearSelection()
        val position = sound_effect_timeline.addSound(effect, previewPlayer.getSoundEffectPlayer().findFreeLayer(getCursorTimeUs()))
        timelineLayerView.setSoundsAtTime(totalDuration, sound_effect_timeline.soundEffects)
        return position
    }

    fun editSoundEffectTrim(soundEffect: SoundEffect) {
        eventParams.incrementJsonInt("sound_effect_change_trim")
        if (sound_effect_timeline.selectedSound != soundEffect) {
            selectSoundEffect(soundEffect)
        }
        previewPlayer.pausePlayback()
        // The last argument is the time left from the sound's start to the end, e.g. totalDuration
        // 10000 and startTime 4000 give 6000; playback resumes through dismissListener.
        showEffectsBottomSheet(soundEffect, dismissListener, true, totalDuration - soundEffect.startTime)
    }

    /**
     * trimEndTime, duration, trimStartTime and trackUrl use !!, so a picked track missing any of
     * them throws NullPointerException here.
     */
    fun addTrack(track: Track?) {
        val soundEffect = SoundEffect()

        track?.apply {
            soundEffect.name = this.trackName
            soundEffect.filePath = this.cacheMusicPath
            soundEffect.trimmedLocalPath = this.trimmedLocalPath
            soundEffect.trimEndTime = this.trimEndTime!!
            soundEffect.duration = this.duration!!
            soundEffect.trimStartTime = this.trimStartTime!!
            soundEffect.maxTrimDuration = this.maxDuration
            soundEffect.originalSoundEffectId = this.id
            soundEffect.originalUrl = this.trackUrl!!
            soundEffect.id = UUID.randomUUID().toString()
            soundEffect.isBgMusic = true
            soundEffect.maxAllowedDuration = this.maxDuration
        }
        addSoundEffect(soundEffect)
    }

    private fun setAudioState(audioState: AudioState) {
        when (audioState) {
            AudioState.NO_AUDIO -> {
                no_audio_text.showView()
                rv_audio.hideView()
                text_double_tap.hideView()
                vol_text.hideView()
                seek_volume.hideView()
            }
            AudioState.NO_AUDIO_SELECTED -> {
                no_audio_text.hideView()
                rv_audio.showView()
                text_double_tap.showView()
                vol_text.hideView()
                seek_volume.hideView()
            }
            AudioState.AUDIO_SELECTED -> {
                no_audio_text.hideView()
                rv_audio.showView()
                text_double_tap.hideView()
                vol_text.showView()
                seek_volume.showView()
            }
        }
    }

    /**
     * Treats cursorPosition as a fraction of totalDuration, e.g. 0.25 of 8000 gives 2000.
     */
    private fun getCursorTimeUs(): Long {
        return (sound_effect_timeline.cursorPosition * totalDuration).toLong()
    }

    private fun playPreview() {
        previewPlayer.startPlayback()
    }

    private fun pausePreview() {
        previewPlayer.pausePlayback()
    }

    private fun seekPreview(pos: Long) {
        previewPlayer.requestSeek(pos)
    }

    /**
     * The timeline's effects must be copied into the outgoing scene before loadSounds replaces
     * them, or that scene's edits would be lost.
     */
    fun setScene(scene : Scene){
        // Save the effects of the previous scene
        this.scene?.soundEffects?.replaceAll(sound_effect_timeline.soundEffects)

        this.scene = scene
        segments = scene.segments
        // Recomputed from the new scene's segments before loading, since both timeline views scale
        // positions by totalDuration.
        updateTotalDuration()

        sound_effect_timeline.clearSelection()
        sound_effect_timeline.loadSounds(totalDuration, scene.soundEffects)
        segments_tile_view.setVideosList(segments)
        soundEffectsAdapter.refreshAll()
        timelineLayerView.setSoundsAtTime(totalDuration, scene.soundEffects)
        previewPlayer.setScene(scene)
        playPreview()
    }

    /**
     * Removes both the trimmed copy and the source file of every sound deleted in this session;
     * trimmedLocalPath uses !!, so a deleted sound without one throws. It runs only from
     * saveSoundEffects, after the effects are committed.
     */
    fun deleteMarkedSounds(){
        sound_effect_timeline.deletedSoundList.forEach {
            it.trimmedLocalPath!!.deleteFile()
            it.filePath.deleteFile()
        }
    }

    /**
     * Hands the current timeline list to the effect player to reassign layers; only
     * onSoundReleased checks the returned flag, every other caller just wants the layers
     * refreshed.
     */
    private fun hasOverlapConflict(): Boolean {
        return previewPlayer.getSoundEffectPlayer().updateLayers(sound_effect_timeline.soundEffects)
    }

    fun selectSoundEffect(soundEffect: SoundEffect) {
        eventParams.incrementJsonInt("sound_effect_select")
        // Seeks the preview to where the sound starts.
        seekPreview(soundEffect.startTime)
        // Colour is assigned when missing, whether null, empty or the literal text "null".
        if(soundEffect.color1 == "null" || soundEffect.color1.isNullOrEmpty())
            soundEffect.setColor()
        sound_effect_timeline.selectSound(soundEffect)
        timelineLayerView.invalidate()
    }

    /**
     * Uses request code 10, which onActivityResult matches, and passes segmentWrapper's own
     * totalDuration plus a fresh output path from createOutputPath.
     */
    fun launchAudioPicker(isBgMusicAllowed : Boolean){
        startActivityForResult(
                AudioSelectionActivity.intentFactory.createIntent(
                        requireContext(), viewModel.segmentWrapper.totalDuration,
                        createOutputPath(), TrackType.BGM , isBgMusicAllowed
                ), 10
        )
    }

    /**
     * The work lambda commits effects, deletes marked files, commits volume and persists the video
     * id in that order; the other lambdas show the loader, call exitScreen(true), hide the loader,
     * and log success or pass errors to ErrorLogger. The result is added to disposables.
     */
    private fun saveSoundEffects() {
        disposables +=
                com.sp.b.p { commitSoundEffects(); deleteMarkedSounds(); commitVolume(); viewModel.persistVideoId() }
                        .z(com.nq.a.d())
                        .v(com.rp.b.e())
                        .m { this.postShowCommonLoader() }
                        .j { exitScreen(true) }
                        .i {
                            this.postHideCommonLoader()
                        }
                        .x({ com.gt.a.a_4.a("saveData success") }, ErrorLogger)
    }

    fun commitSoundEffects() {
        // Copies the timeline into the current scene first, so the creator-flow comparison and
        // updateScenes see the latest edits.
        if(scene != null){
           scene?.soundEffects?.replaceAll(sound_effect_timeline.soundEffects)
        }
        if(isSoundEffectsChanged()) {
            if(viewModel.segmentWrapper.isCollabCreatorFlow){
                viewModel.segmentWrapper.updateScenes(scenes)
            } else {
                viewModel.segmentWrapper.updateSoundEffects(sound_effect_timeline.soundEffects)
            }
            // Records whether anything changed for the screen's event parameters.
            eventParams.addJsonBoolean("sound_effects_modified", true)
        } else
            eventParams.addJsonBoolean("sound_effects_modified", false)
    }

    fun commitVolume(){
        if(isVolumeChanged()) {
            with(viewModel.segmentWrapper){
                // A volume change flags reComputeGarvivikPlus when isGarvivikPlusApplied is set.
                if(isGarvivikPlusApplied){
                    reComputeGarvivikPlus = true
                }
                // Copies the player's live levels into segmentWrapper, which isVolumeChanged
                // compares against afterwards.
                micVolLevel = previewPlayer.getMicVolume()
                trackVolLevel = previewPlayer.getTrackVolume()
            }
            eventParams.addJsonBoolean("volume_modified", true)
        } else {
            eventParams.addJsonBoolean("volume_modified", false)
        }
    }

    /**
     * Passing true sets exitConfirmed, so a later isPlaybackReady returns false without checking
     * for changes; the close icon passes false and keeps the check.
     */
    fun exitScreen(save: Boolean) {
        if(save)
            exitConfirmed = true
        hostActivity?.onBackPressed()
    }

    /**
     * Returns true after showing the discard dialog when the exit is unconfirmed and there are
     * unsaved changes; returns false otherwise.
     */
    override fun isPlaybackReady() = when{
        !exitConfirmed && hasUnsavedChanges() -> {
            showDiscardDialog()
            true
        }
        else -> false
    }

    private fun showDiscardDialog() {
        ActionDialog.create(hostActivity, StatusType.ERROR)
                .setTitle(getString2(R.string.text_discard_changes))
                .setMessage(getString2(R.string.text_discard_body))
                .setPositiveText(getString2(R.string.text_discard))
                .setNegativeText(getString2(R.string.text_save))
                .setListener(object : DialogActionListener {
                    // Exits with exitConfirmed set but without saving, so the edits are dropped.
                    override fun onPositiveAction(dialog: ActionDialog) {
                        exitScreen(true)
                    }

                    // Saves, which itself exits on completion.
                    override fun onNegativeAction(dialog: ActionDialog) {
                        saveSoundEffects()
                    }
                }).showInActivity()
        // Playback is paused while the dialog is up.
        pausePreview()
    }

    /**
     * A random UUID under the sound-effects directory gives each picker launch its own output
     * path.
     */
    private fun createOutputPath(): String {
        return SegmentWrapper.getSoundEffectsPath(viewModel.segmentWrapper.baseDirectoryPath) + "/" + UUID.randomUUID()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive when the fragment is not ready or its view is gone are ignored,
        // since the handling below touches views.
        if (!isFragmentReady() || view == null )
            return
        com.gt.a.a_4.a("onActivityResult $requestCode with data $data")
        if (requestCode == 10) {
            when (resultCode) {
                // A music track was picked
                123 -> {
                    // A missing extras bundle leaves track null; adding is posted to mainHandler,
                    // and preview is paused before the track is inserted.
                    track = if (data != null && data.extras != null) (data.extras?.getParcelable("MUSIC_TRACK") as Track?) else null
                    mainHandler.post {
                        pausePreview()
                        addTrack(track)
                    }
                }
                // A sound effect was picked
                124 -> {
                    // Only a non-null parcelable under "SOUND_EFFECT" is added; any other result
                    // code is ignored.
                    if (data?.extras != null) {
                        val soundEffect = data.extras?.getParcelable("SOUND_EFFECT") as SoundEffect?
                        if (soundEffect != null)
                            addSoundEffect(soundEffect)
                    }
                }
            }
        }
    }

    companion object {

        fun createFragment() = SoundEffectsFragment()
    }

    /**
     * Error callback for saveSoundEffects; it passes each Throwable on unchanged.
     */
    private object ErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            com.gt.a.a_4.e(error)
        }
    }
}
