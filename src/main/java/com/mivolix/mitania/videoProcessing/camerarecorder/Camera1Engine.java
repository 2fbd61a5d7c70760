/*
 * Runs a preview through the legacy android.hardware.Camera API on the thread-based CameraEngine
 * base. startPreview picks a camera by facing, opens it under mCameraOpenCloseLock, records which
 * features the device has, applies default parameters and a preview size, binds the SurfaceTexture
 * and starts the preview. stopPreview undoes this under the same lock. Zoom, exposure, focus-point
 * and flash calls each read the current parameters from mCamera, change them and write them back,
 * so they need a camera opened by startPreview. Setup failures and native camera errors both go
 * through notifyError, which reports to the start listener once and then drops it.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Size;

import com.mivolix.mitania.models.Camera1Fail;
import com.mivolix.mitania.models.Camera1NativeError;
import com.mivolix.mitania.models.ErrorSettingUpPreview;
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.Angles;
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.Axis;
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.Reference;
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.metering.Camera1MeteringTransform;
import com.mivolix.mitania.videoProcessing.camerarecorder.offset.metering.MeteringRegions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

import static android.hardware.Camera.Parameters.PREVIEW_FPS_MAX_INDEX;
import static android.hardware.Camera.Parameters.PREVIEW_FPS_MIN_INDEX;

public class Camera1Engine extends CameraEngine implements Camera.ErrorCallback, Camera.PreviewCallback {
    private Camera mCamera;
    /**
     * Holds the sensor orientation recorded in startPreview; it sets the display rotation and maps
     * touch points into camera coordinates for focusing.
     */
    private final Angles mAngles = new Angles();
    /**
     * After a successful autofocus scan, cancels autofocus and clears the focus and metering areas
     * set by changeManualFocusPoint. A failed scan leaves the areas in place. Areas are cleared
     * only on devices reporting at least one, the same check used when setting them. The focus
     * mode is not changed here, so it stays AUTO until defaults are applied again.
     */
    private Camera.AutoFocusCallback autoFocusCallback = (success, camera) -> {
        if (success) {
            mCamera.cancelAutoFocus();
            Camera.Parameters params = mCamera.getParameters();
            int maxFocusAreas = params.getMaxNumFocusAreas();
            int maxMeteringAreas = params.getMaxNumMeteringAreas();
            if (maxFocusAreas > 0)
                params.setFocusAreas(null);
            if (maxMeteringAreas > 0)
                params.setMeteringAreas(null);
            mCamera.setParameters(params);
        }
    };
    /**
     * This flag and the two below are filled from the camera parameters in startPreview, and they
     * gate applyZoom, changeManualFocusPoint and applyExposure.
     */
    private boolean isZoomSupported = false;

    private boolean autoFocusSupported = false;
    /**
     * Set by switchFacing and cleared by startPreview, on success or failure, so that repeat
     * switch requests are dropped while a restart is pending.
     */
    private boolean switchInProgress = false;
    private boolean exposureCorrectionSupported = false;

    /**
     * Serves as the start index of the camera search and as the fallback camera id.
     */
    public final static int ZERO = 0;

    public Camera1Engine(CameraRecordListener cameraRecordListener, OnStartPreviewListener listener, SurfaceTexture st, LensFacing facing) {
        super(cameraRecordListener,listener,st, facing);
        Timber.d("Camera1Engine in use");
    }

    @Override
    public void stopPreview() {
        Timber.d("stopPreview requested");

        try {
            // Blocks until startPreview releases the lock, so the camera is not torn down while it
            // is still being opened.
            mCameraOpenCloseLock.acquire();

            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            mCamera.setPreviewTexture(null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs in finally, so the camera is released and forgotten even if stopping the
            // preview threw. If mCamera was already null, the first call in the try throws, and
            // only the lock is released.
            if (mCamera != null)
                mCamera.release();
            mCamera = null;

            mCameraOpenCloseLock.release();
        }
    }

    @Override
    public void startPreview(int cameraWidth, int cameraHeight) {
        Timber.d("startPreview requested %s*%s", cameraWidth, cameraHeight);

        // Saved so that switchFacing can restart the preview at the same requested size.
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;

        // Lets finally release the lock only when tryAcquire actually granted it.
        boolean lockAcquired = false;
        try {
            int i = ZERO;
            int numberOfCameras = Camera.getNumberOfCameras();
            for (; i < numberOfCameras; i++) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                // Stops at the first camera whose facing matches, and records that camera's sensor
                // orientation for the angle calculations.
                if (cameraInfo.facing == lensFacing.getFacing(getClass())) {
                    mAngles.setSensorOffset(this.lensFacing, cameraInfo.orientation);
                    break;
                }
            }
            // fall back to the first camera when none matches the requested facing
            if (i >= numberOfCameras)
                i = ZERO;


            try {
                // Waits at most 2.5 s for stopPreview or a previous start to finish. On timeout,
                // the RuntimeException is wrapped as Camera1Fail and reported by the outer catch.
                if (mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    lockAcquired = true;
                    mCamera = Camera.open(i);
                } else {
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }
            } catch (Exception e) {
                throw new Camera1Fail("Error opening camera", e);
            }

            if (mCamera == null)
                throw new Camera1Fail("Failed to connect. Camera is null, maybe in use by another app or already released?", new IllegalStateException());

            // Routes native camera errors to onError, which reports them through notifyError.
            mCamera.setErrorCallback(this);

            try {
                Camera.Parameters params = mCamera.getParameters();
                List<String> flashList = params.getSupportedFlashModes();

                // Some devices return no flash-mode list. Torch support is only recorded when
                // FLASH_MODE_TORCH is listed.
                if (flashList != null)
                    for (String flash : flashList) {
                        if (flash.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                            flashSupport = true;
                            break;
                        }
                    }

                isZoomSupported = params.isZoomSupported();

                autoFocusSupported = params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO);

                // A device with no exposure compensation reports 0 for both bounds, so either
                // bound being nonzero means exposure can be adjusted.
                exposureCorrectionSupported = params.getMinExposureCompensation() != 0 || params.getMaxExposureCompensation() != 0;

                // Recording hint, frame rate, focus mode and flash off are all applied to one
                // Parameters object, which is written once below.
                applyAllParameters(params);

                mCamera.setParameters(params);
            } catch (Exception e) {
                throw new Camera1Fail("Setting parameters failed", e);
            }

            try {
                // Rotates the preview from sensor orientation to view orientation so it appears
                // upright.
                mCamera.setDisplayOrientation(mAngles.offset(Reference.SENSOR, Reference.VIEW, Axis.ABSOLUTE));
            } catch (Exception e) {
                throw new Camera1Fail("Failed to connect. Can't set display orientation, maybe preview already exists?", e);
            }

            Camera.Parameters params = null;

            try {
                // Parameters are read again after the first write, so size selection starts from
                // what the camera accepted.
                params = mCamera.getParameters();
            } catch (Exception e) {
                throw new Camera1Fail("Failed to get params from camera. Maybe low level problem with camera or camera has already released?", e);
            }

            if (params != null) {

                // Converts Camera.Size to android.util.Size so the base class
                // getOptimalPreviewSize can be used.
                List<Size> sizes = new ArrayList<>();
                for (Camera.Size sz : params.getSupportedPreviewSizes()) {
                    sizes.add(new Size(sz.width, sz.height));
                    Timber.d("Possible dimension " + sz.width + "*" + sz.height);
                }

                cameraSize = getOptimalPreviewSize(sizes, cameraWidth, cameraHeight);

                params.setPreviewFormat(ImageFormat.NV21);

                // If no size is chosen, the camera keeps its current preview size.
                if (cameraSize != null)
                    params.setPreviewSize(cameraSize.getWidth(), cameraSize.getHeight());


            }

            try {
                mCamera.setParameters(params);
            } catch (Exception e) {
                throw new Camera1Fail("Failed to set params for camera. Maybe incorrect parameter put in params?", e);
            }

            try {
                // Reads back the size the camera actually uses and sizes the texture buffer to it,
                // so preview frames match the buffer.
                Camera.Size size = mCamera.getParameters().getPreviewSize();
                surfaceTexture.setDefaultBufferSize(size.width, size.height);
                Timber.d("started camera1 Preview " + size.width + "*" + size.height);
                mCamera.setPreviewTexture(surfaceTexture);

            } catch (Exception e) {
                throw new Camera1Fail("Setting texture failed", e);
            }

            // Clears any earlier frame callback before registering this engine for preview frames.
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.setPreviewCallbackWithBuffer(this);

            try {
                mCamera.startPreview();

                // Cleared once the preview starts (or on failure below), so switchFacing ignores
                // repeat calls until then.
                switchInProgress = false;

                // The listener receives the requested size, not the chosen cameraSize.
                listener.onStart(new Size(cameraWidth, cameraHeight), true);
            } catch (Exception e) {
                throw new ErrorSettingUpPreview("Camera 1 start preview failed", e);
            }
        } catch (Exception e) {
            // Any failure in the steps above ends up here. Clearing the flag allows another switch
            // attempt, and the lock is freed in finally.
            switchInProgress = false;
            notifyError(e);
        } finally {
            if (lockAcquired)
                mCameraOpenCloseLock.release();
        }
    }

    /**
     * Reports only the first error to the listener, because the listener is set to null
     * afterwards. Later errors, such as a native error after a failed start, are only printed.
     */
    private void notifyError(Exception e) {
        e.printStackTrace();

        if (listener != null)
            listener.onError(e);

        listener = null;
    }
    /**
     * Preference order is continuous video, then continuous picture, then infinity, then fixed. If
     * none is supported, the focus mode is left unchanged.
     */
    private void applyDefaultFocus(Camera.Parameters parameters) {
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();

        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_INFINITY))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
        else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_FIXED))
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
    }

    private void applyFlash(Camera.Parameters parameters, String modeTorch) {
        parameters.setFlashMode(modeTorch);
    }

    /**
     * Ranges are in frames per second × 1000. They are sorted ascending by max, then by min. The
     * first range with a max of at least 30 fps wins, else the first with at least 24, else the
     * default is kept. Example: with [15000,15000], [15000,30000] and [30000,30000], the result is
     * [15000,30000], the lowest qualifying max with the lowest min.
     */
    private void applyPreviewFrameRate(Camera.Parameters parameters) {
        final List<int[]> fpsRanges = parameters.getSupportedPreviewFpsRange();
        Collections.sort(fpsRanges, (first, second) -> first[PREVIEW_FPS_MAX_INDEX] == second[PREVIEW_FPS_MAX_INDEX]
                ? first[PREVIEW_FPS_MIN_INDEX] - second[PREVIEW_FPS_MIN_INDEX]
                : first[PREVIEW_FPS_MAX_INDEX] - second[PREVIEW_FPS_MAX_INDEX]);

        for (int[] fpsRange : fpsRanges) {
            Timber.d("camera1 available fps ranges " + fpsRange[PREVIEW_FPS_MIN_INDEX] + "-" + fpsRange[PREVIEW_FPS_MAX_INDEX]);
        }

        int[] selectedFpsRange = null;
        for (int[] range : fpsRanges) {
            if (range[PREVIEW_FPS_MAX_INDEX] / 1000f >= 30) {
                selectedFpsRange = range;
                break;
            }
        }

        if (selectedFpsRange == null) {
            for (int[] range : fpsRanges) {
                if (range[PREVIEW_FPS_MAX_INDEX] / 1000f >= 24) {
                    selectedFpsRange = range;
                    break;
                }
            }
        }


        if (selectedFpsRange != null) {

            Timber.d("camera1 selected fps range " + selectedFpsRange[PREVIEW_FPS_MIN_INDEX] + "-" + selectedFpsRange[PREVIEW_FPS_MAX_INDEX]);

            parameters.setPreviewFpsRange(
                    selectedFpsRange[PREVIEW_FPS_MIN_INDEX],
                    selectedFpsRange[PREVIEW_FPS_MAX_INDEX]);
        }
    }
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only logs the frame length; frames are not otherwise used.
        Timber.d("onPreviewFrame %s", data.length);
    }

    @Override
    public void onError(int error, android.hardware.Camera camera) {
        // Wraps the native error code so that listeners get it as Camera1NativeError.
        notifyError(new Camera1Fail("Error working with camera: " + error, new Camera1NativeError(error)));
    }

    @Override
    public void applyZoom(float zoom) {
        Timber.d("applyZoom %s", zoom);

        if (!isZoomSupported) return;
        try {
            Camera.Parameters params = mCamera.getParameters();

            // zoom is a percentage of the device maximum, truncated to an index. Example: zoom 50
            // with getMaxZoom 60 gives 0.5 × 60 = 30.
            float normalizedZoom = zoom / 100f;

            params.setZoom((int) (normalizedZoom * params.getMaxZoom()));

            mCamera.setParameters(params);
        }
        catch (RuntimeException e){
            Timber.e(e);
        }
    }

    /**
     * exposure 0..100 maps linearly from min to max EV, then back to a compensation index. For
     * example, with step 0.5 and indexes -4..4 (EV -2..2), 75 gives 1 EV, which is index 2. The EV
     * value is rounded to the nearest compensation index.
     */
    @Override
    public void applyExposure(int exposure) {
        if (!exposureCorrectionSupported) return;

        // Unlike applyZoom, a RuntimeException from reading or writing parameters propagates to
        // the caller.
        Camera.Parameters params = mCamera.getParameters();

        float step = params.getExposureCompensationStep();
        float minEv = step * params.getMinExposureCompensation();
        float maxEv = step * params.getMaxExposureCompensation();
        float normalizedEv = exposure / 100f;

        float ev = normalizedEv * (maxEv - minEv) + minEv;
        int adjustEv = Math.round(ev / params.getExposureCompensationStep());

        params.setExposureCompensation(adjustEv);
        mCamera.setParameters(params);
    }

    @Override
    public void changeManualFocusPoint(float nx, float ny, int width, int height) {
        if (mCamera == null || !autoFocusSupported) return;

        Size size = new Size(width, height);
        // nx and ny are a point in a view of width × height. The regions built around it are
        // rotated by mAngles into the camera's area coordinates.
        MeteringRegions regions = MeteringRegions.fromPoint(size, new PointF(nx, ny));

        Camera1MeteringTransform transform = new Camera1MeteringTransform(mAngles, size);
        regions = regions.transform(transform);

        try {
            Camera.Parameters params = mCamera.getParameters();

            int maxFocusAreas = params.getMaxNumFocusAreas();
            int maxMeteringAreas = params.getMaxNumMeteringAreas();

            // Each list is capped at the number of areas the device reports, and devices reporting
            // 0 get none.
            if (maxFocusAreas > 0)
                params.setFocusAreas(regions.get(maxFocusAreas, transform));
            if (maxMeteringAreas > 0)
                params.setMeteringAreas(regions.get(maxMeteringAreas, transform));

            // AUTO mode is set so that the autoFocus call below performs a single scan over the
            // new areas, after which autoFocusCallback clears them.
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);

            mCamera.setParameters(params);

            mCamera.autoFocus(autoFocusCallback);
        }
        catch (RuntimeException e){
            Timber.e(e);
        }
    }

    @Override
    public void switchFacing() {
        Timber.d("switchFacing %s", switchInProgress);
        // The flag is reset by startPreview once the new preview is running or has failed.
        if (switchInProgress) return;

        // Set before the base class stops and restarts the camera, and cleared again by
        // startPreview.
        switchInProgress = true;

        super.switchFacing();
    }

    @Override
    public void switchFlashMode() {
        if (!flashSupport)
            return;
        Camera.Parameters parameters = mCamera.getParameters();

        // isFlashTorch tracks the current state, so each call switches between torch and off.
        // Nothing happens when torch is unsupported.
        if (isFlashTorch) {
            isFlashTorch = false;
            applyFlash(parameters, Camera.Parameters.FLASH_MODE_OFF);
        } else {
            isFlashTorch = true;
            applyFlash(parameters, Camera.Parameters.FLASH_MODE_TORCH);
        }

        mCamera.setParameters(parameters);
    }


    private void applyAllParameters(Camera.Parameters parameters) {
        // The flash is forced off on every start, so a restarted preview begins without the torch.
        parameters.setRecordingHint(true);

        applyPreviewFrameRate(parameters);

        applyDefaultFocus(parameters);

        applyFlash(parameters, Camera.Parameters.FLASH_MODE_OFF);
    }
}
