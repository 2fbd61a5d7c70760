package com.mivolix.mitania.views.createVideo

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.gestureDetectors.MoveGestureDetector
import com.mivolix.mitania.helpers.gestureDetectors.RotateGestureDetector
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.videoProcessing.Ffmpeg
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecordListener
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.widget.SampleGLView
import g.h.a.c.m1
import h.d.a0.b
import h.d.h0.a
import kotlin.math.max
import kotlin.math.min

class RecordVideoFragment : BaseFragment(), SensorEventListener {
    companion object {
        private const val REQUEST_PERMISSION = 90
        private const val REQUEST_CODE_PICK_VIDEO = 11
        private const val REQUEST_CODE_PICK_IMAGE_AND_VIDEO = 102
        private const val ZOOM_FACTOR = 30f

        /**
         * Keeps zoom within 0..100, so 105 becomes 100 and -3 becomes 0.
         */
        private fun getConstrainedValue(value: Float): Float {
            return min(max(value, 0F), 100F)
        }

        fun newInstance(): RecordVideoFragment {
            return RecordVideoFragment()
        }
    }


    override fun storagePermissionGranted() {
        if(isSentDataPresent()) {
            activity?.intent?.let {
                // This return leaves storagePermissionGranted itself, so a shared item with no
                // MIME type does nothing and no picker opens.
                val type = it.type ?: return
                activity?.intent?.getStringExtra("shared_image_uri")?.let { data ->
                    Uri.parse(data)?.let {

                        if(type.contains("image")) performCrop(it)
                        else if(type.contains("video")){
                            if (UserManager.isGalleryUploadEnabled()) {
                                // Set before processing so the rest of the flow treats the shared
                                // video like one chosen from the picker.
                                invokedRequestCode = REQUEST_CODE_PICK_VIDEO
                                processPickedVideo(REQUEST_CODE_PICK_VIDEO, it)
                            } else showGalleryUploadAlertDialog()
                        }
                        // Removes the extra so a later permission grant does not process the same
                        // shared item again. Types that are neither image nor video only reach
                        // this line.
                        activity?.intent?.removeExtra("shared_image_uri")
                    }
                }
            }
            // A shared item replaces the picker flow, so neither picker is opened here.
            return
        }
       // Reopens whichever picker asked for storage permission. Any other request code falls back
       // to the video-only picker.
       if (invokedRequestCode == REQUEST_CODE_PICK_IMAGE_AND_VIDEO) pickImageAndVideo()
        else pickVideo()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        scaleGestureDetector =
            ScaleGestureDetector(
                RizzleApplication.instance,
                object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    var prevScale: Float = 0f
                    var curScale: Float = 0f
                    var sensitivity: Float = ZOOM_FACTOR
                    override fun onScale(detector: ScaleGestureDetector?): Boolean {
                        logD("ON SCALE : ${detector?.scaleFactor}")
                        // Converts the factor to an offset from 1, for example 1.2 gives 0.2 and
                        // 0.8 gives -0.2. A null detector gives -1.
                        curScale = (detector?.scaleFactor ?: 0f).let {
                            if (it >= 1) it - 1 else -(1 - it)
                        }
                        // Because scaleFactor is cumulative, only the change since the previous
                        // event is applied. Factors 1.1 then 1.15 give offsets 0.1 and 0.15, so
                        // zoom moves by 3 and then 1.5 points.
                        val delta = (curScale - prevScale) * sensitivity
                        prevScale = curScale
                        zoomScale += delta
                        zoomScale = getConstrainedValue(zoomScale)
                        logD("ZOOM : $zoomScale")
                        cameraRecorder?.applyZoom(zoomScale)

                        // Returning false leaves the event unconsumed, so the detector keeps
                        // measuring from the gesture's starting span and scaleFactor stays
                        // cumulative for the whole pinch rather than per event.
                        return false
                    }

                    override fun onScaleEnd(detector: ScaleGestureDetector?) {
                        super.onScaleEnd(detector)
                        // Resets the baseline so the next pinch starts from offset 0 instead of
                        // subtracting the last offset of this one.
                        prevScale = 0f
                        curScale = 0f
                    }
                })
        tapGestureDetector =
            GestureDetector(RizzleApplication.instance, object : GestureDetector.SimpleOnGestureListener() {})

        pipMoveGestureDetector = MoveGestureDetector(context, object :
            MoveGestureDetector.SimpleOnMoveGestureListener() {
            override fun onMove(detector: MoveGestureDetector?): Boolean {
                // Gestures are ignored until the GL surface exists, and false is returned so the
                // event is not treated as handled.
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
                    // The recorder receives the rotation with its sign reversed from the
                    // detector's delta.
                    cameraRecorder?.rotatePip(-detector.rotationDegreesDelta)
                    return true
                }
            }
        )
        pipCustomGestureDetector = PipCustomGestureDetector()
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
        // The recorder is cleaned up here because the gesture detectors that drive it are dropped
        // at the same point.
        cameraRecorder?.cleanUp()
        cameraListener = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        brollPicProcessingSubscription?.j()
        pickedVideoValidationSubscription?.j()
    }

    override fun onPause() {
        super.onPause()
        // Unregistering a receiver that is not registered throws. This pairs with the registration
        // in onResume so the two calls stay balanced.
        activity?.unregisterReceiver(headSetReceiver)
        // An active recording is stopped when the fragment leaves the foreground.
        if (currentState == VIEW_STATE.STATE_RECORDING) {
            stopRecording()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            REQUEST_PERMISSION -> {
                // An empty result, such as from an interrupted request, counts as denied, just
                // like any single denied permission.
                if (grantResults.isNotEmpty() && !grantResults.contains(PackageManager.PERMISSION_DENIED))
                    permissionsGranted()
                else {
                    // When both rationales can still be shown, the user can be asked again.
                    // Otherwise the prompt is suppressed, so the button sends the user to this
                    // app's system settings.
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA) && shouldShowRequestPermissionRationale(android.Manifest.permission.RECORD_AUDIO))
                        setState(VIEW_STATE.STATE_PERMISSION_DENIED)
                    else {
                        val requestPermissions =
                            requireView().findViewById<TextView>(R.id.record_request_permissions)
                        requestPermissions.touch {
                            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // Needed because the settings screen is started from a click handler
                            // rather than from within the activity flow.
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

    override fun onResume() {
        super.onResume()
        activity?.registerReceiver(headSetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
    }

    override fun onSensorChanged(event: SensorEvent?) {
        event?.let {
            proxy.d(it)
        }
    }

    override fun onStart() {
        super.onStart()
        logD("onStart setting up camera preview: ${!skipCameraStartup}")
        // Camera startup is skipped on request or while a shared item is pending. The skip flag
        // lasts for a single onStart and is cleared right after.
        if (!skipCameraStartup && !isSentDataPresent()) permissionCheckAndInitPreview()
        setSkipCameraStartup(false)
        // The frame counter runs only outside release builds, and onStop removes it under the same
        // condition.
        if (!SystemUtils.isReleaseMode()) {
            fpsHandler.post(fpsRunnable)
            view?.findViewById<LinearLayout>(R.id.fps_wrapper)?.show()
        }
    }

    override fun onStop() {
        super.onStop()
        // The pip state is saved before the preview and player are released.
        savePipState()
        releasePreview()
        releaseExoInstance()
        // The mode is added to the payload before the event is logged so the event carries it.
        eventPayload.put("mode", model.segmentWrapper.creationMode)
        logFragmentActivityEvent(RizzleEvent.in_camera)
        if (!SystemUtils.isReleaseMode()) {
            fpsHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initSideIconsView()
        showPromptData()
        resumeStateIfAny()
    }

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
        STATE_ALIGN_OFF
    }

    enum class TIMER_STATE {
        STATE_OFF,
        STATE_3S,
        STATE_10S
    }

    val model: VideoCreationViewModel by activityViewModels()
    var pipTimeIntervals: List<Pair<Long, Long>> = emptyList()
    private var cameraListener: CameraRecordListener? = null
    var currentState: VIEW_STATE? = null
    private var invokedRequestCode: Int = 0
    private var skipCameraStartup: Boolean = false
    private var brollPicProcessingSubscription: b? = null
    private var pickedVideoValidationSubscription: b? = null
    private val proxy = a.create<SensorEvent>()
    private val headSetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }
    /**
     * Lazy init without locking assumes access only from the main thread.
     */
    private val fpsHandler by lazy(LazyThreadSafetyMode.NONE) { Handler(Looper.getMainLooper()) }
    private val fpsRunnable by lazy(LazyThreadSafetyMode.NONE) {
        object : Runnable {
            private var frameCount = 0

            override fun run() {
                logD("total frames: $frameCount")
                frameCount = 0
            }

            fun inc() = frameCount++
        }
    }
    private var pipMoveGestureDetector: MoveGestureDetector? = null
    private var pipRotateDetector: RotateGestureDetector? = null
    private var pipScaleDetector: ScaleGestureDetector? = null
    private var scaleGestureDetector: ScaleGestureDetector? = null
    private var pipCustomGestureDetector: PipCustomGestureDetector? = null
    private var tapGestureDetector: GestureDetector? = null
    private var sensorManager: SensorManager? = null
    private var accelerometerSensor: Sensor? = null
    private var magneticSensor: Sensor? = null
    var cameraRecorder: CameraRecorder? = null
    var glSurfaceView: SampleGLView? = null
    var player: m1? = null
    /**
     * The pinch handler keeps this within 0..100.
     */
    var zoomScale: Float = 0f

    /**
     * Selects the pip under the touch point on ACTION_DOWN and brings the controls back
     * on ACTION_UP/ACTION_CANCEL while not recording.
     */
    inner class PipCustomGestureDetector {
        fun onTouchEvent(event: MotionEvent) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // This runs through selectPip and hides the controls only if no recording is in
                // progress.
                val runnable = Runnable {
                    if (currentState != VIEW_STATE.STATE_RECORDING) setState(VIEW_STATE.STATE_HIDE_CONTROLS)
                }
                cameraRecorder?.selectPip(event.x, event.y, runnable)
            } else {
                if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                    if (currentState != VIEW_STATE.STATE_RECORDING && currentState != VIEW_STATE.STATE_RECORDING)
                        setState(VIEW_STATE.STATE_SHOW_CONTROLS, keepControls = true)
                }
            }
        }
    }

    private fun addPipAudioToVideo(trimStartTime: Long) {
        model.pipState?.let {
            val mediaVolume = SystemUtils.currentMediaVolumeLevel()
            // At zero media volume no pip audio is copied.
            if (mediaVolume == 0f) return
            pipTimeIntervals.forEach {
                logD("rsn_tagger ${pipTimeIntervals.size} addPipAudioToVideo $it $trimStartTime")
            }
            Ffmpeg.copyAudioForPip(
                model.currentSegment?.filePath ?: "",
                it.pipVideoPath
                    ?: "",
                mediaVolume,
                pipTimeIntervals,
                (it.trimStartTime?.toLong() ?: 0L) + trimStartTime
            )
                .l(h.d.z.a.a.a())
                .i { showLoading() }
                .e { hideLoading() }
                .n({

                }, { err -> logE(err.message, err) })
        }
    }

}
