package com.mivolix.mitania.views.createVideo

import android.app.Activity
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.FileUtils
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageOptions
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.helpers.deleteFile
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.string
import com.mivolix.mitania.models.InvalidPipDurationException
import com.mivolix.mitania.models.NonLocalFilePicked
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.CREATION_MODE
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.util.BROLL_TYPE
import com.mivolix.mitania.views.createVideo.util.validateVideoSpecs
import com.mivolix.mitania.views.createVideo.videoTrim.VideoTrimActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.cameraScreenAnimations.CountDownView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.util.ArrayList
import kotlin.math.max
import kotlin.math.min

class RecordVideoFragment : BaseFragment(), SensorEventListener {
    companion object {

        /**
         * Clamps into 0..100. For example, -5 gives 0, 140 gives 100 and 42.5 stays 42.5.
         */
        fun Float.getConstrainedValue() = min(max(this, 0f), 100f)

        fun newInstance(): RecordVideoFragment = RecordVideoFragment()

        const val REQUEST_CROP_IMAGE = 100
        const val REQUEST_BROLL_CROP_IMAGE = 101
        const val REQUEST_RESHOOT_MUSIC = 14
    }
        /**
         * Read when request 12 returns: the value 11 sends the returned segment to the
         * gallery-upload flow, and any other value adds it as a B-roll segment.
         */
        private var invokedRequestCode: Int = -1
        /**
         * Chooses how a crop result is applied. It is reset after every crop result, whether the
         * crop succeeded, failed or was cancelled.
         */
        private var isSharedImageCrop = false

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            Timber.d("onActivityResult $requestCode with data $data")
            when(requestCode) {
                RecordVideoFragment.REQUEST_CROP_IMAGE,
                RecordVideoFragment.REQUEST_BROLL_CROP_IMAGE -> {
                    // Parsed before the result code is checked because both the success branch and
                    // the error branch read from it.
                    val result = CropImage.getActivityResult(data)
                    if (resultCode == Activity.RESULT_OK) {
                        val resultUri = result.uri
                        Timber.d("onActivityResult file path ${FileUtils.getPath(context, resultUri)}")

                        // A shared crop sets the B-roll image through the model. If that fails,
                        // the B-roll is cleared instead of being left half-applied.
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
                            // Without a shared crop, the request code decides whether the cropped
                            // file becomes the B-roll picture or the PIP image.
                            when(requestCode) {
                                REQUEST_CROP_IMAGE -> {
                                    clearPip()
                                    setState(VIEW_STATE.STATE_BROLL_PIC_ENABLE, false)
                                }
                                REQUEST_BROLL_CROP_IMAGE -> {
                                    // The crop wrote its output to pipImagePath when it was
                                    // started for request 102, so the file is read back from the
                                    // same path.
                                    pipMediaPicked(
                                            PipRenderer.PipState.MediaType.IMAGE,
                                            SegmentInfo(pipImagePath = model.segmentWrapper.pipImagePath)
                                    )
                                }
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        val error = result.error
                        error.printStackTrace()
                        showSnack(R.string.error_choosing_broll_picture, BaseActivity.SNACK.ERROR)
                        clearBroll()
                    }
                    // Cleared on every outcome so a later non-shared crop is not handled as a
                    // shared one.
                    isSharedImageCrop = false
                }

                RecordVideoFragment.REQUEST_RESHOOT_MUSIC -> {
                    if (resultCode == Activity.RESULT_OK) {
                        // The old track's trimmed file is deleted before the track is replaced,
                        // because afterwards nothing refers to it.
                        model.segmentWrapper.musicTrack.let {
                            it?.trimmedLocalPath?.deleteFile()
                        }
                        model.segmentWrapper.musicTrack = data?.extras?.getParcelable("MUSIC_TRACK")
                        // Falls back to 15 * 1000 = 15000 ms when no track is returned or the
                        // track has no maxDuration.
                        model.maxDurationForSong = model.segmentWrapper.musicTrack?.maxDuration ?: (15 * 1000L) //Track duration for song
                        model.creationMode = CREATION_MODE.TRACK_RECORDING.name
                        setMusicPathToPlayer()
                        eventPayload.inc("selected_track_for_record")
                    }
                }

                // Video picked from the gallery
                10, 11 -> {
                    // The result code is not checked here. A missing URI is the only sign of
                    // cancellation.
                    if (data?.data != null) {
                        processPickedVideo(requestCode, data.data!!)
                    } else
                        Timber.d("Cancelled by user")
                }
                // B-roll segment returned
                12 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val brollInfo: SegmentInfo? = data?.extras?.getSerializable("brollInfo") as? SegmentInfo
                        when(invokedRequestCode) {
                            11 -> {
                                subscriptions += model.addGalleryUploadedVideo(brollInfo).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe {
                                            // Camera startup is skipped while the upload runs. On
                                            // error, the preview is set up again.
                                            setSkipCameraStartup(true)
                                        }
                                        .doOnError {
                                            permissionCheckAndInitPreview(false)
                                        }
                                        .subscribe({
                                            activity?.addFragment(PreviewFragment.newInstance(), BaseActivity.TRANSITION.NONE, addToBackstack = true)
                                        }, {
                                            it.printStackTrace()
                                        })
                            }
                            else -> {
                                addBrollSegment(brollInfo)
                            }
                        }
                    } else {
                        // Any result other than OK is reported from the returned intent.
                        activity?.showIntentSnack(data)
                    }
                }
                // Trimmed PIP video returned
                103 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val brollInfo: SegmentInfo? = data?.extras?.getSerializable("brollInfo") as? SegmentInfo
                        // A result with no segment is ignored.
                        if (brollInfo != null)
                            pipMediaPicked(PipRenderer.PipState.MediaType.VIDEO, brollInfo)
                    }
                }
                // PIP media picked from the gallery
                102 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        when {
                            // The media kind is guessed from the URI text. A URI containing
                            // neither "image" nor "video" is dropped silently. data!! throws if OK
                            // comes back without data.
                            data!!.data.toString().contains("image") -> {
                                context?.run {
                                    ThirdPartyAnalytics.setKey("pip_image_picked", true)

                                    // The output goes to pipImagePath, which the
                                    // REQUEST_BROLL_CROP_IMAGE branch reads back.
                                    CropImage.activity(data.data)
                                            .setGuidelines(CropImageView.Guidelines.ON)
                                            .setOutputUri(Uri.fromFile(File(model.segmentWrapper.pipImagePath)))
                                            .setActivityTitle(string(R.string.text_choose_broll_pic))
                                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                                            .setCropMenuCropButtonTitle(string(R.string.text_select))
                                            .setAppType(CropImageOptions.AppType.GALLERY)
                                            .start(this, this@RecordVideoFragment, RecordVideoFragment.REQUEST_BROLL_CROP_IMAGE)
                                    // Set so the camera does not start while the crop screen is
                                    // open.
                                    setSkipCameraStartup(true)
                                }
                            }
                            data.data.toString().contains("video") -> {
                                ThirdPartyAnalytics.setKey("pip_video_picked", true)

                                val inputPath = FileUtils.getPath(context, data.data)
                                // Captured before validation, so the trim limit reflects the
                                // duration left at pick time.
                                val maxDuration = model.getDurationLeft()
                                val brollVideoValidationObservable = validateVideoSpecs(inputPath, BROLL_TYPE.PIP)
                                // Held in its own field rather than in subscriptions.
                                pickedVideoValidationSubscription = brollVideoValidationObservable
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .doOnSubscribe {
                                            setSkipCameraStartup(true)
                                        }
                                        .doOnError {
                                            // A rejected video restarts the camera preview that
                                            // doOnSubscribe had skipped.
                                            permissionCheckAndInitPreview()
                                        }
                                        .subscribeBy(
                                                onComplete = {
                                                    val intent = VideoTrimActivity.launchIntent(context, inputPath, "", maxDuration, 2000L, 3)
                                                    startActivityForResult(intent, 103)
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
                    } else if (model.pipState?.pipShape?.isShapeSelected == false
                            && model.pipState?.isMediaPicked == false)
                        // postValue reaches observers later, but pipShape is cleared at once.
                        model.selectedPipShape.postValue(null).also {
                            model.pipState?.pipShape = null
                        }

                }
            }
        }

        protected var currentState: VIEW_STATE? = null
        protected var cameraRecorder: CameraRecorder? = null
        private var pickedVideoValidationSubscription: Disposable? = null

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Timber.d("onAccuracyChanged accuracy of sensor changed")

        /**
         * Priority runs from the countdown, to the tip view, to unsaved or ongoing recording, and
         * finally to exit. Every branch consumes the back press.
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
                } else if (model.segmentWrapper.isNotEmpty() || currentState == VIEW_STATE.STATE_RECORDING) {
                        // Recording is stopped before the sheet appears so no segment keeps
                        // growing while the user chooses.
                        stopRecording()
                        RizzleBottomSheet(requireContext()).run {
                                val items = ArrayList<RizzleBottomSheetItem>()
                                // Reshoot is not offered in the collab responder flow.
                                if (!model.segmentWrapper.isCollabResponderFlow)
                                        items += RizzleBottomSheetItem(
                                                R.drawable.ic_reshoot,
                                                string(R.string.re_shoot),
                                                {
                                                        clearSession(false)
                                                        // In the PIP react flow the PIP video is reset and
                                                        // the data backed up again after the session is
                                                        // cleared.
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
                                                // A session opened from a draft is kept on exit so
                                                // the draft's data is not cleared.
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
                        // Nothing was recorded, so the session is cleared without asking. A draft
                        // launch also marks the drafts section for refresh.
                        clearSession()
                        (activity as VideoCreationActivity).exitScreen(exitCode = 11)
                        if(model.isLaunchedFromDraft) {
                            UserManager.addSectionToUpdate(CommonSectionId.UPDATE_DRAFTS)
                        }
                        return true
                }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // Storage permission is requested only when shared data came with the launch.
                if(isSentDataPresent())
                        requestStoragePermission()
        }

    }
