package com.mivolix.mitania.views.createVideo

import android.hardware.SensorEventListener
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.msToMMSS
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.requestModels.CAMERA
import com.mivolix.mitania.string
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.util.MIN_SECOND_COUNT
import com.mivolix.mitania.views.customViews.notchedProgrss.RecordingTimeline
import g.h.a.c.m1
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RecordVideoFragment : BaseFragment(), SensorEventListener {

    lateinit var currentState: VIEW_STATE

    private var isButtonNextClicked = false
    private var brollPicProcessingSubscription: Disposable? = null
    var pipTimeIntervals: List<Pair<Long, Long>>? = null
        private set

    var player: m1? = null
        private set

    private var isFacingChangedWhileRecording = false
    private var currentLensFacing = getRecentLensFacingState()

    /**
     * Runs early when the fragment is detached or has no context, because requireView() would
     * throw there.
     */
    private fun updateUI(updatedState: VIEW_STATE = currentState) {
        if(!isAdded || context == null)
            return
        updateTimerText()
        // Checks up to the assignment of currentState still read the previous state. Only the
        // later checks see updatedState, which defaults to currentState at call time.
        if(model.segmentWrapper.isNotEmpty()  && currentState != VIEW_STATE.STATE_RECORDING){
            requireView().findViewById<AppCompatImageView>(R.id.btn_remove).show()
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).show()
        }
        else{
            requireView().findViewById<AppCompatImageView>(R.id.btn_remove).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).hide()
        }
        showPromptData()

        // Comes after the show() above so that a countdown always hides these, whatever the
        // segment count.
        if (currentState == VIEW_STATE.STATE_COUNTDOWN) {
            requireView().findViewById<ConstraintLayout>(R.id.prompt_view).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_remove).hide()
        }

        // Below MIN_SECOND_COUNT the Next button stays visible but is dimmed to half alpha.
        if(model.totalDuration < MIN_SECOND_COUNT)
        {
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).alpha = .5f
        }
        else
        {
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).alpha = 1f
        }

        currentState = updatedState
        with(requireView().findViewById<View>(R.id.broll_pic_wrapper)) {
            if(this.isVisible){
                if(currentState != VIEW_STATE.STATE_RECORDING) {
                    requireView().findViewById<TextView>(R.id.button_tap_to_edit).show()
                }
                else {
                    requireView().findViewById<TextView>(R.id.button_tap_to_edit).gone()
                }
            }
        }
        // The nullable lookup lets a layout without the timeline skip the redraw.
        requireView().findViewById<RecordingTimeline?>(R.id.progress_timeline)?.invalidate()
        if(model.segmentWrapper.isCollabFlow()) {
            requireView().findViewById<TextView>(R.id.text_rizzle_with).apply {
                show()
                // The creator sees the responder's name and everyone else sees the creator's.
                text = String.format(string(R.string.text_rizzle_with), if(model.segmentWrapper.isCollabCreatorFlow()) model.segmentWrapper.videoCreationParcel?.collabResponderName else model.segmentWrapper.videoCreationParcel?.collabCreatorName)
            }
        } else {
            requireView().findViewById<TextView>(R.id.text_rizzle_with).gone()
        }
        if(model.segmentWrapper.isCollabCreatorFlow()) {
            updateSceneMarker()
        }
        if(model.segmentWrapper.isEmpty()) {
            requireView().findViewById<AppCompatImageView>(R.id.trim_image).gone()
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.trim_image).show()

        }
        if(model.segmentWrapper.isCollabResponderFlow()) {

            // Overrides the earlier show(), so a responder who may not delete never gets the
            // remove button.
            if(!model.segmentWrapper.isSegmentDeletionAllowed()) {
                requireView().findViewById<AppCompatImageView>(R.id.btn_remove).hide()

            }
            if(model.segmentWrapper.isInitiatorSegmentSkipAllowed()) {
                requireView().findViewById<TextView>(R.id.text_skip).show()
            } else {
                requireView().findViewById<TextView>(R.id.text_skip).hide()
            }
            if(model.isTrimAvailable())
                requireView().findViewById<AppCompatImageView>(R.id.trim_image).setImageResource(R.drawable.trim)
            else
                requireView().findViewById<AppCompatImageView>(R.id.trim_image).setImageResource(R.drawable.eye)
        }
        if(currentState == VIEW_STATE.STATE_SHOW_PREVIEW)
        {
            requireView().findViewById<ConstraintLayout>(R.id.prompt_view).hide()
        }

        if(currentState == VIEW_STATE.STATE_COUNTDOWN || currentState == VIEW_STATE.STATE_RECORDING) {
            requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).hide()
        } else {
            // Outside countdown and recording, the pip react flow hides both buttons. Without
            // gallery upload, only the b-roll picker stays.
            if(model.segmentWrapper.isPipReactFlow()) {
                requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).hide()
                requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).hide()
            } else if(model.segmentWrapper.isGalleryUploadAllowed()) {
                requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).show()
                requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).show()
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).hide()
                requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).show()
            }
        }
        updateMusicData()

        if(model.segmentWrapper.isCollabResponderFlow()) {
            listOf(requireView().findViewById<AppCompatImageView>(R.id.align_icon),
                    requireView().findViewById<AppCompatImageView>(R.id.align_image)).gone()

        } else {
            // When align does not apply, the icon keeps its current visibility and is only dimmed.
            if(model.segmentWrapper.isAlignApplicableForLastRecordedSegment()) {
                requireView().findViewById<AppCompatImageView>(R.id.align_icon).alpha = 1.0f
                requireView().findViewById<AppCompatImageView>(R.id.align_icon).show()
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.align_icon).alpha = 0.5f
            }
        }
    }

    private fun updateSceneMarker() {
        when {
            // The marker is hidden while recording or counting down, or when there are no
            // segments.
            currentState == VIEW_STATE.STATE_RECORDING || currentState == VIEW_STATE.STATE_COUNTDOWN || !model.segmentWrapper.isNotEmpty() -> {
                requireView().findViewById<View>(R.id.scene_marker).gone()
            }
            else -> {
                requireView().findViewById<View>(R.id.scene_marker).alpha = if(model.segmentWrapper.segments.v()?.sceneMarker == true) 0.5f else 1f
                requireView().findViewById<View>(R.id.scene_marker).show()
                // The flag is saved before the tip appears, so the tip shows at most once even if
                // never dismissed.
                if (!pref.getBoolean("first_time_add_placeholder_tip", false)) {
                    pref.edit().putBoolean("first_time_add_placeholder_tip", true).apply()
                    requireView().findViewById<TextView>(R.id.first_time_add_placeholder_tip).text = String.format(
                            string(R.string.first_time_tip_placeholder),
                            model.segmentWrapper.videoCreationParcel?.collabResponderName
                    )
                    requireView().findViewById<TextView>(R.id.first_time_add_placeholder_tip).show()
                    requireView().findViewById<LinearLayout>(R.id.transparency_view).show()
                    // Touching either the overlay or the tip removes both.
                    requireView().findViewById<LinearLayout>(R.id.transparency_view).touch {
                        requireView().findViewById<TextView>(R.id.first_time_add_placeholder_tip).gone()
                        requireView().findViewById<LinearLayout>(R.id.transparency_view).gone()
                    }
                    requireView().findViewById<TextView>(R.id.first_time_add_placeholder_tip).touch {
                        requireView().findViewById<TextView>(R.id.first_time_add_placeholder_tip).gone()
                        requireView().findViewById<LinearLayout>(R.id.transparency_view).gone()
                    }
                }
            }

        }
    }

    private fun updateTimerText() {
        if(!isAdded || context == null)
            return
        // Remaining time: with maxSeconds 60000 and totalDuration 15000, 45000 goes to msToMMSS.
        val nowTime = model.maxSeconds - model.totalDuration
        requireView().findViewById<TextView>(R.id.timer).text = msToMMSS(nowTime)
    }

    internal fun addARollSegment() {
        // BOTH when the lens was switched mid-recording, otherwise it matches the current lens.
        // The save runs on the io scheduler and results arrive on the main thread.
        brollPicProcessingSubscription = model.addSegment(NOTCH_TYPE.NORMAL, camera = if(isFacingChangedWhileRecording) CAMERA.BOTH else if(currentLensFacing == LensFacing.BACK) CAMERA.REAR else CAMERA.FRONT, mixResult = addPipAudioToVideo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete {
            // Cleared once the segment is saved, so the next segment starts with a single camera.
            isFacingChangedWhileRecording = false
            // The tip fires only when exactly 29 segments exist, never for collab responders, and
            // once per preference store.
            if(!model.segmentWrapper.isCollabResponderFlow() && model.segmentWrapper.numberOfSegments() == 29 && !pref.getBoolean("19_segment_tip_shown", false)) {
                pref.edit().putBoolean("19_segment_tip_shown", true).apply()
                showTipView(true, string(R.string.tip_last_segment_remaining))
            }
        }.subscribe({
            clearBroll()
            updateUI()
            // A Next tap made while the segment was saving is handled here. Preview opens only
            // after the segment is added, and the flag is then cleared.
            if (isButtonNextClicked) {
                goToPreview()
                isButtonNextClicked = false
            }
        }, {
        })
    }
}
