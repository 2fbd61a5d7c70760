/*
 * Lets the user edit a video's audio: background music, ambience, sound effects placed on a
 * timeline, and per-source volume levels, all heard through a PreviewPlayer. onCreate picks the
 * segments to show (the first scene's in the collab creator flow, a filtered list for a collab
 * responder, otherwise all of them) and works out the total duration before any view exists.
 * onViewCreated builds the player before wiring views and choosing a tab, because tab setup reads
 * volume levels from it. Timeline callbacks, seek bars and activity results change local state and
 * pass it to the player, and model.segmentWrapper changes only when saveData runs.
 */
package com.mivolix.mitania.views.soundeffects

import com.nexus.math.GradientPalette
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.TouchType
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.dramaticHide
import com.mivolix.mitania.helpers.dramaticShow
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.Scene
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.SoundEffectSelectionViewModel
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity.SNACK
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.PreviewPlayer
import com.mivolix.mitania.views.createVideo.PreviewPlayer.AudioType
import com.mivolix.mitania.views.createVideo.music.TrackSelectionActivity
import com.mivolix.mitania.views.createVideo.soundEffects.SoundEffectSelectionActivity
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.customViews.soundeffects.SoundEffectTimeline
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_sound_effects.*
import timber.log.Timber
import java.util.UUID

/**
 * Keeps its edits in local fields and the timeline until saved. The back handling compares that
 * local state against model.segmentWrapper to decide whether to ask before leaving.
 */
class SoundEffectsFragment : BaseFragment() {

    /**
     * How the effects area looks: no effects placed, effects placed but none selected, or one
     * selected with its volume row shown.
     */
    enum class EFFECTS_STATE {
        NO_EFFECTS, SELECTED, NOT_SELECTED
    }

    /**
     * PLAYING and PAUSED only switch the play icon and the display flag. The three tab values swap
     * which bottom layout is visible.
     */
    enum class VIEW_STATE {
        PLAYING, PAUSED, SOUND_EFFECT_TAB, MUSIC_TAB, VOLUME_TAB
    }

    /**
     * Tracks the preview's play state so toggleVideoPlay can choose the next one. RESET also
     * zeroes the time offsets and seeks to the start.
     */
    enum class PLAYER_STATE {
        PLAYING, PAUSED, RESET
    }


    companion object {
        /**
         * The three request codes must differ, because onActivityResult tells results apart only
         * by request code; effects and ambience come back under the same extra key.
         */
        private val REQUEST_MUSIC_SELECT = 123
        private val REQUEST_MUSIC_EFFECT_SELECT = 124
        private val REQUEST_MUSIC_AMBIENCE_SELECT = 125
        /**
         * Tab indexes are saved to preferences under the key below, so changing their values
         * changes how a tab stored earlier is read.
         */
        private val TAB_MUSIC = 0
        private val TAB_EFFECTS = 1
        private val TAB_VOLUME = 2
        private val LAST_VISITED_SOUND_EFFECTS_FRAGMENT_TAB = "LAST_VISITED_SOUND_EFFECTS_FRAGMENT_TAB"

        fun newInstance() = SoundEffectsFragment()
    }

    private lateinit var previewPlayer: PreviewPlayer
    /**
     * Playback position in milliseconds across the whole video. It is set from timeline drags and
     * on pause, as the player position plus elapsedDuration.
     */
    private var resumePosition = 0L

    /**
     * Offset of the current segment from the first segment's start, set on segment change. For
     * example, a first segment starting at 1000 and a current one starting at 5000 give 4000.
     */
    private var elapsedDuration: Long = 0
    /**
     * Written only at the end of setPlayerState, so it always holds the last requested state.
     */
    private var currentPlayerState = PLAYER_STATE.RESET
    val model: VideoCreationViewModel by activityViewModels()
    private val secondaryModel: SoundEffectSelectionViewModel by activityViewModels()
    private var segmentsList: List<VideoSegment> = ArrayList()
    private var scenesList: List<Scene> = ArrayList()
    /**
     * Created with this fragment so its items can call back into it, for example
     * openEffectSelection or selectSoundEffect.
     */
    private var soundEffectsAdapter = SoundEffectsAdapter(this)
    private var soundEffectsCategoryAdapter = SoundEffectsCategoryAdapter(this)
    private var scenesAdapter = ScenesAdapter(this)
    /**
     * Number of effects placed so far. It picks the colour pair for the next added effect and is
     * decremented when an effect leaves the bottom list.
     */
    private var effectsCounter = 0
    private var musicTrack: Track? = null
    private var ambience: SoundEffect? = null
    private var videoDuration = 0L
    /**
     * Start time of the first segment. It is the baseline subtracted in onPositionDiscontinuity so
     * that elapsedDuration starts at zero.
     */
    private var marginStartTime: Long = 0
    private var currentSelectedScene: Scene? = null
    /**
     * True when the last tap on the video paused playback. onCursorReleased then leaves the
     * preview paused instead of resuming after a drag.
     */
    private var isVideoPausedManually = false

    /**
     * Set once the data has been saved or discarded, so onBackPressed lets the back press through
     * without asking again.
     */
    private var skipModificationCheck = false

    /**
     * Runs before any view exists, so it only derives data: segments, duration, music and
     * ambience. setupViews later needs videoDuration to load the timeline.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In the collab creator flow the fragment edits a copy of the scenes and starts on the
        // first one; with no scenes the segment list is empty and the duration is 0.
        segmentsList = if (model.segmentWrapper.isCollabCreatorFlow) {
            scenesList = model.scenesCopy
            currentSelectedScene = scenesList.firstOrNull()
            currentSelectedScene?.segments ?: ArrayList()
        } else if (model.segmentWrapper.isCollabResponderFlow) {
            // A responder does not get segments whose notch type is INITIATOR_NOT_PREVIEWED, so
            // the duration and frame strip cover only the rest.
            model.segmentWrapper.segments.filter { it.notchType != NOTCH_TYPE.INITIATOR_NOT_PREVIEWED }.toList()
        } else {
            model.segmentWrapper.segments
        }
        updateSegmentsData()
        updateBgMusicData()
        updateAmbienceData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_sound_effects, container, false)

    /**
     * Order matters: the player must exist before setupViews and setDefaultTab, because tab
     * selection calls setUpVolLayout, which reads volume levels from previewPlayer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadSoundEffectCategories()
        setUpPlayers()
        setupViews()
        setDefaultTab()
    }

    /**
     * Fetches categories on the io scheduler and hands them to the category adapter on the main
     * thread. Failures are only printed, which leaves the category list empty. The disposable goes
     * into subscriptions.
     */
    private fun loadSoundEffectCategories() {
        subscriptions += secondaryModel.getSoundEffectCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            soundEffectsCategoryAdapter.setData(it)
        }, {
            it.printStackTrace()
        })
    }

    private fun setUpPlayers() {
        // The player is built over the whole segmentWrapper; setScene then narrows it to the
        // selected scene, or passes null outside the collab creator flow.
        previewPlayer = PreviewPlayer.getInstance(this, model.segmentWrapper)
        previewPlayer.setPlayerCallback(previewPlayerListener)
        previewPlayer.setScene(currentSelectedScene)
    }

    /**
     * Only a stored TAB_EFFECTS reopens the effects tab. A stored TAB_MUSIC or TAB_VOLUME, or no
     * value, opens music when background music is allowed and effects otherwise. So a user last on
     * volume comes back to music.
     */
    private fun setDefaultTab() {
        val lastVisitedTab = pref.getInt(LAST_VISITED_SOUND_EFFECTS_FRAGMENT_TAB, TAB_MUSIC)
        if (lastVisitedTab == TAB_EFFECTS) {
            setViewState(VIEW_STATE.SOUND_EFFECT_TAB)
        } else {
            if (model.segmentWrapper.isBgMusicAllowed) {
                setViewState(VIEW_STATE.MUSIC_TAB)
            } else {
                setViewState(VIEW_STATE.SOUND_EFFECT_TAB)
            }
        }
    }

    private fun setupViews() {
        video_click.click {
            // Read before toggling: if the player was playing, this tap pauses it, so the flag
            // records a manual pause for later cursor drags.
            isVideoPausedManually = previewPlayer.isPlaying
            toggleVideoPlay()
        }
        back_icon.show()
        back_icon.setImageResource(R.drawable.ic_close)
        back_icon.touch {
            goBack()
        }
        header_label.gone()
        save_text_view.show()
        save_text_view.touch {
            ThirdPartyAnalytics.setKey("sound_effect_save_click", true)
            // Saves before leaving, and goBack(true) skips the unsaved-changes check that would
            // otherwise compare against data already written.
            saveData()
            goBack(true)
        }
        music_tab.click {
            setViewState(VIEW_STATE.MUSIC_TAB)
        }
        clear_music_icon.touch {
            // In the track recording flow the music is the track the video was recorded to, so it
            // cannot be cleared.
            if (model.segmentWrapper.isTrackRecordingFlow) {
                showSnack("music track can't be changed", SNACK.ERROR)
            } else {
                music_title_tv.setText(R.string.tap_add_music)
                music_title_tv.setTextColor(color(R.color.dark_mode_text_color_main))
                music_title_icon.gone()
                clear_music_icon.gone()
                // Disables the track volume bar at 0. Because it is disabled before its progress
                // changes, the seek listener ignores the change.
                setSeekBarState(track_vol_sb, false, 0)
                previewPlayer.clearTrack()
                musicTrack = null
                // Resets to the start so the preview plays from the beginning without the removed
                // track.
                setPlayerState(PLAYER_STATE.RESET)
            }
        }
        clear_ambience_icon.touch {
            ambience_title_tv.setText(R.string.tap_add_ambience)
            ambience_title_tv.setTextColor(color(R.color.dark_mode_text_color_main))
            ambience_title_icon.gone()
            clear_ambience_icon.gone()
            // As with music, the bar is disabled first so that setting its progress to 0 does not
            // reach the player.
            setSeekBarState(ambience_vol_sb, false, 0)
            ambience = null
            previewPlayer.clearAmbience()
            setPlayerState(PLAYER_STATE.RESET)
        }
        music_title_btn.touch {
            eventPayload.inc("tapped_add_music")
            goToMusicSelectionScreen()
        }
        updateMusicDataLayout()
        effects_tab.click {
            setViewState(VIEW_STATE.SOUND_EFFECT_TAB)
        }
        // Only the collab creator flow has scenes to pick from; in other flows the scene strip is
        // hidden.
        if (model.segmentWrapper.isCollabCreatorFlow) {
            setUpScenesRecyclerview()
        } else {
            scenes_recycler_view.gone()
        }
        timeLineBar.addListener(object : SoundEffectTimeline.TimelineListener {

            // Called when a sound on the timeline becomes the selected one. It shows its name and
            // delete icon and sets the effect volume bar from its level, where no level counts as
            // 1f, or 100.
            override fun onSoundReordered(timeLineBar: SoundEffectTimeline, soundIndex: Int, previouslySelectedIndex: Int) {
                effect_name.text = timeLineBar.selectedSound?.name
                soundEffectsAdapter.refreshAll()
                setEffectsState(EFFECTS_STATE.SELECTED)
                delete_icon.show()
                // This programmatic change reaches volumeSeekListener with fromUser false, so it
                // writes the same level back to the sound without calling the player.
                effect_volume.progress = ((timeLineBar.selectedSound?.volumeLevel ?: 1f) * 100).toInt()

            }

            override fun onSoundDeselected(timeLineBar: SoundEffectTimeline, soundIndex: Int) {
                // When the last sound is deleted, onSoundDeleted moves to NO_EFFECTS instead, so
                // deselecting leaves that state alone.
                if (timeLineBar.soundEffects.isNotEmpty()) {
                    setEffectsState(EFFECTS_STATE.NOT_SELECTED)
                }
            }

            override fun onSoundDoubleTapped(timeLineBar: SoundEffectTimeline, soundIndex: Int) {
                // A negative index means no sound was hit, so no trim sheet opens.
                if (soundIndex >= 0) {
                    changeEffectTrim(timeLineBar.soundEffects[soundIndex])
                }
            }

            override fun onCursorMoved(timeLineBar: SoundEffectTimeline, position: Float) {
                // Position is a fraction of the timeline. For example, 0.4 of a 7500 ms video
                // gives 3000 ms.
                resumePosition = (videoDuration * position).toLong()
                seekTo(resumePosition)
            }

            // Pressing the cursor pauses the preview so scrubbing shows still frames; the release
            // handler decides whether to resume.
            override fun onCursorPressed(timeLineBar: SoundEffectTimeline, position: Float) {
                resumePosition = (videoDuration * position).toLong()
                setPlayerState(PLAYER_STATE.PAUSED)
            }

            override fun onCursorReleased(timeLineBar: SoundEffectTimeline, position: Float) {
                eventPayload.inc("cursor_dragged")
                resumePosition = (videoDuration * position).toLong()
                seekTo(resumePosition)
                // Resumes only when the user had not paused the video by tapping it before
                // dragging.
                if (!isVideoPausedManually) {
                    setPlayerState(PLAYER_STATE.PLAYING)
                }
            }

            // While a sound is dragged the preview follows its position and stays paused.
            override fun onSoundMoved(timeLineBar: SoundEffectTimeline, soundIndex: Int, position: Float) {
                resumePosition = (videoDuration * position).toLong()
                seekTo(resumePosition)
                setPlayerState(PLAYER_STATE.PAUSED)
            }

            // After a drop the new positions go to the player through updateSoundEffects, and
            // playback resumes from the drop point.
            override fun onSoundReleased(timeLineBar: SoundEffectTimeline, soundIndex: Int, position: Float) {
                eventPayload.inc("sound_ effect_dragged")
                resumePosition = (videoDuration * position).toLong()
                setPlayerState(PLAYER_STATE.PLAYING)
                updateSoundEffects()
                setPlayerState(PLAYER_STATE.PLAYING)
            }

            override fun onSoundTrimmed(timeLineBar: SoundEffectTimeline, sound: SoundEffect) {
                updateSoundEffects()
            }

            // Removes the sound from the bottom list as well, then gives the player the remaining
            // effects.
            override fun onSoundDeleted(timeLineBar: SoundEffectTimeline, sound: SoundEffect) {
                removeEffectFromBottomRecyclerView(sound)
                if (timeLineBar.soundEffects.isEmpty()) {
                    setEffectsState(EFFECTS_STATE.NO_EFFECTS)

                }
                updateSoundEffects()
            }
        })

        // In the collab creator flow the timeline shows the selected scene's effects (an empty
        // list if it has none); otherwise it shows the model's copy of the video's effects.
        if (currentSelectedScene != null) {
            timeLineBar.loadSounds(videoDuration, currentSelectedScene?.soundEffects
                    ?: ArrayList())
        } else {
            timeLineBar.loadSounds(videoDuration, model.soundEffectsCopy)
        }
        // Posted, so the frame strip gets its segment list in a later main-thread pass rather than
        // during view setup.
        video_frames_tileview.post { video_frames_tileview.setVideosList(segmentsList) }

        delete_icon.touch(TouchType.ICON) {
            eventPayload.inc("sound_effect_deleted")
            timeLineBar.deleteSelectedSound()
        }
        sounds_rv.adapter = soundEffectsAdapter
        // Starts the counter from the effects the adapter already lists, so a new effect gets the
        // next colour pair.
        effectsCounter = soundEffectsAdapter.itemCount
        // With effects already present the list and the double-tap hint are shown; with none, the
        // category list stays as the starting view.
        if (effectsCounter != 0) {
            setUpSoundRecyclerView()
            setEffectsState(EFFECTS_STATE.NOT_SELECTED)
        }


        sound_category_rv.adapter = soundEffectsCategoryAdapter

        volume_tab.click {
            setViewState(VIEW_STATE.VOLUME_TAB)
        }
        add_sound_effects_button.touch {
            launchSoundEffectSelection()
        }
        add_item.touch {
            launchSoundEffectSelection()
        }
        ambience_title_btn.touch {
            launchSoundEffectSelection(isAmbience = true)
        }
        updateAmbienceDataLayout()
        mic_vol_sb.setOnSeekBarChangeListener(volumeSeekListener)
        amb_tab_mic_sb.setOnSeekBarChangeListener(volumeSeekListener)
        effect_volume.setOnSeekBarChangeListener(volumeSeekListener)
        track_vol_sb.setOnSeekBarChangeListener(volumeSeekListener)
        ambience_vol_sb.setOnSeekBarChangeListener(volumeSeekListener)
    }

    /**
     * One listener serves every volume bar, and the bar's id chooses which audio source it
     * controls.
     */
    private val volumeSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, b: Boolean) {
            // Disabled bars are ignored, so progress set through setSeekBarState on a disabled bar
            // changes nothing.
            if (seekBar != null && !seekBar.isEnabled) {
                return
            }
            // Both mic bars control the mic, and any other id also falls back to the mic.
            val type = when (seekBar?.id) {
                mic_vol_sb.id -> AudioType.MIC
                amb_tab_mic_sb.id -> AudioType.MIC
                track_vol_sb.id -> AudioType.TRACK
                ambience_vol_sb.id -> AudioType.AMBIENCE
                effect_volume.id -> AudioType.SINGLE_EFFECT
                else -> AudioType.MIC
            }
            // The selected sound's level is stored as a fraction, for example progress 75 becomes
            // 0.75. This happens for programmatic changes too, while the player is called only for
            // user drags.
            if (type == AudioType.SINGLE_EFFECT) {
                timeLineBar.selectedSound?.volumeLevel = progress / 100f
            }
            if (b) {
                previewPlayer.setVolume(progress, type)
            }

        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {

        }

        // Only mic and track drags are counted in the event payload.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            when (seekBar?.id) {
                mic_vol_sb.id -> eventPayload.inc("mic_volume_seeked")
                track_vol_sb.id -> eventPayload.inc("track_volume_seeked")
            }

        }
    }

    private fun setUpScenesRecyclerview() {
        scenes_recycler_view.show()
        // A fresh adapter replaces the one made at construction before the scene list is loaded
        // into it.
        scenesAdapter = ScenesAdapter(this)
        scenes_recycler_view.adapter = scenesAdapter
        scenesAdapter.updateScenes(scenesList)
    }

    /**
     * An ambience with a non-empty file path counts as present. It is shown in a muted colour in
     * the track recording flow, where its clear icon stays hidden.
     */
    private fun updateAmbienceDataLayout() {
        if (!ambience?.filePath.isNullOrEmpty()) {
            ambience_title_tv.text = ambience?.name
            if (model.segmentWrapper.isTrackRecordingFlow) {
                ambience_title_tv.setTextColor(color(R.color.dark_mode_common_sub_color_main))
            } else {
                ambience_title_tv.setTextColor(color(R.color.dark_mode_text_color_main))
            }
            ambience_title_icon.show()
            clear_ambience_icon.showIf(!model.segmentWrapper.isTrackRecordingFlow)
        } else {
            ambience_title_tv.text = string(R.string.tap_add_ambience)
            // The muted placeholder colour applies only in the collab creator flow; in other flows
            // the placeholder keeps its current colour.
            if (model.segmentWrapper.isCollabCreatorFlow) {
                ambience_title_tv.setTextColor(color(R.color.dark_mode_common_sub_color_main))
            }
            ambience_title_icon.gone()
            clear_ambience_icon.gone()
        }
    }

    /**
     * Same layout rules as ambience, but the track counts as present when it has a non-empty
     * trimmed local path.
     */
    private fun updateMusicDataLayout() {
        if (!musicTrack?.trimmedLocalPath.isNullOrEmpty()) {
            music_title_tv.text = musicTrack?.trackName
            if (model.segmentWrapper.isTrackRecordingFlow) {
                music_title_tv.setTextColor(color(R.color.dark_mode_common_sub_color_main))
            } else {
                music_title_tv.setTextColor(color(R.color.dark_mode_text_color_main))
            }
            music_title_icon.show()
            clear_music_icon.showIf(!model.segmentWrapper.isTrackRecordingFlow)
        } else {
            music_title_tv.text = string(R.string.tap_add_music)
            if (model.segmentWrapper.isCollabCreatorFlow) {
                music_title_tv.setTextColor(color(R.color.dark_mode_common_sub_color_main))
            }
            music_title_icon.gone()
            clear_music_icon.gone()
        }
    }

    /**
     * Switches the effects area from the category picker to the placed-effects list with its add
     * button. showEffectsButton does the reverse.
     */
    private fun setUpSoundRecyclerView() {
        sounds_rv.show()
        text_double_tap.show()
        sound_category_rv.gone()
        add_item.show()
        add_sound_effects_button.hide()
        soundEffectsAdapter.refreshAll()
    }

    private fun showEffectsButton() {
        sounds_rv.hide()
        sound_category_rv.show()
        text_double_tap.hide()
        add_item.hide()
        add_sound_effects_button.show()
    }

    private fun seekTo(position: Long) {
        previewPlayer.seekTo(position)
    }

    /**
     * RESET and PAUSED both lead to PLAYING. Any timeline selection is cleared afterwards so the
     * effect volume row does not stay linked to a stale sound.
     */
    private fun toggleVideoPlay() {
        when (currentPlayerState) {
            PLAYER_STATE.RESET -> {
                setPlayerState(PLAYER_STATE.PLAYING)
            }
            PLAYER_STATE.PAUSED -> {
                setPlayerState(PLAYER_STATE.PLAYING)
            }
            PLAYER_STATE.PLAYING -> {
                setPlayerState(PLAYER_STATE.PAUSED)
            }
        }
        timeLineBar.clearSelection()
    }

    private fun setPlayerState(playerState: PLAYER_STATE) {
        when (playerState) {
            PLAYER_STATE.PLAYING -> {
                previewPlayer.play()
                setViewState(VIEW_STATE.PLAYING)
            }
            PLAYER_STATE.PAUSED -> {
                // The player position is taken before pausing and offset by elapsedDuration. For
                // example, 1200 ms into a segment with an offset of 4000 gives 5200.
                resumePosition = previewPlayer.currentPosition + elapsedDuration
                previewPlayer.pause()
                setViewState(VIEW_STATE.PAUSED)
            }
            // Zeroes both offsets and seeks to 0 while paused, so a later PLAYING starts the video
            // from the beginning.
            PLAYER_STATE.RESET -> {
                elapsedDuration = 0L
                resumePosition = 0L
                previewPlayer.pause()
                previewPlayer.seekTo(0L)
                setViewState(VIEW_STATE.PAUSED)
            }
        }
        // Set after the side effects, so callbacks triggered inside them still see the previous
        // state.
        currentPlayerState = playerState
    }


    /**
     * Each state sets which of the category list, the double-tap hint and the effect volume row is
     * visible. SELECTED also copies the selected sound's name.
     */
    private fun setEffectsState(effectsState: EFFECTS_STATE) {
        when (effectsState) {
            EFFECTS_STATE.NO_EFFECTS -> {
                sound_category_rv.show()
                text_double_tap.gone()
                effect_volume_tab.gone()
            }
            EFFECTS_STATE.NOT_SELECTED -> {
                sound_category_rv.gone()
                text_double_tap.show()
                effect_volume_tab.gone()
            }
            EFFECTS_STATE.SELECTED -> {
                sound_category_rv.gone()
                effect_name.text = timeLineBar.selectedSound?.name
                text_double_tap.gone()
                effect_volume_tab.show()
            }
        }
    }

    /**
     * The tab cases also save the tab through selectTabLayout. Music and volume refresh the volume
     * bars, because their enabled state depends on whether music and ambience are set.
     */
    private fun setViewState(viewState: VIEW_STATE) {
        when (viewState) {
            VIEW_STATE.PAUSED -> {
                play_icon.dramaticShow()
                setDisplayFlag(false)
            }
            VIEW_STATE.PLAYING -> {
                play_icon.dramaticHide()
                setDisplayFlag(true)
            }
            VIEW_STATE.MUSIC_TAB -> {
                eventPayload.inc("tapped_on_music")
                selectTabLayout(TAB_MUSIC)
                music_layout.show()
                volume_layout.gone()
                sound_effects_layout.gone()
                setUpVolLayout()
            }
            VIEW_STATE.SOUND_EFFECT_TAB -> {
                selectTabLayout(TAB_EFFECTS)
                sound_effects_layout.show()
                // When the timeline is empty the add button replaces the add item; otherwise the
                // layout keeps whatever setUpSoundRecyclerView or showEffectsButton last set.
                if (timeLineBar.soundEffects.isEmpty()) {
                    add_sound_effects_button.show()
                    add_item.hide()
                }
                music_layout.gone()
                volume_layout.gone()
            }
            VIEW_STATE.VOLUME_TAB -> {
                eventPayload.inc("tapped_on_volume")
                selectTabLayout(TAB_VOLUME)
                volume_layout.show()
                music_layout.gone()
                sound_effects_layout.gone()
                setUpVolLayout()
            }
        }
    }

    /**
     * Called from the category list to open effect selection filtered to one category.
     */
    fun openEffectSelection(catId: String){
        launchSoundEffectSelection(catId)
    }

    private fun selectTabLayout(tab: Int) {
        // Every tab switch is saved, so setDefaultTab can reopen it next time.
        pref.put(Pair(LAST_VISITED_SOUND_EFFECTS_FRAGMENT_TAB, tab))
        when (tab) {
            TAB_MUSIC -> {
                music_tab.alpha = 1f
                effects_tab.alpha = 0.2f
                volume_tab.alpha = 0.2f
            }
            TAB_EFFECTS -> {
                music_tab.alpha = 0.2f
                effects_tab.alpha = 1f
                volume_tab.alpha = 0.2f
            }
            TAB_VOLUME -> {
                music_tab.alpha = 0.2f
                effects_tab.alpha = 0.2f
                volume_tab.alpha = 1f
            }
        }
    }

    /**
     * First syncs enabled bars with the player, then enables or disables each bar by source. In
     * the track recording flow both mic bars are locked at 0, and a missing track or ambience
     * locks its bar at 0.
     */
    private fun setUpVolLayout() {
        updateVolumeUi()
        if (model.segmentWrapper.isTrackRecordingFlow) {
            mic_vol_tv.alpha = 0.5f
            amb_tab_mic_tv.alpha = 0.5f
            setSeekBarState(mic_vol_sb, false, 0)
            setSeekBarState(amb_tab_mic_sb, false, 0)
        } else {
            mic_vol_tv.alpha = 1f
            // Player levels are fractions, so a mic level of 0.8 sets progress 80.
            setSeekBarState(mic_vol_sb, true, (previewPlayer.micVolLevel * 100).toInt())
        }
        if (musicTrack == null) {
            track_vol_tv.alpha = 0.5f
            setSeekBarState(track_vol_sb, false, 0)
        } else {
            track_vol_tv.alpha = 1f
            setSeekBarState(track_vol_sb, true, (previewPlayer.trackVolLevel * 100).toInt())
        }
        if (ambience == null) {
            ambience_tv.alpha = 0.5f
            setSeekBarState(ambience_vol_sb, false, 0)
        } else {
            ambience_tv.alpha = 1f
            setSeekBarState(ambience_vol_sb, true, (previewPlayer.ambienceVolLevel * 100).toInt())
        }
    }

    /**
     * Enabled state is set before progress so that volumeSeekListener, which checks isEnabled,
     * ignores the progress set on a disabled bar.
     */
    private fun setSeekBarState(seekBar: SeekBar, state: Boolean, progress: Int) {
        if (state) {
            seekBar.enable()
            seekBar.alpha = 1f
        } else {
            seekBar.disable()
            seekBar.alpha = 0.5f
        }
        seekBar.progress = progress
    }

    /**
     * Music can be picked only outside the track recording and collab creator flows; both of those
     * show an error snackbar instead.
     */
    private fun goToMusicSelectionScreen() {
        if (model.segmentWrapper.isTrackRecordingFlow) {
            showSnack(getString(R.string.music_track_cannot_be_changed), SNACK.ERROR)
        } else if (model.segmentWrapper.isCollabCreatorFlow) {
            showSnack(getString(R.string.music_track_not_added_collb_create_flow), SNACK.ERROR)
        } else {
            launchMusicSelectionScreenIntent()
        }
    }


    /**
     * Duration is the sum of trimmed segment lengths, minus each segment's transition. For
     * example, 5000 with a 500 transition plus 3000 without one gives 7500 ms.
     */
    private fun updateSegmentsData() {
        videoDuration = 0L
        segmentsList.forEach {
            videoDuration += if (it.transition != null) {
                it.trimDuration - it.transition!!.duration!!
            } else {
                it.trimDuration
            }
        }
        // With no segments the baseline is 0 and the duration stays 0.
        val marginSegment = segmentsList.firstOrNull()
        marginStartTime = marginSegment?.startTime ?: 0L
        elapsedDuration = 0L
    }

    /**
     * Updates only enabled bars; disabled ones keep the 0 set by setSeekBarState.
     */
    private fun updateVolumeUi() {
        if (mic_vol_sb.isEnabled) {
            mic_vol_sb.progress = (previewPlayer.micVolLevel * 100).toInt()
        }
        if (amb_tab_mic_sb.isEnabled) {
            amb_tab_mic_sb.progress = (previewPlayer.micVolLevel * 100).toInt()
        }
        if (track_vol_sb.isEnabled) {
            track_vol_sb.progress = (previewPlayer.trackVolLevel * 100).toInt()
        }
        if (ambience_vol_sb.isEnabled) {
            ambience_vol_sb.progress = (previewPlayer.ambienceVolLevel * 100).toInt()
        }
    }

    /**
     * Sends the timeline's current effect list to the player so the preview matches what is on
     * screen.
     */
    private fun updateSoundEffects() {
        previewPlayer.updateSoundEffects(timeLineBar.soundEffects)
    }

    /**
     * Shared by trim sheets: when one closes, playback resumes and the timeline redraws the
     * selected sound's width, which a trim may have changed.
     */
    private val sheetDismissListener: BaseBottomSheetDialogFragment.DismissListener = object : BaseBottomSheetDialogFragment.DismissListener {
        override fun onDismiss() {
            previewPlayer.play()
            setViewState(VIEW_STATE.PLAYING)
            timeLineBar.updateSelectedWidth()
        }
    }

    /**
     * Selects the effect and pauses the preview before opening its sheet; the dismiss listener
     * resumes playback.
     */
    fun changeEffectTrim(soundEffect: SoundEffect) {
        selectSoundEffect(soundEffect)
        previewPlayer.pause()
        showEffectsBottomSheet(soundEffect, sheetDismissListener, true)
    }

    private fun addSoundEffect(soundEffect: SoundEffect) {
        // The colour pair depends on how many effects have been placed, so effects added one after
        // another get different pairs.
        GradientPalette.getGradientPair(effectsCounter).let { soundEffect.color1 = it.first; soundEffect.color2 = it.second }
        // The catalogue id is kept as originalSoundEffectId and the effect gets a random id, so
        // each placed copy has its own id even when the same effect is added twice.
        soundEffect.originalSoundEffectId = soundEffect.id
        soundEffect.id = UUID.randomUUID().toString()
        // addSoundEffectInTimeline decrements the counter when it refuses an effect, so the
        // earlier value is saved here to restore.
        val placedCount = effectsCounter
        addSoundEffectInTimeline(soundEffect)
        // The timeline does not contain the effect when the effect was refused for running past
        // the end.
        if (!timeLineBar.soundEffects.contains(soundEffect)) {
            // A refused effect leaves the counter as it was.
            effectsCounter = placedCount
            return
        }
        setUpSoundRecyclerView()
        updateSoundEffects()
        // Counted only after a successful add, then selected so its volume row appears at once.
        effectsCounter++
        timeLineBar.selectSound(soundEffect)
        setEffectsState(EFFECTS_STATE.SELECTED)
    }

    private fun addSoundEffectInTimeline(soundEffect: SoundEffect) {
        // An effect is placed at the cursor and must end by the end of the video. For example,
        // cursor 0.8 of 7500 is 6000, plus 2000 ms gives 8000, so it is refused.
        val timeCursorPosition = timeLineBar.cursorPosition * videoDuration
        val endTime = timeCursorPosition + soundEffect.trimmedDuration
        if (endTime > videoDuration) {
            removeEffectFromBottomRecyclerView(soundEffect)
            showSnack(R.string.cant_add_sound_effect, SNACK.ERROR)
        } else {
            timeLineBar.clearSelection()
            timeLineBar.addSound(soundEffect)
        }
    }

    fun selectSoundEffect(effect: SoundEffect) {
        timeLineBar.selectSound(effect)
        text_double_tap.gone()
        effect_name.text = effect.name
        setEffectsState(EFFECTS_STATE.SELECTED)
    }

    /**
     * Removes the effect from the bottom list and lowers the counter without going below zero. An
     * empty list switches back to the add button and the category view.
     */
    private fun removeEffectFromBottomRecyclerView(soundEffect: SoundEffect) {
        soundEffectsAdapter.getSoundEffects().remove(soundEffect)
        soundEffectsAdapter.notifyDataSetChanged()
        if (effectsCounter != 0) {
            effectsCounter--
        }
        if (soundEffectsAdapter.itemCount <= 0) {
            showEffectsButton()
            setEffectsState(EFFECTS_STATE.NO_EFFECTS)
        } else {
            setEffectsState(EFFECTS_STATE.NOT_SELECTED)
        }
    }

    private fun launchMusicSelectionScreenIntent() {
        startActivityForResult(TrackSelectionActivity.createIntent(requireContext(), TrackType.BGM,
                model.segmentWrapper.totalDuration, false), REQUEST_MUSIC_SELECT)
    }

    /**
     * The selection screen gets the time left from the cursor to the end, for example 10000 − 0.25
     * × 10000 = 7500 ms, so it can offer effects that fit.
     */
    private fun launchSoundEffectSelection(catId: String? = null, isAmbience: Boolean = false) {
        val requestCode = if (isAmbience) REQUEST_MUSIC_AMBIENCE_SELECT else REQUEST_MUSIC_EFFECT_SELECT
        Timber.d("sam_logs ${(timeLineBar.totalDuration - (timeLineBar.cursorPosition * timeLineBar.totalDuration).toLong())}")
        val i = SoundEffectSelectionActivity.launchIntent(requireContext(),
                (timeLineBar.totalDuration - (timeLineBar.cursorPosition * timeLineBar.totalDuration).toLong()), trimmedLocalPathForEffects(), catId)
        startActivityForResult(i, requestCode)
    }

    /**
     * Each launch gets a new random file name inside the project's sound effects directory, so
     * trimmed files do not overwrite one another.
     */
    private fun trimmedLocalPathForEffects(): String {
        return "${SegmentWrapper.getSoundEffectsPath(model.segmentWrapper.baseDirectoryPath)}/${UUID.randomUUID()}"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.d("onActivityResult $requestCode with data $data")
        when (requestCode) {
            REQUEST_MUSIC_SELECT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A result without the extra sets musicTrack to null, which the layout shows
                    // as no music.
                    musicTrack = data?.extras?.getParcelable<Track?>("MUSIC_TRACK")
                    // Posted, so the player and layout are updated after onActivityResult returns.
                    // The reset restarts the preview with the new track.
                    handler.post {
                        previewPlayer.setTrack(musicTrack)
                        updateMusicDataLayout()
                        setUpVolLayout()
                        setPlayerState(PLAYER_STATE.RESET)
                    }
                }
            }
            REQUEST_MUSIC_EFFECT_SELECT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Effects are added straight away at the cursor; a result with no effect does
                    // nothing.
                    data?.extras?.getParcelable<SoundEffect>("SOUND_EFFECT")?.let { addSoundEffect(it) }
                }
            }
            REQUEST_MUSIC_AMBIENCE_SELECT -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Ambience comes back under the same SOUND_EFFECT key as effects, and the
                    // request code is what tells them apart.
                    ambience = data?.extras?.getParcelable<SoundEffect?>("SOUND_EFFECT")
                    handler.post {
                        previewPlayer.setAmbience(ambience)
                        updateAmbienceDataLayout()
                        setUpVolLayout()
                        setPlayerState(PLAYER_STATE.RESET)
                    }
                }
            }
        }
    }

    /**
     * The player is released with the view, because onViewCreated makes a new one each time the
     * view is created.
     */
    override fun onDestroyView() {
        previewPlayer.release()
        super.onDestroyView()
    }

    private val previewPlayerListener = object : PreviewPlayer.PlayerCallback {
        override fun onPositionDiscontinuity(reason: Int) {
            // on moving to the next segment, elapsed time restarts from that segment's start
            if (reason == 0) {
                val index = previewPlayer.currentIndex
                // segmentsList is indexed with the player's current index, which assumes the
                // player items line up with segmentsList.
                elapsedDuration = segmentsList[index].startTime - marginStartTime
            }
        }

        // The preview starts playing as soon as the player is ready.
        override fun onPlayerReady() {
            setPlayerState(PLAYER_STATE.PLAYING)
        }

        override fun onPlayerPositionUpdated(position: Float) {
            // Moves the timeline cursor to the player's position, given as a fraction of the
            // video.
            timeLineBar?.setCursorScale(position)
        }

        override fun onVideoSizeChanged(width: Int, height: Int,
                                        unappliedRotationDegrees: Int,
                                        pixelWidthHeightRatio: Float) {
            super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
        }
    }


    /**
     * With isObjectSaved the modification check is skipped, so the back press passes through
     * without the discard prompt.
     */
    fun goBack(isObjectSaved: Boolean = false) {
        if (isObjectSaved) {
            skipModificationCheck = true;
        }
        activity?.onBackPressed()
    }

    /**
     * Saves the outgoing scene's timeline effects into it before switching; without this, edits to
     * that scene would be lost. Then the new scene's segments, duration, effects, frames and
     * player scene are loaded.
     */
    fun onSceneSelected(scene: Scene) {
        currentSelectedScene?.soundEffects?.clearAndAddAll(timeLineBar.soundEffects)
        currentSelectedScene = scene
        currentSelectedScene?.let {
            segmentsList = it.segments
            updateSegmentsData()
            timeLineBar.clearSelection()
            timeLineBar.loadSounds(videoDuration, it.soundEffects)
            video_frames_tileview.setVideosList(segmentsList)
            soundEffectsAdapter.refreshAll()
            previewPlayer.setScene(currentSelectedScene)
        }
    }

    /**
     * Returning true consumes the back press and shows the discard prompt; false lets it through.
     */
    override fun onBackPressed(): Boolean {
        if (!skipModificationCheck && isDataModified()) {
            showCancelAlert()
            return true
        }
        return false
    }

    /**
     * Compares local state with model.segmentWrapper: sounds, four volume levels, music by trimmed
     * path, and ambience by file path, where a missing ambience compares as null.
     */
    private fun isDataModified(): Boolean {
        return isSoundsDataModified() || isVolumeDataModified() || isMusicModified()
                || ambience?.filePath != model.segmentWrapper.ambienceEffect?.filePath
    }

    private fun showCancelAlert() {
        // The positive, destructive action discards: it leaves without saving. The negative action
        // saves and then leaves.
        RizzleDialog.newInstance(requireActivity()).setTitle(string(R.string.text_discard_changes))
                .setMessage(string(R.string.do_you_want_to_cancel_segment_text))
                .setPositiveText(string(R.string.text_discard)).setNegativeText(string(R.string.text_save)).destructivePositive()
                .setListener(object : DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        goBack(true)
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        saveData()
                        goBack(true)
                    }
                }).show()
    }

    /**
     * The collab creator flow compares every scene in the local copy; the other flows compare only
     * the timeline's effects.
     */
    private fun isSoundsDataModified(): Boolean {
        return if (model.segmentWrapper.isCollabCreatorFlow) {
            model.isSoundsDataModifiedForScenes(scenesList)
        } else {
            model.isSoundsDataModified(timeLineBar.soundEffects)
        }
    }

    /**
     * The levels are compared exactly as floats, so any change from a seek bar counts as a change.
     */
    private fun isVolumeDataModified(): Boolean {
        return previewPlayer.micVolLevel != model.segmentWrapper.micVolLevel
                || previewPlayer.trackVolLevel != model.segmentWrapper.trackVolLevel
                || previewPlayer.effectsVolLevel != model.segmentWrapper.effectVolLevel
                || previewPlayer.ambienceVolLevel != model.segmentWrapper.ambienceVolLevel
    }

    /**
     * Tracks are compared by trimmed local path, so two tracks with no path, or no track on either
     * side, count as unchanged.
     */
    private fun isMusicModified(): Boolean = musicTrack?.trimmedLocalPath != savedMusicTrack()?.trimmedLocalPath

    /**
     * Sound effects are saved first because saveSoundEffects copies the timeline into the current
     * scene before comparing. backUpData runs last, after every field is written.
     */
    private fun saveData() {
        saveSoundEffects()
        saveAmbience()
        saveVolumeLevels()
        saveMusicData()
        model.backUpData()
    }

    /**
     * Writes all four levels only when one differs, and records in the event payload whether
     * volumes changed.
     */
    private fun saveVolumeLevels() {
        if (isVolumeDataModified()) {
            model.segmentWrapper.micVolLevel = previewPlayer.micVolLevel
            model.segmentWrapper.effectVolLevel = previewPlayer.effectsVolLevel
            model.segmentWrapper.trackVolLevel = previewPlayer.trackVolLevel
            model.segmentWrapper.ambienceVolLevel = previewPlayer.ambienceVolLevel
            eventPayload.put("volume_modified", true)
        } else {
            eventPayload.put("volume_modified", false)
        }
    }

    /**
     * When the music changed, the old background track's trimmed file is deleted before the new
     * track replaces it.
     */
    private fun saveMusicData() {
        if (isMusicModified()) {
            model.segmentWrapper.backgroundTrack?.trimmedLocalPath?.deleteFile()
            model.segmentWrapper.backgroundTrack = musicTrack
            eventPayload.put("music_modified", true)
        } else {
            eventPayload.put("music_modified", false)
        }
    }

    /**
     * Loads the saved track chosen by savedMusicTrack.
     */
    private fun updateBgMusicData() {
        musicTrack = savedMusicTrack()
    }

    /** The track flow's music is the track the video is recorded to; other flows' is the saved background track. */
    private fun savedMusicTrack() = if (model.segmentWrapper.isTrackRecordingFlow) model.segmentWrapper.musicTrack else model.segmentWrapper.backgroundTrack

    /**
     * Starts from the saved ambience effect, which may be null.
     */
    private fun updateAmbienceData() {
        ambience = model.segmentWrapper.ambienceEffect
    }

    /**
     * The current scene gets the timeline's effects first, so the scene comparison includes the
     * latest edits. Outside the collab creator flow currentSelectedScene is null and this does
     * nothing.
     */
    private fun saveSoundEffects() {
        currentSelectedScene?.soundEffects?.clearAndAddAll(timeLineBar.soundEffects)
        if (isSoundsDataModified()) {
            if (model.segmentWrapper.isCollabCreatorFlow) {
                model.segmentWrapper.updateScenes(scenesList)
            } else {
                model.segmentWrapper.updateSoundEffects(timeLineBar.soundEffects)
            }
            eventPayload.put("sound_effects_modified", true)
        } else {
            eventPayload.put("sound_effects_modified", false)
        }

    }

    /**
     * Ambience is always written, whether or not it changed.
     */
    private fun saveAmbience() {
        model.segmentWrapper.ambienceEffect = ambience
    }

}
