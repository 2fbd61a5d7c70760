package com.mivolix.mitania.views.createVideo

import android.hardware.SensorEventListener
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.LensFacing
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.gridView.GridView

class RecordVideoFragment: BaseFragment(), SensorEventListener{

    internal var cameraRecorder: CameraRecorder? = null
    private var isFlashOn = false

    /**
     * Both read once when the fragment is constructed, so preference changes made later are not
     * picked up.
     */
    internal var currentTimerState = getRecentTimerState()
    private var isGridShown = getRecentGridState()

    private var invokedRequestCode = 0

    private fun enableDisablePip(pipShape: PipShape?) {
        if(pipShape==null){

            setState(VIEW_STATE.STATE_PIP_DISABLE, false)
            cameraRecorder?.setPipRenderer(null)
        }
        else{
            // SHAPE, or DEFAULT once media is picked, enables PIP at once; DEFAULT without media
            // takes the permission path below.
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
                    // Stored so the permission result can be matched to this PIP request.
                    invokedRequestCode = 102
                    requestStoragePermission()
                    getEventPayload().inc("add_pip_without_shape")
                }
            }
        }
    }

    private fun getRecentGridState(): Boolean {
        if(!SystemUtils.isDebugMode()) {
            return getPref().getBoolean("grid_setting", false)
        }
        else{
            return false
        }
    }

    private fun getRecentLensFacingState(): LensFacing {
        if(!SystemUtils.isDebugMode()) {
            // valueOf throws IllegalArgumentException if the stored string is not a LensFacing
            // name; the elvis covers only a null result, not a bad value.
            return LensFacing.valueOf(
                getPref().getString(
                    "lens_facing_setting",
                    LensFacing.FRONT.name
                ) ?: LensFacing.FRONT.name
            )
        }
        else{
            // Debug mode ignores the saved preference and always starts on the back lens.
            return LensFacing.BACK
        }
    }

    private fun getRecentTimerState(): TIMER_STATE {
        if(!SystemUtils.isDebugMode()) {
            // TIMER_STATE does not override toString, so the stored value is the constant's name
            // and round-trips through valueOf.
            return TIMER_STATE.valueOf(
                getPref().getString(
                    "timer_setting",
                    TIMER_STATE.STATE_3S.toString()
                ) ?: TIMER_STATE.STATE_3S.toString()
            )
        }
        else{
            // Debug mode ignores the saved timer and starts with it off.
            return TIMER_STATE.STATE_OFF
        }
    }


    internal fun goToPreview() {
        if(model.segmentWrapper.isCollabCreatorFlow){
            // all{} is also true for an empty segment list, so a collab creator with no segments
            // is blocked here as well as one whose segments carry no scene marker.
            if(model.segmentWrapper.segments.all { !it.sceneMarker }){
                showSnack(String.format(string(R.string.error_no_placeholder_trim),
                    model.segmentWrapper.videoCreationParcel?.collabResponderName
                ))
                return
            }
        }
        // cleanUp runs even if the fragment is no longer added; only the activity state change is
        // skipped.
        cleanUp()
        if (isAdded) {
            (activity as? VideoCreationActivity)?.setState(VideoCreationActivity.CREATION_VIEW_STATE.SHOW_VIDEO_PREVIEW)
        }
    }

    internal fun goToTrimScreen() {
       requireView().findViewById<AppCompatImageView>(R.id.trim_image).disable()
        (activity as? VideoCreationActivity)?.setState(VideoCreationActivity.CREATION_VIEW_STATE.NORMAL_TRIM)
    }

    internal fun hideFaceTooCloseWarning() =
        requireView().findViewById<TextView>(R.id.move_farther_away_text_view)?.gone()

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

    private fun initState() {
        val doNextStep:() -> Unit = {
            if (model.segmentWrapper.numberOfSegments() != 0) {
                setState(VIEW_STATE.STATE_PAUSED)
            } else {
                setState(VIEW_STATE.STATE_IDLE)
            }
        }
        // Only a collab responder with a preview in progress resumes on the preview; everyone else
        // is paused with segments, idle with none.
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
     * Constant names are persisted under "timer_setting", so renaming one makes valueOf throw for
     * users who saved the old name.
     */
    enum class TIMER_STATE{
        STATE_OFF,
        STATE_3S,
        STATE_10S
    }
}
