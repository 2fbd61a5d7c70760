package com.mivolix.mitania.views.createVideo

import android.hardware.SensorEventListener
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.doubleClick
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.Speed
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.music.TrackSelectionActivity
import com.mivolix.mitania.views.createVideo.util.MIN_SECOND_COUNT

class RecordVideoFragment : BaseFragment(), SensorEventListener {

    var cameraRecorder: CameraRecorder? = null
    var currentState: VIEW_STATE? = null

    private lateinit var roundHoldListener: View.OnLongClickListener
    private lateinit var roundTouchListener: View.OnTouchListener

    private lateinit var progressListener: ProgressListener
    private lateinit var countDownListener: CountDownListener
    private var isAlignOn = false
    private var isButtonNextClicked = false
    @Volatile
    var isRecording = false
    private var selectedSpeed: Speed? = null
    private var isMuted = false
    private var invokedRequestCode = 0

    enum class TIMER_STATE { STATE_OFF, STATE_3S, STATE_10S }
    var currentTimerState = getRecentTimerState()

    private fun initViews() {
        record_animation_view.setOnLongClickListener(roundHoldListener)
        record_animation_view.setOnTouchListener(roundTouchListener)

        btn_flash.touch {
            switchFlashMode()
        }

        btn_grid.touch {
            switchGridMode()
        }

        btn_cancel.touch {
            activity?.onBackPressed()
        }

        btn_switch_camera.touch {
            switchFacing()
        }

        btn_next.click {
            // In the collab responder flow, Next first steps through the initiator's segment
            // previews. It only falls through to the duration check once none is left.
            if (model.segmentWrapper.isCollabResponderFlow()) {
                val nextInitiatorVisualSegment = model.moveToNextInitiatorSegmentPreview()
                if (nextInitiatorVisualSegment) {
                    setState(VIEW_STATE.STATE_SHOW_PREVIEW)
                    return@click
                }
            }
            // The limit is in milliseconds. Dividing by 1000 gives seconds for the error text.
            if (model.getTotalDuration() < MIN_SECOND_COUNT) {
                showSnack(
                    string(
                        R.string.min_recording_duration_error
                    ).format(MIN_SECOND_COUNT / 1000),
                    BaseActivity.SNACK.ERROR
                )
            } else if (currentState != VIEW_STATE.STATE_RECORDING &&
                cameraRecorder?.isStarted() == false
            ) {
                goToPreview()
            } else {
                // The flag is set before stopRecording so it is already true when the stop is
                // handled.
                isButtonNextClicked = true
                stopRecording()
                setState(VIEW_STATE.STATE_LOADING)
            }
        }

        if (UserManager.isGalleryUploadEnabled()) {
            btn_gallery.setImageResource(R.drawable.ic_gallery_enabled)
            btn_gallery.touch {
                // Remembers which action asked for storage access: 11 for gallery upload, 102 for
                // a pip picture.
                invokedRequestCode = 11
                requestStoragePermission()
            }
        } else {
            btn_gallery.setImageResource(R.drawable.ic_gallery_disabled)
            btn_gallery.touch {
                showGalleryUploadAlertDialog()
            }
        }

        btn_remove.touch {
            // The order matters. A pip selection is cleared first, except in the pip react flow.
            // Only then are segments offered for deletion, and with nothing left the screen is
            // closed.
            when {
                model.isPipShapeSelected() && !model.segmentWrapper.isPipReactFlow() -> {
                    model.clearPip()
                }
                model.segmentWrapper.isNotEmpty() -> {
                    showDeleteSegmentDialog()
                }
                else -> {
                    activity?.onBackPressed()
                }
            }
        }

        preview_wrapper.doubleClick { _, handled ->
            if (handled) {
                switchFacing()
            }
        }

        button_pick_b_roll_enabled.touch {
            showPickBRollBottomSheet()
        }

        button_tap_to_edit.touch {
            showEditBrollPicBottomSheet()
        }

        timer_wrapper.touch {
            // Each tap cycles OFF → 3S → 10S → OFF and shows the new setting.
            when (currentTimerState) {
                TIMER_STATE.STATE_OFF -> {
                    setCurrentTimerState(TIMER_STATE.STATE_3S)
                    countdown.showNotice(string(R.string.notice_3))
                }
                TIMER_STATE.STATE_3S -> {
                    setCurrentTimerState(TIMER_STATE.STATE_10S)
                    countdown.showNotice(string(R.string.notice_10))
                }
                TIMER_STATE.STATE_10S -> {
                    setCurrentTimerState(TIMER_STATE.STATE_OFF)
                    countdown.showNotice(string(R.string.text_off))
                }
            }
        }

        trim_image.touch(touchListener = TrimImageTouch())

        music_icon.touch {
            eventPayload.inc("tapped_music_icon")
            startActivityForResult(
                TrackSelectionActivity.launchIntent(
                    requireContext(),
                    TrackType.VOCAL
                ), 14
            )
        }

        align_icon.click {
            eventPayload.inc("clicked_align")
            // Align is ignored unless it applies to the last recorded segment. Otherwise it
            // toggles between on and off.
            if (!model.segmentWrapper.isAlignApplicableForLastRecordedSegment()) return@click
            setState(if (isAlignOn) VIEW_STATE.STATE_ALIGN_OFF else VIEW_STATE.STATE_ALIGN_ON, false)
        }

        filters_add.touch(touchListener = FiltersAddTouch())

        countdown.setListener(countDownListener)
        progress_timeline.setModel(model)
        progress_timeline.setListener(progressListener)

        scene_marker.click {
            // Taps are ignored while recording.
            if (isRecording) return@click
            first_time_add_placeholder_tip.gone()
            transparency_view.gone()
            // Collab creators cannot add a marker once the scene limit is reached.
            if (model.segmentWrapper.isCollabCreatorFlow() && !model.segmentWrapper.isBelowSceneLimit()) {
                showSnack(R.string.error_max_scenes_reached, BaseActivity.SNACK.ERROR)
                return@click
            }
            if (model.toggleSceneMarker()) {
                showSnack(
                    string(R.string.placeholder_card_added).format(
                        model.segmentWrapper.videoCreationParcel?.collabResponderName
                    ), BaseActivity.SNACK.SUCCESS
                )
            }
            // Runs whether the toggle added or removed a marker.
            updateUI()
        }

        btn_next_preview.touch {
            setState(VIEW_STATE.STATE_HIDE_PREVIEW)
        }

        text_skip.touch(touchListener = TextSkipTouch())

        countdown.click { countdown.invokeCancel() }

        // Without speed recording the whole speed and mute row is hidden, and none of its
        // listeners are attached.
        if (!model.segmentWrapper.isSpeedRecordingAllowed()) {
            layout_speed_recording.gone()
        } else {
            btn_speed.click(touchListener = SpeedClick())
            updateCurrentSpeed(selectedSpeed)
            collapse_arrow.touch {
                updateCurrentSpeed(selectedSpeed)
            }

            btn_mute.touch {
                isMuted = !isMuted
                btn_mute.background =
                    drawable(if (isMuted) R.drawable.ic_camera_mute else R.drawable.ic_camera_unmute)
            }
            // Sets the initial icon from isMuted, so it matches before the first tap.
            btn_mute.background =
                drawable(if (isMuted) R.drawable.ic_camera_mute else R.drawable.ic_camera_unmute)
        }

        btn_pip.touch {
            eventPayload.inc("add_pip")
            // Existing b-roll and pip are cleared before the default shape is selected.
            clearBrollandPip()
            model.selectedPipShape.value = PipShape().apply { pipType = PipRenderer.PipState.PipType.DEFAULT }
        }
        // Discard and switch each bind the same action to both the text and the icon.
        listOf<View>(text_discard, btn_discard_pip).click {
            eventPayload.inc("discard_pip")
            model.clearPip()
        }
        listOf<View>(text_gallery, btn_gallery_pip).click {
            // Gallery picking for pip stops here if sanityChecks fails.
            if (!sanityChecks()) return@click
            invokedRequestCode = 102
            requestStoragePermission()
            eventPayload.inc("add_pip_gallery")
        }
        listOf<View>(text_switch, btn_switch_pip).click {
            eventPayload.inc("switch_pip")
            cameraRecorder?.switchPipPreview()
        }

        camera_exposure.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags change exposure. Programmatic progress updates are not applied
                // again.
                if (fromUser) {
                    cameraRecorder?.applyExposure(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Keeps the slider visible while it is being dragged.
                handler.removeCallbacks(mExposureSliderHideRunnable)
                eventPayload.inc("camera_exposure")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Hides the slider 2000 ms after the drag ends. A new drag cancels this.
                handler.postDelayed(mExposureSliderHideRunnable, 2000)
                eventPayload.put("camera_exposure_value", seekBar?.progress)
            }
        })

        model.currentEffect.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { effect ->
                setCameraEffect(effect)
            }
        )
        model.currentFilter.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { filter ->
                setCameraFilter(filter)
            }
        )
        model.selectedPipShape.observe(
            viewLifecycleOwner,
            androidx.lifecycle.Observer { pipShape ->
                enableDisablePip(pipShape)
            }
        )

        // Pin the preview's bottom to the top of the anchor view, which depends on the flow
        (view as? ConstraintLayout)?.let { parent ->
            val constraintSet = ConstraintSet()
            // Cloning keeps every current constraint, so only the preview's bottom edge changes.
            constraintSet.clone(parent)
            val startId = if (model.segmentWrapper.isCollabCreatorFlow())
                R.id.record_time_wrapper else R.id.btn_flash
            constraintSet.connect(
                R.id.preview_wrapper,
                ConstraintSet.BOTTOM,
                startId,
                ConstraintSet.TOP,
                24
            )
            constraintSet.applyTo(parent)
        }

        // Permissions
        record_request_permissions.touch {
            permissionCheckAndInitPreview()
        }

        permission_denied_cross.touch {
            activity?.onBackPressed()
        }

        if (UserManager.isGalleryUploadEnabled()) {
            permission_denied_btn_gallery.setImageResource(R.drawable.ic_gallery_enabled)
            permission_denied_btn_gallery.touch {
                invokedRequestCode = 11
                requestStoragePermission()
            }
        } else {
            permission_denied_btn_gallery.setImageResource(R.drawable.ic_gallery_disabled)
            permission_denied_btn_gallery.touch {
                showGalleryUploadAlertDialog()
            }
            // With upload disabled, this button is also hidden on the permission-denied screen.
            permission_denied_btn_gallery.gone()
        }
    }

    companion object {
        fun newInstance(): RecordVideoFragment {
            return RecordVideoFragment()
        }

        /**
         * Limits progress to range [0, 100]
         */
        fun getConstrainedValue(progress: Float): Float {
            // Clamps the value: -5 becomes 0, 150 becomes 100, and 42.5 stays 42.5. NaN passes
            // through unchanged.
            return Math.min(Math.max(progress, 0F), 100F)
        }
    }
}
