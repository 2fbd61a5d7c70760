package com.mivolix.mitania.views.createVideo

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.text.method.LinkMovementMethod
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.getDpToPx
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.Speed
import com.mivolix.mitania.views.baseViews.BaseFragment
import g.h.a.c.m1
import h.d.a0.b
import h.d.h0.a
import kotlinx.android.synthetic.main.fragment_record_video.view.*
import timber.log.Timber

class RecordVideoFragment : BaseFragment(), SensorEventListener {
  private var sensorManager: SensorManager? = null
  internal var cameraRecorder: CameraRecorder? = null
    
    private var accelerometerSensor: Sensor? = null
    private var magneticSensor: Sensor? = null
    
    
    private var isFacingChangedWhileRecording = false
    private var isMuted = false
    private var currentLensFacing = getRecentLensFacingState()
    private var isFlashOn = false
    private var isGridShown = getRecentGridState()
    internal lateinit var currentState: VIEW_STATE
    private var lastRecordingStart = 0L
    @Volatile
    internal var isRecording = false
    private var sensorSubscription : b? = null
    internal var isFlashSupported = false
    private lateinit var proxy: a<SensorEvent>
    internal var zoomScale = 0f
    var player: m1? = null
    private lateinit var selectedSpeed: Speed
    private var pipTimeIntervals = mutableListOf<Pair<Long, Long>>()

    private fun showTipView(
        showOrHide: Boolean,
        tipText: String = "",
        gotItAction: () -> Unit = { showTipView(false) }
    ) {
        // In debug mode tips are neither shown nor hidden, so updateUI is not called from here
        // either.
        if (SystemUtils.isDebugMode()) return
        if (showOrHide) {

            requireView().guidelines_view.show()
            requireView().transparency_view.show()
            requireView().tip_text.text = tipText
            requireView().tip_text.movementMethod = LinkMovementMethod.getInstance()
            // Slide the tip view in
            requireView().guidelines_view
                .animate()
                .alpha(1f)
                .translationYBy(getDpToPx(20f))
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

    private fun startRecording(isTapToStop: Boolean = false) {
        // Guard against starting twice. isRecording is @Volatile because it can be read from other
        // threads.
        if(isRecording) return
        Timber.d("startRecording")
        lastRecordingStart = System.currentTimeMillis()
        if(currentState != VIEW_STATE.STATE_RECORDING) {
            if (model.segmentWrapper.isTrackRecordingFlow) {
                player?.q(model.totalDuration)
                player?.t(true)
            } else if (model.segmentWrapper.isPipReactFlow) {
                RizzleApplication.pref.put(Pair("is_react_tip_shown", true))
                pipTimeIntervals.clear()
                // Pip state is only touched while the recorder has not passed the pip video's
                // duration.
                if ((cameraRecorder?.seekTime ?: 0L) < (model.pipState?.duration() ?: 0L)) {
                    model.pipState?.isStoppedFromUser = !isTapToStop
                    if (model.pipState?.isStoppedFromUser == false) {
                        // Long.MAX_VALUE marks this interval as still open. updatePipVideoTimings
                        // closes it with the segment's trimmed duration.
                        pipTimeIntervals.add(Pair(0L, Long.MAX_VALUE))
                    }
                }
            }
            // Track recording always mutes the mic. The same flag goes to the segment and to the
            // recorder so the two agree.
            val muteRequired = model.segmentWrapper.isTrackRecordingFlow || isMuted
            // If no next segment is created, start receives a null file path.
            cameraRecorder?.start(model.createNextSegment()?.apply {
                this.recordingSpeed = selectedSpeed.xFactor
                this.muted = muteRequired
            }?.filePath, selectedSpeed, muteRequired)
        }
    }

    internal fun stopRecording() {
        if(currentState == VIEW_STATE.STATE_RECORDING) {
            Timber.d("stopRecording")
            setState(VIEW_STATE.STATE_PAUSED)
        }
        // Each clip should last at least 500 ms, so a stop sooner than that is delayed. The delay
        // is a flat 500 ms, not the time left: a stop after 200 ms runs 500 ms later, at about 700
        // ms.
        val elapsed = System.currentTimeMillis() - lastRecordingStart
        handler?.postDelayed({
            cameraRecorder?.stop(model.getCurrentSegment()?.alignImagePath)
            player?.t(false)
        }, if(elapsed >= 500) 0 else 500)
    }

    internal fun switchFacing() {
        val lensFacing = if (currentLensFacing == LensFacing.BACK) LensFacing.FRONT else LensFacing.BACK
        setCurrentLensFacing(lensFacing)
        cameraRecorder?.switchFacing()
        if(currentState == VIEW_STATE.STATE_RECORDING) isFacingChangedWhileRecording = true
        hideFaceTooCloseWarning()
        // The new lens starts unzoomed with no flash state carried over from the old one.
        zoomScale = 0f
        cleanUpFlashState()
        initSideIconsView()
    }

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
        // The flag flips even when neither branch acted, so the icon follows the toggle.
        isFlashOn = !isFlashOn
        initSideIconsView()
    }

    private fun switchGridMode() {
        // Sensor listeners and the subscription exist only while the grid is shown. Hiding it
        // removes both listeners.
        if(isGridShown) {
            sensorManager?.unregisterListener(this, accelerometerSensor)
            sensorManager?.unregisterListener(this, magneticSensor)
            sensorSubscription?.j()
        } else {
            sensorManager?.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorManager?.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL)
            sensorSubscription =  proxy.k(h.d.z.a.a.a()).l({
                requireView().grid.setEvent(it)
            }, { }, { }, h.d.d0.b.a.d)
        }
        setGridShown(!isGridShown)
        initSideIconsView()
    }

    internal fun updateCurrentSpeed(selectedSpeed: Speed) {
        this.selectedSpeed = selectedSpeed
        setState(VIEW_STATE.STATE_SPEED_LAYOUT_HIDE, false)
    }

    private fun updateMusicData() {
        // The music picker is hidden once any segment exists, and in collab or pip-react flows.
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

    private fun updatePipVideoTimings() {
        if (model.segmentWrapper.isPipReactFlow) {
            //this condition ensures that last playback interval is valid
            if (model.pipState?.isStoppedFromUser == false && pipTimeIntervals.size > 0 && pipTimeIntervals[pipTimeIntervals.size - 1].second == Long.MAX_VALUE) {
                val lastInterval = pipTimeIntervals[pipTimeIntervals.size - 1]
                var newEndTime = model.getCurrentSegment()?.trimDuration ?: 0L
                pipTimeIntervals[pipTimeIntervals.size - 1] =
                    Pair(lastInterval.first, newEndTime)
                val currentPipDuration = model.segmentWrapper.pipReactVideoInfo?.recordedDuration ?: 0L
                val totalInterval = pipTimeIntervals.sumOf { it.second - it.first }
                // Clamp so the pip time already recorded plus these intervals never exceeds the
                // pip duration. Example: duration 10000, earlier intervals sum 3000, last starts
                // at 0, recordedDuration 0, trimDuration 9000. The total of 12000 is too long, so
                // the end becomes 0 + (10000 - 3000) = 7000.
                if (currentPipDuration + totalInterval > (model.pipState?.duration() ?: 0L)) {
                    newEndTime = lastInterval.first + (model.pipState?.let { state -> state.duration() - pipTimeIntervals.subList(0, pipTimeIntervals.size - 1).sumOf { pair-> pair.second - pair.first } } ?: 0L)
                }
                // A clamped end at or before the start would give a zero or negative span, so that
                // interval is dropped.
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
                val startTime = (it.trimStartTime ?: return@let) + (model.pipState?.seekTime ?: 0L)
                val endTime = startTime + (model.getCurrentSegment()?.trimDuration ?: return@let)
                val actualEndTime = maxOf(endTime, model.pipState?.trimEndTime ?: return@let)
                val trimEndTime = model.pipState?.trimEndTime

                // A single interval covering the whole trimmed segment is added only when the pip
                // has a trim end and the start lies before the computed end.
                if (trimEndTime != null && startTime != trimEndTime - 10 && startTime < actualEndTime) {
                    pipTimeIntervals.add(
                        Pair(
                            0L,
                            model.getCurrentSegment()?.trimDuration ?: 0L,
                        )
                    )
                }
            }
        }
    }

    /**
     * Returns the value saved before this call, then replaces it with the recorder's current
     * seekTime. The caller gets the offset of the segment just finished.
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

}
