/*
 * Runs a camera2 device that shows a record-template preview on a given SurfaceTexture and, on
 * devices that are neither legacy nor low-end, sends about one frame per second to an on-device
 * face detector. startPreview picks the first camera with the requested facing, takes the shared
 * open/close lock and opens the camera. The device callback releases that lock, works out the
 * frame rotation and builds the capture session, and the session callback then starts the
 * repeating request. Focus, exposure, zoom and torch changes all edit the one shared
 * requestBuilder and resubmit it, and stopPreview takes the same lock before it tears the device,
 * image thread and reader down.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetector;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.mivolix.mitania.RizzleApplication;
import com.mivolix.mitania.analytics.ThirdPartyAnalytics;
import com.mivolix.mitania.helpers.SystemUtils;
import com.mivolix.mitania.models.ErrorSettingUpPreview;


import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Camera state lives in instance fields that are read and written both by the public calls and by
 * the device, session, capture and image callbacks.
 */
@SuppressLint("MissingPermission")
public class Camera2Engine extends CameraEngine {

    /**
     * captureCallback compares this tag by reference, so the tag set on the focus request must be
     * this same constant object.
     */
    private static final String FOCUS_REQUEST_TAG = "FOCUS_REQUEST_TAG";
    /**
     * The focus and metering box is 150 by 150 in sensor active-array coordinates, not view
     * pixels.
     */
    private static final int FOCUS_AREA_WIDTH = 150;
    private static final int FOCUS_AREA_HEIGHT = 150;

    private final CameraManager cameraManager;
    private CameraCharacteristics cameraCharacteristics;
    private CameraDevice cameraDevice;
    private CameraCaptureSession cameraCaptureSession;
    private CaptureRequest.Builder requestBuilder;
    /**
     * Set to true only once onOpened has asked for a session, and cleared by switchFacing, so a
     * second switch is ignored until the new camera opens.
     */
    private boolean captureSessionCreated = false;
    /**
     * Volatile because stopPreview sets it on the caller's thread and onOpened reads it in the
     * device callback; a true value makes a late-opening camera close itself.
     */
    private volatile boolean requestStop = false;
    /**
     * True while the permit taken for openCamera is held and no device callback has released it.
     */
    private volatile boolean openPending = false;
    /**
     * The current crop region; applyZoom sets it and changeManualFocusPoint uses it to map taps
     * into sensor coordinates. createCaptureSession resets it to null because a new request
     * builder has no crop.
     */
    private Rect zoomRect;
    private Handler imageProcessor;
    private FirebaseVisionFaceDetector detector;
    /**
     * Single-image YUV reader that feeds face analysis; it exists only while a session on a
     * capable device is open.
     */
    private ImageReader mPreviewImageReader;
    /**
     * Quarter turns (0 to 3) passed with each frame to the vision image, recomputed each time a
     * camera opens.
     */
    private int rotation = 0;

    public static final int DEFAULT_FLAGS = 0;

    /**
     * Maps a display rotation constant to the degrees used in getRotationForFirebaseImage.
     */
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();


    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            // Only the tagged one-shot focus capture resets the AF and AE precapture triggers to
            // idle (0) and resumes the repeating request, so the start triggers are not sent again
            // with every frame.
            if (request.getTag() == FOCUS_REQUEST_TAG) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 0);
                requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 0);
                setRepeatingRequestForSession(requestBuilder.build());
            }
        }

        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            Timber.e("Manual AF failure: %s", failure);
        }
    };

    private long lastFrameProcessedTime = 0;
    /**
     * Runs on the ProcessImage thread; each frame is acquired, but only one at least 1000 ms after
     * the last accepted frame goes on to face analysis.
     */
    private ImageReader.OnImageAvailableListener imageReaderListener = imageReader -> {
        final Image image = imageReader.acquireNextImage();

        if (image != null) {
            try {
                long currentTimeStamp = System.currentTimeMillis();
                long timeElapsed = currentTimeStamp - lastFrameProcessedTime;

                // For example, frames at 0, 400 and 1000 ms after an accepted one: only the 1000
                // ms frame is analysed and becomes the new reference time.
                if (timeElapsed >= 1000 && image != null) {
                    lastFrameProcessedTime = System.currentTimeMillis();
                    analyseFace(image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing every acquired image is required; with the reader's maximum of one
                // image, an unclosed frame stops further frames from arriving.
                image.close();
            }
        }
    };

    /**
     * Passes the detected faces along with the time recorded when a frame was last accepted for
     * analysis.
     */
    private OnSuccessListener<List<FirebaseVisionFace>> faceListener = faces -> {
        if (cameraRecordListener != null) {
            cameraRecordListener.onFacesDataReceived(faces, lastFrameProcessedTime);
        }
    };

    /**
     * Builds a vision image from a camera frame (JPEG or YUV_420_888, rotated by the current
     * quarter turns) and submits one detection task. The result goes to faceListener.
     */
    private void analyseFace(Image image) {
        // Snapshot the rotation so the image and the detector see one value, even if the camera
        // reopens meanwhile.
        final int currentRotation = rotation;
        FirebaseVisionImage firebaseVisionImage = FirebaseVisionImage.fromMediaImage(image, currentRotation);
        if (detector == null) {
            createFaceDetector();
        }
        detector.detectInImage(firebaseVisionImage).addOnSuccessListener(this.faceListener);
    }


    /**
     * Fast mode, no landmarks, no classification, no contours, no tracking, minimum face size 0.4
     * of the image.
     */
    private void createFaceDetector() {
        FirebaseVisionFaceDetectorOptions options = new FirebaseVisionFaceDetectorOptions.Builder()
                .setPerformanceMode(FirebaseVisionFaceDetectorOptions.FAST)
                .setLandmarkMode(FirebaseVisionFaceDetectorOptions.NO_LANDMARKS)
                .setClassificationMode(FirebaseVisionFaceDetectorOptions.NO_CLASSIFICATIONS)
                .setContourMode(FirebaseVisionFaceDetectorOptions.NO_CONTOURS)
                .setMinFaceSize(0.4F)
                .build();
        detector = FirebaseVision.getInstance().getVisionFaceDetector(options);
    }

    /**
     * Lazily starts one handler thread for image callbacks; stopPreview quits its looper and
     * clears the field, so the next session starts a fresh thread.
     */
    private Handler getImageProcessHandler() {
        if (imageProcessor == null) {
            HandlerThread handlerThread = new HandlerThread("ProcessImage");
            handlerThread.start();
            imageProcessor = new Handler(handlerThread.getLooper());
        }
        return imageProcessor;
    }

    private CameraDevice.StateCallback cameraDeviceCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            // Releases the lock startPreview took before openCamera; clearing openPending first
            // keeps the disconnect or error callbacks from releasing it a second time.
            openPending = false;
            mCameraOpenCloseLock.release();
            // A stop requested while the open was pending, or a missing surface, skips session
            // creation and closes the device.
            if (requestStop || surfaceTexture == null) {
                camera.close();
                return;
            }
            cameraDevice = camera;
            // The rotation must be computed before the session exists, since the image reader
            // created next may deliver frames at once.
            getRotationForFirebaseImage();
            createCaptureSession();
            captureSessionCreated = true;
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // The lock is released here only when the device failed before onOpened; after
            // onOpened the permit has already been returned.
            if (openPending) {
                openPending = false;
                mCameraOpenCloseLock.release();
            }
            camera.close();
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            if (openPending) {
                openPending = false;
                mCameraOpenCloseLock.release();
            }
            camera.close();
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
    };

    /**
     * Needs cameraCharacteristics of the camera chosen in startPreview and converts the combined
     * orientation into the quarter-turn value stored in rotation.
     */
    private void getRotationForFirebaseImage() {
        WindowManager windowManager = (WindowManager) RizzleApplication.Companion.getInstance().getSystemService(Context.WINDOW_SERVICE);
        int displayRotation = windowManager.getDefaultDisplay().getRotation();
        int surfaceRotation = ORIENTATIONS.get(displayRotation);
        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

        // For example, display ROTATION_0 maps to 90; with sensor orientation 270 this gives (90 +
        // 270 + 270) % 360 = 270, so rotation is 3, while sensor orientation 90 gives 90 and
        // rotation 1.
        int degrees = (surfaceRotation + sensorOrientation + 270) % 360;

        switch (degrees) {
            case 90:
                rotation = 1;
                break;
            case 180:
                rotation = 2;
                break;
            case 270:
                rotation = 3;
                break;
            case 0:
            default:
                rotation = 0;
                break;
        }

        Timber.d("rotation value : %s", rotation);
    }

    /**
     * True only when the stored session belongs to the stored device, compared by camera id, so a
     * session left from a previous camera is never used with a new one.
     */
    private boolean isCameraSessionActive() {
        if (cameraDevice != null && cameraCaptureSession != null) {
            return cameraDevice.getId().equals(cameraCaptureSession.getDevice().getId());
        }
        return false;
    }

    /**
     * The parameter is a built request and shadows the field of the same name; without an active
     * session the call does nothing.
     */
    private void setRepeatingRequestForSession(CaptureRequest requestBuilder) {
        try {
            if (isCameraSessionActive())
                cameraCaptureSession.setRepeatingRequest(requestBuilder, null, null);
        } catch (Exception e) {
            // A device closed under a pending request only prints its stack trace; every other
            // failure is reported to analytics.
            if (e instanceof IllegalStateException && e.getMessage() != null && e.getMessage().contains("CameraDevice was already closed")) {
                e.printStackTrace();
            } else ThirdPartyAnalytics.logNonFatalError(e);
        }
    }

    private final CameraCaptureSession.StateCallback cameraCaptureSessionCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            // The repeating preview request is first started here, after the session is ready, not
            // when createCaptureSession returns.
            cameraCaptureSession = session;
            setRepeatingRequestForSession(requestBuilder.build());
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
        }
    };

    /**
     * Sorts in place by upper bound, then by lower bound; for example [15,30], [30,30], [7,15]
     * becomes [7,15], [15,30], [30,30].
     */
    private void sortRanges(Range<Integer>[] input) {
        Arrays.sort(input, (first, second) -> first.getUpper().equals(second.getUpper())
                ? first.getLower() - second.getLower()
                : first.getUpper() - second.getUpper());
    }

    /**
     * Only called for legacy devices; picks the first sorted range whose upper bound reaches 30,
     * or failing that 24, and leaves the request unchanged if none does.
     */
    private void applyPreviewRange(CaptureRequest.Builder builder) {

        Range<Integer>[] ranges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        sortRanges(ranges);

        for (Range range : ranges) {
            Timber.d("camera2 available fps ranges " + range.getLower() + "-" + range.getUpper());
        }

        Range selectedRange = null;

        // Because the array is sorted, the first match has the lowest upper bound of at least 30
        // and, among those, the lowest lower bound; in the example above this is [15,30].
        for (Range range : ranges) {
            if ((Integer) range.getUpper() >= 30) {
                selectedRange = range;
                break;
            }
        }

        if (selectedRange == null) {
            for (Range range : ranges) {
                if ((Integer) range.getUpper() >= 24) {
                    selectedRange = range;
                    break;
                }
            }
        }

        if (selectedRange != null) {
            Timber.d("camera2 selected fps range " + selectedRange.getLower() + "-" + selectedRange.getUpper());

            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedRange);
            builder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        }
    }

    /**
     * Prefers optical stabilization and turns software stabilization off with it; otherwise uses
     * software stabilization with optical off; otherwise leaves both as the template set them.
     */
    private void chooseStabilizationMode(CaptureRequest.Builder builder) {
        final int[] availableOpticalStabilization = cameraCharacteristics
                .get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (availableOpticalStabilization != null) {
            for (int mode : availableOpticalStabilization) {
                if (mode == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                            CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
                    Timber.d("Using optical stabilization.");
                    return;
                }
            }
        }
        // If no optical mode is available, try software.
        final int[] availableVideoStabilization = cameraCharacteristics
                .get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (availableVideoStabilization != null) {
            for (int mode : availableVideoStabilization) {
                if (mode == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                            CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
                    Timber.d("Using video stabilization.");
                    return;
                }
            }
        }
        Timber.d("Stabilization not available.");
    }

    /**
     * The camera manager is taken from the application instance, so it does not depend on a passed
     * context.
     */
    public Camera2Engine(CameraRecordListener cameraRecordListener, OnStartPreviewListener listener, SurfaceTexture surfaceTexture, LensFacing lensFacing) {
        super(cameraRecordListener, listener, surfaceTexture, lensFacing);
        Timber.d("Camera2Engine in use");
        cameraManager = (CameraManager) RizzleApplication.Companion.getInstance().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * False when no camera characteristics are loaded yet or the key is missing; the AE check
     * below follows the same rule.
     */
    private boolean isMeteringAreaAFSupported() {
        if (cameraCharacteristics == null)
            return false;
        Integer value = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (value == null) return false;
        return value >= 1;
    }

    private boolean isMeteringAreaAESupported() {
        if (cameraCharacteristics == null)
            return false;
        Integer value = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (value == null) return false;
        return value >= 1;
    }

    /**
     * Legacy devices get an explicit fps range and no face-analysis reader.
     */
    private boolean isLegacyDevice() {
        if (cameraCharacteristics == null)
            return false;

        Integer value = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);

        if (value == null) return false;

        return CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY == value;
    }

    /**
     * Requires cameraDevice, cameraSize and surfaceTexture to be set, so it runs from onOpened
     * after startPreview has chosen the size.
     */
    private void createCaptureSession() {
        // The buffer size is set before the Surface is wrapped, so the preview stream uses the
        // chosen camera size.
        surfaceTexture.setDefaultBufferSize(cameraSize.getWidth(), cameraSize.getHeight());
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // A failed request build returns before any session is requested; the error only goes
            // to analytics and the preview listener is not told.
            zoomRect = null;
        } catch (Exception e) {
            ThirdPartyAnalytics.logNonFatalError(e);
            return;
        }
        chooseStabilizationMode(requestBuilder);
        if (isLegacyDevice()) {
            applyPreviewRange(requestBuilder);
        }

        requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        requestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CameraMetadata.CONTROL_CAPTURE_INTENT_VIDEO_RECORD);

        List<Surface> outputSurfaces = new ArrayList<>();

        Surface surface = new Surface(surfaceTexture);
        outputSurfaces.add(surface);
        requestBuilder.addTarget(surface);

        // The face-analysis reader is added as a second target only on non-legacy, non-low-end
        // devices; any reader from an earlier session is closed first.
        if (!isLegacyDevice() && !SystemUtils.isLowEndDevice()) {
            if (mPreviewImageReader != null)
                mPreviewImageReader.close();

            mPreviewImageReader = ImageReader.newInstance(cameraSize.getWidth(),
                    cameraSize.getHeight(), ImageFormat.YUV_420_888, 1);

            mPreviewImageReader.setOnImageAvailableListener(imageReaderListener, getImageProcessHandler());
            outputSurfaces.add(mPreviewImageReader.getSurface());
            requestBuilder.addTarget(mPreviewImageReader.getSurface());
        }

        try {
            // Session creation is asynchronous; onStart is called as soon as the request is
            // accepted, before onConfigured starts the preview frames.
            cameraDevice.createCaptureSession(outputSurfaces, cameraCaptureSessionCallback, null);
            if (listener != null) {
                listener.onStart(cameraSize, flashSupport);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(new ErrorSettingUpPreview(e.getMessage(), e));
            }
        }
    }

    /**
     * Maps a tap on the view into the current crop region and sends one tagged focus and metering
     * capture.
     */
    @Override
    public void changeManualFocusPoint(float eventX, float eventY, int viewWidth, int viewHeight) {
        if (cameraCharacteristics != null && requestBuilder != null) {

            Timber.d("RAW FOCUS POINTS eventX : " + eventX + " eventY : " + eventY + " viewWidth : " + viewWidth + " viewHeight : " + viewHeight);
            // The axes are swapped: the view's X becomes the sensor's vertical position, inverted,
            // and the view's Y becomes the horizontal position.
            float verticalWidthFactor = 1.0f - (eventX / viewWidth);
            float horizontalWidthFactor =  (eventY / viewHeight);

            if(zoomRect == null) {
                Rect activeRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (activeRect != null) {
                    zoomRect = new Rect(0, 0, activeRect.width(), activeRect.height());
                }
            }

            // For example, a tap at (270, 960) on a 1080 by 1920 view gives factors 0.5 and 0.75;
            // with a 4000 by 3000 crop at (0, 0) the point is (2000, 2250) and the box starts at
            // (1925, 2175).
            horizontalWidthFactor *= zoomRect.width();
            verticalWidthFactor *= zoomRect.height();

            int factoredWidth = (int) (zoomRect.left + horizontalWidthFactor);
            int factoredHeight = (int) (zoomRect.top + verticalWidthFactor);

            Timber.d("ZOOMRECT FOCUS POINTS ZOOMRECT : %s", zoomRect.toString());

            Timber.d("FACTORED FOCUS POINTS X : " + factoredWidth + " Y : " + factoredHeight + " viewWidth : " + zoomRect.width() + " viewHeight : " + zoomRect.height());

            // The left and top edges are clamped at 0; the box keeps its fixed 150 by 150 size.
            MeteringRectangle meteringRectangle = new MeteringRectangle(
                    Math.max(factoredWidth - (FOCUS_AREA_WIDTH / 2), 0),
                    Math.max(factoredHeight - (FOCUS_AREA_HEIGHT / 2), 0),
                    FOCUS_AREA_WIDTH,
                    FOCUS_AREA_HEIGHT,
                    MeteringRectangle.METERING_WEIGHT_MAX);
            if (isMeteringAreaAFSupported()) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{meteringRectangle});
            }
            if (isMeteringAreaAESupported()) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{meteringRectangle});
            }
            // These modes stay in the builder after the capture, so the repeating request keeps
            // auto focus on the chosen region once captureCallback clears the triggers.
            requestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
            requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

            requestBuilder.setTag(FOCUS_REQUEST_TAG);

            try {
                if (isCameraSessionActive())
                    cameraCaptureSession.capture(requestBuilder.build(), captureCallback, null);
            } catch (Exception e) {
                e.printStackTrace();
                ThirdPartyAnalytics.logNonFatalError(e);
            }
        }
    }

    /**
     * Treats value as a percentage of the device's exposure-compensation range.
     */
    @Override
    public void applyExposure(int value) {
        Timber.d("applyExposure %s", value);
        if (cameraCharacteristics != null && requestBuilder != null) {
            Range<Integer> range = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            final int min = range.getLower();
            // For example, a range of -12 to 12 and value 50 gives 0.5 * 24 - 12 = 0; value 75
            // gives 6.
            value = (int) (value / 100.0f * (range.getUpper() - min) + min);
            requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, value);
            setRepeatingRequestForSession(requestBuilder.build());
        }
    }

    @Override
    public void applyZoom(float value) {
        Timber.d("applyZoom %s", value);
        // Values outside 0 to 100 are ignored; 0 means the full active array and 100 the maximum
        // digital zoom.
        if (cameraCharacteristics != null && requestBuilder != null && value >= 0 && value <= 100) {
            Rect rect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            final float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
            if (rect != null) {
                // The smallest crop width and height are each derived from their own side.
                final float minimumWidth = rect.width() / maxZoom;
                final float minimumHeight = rect.height() / maxZoom;

                // For example, a 4000x3000 array with max zoom 4 gives minimum 1000x750. The value
                // 50 then crops 2500x1875, centred, to (750, 562, 3250, 2437). The value 0 keeps
                // the full array.
                final float cropWidth = rect.width() - (rect.width() - minimumWidth) * (value / 100.0f);
                final float cropHeight = rect.height() - (rect.height() - minimumHeight) * (value / 100.0f);

                final float halfCropWidth = cropWidth / 2;
                final float halfCropHeight = cropHeight / 2;
                int minX = (int) (rect.width() / 2 - halfCropWidth);
                int minY = (int) (rect.height() / 2 - halfCropHeight);
                int maxX = (int) (rect.width() / 2 + halfCropWidth);
                int maxY = (int) (rect.height() / 2 + halfCropHeight);

                zoomRect = new Rect(minX, minY, maxX, maxY);
                requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
                setRepeatingRequestForSession(requestBuilder.build());
            }
        }
    }


    /**
     * Non-negative width and height choose a preview size through getOptimalPreviewSize; negative
     * values take the first output size the camera lists.
     */
    @Override
    public void startPreview(int width, int height) {
        this.cameraWidth = width;
        this.cameraHeight = height;
        requestStop = false;
        try {
            if (cameraManager == null)
                return;

            // Cameras that report no lens facing or no sensor orientation are skipped, and the
            // loop stops at the first camera with the requested facing.
            for (String cameraId : cameraManager.getCameraIdList()) {
                cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == null || cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) == null)
                    continue;

                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == lensFacing.getFacing(this.getClass())) {
                    flashSupport = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        if (width >= 0 && height >= 0) {
                            cameraSize = getOptimalPreviewSize(Arrays.asList(map.getOutputSizes(SurfaceTexture.class)), width, height);
                        } else {
                            cameraSize = map.getOutputSizes(SurfaceTexture.class)[0];
                        }
                    }
                    // Waits up to 2500 ms for the open/close lock; a timeout throws, which the
                    // outer catch only prints, so no camera opens.
                    if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                        throw new RuntimeException("Time out waiting to lock camera opening.");
                    }

                    // Marks the permit as held by this open until a device callback returns it; if
                    // openCamera throws, the permit is returned here instead.
                    openPending = true;
                    try {
                        cameraManager.openCamera(cameraId, cameraDeviceCallback, null);
                    } catch (Exception e) {
                        openPending = false;
                        mCameraOpenCloseLock.release();
                        throw e;
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recordingStart() {
        Timber.d("recordingStart");
    }

    @Override
    public void recordingStop() {
        Timber.d("recordingStop ");
    }

    /**
     * Taking the lock first makes this wait while an open is pending, since the device callbacks
     * return that permit.
     */
    @Override
    public void stopPreview() {
        try {
            mCameraOpenCloseLock.acquire();
            // Set while holding the lock so any later onOpened closes its camera instead of
            // building a session.
            requestStop = true;
            isFlashTorch = false;
            // The torch is turned off through the still-active session before the device is
            // closed.
            if (requestBuilder != null) {
                requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
                setRepeatingRequestForSession(requestBuilder.build());
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            // Drops queued frame work and quits the ProcessImage thread, then closes the reader so
            // no frame arrives after the stop.
            if (imageProcessor != null) {
                imageProcessor.removeCallbacksAndMessages(null);
                imageProcessor.getLooper().quit();
                imageProcessor = null;
            }

            if (mPreviewImageReader != null) {
                mPreviewImageReader.close();
                mPreviewImageReader = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    /**
     * Ignored until a camera has opened and asked for a session, so rapid switches cannot start
     * overlapping opens.
     */
    @Override
    public void switchFacing() {
        if (!captureSessionCreated)
            return;
        captureSessionCreated = false;
        super.switchFacing();
    }


    /**
     * Toggles between torch and off on the shared builder, doing nothing when the camera has no
     * flash or no session request exists yet.
     */
    @Override
    public void switchFlashMode() {
        if (!flashSupport || requestBuilder == null)
            return;

        if (isFlashTorch) {
            isFlashTorch = false;
            requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
        } else {
            isFlashTorch = true;
            requestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
        }
        setRepeatingRequestForSession(requestBuilder.build());
    }

    @Override
    public void release() {
        super.release();

        // After the base release, the device and image listeners are dropped and the face detector
        // is closed and cleared.
        cameraDeviceCallback = null;
        imageReaderListener = null;

        if (detector != null) {
            try {
                detector.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            detector = null;
        }

        faceListener = null;
    }
}
