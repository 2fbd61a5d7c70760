package com.mivolix.mitania.views.createVideo

import android.hardware.SensorEventListener
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.string
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.BRollPictureRenderer
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import timber.log.Timber

class RecordVideoFragment : BaseFragment(), SensorEventListener {

    private var cameraRecorder: CameraRecorder? = null
    private var player: SimpleExoPlayer? = null
    private var skipCameraStartup = false
    private var currentTimerState = getRecentTimerState()
    private var currentLensFacing = getRecentLensFacingState()
    private var isGridShown = getRecentGridState()

    enum class TIMER_STATE {
        STATE_OFF, STATE_3S, STATE_10S
    }

    // Shows the one-time collab tips, hides the PIP controls in the PIP react flow
    // and restores the B-roll picture or PIP view state.
    private fun resumeStateIfAny() {
        if (model.getSegmentWrapper().isCollabCreatorFlow()) {
            if (!pref.getBoolean("isCollabCretorTipShown", false)) {
                // The flag is written before the tip is shown, so each collab tip appears at most
                // once per install of these prefs.
                pref.edit().putBoolean("isCollabCretorTipShown", true).apply()
                val tipText = String.format(
                    string(R.string.first_time_collab_creator_tip),
                    model.getSegmentWrapper().getVideoCreationParcel()?.collabResponderName
                )
                showTipView(true, tipText)
            }
        } else if (model.getSegmentWrapper().isCollabResponderFlow()) {
            if (!pref.getBoolean("isCollabResponderTipShown", false)) {
                pref.edit().putBoolean("isCollabResponderTipShown", true).apply()
                val creatorName = model.getSegmentWrapper().getVideoCreationParcel()?.collabCreatorName
                // The responder tip format gets the creator name as both of its arguments.
                val tipText = String.format(
                    string(R.string.first_time_collab_responder_tip),
                    creatorName,
                    creatorName
                )
                showTipView(true, tipText)
            }
        } else if (model.getSegmentWrapper().isPipReactFlow()) {
            // Requires the fragment's view to exist; the !! throws otherwise.
            view!!.findViewById<View>(R.id.pip_selection_items_layout).gone()
            view!!.findViewById<AppCompatImageView>(R.id.btn_pip).gone()
            view!!.findViewById<AppCompatImageView>(R.id.button_pick_b_roll_enabled).gone()
        }
        // A B-roll picture takes precedence over a selected PIP shape.
        if (model.isBrollPictureAdded()) {
            setState(VIEW_STATE.STATE_BROLL_PIC_ENABLE, false)
        } else if (model.isPipShapeSelected()) {
            setState(VIEW_STATE.STATE_PIP_ENABLE, false)
        }
    }

    /**
     * The checks run in order and the first failure shows its snack and returns false. Returns
     * true only if every check passes.
     */
    private fun sanityChecks(): Boolean {
        if (model.getSegmentWrapper().isCollabResponderFlow() && !model.isTimeLeftForResponder()) {
            showSnack(string(R.string.error_responder_ran_out_of_time), BaseActivity.SNACK.ERROR)
            return false
        }
        // Uses >=, so a total exactly at the maximum already blocks recording.
        if (model.getTotalDuration() >= model.getMaxSeconds()) {
            showSnack(R.string.error_max_duration_reached, BaseActivity.SNACK.ERROR)
            return false
        }
        // The 30-segment cap does not apply to collab responders, who are limited by remaining
        // time instead.
        if(!model.getSegmentWrapper().isCollabResponderFlow() && model.getSegmentWrapper().numberOfSegments() >= 30) {
            showSnack(String.format(string(R.string.error_max_segments_reached), 30), BaseActivity.SNACK.ERROR)
            return false
        }
        if(model.getSegmentWrapper().isCollabCreatorFlow() && !model.getSegmentWrapper().isBelowSceneLimit()){
            showSnack(R.string.error_max_scenes_reached, BaseActivity.SNACK.ERROR)
            return false
        }

        return true
    }

    // In the PIP react flow the back picture's transform is copied to the react video info.
    private fun savePipState() = (if(model.isPipShapeSelected()) this else null)?.also {
        it.cameraRecorder?.savePipState()
        val pipState = it.model.getPipState()
        if (it.model.getSegmentWrapper().isPipReactFlow() && pipState != null) {
            it.model.getSegmentWrapper().getPipReactVideoInfo()?.rotation = pipState.back.picture.rotationAngle?.toFloat() ?: 0f
            it.model.getSegmentWrapper().getPipReactVideoInfo()?.translateX = pipState.back.picture.translateX?.toFloat() ?: 0f
            it.model.getSegmentWrapper().getPipReactVideoInfo()?.translateY = pipState.back.picture.translateY?.toFloat() ?: 0f
            // Any transform value that is unset falls back to a default: 0 for rotation and
            // translation, and 0.4 for scale. The data is backed up only after all four values are
            // copied.
            it.model.getSegmentWrapper().getPipReactVideoInfo()?.scale = pipState.back.picture.scale?.toFloat() ?: 0.4f
            model.backUpData()
        }
    }

    private fun setBrollPicRenderer(isEnabled: Boolean) = cameraRecorder?.setBrollPicRenderer(
            if (isEnabled) BRollPictureRenderer(model.getSegmentWrapper().getTempBRollPicPath()) else null
    )

    private fun setCameraEffect(effect: VideoEffect?) {
        cameraRecorder?.setEffect((effect?.getGlEffect(isPortrait = true)))
        // With no effect or a normal one, the icon shows the active filter, or the default icon if
        // the filter is NORMAL.
        if (effect == null || effect.isNormal()) {
            val effectFilter = model.getCurrentFilter().value
            if (effectFilter != VideoFilter.NORMAL) {
                showSelectedFilter()
            } else {
                view!!.findViewById<AppCompatImageView>(R.id.filters_add).setImageResource(R.drawable.ic_cam_filters)
            }
        } else {
            showSelectedEffect()
        }
    }

    private fun setCameraFilter(filter: VideoFilter) {
        val glFilter = VideoFilter.get(filter)
        model.setGlFilter(glFilter)
        cameraRecorder?.setFilter(glFilter)

        if (filter != VideoFilter.NORMAL) {
            showSelectedFilter()
        } else {
            // With a NORMAL filter, the icon shows the effect only if it has an originalUrl.
            if (model.getCurrentEffect().value?.originalUrl != null) {
                showSelectedEffect()
            } else {
                view!!.findViewById<AppCompatImageView>(R.id.filters_add).setImageResource(R.drawable.ic_cam_filters)
            }
        }
    }
    private fun setCurrentLensFacing(lensFacing: LensFacing) {
        currentLensFacing = lensFacing
        pref.edit().putString("lens_facing_setting", currentLensFacing.name).apply()
    }

    private fun setCurrentTimerState(timerState: RecordVideoFragment.TIMER_STATE) {
        currentTimerState = timerState
        // The side icons are rebuilt after the state changes, so they reflect the new timer state.
        initSideIconsView()
        // The enum declares no toString override, so this stores the constant's name, the same
        // form used for lens facing.
        pref.edit().putString("timer_setting", currentTimerState.toString()).apply()
    }

    private fun setGridShown(show: Boolean) {
        isGridShown = show
        pref.edit().putBoolean("grid_setting", isGridShown).apply()
    }

    private fun setMusicPathToPlayer() {
        if (model.getSegmentWrapper().isTrackRecordingFlow()) {
            val musicSrc = model.getSegmentWrapper().getMusicTrack()?.trimmedLocalPath
                    ?: ""
            val mediaSource = ExoHelper.getMediaFromFile(musicSrc)
            player?.prepareGood(mediaSource)
            // Playback restarts from the beginning of the trimmed track.
            player?.seekTo(0)
        }
    }

    private fun setSkipCameraStartup(enable: Boolean) {
        Timber.d("skipping camera setup: $skipCameraStartup")
        skipCameraStartup = enable
    }
}
