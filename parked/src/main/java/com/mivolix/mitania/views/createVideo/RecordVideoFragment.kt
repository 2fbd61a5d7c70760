package com.mivolix.mitania.views.createVideo

import android.animation.Animator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ConversionHelpers
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.fadedHide
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.gestureDetectors.MoveGestureDetector
import com.mivolix.mitania.helpers.gestureDetectors.RotateGestureDetector
import com.mivolix.mitania.models.dataModels.NOTCH_TYPE
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecordListener
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.Speed
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.widget.SampleGLView
import com.mivolix.mitania.views.customViews.cameraScreenAnimations.CountDownView
import com.mivolix.mitania.views.customViews.notchedProgrss.RecordingTimeline
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import kotlin.math.max
import kotlin.math.min

class RecordVideoFragment() : BaseFragment(), SensorEventListener {

    companion object {
        fun newInstance() = RecordVideoFragment()

        /**
         * Clamps into 0..100, so 150 becomes 100 and -5 becomes 0.
         */
        private fun getConstrainedValue(value: Float): Float {
            return min(max(value, 0f), 100f)
        }

    }
    val model by activityViewModels<VideoCreationViewModel>()

    private var currentTimerState: TIMER_STATE = getRecentTimerState()
    private val timerHandler = Handler(Looper.getMainLooper())
    private val animationHandler = Handler(Looper.getMainLooper())

    private lateinit var currentState: VIEW_STATE

    private var tapGestureDetector: GestureDetector? = null

    private var sensorManager: SensorManager? = null
    private var sensorSubscription: Disposable? = null
    private var magneticSensor: Sensor? = null
    private var accelerometerSensor: Sensor? = null
    private val proxy = BehaviorSubject.create<SensorEvent>()

    var cameraRecorder: CameraRecorder? = null
    lateinit var glSurfaceView: SampleGLView

    @Volatile
    var isRecording: Boolean = false
    var isRecordButtonLongPressed: Boolean = false
    var longPressZoomActive: Boolean = false
    private var isFacingChangedWhileRecording: Boolean = false

    private var currentZoomLevel = 0f
    private var zoomScale = 0f

    private var brollPicProcessingSubscription: Disposable? = null
    private var pickedVideoValidationSubscription: Disposable? = null

    private var isButtonNextClicked = false

    private var currentLensFacing: LensFacing = getRecentLensFacingState()

    private var isFlashOn = false
    private var isFlashSupported = false
    private var isGridShown: Boolean = getRecentGridState()
    private var isAlignOn: Boolean = false

    private var invokedRequestCode = -1

    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var pipRotateDetector: RotateGestureDetector? = null
    private var pipMoveGestureDetector: MoveGestureDetector? = null
    private var pipScaleDetector: ScaleGestureDetector? = null
    private var pipCustomGestureDetector: PipCustomGestureDetector? = null

    private var isWiredHeadSetConnected = false

    private var isSharedImageCrop = false
    private var lastRecordingStart = 0L
    private var player: SimpleExoPlayer? = null
    var segmentStartTime = 0L
    private var skipCameraStartup = false

    private val fpsHandler by lazy { FpsHandler() }
    private val fpsRunnable by lazy { FpsRunnable(this) }

    private var cameraListener: CameraRecordListener = object : CameraRecordListener() {

        override fun onZoomChanged(zoom: Float) {

            Log.d("Zoom", "Zoom $zoom")
            // The zoom value is converted from px to dp and clamped to 0..100 before it is stored.
            val progress = getConstrainedValue(ConversionHelpers.pxToDp(zoom.toInt()).toFloat())
            zoomScale = progress
            // Only the first callback seeds the zoom level. If that callback gives 0, the next
            // callback seeds it again.
            if (currentZoomLevel == 0f) {
                currentZoomLevel = progress
            }
        }
    }
    /**
     * The first 300 is spread over the second entry of getDisplayDimensions(). If that entry is
     * 2400, each pixel of vertical drag is worth 0.125.
     */
    val verticalZoomFactor = 300F / SystemUtils.getDisplayDimensions()[1]

    private val roundTouchListener: View.OnTouchListener = RoundTouchListener()
    /**
     * The long press starts the zoom from the camera's current zoom. Returning true consumes the
     * long click.
     */
    private val roundHoldListener = View.OnLongClickListener {
        if (sanityChecks()) {
            currentZoomLevel = zoomScale
            longPressZoomActive = false
            startRecording(true)
        }

        // This flag is set even when sanityChecks() fails and recording does not start.
        isRecordButtonLongPressed = true
        true
    }

    val mFocusMarkerHideRunnable = object : Runnable {
        override fun run() {
            onFocusEnd()
        }
    }

    private val mExposureSliderHideRunnable = object : Runnable {
        override fun run() {
            requireView().findViewById<SeekBar>(R.id.camera_exposure)?.fadedHide(300L)
        }
    }

    private var isMuted = false

    /**
     * The timeline ends recording through onStop, and refreshes the timer text on each tick.
     */
    private val progressListener = object : RecordingTimeline.ProgressListener {
        override fun onStop() {
            stopRecording()
        }

        override fun onTick() {
            updateTimerText()
        }
    }


    private val countDownListener = object : CountDownView.CountDownListener {
        override fun onCancelled() {
            Timber.d("onCancelled cancelled countdown")
            setState(VIEW_STATE.STATE_IDLE)
        }

        override fun onFinish() {
            // A countdown can finish while the fragment is hidden or paused. In that case the
            // screen goes back to idle instead of recording.
            if (isVisible && isResumed) {
                startRecording()
            } else {
                setState(VIEW_STATE.STATE_IDLE)
            }
        }
    }

    private val exoListener : ExoEventListener = object : ExoEventListener() {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // In the track recording flow, recording stops when the track finishes playing.
            if (playbackState == Player.STATE_ENDED && model.segmentWrapper.isTrackRecordingFlow()) {
                stopRecording()
            }
        }

        override fun onPositionDiscontinuity(@Player.DiscontinuityReason reason: Int) {
            super.onPositionDiscontinuity(reason)
            // first time coach message for response flow
            if (model.segmentWrapper.isCollabResponderFlow() && !getPref().getBoolean("first_time_response_tip_shown", false)) {
                getPref().edit().putBoolean("first_time_response_tip_shown", true).apply()
                requireView().findViewById<TextView>(R.id.text_tip_add_your_response)?.show()
            }
        }
    }



    private var selectedSpeed: Speed = Speed.NORMAL

    private var pipTimeIntervals: MutableList<Pair<Long, Long>> = mutableListOf()

    private val BROLL_CROP_IMAGE_REQUEST_CODE = 100
    private val CAMERA_PERMISSION_REQUEST_CODE = 90
    private val PIP_CROP_IMAGE_REQUEST_CODE = 101
    private val PIP_IMAGE_VIDEO_PICK_REQUEST_CODE = 102
    private val PIP_VIDEO_TRIM_REQUEST_CODE = 103
    private val REQUEST_BROLL_GALLERY_VIDEO = 10
    private val REQUEST_DIRECT_UPLOAD_GALLERY_VIDEO = 11
    private val REQUEST_MUSIC_SELECT = 14

    private val headSetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == null) {
                return
            }
            when(action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // By the ACTION_HEADSET_PLUG convention, 0 means unplugged and 1 means
                    // plugged. A missing extra falls back to -1 and is ignored.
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

    private fun addBrollSegment(info: SegmentInfo) {
        // The segment is added off the main thread, and the UI is updated on it. Errors are only
        // logged. The subscription is kept with the fragment's subscriptions.
        getSubscriptions().plusAssign(
            model.addSegment(NOTCH_TYPE.B_ROLL, info)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ updateUI() }, { Timber.e(it) })
        )
    }

    // Returns the action that attaches the PIP video's audio once recording is done
    private fun addPipAudioToVideo(): () -> Unit {
        // This no-op is returned when there is nothing to attach.
        val applyPipAudioToVideo: () -> Unit = {}
        val isPipVideo = model.isPipShapeSelected() &&
                model.pipState?.mediaType == PipRenderer.PipState.MediaType.VIDEO
        if (!isPipVideo) {
            return applyPipAudioToVideo
        }
        // PIP timings and the offset are updated whenever a PIP video is active, even if no audio
        // will be attached. The offset is captured now, before the returned action runs.
        updatePipVideoTimings()
        val durationOffset = updateRecordedDurationAndGetOffset()
        // PIP audio is attached only while a wired headset or a Bluetooth device is connected.
        return if (isWiredHeadSetConnected || SystemUtils.isBluetoothConnected()) {
            { addPipAudioToVideo(durationOffset) }
        } else {
            applyPipAudioToVideo
        }
    }

    private fun animate(view: View?, scale: Float, alpha: Float, duration: Long, listener: Animator.AnimatorListener?) {
        view?.animate()?.scaleX(scale)?.scaleY(scale)?.alpha(alpha)?.setDuration(duration)?.setListener(listener)?.start()
    }

    private fun cleanUp() {
        // A null token removes every pending callback and message on both handlers.
        timerHandler.removeCallbacksAndMessages(null)
        animationHandler.removeCallbacksAndMessages(null)
    }

    private fun cleanUpFlashState() {
        isFlashOn = false
        isFlashSupported = false
        val frontFlash = requireView().findViewById<View>(R.id.front_flash)
        // Brightness is reset only when the front flash overlay was showing.
        if (frontFlash.isVisible()) {
            frontFlash.gone()
            (activity as? BaseActivity)?.setBrightness(-1f)
        }
    }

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

    private fun clearSession(isClearAll: Boolean = true) {
        model.clearSession(isClearAll)
    }

    private fun deleteSegment() {
        model.deleteSegment()
        updateUI()
        // Deleting a segment turns alignment off.
        if (isAlignOn) {
            setState(VIEW_STATE.STATE_ALIGN_OFF, false)
        }
        // With no segments left, the screen returns to idle.
        if (model.segmentWrapper.isEmpty()) {
            setState(VIEW_STATE.STATE_IDLE)
        }
    }

    enum class TIMER_STATE {
        STATE_OFF, STATE_3S, STATE_10S
    }
}
