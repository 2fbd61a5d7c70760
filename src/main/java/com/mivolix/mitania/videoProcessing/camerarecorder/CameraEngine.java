/*
 * Base for camera engines that run on their own Looper thread. run() prepares a Looper, publishes
 * a CameraHandler, loops until the looper quits, then tells cameraRecordListener that the thread
 * has finished. getHandler blocks until that handler exists, so the thread must be started first.
 * Subclasses supply preview and control operations. The base supplies the facing switch, which
 * stops and restarts with the saved size, and preview-size selection. Public fields hold
 * listeners, the texture, the open/close lock and feature flags that subclasses share.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder;

import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.util.Size;

import timber.log.Timber;

import java.util.List;
import java.util.concurrent.Semaphore;

public abstract class CameraEngine extends Thread {
    public Size cameraSize;
    public CameraRecordListener cameraRecordListener;
    private CameraHandler handler;
    private final Object readyFence = new Object();
    /**
     * Has a single permit, held while a subclass opens or closes the camera.
     */
    public final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    public boolean flashSupport = false;
    public boolean isFlashTorch = false;
    public LensFacing lensFacing;
    public OnStartPreviewListener listener;
    public SurfaceTexture surfaceTexture;
    public int cameraWidth;
    public int cameraHeight;

    public abstract void startPreview(int cameraWidth, int cameraHeight);
    public abstract void stopPreview();
    public abstract void switchFlashMode();
    public abstract void applyZoom(float zoom);
    public abstract void applyExposure(int exposure);
    public abstract void changeManualFocusPoint(float nx, float ny, int width, int height);


    public interface OnStartPreviewListener {
        void onStart(Size size, boolean isSquare);
        void onError(Exception e);
    }

    public CameraEngine(CameraRecordListener cameraRecordListener, OnStartPreviewListener listener, SurfaceTexture st, LensFacing lensFacing) {
        super("Camera thread");
        this.listener = listener;
        this.cameraRecordListener = cameraRecordListener;
        this.surfaceTexture = st;
        this.lensFacing = lensFacing;
    }

    /**
     * Only drops the listener and texture references; it stops neither the camera nor the looper.
     */
    public void release() {
        Timber.d("releasing %s engine", getClass().getSimpleName());

        this.listener = null;
        this.cameraRecordListener = null;
        this.surfaceTexture = null;
    }


    @Override
    public void run() {
        Timber.d("Camera thread start");
        Looper.prepare();
        // The handler is created and announced inside the fence, so getHandler's wait loop
        // observes it.
        synchronized (readyFence) {
            handler = new CameraHandler(this);
            readyFence.notify();
        }
        Looper.loop();
        Timber.d("Camera thread finish");

        // Reached only after the looper quits.
        if(cameraRecordListener != null)
            cameraRecordListener.onCameraThreadFinish();

        synchronized (readyFence) {
            handler = null;
        }
    }

    public CameraHandler getHandler() {
        synchronized (readyFence) {
            try {
                // A notify that came before this wait is not lost: the handler is already there.
                while (handler == null) readyFence.wait();
            } catch (InterruptedException e) {
                // After an interrupt, this returns whatever handler exists, possibly null.
                e.printStackTrace();
            }
        }
        return handler;
    }

    /**
     * Toggles between BACK and FRONT, with any other value becoming BACK, then restarts the
     * preview with the saved size.
     */
    public void switchFacing() {
        if (lensFacing == LensFacing.BACK)
            lensFacing = LensFacing.FRONT;
        else
            lensFacing = LensFacing.BACK;

        stopPreview();
        startPreview(cameraWidth, cameraHeight);
    }

    public void recordingStart() {
        Timber.d("recordingStart hinted");


    }

    public void recordingStop() {
        Timber.d("recordingStop hinted");


    }

    /**
     * Keeps sizes whose height/width ratio is within 0.1 of h/w and picks the one closest in
     * height. If none qualifies, the closest height wins regardless of ratio. On ties the first
     * size wins, and a null or empty list gives null. Example: w=1920, h=1080 (target 0.5625) with
     * 640×480 (0.75, skipped), 1280×720 (height diff 360) and 1920×1080 (diff 0) gives 1920×1080.
     */
    public Size getOptimalPreviewSize(List<Size> sizes, int w, int h) {
        final double ASPECT_TOLERANCE = 0.1;
        double targetRatio = (double) h / w;

        if (sizes == null) return null;

        Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;

        for (Size size : sizes) {
            double ratio = (double) size.getHeight() / size.getWidth();
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            if (Math.abs(size.getHeight() - h) < minDiff) {
                optimalSize = size;
                minDiff = Math.abs(size.getHeight() - h);
            }
        }

        if (optimalSize == null) {
            minDiff = Double.MAX_VALUE;
            for (Size size : sizes) {
                if (Math.abs(size.getHeight() - h) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.getHeight() - h);
                }
            }
        }

        if (optimalSize != null)
            Timber.d("getOptimalPreviewSize " + optimalSize.getWidth() + "*" + optimalSize.getHeight());

        return optimalSize;
    }
}
