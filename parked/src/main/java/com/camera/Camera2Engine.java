/*
 * Drives one Camera2 device for a live preview. openCamera picks the first camera whose lens
 * facing equals the one CameraUtils reports for this class, sizes the preview and opens it, and
 * onOpened then builds a record-template request and hands the output surfaces to a CaptureEngine.
 * That engine runs a plain capture session, or a bokeh extension session on API 31 and later.
 * Zoom, exposure, focus and flash all change the shared captureRequestBuilder and resend it
 * through submitRequest, which acts only while the engine's device matches the open one. A
 * proxyState permit, taken in openCamera and returned by the first device callback, makes
 * closeCamera wait for an open still in flight, and the closing flag makes a device that opens
 * late close itself. In plain session mode on devices that are neither LEGACY nor low end, an
 * ImageReader passes at most one frame per second to a lazily built image processor, whose results
 * go to the listener.
 */
package com.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callbacks.ObjectCallback;
import com.callbacks.ListCallback;
import com.nexus.math.DeviceHelper;
import com.mivolix.mitania.RizzleApplication;
import com.mivolix.mitania.analytics.ThirdPartyAnalytics;
import com.mivolix.mitania.models.ErrorSettingUpPreview;
import com.logging.Logger;
import com.capture.CaptureEngine;
import com.capture.ExtensionCaptureEngine;
import com.capture.SessionCaptureEngine;
import com.frames.YuvFrame;
import com.processing.ImageProcessor;
import com.processing.ImageProcessorFactory;
import com.processing.ProcessedResult;
import com.processing.ProcessorConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Camera callbacks arrive on the looper of the thread that called openCamera, or on the single
 * executor in bokeh mode. Frames arrive on the ProcessImage handler thread, so this shared state
 * is read and written from more than one thread.
 */
public class Camera2Engine extends CameraEngine {
    public final CameraManager cameraManager;
    /**
     * Set only in onOpened, and only while not closing. closeCamera, onDisconnected and onError
     * clear it, and isCameraMatching compares the engine's device against it.
     */
    public CameraDevice cameraDevice;
    /**
     * openCamera assigns this for every camera it examines, so after its loop it holds the matched
     * camera's characteristics, or the last examined camera's when none matched.
     */
    public CameraCharacteristics cameraCharacteristics;

    /**
     * startPreviewSession and createPreviewRequest replace this with a fresh template builder, so
     * zoom, exposure and focus settings made on an earlier builder are not carried into a new
     * session.
     */
    public CaptureRequest.Builder captureRequestBuilder;
    public CaptureEngine captureEngine;

    /**
     * Created only by startPreviewSession in plain session mode, and closed and cleared by
     * closeCamera.
     */
    @Nullable
    public ImageReader imageReader;
    /**
     * Built on the first processed frame by createImageProcessor, and closed and cleared by
     * release.
     */
    @Nullable
    public ImageProcessor imageProcessor;

    /**
     * One worker thread, created on demand by getExecutor. The extension engine and openCamera in
     * bokeh mode share it, and release shuts it down.
     */
    public ExecutorService executor;

    /**
     * Looper of the ProcessImage thread. closeCamera quits it and sets this to null, so
     * getProcessingHandler starts a new thread for the next session.
     */
    public Handler processingHandler;

    public Surface previewSurface;
    /**
     * Degrees in the range 0 to 359, computed once per open by computeSensorOrientation and passed
     * to every YuvFrame.
     */
    public int sensorRotation;
    /**
     * Set true once a device has opened and its preview has started; stopPreview uses it so the
     * parent's stopPreview runs at most once per open.
     */
    public boolean cameraReady = false;
    /**
     * Last crop region sent by applyZoom, reset to null for each new preview session. null tells
     * setFocusPoint to map taps onto the full active array.
     */
    public Rect zoomRect;
    /**
     * Written by openCamera and closeCamera and read in onOpened, which can run on the executor
     * thread, hence volatile.
     */
    public volatile boolean closing = false;
    /**
     * True while openCamera holds the proxyState permit and no device callback has reported yet;
     * it lets releaseOpenPermit return that permit exactly once.
     */
    private volatile boolean openPending = false;
    /**
     * Wall-clock milliseconds of the last frame sent for processing; it throttles
     * handleImageAvailable and is passed to the listener with each result list.
     */
    public long lastFrameTime = 0;
    /**
     * When false, frames from the ImageReader are still acquired and closed but never processed.
     */
    public boolean imageCaptureEnabled;

    // Effect Helpers
    public Integer cameraMode = BlurMode.NONE.getMode();
    /**
     * Created on first use by getExtensionCaptureCallback and reused for every later extension
     * session.
     */
    public CameraExtensionSession.ExtensionCaptureCallback extensionCaptureCallback;
    public CameraExtensionSession.StateCallback extensionStateCallback;

    /**
     * Maps a display rotation constant to the degrees that computeSensorOrientation adds to the
     * sensor orientation.
     */
    public static final SparseIntArray sensorOrientationMap = new SparseIntArray();

    static {
        sensorOrientationMap.append(Surface.ROTATION_0, 90);
        sensorOrientationMap.append(Surface.ROTATION_90, 0);
        sensorOrientationMap.append(Surface.ROTATION_180, 270);
        sensorOrientationMap.append(Surface.ROTATION_270, 180);
    }

    /**
     * Not final, because release sets it to null. Every callback returns the open permit first, so
     * an open that fails or disconnects never leaves closeCamera waiting.
     */
    public CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            // Whichever callback arrives, the permit goes back as soon as the device reports, so a
            // closeCamera blocked in acquire can go on.
            releaseOpenPermit();
            // A device that opens after closeCamera has started, or while voiceOvers is null, is
            // closed rather than stored, and no preview is started.
            if (!closing && voiceOvers != null) {
                cameraDevice = device;
                // Relies on cameraCharacteristics from the openCamera loop that chose this device.
                computeSensorOrientation();
                // cameraDevice has to be stored first, because startPreviewSession creates its
                // request and its session from it.
                startPreviewSession();
                cameraReady = true;
                // Tells the listener whether this device offers the bokeh extension, so depth mode
                // can be offered or hidden.
                notifyDepthSupported(isExtensionSupported());
            } else {
                device.close();
            }
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
            // The permit is released if the open has not reported back yet, so a failed open never
            // leaves closeCamera blocked.
            releaseOpenPermit();
            // Closes both the device reported here and any stored one. Once cameraDevice is null,
            // isCameraMatching is false and submitRequest drops every later request.
            device.close();
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }

        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            // Handled the same way as a disconnect: the permit is returned and both device
            // references are closed.
            releaseOpenPermit();
            device.close();
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
        }
    };

    /**
     * Used only by the plain session engine, which receives it through registerCallbacks.
     */
    public final CameraCaptureSession.StateCallback sessionStateCallback = new CameraCaptureSession.StateCallback() {
        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            // The engine needs the session before submitRequest can set a repeating request on it.
            if (captureEngine instanceof SessionCaptureEngine) {
                ((SessionCaptureEngine) captureEngine).setSession(session);
            }
            // First repeating request of the session; it is sent only if the engine's device still
            // matches cameraDevice.
            submitRequest(captureRequestBuilder.build());
        }

        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            Logger.tag("APP_CAMERA").d("CameraCaptureSession onConfigureFailed");
        }
    };

    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
            // Triggers go back to IDLE before the builder is rebuilt, so a one-shot focus START is
            // not repeated in the resubmitted repeating request.
            resetFocusTriggers(request);
            // The shared builder is resubmitted as the repeating request after each capture
            // reported here, which picks up any change made to it since.
            submitRequest(captureRequestBuilder.build());
        }

        @Override
        public void onCaptureFailed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
            Logger.tag("APP_CAMERA").d("CameraExtensionSession onConfigureFailed");
        }
    };

    /**
     * Not final, because release sets it to null; it runs on the ProcessImage handler thread.
     */
    public ImageReader.OnImageAvailableListener imageListener = reader -> Camera2Engine.this.handleImageAvailable(reader);

    /**
     * Sends processor results to the listener together with lastFrameTime.
     */
    public ListCallback<List<ProcessedResult>> resultCallback = list -> Camera2Engine.this.dispatchResults(list);

    public final ObjectCallback logCallback = Logger::error;

    /**
     * initialEnabled picks the bokeh extension engine on API 31 and later.
     * shouldEnableImageCapture starts frame processing on or off.
     */
    public Camera2Engine(CameraListener listener, PreviewCallback previewCallback, SurfaceTexture surfaceTexture, RenderOptions renderOptions, Context context, boolean initialEnabled, boolean shouldEnableImageCapture) {
        super(listener, previewCallback, surfaceTexture, renderOptions, context);
        // The camera service comes from the application context, not from the context passed in.
        cameraManager = (CameraManager) RizzleApplication.instance.getAppContext().getSystemService(Context.CAMERA_SERVICE);
        this.imageCaptureEnabled = shouldEnableImageCapture;
        initCaptureEngine(initialEnabled);
        Logger.d("Camera2Engine in use");
    }

    private void handleImageAvailable(ImageReader reader) {
        // acquireNextImage can return null when no new image is queued, which the checks below
        // allow for.
        Image image = reader.acquireNextImage();
        try {
            // Throttles processing to one frame per second. For example, with lastFrameTime 10000,
            // a frame at 10600 is skipped and a frame at 11000 is processed.
            if (imageCaptureEnabled && System.currentTimeMillis() - lastFrameTime >= 1000 && image != null) {
                // The timestamp is taken before processing, so a frame that throws still counts
                // toward the one-second gap.
                lastFrameTime = System.currentTimeMillis();
                processImage(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is closed on every path. The reader holds at most one image, so one left open
        // would make the next acquireNextImage fail.
        if (image != null) {
            image.close();
        }
    }

    /**
     * Returns the permit only if this open still holds it, so a second device callback or a failed
     * openCamera call cannot release it twice.
     */
    private void releaseOpenPermit() {
        if (openPending) {
            openPending = false;
            proxyState.release();
        }
    }

    /**
     * Results are dropped when no listener is set.
     */
    private void dispatchResults(List<ProcessedResult> list) {
        if (listener != null) {
            listener.onResults(list, lastFrameTime);
        }
    }

    /**
     * Reads only the first plane's buffer and hands it to the processor as a frame sized by beats
     * and rotated by sensorRotation. The result callbacks fire later, off this call.
     */
    public final void processImage(@NonNull Image image) {
        Image.Plane[] planes = image.getPlanes();
        if (planes.length <= 0) {
            return;
        }
        YuvFrame frame = YuvFrame.fromByteBuffer(planes[0].getBuffer(), beats.getWidth(), beats.getHeight(), sensorRotation, ImageFormat.YV12);
        if (imageProcessor == null) {
            // The processor is built on the first frame that reaches here, not when the engine is
            // constructed.
            createImageProcessor();
        }
        imageProcessor.process(frame)
                .addSuccessCallback(resultCallback)
                .addFailureCallback(logCallback);
    }

    /**
     * Sorts the advertised ranges widest first and picks the first whose upper bound reaches 30,
     * else the first reaching 24. For example, [15,30], [30,30], [7,30] and [24,24] sort to
     * [7,30], [15,30], [30,30], [24,24], and [7,30] is chosen.
     */
    public final void applyFpsRange(CaptureRequest.Builder builder) {
        Range<Integer>[] ranges = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);

// Sort the ranges by the difference between the lower and upper bounds, widest first
        sortFpsRanges(ranges);

        for (Range<Integer> r : ranges) {
            Logger.d("camera2 available fps ranges " + r.getLower() + "-" + r.getUpper());

        }
        Range<Integer> selectedRange = null;

// Choose the first range that reaches 30 FPS
        for (Range<Integer> range : ranges) {
            // Because the sort is stable, ranges of equal width keep their advertised order, so
            // ties go to the one listed first.
            if (range.getUpper() >= 30) {
                selectedRange = range;
                break; // Stop searching once a range that meets the criterion is found
            }
        }

// Otherwise fall back to the first range that reaches 24 FPS
        if (selectedRange == null) {
            for (Range<Integer> range : ranges) {
                if (range.getUpper() >= 24) {
                    selectedRange = range;
                    break; // Stop searching once a range that meets the criterion is found
                }
            }
        }
        // When no range reaches 24, such as only [10,15], the builder keeps the template's own
        // frame rate settings.
        if (selectedRange != null) {
            Logger.d("camera2 selected fps range " + selectedRange.getLower() + "-" + selectedRange.getUpper());
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedRange);
            // AE is left unlocked so auto exposure can move within the chosen range.
            builder.set(CaptureRequest.CONTROL_AE_LOCK, false);
        }
    }

    /**
     * Only requests carrying the tag that setFocusPoint sets are matched; any other completed
     * request leaves the triggers as they are.
     */
    public final void resetFocusTriggers(CaptureRequest request) {
        if (request.getTag() == "FOCUS_REQUEST_TAG") {
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
        }
    }

    /**
     * Adds the sensor orientation, the mapped display rotation and 270, modulo 360. For example, a
     * sensor at 90 with display ROTATION_0 (mapped to 90) gives 450 % 360 = 90, and with
     * ROTATION_90 (mapped to 0) gives 0.
     */
    public final void computeSensorOrientation() {
        WindowManager wm = (WindowManager) labels.getSystemService(Context.WINDOW_SERVICE);
        int sensorOrientation = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        int deviceOrientation = wm.getDefaultDisplay().getRotation();
        deviceOrientation = sensorOrientationMap.get(deviceOrientation);
        sensorRotation = (sensorOrientation + deviceOrientation + 270) % 360;
    }

    /**
     * True only when both devices exist and share an id. This keeps requests from reaching a
     * session built on another or stale device, such as during toggleDepthMode.
     */
    public final boolean isCameraMatching() {
        boolean res = false;
        if (cameraDevice != null && captureEngine != null && captureEngine.getCameraDevice() != null) {
            res = cameraDevice.getId().equals(captureEngine.getCameraDevice().getId());
        }
        return res;
    }

    /**
     * Prefers optical stabilization and switches video stabilization off with it. Failing that, it
     * uses video stabilization with optical off; with neither available, the builder keeps its
     * template values.
     */
    public final void applyStabilization(CaptureRequest.Builder builder) {
        int[] opticalModes = cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (opticalModes != null) {
            for (int mode : opticalModes) {
                if (mode == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                            CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
                    Logger.d("Using optical stabilization.");
                    return;
                }
            }
        }
        int[] videoModes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (videoModes != null) {
            for (int mode : videoModes) {
                if (mode == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE,
                            CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                    builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE,
                            CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
                    Logger.d("Using video stabilization.");
                    return;
                }
            }
        }
        Logger.d("Stabilization not available.");
    }

    /**
     * False below API 31 whatever cameraMode holds, since bokeh there needs the extension API.
     */
    public final boolean isBokehEnabled() {
        return Build.VERSION.SDK_INT >= 31 && cameraMode == BlurMode.BOKEH.getMode();
    }

    public boolean isExtensionSupported() {
        return (cameraDevice != null) && supportsExtension(cameraDevice.getId());
    }

    /**
     * True only on API 31 and later, when the camera lists EXTENSION_BOKEH among its supported
     * extensions. An access error is printed and reported as false.
     */
    public final boolean supportsExtension(String cameraId) {
        boolean res = false;
        if (Build.VERSION.SDK_INT >= 31) {
            CameraExtensionCharacteristics extensionCharacteristics = null;
            try {
                extensionCharacteristics = cameraManager.getCameraExtensionCharacteristics(cameraId);
                List<Integer> supportedExtensions = extensionCharacteristics.getSupportedExtensions();
                if (!extensionCharacteristics.getSupportedExtensions().isEmpty()) {
                    res = supportedExtensions.contains(CameraExtensionCharacteristics.EXTENSION_BOKEH);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Returns true only when the reported hardware level is LEGACY. That result gates the fps
     * range selection and suppresses the ImageReader output.
     */
    public final boolean isHardwareLevel2() {
        if (cameraCharacteristics == null) {
            return false;
        }
        Integer level2 = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        if (level2 == null) {
            return false;
        }
        return CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY == level2;
    }

    /**
     * AE regions are set only when the camera accepts at least one AE metering region.
     */
    public final boolean supportsAeMetering() {
        if (cameraCharacteristics == null) {
            return false;
        }
        Integer levelAe = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        if (levelAe == null) {
            return false;
        }
        return levelAe >= 1;
    }

    /**
     * AF regions are set only when the camera accepts at least one AF metering region.
     */
    public final boolean supportsAfMetering() {
        if (cameraCharacteristics == null) {
            return false;
        }
        Integer levelAf = cameraCharacteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        if (levelAf == null) {
            return false;
        }
        return levelAf >= 1;
    }

    /**
     * Runs once the extension session is configured. It rebuilds the builder with the same
     * stabilization, fps and continuous AF settings as startPreviewSession, but targets only the
     * preview surface.
     */
    public final void createPreviewRequest() {
        try {
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            applyStabilization(captureRequestBuilder);
            if (isHardwareLevel2()) applyFpsRange(captureRequestBuilder);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            captureRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_VIDEO_RECORD);
            // Normally reuses the surface made by startPreviewSession, which the session was
            // configured with.
            if (previewSurface == null) {
                previewSurface = new Surface(voiceOvers);
            }
            captureRequestBuilder.addTarget(previewSurface);
            // Exceptions, including a null cameraDevice, are logged and leave the session without
            // a repeating request.
            submitRequest(captureRequestBuilder.build());
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Builds the request and output list for a new session and asks the capture engine to create
     * it. The first request goes out from onConfigured, or from createPreviewRequest in extension
     * mode.
     */
    public final void startPreviewSession() {
        // The texture's buffers must match the chosen preview size before a Surface is made from
        // it.
        voiceOvers.setDefaultBufferSize(beats.getWidth(), beats.getHeight());
        try {
            captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            // A new session starts uncropped, so setFocusPoint maps taps onto the full sensor
            // array.
            zoomRect = null;
        } catch (Exception e) {
            ThirdPartyAnalytics.logNonFatalError(e);
            return;
        }

        applyStabilization(captureRequestBuilder);
        if (isHardwareLevel2())
            applyFpsRange(captureRequestBuilder);

        captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        captureRequestBuilder.set(CaptureRequest.CONTROL_CAPTURE_INTENT, CaptureRequest.CONTROL_CAPTURE_INTENT_VIDEO_RECORD);

        List<Surface> outputs = new ArrayList<>();
        // The old preview surface is released and replaced, so the session never targets a surface
        // from an earlier open.
        if (previewSurface != null) {
            previewSurface.release();
        }
        previewSurface = new Surface(voiceOvers);
        outputs.add(previewSurface);
        captureRequestBuilder.addTarget(previewSurface);

        // Extra output for frame processing, only in plain session mode
        if (captureEngine instanceof SessionCaptureEngine && !isHardwareLevel2() && !DeviceHelper.isLowEndDevice()) {
            if (imageReader != null) {
                imageReader.close();
            }
            // A YUV reader at the preview size that holds one image at a time, so frames that
            // arrive while one is held are not queued.
            imageReader = ImageReader.newInstance(beats.getWidth(), beats.getHeight(), ImageFormat.YUV_420_888, 1);
            // The listener runs on the ProcessImage thread, which keeps frame processing off the
            // camera callback thread.
            imageReader.setOnImageAvailableListener(imageListener, getProcessingHandler());
            outputs.add(imageReader.getSurface());
            captureRequestBuilder.addTarget(imageReader.getSurface());
        }

        try {
            // Callbacks must be in the engine before createSession, or the configured callback
            // would never reach this class.
            registerCallbacks();
            captureEngine.setOutputSurfaces(outputs);
            captureEngine.createSession(cameraDevice);
            // onPreviewReady fires as soon as createSession returns, before the session reports
            // configured.
            if (segments != null) {
                segments.onPreviewReady(beats, stickers);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure creating the session is wrapped and passed to the preview error callback
            // rather than thrown.
            ErrorSettingUpPreview exception = new ErrorSettingUpPreview(e.getMessage(), e);
            if (segments != null) {
                segments.onPreviewError(exception);
            }
        }
    }

    /**
     * Each engine type receives its own callback pair; an engine that matches neither is left
     * without callbacks, and that is only logged.
     */
    public final void registerCallbacks() {
        if (captureEngine instanceof SessionCaptureEngine) {
            ((SessionCaptureEngine) captureEngine).setCallbacks(captureCallback, sessionStateCallback);
        } else if (Build.VERSION.SDK_INT >= 31 && captureEngine instanceof ExtensionCaptureEngine) {
            ((ExtensionCaptureEngine) captureEngine).setCallbacks(getExtensionCaptureCallback(), getExtensionStateCallback());
        } else {
            Logger.tag("APP_CAMERA").d("Unable to set camera callbacks");
        }
    }

    /**
     * On API 31 and later, cameraMode is set together with the engine. Below 31 the plain session
     * engine is always used and cameraMode keeps its value.
     */
    public final void initCaptureEngine(boolean initialEnabled) {
        if (Build.VERSION.SDK_INT >= 31) {
            if (initialEnabled) {
                cameraMode = BlurMode.BOKEH.getMode();
                // The extension engine runs its work on the shared single-thread executor.
                captureEngine = new ExtensionCaptureEngine(cameraMode, getExecutor());
            } else {
                cameraMode = BlurMode.NONE.getMode();
                captureEngine = new SessionCaptureEngine();
            }
        } else {
            captureEngine = new SessionCaptureEngine();
        }
    }

    /**
     * Builds the processor from a fixed configuration; processImage calls it on the first frame.
     */
    public final void createImageProcessor() {
        ProcessorConfig processorConfig = new ProcessorConfig.ProcessorConfigBuilder()
                .setPerformanceMode(1)
                .setLandmarkMode(1)
                .setClassificationMode(1)
                .setContourMode(1)
                .setMinFaceSize(0.4f)
                .build();
        imageProcessor = ImageProcessorFactory.create(processorConfig);
    }

    public final ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    /**
     * Built once and reused, so every extension session gets the same callback object.
     */
    public final CameraExtensionSession.ExtensionCaptureCallback getExtensionCaptureCallback() {
        if (extensionCaptureCallback == null) {
            extensionCaptureCallback = new CameraExtensionSession.ExtensionCaptureCallback() {
                @Override
                public void onCaptureResultAvailable(@NonNull CameraExtensionSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                    super.onCaptureResultAvailable(session, request, result);
                    // Works as captureCallback does for the plain session: triggers are reset,
                    // then the builder is resubmitted.
                    resetFocusTriggers(request);
                    submitRequest(captureRequestBuilder.build());
                }

                @Override
                public void onCaptureFailed(@NonNull CameraExtensionSession session, @NonNull CaptureRequest request) {
                    super.onCaptureFailed(session, request);
                    Logger.tag("APP_CAMERA").d("CameraExtensionSession onCaptureFailed");
                }

                @Override
                public void onCaptureSequenceAborted(@NonNull CameraExtensionSession session, int sequenceId) {
                    super.onCaptureSequenceAborted(session, sequenceId);
                    Logger.tag("APP_CAMERA").d("CameraExtensionSession onCaptureSequenceAborted");
                }
            };
        }
        return extensionCaptureCallback;
    }

    public final CameraExtensionSession.StateCallback getExtensionStateCallback() {
        if (extensionStateCallback == null) {
            extensionStateCallback = new CameraExtensionSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraExtensionSession session) {
                    // Loading is hidden whether the extension session configures, fails or closes.
                    if (listener != null) {
                        listener.onEvent(CameraEvent.HIDE_LOADING);
                    }
                    if (captureEngine instanceof ExtensionCaptureEngine) {
                        ((ExtensionCaptureEngine) captureEngine).setSession(session);
                    }
                    // The session is stored first, so the request sent by createPreviewRequest has
                    // a session to go to.
                    createPreviewRequest();
                }

                @Override
                public void onConfigureFailed(@NonNull CameraExtensionSession session) {
                    if (listener != null) {
                        listener.onEvent(CameraEvent.HIDE_LOADING);
                    }
                    Logger.tag("APP_CAMERA").d("CameraExtensionSession onConfigureFailed");
                }

                @Override
                public void onClosed(@NonNull CameraExtensionSession session) {
                    super.onClosed(session);
                    if (listener != null) {
                        listener.onEvent(CameraEvent.HIDE_LOADING);
                    }
                }
            };
        }
        return extensionStateCallback;
    }

    /**
     * Created on first use by startPreviewSession and torn down by closeCamera.
     */
    public final Handler getProcessingHandler() {
        if (processingHandler == null) {
            HandlerThread handlerThread = new HandlerThread("ProcessImage");
            handlerThread.start();
            processingHandler = new Handler(handlerThread.getLooper());
        }
        return processingHandler;
    }

    /**
     * Orders ranges by span, widest first. For example, [7,30] has span 23 and [15,30] span 15, so
     * the result is 15 - 23 = -8 and [7,30] sorts first.
     */
    public static int compareFpsRanges(Range<Integer> range1, Range<Integer> range2) {
        int diff1 = range1.getUpper() - range1.getLower();
        int diff2 = range2.getUpper() - range2.getLower();
        return diff2 - diff1; // Sort in descending order based on the difference
    }

    public final void sortFpsRanges(Range<Integer>[] ranges) {
        // Use a custom comparator to sort the ranges based on the difference between lower and upper bounds
        Arrays.sort(ranges, (range1, range2) ->
                compareFpsRanges(range1, range2));
    }

    /**
     * Sets the callbacks to null and closes the processor, the preview surface and the executor.
     * It does not close cameraDevice or imageReader, which closeCamera does.
     */
    @Override
    public void release() {
        super.release();
        deviceStateCallback = null;
        imageListener = null;
        if (imageProcessor != null) {
            imageProcessor.close();
            imageProcessor = null;
        }
        resultCallback = null;

        if (previewSurface != null) {
            previewSurface.release();
        }
        previewSurface = null;
        // shutdown lets work already queued finish rather than interrupting it.
        if (executor != null) executor.shutdown();
    }

    @Override
    public void onRecordingStart() {
        Logger.d("recordingStart");
    }

    @Override
    public void onRecordingStop() {
        Logger.d("recordingStop ");
    }

    /**
     * zoomValue from 0 to 100 shrinks the crop linearly from the full array to the array divided
     * by the max digital zoom, keeping it centred. For example, 4000x3000 with max zoom 4 at 50
     * gives 2500x1875, so the rect is (750, 562, 3250, 2437).
     */
    @Override
    public void applyZoom(float zoomValue) {
        Logger.d("applyZoom %s", zoomValue);
        if (cameraCharacteristics != null && captureRequestBuilder != null) {
            // Values outside 0 to 100 are ignored and the request is left unchanged.
            if (zoomValue < 0 || zoomValue > 100) return;

            // Get the dimensions of the active array (sensor size)
            Rect sensorRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            float maxZoom = cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

            if (sensorRect != null) {
                float cHeight = sensorRect.height() / maxZoom;
                float cWidth = sensorRect.width() / maxZoom;
                float cx = sensorRect.width() / 2;
                float cy = sensorRect.height() / 2;
                float dcHeight = sensorRect.height() - cHeight;
                float dcWidth = sensorRect.width() - cWidth;
                // zoomDelta is the fraction of the way from no crop to the tightest crop.
                float zoomDelta = zoomValue / 100;

                cHeight = sensorRect.height() - zoomDelta * dcHeight;
                cWidth = sensorRect.width() - zoomDelta * dcWidth;

                // Calculate the new zoom rectangle
                float left = cx - cWidth / 2;
                float right = cx + cWidth / 2;
                float top = cy - cHeight / 2;
                float bottom = cy + cHeight / 2;
                // Converting to int drops the fractions, so a rect edge can move by up to one
                // pixel.
                Rect zoomRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
                this.zoomRect = zoomRect;
                // Set the scaler crop region as the CaptureRequest parameter
                captureRequestBuilder.set(CaptureRequest.SCALER_CROP_REGION, zoomRect);
                // Apply the updated CaptureRequest to the camera session
                submitRequest(captureRequestBuilder.build());
            }
        }
    }

    /**
     * Maps exposure 0 to 100 linearly onto the camera's compensation range. For example, with
     * -12..12, 50 gives 0, 25 gives -6, and 10 gives -9.6, which is truncated to -9.
     */
    @Override
    public void applyExposure(int exposure) {
        Logger.d("applyExposure %s", exposure);
        if (cameraCharacteristics != null && captureRequestBuilder != null) {
            Range<Integer> exposureRange = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            int finalExposure = (int) (exposureRange.getLower() + (exposureRange.getUpper() - exposureRange.getLower()) * (exposure / 100f));
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, finalExposure);
            submitRequest(captureRequestBuilder.build());
        }
    }

    /**
     * Sends the request as the repeating request only while the engine's device matches
     * cameraDevice. An IllegalStateException for an already closed device is just printed; every
     * other failure is reported as a non-fatal error.
     */
    public final void submitRequest(@Nullable CaptureRequest request) {
        try {
            if (isCameraMatching()) {
                captureEngine.setRepeatingRequest(request);
            }
        } catch (Exception e) {
            if (e instanceof IllegalStateException
                    && e.getMessage() != null
                    && e.getMessage().contains("CameraDevice was already closed")) {
                e.printStackTrace();
            } else {
                ThirdPartyAnalytics.logNonFatalError(e);
            }
        }
    }

    /**
     * Maps a tap to a 150x150 metering area, with the view's axes swapped to the sensor's. Tapping
     * (270, 480) in a 1080x1920 view gives eventX 0.75 and eventY 0.25; over a 4000x3000 zoomRect
     * that is focus (1000, 2250), so the area starts at (925, 2175).
     */
    @Override
    public void setFocusPoint(float rawEventX, float rawEventY, int viewWidth, int viewHeight) {
        if (cameraCharacteristics != null && captureRequestBuilder != null) {
            Logger.d("RAW FOCUS POINTS eventX : " + rawEventX + " eventY : " + rawEventY + " viewWidth : " + viewWidth + " viewHeight : " + viewHeight);
            // X is mirrored and becomes the sensor's vertical fraction, while the view's Y becomes
            // the sensor's horizontal fraction.
            float eventX = 1f - (rawEventX / viewWidth);
            float eventY = rawEventY / viewHeight;
            // With no zoom applied, a zoomRect is made from the active array and kept, so later
            // taps reuse it.
            if (null == this.zoomRect) {
                // Fetching full resolution focus metering rectangle
                Rect sensorRect = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                if (sensorRect != null) {
                    this.zoomRect = new Rect(0, 0, sensorRect.width(), sensorRect.height());
                }
            }
            int focusX = (int) (this.zoomRect.left + (this.zoomRect.width() * eventY));
            int focusY = (int) (this.zoomRect.top + (this.zoomRect.height() * eventX));
            Logger.d("ZOOMRECT FOCUS POINTS ZOOMRECT : %s", this.zoomRect.toString());
            Logger.d("FACTORED FOCUS POINTS X : " + focusX + " Y : " + focusY + " viewWidth : " + this.zoomRect.width() + " viewHeight : " + this.zoomRect.height());
            // The area is centred on the focus point, with its left and top clamped at 0.
            MeteringRectangle meteringRectangle = new MeteringRectangle(Math.max(focusX - 75, 0), Math.max(focusY - 75, 0), 150, 150, MeteringRectangle.METERING_WEIGHT_MAX);
            if (supportsAfMetering()) {
                captureRequestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, new MeteringRectangle[]{meteringRectangle});
            }
            if (supportsAeMetering()) {
                captureRequestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, new MeteringRectangle[]{meteringRectangle});
            }
            // AF and AE are switched to auto and both triggers are started on this one request.
            // resetFocusTriggers puts the triggers back to IDLE when the tagged capture completes.
            captureRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            captureRequestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
            captureRequestBuilder.setTag("FOCUS_REQUEST_TAG");
            try {
                if (isCameraMatching()) {
                    // Sent as a single capture, not as the repeating request, so the trigger START
                    // is sent once.
                    captureEngine.capture(captureRequestBuilder.build());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the view size for toggleDepthMode to reopen with. A failure anywhere, including the
     * permit timeout, is printed and not rethrown.
     */
    @Override
    public void openCamera(int width, int height) {
        viewWidth = width;
        viewHeight = height;
        closing = false;
        try {
            if (cameraManager == null) {
                return;
            }
            for (String cameraId : cameraManager.getCameraIdList()) {
                cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                // Cameras that report no facing or no sensor orientation are skipped, since both
                // are needed later.
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == null || cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) == null) {
                    continue;
                }
                if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) == CameraUtils.getLensFacing(getClass())) {
                    // stickers takes the camera's flash availability, and toggleFlash checks it.
                    stickers = cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    if (map != null) {
                        // A negative width or height skips size matching and takes the first
                        // output size the camera lists.
                        if (width >= 0 && height >= 0) {
                            beats = chooseOptimalSize(Arrays.asList(map.getOutputSizes(SurfaceTexture.class)), width, height);
                        } else {
                            beats = map.getOutputSizes(SurfaceTexture.class)[0];
                        }
                    }
                    // Waits up to 2500 ms for the permit that a previous open or close may still
                    // hold.
                    if (!proxyState.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                        throw new RuntimeException("Time out waiting to lock camera opening.");
                    }
                    // From here the permit belongs to this open, until a device callback or the
                    // catch below returns it.
                    openPending = true;
                    try {
                        if (isBokehEnabled()) {
                            // In bokeh mode, device callbacks run on the shared executor.
                            // Otherwise the null handler makes them run on the calling thread's
                            // looper.
                            cameraManager.openCamera(cameraId, getExecutor(), deviceStateCallback);
                        } else {
                            cameraManager.openCamera(cameraId, deviceStateCallback, null);
                        }
                    } catch (Exception e) {
                        // A synchronous failure means no device callback will arrive, so the
                        // permit is returned here before the exception propagates.
                        releaseOpenPermit();
                        throw e;
                    }
                    // Only the first matching camera is opened.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits for any open in flight to report back, then turns off the torch and closes the device,
     * the processing thread and the ImageReader. The permit goes back in finally.
     */
    @Override
    public void closeCamera() {
        try {
            proxyState.acquire();
            // Set while the permit is held, so a device that opens after this point is closed by
            // onOpened.
            closing = true;
            flashOn = false;
            if (captureRequestBuilder != null) {
                // Flash off is sent while the device is still open, since submitRequest does
                // nothing once cameraDevice is null.
                captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                submitRequest(captureRequestBuilder.build());
            }

            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (processingHandler != null) {
                processingHandler.removeCallbacksAndMessages(null);
                // Quitting the looper ends the ProcessImage thread, and pending frame callbacks
                // are removed first.
                processingHandler.getLooper().quit();
                processingHandler = null;
            }

            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            proxyState.release();
        }
    }

    /**
     * When the bokeh extension is available, closes the camera, switches the engine to the
     * opposite mode and reopens with the last view size. Otherwise it only reports that depth is
     * not supported.
     */
    @Override
    public void toggleDepthMode() {
        if (!isExtensionSupported()) {
            // Extension not supported on device, only notify that.
            notifyDepthSupported(false);
            return;
        }

        notifyDepthSupported(true);
        closeCamera();
        // The new mode is read before initCaptureEngine changes cameraMode.
        boolean bokehEnabled = !isBokehEnabled();
        initCaptureEngine(bokehEnabled);
        openCamera(viewWidth, viewHeight);
    }

    /**
     * A second call, or one before the camera opened, returns without calling the parent.
     */
    @Override
    public void stopPreview() {
        if (!cameraReady) {
            return;
        }
        cameraReady = false;
        super.stopPreview();
    }

    /**
     * Switches between torch and off on the shared builder and resends it. It does nothing when
     * the camera has no flash or before a builder exists.
     */
    @Override
    public void toggleFlash() {
        if (!stickers || captureRequestBuilder == null) {
            return;
        }
        if (flashOn) {
            flashOn = false;
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        } else {
            flashOn = true;
            captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
        }
        submitRequest(captureRequestBuilder.build());
    }

    public void setImageCaptureEnabled(boolean imageCaptureEnabled) {
        this.imageCaptureEnabled = imageCaptureEnabled;
    }

    /**
     * With no listener set, no event is sent.
     */
    public void notifyDepthSupported(boolean isSupported) {
        if (isSupported && listener != null) {
            listener.onEvent(CameraEvent.CAMERA_DEPTH_SUPPORTED);
        } else if (!isSupported && listener != null) {
            listener.onEvent(CameraEvent.CAMERA_DEPTH_NOT_SUPPORTED);
        }
    }
}
