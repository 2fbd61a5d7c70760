package com.mivolix.mitania.views.createVideo

import android.hardware.SensorEventListener
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.goneIf
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.hideIf
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.Speed
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.cameraScreenAnimations.RecordButtonAnimationView
import com.mivolix.mitania.views.customViews.notchedProgrss.RecordingTimeline
import g.h.a.c.m1
import java.io.File

/**
 * Recording screen whose widgets are switched per VIEW_STATE by setState. Each branch only touches
 * the views it lists, so whatever an earlier state set stays in place unless a later state
 * overrides it.
 */
class RecordVideoFragment : BaseFragment(), SensorEventListener {
	enum class TIMER_STATE {
		STATE_OFF,
		STATE_3S,
		STATE_10S
	}

	/**
	 * Null until setUpExoInstance runs. The preview branch uses safe calls, so preparing and
	 * playing are skipped if no player exists.
	 */
	private var player: m1? = null
	lateinit var currentState: VIEW_STATE
	private var isAlignOn = false
	/**
	 * Starts from recentGridState; the align states toggle the grid only when it differs from what
	 * they need.
	 */
	private var isGridShown = recentGridState
	private lateinit var selectedSpeed: Speed

	/**
	 * The parameter shadows the field. The branch is chosen from the parameter, but the field is
	 * overwritten only when changeState is true. So a call with changeState false runs a branch
	 * without changing the recorded state.
	 */
	private fun setState(
		currentState: VIEW_STATE,
		changeState: Boolean,
		skipUI: Boolean
	) {
		// When the fragment is not added or has no context, nothing happens: no state change, no
		// branch and no updateUI.
		if (isAdded && context != null) {
			if (changeState) {
				o.a.a.d.d("Updating state from ${this.currentState} --> $currentState")
				this.currentState = currentState
			}
			when (currentState) {
				// In this and several other branches, mute is shown only when the selected speed
				// is not NORMAL.
				VIEW_STATE.STATE_OPERATIONAL -> {
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).enable()
					(view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).show()
					(view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
					(view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).show()
					(view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).showIf(selectedSpeed != Speed.NORMAL)
					(view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).show()
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).stopAnimation()
					(view!!.findViewById<View>(R.id.record_permission_denied_layout) as ConstraintLayout).gone()
					onBoardIfRequired()
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
					// Clears the align overlay as a side branch: changeState false keeps
					// STATE_OPERATIONAL as the stored state, and skipUI true stops updateUI from
					// running twice.
					if (isAlignOn){
						setState(VIEW_STATE.STATE_ALIGN_OFF,false,true)
					}
				}
				VIEW_STATE.STATE_RECORDING_VIDEO -> {
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).disable()
					(view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).hideIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
					(view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
					(view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
				}
				VIEW_STATE.STATE_TIMER_STARTED -> {
					(view!!.findViewById<View>(R.id.progress_timeline) as RecordingTimeline).start()
					(view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).hideIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
					(view!!.findViewById<View>(R.id.timer) as TextView).show()
					(view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
					(view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).show()
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).startAnimation()
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).enable()
					// Must run before the ALIGN_OFF call below, because that branch resets
					// isAlignOn to false and the usage would never be counted.
					if (isAlignOn)
						eventPayload.inc("align_used")
					setState(VIEW_STATE.STATE_ALIGN_OFF,false,true)
				}
				VIEW_STATE.STATE_RECORDING_OR_NB_PREVIEW -> {
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).stopAnimation()
					(view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).show()
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).enable()
					(view!!.findViewById<View>(R.id.btn_gallery) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).show()
					(view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).show()
					(view!!.findViewById<View>(R.id.trim_image) as AppCompatImageView).gone()
					(view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).show()
					(view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).show()
					(view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).showIf(selectedSpeed != Speed.NORMAL)
					(view!!.findViewById<View>(R.id.progress_timeline) as RecordingTimeline).stop()
					(view!!.findViewById<View>(R.id.record_permission_denied_layout) as ConstraintLayout).gone()
				}
				VIEW_STATE.STATE_NB_PREVIEW -> (view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()
				VIEW_STATE.STATE_ADD_BROLL_PIC -> {
					(view!!.findViewById<View>(R.id.broll_pic_wrapper) as View).show()
					setBrollPicRenderer(true)
				}
				VIEW_STATE.STATE_ADD_BROLL_PIC_OFF -> {
					(view!!.findViewById<View>(R.id.broll_pic_wrapper) as View).gone()
					setBrollPicRenderer(false)
				}
				VIEW_STATE.STATE_PIP_SELECTION -> {
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
					(view!!.findViewById<View>(R.id.btn_pip) as AppCompatImageView).goneIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
				}
				VIEW_STATE.STATE_PIP_SELECTION_OFF -> {
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).goneIf(!model.segmentWrapper.isPipReactFlow)
					(view!!.findViewById<View>(R.id.btn_pip) as AppCompatImageView).showIf(!model.segmentWrapper.isPipReactFlow)
				}
				VIEW_STATE.STATE_RESET_EFFECTS -> releasePreview()
				VIEW_STATE.STATE_SET_EFFECTS -> setUpCameraPreview()
				// The whole branch does nothing when no segment is in preview state.
				VIEW_STATE.STATE_PLAY_PREVIEW ->
					model.segmentWrapper.segmentInPreviewState?.let {
						(view!!.findViewById<View>(R.id.bottom_buttons_layout) as ConstraintLayout).hide()
						(view!!.findViewById<View>(R.id.prompt_view) as ConstraintLayout).hide()
						(view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
						(view!!.findViewById<View>(R.id.preview_bottom_buttons) as ConstraintLayout).show()
						(view!!.findViewById<View>(R.id.segment_preview) as? PlayerView)?.show()
						(view!!.findViewById<View>(R.id.preview_wrapper) as? FrameLayout)?.gone()
						hideFaceTooCloseWarning()
						// The camera preview is released before the player is built and the
						// segment's file is prepared and played.
						releasePreview()
						setUpExoInstance()
						val video = ExoHelper.getMediaFromFile(it.filePath)
						player?.prepareGood(video)
						player?.t(true)
						(view!!.findViewById<View>(R.id.progress_timeline) as? RecordingTimeline)?.startPreview()
						(view!!.findViewById<View>(R.id.record_permission_denied_layout) as ConstraintLayout).gone()
					}
				// Ends the in-progress preview, brings back the camera and drops the player, then
				// resets the timer to 3s.
				VIEW_STATE.STATE_RECORD_ANOTHER -> {
					(view!!.findViewById<View>(R.id.timer_wrapper) as AppCompatImageView).show()
					(view!!.findViewById<View>(R.id.bottom_buttons_layout) as ConstraintLayout).show()
					(view!!.findViewById<View>(R.id.prompt_view) as ConstraintLayout).show()
					(view!!.findViewById<View>(R.id.preview_bottom_buttons) as ConstraintLayout).hide()
					(view!!.findViewById<View>(R.id.segment_preview) as? PlayerView)?.gone()
					(view!!.findViewById<View>(R.id.preview_wrapper) as? FrameLayout)?.show()
					(view!!.findViewById<View>(R.id.text_tip_add_your_response) as? TextView)?.gone()
					(view!!.findViewById<View>(R.id.progress_timeline) as? RecordingTimeline)?.stop()
					model.finishInProgressPreview()
					setUpCameraPreview()
					releaseExoInstance()
					setCurrentTimerState(TIMER_STATE.STATE_3S)
					// A synthetic ACTION_UP at (100, 100) makes the record button run its touch-up
					// handling as if the user had lifted a finger.
					view!!.findViewById<RecordButtonAnimationView>(R.id.record_animation_view).dispatchTouchEvent(
						MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100f,
							100f, 0.5f, 5f, 0, 1f, 1f, 0, 0)
					)
				}
				VIEW_STATE.STATE_SPEED->{
					(view!!.findViewById<View>(R.id.btn_speed) as AppCompatImageView).gone()
					(view!!.findViewById<View>(R.id.speed_selector_layout) as LinearLayout).show()
				}
				VIEW_STATE.STATE_SPEED_OFF->{
					(view!!.findViewById<View>(R.id.speed_selector_layout) as LinearLayout).gone()
					(view!!.findViewById<View>(R.id.btn_speed) as AppCompatImageView).show()
					(view!!.findViewById<AppCompatImageView>(R.id.btn_speed) as ImageView).background= when(selectedSpeed.ordinal){
						0 -> drawable(R.drawable.ic_speed_3x)
						1 -> drawable(R.drawable.ic_speed_2x)
						2 -> drawable(R.drawable.ic_speed_normal)
						3 -> drawable(R.drawable.ic_speed_1_2x)
						4 -> drawable(R.drawable.ic_speed_1_3x)
						else -> throw NoWhenBranchMatchedException()
					}
					(view!!.findViewById<View>(R.id.btn_mute) as AppCompatImageView).showIf(selectedSpeed != Speed.NORMAL)
				}
				VIEW_STATE.STATE_RECORD_CANCELLED ->{
					(view!!.findViewById<View>(R.id.control_button_wrapper) as LinearLayout).hide()
					(view!!.findViewById<View>(R.id.btn_cancel) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.filters_add) as AppCompatImageView).hide()
					(view!!.findViewById<View>(R.id.record_animation_view) as RecordButtonAnimationView).hide()
					(view!!.findViewById<View>(R.id.progress_timeline) as RecordingTimeline).hide()
					(view!!.findViewById<View>(R.id.timer) as TextView).hide()
					(view!!.findViewById<View>(R.id.pip_wrapper) as ConstraintLayout).hide()
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).hideIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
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
					(view!!.findViewById<View>(R.id.pip_selection_items_layout) as View).showIf(!model.segmentWrapper.isPipReactFlow && model.isPipShapeSelected)
					// Remove and next appear only when at least one segment exists.
					if(model.segmentWrapper.isNotEmpty) {
						(view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).show()
						(view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).show()
					} else{
						(view!!.findViewById<View>(R.id.btn_remove) as AppCompatImageView).hide()
						(view!!.findViewById<View>(R.id.btn_next) as AppCompatImageView).hide()

					}
					// The PiP react flow hides both gallery and b-roll. Otherwise b-roll stays
					// visible and gallery depends on isGalleryUploadAllowed.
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
				VIEW_STATE.STATE_ALIGN_ON -> {
					// Align needs the grid visible. switchGridMode is called only when the grid is
					// not already shown, so it isn't switched off.
					if (!isGridShown){
						switchGridMode()
					}
					(view!!.findViewById<View>(R.id.align_icon) as AppCompatImageView).setImageResource(R.drawable.ic_align_disable)
					// Align counts as on only if the last recorded segment has an align image
					// path. With no segment or no path, isAlignOn stays false.
					var isImageAvailable = false
					// Both Glide caches are skipped, so a file rewritten at the same path is read
					// again instead of being served from cache.
					model.lastRecordedSegment?.alignImagePath?.let {path ->
						Glide.with(this).load(File(path)).diskCacheStrategy(
							DiskCacheStrategy.NONE).skipMemoryCache(true)
							.into(view!!.findViewById<View>(R.id.align_image) as AppCompatImageView)
						isImageAvailable = true
					}
					isAlignOn = isImageAvailable
					// The icon still shows the disable drawable, but it is dimmed to half opacity
					// when there is no image to align to.
					if (!isAlignOn)
						(view!!.findViewById<View>(R.id.align_icon) as AppCompatImageView).alpha=0.5f
				}
				VIEW_STATE.STATE_ALIGN_OFF->{
					// Mirrors ALIGN_ON: the grid is switched only if it is currently shown.
					if (isGridShown){
						switchGridMode()
					}
					(view!!.findViewById<View>(R.id.align_icon) as AppCompatImageView).setImageResource(R.drawable.ic_align_enable)
					// Clearing the Glide target removes the align image from the view.
					Glide.with(this).clear((view!!.findViewById<View>(R.id.align_image) as AppCompatImageView))
					isAlignOn=false
				}
				else -> {
				}
			}
			// updateUI gets the stored state, not the parameter. After a call with changeState
			// false, it sees the earlier state.
			if (!skipUI) updateUI(this.currentState)
		}
	}
}
