package com.mivolix.mitania.views.createVideo

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PointF
import android.hardware.SensorEventListener
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.fadedShow
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.FileUtils
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.imagecropper.CropImage
import com.mivolix.mitania.helpers.imagecropper.CropImageOptions
import com.mivolix.mitania.helpers.imagecropper.CropImageView
import com.mivolix.mitania.models.InvalidBRollDurationException
import com.mivolix.mitania.models.InvalidBRollResolutionException
import com.mivolix.mitania.models.InvalidGalleryDurationException
import com.mivolix.mitania.models.InvalidGalleryResolutionException
import com.mivolix.mitania.models.NonLocalFilePicked
import com.mivolix.mitania.models.dataModels.PipVideoInfo
import com.mivolix.mitania.models.dataModels.SegmentInfo
import com.mivolix.mitania.videoProcessing.camerarecorder.CameraRecorder
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.util.BROLL_TYPE
import com.mivolix.mitania.views.createVideo.util.MIN_GALLERY_VIDEO_DURATION
import com.mivolix.mitania.views.createVideo.util.validateVideoSpecs
import com.mivolix.mitania.views.createVideo.videoTrim.VideoTrimActivity
import com.mivolix.mitania.views.createVideo.widget.SampleGLView
import com.mivolix.mitania.views.customViews.OnBoarding

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

class RecordVideoFragment : BaseFragment(), SensorEventListener {
    var glSurfaceView: SampleGLView? = null
    var cameraRecorder: CameraRecorder? = null
    private var player: SimpleExoPlayer? = null
    private val exoListener = object : ExoEventListener {}
    private var pickedVideoValidationSubscription: Disposable? = null
    private var invokedRequestCode: Int = 0
    private var isSharedImageCrop = false

    companion object {
        internal const val PICK_IMAGE_REQUEST = 100
        private const val PICK_GALLERY_VIDEO = 11

        /**
         * Clamps zoom to 0..100, e.g. -5 becomes 0 and 150 becomes 100.
         */
        internal fun getConstrainedValue(zoomValue: Float) =
            min(max(zoomValue, 0f), 100f)

        fun newInstance() = RecordVideoFragment()
    }

    private val isSentDataPresent: Boolean
        get() = activity?.intent?.getStringExtra("shared_image_uri") != null

    private val isBrollActivated: Boolean
        get() = !model.isBrollLimitCrossed() && model.remainingBrollDur > 0
                && !model.segmentWrapper.isTrackRecordingFlow

    internal fun onBoardIfRequired() {
        // No popup is shown before STARTED, in debug builds, or in the collab-responder and
        // PIP-react flows.
        if (!isContextValid()) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        if (SystemUtils.isDebugMode) return
        if (model.segmentWrapper.isCollabResponderFlow || model.segmentWrapper.isPipReactFlow) return

        // At most one popup is shown per call, in priority order: b-roll, then speed recording,
        // then PIP.
        if (OnBoarding.isRequired(OnBoarding.Feature.ADD_B_ROLL)) {
            val bRollOnBoarding = OnBoarding.createPopup(this) {
                onDismiss {
                }
            }
            val pickGalleryView = view!!.findViewById<AppCompatImageView>(R.id.button_pick_b_roll_enabled)
            bRollOnBoarding.showAlignTop(pickGalleryView)
        } else if (model.segmentWrapper.isSpeedRecordingAllowed && OnBoarding.isRequired(OnBoarding.Feature.SPEED_RECORDING)) {
            var speedRecordingOnBoarding = OnBoarding.createPopup(this) {
                onDismiss {
                }
            }
            val speedView = view!!.findViewById<AppCompatImageView>(R.id.btn_speed)
            speedRecordingOnBoarding.showAlignBottom(speedView)
        } else if (OnBoarding.isRequired(OnBoarding.Feature.PIP)) {
            var pipOnBoarding = OnBoarding.createPopup(this) {
                onDismiss {
                }
            }
            val pipView = view!!.findViewById<AppCompatImageView>(R.id.btn_pip)
            pipOnBoarding.showAlignBottom(pipView)
        }
    }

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
        // The exposure slider stays visible for 2000 ms after the marker fades. A new tap cancels
        // this in onFocusStart.
        handler.postDelayed(mExposureSliderHideRunnable, 2000)
    }

    internal val mFocusMarkerHideRunnable: Runnable = Runnable { onFocusEnd() }

    internal fun onFocusStart(point: PointF) {
        // Pending hides from an earlier tap are cancelled first, so they cannot fade the marker or
        // slider this tap just showed.
        handler.removeCallbacks(mExposureSliderHideRunnable)
        view?.findViewById<View>(R.id.focusMarkerContainer)?.removeCallbacks(mFocusMarkerHideRunnable)
        view?.findViewById<View>(R.id.focusMarkerContainer)?.clearAnimation()
        view?.findViewById<View>(R.id.fill)?.clearAnimation()
        // Worked numbers: a tap at x = 300.7 with width 101 gives 300.7 - 50 = 250.7, truncated to
        // 250f. This centres the marker on the tap.
        val containerWidth: Int = view?.findViewById<View>(R.id.focusMarkerContainer)?.width ?: 0
        // half width is taken with integer division before the offset
        val focusLoc = PointF(
            (point.x - containerWidth / 2).toInt().toFloat(),
            (point.y - containerWidth / 2).toInt().toFloat()
        )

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
                        // The tag records that the pulse has already played. Later taps skip the
                        // pulse and only push the hide back by 1000 ms.
                        if (fmContainer.getTag(R.id.focusMarkerTag) == null) {
                            fmContainer.setTag(R.id.focusMarkerTag, "focusMarker")
                            fmContainer.animate(1.36f, 1f, 210, object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    // Removing before posting keeps one pending hide, so each tap
                                    // restarts the full 1000 ms.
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

            view?.findViewById<SeekBar>(R.id.camera_exposure)?.show()
            view?.findViewById<SeekBar>(R.id.camera_exposure)?.fadedShow(300)
        }
    }

    private fun performCrop(imageUri: Uri) {
        CropImage.activity(FileUtils.getUri(requireContext(), imageUri))
            .setGuidelines(CropImageView.Guidelines.ON)
            .setCropShape(CropImageView.CropShape.RECTANGLE)
            .setActivityTitle(string(R.string.text_choose_broll_pic))
            .setAppType(CropImageOptions.AppType.GALLERY)
            .start(requireActivity(), this, PICK_IMAGE_REQUEST)
        // This and pickImage both report under PICK_IMAGE_REQUEST. Only this path sets
        // isSharedImageCrop.
        isSharedImageCrop = true
    }

    private fun permissionCheckAndInitPreview(isPermitAction: Boolean = true) {

        // Below Android M, permissions are granted at install, so the preview starts straight
        // away.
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
        // Camera and audio must both be held. When isPermitAction is false and either is missing,
        // nothing happens and no prompt is shown.
        if (cameraPermissionCheck == PackageManager.PERMISSION_GRANTED && audioPermissionCheck == PackageManager.PERMISSION_GRANTED) {
            permissionsGranted()
        } else if (isPermitAction) {
            requestPermissions(
                arrayOf(
                    android.Manifest.permission.CAMERA,
                    android.Manifest.permission.RECORD_AUDIO
                ), 90
            )
        }
    }

    private fun permissionsGranted() {
        setUpCameraPreview()
        setUpExoInstance()
        setMusicPathToPlayer()
        initSideIconsView()
        initState_2()
    }

    private fun pickImage(imageUri: Uri) {
        // Returns silently when detached, before the analytics key is set.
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

    private fun pickVideo() {
        val intent = Intent()
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, invokedRequestCode)
    }

    private fun pipMediaPicked(type: PipRenderer.PipState.MediaType, info: SegmentInfo) {
        // B-roll is cleared even when pipState is null and no render type gets set.
        clearBroll()
        model.pipState?.setRenderType(type, PipVideoInfo.getPipVideoInfo(info))
    }

    /**
     * A gallery pick (PICK_GALLERY_VIDEO) allows 60000 ms at most with MIN_GALLERY_VIDEO_DURATION
     * as the floor and trimFor 2. Any other request code is a segment b-roll, capped by
     * model.getMaxBRollTrimDuration() with a 2000 ms floor and trimFor 1.
     */
    private fun processPickedVideo(requestCode: Int, videoUri: Uri) {
        val path = FileUtils.getPath(context, videoUri)
        val nextSegment = model.createNextSegment()
        val outPath = nextSegment?.filePath
        val type =
            if (requestCode == PICK_GALLERY_VIDEO) BROLL_TYPE.GALLERY_BROLL else BROLL_TYPE.SEGMENT_BROLL
        val maxTrimDuration =
            if (type == BROLL_TYPE.GALLERY_BROLL) 60000L else model.getMaxBRollTrimDuration()
        val minTrimDuration =
            if (type == BROLL_TYPE.GALLERY_BROLL) MIN_GALLERY_VIDEO_DURATION else 2000L
        val trimFor =
            if (type == BROLL_TYPE.GALLERY_BROLL) 2 else 1
        // Validation runs on the io scheduler and its result comes back on the main thread. Camera
        // startup is skipped from subscription onwards. On failure, doOnError restarts the preview
        // without a new permission prompt before the snack is shown.
        pickedVideoValidationSubscription = path.validateVideoSpecs(type)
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
                // Only a video that passes validation reaches the trim screen, and its result
                // returns under request code 12.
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

    private fun releaseExoInstance() {
        // The player is detached from the view before release. This needs the fragment's view to
        // still exist.
        view!!.findViewById<PlayerView>(R.id.segment_preview).player = null
        player?.removeListener(exoListener)
        player?.playWhenReady = false
        player?.release()
        player = null
    }

    private fun releasePreview() {
        // The GL surface is paused before the recorder stops. Nulling both turns later safe calls
        // on them into no-ops.
        glSurfaceView?.onPause()
        cameraRecorder?.stop(null)
        cameraRecorder?.release()
        cameraRecorder = null
        cleanUpFlashState()
        glSurfaceView = null
    }

}
