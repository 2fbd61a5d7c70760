/*
 * Runs the camera recording screen. It builds a CameraRecorder on a SampleGLView preview and
 * records segments into the shared VideoCreationViewModel. setState switches views for a
 * VIEW_STATE and then calls updateUI, which rebuilds the controls from the model. startRecording
 * opens a segment, stopRecording ends it (called by the timeline, the music player's end, the next
 * button or onPause), and addARollSegment stores the finished segment and opens preview when next
 * was pressed. Gallery B-roll, direct uploads, B-roll pictures and PIP media return through
 * onActivityResult, keyed by request codes, several of which share values. onStart sets up the
 * preview after permission checks unless skipCameraStartup is set, onStop releases the preview and
 * the ExoPlayer, and onResume/onPause register and unregister the headset receiver and, while the
 * grid shows, the sensors.
 */
package com.mivolix.mitania.views.createVideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.PointF
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.FileUtils
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.doubleClick
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.fadedHide
import com.mivolix.mitania.helpers.fadedShow
import com.mivolix.mitania.helpers.gestureDetectors.MoveGestureDetector
import com.mivolix.mitania.helpers.gestureDetectors.RotateGestureDetector
import com.mivolix.mitania.helpers.getDpToPx
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.goneIf
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.hideIf
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageOptions
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.msToMMSS
import com.mivolix.mitania.helpers.msToSeconds
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.InvalidBRollDurationException
import com.mivolix.mitania.models.InvalidBRollResolutionException
import com.mivolix.mitania.models.InvalidGalleryDurationException
import com.mivolix.mitania.models.InvalidGalleryResolutionException
import com.mivolix.mitania.models.InvalidPipDurationException
import com.mivolix.mitania.models.NonLocalFilePicked
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.requestModels.CAMERA
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.string
import com.mivolix.mitania.videoProcessing.Ffmpeg
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecordListener
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorderBuilder
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.Speed
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.BRollPictureRenderer
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.music.TrackSelectionActivity
import com.mivolix.mitania.views.createVideo.util.BROLL_TYPE
import com.mivolix.mitania.views.createVideo.util.MIN_GALLERY_VIDEO_DURATION
import com.mivolix.mitania.views.createVideo.util.MAX_BROLL_ALLOWED
import com.mivolix.mitania.views.createVideo.util.MAX_SEGMENTS
import com.mivolix.mitania.views.createVideo.util.MIN_SECOND_COUNT
import com.mivolix.mitania.views.createVideo.util.validateVideoSpecs
import com.mivolix.mitania.views.createVideo.videoTrim.VideoTrimActivity
import com.mivolix.mitania.views.createVideo.widget.SampleGLView
import com.mivolix.mitania.views.customViews.OnBoarding
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.cameraScreenAnimations.CountDownView
import com.mivolix.mitania.views.customViews.cameraScreenAnimations.RecordButtonAnimationView
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.customViews.gridView.GridView
import com.mivolix.mitania.views.customViews.notchedProgrss.RecordingTimeline
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min
import kotlinx.android.synthetic.main.fragment_record_video.*
import kotlinx.android.synthetic.main.fragment_record_video.view.*
import timber.log.Timber

class RecordVideoFragment() : BaseFragment(), SensorEventListener {

    companion object {
        /**
         * Shares the value 100 with REQUEST_CROP_IMAGE and BROLL_CROP_IMAGE_REQUEST_CODE, so crops
         * started by pickImage and performCrop come back through the REQUEST_CROP_IMAGE branch of
         * onActivityResult.
         */
        internal const val PICK_IMAGE_REQUEST = 100
        /**
         * Same value, 11, as REQUEST_CODE_PICK_VIDEO and REQUEST_DIRECT_UPLOAD_GALLERY_VIDEO.
         * processPickedVideo treats any of them as a gallery upload (BROLL_TYPE.GALLERY_BROLL), so
         * shared videos and the gallery button take the same path.
         */
        private const val PICK_GALLERY_VIDEO = 11
        const val REQUEST_CROP_IMAGE = 100
        /**
         * Value 101, shared with PIP_CROP_IMAGE_REQUEST_CODE. A crop under this code becomes an
         * IMAGE PIP at pipImagePath, not a B-roll picture.
         */
        const val REQUEST_BROLL_CROP_IMAGE = 101
        /**
         * Equal to REQUEST_MUSIC_SELECT (14), so a track chosen from the music icon is handled by
         * the REQUEST_RESHOOT_MUSIC branch of onActivityResult.
         */
        const val REQUEST_RESHOOT_MUSIC = 14
        /**
         * Equal to CAMERA_PERMISSION_REQUEST_CODE (90), the code permissionCheckAndInitPreview
         * requests with, so onRequestPermissionsResult receives the camera and audio result under
         * this constant.
         */
        private const val REQUEST_PERMISSION = 90
        private const val REQUEST_CODE_PICK_VIDEO = 11
        /**
         * Value 102, shared with PIP_IMAGE_VIDEO_PICK_REQUEST_CODE. It marks a PIP pick that
         * accepts both images and videos and selects pickImageAndVideo in
         * storagePermissionGranted.
         */
        private const val REQUEST_CODE_PICK_IMAGE_AND_VIDEO = 102
        /**
         * Multiplier from pinch scale change to zoom units. Zoom runs from 0 to 100, so a pinch
         * that changes the scale factor by 0.1 moves the zoom by 3.
         */
        private const val ZOOM_FACTOR = 30f

        fun newInstance() = RecordVideoFragment()

        /**
         * Clamps a zoom level into 0..100. For example, -5 gives 0, 42.5 stays 42.5 and 120 gives
         * 100.
         */
        internal fun getConstrainedValue(value: Float): Float {
            return min(max(value, 0f), 100f)
        }

    }
    /**
     * Scoped to the activity, so segments, PIP state, filters and effects outlive a recreated
     * fragment and are shared with any fragment of the same activity.
     */
    val model by activityViewModels<VideoCreationViewModel>()

    /**
     * Read from preferences when the fragment is constructed. The timer button cycles it, and
     * setCurrentTimerState saves every change.
     */
    internal var currentTimerState: TIMER_STATE = getRecentTimerState()
    /**
     * timerHandler and animationHandler both post to the main thread; cleanUp drops everything
     * queued on either before the screen moves to preview.
     */
    private val timerHandler = Handler(Looper.getMainLooper())
    private val animationHandler = Handler(Looper.getMainLooper())

    /**
     * Current screen state. setState changes it only when called with changeState true, and
     * updateUI also assigns the state it is given.
     */
    internal var currentState: VIEW_STATE = VIEW_STATE.STATE_IDLE

    private var tapGestureDetector: GestureDetector? = null

    private var sensorManager: SensorManager? = null
    private var sensorSubscription: Disposable? = null
    private var magneticSensor: Sensor? = null
    private var accelerometerSensor: Sensor? = null
    /**
     * Keeps the most recent sensor event for new subscribers. onSensorChanged feeds it, and the
     * grid subscription reads it on the main thread.
     */
    private val proxy = BehaviorSubject.create<SensorEvent>()

    /**
     * Rebuilt by setUpCameraPreview and set to null by releasePreview. Every use goes through ?.,
     * so calls made while no preview exists are skipped.
     */
    var cameraRecorder: CameraRecorder? = null

    @Volatile
    var isRecording: Boolean = false
    /**
     * Set by roundHoldListener on every long press, even when sanityChecks refuses to start
     * recording.
     */
    var isRecordButtonLongPressed: Boolean = false
    var longPressZoomActive: Boolean = false
    /**
     * Set when switchFacing runs in STATE_RECORDING. addARollSegment then tags the segment
     * CAMERA.BOTH and clears this flag when saving completes.
     */
    private var isFacingChangedWhileRecording: Boolean = false

    /**
     * currentZoomLevel holds zoomScale at the moment a long-press recording begins. zoomScale is
     * the live zoom in 0..100 and is reset to 0 by a new preview or a camera switch.
     */
    internal var currentZoomLevel = 0f
    internal var zoomScale = 0f

    private var brollPicProcessingSubscription: Disposable? = null
    private var pickedVideoValidationSubscription: Disposable? = null

    /**
     * Set when next is pressed during recording. The save callback in addARollSegment then calls
     * goToPreview; both success and failure clear the flag.
     */
    private var isButtonNextClicked = false

    /**
     * Initialized from preferences, or BACK in debug mode. setCurrentLensFacing saves each switch,
     * so the next visit opens with the same lens.
     */
    private var currentLensFacing: LensFacing = getRecentLensFacingState()

    private var isFlashOn = false
    internal var isFlashSupported = false
    /**
     * Grid visibility also controls the sensor listeners. While true, onResume registers them, and
     * switchGridMode registers or unregisters them together with the flag.
     */
    private var isGridShown: Boolean = getRecentGridState()
    private var isAlignOn: Boolean = false

    /**
     * Request code for the next pick that waits on storage permission. storagePermissionGranted
     * uses it to choose pickImageAndVideo or pickVideo, and the trim result (code 12) uses it to
     * tell a direct upload from a B-roll.
     */
    private var invokedRequestCode = -1

    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var pipRotateDetector: RotateGestureDetector? = null
    private var pipMoveGestureDetector: MoveGestureDetector? = null
    private var pipScaleDetector: ScaleGestureDetector? = null
    /**
     * Used with the move, scale and rotate PIP detectors only while a PIP shape is selected and
     * nothing is recording. Otherwise touches go to pinch zoom.
     */
    private var pipCustomGestureDetector: PipCustomGestureDetector? = null

    /**
     * Kept current by headSetReceiver. Together with Bluetooth, it decides whether the PIP video's
     * audio is copied into a recorded segment.
     */
    private var isWiredHeadSetConnected = false

    /**
     * True only between performCrop and its crop result. While it is true, the result is stored
     * through model.setBRollImage instead of the direct crop handling.
     */
    private var isSharedImageCrop = false
    /**
     * Wall-clock time of the last startRecording. stopRecording uses it to delay a stop that comes
     * within 500 ms of a start.
     */
    private var lastRecordingStart = 0L
    private var player: SimpleExoPlayer? = null
    var segmentStartTime = 0L
    /**
     * When true, the next onStart skips permissionCheckAndInitPreview. onStart clears it right
     * after, so it covers one return only.
     */
    private var skipCameraStartup = false


    /**
     * Passed to every recorder that setUpCameraPreview builds, and nulled in onDestroy.
     */
    private var cameraListener: CameraRecordListener? = RecordVideoFragmentCameraListener(this)
    /**
     * 300 divided by SystemUtils.displayDimensions[1]; for a value of 2000 this is 0.15 zoom units
     * per pixel.
     */
    val verticalZoomFactor = 300F / SystemUtils.displayDimensions[1]

    private val roundTouchListener: View.OnTouchListener = RoundTouchListener(this)
    /**
     * A long press on the record button starts recording directly, with no countdown, and passes
     * isTapToStop true. Checks that fail leave recording off.
     */
    private val roundHoldListener = View.OnLongClickListener {
        if (sanityChecks()) {
            // Stores the zoom at the start of the press, and the press starts with long-press zoom
            // inactive.
            currentZoomLevel = zoomScale
            longPressZoomActive = false
            startRecording(true)
        }

        isRecordButtonLongPressed = true
        // Returning true consumes the long click, so no normal click follows it.
        true
    }

    /**
     * Posted on the focus marker container one second after its pulse ends. onFocusStart cancels a
     * pending one before each new tap, so only the last tap's marker hides.
     */
    val mFocusMarkerHideRunnable = object : Runnable {
        override fun run() {
            onFocusEnd()
        }
    }

    /**
     * Fades the exposure slider out over 300 ms. It is scheduled 2000 ms after focus ends or a
     * drag stops, and cancelled when a new focus or drag starts.
     */
    private val mExposureSliderHideRunnable = object : Runnable {
        override fun run() {
            requireView().findViewById<SeekBar>(R.id.camera_exposure)?.fadedHide(300L)
        }
    }

    /**
     * Toggled by btn_mute. startRecording mutes the recorder when this is set, and in the track
     * recording flow regardless of it.
     */
    private var isMuted = false

    /**
     * The timeline ends recording through onComplete, and refreshes the timer text on each progress call.
     */
    private val progressListener = object : RecordingTimeline.Listener {
        override fun onComplete() {
            stopRecording()
        }

        override fun onProgress() {
            updateTimerText()
        }
    }


    /**
     * Countdown completion starts recording only if the fragment is still visible and resumed.
     * Otherwise, and on cancel, the screen returns to STATE_IDLE.
     */
    private val countDownListener = object : CountDownView.CountDownListener {
        override fun onCancelled() {
            Timber.d("onCancelled cancelled countdown")
            setState(VIEW_STATE.STATE_IDLE)
        }

        override fun onCountdownFinished() {
            if (isVisible && isResumed) {
                startRecording()
            } else {
                setState(VIEW_STATE.STATE_IDLE)
            }
        }
    }

    /**
     * Listener on the single ExoPlayer, which plays both the music track and segment previews.
     */
    private val exoListener : ExoEventListener = object : ExoEventListener() {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // In the track recording flow, the music track reaching its end also ends the
            // recording.
            if (playbackState == Player.STATE_ENDED && model.segmentWrapper.isTrackRecordingFlow) {
                stopRecording()
            }
        }

        // Fires on any discontinuity, including each loop of the repeating player. The preference
        // flag keeps the response tip from showing more than once.
        override fun onPositionDiscontinuity(@Player.DiscontinuityReason reason: Int) {
            super.onPositionDiscontinuity(reason)
            // first time coach message for response flow
            if (model.segmentWrapper.isCollabResponderFlow && !RizzleApplication.prefs.getBoolean("first_time_response_tip_shown", false)) {
                RizzleApplication.prefs.edit().putBoolean("first_time_response_tip_shown", true).apply()
                requireView().findViewById<TextView>(R.id.text_tip_add_your_response)?.show()
            }
        }
    }



    /**
     * Speed for the next segment. Its factor is stored on each new segment, and any speed other
     * than NORMAL shows the mute button.
     */
    private var selectedSpeed: Speed = Speed.NORMAL

    /**
     * Pairs of start and end in ms within the recorded segment during which the PIP video played.
     * An end of Long.MAX_VALUE marks an interval still open. startRecording and
     * updatePipVideoTimings fill it, and addPipAudioToVideo hands it to the audio copy.
     */
    internal var pipTimeIntervals: MutableList<Pair<Long, Long>> = mutableListOf()

    /**
     * Several of these repeat companion values: 100, 90, 101 and 102 equal
     * PICK_IMAGE_REQUEST/REQUEST_CROP_IMAGE, REQUEST_PERMISSION, REQUEST_BROLL_CROP_IMAGE and
     * REQUEST_CODE_PICK_IMAGE_AND_VIDEO.
     */
    private val BROLL_CROP_IMAGE_REQUEST_CODE = 100
    private val CAMERA_PERMISSION_REQUEST_CODE = 90
    private val PIP_CROP_IMAGE_REQUEST_CODE = 101
    private val PIP_IMAGE_VIDEO_PICK_REQUEST_CODE = 102
    private val PIP_VIDEO_TRIM_REQUEST_CODE = 103
    /**
     * 10 is the gallery code that processPickedVideo treats as a segment B-roll; 11 means a direct
     * gallery upload.
     */
    private val REQUEST_BROLL_GALLERY_VIDEO = 10
    private val REQUEST_DIRECT_UPLOAD_GALLERY_VIDEO = 11
    private val REQUEST_MUSIC_SELECT = 14

    /**
     * Tracks wired headset state from ACTION_HEADSET_PLUG broadcasts; registered in onResume and
     * unregistered in onPause.
     */
    private val headSetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == null) {
                return
            }
            when(action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // The state extra is 0 when unplugged and 1 when plugged. A missing extra
                    // reads as -1 and changes nothing.
                    when(intent.getIntExtra("state", -1)) {
                        0 -> {
                            if (isWiredHeadSetConnected) isWiredHeadSetConnected = false
                        }
                        1 -> {
                            if (!isWiredHeadSetConnected) isWiredHeadSetConnected = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a B-roll segment from the trim result on a computation thread and refreshes the UI on
     * the main thread. Errors are only logged, and the disposable joins subscriptions.
     */
    private fun addBrollSegment(info: SegmentInfo?) {
        subscriptions.plusAssign(
            model.addSegment(NOTCH_TYPE.B_ROLL, info)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateUI() }, { Timber.e(it) })
        )
    }

    // Returns the action that attaches the PIP video's audio once recording is done
    private fun addPipAudioToVideo(): () -> Unit {
        // This no-op is returned whenever no audio needs copying.
        val applyPipAudioToVideo: () -> Unit = {}
        val isPipVideo = model.isPipShapeSelected &&
                model.pipState?.mediaType == PipRenderer.PipState.MediaType.VIDEO
        if (!isPipVideo) {
            return applyPipAudioToVideo
        }
        // Both calls run now, while the action is built, not when it runs. The intervals are
        // closed and the recorded offset is moved forward before the segment is saved.
        updatePipVideoTimings()
        val durationOffset = updateRecordedDurationAndGetOffset()
        // Audio is copied only when a wired or Bluetooth headset is connected; otherwise the
        // returned action does nothing.
        return if (isWiredHeadSetConnected || SystemUtils.isBluetoothConnected) {
            { addPipAudioToVideo(durationOffset) }
        } else {
            applyPipAudioToVideo
        }
    }

    /**
     * Scales and fades the view together. Passing null replaces any listener left on the view's
     * animator by an earlier animation.
     */
    private fun View.animate(scale: Float, alpha: Float, duration: Long, listener: Animator.AnimatorListener?) {
        animate().scaleX(scale).scaleY(scale).alpha(alpha).setDuration(duration).setListener(listener).start()
    }

    /**
     * Removes every pending callback and message from both handlers, so none fires after the
     * screen moves to preview.
     */
    private fun cleanUp() {
        timerHandler.removeCallbacksAndMessages(null)
        animationHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Resets both flash flags. If the front-camera white overlay is showing, it is hidden and
     * brightness is set back with -1f.
     */
    private fun cleanUpFlashState() {
        isFlashOn = false
        isFlashSupported = false
        val frontFlash = requireView().findViewById<View>(R.id.front_flash)
        if (frontFlash.isVisible()) {
            frontFlash.gone()
            (activity as? BaseActivity)?.setBrightness(-1f)
        }
    }

    /**
     * Each clear method updates the model and then the UI with changeState false, so the current
     * recording state is kept.
     */
    private fun clearBroll() {
        model.clearBrollPic()
        setState(VIEW_STATE.STATE_BROLL_PIC_DISABLE, false)
    }

    private fun clearBrollandPip() {
        clearBroll()
        clearPip()
    }

    private fun clearPip() {
        model.clearPip()
        setState(VIEW_STATE.STATE_PIP_DISABLE, false)
    }

    /**
     * isClearAll defaults to true; the re-shoot option passes false.
     */
    private fun clearSession(isClearAll: Boolean = true) {
        model.clearSession(isClearAll)
    }

    /**
     * After a delete, align mode is turned off, and a session with no segments left returns to
     * STATE_IDLE.
     */
    private fun deleteSegment() {
        model.deleteSegment()
        updateUI()
        if (isAlignOn) {
            setState(VIEW_STATE.STATE_ALIGN_OFF, false)
        }
        if (model.segmentWrapper.isEmpty) {
            setState(VIEW_STATE.STATE_IDLE)
        }
    }

    /**
     * Countdown length chosen by the timer button, stored by name under timer_setting.
     */
    enum class TIMER_STATE {
        STATE_OFF, STATE_3S, STATE_10S
    }


    /**
     * Applies the selected PIP shape. Null turns PIP off and removes the renderer. SHAPE, or
     * DEFAULT with media already picked, installs a new PipRenderer. DEFAULT without media first
     * asks for storage so media can be picked.
     */
    private fun enableDisablePip(pipShape: PipShape?) {
        if(pipShape==null){

            setState(VIEW_STATE.STATE_PIP_DISABLE, false)
            cameraRecorder?.setPipRenderer(null)
        }
        else{
            if(pipShape.pipType == PipRenderer.PipState.PipType.SHAPE
                ||(pipShape.pipType ==  PipRenderer.PipState.PipType.DEFAULT && model.pipState?.isMediaPicked ==  true)){
                setState(VIEW_STATE.STATE_PIP_ENABLE, false)
                model.pipState?.setPipShape(
                    pipShape,
                    model.segmentWrapper.isPipReactFlow
                )
                cameraRecorder?.setPipRenderer(
                    PipRenderer(
                        model.pipState,
                        model.segmentWrapper.isPipReactFlow
                    )
                )
            } else if(pipShape.pipType == PipRenderer.PipState.PipType.DEFAULT) {
                // Default PIP without picked media needs storage access before picking
                if (sanityChecks()) {
                    model.pipState?.setPipShape(
                        pipShape,
                        model.segmentWrapper.isPipReactFlow
                    )
                    // storagePermissionGranted sees this code and opens the image-and-video
                    // picker.
                    invokedRequestCode = REQUEST_CODE_PICK_IMAGE_AND_VIDEO
                    requestStoragePermission()
                    eventPayload.inc("add_pip_without_shape")
                }
            }
        }
    }

    /**
     * Debug mode always starts with the grid hidden and ignores the stored setting.
     */
    private fun getRecentGridState(): Boolean {
        if(!SystemUtils.isDebugMode) {
            return RizzleApplication.prefs.getBoolean("grid_setting", false)
        }
        else{
            return false
        }
    }

    /**
     * Falls back to FRONT when nothing is stored. A stored string that is not a LensFacing name
     * makes valueOf throw IllegalArgumentException. Debug mode always uses BACK.
     */
    private fun getRecentLensFacingState(): LensFacing {
        if(!SystemUtils.isDebugMode) {
            return LensFacing.valueOf(
                RizzleApplication.prefs.getString(
                    "lens_facing_setting",
                    LensFacing.FRONT.name
                ) ?: LensFacing.FRONT.name
            )
        }
        else{
            return LensFacing.BACK
        }
    }

    /**
     * Defaults to STATE_3S when nothing is stored, and debug mode always uses STATE_OFF. valueOf
     * throws on a stored name that is not a TIMER_STATE.
     */
    private fun getRecentTimerState(): TIMER_STATE {
        if(!SystemUtils.isDebugMode) {
            return TIMER_STATE.valueOf(
                RizzleApplication.prefs.getString(
                    "timer_setting",
                    TIMER_STATE.STATE_3S.toString()
                ) ?: TIMER_STATE.STATE_3S.toString()
            )
        }
        else{
            return TIMER_STATE.STATE_OFF
        }
    }


    /**
     * In the collab creator flow at least one segment must be marked as a scene. With none marked,
     * a snack names the responder and nothing else happens. Otherwise pending handler work is
     * dropped and, while attached, the activity moves to preview.
     */
    internal fun goToPreview() {
        if(model.segmentWrapper.isCollabCreatorFlow){
            if(model.segmentWrapper.segments.all { !it.sceneMarker }){
                showSnack(String.format(string(R.string.error_no_placeholder_trim),
                    model.segmentWrapper.videoCreationParcel?.collabResponderName
                ))
                return
            }
        }
        cleanUp()
        if (isAdded) {
            (activity as? VideoCreationActivity)?.setState(VideoCreationActivity.Destination.SHOW_VIDEO_PREVIEW)
        }
    }

    /**
     * Disables the trim button so further taps do nothing, then opens the same preview destination
     * as goToPreview, without its scene check or cleanUp.
     */
    internal fun goToTrimScreen() {
       requireView().findViewById<AppCompatImageView>(R.id.trim_image).disable()
        (activity as? VideoCreationActivity)?.setState(VideoCreationActivity.Destination.SHOW_VIDEO_PREVIEW)
    }

    internal fun hideFaceTooCloseWarning() =
        requireView().findViewById<TextView>(R.id.move_farther_away_text_view)?.gone()

    /**
     * Syncs the flash, grid and timer icons and the music controls with the current fields; called
     * again after any of them changes.
     */
    private fun initSideIconsView() {
        if (isFlashOn) {
            requireView().findViewById<AppCompatImageView>(R.id.btn_flash).setImageResource(R.drawable.flash)
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.btn_flash).setImageResource(R.drawable.non_flash)
        }

        if (isGridShown) {
            requireView().findViewById<GridView>(R.id.grid).show()
            requireView().findViewById<AppCompatImageView>(R.id.btn_grid).setImageResource(R.drawable.grid)
        } else {
            requireView().findViewById<GridView>(R.id.grid).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_grid).setImageResource(R.drawable.no_grid)
        }
        updateMusicData()
        when(currentTimerState){
            TIMER_STATE.STATE_OFF -> requireView().findViewById<AppCompatImageView>(R.id.timer_wrapper).setImageResource(R.drawable.zero_s_timer)
            TIMER_STATE.STATE_3S -> requireView().findViewById<AppCompatImageView>(R.id.timer_wrapper).setImageResource(R.drawable.three_s_timer)
            TIMER_STATE.STATE_10S -> requireView().findViewById<AppCompatImageView>(R.id.timer_wrapper).setImageResource(R.drawable.ten_s_timer)
        }
    }

    /**
     * Picks the start state. A responder with a preview in progress goes to STATE_SHOW_PREVIEW;
     * anyone else goes to PAUSED when segments exist and to IDLE otherwise.
     */
    private fun initState() {
        val doNextStep:() -> Unit = {
            if (model.segmentWrapper.numberOfSegments() != 0) {
                setState(VIEW_STATE.STATE_PAUSED)
            } else {
                setState(VIEW_STATE.STATE_IDLE)
            }
        }
        if (model.segmentWrapper.isCollabResponderFlow) {
            if (model.segmentWrapper.isPreviewInProgress) {
                setState(
                    RecordVideoFragment.VIEW_STATE.STATE_SHOW_PREVIEW
                )
            } else {
                doNextStep()
            }
        } else {
            doNextStep()
        }
    }



    /**
     * Wires each control of a new view. The observers at the end send filter, effect and PIP shape
     * changes to the recorder for as long as this view lives.
     */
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

        // A responder first steps through the initiator's segments. The normal next flow runs only
        // when no initiator segment is left.
        btn_next.click {
            if (model.segmentWrapper.isCollabResponderFlow) {
                val nextInitiatorVisualSegment = model.moveToNextInitiatorSegmentPreview()
                if (nextInitiatorVisualSegment) {
                    setState(VIEW_STATE.STATE_SHOW_PREVIEW)
                    return@click
                }
            }
            // totalDuration and MIN_SECOND_COUNT are in ms; the message divides by 1000 to show
            // whole seconds.
            if (model.totalDuration < MIN_SECOND_COUNT) {
                showSnack(
                    string(
                        R.string.min_recording_duration_error
                    ).format(MIN_SECOND_COUNT / 1000),
                    BaseActivity.SNACK.ERROR
                )
            } else if (currentState != VIEW_STATE.STATE_RECORDING &&
                cameraRecorder?.isStarted() == false
            ) {
                // Nothing is recording, so preview can open at once.
                goToPreview()
            } else {
                // Recording is live, so it is stopped and the screen waits in STATE_LOADING.
                // addARollSegment opens the preview once the segment is saved.
                isButtonNextClicked = true
                stopRecording()
                setState(VIEW_STATE.STATE_LOADING)
            }
        }

        // With gallery upload disabled, the button stays visible but only shows an unlock dialog.
        if (UserManager.isGalleryUploadEnabled()) {
            btn_gallery.setImageResource(R.drawable.ic_gallery_enabled)
            btn_gallery.touch {
                invokedRequestCode = REQUEST_DIRECT_UPLOAD_GALLERY_VIDEO
                requestStoragePermission()
            }
        } else {
            btn_gallery.setImageResource(R.drawable.ic_gallery_disabled)
            btn_gallery.touch {
                showGalleryUploadAlertDialog()
            }
        }

        // A PIP the user placed is removed first. Otherwise the last segment can be deleted after
        // confirmation, and with no segments this acts like back.
        btn_remove.touch {
            when {
                model.isPipShapeSelected && !model.segmentWrapper.isPipReactFlow -> {
                    model.clearPip()
                }
                model.segmentWrapper.isNotEmpty -> {
                    showDeleteSegmentDialog()
                }
                else -> {
                    activity?.onBackPressed()
                }
            }
        }

        // Double-tapping the preview switches cameras.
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

        // Each tap moves OFF to 3S, 3S to 10S and 10S back to OFF, and the countdown view shows
        // the new value.
        timer_wrapper.touch {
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

        trim_image.touch(action = OpenTrimClick(this))

        // The result comes back under code 14 and is handled by the REQUEST_RESHOOT_MUSIC branch.
        music_icon.touch {
            eventPayload.inc("tapped_music_icon")
            startActivityForResult(
                TrackSelectionActivity.createIntent(
                    requireContext(),
                    TrackType.VOCAL
                ), REQUEST_MUSIC_SELECT
            )
        }

        align_icon.click {
            eventPayload.inc("clicked_align")
            // Taps are ignored when the last segment cannot be aligned. Otherwise align toggles
            // without changing the recording state.
            if (!model.segmentWrapper.isAlignApplicableForLastRecordedSegment()) return@click
            setState(if (isAlignOn) VIEW_STATE.STATE_ALIGN_OFF else VIEW_STATE.STATE_ALIGN_ON, false)
        }

        filters_add.touch(action = OpenVisualEffectsClick(this))

        // The timeline reads durations from the model and reports progress and completion through
        // progressListener.
        countdown.setListener(countDownListener)
        progress_timeline.model = model
        progress_timeline.setListener(progressListener)

        // Ignored during recording. In the creator flow, marking is limited by isBelowSceneLimit,
        // and the success snack shows only when toggleSceneMarker returns true.
        scene_marker.click {
            if (isRecording) return@click
            first_time_add_placeholder_tip.gone()
            transparency_view.gone()
            if (model.segmentWrapper.isCollabCreatorFlow && !model.segmentWrapper.isBelowSceneLimit) {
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
            updateUI()
        }

        btn_next_preview.touch {
            setState(VIEW_STATE.STATE_HIDE_PREVIEW)
        }

        text_skip.touch(action = DeleteInitiatorSegmentClick(this))

        countdown.click { countdown.stopCountdown() }

        // Flows without speed recording hide the whole speed row, so the speed and mute handlers
        // are wired only when speed recording is allowed.
        if (!model.segmentWrapper.isSpeedRecordingAllowed) {
            layout_speed_recording.gone()
        } else {
            btn_speed.click(action = ShowSpeedOptionsClick(this))
            updateCurrentSpeed(selectedSpeed)
            collapse_arrow.touch {
                updateCurrentSpeed(selectedSpeed)
            }

            // Changes only the flag and its icon; the next startRecording reads the flag.
            btn_mute.touch {
                isMuted = !isMuted
                btn_mute.background =
                    drawable(if (isMuted) R.drawable.ic_camera_mute else R.drawable.ic_camera_unmute)
            }
            btn_mute.background =
                drawable(if (isMuted) R.drawable.ic_camera_mute else R.drawable.ic_camera_unmute)
        }

        // Clears any B-roll picture and PIP, then selects a DEFAULT shape. The selectedPipShape
        // observer passes it to enableDisablePip, which asks for media.
        btn_pip.touch {
            eventPayload.inc("add_pip")
            clearBrollandPip()
            model.selectedPipShape.value = PipShape().apply { pipType = PipRenderer.PipState.PipType.DEFAULT }
        }
        listOf<View>(text_discard, btn_discard_pip).click {
            eventPayload.inc("discard_pip")
            model.clearPip()
        }
        // Picking PIP media must pass the same sanityChecks as recording, and then goes through
        // the storage permission to pickImageAndVideo.
        listOf<View>(text_gallery, btn_gallery_pip).click {
            if (!sanityChecks()) return@click
            invokedRequestCode = REQUEST_CODE_PICK_IMAGE_AND_VIDEO
            requestStoragePermission()
            eventPayload.inc("add_pip_gallery")
        }
        listOf<View>(text_switch, btn_switch_pip).click {
            eventPayload.inc("switch_pip")
            cameraRecorder?.switchPipPreview()
        }

        // Only user drags change exposure; progress set by code is ignored.
        camera_exposure.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    cameraRecorder?.applyExposure(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Keeps the slider on screen during a drag; it is scheduled to hide 2000 ms after
                // the drag ends.
                handler.removeCallbacks(mExposureSliderHideRunnable)
                eventPayload.inc("camera_exposure")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                handler.postDelayed(mExposureSliderHideRunnable, 2000)
                eventPayload.put("camera_exposure_value", seekBar?.progress)
            }
        })

        // Each emission is applied to the current recorder at once. setUpCameraPreview re-applies
        // the current values to every new recorder.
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
            constraintSet.clone(parent)
            // In the collab creator flow the preview ends above the record time row; elsewhere it
            // ends above the flash button, with a 24 px gap.
            val startId = if (model.segmentWrapper.isCollabCreatorFlow)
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

        // The permission-denied layout repeats the gallery button. With upload disabled the button
        // is wired but then hidden.
        if (UserManager.isGalleryUploadEnabled()) {
            permission_denied_btn_gallery.setImageResource(R.drawable.ic_gallery_enabled)
            permission_denied_btn_gallery.touch {
                invokedRequestCode = REQUEST_DIRECT_UPLOAD_GALLERY_VIDEO
                requestStoragePermission()
            }
        } else {
            permission_denied_btn_gallery.setImageResource(R.drawable.ic_gallery_disabled)
            permission_denied_btn_gallery.touch {
                showGalleryUploadAlertDialog()
            }
            permission_denied_btn_gallery.gone()
        }
    }


    /**
     * True while the launching intent still carries shared_image_uri. storagePermissionGranted
     * removes the extra once it has handled it.
     */
    private fun isSentDataPresent(): Boolean =
        activity?.intent?.getStringExtra("shared_image_uri") != null

    /**
     * B-roll video is offered only below the B-roll limit, with B-roll duration left, and outside
     * the track recording flow.
     */
    private fun isBrollActivated(): Boolean =
        !model.isBrollLimitCrossed && model.remainingBrollDur > 0
                && !model.segmentWrapper.isTrackRecordingFlow

    /**
     * Shows at most one onboarding popup per call, in the order B-roll, then speed recording, then
     * PIP. Nothing shows in debug mode, before STARTED, or in the responder and PIP react flows.
     */
    internal fun onBoardIfRequired() {
        if (!isContextValid()) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        if (SystemUtils.isDebugMode) return
        if (model.segmentWrapper.isCollabResponderFlow || model.segmentWrapper.isPipReactFlow) return

        if (OnBoarding.isRequired(OnBoarding.Feature.ADD_B_ROLL)) {
            val bRollOnBoarding = OnBoarding.createPopup(this, RecordVideoFragmentBRollOnBoarding(this))
            val pickGalleryView = view!!.findViewById<AppCompatImageView>(R.id.button_pick_b_roll_enabled)
            bRollOnBoarding.showAlignTop(pickGalleryView)
        } else if (model.segmentWrapper.isSpeedRecordingAllowed && OnBoarding.isRequired(OnBoarding.Feature.SPEED_RECORDING)) {
            var speedRecordingOnBoarding = OnBoarding.createPopup(this, RecordVideoFragmentSpeedRecordingOnBoarding(this))
            val speedView = view!!.findViewById<AppCompatImageView>(R.id.btn_speed)
            speedRecordingOnBoarding.showAlignBottom(speedView)
        } else if (OnBoarding.isRequired(OnBoarding.Feature.PIP)) {
            var pipOnBoarding = OnBoarding.createPopup(this, RecordVideoFragmentPipOnBoarding(this))
            val pipView = view!!.findViewById<AppCompatImageView>(R.id.btn_pip)
            pipOnBoarding.showAlignBottom(pipView)
        }
    }

    /**
     * Ends the focus feedback: the fill shrinks and fades over 500 ms, and the ring pulses and
     * then fades. The exposure slider is scheduled to hide after 2000 ms.
     */
    private fun onFocusEnd() {
        if (!isAdded || context == null)
            return

        view?.findViewById<ImageView>(R.id.fill)?.animate(0f, 0f, 500, null)
        view?.findViewById<FrameLayout>(R.id.focusMarkerContainer)?.animate(
            1.36f,
            1f,
            200,
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view?.findViewById<FrameLayout>(R.id.focusMarkerContainer)?.animate(1.36f, 0f, 200, null)
                }
            })
        handler.postDelayed(mExposureSliderHideRunnable, 2000)
    }


    /**
     * Starts focus feedback at a touch point. Pending hides are cancelled, the marker is centred
     * on the point, and the fill grows before the ring pulses.
     */
    internal fun onFocusStart(point: PointF) {
        handler.removeCallbacks(mExposureSliderHideRunnable)
        view?.findViewById<View>(R.id.focusMarkerContainer)?.removeCallbacks(mFocusMarkerHideRunnable)
        view?.findViewById<View>(R.id.focusMarkerContainer)?.clearAnimation()
        view?.findViewById<View>(R.id.fill)?.clearAnimation()
        // Zero when the marker view is missing, which puts the marker at the raw touch point.
        val containerWidth: Int = view?.findViewById<View>(R.id.focusMarkerContainer)?.width ?: 0
        // half width is taken with integer division before the offset
        val focusLoc = PointF(
            (point.x - containerWidth / 2).toInt().toFloat(),
            (point.y - containerWidth / 2).toInt().toFloat()
        )

        // Example: a width of 101 and a touch at (300, 500) give an offset of 50 and a marker at
        // (250, 450).
        view?.findViewById<View>(R.id.focusMarkerContainer)?.translationX = focusLoc.x
        view?.findViewById<View>(R.id.focusMarkerContainer)?.translationY = focusLoc.y

        view?.findViewById<View>(R.id.focusMarkerContainer)?.scaleX = 1.36f
        view?.findViewById<View>(R.id.focusMarkerContainer)?.scaleY = 1.36f
        view?.findViewById<View>(R.id.focusMarkerContainer)?.alpha = 1f

        view?.findViewById<View>(R.id.fill)?.scaleX = 0f
        view?.findViewById<View>(R.id.fill)?.scaleY = 0f
        view?.findViewById<View>(R.id.fill)?.alpha = 1f

        view?.findViewById<FrameLayout>(R.id.focusMarkerContainer)?.let { fmContainer ->
            view?.findViewById<View>(R.id.fill)
                ?.animate(1f, 1f, 200, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // The tag is set on the first focus and never cleared. Only the first
                        // focus runs the ring pulse; later ones just restart the one-second hide
                        // timer.
                        if (fmContainer.getTag(R.id.focusMarkerTag) == null) {
                            fmContainer.setTag(R.id.focusMarkerTag, "focusMarker")
                            fmContainer.animate(1.36f, 1f, 210, object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    fmContainer.removeCallbacks(mFocusMarkerHideRunnable)
                                    fmContainer.postDelayed(mFocusMarkerHideRunnable, 1000)
                                }
                            })
                        } else {
                            fmContainer.removeCallbacks(mFocusMarkerHideRunnable)
                            fmContainer.postDelayed(mFocusMarkerHideRunnable, 1000)
                        }
                    }
                })

            // The exposure slider appears with every focus tap and fades in over 300 ms.
            view?.findViewById<SeekBar>(R.id.camera_exposure)?.show()
            view?.findViewById<SeekBar>(R.id.camera_exposure)?.fadedShow(300)
        }
    }

    /**
     * Crops a shared image. The result returns under PICK_IMAGE_REQUEST (100), and because
     * isSharedImageCrop is set it is stored through model.setBRollImage.
     */
    private fun performCrop(imageUri: Uri) {
        CropImage.activity(FileUtils.getUri(requireContext(), imageUri))
            .setGuidelines(CropImageView.Guidelines.ON)
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .setActivityTitle(string(R.string.text_choose_broll_pic))
            .setAppType(CropImageOptions.AppType.GALLERY)
            .start(requireActivity(), this, PICK_IMAGE_REQUEST)
        isSharedImageCrop = true
    }

    /**
     * Starts the preview when camera and audio are both granted, which is always the case below
     * API 23. Otherwise both are requested when isPermitAction is true; with false, the preview
     * stays off.
     */
    private fun permissionCheckAndInitPreview(isPermitAction: Boolean = true) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            permissionsGranted()
            return
        }

        val cameraPermissionCheck = ContextCompat.checkSelfPermission(
            this.requireContext(),
            android.Manifest.permission.CAMERA
        )

        val audioPermissionCheck = ContextCompat.checkSelfPermission(
            this.requireContext(),
            android.Manifest.permission.RECORD_AUDIO
        )
        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED && audioPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            permissionsGranted()
        } else if (isPermitAction) {
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO
                ), CAMERA_PERMISSION_REQUEST_CODE
            )
        }
    }

    /**
     * setUpExoInstance runs before setMusicPathToPlayer so the track has a player to load into.
     * initState then picks the starting state.
     */
    private fun permissionsGranted() {
        setUpCameraPreview()
        setUpExoInstance()
        setMusicPathToPlayer()
        initSideIconsView()
        initState()
    }

    /**
     * Crops straight into tempBRollPicPath. The result returns under code 100 with
     * isSharedImageCrop false, so it enables the B-roll picture directly. Does nothing when
     * detached.
     */
    private fun pickImage(imageUri: Uri) {
        val context = context ?: return
        ThirdPartyAnalytics.setKey("broll_picture_picked", true)
        CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.ON)
            .setOutputUri(imageUri)
            .setActivityTitle(string(R.string.text_choose_broll_pic))
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .setCropMenuCropButtonTitle(string(R.string.text_select))
            .setAppType(CropImageOptions.AppType.GALLERY)
            .start(context, this, PICK_IMAGE_REQUEST)
    }

    /**
     * Opens the system picker limited to images and videos. The result code is invokedRequestCode,
     * which the caller sets before asking for storage.
     */
    private fun pickImageAndVideo() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "*/*"
        intent.putExtra(
            Intent.EXTRA_MIME_TYPES, arrayOf(
                "image/*",
                "video/*"
            )
        )
        startActivityForResult(intent, invokedRequestCode)
    }

    /**
     * Video-only picker, used for every invokedRequestCode except
     * REQUEST_CODE_PICK_IMAGE_AND_VIDEO.
     */
    private fun pickVideo() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, invokedRequestCode)
    }

    /**
     * A B-roll picture and PIP media never coexist, so the picture is cleared before the PIP takes
     * the picked media.
     */
    private fun pipMediaPicked(type: PipRenderer.PipState.MediaType, info: SegmentInfo) {
        clearBroll()
        model.pipState?.setRenderType(type, PipVideoInfo.getPipVideoInfo(info))
    }

    /**
     * A gallery pick (PICK_GALLERY_VIDEO) allows 60000 ms at most with MIN_GALLERY_VIDEO_DURATION
     * as the floor and trimFor 2. Any other request code is a segment b-roll, capped by
     * model.maxBRollTrimDuration with a 2000 ms floor and trimFor 1.
     */
    private fun processPickedVideo(requestCode: Int, videoUri: Uri) {
        val path = FileUtils.getPath(context, videoUri)
        // Reserves the next segment's file path as the trim output.
        val nextSegment = model.createNextSegment()
        val outPath = nextSegment?.filePath
        val type =
            if (requestCode == PICK_GALLERY_VIDEO) BROLL_TYPE.GALLERY_BROLL else BROLL_TYPE.SEGMENT_BROLL
        val maxTrimDuration =
            if (type == BROLL_TYPE.GALLERY_BROLL) 60000L else model.maxBRollTrimDuration
        val minTrimDuration =
            if (type == BROLL_TYPE.GALLERY_BROLL) MIN_GALLERY_VIDEO_DURATION else 2000L
        val trimFor =
            if (type == BROLL_TYPE.GALLERY_BROLL) 2 else 1
        // path!! throws when the URI cannot be resolved to a path. Camera startup is skipped while
        // the trim screen opens; when the file is invalid, the preview restarts here without
        // asking for permissions.
        pickedVideoValidationSubscription = validateVideoSpecs(path!!, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setSkipCameraStartup(true) }
            .doOnError {
                permissionCheckAndInitPreview(false)
            }
            .subscribe({
                val launchIntent =
                    VideoTrimActivity.launchIntent(
                        context,
                        path,
                        outPath,
                        maxTrimDuration,
                        minTrimDuration,
                        trimFor
                    )
                // Trim results come back under request code 12 and are routed by
                // invokedRequestCode.
                startActivityForResult(launchIntent, 12)
            }, {
                Timber.d("onActivityResult video failed")
                showSnack(
                    when (it) {
                        is InvalidBRollResolutionException -> string(R.string.b_roll_resolution_failure)
                        is InvalidBRollDurationException -> string(R.string.b_roll_duration_failure)
                        is InvalidGalleryResolutionException -> string(R.string.gallery_video_resolution_failure)
                        is InvalidGalleryDurationException -> string(R.string.gallery_video_duration_failure)
                        is NonLocalFilePicked -> it.displayMessage
                        else -> string(R.string.error_unsupported_format)
                    }, BaseActivity.SNACK.ERROR
                )
            })
    }

    /**
     * Detaches the view before releasing, so the view keeps no released player. With no player,
     * only the view is cleared.
     */
    private fun releaseExoInstance() {
        view!!.findViewById<PlayerView>(R.id.segment_preview).player = null
        player?.removeListener(exoListener)
        player?.playWhenReady = false
        player?.release()
        player = null
    }

    /**
     * Stops and releases the recorder, turns off front flash and drops the GL view.
     * setUpCameraPreview builds new ones.
     */
    private fun releasePreview() {
        glSurfaceView?.onPause()
        cameraRecorder?.stop(null)
        cameraRecorder?.release()
        cameraRecorder = null
        cleanUpFlashState()
        glSurfaceView = null
    }



    // Shows the one-time collab tips, hides the PIP controls in the PIP react flow
    // and restores the B-roll picture or PIP view state.
    private fun resumeStateIfAny() {
        // Each first-time tip shows once, tracked by its own preference flag.
        if (model.segmentWrapper.isCollabCreatorFlow) {
            if (!pref.getBoolean("isCollabCretorTipShown", false)) {
                pref.edit().putBoolean("isCollabCretorTipShown", true).apply()
                val tipText = String.format(
                    string(R.string.first_time_collab_creator_tip),
                    model.segmentWrapper.videoCreationParcel?.collabResponderName
                )
                showTipView(true, tipText)
            }
        } else if (model.segmentWrapper.isCollabResponderFlow) {
            if (!pref.getBoolean("isCollabResponderTipShown", false)) {
                pref.edit().putBoolean("isCollabResponderTipShown", true).apply()
                val creatorName = model.segmentWrapper.videoCreationParcel?.collabCreatorName
                val tipText = String.format(
                    string(R.string.first_time_collab_responder_tip),
                    creatorName,
                    creatorName
                )
                showTipView(true, tipText)
            }
        } else if (model.segmentWrapper.isPipReactFlow) {
            view!!.findViewById<View>(R.id.pip_selection_items_layout).gone()
            view!!.findViewById<AppCompatImageView>(R.id.btn_pip).gone()
            view!!.findViewById<AppCompatImageView>(R.id.button_pick_b_roll_enabled).gone()
        }
        // When both exist, a B-roll picture takes precedence over a selected PIP shape.
        if (model.isBrollPictureAdded()) {
            setState(VIEW_STATE.STATE_BROLL_PIC_ENABLE, false)
        } else if (model.isPipShapeSelected) {
            setState(VIEW_STATE.STATE_PIP_ENABLE, false)
        }
    }

    /**
     * Checks, in order: responder time left, total duration, segment count (skipped for
     * responders), then the collab scene limit. The first failure shows a snack and returns false.
     */
    internal fun sanityChecks(): Boolean {
        if (model.segmentWrapper.isCollabResponderFlow && !model.isTimeLeftForResponder()) {
            showSnack(string(R.string.error_responder_ran_out_of_time), BaseActivity.SNACK.ERROR)
            return false
        }
        // Example: with maxSeconds 60000 and totalDuration 60000, recording is refused.
        if (model.totalDuration >= model.maxSeconds) {
            showSnack(R.string.error_max_duration_reached, BaseActivity.SNACK.ERROR)
            return false
        }
        if(!model.segmentWrapper.isCollabResponderFlow && model.segmentWrapper.numberOfSegments() >= MAX_SEGMENTS) {
            showSnack(String.format(string(R.string.error_max_segments_reached), MAX_SEGMENTS), BaseActivity.SNACK.ERROR)
            return false
        }
        if(model.segmentWrapper.isCollabCreatorFlow && !model.segmentWrapper.isBelowSceneLimit){
            showSnack(R.string.error_max_scenes_reached, BaseActivity.SNACK.ERROR)
            return false
        }

        return true
    }

    // In the PIP react flow the back picture's transform is copied to the react video info.
    private fun savePipState() = (if(model.isPipShapeSelected) this else null)?.also {
        // The whole body runs only with a PIP shape selected; otherwise the if yields null and
        // also is skipped.
        it.cameraRecorder?.savePipState()
        val pipState = it.model.pipState
        if (it.model.segmentWrapper.isPipReactFlow && pipState != null) {
            it.model.segmentWrapper.pipReactVideoInfo?.rotation = pipState.back.picture.rotationAngle?.toFloat() ?: 0f
            it.model.segmentWrapper.pipReactVideoInfo?.translateX = pipState.back.picture.translateX?.toFloat() ?: 0f
            it.model.segmentWrapper.pipReactVideoInfo?.translateY = pipState.back.picture.translateY?.toFloat() ?: 0f
            // Missing values fall back to 0 for rotation and translation and to 0.4 for scale; the
            // session is then backed up.
            it.model.segmentWrapper.pipReactVideoInfo?.scale = pipState.back.picture.scale?.toFloat() ?: 0.4f
            model.backUpData()
        }
    }

    /**
     * The renderer reads tempBRollPicPath, and false removes it. Does nothing without a recorder.
     */
    private fun setBrollPicRenderer(isEnabled: Boolean) = cameraRecorder?.setBrollPicRenderer(
            if (isEnabled) BRollPictureRenderer(model.segmentWrapper.tempBRollPicPath) else null
    )

    /**
     * The filters icon shows the effect thumbnail for a transitional effect. Otherwise it shows
     * the filter thumbnail, or the plain icon when the filter is NORMAL.
     */
    private fun setCameraEffect(effect: VideoEffect?) {
        cameraRecorder?.setEffect((effect?.getGlEffect()))
        if (effect == null || effect.isNoTransition) {
            val effectFilter = model.currentFilter.value
            if (effectFilter != VideoFilter.NORMAL) {
                showSelectedFilter()
            } else {
                view!!.findViewById<AppCompatImageView>(R.id.filters_add).setImageResource(R.drawable.ic_cam_filters)
            }
        } else {
            showSelectedEffect()
        }
    }

    /**
     * Stores the GL filter on the model and the recorder. The icon prefers the filter, then an
     * effect with an originalUrl, then the plain icon.
     */
    private fun setCameraFilter(filter: VideoFilter?) {
        val glFilter = VideoFilter.get(filter)
        model.glFilter = glFilter
        cameraRecorder?.setFilter(glFilter)

        if (filter != VideoFilter.NORMAL) {
            showSelectedFilter()
        } else {
            if (model.currentEffect.value?.originalUrl != null) {
                showSelectedEffect()
            } else {
                view!!.findViewById<AppCompatImageView>(R.id.filters_add).setImageResource(R.drawable.ic_cam_filters)
            }
        }
    }
    /**
     * Saved at once, so the next screen opens with this lens.
     */
    private fun setCurrentLensFacing(lensFacing: LensFacing) {
        currentLensFacing = lensFacing
        pref.edit().putString("lens_facing_setting", currentLensFacing.name).apply()
    }

    /**
     * Refreshes the icons before saving, so the timer button reflects the new value right away.
     */
    private fun setCurrentTimerState(timerState: RecordVideoFragment.TIMER_STATE) {
        currentTimerState = timerState
        initSideIconsView()
        pref.edit().putString("timer_setting", currentTimerState.toString()).apply()
    }

    private fun setGridShown(show: Boolean) {
        isGridShown = show
        pref.edit().putBoolean("grid_setting", isGridShown).apply()
    }

    /**
     * Only the track recording flow loads music. The player starts at 0, and startRecording later
     * seeks it to the recorded total.
     */
    private fun setMusicPathToPlayer() {
        if (model.segmentWrapper.isTrackRecordingFlow) {
            val musicSrc = model.segmentWrapper.musicTrack?.trimmedLocalPath
                    ?: ""
            val mediaSource = ExoHelper.getMediaFromFile(musicSrc)
            player?.prepareGood(mediaSource)
            player?.seekTo(0)
        }
    }

    /**
     * The log shows the value before the change.
     */
    private fun setSkipCameraStartup(enable: Boolean) {
        Timber.d("skipping camera setup: $skipCameraStartup")
        skipCameraStartup = enable
    }

    /**
     * The parameter shadows the currentState field. The when switches on the requested state,
     * while the field changes only with changeState true. skipUI skips the final updateUI, which
     * nested calls use. Nothing happens when detached. Requested values with no branch, such as
     * STATE_IDLE or STATE_COUNTDOWN, only update the field and refresh the UI.
     */
    internal fun setState(
        currentState: VIEW_STATE,
        changeState: Boolean = true,
        skipUI: Boolean = false
    ) {
        if (isAdded && context != null) {
            if (changeState) {
                Timber.d("Updating state from ${this.currentState} --> $currentState")
                this.currentState = currentState
            }
            when (currentState) {
                VIEW_STATE.STATE_OPERATIONAL -> {
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).enable()
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).show()
                    (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
                    (view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).showIf(selectedSpeed != Speed.NORMAL)
                    (view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).stopRecording()
                    (view!!.findViewById<View>(R.id.record_permission_denied_layout) as ConstraintLayout).gone()
                    onBoardIfRequired()
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                    // Align is turned off without touching the stored state or the UI.
                    if (isAlignOn){
                        setState(VIEW_STATE.STATE_ALIGN_OFF,false,true)
                    }
                }
                // Locks the record button and hides every control that could start another action.
                VIEW_STATE.STATE_RECORDING_VIDEO -> {
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).disable()
                    (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).hide()
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).hideIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
                    (view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
                }
                // Entering recording always turns align off, after counting its use; the nested
                // call skips the UI refresh.
                VIEW_STATE.STATE_TIMER_STARTED, VIEW_STATE.STATE_RECORDING -> {
                    (view!!.findViewById<View>(R.id.progress_timeline) as RecordingTimeline).startTrimTimer()
                    (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).hideIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                    (view!!.findViewById<View>(R.id.timer) as TextView).show()
                    (view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
                    (view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).show()
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).startRecording()
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).enable()
                    if (isAlignOn)
                        eventPayload.inc("align_used")
                    setState(VIEW_STATE.STATE_ALIGN_OFF,false,true)
                }
                // Paused: timers stop, the record button returns to idle, and delete, next and the
                // side controls come back.
                VIEW_STATE.STATE_RECORDING_OR_NB_PREVIEW, VIEW_STATE.STATE_PAUSED -> {
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).stopRecording()
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).show()
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).enable()
                    (view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
                    (view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).showIf(selectedSpeed != Speed.NORMAL)
                    (view!!.findViewById<View>(R.id.progress_timeline) as RecordingTimeline).cancelTimers()
                    (view!!.findViewById<View>(R.id.record_permission_denied_layout) as ConstraintLayout).gone()
                }
                VIEW_STATE.STATE_NB_PREVIEW -> (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
                // Shows the picture overlay and installs the B-roll picture renderer on the
                // recorder; the OFF state removes both.
                VIEW_STATE.STATE_ADD_BROLL_PIC -> {
                    view!!.findViewById<View>(R.id.broll_pic_wrapper).show()
                    setBrollPicRenderer(true)
                }
                VIEW_STATE.STATE_ADD_BROLL_PIC_OFF -> {
                    view!!.findViewById<View>(R.id.broll_pic_wrapper).gone()
                    setBrollPicRenderer(false)
                }
                // The PIP selection row shows only for a user-placed PIP, which also hides the PIP
                // button.
                VIEW_STATE.STATE_PIP_SELECTION -> {
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                    (view!!.findViewById<View>(R.id.btn_pip) as AppCompatImageView).goneIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                }
                VIEW_STATE.STATE_PIP_SELECTION_OFF -> {
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).goneIf(!model.segmentWrapper.isPipReactFlow)
                    (view!!.findViewById<View>(R.id.btn_pip) as AppCompatImageView).showIf(!model.segmentWrapper.isPipReactFlow)
                }
                // These two release the recorder and build a new one.
                VIEW_STATE.STATE_RESET_EFFECTS -> releasePreview()
                VIEW_STATE.STATE_SET_EFFECTS -> setUpCameraPreview()
                // Runs only with a segment in preview. The camera is released, and the segment
                // plays looping in the ExoPlayer view with the preview timer.
                VIEW_STATE.STATE_PLAY_PREVIEW ->
                    model.segmentWrapper.segmentInPreviewState?.let {
                        (view!!.findViewById<View>(R.id.bottom_buttons_layout) as ConstraintLayout).hide()
                        (view!!.findViewById<View>(R.id.prompt_view) as ConstraintLayout).hide()
                        (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
                        (view!!.findViewById<View>(R.id.preview_bottom_buttons) as ConstraintLayout).show()
                        (view!!.findViewById<View>(R.id.segment_preview) as? PlayerView)?.show()
                        (view!!.findViewById<View>(R.id.preview_wrapper) as? FrameLayout)?.gone()
                        hideFaceTooCloseWarning()
                        releasePreview()
                        setUpExoInstance()
                        val video = ExoHelper.getMediaFromFile(it.filePath)
                        player?.prepareGood(video)
                        player?.playWhenReady = true
                        (view!!.findViewById<View>(R.id.progress_timeline) as? RecordingTimeline)?.startPreviewTimer()
                        (view!!.findViewById<View>(R.id.record_permission_denied_layout) as ConstraintLayout).gone()
                    }
                // Leaves preview: the preview timers are cancelled, the camera is rebuilt, the
                // player is released and the timer is forced to 3S.
                VIEW_STATE.STATE_RECORD_ANOTHER -> {
                    (view!!.findViewById<View>(R.id.timer_wrapper) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.bottom_buttons_layout) as ConstraintLayout).show()
                    (view!!.findViewById<View>(R.id.prompt_view) as ConstraintLayout).show()
                    (view!!.findViewById<View>(R.id.preview_bottom_buttons) as ConstraintLayout).hide()
                    (view!!.findViewById<View>(R.id.segment_preview) as? PlayerView)?.gone()
                    (view!!.findViewById<View>(R.id.preview_wrapper) as? FrameLayout)?.show()
                    (view!!.findViewById<View>(R.id.text_tip_add_your_response) as? TextView)?.gone()
                    (view!!.findViewById<View>(R.id.progress_timeline) as? RecordingTimeline)?.cancelTimers()
                    model.finishInProgressPreview()
                    setUpCameraPreview()
                    releaseExoInstance()
                    setCurrentTimerState(TIMER_STATE.STATE_3S)
                    // Sends a synthetic ACTION_UP at (100, 100) to the record button, as if a tap
                    // on it had ended.
                    view!!.findViewById<RecordButtonAnimationView>(R.id.record_animation_view).dispatchTouchEvent(
                        MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f,
                            100f, 0.5f, 5f, 0, 1f, 1f, 0, 0)
                    )
                }
                VIEW_STATE.STATE_SPEED_LAYOUT_SHOW->{
                    (view!!.findViewById<View>(R.id.btn_speed) as AppCompatImageView).gone()
                    (view!!.findViewById<View>(R.id.speed_selector_layout) as LinearLayout).show()
                }
                VIEW_STATE.STATE_SPEED_LAYOUT_HIDE->{
                    (view!!.findViewById<View>(R.id.speed_selector_layout) as LinearLayout).gone()
                    (view!!.findViewById<View>(R.id.btn_speed) as AppCompatImageView).show()
                    // Maps Speed by declaration order; an ordinal above 4 throws.
                    view!!.findViewById<AppCompatImageView>(R.id.btn_speed).background= when(selectedSpeed.ordinal){
                        0 -> drawable(R.drawable.ic_speed_3x)
                        1 -> drawable(R.drawable.ic_speed_2x)
                        2 -> drawable(R.drawable.ic_speed_normal)
                        3 -> drawable(R.drawable.ic_speed_1_2x)
                        4 -> drawable(R.drawable.ic_speed_1_3x)
                        else -> throw NoWhenBranchMatchedException()
                    }
                    (view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).showIf(selectedSpeed != Speed.NORMAL)
                }
                // Hides every recording control. STATE_RECORD_CANCELLED_OFF restores them,
                // choosing remove/next and gallery/B-roll from the session contents and flow.
                VIEW_STATE.STATE_RECORD_CANCELLED ->{
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
                    (view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).hide()
                    (view!!.findViewById<View>(R.id.progress_timeline) as RecordingTimeline).hide()
                    (view!!.findViewById<View>(R.id.timer) as TextView).hide()
                    (view!!.findViewById<View>(R.id.pip_wrapper) as ConstraintLayout).hide()
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).hideIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                    (view!!.findViewById<View>(R.id.button_pick_b_roll_enabled_wrapper) as LinearLayout).hide()
                    (view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
                    (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
                }
                VIEW_STATE.STATE_RECORD_CANCELLED_OFF->{
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).show()
                    (view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).show()
                    (view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).show()
                    (view!!.findViewById<View>(R.id.progress_timeline) as RecordingTimeline).show()
                    (view!!.findViewById<View>(R.id.timer) as TextView).show()
                    (view!!.findViewById<View>(R.id.pip_wrapper) as ConstraintLayout).show()
                    view!!.findViewById<View>(R.id.pip_selection_items_layout).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
                    if(model.segmentWrapper.isNotEmpty) {
                        (view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).show()
                        (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).show()
                    } else{
                        (view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
                        (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()

                    }
                    // The react flow hides both gallery and B-roll; otherwise B-roll shows, and
                    // gallery shows only when allowed.
                    if(model.segmentWrapper.isPipReactFlow) {
                        (view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
                        (view!!.findViewById<View>(R.id.button_pick_b_roll_enabled_wrapper) as LinearLayout).hide()
                    }else if(model.segmentWrapper.isGalleryUploadAllowed) {
                            (view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).show()
                            (view!!.findViewById<View>(R.id.button_pick_b_roll_enabled_wrapper) as LinearLayout).show()
                        } else{
                            (view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
                            (view!!.findViewById<View>(R.id.button_pick_b_roll_enabled_wrapper) as LinearLayout).show()

                        }
                }
                VIEW_STATE.STATE_RECORD_DISABLE->{
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
                }
                VIEW_STATE.STATE_RECORD_ENABLE->{
                    (view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).show()

                }
                VIEW_STATE.STATE_PERMISSION_DENIED->{
                    (view!!.findViewById<View>(R.id.record_permission_denied_layout) as ConstraintLayout).show()
                }
                // Turning align on also shows the grid. The last segment's align image loads with
                // no caching; with no image, align stays off and the icon dims to 0.5.
                VIEW_STATE.STATE_ALIGN_ON -> {
                    if (!isGridShown){
                        switchGridMode()
                    }
                    (view!!.findViewById<View>(R.id.align_icon) as AppCompatImageView).setImageResource(R.drawable.ic_align_disable)
                    var isImageAvailable = false
                    model.getLastRecordedSegment()?.alignImagePath?.let {path ->
                        Glide.with(this).load(File(path)).diskCacheStrategy(
                            DiskCacheStrategy.NONE).skipMemoryCache(true)
                            .into(view!!.findViewById<View>(R.id.align_image) as AppCompatImageView)
                        isImageAvailable = true
                    }
                    isAlignOn = isImageAvailable
                    if (!isAlignOn)
                        (view!!.findViewById<View>(R.id.align_icon) as AppCompatImageView).alpha=0.5f
                }
                // Turning align off hides the grid if it shows and clears the overlay image.
                VIEW_STATE.STATE_ALIGN_OFF->{
                    if (isGridShown){
                        switchGridMode()
                    }
                    (view!!.findViewById<View>(R.id.align_icon) as AppCompatImageView).setImageResource(R.drawable.ic_align_enable)
                    Glide.with(this).clear((view!!.findViewById<View>(R.id.align_image) as AppCompatImageView))
                    isAlignOn=false
                }
                else -> {
                }
            }
            // Refreshes with the stored state, which equals the requested state only when
            // changeState was true.
            if (!skipUI) updateUI(this.currentState)
        }
    }


    /**
     * Builds a new GL view and recorder on every call. Zoom restarts at 0, the preview frame holds
     * only the new view, and the filter, effect, B-roll picture and PIP shape are applied again.
     */
    private fun setUpCameraPreview() {

        zoomScale= 0.0f

        glSurfaceView = SampleGLView(RizzleApplication.getInstance())
        if (glSurfaceView != null) {
            // Touches drive the PIP gestures when a PIP shape is selected and nothing is
            // recording, and pinch zoom otherwise; taps always reach tapGestureDetector.
            glSurfaceView!!.setTouchListener(object : SampleGLView.TouchListener {
                override fun onTouch(event: MotionEvent, width: Int, height: Int) {
                    if(model.isPipShapeSelected){
                        if(!isRecording){
                            pipCustomGestureDetector?.onTouchEvent(event)
                            pipMoveGestureDetector?.onTouchEvent(event)
                            pipScaleDetector?.onTouchEvent(event)
                            pipRotateDetector?.onTouchEvent(event)
                        }
                    }else{
                        scaleGestureDetector?.onTouchEvent(event)
                    }
                    tapGestureDetector?.onTouchEvent(event)
                }
            })
        }
        requireView().findViewById<FrameLayout>(R.id.preview_wrapper).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.preview_wrapper).addView(glSurfaceView)

        val recorderBuilder = CameraRecorderBuilder(glSurfaceView).cameraRecordListener(cameraListener)
            .lensFacing(currentLensFacing)

        // Sessions with a versionCode below 1287 record at 720x1280, and non-collab ones also at
        // 5000000 bit/s. All others use the builder's defaults.
        if(model.segmentWrapper.versionCode < 1287) {

            recorderBuilder.recordingSize(720, 1280)

            if (!model.segmentWrapper.isCollabFlow) {
                recorderBuilder.videoBitrate(5000000)
            }
        }

        cameraRecorder = recorderBuilder.build()
        setCameraFilter(model.currentFilter.value)
        setCameraEffect(model.currentEffect.value)
        if(model.isBrollPictureAdded())
            setBrollPicRenderer(true)

        model.selectedPipShape.value?.let {
            enableDisablePip(it)
        }
    }

    /**
     * Creates the player only when none exists, so it lasts until releaseExoInstance. It loops the
     * current item and shows no on-screen controls.
     */
    private fun setUpExoInstance() {
        if (player == null) {
            player = ExoHelper.getDefaultExoInstance().apply {
                // repeat mode: repeat the current item
                repeatMode = 1
            }
            player?.addListener(exoListener)

            requireView().findViewById<PlayerView>(R.id.segment_preview).apply {
                setPlayer(player)
            }.setUseController(false)
        }
    }


    /**
     * Asks before deleting the last segment and warns when it has labels or sound effects. The
     * message gets its 1-based position and length in seconds; the third segment gives 3.
     */
    private fun showDeleteSegmentDialog() {
        val dialog = RizzleDialog.newInstance(requireActivity())
        val segment = model.getLastRecordedSegment()
        val containsLabels = model.segmentWrapper.containsLabels(segment)
        val containsSoundEffects = model.segmentWrapper.containsSoundEffects(segment)
        val message = when {
            containsLabels && containsSoundEffects -> string(R.string.irreversible_sound_effects_and_label_text)
            containsLabels -> string(R.string.irreversible_label_text)
            containsSoundEffects -> string(R.string.irreversible_sound_effects_text)
            else -> string(R.string.irreversible_text)
        }.format(
            model.segmentWrapper.segments.indexOf(segment) + 1,
            segment?.trimDuration?.let { msToSeconds(it) }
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

    /**
     * Replace crops again over tempBRollPicPath. Remove clears the picture and hides it without
     * changing the state.
     */
    private fun showEditBrollPicBottomSheet(){
        val bottomSheetDialog = RizzleBottomSheet(requireContext())
        bottomSheetDialog.addRows(
            arrayListOf(
                RizzleBottomSheetItem(
                    R.drawable.ic_broll_pic_replace,
                    "Replace",
                    {
                        Uri.fromFile(File(model.segmentWrapper.tempBRollPicPath))?.apply {
                            pickImage(this)
                        }
                    }
                ),
                RizzleBottomSheetItem(
                    R.drawable.ic_remove_broll_pic,
                    "Remove",
                    {
                        model.clearBrollPic()
                        setState(VIEW_STATE.STATE_BROLL_PIC_DISABLE, false)
                    }
                )
            )
        )
        bottomSheetDialog.show()
    }

    internal fun showFaceTooCloseWarning() = requireView().findViewById<TextView>(R.id.move_farther_away_text_view)?.show()

    /**
     * Informational dialog with a single close button.
     */
    private fun showGalleryUploadAlertDialog(){
        RizzleDialog.newInstance(requireActivity()).setTitle(string(R.string.unlock_gallery_upload_title))
            .setMessage(string(R.string.unlock_gallery_upload_message))
            .setPositiveText(string(R.string.text_close)).hideNegativeText(true).show()
    }

    /**
     * isBrollAllowed is computed once, when the sheet opens. The picture item is always enabled.
     * The video item is disabled when not allowed and explains the limit when the limit is the
     * reason.
     */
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
                        pickImage(Uri.fromFile(File(model.segmentWrapper.tempBRollPicPath)))
                    }
                ),
                    RizzleBottomSheetItem(R.drawable.ic_add_broll_video,
                        string(R.string.text_broll_video),
                        {
                            if (isBrollAllowed) {
                                ThirdPartyAnalytics.log(ThirdPartyEvent.add_broll)
                                // While recording, 29 or more segments block a B-roll video and
                                // show the max-segments message.
                                if (currentState == VIEW_STATE.STATE_RECORDING
                                    && model.segmentWrapper.numberOfSegments() >= 29
                                ) {
                                    showSnack(string(R.string.error_max_segments_reached).format(MAX_SEGMENTS))
                                    return@RizzleBottomSheetItem
                                }
                                // Otherwise any picture and PIP are cleared and recording stops
                                // before the permission and picker steps.
                                clearBrollandPip()
                                stopRecording()
                                if (sanityChecks()) {
                                    invokedRequestCode = REQUEST_BROLL_GALLERY_VIDEO
                                    requestStoragePermission()
                            } } else {
                                if (model.isBrollLimitCrossed) {
                                    showSnack(string(R.string.error_max_broll_reached).format(MAX_BROLL_ALLOWED), BaseActivity.SNACK.NEUTRAL)
                                }
                            }
                        }, disabled = !isBrollAllowed)
            )
        )
        bottomSheetDialog.show()
    }

    /**
     * Shows the prompt text when the session has one; otherwise the text is emptied and the prompt
     * hidden.
     */
    private fun showPromptData(){
        if (model.segmentWrapper.isPromptPresent) {
            requireView().findViewById<ConstraintLayout>(R.id.prompt_view)?.show()
            requireView().findViewById<TextView>(R.id.prompt_title_textview)?.text =
                    model.segmentWrapper.videoCreationParcel?.promptText
        } else {
            requireView().findViewById<TextView>(R.id.prompt_title_textview)?.text = ""
            requireView().findViewById<ConstraintLayout>(R.id.prompt_view)?.gone()
        }
    }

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



    /**
     * Shows or hides the tip overlay. Got-it runs gotItAction, which by default hides the overlay,
     * and hiding refreshes the UI. Debug mode skips both.
     */
    internal fun showTipView(
        showOrHide: Boolean,
        tipText: String = "",
        gotItAction: () -> Unit = { showTipView(false) }
    ) {
        if (SystemUtils.isDebugMode) return
        if (showOrHide) {

            requireView().guidelines_view.show()
            requireView().transparency_view.show()
            requireView().tip_text.text = tipText
            requireView().tip_text.movementMethod = LinkMovementMethod.getInstance()
            // Slide the tip view in
            requireView().guidelines_view
                .animate()
                .alpha(1f)
                .translationYBy(getDpToPx(20f).toFloat())
                .setDuration(1000)
                .start()
            requireView().text_got_it.touch {
                gotItAction.invoke()
            }
        } else {
            requireView().guidelines_view.gone()
            requireView().transparency_view.gone()
            updateUI()
        }
    }

    /**
     * Starts a segment unless one is already recording or the state is STATE_RECORDING.
     * isTapToStop true, from the long press, opens a PIP interval at once in the react flow.
     */
    internal fun startRecording(isTapToStop: Boolean = false) {
        if(isRecording) return
        Timber.d("startRecording")
        lastRecordingStart = System.currentTimeMillis()
        if(currentState != VIEW_STATE.STATE_RECORDING) {
            if (model.segmentWrapper.isTrackRecordingFlow) {
                // Music resumes where the recorded time ends; segments of 4000 and 3000 ms seek to
                // 7000.
                player?.seekTo(model.totalDuration)
                player?.playWhenReady = true
            } else if (model.segmentWrapper.isPipReactFlow) {
                RizzleApplication.prefs.put(Pair("is_react_tip_shown", true))
                pipTimeIntervals.clear()
                // Applies only while the recorded time is still within the PIP video's length.
                if ((cameraRecorder?.seekTime ?: 0L) < (model.pipState?.duration() ?: 0L)) {
                    model.pipState?.isStoppedFromUser = !isTapToStop
                    if (model.pipState?.isStoppedFromUser == false) {
                        pipTimeIntervals.add(Pair(0L, Long.MAX_VALUE))
                    }
                }
            }
            // The track flow always records muted; otherwise the mute button decides. The flag is
            // stored on the new segment too.
            val muteRequired = model.segmentWrapper.isTrackRecordingFlow || isMuted
            cameraRecorder?.start(model.createNextSegment()?.apply {
                this.recordingSpeed = selectedSpeed.getXFactor()
                this.isMuted = muteRequired
            }?.filePath, selectedSpeed, muteRequired)
        }
    }

    /**
     * Moves STATE_RECORDING to PAUSED at once but delays the recorder stop: 0 ms after at least
     * 500 ms of recording, otherwise 500 ms. A stop 200 ms after the start waits the full 500 ms.
     */
    internal fun stopRecording() {
        if(currentState == VIEW_STATE.STATE_RECORDING) {
            Timber.d("stopRecording")
            setState(VIEW_STATE.STATE_PAUSED)
        }
        val elapsed = System.currentTimeMillis() - lastRecordingStart
        handler?.postDelayed({
            cameraRecorder?.stop(model.currentSegment?.alignImagePath)
            player?.playWhenReady = false
        }, if(elapsed >= 500) 0 else 500)
    }

    /**
     * Resets zoom and flash and refreshes the icons. A switch during recording marks the segment
     * as using both cameras.
     */
    internal fun switchFacing() {
        val lensFacing = if (currentLensFacing == LensFacing.BACK) LensFacing.FRONT else LensFacing.BACK
        setCurrentLensFacing(lensFacing)
        cameraRecorder?.switchFacing()
        if(currentState == VIEW_STATE.STATE_RECORDING) isFacingChangedWhileRecording = true
        hideFaceTooCloseWarning()
        zoomScale = 0f
        cleanUpFlashState()
        initSideIconsView()
    }

    /**
     * A rear camera with flash support uses the recorder's flash, and the front camera uses a
     * white overlay at full brightness. isFlashOn flips in every case, including a rear camera
     * without flash support.
     */
    private fun switchFlashMode() {
        if(isFlashSupported && currentLensFacing != LensFacing.FRONT)
            cameraRecorder?.switchFlashMode()
        else if(currentLensFacing == LensFacing.FRONT) {
            if(isFlashOn) {
                requireView().front_flash.gone()
                activity?.setBrightness(-1f)
            }
            else {
                requireView().front_flash.show()
                activity?.setBrightness(1f)
            }
        }
        isFlashOn = !isFlashOn
        initSideIconsView()
    }

    /**
     * Turning the grid on registers both sensors and feeds their events to the grid on the main
     * thread. Turning it off unregisters them and disposes the subscription.
     */
    private fun switchGridMode() {
        if(isGridShown) {
            sensorManager?.unregisterListener(this, accelerometerSensor)
            sensorManager?.unregisterListener(this, magneticSensor)
            sensorSubscription?.dispose()
        } else {
            sensorManager?.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorSubscription =  proxy.observeOn(AndroidSchedulers.mainThread()).subscribe({
                requireView().grid.setEvent(it)
            }, { }, { })
        }
        setGridShown(!isGridShown)
        initSideIconsView()
    }

    /**
     * Stores the speed and collapses the selector, which also redraws the speed icon.
     */
    internal fun updateCurrentSpeed(selectedSpeed: Speed) {
        this.selectedSpeed = selectedSpeed
        setState(VIEW_STATE.STATE_SPEED_LAYOUT_HIDE, false)
    }

    /**
     * The music icon shows only in a session that is not collab, has no segments and is not PIP
     * react; the track title shows in the track flow.
     */
    private fun updateMusicData() {
        if (model.segmentWrapper.isCollabFlow || model.segmentWrapper.isNotEmpty || model.segmentWrapper.isPipReactFlow) {
            requireView().music_icon.gone()
        } else {
            requireView().music_icon.show()
        }
        if(model.segmentWrapper.isTrackRecordingFlow) {
            requireView().music_track_title_layout.show()
            requireView().music_title_tv.text = model.segmentWrapper.musicTrack?.trackName
        } else {
            requireView().music_track_title_layout.gone()
        }
    }

    /**
     * Builds pipTimeIntervals for the segment just finished. In the react flow the open interval
     * is closed at the segment's length and capped at what remains of the PIP video; in other
     * flows there is one interval over the whole segment while the PIP video still plays.
     */
    private fun updatePipVideoTimings() {
        if (model.segmentWrapper.isPipReactFlow) {
            //this condition ensures that last playback interval is valid
            if (model.pipState?.isStoppedFromUser == false && pipTimeIntervals.size > 0 && pipTimeIntervals[pipTimeIntervals.size - 1].second == Long.MAX_VALUE) {
                // Example: trimDuration 5000, recordedDuration 2000 and PIP duration 10000 give
                // interval (0, 5000); 7000 fits, so it is kept.
                val lastInterval = pipTimeIntervals[pipTimeIntervals.size - 1]
                var newEndTime = model.currentSegment?.trimDuration ?: 0L
                pipTimeIntervals[pipTimeIntervals.size - 1] =
                    Pair(lastInterval.first, newEndTime)
                val currentPipDuration = model.segmentWrapper.pipReactVideoInfo?.recordedDuration ?: 0L
                val totalInterval = pipTimeIntervals.sumOf { it.second - it.first }
                // When the total goes over, the end becomes the start plus the PIP duration minus
                // the lengths of the earlier intervals.
                if (currentPipDuration + totalInterval > (model.pipState?.duration() ?: 0L)) {
                    newEndTime = lastInterval.first + (model.pipState?.let { state -> state.duration() - pipTimeIntervals.subList(0, pipTimeIntervals.size - 1).sumOf { pair-> pair.second - pair.first } } ?: 0L)
                }
                // An end at or before the start leaves no playback, so the interval is removed.
                if (newEndTime > lastInterval.first) {
                    pipTimeIntervals[pipTimeIntervals.size - 1] = Pair(lastInterval.first, newEndTime)
                } else {
                    //last interval is invalid, removing it
                    pipTimeIntervals.removeLast()
                }
            }
        } else {
            pipTimeIntervals.clear()

            model.pipState?.let {
                // A missing trim value or missing segment ends the block with no interval.
                val startTime = (it.trimStartTime ?: return@let) + (model.pipState?.seekTime ?: 0L)
                val endTime = startTime + (model.currentSegment?.trimDuration ?: return@let)
                val actualEndTime = maxOf(endTime, model.pipState?.trimEndTime ?: return@let)
                val trimEndTime = model.pipState?.trimEndTime

                // Example: trimStartTime 1000, seekTime 2000, trimDuration 3000 and trimEndTime
                // 8000 give start 3000, end 6000 and actualEnd 8000. 3000 differs from 7990 and is
                // below 8000, so (0, 3000) is added.
                if (trimEndTime != null && startTime != trimEndTime - 10 && startTime < actualEndTime) {
                    pipTimeIntervals.add(
                        Pair(
                            0L,
                            model.currentSegment?.trimDuration ?: 0L,
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the recorded offset from before this segment and stores the recorder's new seekTime.
     * Example: with 4000 stored and the recorder at 9000, it returns 4000 and stores 9000.
     */
    private fun updateRecordedDurationAndGetOffset(): Long {
        val offset: Long
        if (model.segmentWrapper.isPipReactFlow) {
            offset = model.segmentWrapper.pipReactVideoInfo?.recordedDuration ?: 0L
            model.segmentWrapper.pipReactVideoInfo?.recordedDuration = cameraRecorder?.seekTime ?: 0L
        } else {
            offset = model.pipState?.seekTime ?: 0L
            model.pipState?.seekTime = cameraRecorder?.seekTime ?: 0L
        }
        return offset
    }



    /**
     * Rebuilds the visible controls from the model and state. The checks above the assignment read
     * the old currentState; called from setState, both values are the same.
     */
    internal fun updateUI(updatedState: VIEW_STATE = currentState) {
        if(!isAdded || context == null)
            return
        updateTimerText()
        // Delete and next show only when segments exist and nothing is recording.
        if(model.segmentWrapper.isNotEmpty  && currentState != VIEW_STATE.STATE_RECORDING){
            requireView().findViewById<AppCompatImageView>(R.id.btn_remove).show()
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).show()
        }
        else{
            requireView().findViewById<AppCompatImageView>(R.id.btn_remove).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).hide()
        }
        showPromptData()

        if (currentState == VIEW_STATE.STATE_COUNTDOWN) {
            requireView().findViewById<ConstraintLayout>(R.id.prompt_view).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_remove).hide()
        }

        // Next dims until MIN_SECOND_COUNT ms are recorded but stays tappable, so the tap can
        // explain the minimum.
        if(model.totalDuration < MIN_SECOND_COUNT)
        {
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).alpha = .5f
        }
        else
        {
            requireView().findViewById<AppCompatImageView>(R.id.btn_next).alpha = 1f
        }

        // From here on, the checks use the updated state.
        currentState = updatedState
        // The edit label on a visible B-roll picture hides during recording.
        with(requireView().findViewById<View>(R.id.broll_pic_wrapper)) {
            if(this.isVisible()){
                if(currentState != VIEW_STATE.STATE_RECORDING) {
                    requireView().findViewById<TextView>(R.id.button_tap_to_edit).show()
                }
                else {
                    requireView().findViewById<TextView>(R.id.button_tap_to_edit).gone()
                }
            }
        }
        requireView().findViewById<RecordingTimeline?>(R.id.progress_timeline)?.invalidate()
        // Collab flows name the partner: the responder for creators, the creator for responders.
        if(model.segmentWrapper.isCollabFlow) {
            requireView().findViewById<TextView>(R.id.text_rizzle_with).apply {
                show()
                text = String.format(string(R.string.text_rizzle_with), if(model.segmentWrapper.isCollabCreatorFlow) model.segmentWrapper.videoCreationParcel?.collabResponderName else model.segmentWrapper.videoCreationParcel?.collabCreatorName)
            }
        } else {
            requireView().findViewById<TextView>(R.id.text_rizzle_with).gone()
        }
        if(model.segmentWrapper.isCollabCreatorFlow) {
            updateSceneMarker()
        }
        if(model.segmentWrapper.isEmpty) {
            requireView().findViewById<AppCompatImageView>(R.id.trim_image).gone()
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.trim_image).show()

        }
        // Responders may be barred from deleting or skipping. The trim button shows trim when trim
        // is available and the eye icon otherwise.
        if(model.segmentWrapper.isCollabResponderFlow) {

            if(!model.segmentWrapper.isSegmentDeletionAllowed) {
                requireView().findViewById<AppCompatImageView>(R.id.btn_remove).hide()

            }
            if(model.segmentWrapper.isInitiatorSegmentSkipAllowed) {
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

        // Gallery and B-roll hide during countdown and recording and in the PIP react flow. Only
        // gallery hides when gallery upload is not allowed.
        if(currentState == VIEW_STATE.STATE_COUNTDOWN || currentState == VIEW_STATE.STATE_RECORDING) {
            requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).hide()
            requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).hide()
        } else {
            if(model.segmentWrapper.isPipReactFlow) {
                requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).hide()
                requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).hide()
            } else if(model.segmentWrapper.isGalleryUploadAllowed) {
                requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).show()
                requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).show()
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.btn_gallery).hide()
                requireView().findViewById<LinearLayout>(R.id.button_pick_b_roll_enabled_wrapper).show()
            }
        }
        updateMusicData()

        // Responders never see align. Elsewhere the icon is full strength when the last segment
        // can be aligned and dimmed otherwise.
        if(model.segmentWrapper.isCollabResponderFlow) {
            listOf(requireView().findViewById<AppCompatImageView>(R.id.align_icon),
                    requireView().findViewById<AppCompatImageView>(R.id.align_image)).gone()

        } else {
            if(model.segmentWrapper.isAlignApplicableForLastRecordedSegment()) {
                requireView().findViewById<AppCompatImageView>(R.id.align_icon).alpha = 1.0f
                requireView().findViewById<AppCompatImageView>(R.id.align_icon).show()
            } else {
                requireView().findViewById<AppCompatImageView>(R.id.align_icon).alpha = 0.5f
            }
        }
    }

    /**
     * The scene marker hides during recording, during countdown or with no segments. Otherwise it
     * dims to 0.5 when the last segment is already marked.
     */
    private fun updateSceneMarker() {
        when {
            currentState == VIEW_STATE.STATE_RECORDING || currentState == VIEW_STATE.STATE_COUNTDOWN || !model.segmentWrapper.isNotEmpty -> {
                requireView().findViewById<View>(R.id.scene_marker).gone()
            }
            else -> {
                requireView().findViewById<View>(R.id.scene_marker).alpha = if(model.segmentWrapper.segments.lastOrNull()?.sceneMarker == true) 0.5f else 1f
                requireView().findViewById<View>(R.id.scene_marker).show()
                // The first time the marker shows, a one-time tip appears; tapping the tip or the
                // overlay hides both.
                if (!pref.getBoolean("first_time_add_placeholder_tip", false)) {
                    pref.edit().putBoolean("first_time_add_placeholder_tip", true).apply()
                    requireView().findViewById<TextView>(R.id.first_time_add_placeholder_tip).text = String.format(
                            string(R.string.first_time_tip_placeholder),
                            model.segmentWrapper.videoCreationParcel?.collabResponderName
                    )
                    requireView().findViewById<TextView>(R.id.first_time_add_placeholder_tip).show()
                    requireView().findViewById<LinearLayout>(R.id.transparency_view).show()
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

    /**
     * Shows remaining time; maxSeconds 60000 and totalDuration 12500 pass 47500 ms to msToMMSS.
     */
    private fun updateTimerText() {
        if(!isAdded || context == null)
            return
        val nowTime = model.maxSeconds - model.totalDuration
        requireView().findViewById<TextView>(R.id.timer).text = msToMMSS(nowTime)
    }

    /**
     * Saves the segment just recorded. Facing is FRONT or REAR, or BOTH after a switch during
     * recording. The PIP audio action is built before the call.
     */
    internal fun addARollSegment() {
        brollPicProcessingSubscription = model.addSegment(NOTCH_TYPE.NORMAL, facing = if(isFacingChangedWhileRecording) CAMERA.BOTH else if(currentLensFacing == LensFacing.BACK) CAMERA.REAR else CAMERA.FRONT, applyPipAudioToVideo = addPipAudioToVideo()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnComplete {
            isFacingChangedWhileRecording = false
            // At exactly 29 segments outside the responder flow, a tip shows once, tracked by the
            // 19_segment_tip_shown flag.
            if(!model.segmentWrapper.isCollabResponderFlow && model.segmentWrapper.numberOfSegments() == 29 && !pref.getBoolean("19_segment_tip_shown", false)) {
                pref.edit().putBoolean("19_segment_tip_shown", true).apply()
                showTipView(true, string(R.string.tip_last_segment_remaining))
            }
        }.subscribe({
            clearBroll()
            updateUI()
            // A next press made during recording is completed here, after the segment is stored.
            if (isButtonNextClicked) {
                goToPreview()
                isButtonNextClicked = false
            }
        }, {
            Timber.e(it)
            updateUI()
            // On failure a pending next is dropped and the screen returns to PAUSED.
            if (isButtonNextClicked) {
                isButtonNextClicked = false
                setState(VIEW_STATE.STATE_PAUSED)
            }
        })
    }

        /**
         * Routes picker, crop, trim and music results by request code. Because values are shared,
         * REQUEST_CROP_IMAGE also catches PICK_IMAGE_REQUEST, and code 11 covers both direct
         * uploads and shared videos.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            Timber.d("onActivityResult $requestCode with data $data")
            when(requestCode) {
                RecordVideoFragment.REQUEST_CROP_IMAGE,
                RecordVideoFragment.REQUEST_BROLL_CROP_IMAGE -> {
                    val result = CropImage.getActivityResult(data)
                    if (resultCode == Activity.RESULT_OK) {
                        val resultUri = result.uri
                        Timber.d("onActivityResult file path ${FileUtils.getPath(context, resultUri)}")

                        // A shared-image crop is stored through the model first. Success swaps PIP
                        // for the picture, and failure reports the error and clears the picture.
                        if(isSharedImageCrop) {
                            subscriptions += model.setBRollImage(resultUri)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribeBy(
                                                            onComplete = {
                                                                clearPip()
                                                                setState(VIEW_STATE.STATE_BROLL_PIC_ENABLE, false)
                                                            },
                                                            onError = {
                                                                ThirdPartyAnalytics.logNonFatalError(it)
                                                                showSnack(R.string.error_choosing_broll_picture)
                                                                clearBroll()
                                                            }
                                                    )
                        } else {
                            // 100 is a B-roll picture already written to tempBRollPicPath; 101 is
                            // a PIP picture at pipImagePath.
                            when(requestCode) {
                                REQUEST_CROP_IMAGE -> {
                                    clearPip()
                                    setState(VIEW_STATE.STATE_BROLL_PIC_ENABLE, false)
                                }
                                REQUEST_BROLL_CROP_IMAGE -> {
                                    pipMediaPicked(
                                            PipRenderer.PipState.MediaType.IMAGE,
                                            SegmentInfo(originalPath = model.segmentWrapper.pipImagePath)
                                    )
                                }
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        // A crop error clears any B-roll picture, whichever code it came under.
                        val error = result.error
                        error?.printStackTrace()
                        showSnack(R.string.error_choosing_broll_picture, BaseActivity.SNACK.ERROR)
                        clearBroll()
                    }
                    // Reset after every crop result, including a cancel.
                    isSharedImageCrop = false
                }

                RecordVideoFragment.REQUEST_RESHOOT_MUSIC -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // The previous trimmed music file is deleted before the new track replaces
                        // it.
                        model.segmentWrapper.musicTrack.let {
                            it?.trimmedLocalPath?.deleteFile()
                        }
                        model.segmentWrapper.musicTrack = data?.extras?.getParcelable("MUSIC_TRACK")
                        // 15000 ms is used when the track gives no max duration.
                        model.maxDurationForSong = model.segmentWrapper.musicTrack?.maxDuration ?: (15 * 1000L) //Track duration for song
                        model.setCreationMode(CREATION_MODE.TRACK_RECORDING.name)
                        setMusicPathToPlayer()
                        eventPayload.inc("selected_track_for_record")
                    }
                }

                // Video picked from the gallery
                REQUEST_BROLL_GALLERY_VIDEO, REQUEST_DIRECT_UPLOAD_GALLERY_VIDEO -> {
                    if (data?.data != null) {
                        processPickedVideo(requestCode, data.data!!)
                    } else
                        Timber.d("Cancelled by user")
                }
                // B-roll segment returned
                12 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val brollInfo: SegmentInfo? = data?.extras?.getSerializable("brollInfo") as? SegmentInfo
                        // Code 12 serves both trim flows, so invokedRequestCode tells them apart.
                        when(invokedRequestCode) {
                            REQUEST_DIRECT_UPLOAD_GALLERY_VIDEO -> {
                                // A direct upload becomes a whole session opened in
                                // PreviewFragment; when processing fails, the camera preview
                                // restarts without a permission request.
                                subscriptions += model.addGalleryUploadedVideo(brollInfo).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe {
                                            setSkipCameraStartup(true)
                                        }
                                        .doOnError {
                                            permissionCheckAndInitPreview(false)
                                        }
                                        .subscribe({
                                            activity?.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackStack = true)
                                        }, {
                                            it.printStackTrace()
                                            showSnack(R.string.error_unsupported_format, BaseActivity.SNACK.ERROR)
                                        })
                            }
                            else -> {
                                addBrollSegment(brollInfo)
                            }
                        }
                    } else {
                        // A cancelled or failed trim passes its data to the activity for a snack.
                        activity?.showIntentSnack(data)
                    }
                }
                // Trimmed PIP video returned
                PIP_VIDEO_TRIM_REQUEST_CODE -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val brollInfo: SegmentInfo? = data?.extras?.getSerializable("brollInfo") as? SegmentInfo
                        if (brollInfo != null)
                            pipMediaPicked(PipRenderer.PipState.MediaType.VIDEO, brollInfo)
                    }
                }
                // PIP media picked from the gallery
                REQUEST_CODE_PICK_IMAGE_AND_VIDEO -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val pickedType = data!!.data?.let { context?.contentResolver?.getType(it) } ?: data.data.toString()
                        when {
                            // The media kind comes from the MIME type, or from the URI text when
                            // the type is unknown. Media that is neither image nor video is
                            // dropped silently. data!! throws if OK comes back without data.
                            pickedType.contains("image") -> {
                                context?.run {
                                    ThirdPartyAnalytics.setKey("pip_image_picked", true)

                                    CropImage.activity(data.data)
                                            .setGuidelines(CropImageView.Guidelines.ON)
                                            .setOutputUri(Uri.fromFile(File(model.segmentWrapper.pipImagePath)))
                                            .setActivityTitle(string(R.string.text_choose_broll_pic))
                                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                                            .setCropMenuCropButtonTitle(string(R.string.text_select))
                                            .setAppType(CropImageOptions.AppType.GALLERY)
                                            .start(this, this@RecordVideoFragment, RecordVideoFragment.REQUEST_BROLL_CROP_IMAGE)
                                    setSkipCameraStartup(true)
                                }
                            }
                            // The PIP trim limit is the recording time still left, with a 2000 ms
                            // minimum.
                            pickedType.contains("video") -> {
                                ThirdPartyAnalytics.setKey("pip_video_picked", true)

                                val inputPath = FileUtils.getPath(context, data.data)
                                val maxDuration = model.durationLeft
                                val brollVideoValidationObservable = validateVideoSpecs(inputPath!!, BROLL_TYPE.PIP)
                                pickedVideoValidationSubscription = brollVideoValidationObservable
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe {
                                            setSkipCameraStartup(true)
                                        }
                                        .doOnError {
                                            // After an invalid video the preview restarts, and
                                            // this may ask for permissions again.
                                            permissionCheckAndInitPreview()
                                        }
                                        .subscribeBy(
                                                onComplete = {
                                                    val intent = VideoTrimActivity.launchIntent(context, inputPath, "", maxDuration, 2000L, VideoTrimActivity.PIP)
                                                    startActivityForResult(intent, PIP_VIDEO_TRIM_REQUEST_CODE)
                                                },
                                                onError = {
                                                    val errorMsg = when (it) {
                                                        is InvalidPipDurationException -> string(R.string.pip_video_duration_failure)
                                                        is NonLocalFilePicked -> it.displayMessage
                                                        else -> string(R.string.error_unsupported_format)
                                                    }
                                                    showSnack(errorMsg, BaseActivity.SNACK.ERROR)
                                                }
                                        )
                            }
                        }
                    } else if (model.pipState?.pipShape?.isShapeSelected() == false
                            && model.pipState?.isMediaPicked == false)
                        // Cancelling the picker for a DEFAULT shape with no media drops the shape,
                        // so the observer turns PIP off.
                        model.selectedPipShape.postValue(null).also {
                            model.pipState?.pipShape = null
                        }

                }
            }
        }


        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Timber.d("onAccuracyChanged accuracy of sensor changed")

        /**
         * Back first stops a countdown, then hides a tip. With segments, or while recording, it
         * stops and offers re-shoot, draft or exit; otherwise it clears the session and exits.
         * Every path consumes the event.
         */
        override fun onBackPressed(): Boolean {
                val countdown = requireView().findViewById<CountDownView>(R.id.countdown)
                val guidelinesView = requireView().findViewById<View>(R.id.guidelines_view)
                if (countdown.isVisible()) {
                        countdown.callOnClick()
                        return true
                } else if (guidelinesView.isVisible()) {
                        showTipView(false)
                        return true
                } else if (model.segmentWrapper.isNotEmpty || currentState == VIEW_STATE.STATE_RECORDING) {
                        stopRecording()
                        RizzleBottomSheet(requireContext()).run {
                                val items = ArrayList<RizzleBottomSheetItem>()
                                // Responders get no re-shoot. Re-shoot calls clearSession(false),
                                // resets the PIP video in the react flow and returns to IDLE.
                                if (!model.segmentWrapper.isCollabResponderFlow)
                                        items += RizzleBottomSheetItem(
                                                R.drawable.ic_reshoot,
                                                string(R.string.re_shoot),
                                                {
                                                        clearSession(false)
                                                        if (model.segmentWrapper.isPipReactFlow) {
                                                                cameraRecorder?.resetPipVideo()
                                                                model.backUpData()
                                                        }
                                                        setState(VIEW_STATE.STATE_IDLE)
                                                }
                                        )

                                items += RizzleBottomSheetItem(
                                        R.drawable.ic_draft,
                                        string(R.string.save_to_draft),
                                        {
                                                eventPayload.put("saved_to_draft", true)
                                                (activity as VideoCreationActivity).saveDraft()
                                        }
                                )

                                items += RizzleBottomSheetItem(
                                        R.drawable.ic_exit,
                                        string(R.string.exit),
                                        {
                                                eventPayload.put("saved_to_draft", false)
                                                // Exit keeps a session that was launched from
                                                // drafts.
                                                if(!model.isLaunchedFromDraft)
                                                        clearSession()
                                                (activity as VideoCreationActivity).exitScreen(exitCode = 11)
                                        }
                                )

                                addRows(items)
                                show()
                        }
                        return true
                } else {
                        // Leaving a draft session marks the drafts section for refresh.
                        clearSession()
                        (activity as VideoCreationActivity).exitScreen(exitCode = 11)
                        if(model.isLaunchedFromDraft) {
                            UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
                        }
                        return true
                }
        }

        /**
         * Shared media starts with a storage request. onStart skips camera setup while the shared
         * extra remains.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                if(isSentDataPresent())
                        requestStoragePermission()
        }



    /**
     * Shared media: an image goes to cropping, and a video, when gallery upload is enabled, goes
     * to processPickedVideo as code 11. The extra is removed so it is handled once, and an intent
     * without a type stops here. Otherwise invokedRequestCode picks the picker.
     */
    override fun storagePermissionGranted() {
        if(isSentDataPresent()) {
            activity?.intent?.let {
                val type = it.type ?: return
                activity?.intent?.getStringExtra("shared_image_uri")?.let { data ->
                    Uri.parse(data)?.let {

                        if(type.contains("image")) performCrop(it)
                        else if(type.contains("video")){
                            if (UserManager.isGalleryUploadEnabled()) {
                                invokedRequestCode = REQUEST_CODE_PICK_VIDEO
                                processPickedVideo(REQUEST_CODE_PICK_VIDEO, it)
                            } else showGalleryUploadAlertDialog()
                        }
                        activity?.intent?.removeExtra("shared_image_uri")
                    }
                }
            }
            return
        }
       if (invokedRequestCode == REQUEST_CODE_PICK_IMAGE_AND_VIDEO) pickImageAndVideo()
        else pickVideo()
    }

    /**
     * The gesture detectors and sensors are built here, before the layout is inflated, and the
     * detectors are nulled in onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        scaleGestureDetector =
            ScaleGestureDetector(
                RizzleApplication.instance,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    var prevScale: Float = 0f
                    var curScale: Float = 0f
                    var sensitivity: Float = ZOOM_FACTOR
                    // Because onScale returns false, the detector keeps scaleFactor relative to
                    // the gesture's start, and subtracting prevScale gives the step per event.
                    // Factors 1.1 then 1.15 give steps of 0.1 and 0.05, which add 3 and then 1.5
                    // to the zoom.
                    override fun onScale(detector: ScaleGestureDetector?): Boolean {
                        Timber.d("ON SCALE : ${detector?.scaleFactor}")
                        curScale = (detector?.scaleFactor ?: 0f).let {
                            if (it >= 1) it - 1 else -(1 - it)
                        }
                        val delta = (curScale - prevScale) * sensitivity
                        prevScale = curScale
                        zoomScale += delta
                        zoomScale = getConstrainedValue(zoomScale)
                        Timber.d("ZOOM : $zoomScale")
                        cameraRecorder?.applyZoom(zoomScale)

                        return false
                    }

                    // Reset so the next pinch starts from no change.
                    override fun onScaleEnd(detector: ScaleGestureDetector?) {
                        super.onScaleEnd(detector)
                        prevScale = 0f
                        curScale = 0f
                    }
                })
        tapGestureDetector =
            GestureDetector(RizzleApplication.instance, RecordVideoGestureListener(this))

        // PIP move, scale and rotate ignore gestures when no preview exists. Rotation is negated
        // before it reaches the recorder.
        pipMoveGestureDetector = MoveGestureDetector(context, object :
            MoveGestureDetector.SimpleOnMoveGestureListener() {
            override fun onMove(detector: MoveGestureDetector?): Boolean {
                if (detector == null || glSurfaceView == null) return false
                cameraRecorder?.translatePip(detector.focusDelta.x, detector.focusDelta.y)
                return true
            }
        })
        pipScaleDetector = ScaleGestureDetector(
            context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector?): Boolean {
                    if (detector == null || glSurfaceView == null) return false
                    cameraRecorder?.scalePip(detector.scaleFactor)
                    return true
                }
            }
        )
        pipRotateDetector = RotateGestureDetector(
            context,
            object : RotateGestureDetector.SimpleOnRotateGestureListener() {
                override fun onRotate(detector: RotateGestureDetector?): Boolean {
                    if (detector == null || glSurfaceView == null) return false
                    cameraRecorder?.rotatePip(-detector.rotationDegreesDelta)
                    return true
                }
            }
        )
        pipCustomGestureDetector = PipCustomGestureDetector()
        // Sensors are looked up once. A device without one gets null here, and registration then
        // receives null for it.
        sensorManager = RizzleApplication.instance.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometerSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        magneticSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
        return inflater.inflate(R.layout.fragment_record_video, container, false)
    }

    override fun onDestroy() {
        scaleGestureDetector = null
        tapGestureDetector = null
        pipMoveGestureDetector = null
        pipScaleDetector = null
        pipRotateDetector = null
        pipCustomGestureDetector = null
        cameraRecorder?.cleanUp()
        cameraListener = null
        super.onDestroy()
    }

    /**
     * Drops pending validation and segment saving so their callbacks cannot touch the destroyed
     * view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        brollPicProcessingSubscription?.dispose()
        pickedVideoValidationSubscription?.dispose()
    }

    /**
     * Undoes onResume: the receiver is unregistered and, with the grid on, the sensors too. A live
     * recording is stopped.
     */
    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(headSetReceiver)
        if (isGridShown) {
            sensorManager?.unregisterListener(this)
            sensorSubscription?.dispose()
        }
        if (currentState == VIEW_STATE.STATE_RECORDING) {
            stopRecording()
        }
    }

    /**
     * Only code 90 is handled. With all granted, the preview starts. If the rationale may be shown
     * for both permissions, the denied layout appears; otherwise the request button is rewired to
     * open the app's system settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION -> {
                if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED))
                    permissionsGranted()
                else {
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA) && shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO))
                        setState(VIEW_STATE.STATE_PERMISSION_DENIED)
                    else {
                        val requestPermissions =
                            requireView().findViewById<TextView>(R.id.record_request_permissions)
                        requestPermissions.touch {
                            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            val uri = Uri.fromParts("package", requireContext().packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Pairs with onPause. The old grid subscription is disposed before a new one is made, so only
     * one feeds the grid.
     */
    override fun onResume() {
        super.onResume()
        activity?.registerReceiver(headSetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        if (isGridShown) {
            sensorManager?.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorSubscription?.dispose()
            sensorSubscription = proxy.observeOn(AndroidSchedulers.mainThread()).subscribe({
                requireView().grid.setEvent(it)
            }, { }, { })
        }
    }

    /**
     * Sensor events go through proxy so the grid is updated on the main thread.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            proxy.onNext(it)
        }
    }

    /**
     * skipCameraStartup covers a single start. Outside release builds, the frame count log is
     * posted and its row shown.
     */
    override fun onStart() {
        super.onStart()
        Timber.d("onStart setting up camera preview: ${!skipCameraStartup}")
        if (!skipCameraStartup && !isSentDataPresent()) permissionCheckAndInitPreview()
        setSkipCameraStartup(false)
        if (!SystemUtils.isReleaseMode) {
            fpsHandler.post(fpsRunnable)
            view?.findViewById<LinearLayout>(R.id.fps_wrapper)?.show()
        }
    }

    /**
     * PIP placement is saved before the recorder is released. The screen event logs the creation
     * mode.
     */
    override fun onStop() {
        super.onStop()
        savePipState()
        releasePreview()
        releaseExoInstance()
        eventPayload.put("mode", model.segmentWrapper.creationMode)
        logFragmentActivityEvent(RizzleEvent.in_camera)
        if (!SystemUtils.isReleaseMode) {
            fpsHandler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * Views are wired before the side icons and prompt are synced and before any B-roll picture or
     * PIP is restored.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initSideIconsView()
        showPromptData()
        resumeStateIfAny()
    }

    /**
     * Only some values have their own branch in setState; the others matter through comparisons in
     * updateUI, stopRecording and the gesture code.
     */
    enum class VIEW_STATE {
        STATE_IDLE,
        STATE_COUNTDOWN,
        STATE_RECORDING,
        STATE_PAUSED,
        STATE_LOADING,
        STATE_BROLL_PIC_ENABLE,
        STATE_BROLL_PIC_DISABLE,
        STATE_PIP_ENABLE,
        STATE_PIP_DISABLE,
        STATE_PROMPT_SCREEN_SHOWN,
        STATE_PROMPT_SCREEN_HIDDEN,
        STATE_SHOW_PREVIEW,
        STATE_HIDE_PREVIEW,
        STATE_SPEED_LAYOUT_SHOW,
        STATE_SPEED_LAYOUT_HIDE,
        STATE_HIDE_CONTROLS,
        STATE_SHOW_CONTROLS,
        STATE_EFFECTS_SHEET_SHOWN,
        STATE_EFFECTS_SHEET_HIDDEN,
        STATE_PERMISSION_DENIED,
        STATE_ALIGN_ON,
        STATE_ALIGN_OFF,
        STATE_ADD_BROLL_PIC,
        STATE_ADD_BROLL_PIC_OFF,
        STATE_NB_PREVIEW,
        STATE_OPERATIONAL,
        STATE_PIP_SELECTION,
        STATE_PIP_SELECTION_OFF,
        STATE_PLAY_PREVIEW,
        STATE_RECORDING_OR_NB_PREVIEW,
        STATE_RECORDING_VIDEO,
        STATE_RECORD_ANOTHER,
        STATE_RECORD_CANCELLED,
        STATE_RECORD_CANCELLED_OFF,
        STATE_RECORD_DISABLE,
        STATE_RECORD_ENABLE,
        STATE_RESET_EFFECTS,
        STATE_SET_EFFECTS,
        STATE_TIMER_STARTED
    }

    /**
     * Lazy with no synchronization, created on first use.
     */
    internal val fpsHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    /**
     * run logs the frame count and resets it; inc adds one frame.
     */
    private val fpsRunnable by lazy(LazyThreadSafetyMode.NONE) {
        object : Runnable {
            private var frameCount = 0

            override fun run() {
                Timber.d("total frames: $frameCount")
                frameCount = 0
            }

            fun inc() = frameCount++
        }
    }
    /**
     * Recreated by each setUpCameraPreview and nulled by releasePreview; PIP gestures are ignored
     * while it is null.
     */
    var glSurfaceView: SampleGLView? = null

    /**
     * Selects the pip under the touch point on ACTION_DOWN and brings the controls back
     * on ACTION_UP/ACTION_CANCEL while not recording.
     */
    inner class PipCustomGestureDetector {
        fun onTouchEvent(event: MotionEvent) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Handed to the recorder's selectPip; when it runs, the controls hide unless
                // recording.
                val runnable = Runnable {
                    if (currentState != VIEW_STATE.STATE_RECORDING) setState(VIEW_STATE.STATE_HIDE_CONTROLS)
                }
                cameraRecorder?.selectPip(event.x, event.y, runnable)
            } else {
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    if (currentState != VIEW_STATE.STATE_RECORDING && currentState != VIEW_STATE.STATE_RECORDING)
                        setState(VIEW_STATE.STATE_SHOW_CONTROLS)
                }
            }
        }
    }

    /**
     * Copies the PIP video's audio into the current segment over pipTimeIntervals. It passes the
     * PIP trimStartTime plus the given offset, so 1500 and 4000 give 5500. Loading shows until the
     * copy ends, and errors are logged.
     */
    private fun addPipAudioToVideo(trimStartTime: Long) {
        model.pipState?.let {
            val mediaVolume = SystemUtils.currentMediaVolumeLevel()
            // A media volume of zero skips the copy.
            if (mediaVolume == 0f) return
            pipTimeIntervals.forEach {
                Timber.d("rsn_tagger ${pipTimeIntervals.size} addPipAudioToVideo $it $trimStartTime")
            }
            Ffmpeg.copyAudioForPip(
                model.currentSegment?.filePath ?: "",
                it.pipVideoPath
                    ?: "",
                mediaVolume,
                pipTimeIntervals,
                (it.trimStartTime?.toLong() ?: 0L) + trimStartTime
            )
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe({

                }, { err -> Timber.e(err, err.message) })
        }
    }

}
