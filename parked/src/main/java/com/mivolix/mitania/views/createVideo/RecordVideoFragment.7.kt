package com.mivolix.mitania.views.createVideo

import android.hardware.SensorEventListener
import android.net.Uri
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.msToSeconds
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.gestureDetectors.MoveGestureDetector
import com.mivolix.mitania.helpers.gestureDetectors.RotateGestureDetector
import com.mivolix.mitania.string
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecordListener
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorderBuilder
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.widget.SampleGLView
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import g.h.a.c.b1
import g.h.a.c.d0
import g.h.a.c.m1
import java.io.File

class RecordVideoFragment : BaseFragment(), SensorEventListener {

    companion object {
        fun newInstance() = RecordVideoFragment()
        /**
         * Clamps to the 0..100 range: -5 becomes 0, 150 becomes 100, and 42.5 is unchanged.
         */
        internal fun getConstrainedValue(percentage: Float): Float {
            return Math.min(Math.max(percentage, 0f), 100f)
        }
    }


    /**
     * Marked volatile so a change made on one thread is seen on others without locking, since the
     * touch callback reads it.
     */
    @Volatile
    internal var isRecording =  false

    internal var zoomScale = 0.0f

    private var tapGestureDetector: GestureDetector? = null
    private var scaleGestureDetector: ScaleGestureDetector? = null
    internal var glSurfaceView: SampleGLView? = null
    internal var cameraRecorder: CameraRecorder? = null
    internal var currentState: VIEW_STATE? = null
    /**
     * The lens starts from the most recently used facing.
     */
    private var currentLensFacing = getRecentLensFacingState()
    private var player: m1? = null
    private var invokedRequestCode = 0
    private var cameraListener: CameraRecordListener? = null

    private var pipMoveGestureDetector: MoveGestureDetector? = null
    private var pipScaleDetector: ScaleGestureDetector? = null
    private var pipRotateDetector: RotateGestureDetector? = null
    private var pipCustomGestureDetector: PipCustomGestureDetector? = null


    private fun setUpCameraPreview() {

        // Zoom goes back to 0 each time the preview is rebuilt.
        zoomScale= 0.0f

        glSurfaceView = SampleGLView(RizzleApplication.getInstance())
        if (glSurfaceView != null) {
            glSurfaceView!!.setTouchListener(object : SampleGLView.TouchListener {
                override fun onTouch(event: MotionEvent, width: Int, height: Int) {
                    // In pip mode, drag, pinch and rotate act on the pip only while not recording,
                    // so its placement stays fixed during a take. Outside pip mode, pinches go to
                    // the camera zoom detector instead.
                    if(model.isPipShapeSelected()){
                        if(!isRecording){
                            pipCustomGestureDetector?.onTouchEvent(event)
                            pipMoveGestureDetector?.onTouchEvent(event)
                            pipScaleDetector?.onTouchEvent(event)
                            pipRotateDetector?.onTouchEvent(event)
                        }
                    }else{
                        scaleGestureDetector?.onTouchEvent(event)
                    }
                    // Taps are passed on in every mode, including during recording.
                    tapGestureDetector?.onTouchEvent(event)
                }
            })
        }
        // The wrapper is emptied first so a rebuilt preview replaces the previous GL view instead
        // of stacking a second one beside it.
        requireView().findViewById<FrameLayout>(R.id.preview_wrapper).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.preview_wrapper).addView(glSurfaceView)

        val recorderBuilder = CameraRecorderBuilder(glSurfaceView).cameraRecordListener(cameraListener)
            .lensFacing(currentLensFacing)

        // Only segment wrappers with a version code below 1287 get a fixed 720x1280 recording
        // size. Collab flows among them also keep the recorder's default bitrate instead of the
        // 5,000,000 override.
        if(model.segmentWrapper.versionCode < 1287) {

            recorderBuilder.recordingSize(720, 1280)

            if (!model.segmentWrapper.isCollabFlow()) {
                recorderBuilder.videoBitrate(5000000)
            }
        }

        // The recorder is built before the model's current filter, effect, b-roll picture and pip
        // shape are applied, so a rebuilt preview shows the same look as before.
        cameraRecorder = recorderBuilder.build()
        setCameraFilter(model.currentFilter.value)
        setCameraEffect(model.currentEffect.value)
        if(model.isBrollPictureAdded())
            setBrollPicRenderer(true)

        model.selectedPipShape.value?.let {
            enableDisablePip(it)
        }
    }

    private fun setUpExoInstance() {
        // The player, its listener and the PlayerView binding are set up only once. Later calls do
        // nothing, so the listener is never registered twice.
        if (player == null) {
            player = ExoHelper.getDefaultExoInstance().apply {
                // repeat mode: repeat the current item
                A(1)
            }
            player?.n(exoListener)

            requireView().findViewById<PlayerView>(R.id.segment_preview).apply {
                setPlayer(player)
            }.setUseController(false)
        }
    }

    private val exoListener = object : Player.d {
        override fun Y(playbackParameters: b1) {

        }

        override fun h(i: Int, flags: Int) {
        }

        override fun i(i: Int) {
        }

        override fun n(p0: TrackGroupArray, p1: TrackSelectionArray) {
        }

        override fun k(isLoading: Boolean) {
        }

        override fun K(plWhenReady: Boolean, playerState: Int) {
        }

        override fun U(isLoading: Boolean) {
        }

        override fun t() {
        }

        override fun M(error: d0) {
        }

        override fun v() {
        }

        override fun C(player: Player?) {
        }

    }

    private fun showDeleteSegmentDialog() {
        val dialog = RizzleDialog.newInstance(activity)
        val segment = model.lastRecordedSegment
        val containsLabels = model.segmentWrapper.containsLabels(segment)
        val containsSoundEffects = model.segmentWrapper.containsSoundEffects(segment)
        // Labels and sound effects together take priority over either alone. The segment number is
        // 1-based, so the segment at list index 2 is shown as "3", followed by its trimmed
        // duration in seconds.
        val message = when {
            containsLabels && containsSoundEffects -> string(R.string.irreversible_sound_effects_and_label_text)
            containsLabels -> string(R.string.irreversible_label_text)
            containsSoundEffects -> string(R.string.irreversible_sound_effects_text)
            else -> string(R.string.irreversible_text)
        }.format(
            model.segmentWrapper.segments.indexOf(segment) + 1,
            segment?.trimDuration?.msToSeconds()
        )
        dialog
            .setTitle(R.string.delete_segment_text)
            .setMessage(message)
            .setPositiveText(string(R.string.text_delete))
            .setNegativeText(string(R.string.text_cancel))
            .destructivePositive()
            .setListener(object : DialogListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    deleteSegment()
                }

                override fun onNegativeAction(dialog: RizzleDialog) {
                }
            })
            .show()
    }

    private fun showEditBrollPicBottomSheet(){
        val bottomSheetDialog = RizzleBottomSheet(requireContext())
        bottomSheetDialog.addRows(
            arrayListOf(
                RizzleBottomSheetItem(
                    R.drawable.ic_broll_pic_replace,
                    "Replace",
                    {
                        // Replace reuses the same temp path, so the new pick overwrites the
                        // earlier picture file.
                        Uri.fromFile(File(model.segmentWrapper.getTempBRollPicPath()))?.apply {
                            pickImage(this)
                        }
                    }
                ),
                RizzleBottomSheetItem(
                    R.drawable.ic_remove_broll_pic,
                    "Remove",
                    {
                        // The model is cleared before the view moves to the disabled state.
                        model.clearBrollPic()
                        setState(VIEW_STATE.STATE_BROLL_PIC_DISABLE, false)
                    }
                )
            )
        )
        bottomSheetDialog.show()
    }

    internal fun showFaceTooCloseWarning() = requireView().findViewById<TextView>(R.id.move_farther_away_text_view)?.show()

    private fun showGalleryUploadAlertDialog(){
        RizzleDialog.newInstance(activity).setTitle(string(R.string.unlock_gallery_upload_title))
            .setMessage(string(R.string.unlock_gallery_upload_message))
            .setPositiveText(string(R.string.text_close)).hideNegativeText(true).show()
    }

    private fun showPickBRollBottomSheet() {
        val bottomSheetDialog = RizzleBottomSheet(requireContext())
        val isBrollAllowed = isBrollActivated()
        bottomSheetDialog.addRows(
            arrayListOf(
                RizzleBottomSheetItem(
                    R.drawable.ic_add_broll_pic,
                    string(R.string.text_talk_about_picture),
                    {
                        ThirdPartyAnalytics.log(ThirdPartyEvent.add_broll_image)
                        pickImage(Uri.fromFile(File(model.segmentWrapper.getTempBRollPicPath())))
                    }
                ),
                    RizzleBottomSheetItem(R.drawable.ic_add_broll_video,
                        string(R.string.text_broll_video),
                        {
                            if (isBrollAllowed) {
                                ThirdPartyAnalytics.log(ThirdPartyEvent.add_broll)
                                // While recording, 29 or more existing segments blocks adding
                                // b-roll, and the message reports the cap of 30.
                                if (currentState == VIEW_STATE.STATE_RECORDING
                                    && model.segmentWrapper.numberOfSegments() >= 29
                                ) {
                                    showSnack(string(R.string.error_max_segments_reached).format(30))
                                    return@RizzleBottomSheetItem
                                }
                                // B-roll picture and pip are cleared and recording is stopped
                                // before storage permission is asked for. Code 10 marks that this
                                // request came from the b-roll video option.
                                clearBrollandPip()
                                stopRecording()
                                if (sanityChecks()) {
                                    invokedRequestCode = 10
                                    requestStoragePermission()
                            } } else {
                                // When b-roll is not allowed, a message appears only if the b-roll
                                // limit was crossed. Otherwise the tap on the disabled row has no
                                // effect.
                                if (model.isBrollLimitCrossed()) {
                                    showSnack(string(R.string.error_max_broll_reached).format(30), BaseActivity.SNACK.NEUTRAL)
                                }
                            }
                        }, isDisabled = !isBrollAllowed)
            )
        )
        bottomSheetDialog.show()
    }

    private fun showPromptData(){
        if (model.segmentWrapper.isPromptPresent()) {
            requireView().findViewById<ConstraintLayout>(R.id.prompt_view)?.show()
            requireView().findViewById<TextView>(R.id.prompt_title_textview)?.text =
                    model.segmentWrapper.videoCreationParcel?.promptText
        } else {
            // The title is emptied as well as hidden, so text from an earlier prompt does not
            // remain.
            requireView().findViewById<TextView>(R.id.prompt_title_textview)?.text = ""
            requireView().findViewById<ConstraintLayout>(R.id.prompt_view)?.gone()
        }
    }

    /**
     * This and showSelectedFilter draw into the same image view, so whichever runs last is what
     * shows. A null URL leaves the placeholder icon.
     */
    private fun showSelectedEffect() {
        Glide.with(this)
            .load(model.currentEffect.value?.thumbnailUrl)
            .placeholder(R.drawable.ic_cam_filters)
            .circleCrop()
            .into(requireView().findViewById<AppCompatImageView>(R.id.filters_add))
    }

    private fun showSelectedFilter() {
        Glide.with(this)
            .load(model.currentFilter.value?.imageRes)
            .placeholder(R.drawable.ic_cam_filters)
            .circleCrop()
            .into(requireView().findViewById<AppCompatImageView>(R.id.filters_add))
    }


}
