/*
 * Runs a camera preview on a GLSurfaceView as a chain of optional GL stages. Each frame, the
 * camera texture passes through an effect filter, background layer, overlay, template, sticker,
 * effect chain and text overlay. Each stage draws into its own framebuffer and hands its output
 * texture to the next, and the result goes to the screen and, if set, to a pixel sink. Public
 * queue methods post changes to the GL thread with queueEvent, where the setters release the old
 * stage and raise a flag so the next frame sets up the new one. A queued SaveFrame makes the next
 * frame read back pixels and save them as a PNG.
 */
package com.zalreren;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Size;

import com.tellelia.DepthEffectRenderer;
import com.camera.filter.GlPreviewRenderer;
import com.playback.PixelSink;
import com.prinetra.PortraitMaskFilter;
import com.media.render.PipController;
import com.player.GarvivikPlayerController;
import com.mivolix.mitania.models.dataModels.SaveFrame;
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;
import com.bratedex.TitanOverlayFilter;
import com.nexus.math.AppExtensionsKt;
import com.nexus.math.FpsMonitor;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;

public class PreviewRenderer extends GlRenderer {
    /**
     * Receives the camera SurfaceTexture after GL setup, on the thread whose looper backs
     * mainHandler.
     */
    public interface FrameCallback {
        void onFrame(SurfaceTexture surfaceTexture);
    }

    public final GLSurfaceView view;
    /**
     * Bound to the looper of the thread that constructs the renderer, so onInit can hand the
     * camera texture to that thread instead of the GL thread.
     */
    public final Handler mainHandler = new Handler();
    public ExternalOesFilter cameraInput;
    public GlPreviewRenderer finalFilter;
    public TitanOverlayFilter textOverlay;
    public Boolean textDirty;
    public GlPreviewRenderer outputFilter;
    public PixelSink pixelSink;
    public DepthEffectRenderer filter2;
    public GlPreviewRenderer overlayFilter;
    public GlPreviewRenderer stickerFilter;
    public GarvivikPlayerController templateRenderer;
    public PortraitMaskFilter backgroundLayer;
    public PipController effectChain;
    public FrameCallback frameCallback;
    /**
     * Each flag means its stage still needs initGl, FBO sizing and view size on the next frame.
     * selectTexture clears the flag once that is done, and the setters and onInit raise it again.
     */
    public boolean hasBackground, hasFilter, hasOverlay, hasSticker;
    /**
     * One framebuffer per stage, so each stage's output texture can be the next stage's input
     * while the next stage writes elsewhere.
     */
    public final FrameBuffer fboBackground = new FrameBuffer();
    public final FrameBuffer fboFilter = new FrameBuffer();
    public final FrameBuffer fboOverlay = new FrameBuffer();
    public final FrameBuffer fboSticker = new FrameBuffer();
    /**
     * Raised when a template is created or GL is initialized. The next viewport change then resets
     * the template renderer and lowers the flag.
     */
    public boolean templateReady;
    /**
     * Position passed to fetchFrame. While paused is true it is recomputed every frame from the
     * wall clock, and otherwise it only changes on seek or when a new template is set.
     */
    public long templateTime;
    /**
     * Raised by startPlayback and lowered by stopPlayback. While it is raised, the template time
     * advances with real time.
     */
    public boolean paused;
    public long pauseTime;
    /**
     * Cached by onViewportChanged for the lazy stage setup in selectTexture and for captureFrame.
     * Both stay 0 until the first viewport change.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    public com.tp.c saveTask = null;
    public SaveFrame pendingFrame = null;
    /**
     * Stays -1 until startPlayback runs. Until then the template stage is skipped, even when a
     * template renderer exists.
     */
    public long pendingFrameTime = -1;

    /**
     * The config chooser and context factory must be set before setRenderer, which GLSurfaceView
     * enforces. In WHEN_DIRTY mode a frame is drawn only after requestRender.
     */
    public PreviewRenderer(GLSurfaceView surfaceView) {
        view = surfaceView;
        view.setEGLConfigChooser(new GlConfigChooser(false));
        view.setEGLContextFactory(new GlContextFactory());
        view.setRenderer(this);
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onViewportChanged(int width, int height) {
        // Stored first so that stages added later can be sized lazily on the GL thread.
        viewWidth = width;
        viewHeight = height;
        finalFilter.setViewSize(width, height);
        // Scales the preview from a fixed 720x1280 source size to the view, for example 720x1280
        // into 1080x1920.
        finalFilter.updatePreviewScale(new Size(720, 1280), new Size(width, height));
        outputFilter.setViewSize(width, height);
        if (filter2 != null) {
            fboFilter.setSize(width, height);
            filter2.setViewSize(width, height);
        }
        if (backgroundLayer != null) {
            fboBackground.setSize(width, height);
            backgroundLayer.setViewSize(width, height);
        }
        if (overlayFilter != null) {
            fboOverlay.setSize(width, height);
            overlayFilter.setViewSize(width, height);
        }
        if (stickerFilter != null) {
            fboSticker.setSize(width, height);
            stickerFilter.setViewSize(width, height);
        }
        if (templateRenderer != null) {
            // A template flagged by setTemplate or onInit is reset once here, before it takes the
            // new size.
            if (templateReady) {
                templateRenderer.reset();
                templateReady = false;
            }
            templateRenderer.setSize(width, height);
        }
    }

    @Override
    public void onInit(EGLConfig eglConfig) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);

        // The frame listener calls requestRender, so each new camera image triggers a draw under
        // WHEN_DIRTY.
        cameraInput = new ExternalOesFilter(false);
        cameraInput.initGl();
        cameraInput.setFrameListener(new com.listener.FrameCallback(false, view::requestRender));

        finalFilter = new GlPreviewRenderer(true);
        finalFilter.initGl();
        // Linear filtering is set on the camera's external texture, and the texture is then
        // unbound so that later binds start clean.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraInput.getTextureId());
        GlUtils.setTextureParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_LINEAR, GLES20.GL_LINEAR);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);

        outputFilter = new GlPreviewRenderer(true);
        outputFilter.initGl();

        // Signal layers to re-initialize GL state
        if (backgroundLayer != null) {
            // Stages attached before this init still hold GL objects from a previous context, so
            // their flags make selectTexture run initGl again.
            hasBackground = true;
        }
        if (filter2 != null) {
            hasFilter = true;
        }
        if (overlayFilter != null) {
            hasOverlay = true;
        }
        if (stickerFilter != null) {
            hasSticker = true;
        }
        if (templateRenderer != null) {
            templateReady = true;
        }
        if (textOverlay != null) {
            textDirty = true;
        }

        // Posted to the handler's looper so frameCallback gets the camera SurfaceTexture only
        // after cameraInput exists.
        mainHandler.post(this::notifyFrameAvailable);
    }

    /**
     * src tracks the current texture through the stages. Each present and ready stage binds its
     * FBO, draws src, and replaces src with its output. The texture that finalFilter draws to the
     * screen is returned. textureId is unboxed, so it must not be null.
     */
    @Override
    public int selectTexture(Integer textureId) {
        int src = textureId;
        // 0. Update camera texture transform
        if (cameraInput != null) {
            // The newest camera image is latched and its transform refreshed before any stage
            // samples the texture.
            cameraInput.setTranslateY(0f);
            cameraInput.updateTexImage();
            cameraInput.updateTransform();
        }

        // 1. Effect filter
        if (filter2 != null) {
            // Lazy setup happens here because the GL context is current only on this thread, and
            // it uses the cached view size.
            if (hasFilter) {
                fboFilter.setSize(viewWidth, viewHeight);
                filter2.initGl();
                filter2.setViewSize(viewWidth, viewHeight);
                hasFilter = false;
            }
            // Until the filter reports ready, src passes through unchanged and fboFilter is not
            // bound.
            if (filter2.isReady()) {
                filter2.setInputTexture(src);
                filter2.applyEffect();
                fboFilter.bind();
                filter2.drawFrame(src);
                src = fboFilter.getOutputTexture();
            }
        }

        // 2. Background layer
        if (backgroundLayer != null) {
            if (hasBackground) {
                fboBackground.setSize(viewWidth, viewHeight);
                backgroundLayer.initGl();
                backgroundLayer.setViewSize(viewWidth, viewHeight);
                hasBackground = false;
            }
            if (backgroundLayer.isReady()) {
                // Gets the current texture before segment runs, and then draws into fboBackground.
                backgroundLayer.setFrameIndex(src);
                backgroundLayer.segment();
                fboBackground.bind();
                backgroundLayer.drawFrame(src);
                src = fboBackground.getOutputTexture();
            }
        }

        // 3. Preview overlay
        if (overlayFilter != null) {
            if (hasOverlay) {
                fboOverlay.setSize(viewWidth, viewHeight);
                overlayFilter.initGl();
                overlayFilter.setViewSize(viewWidth, viewHeight);
                hasOverlay = false;
            }
            // No ready check here, so the overlay draws on every frame once it is initialized.
            fboOverlay.bind();
            overlayFilter.drawFrame(src);
            src = fboOverlay.getOutputTexture();
        }

        // 4. Garvivik template overlay
        if (templateRenderer != null) {
            // Template compositing starts only after startPlayback. For example, with startTime
            // 2000, pauseTime 10000 and now 10500, the template time is 2000 + 10500 - 10000 =
            // 2500.
            if (pendingFrameTime > -1L) {
                if (paused) {
                    templateTime = pendingFrameTime + System.currentTimeMillis() - pauseTime;
                } else {
                    // After stopPlayback the renderer is paused, and frames are fetched at the
                    // last computed templateTime.
                    templateRenderer.pause();
                }
                src = templateRenderer.fetchFrame(src, templateTime);
            }
        }

        // 5. Sticker layer
        if (stickerFilter != null) {
            if (hasSticker) {
                fboSticker.setSize(viewWidth, viewHeight);
                stickerFilter.initGl();
                stickerFilter.setViewSize(viewWidth, viewHeight);
                hasSticker = false;
            }
            stickerFilter.beforeDraw();
            fboSticker.bind();
            stickerFilter.drawFrame(src);
            src = fboSticker.getOutputTexture();
        }

        // 6. Effect chain
        if (effectChain != null) {
            // Unlike the other stages, the chain has no flag and is given the view size on every
            // frame.
            effectChain.onSurfaceChanged(viewWidth, viewHeight);
            effectChain.onDrawFrame(src);
            src = effectChain.getRenderer().release();
        }

        FpsMonitor.INSTANCE.tickSecond();

        // The capture runs before the text overlay and the pixel sink, so the saved frame has no
        // text overlay.
        if (pendingFrame != null) {
            captureFrame();
        }

        // 7. Text overlay
        if (textOverlay != null) {
            if (textDirty) {
                textOverlay.initGl();
                textOverlay.setViewSize(viewWidth, viewHeight);
                textDirty = false;
            }
            textOverlay.drawFrame(src);
            src = textOverlay.getOutputData().getValue().getOutputTexture();
        }

        // 8. Feed pixel sink
        synchronized (this) {
            if (pixelSink != null) {
                // outputFilter renders src into its own texture, and that texture is what the sink
                // receives.
                int out = outputFilter.drawFrame(src);
                pixelSink.submitFrame(out);
            }
        }

        // 9. Final output to screen
        return finalFilter.drawFrame(src);
    }

    @Override
    public void release() {
        // Stage GL objects can only be deleted with their context current, so the teardown runs on
        // the GL thread.
        view.queueEvent(this::releaseOnGlThread);
    }

    private void releaseOnGlThread() {
        super.release();
        if (filter2 != null) {
            filter2.releaseGl();
        }
        if (backgroundLayer != null) {
            backgroundLayer.releaseGl();
        }
        if (overlayFilter != null) {
            overlayFilter.releaseGl();
        }
        if (stickerFilter != null) {
            stickerFilter.releaseGl();
        }
        if (templateRenderer != null) {
            templateRenderer.release();
        }
        if (cameraInput != null) {
            cameraInput.releaseGl();
        }
        if (finalFilter != null) {
            finalFilter.releaseGl();
        }
        if (outputFilter != null) {
            outputFilter.releaseGl();
        }
        if (effectChain != null) {
            effectChain.release();
        }
        if (textOverlay != null) {
            textOverlay.releaseGl();
        }
        if (saveTask != null) {
            saveTask.f();
        }
    }

    /**
     * Passing null removes the filter, because setFilter then lowers hasFilter and selectTexture
     * skips the stage.
     */
    public void queueFilter(final DepthEffectRenderer sgf) {
        view.queueEvent(() -> setFilter(sgf));
    }

    private void setFilter(DepthEffectRenderer sgf) {
        if (filter2 != null) {
            filter2.releaseGl();
        }
        filter2 = sgf;
        // initGl is deferred to the next selectTexture. The old filter's GL objects are released
        // first, while the context is current.
        hasFilter = (filter2 != null);
        view.requestRender();
    }

    public void queueTemplate(final GarvivikTemplate template, final long startPos) {
        view.queueEvent(() -> setTemplate(template, startPos));
    }

    /**
     * Creates a new controller for the template starting at startPos. It is sized now if the view
     * size is known, otherwise by the next onViewportChanged.
     */
    private void setTemplate(GarvivikTemplate template, long startPos) {
        if (templateRenderer != null) {
            templateRenderer.release();
        }
        templateRenderer = new GarvivikPlayerController(template, false, startPos);
        if (viewWidth > 0 && viewHeight > 0) {
            templateRenderer.setSize(viewWidth, viewHeight);
        }
        // Keeps the template time in step with the start position, and marks the renderer for
        // reset on the next viewport change.
        templateReady = true;
        templateTime = startPos;
        view.requestRender();
    }

    public void queueStickerFilter(final GlPreviewRenderer gfpr) {
        view.queueEvent(() -> setStickerFilter(gfpr));
    }

    public void queueOverlayFilter(final GlPreviewRenderer gfpr) {
        view.queueEvent(() -> setOverlayFilter(gfpr));
    }

    /**
     * Works like setFilter: the old stage is released, and a null argument removes the stage and
     * lowers its flag.
     */
    private void setStickerFilter(GlPreviewRenderer gfpr) {
        if (stickerFilter != null) {
            stickerFilter.releaseGl();
        }
        stickerFilter = gfpr;
        hasSticker = (stickerFilter != null);
        view.requestRender();
    }

    private void setOverlayFilter(GlPreviewRenderer gfpr) {
        if (overlayFilter != null) {
            overlayFilter.releaseGl();
        }
        overlayFilter = gfpr;
        hasOverlay = (overlayFilter != null);
        view.requestRender();
    }

    public void queueBackgroundLayer(final PortraitMaskFilter assets) {
        view.queueEvent(() -> setBackgroundLayer(assets));
    }

    private void setBackgroundLayer(PortraitMaskFilter assets) {
        if (backgroundLayer != null) {
            backgroundLayer.releaseGl();
        }
        backgroundLayer = assets;
        hasBackground = (backgroundLayer != null);
        view.requestRender();
    }

    public void queueEffectChain(final PipController chain) {
        view.queueEvent(() -> setEffectChain(chain));
    }

    /**
     * No flag or requestRender here, because selectTexture sizes the chain on every frame.
     */
    private void setEffectChain(PipController chain) {
        if (effectChain != null) {
            effectChain.release();
        }
        effectChain = chain;
    }

    public void queueTextOverlay(String overlayPath) {
        view.queueEvent(() -> setTextOverlay(overlayPath));
    }

    /**
     * A new overlay is built from the path each time. textDirty defers its initGl and sizing to
     * the next frame.
     */
    private void setTextOverlay(String path) {
        if (textOverlay != null) {
            textOverlay.releaseGl();
        }
        textOverlay = new TitanOverlayFilter(path);
        textDirty = true;
        view.requestRender();
    }

    public void setFrameCallback(FrameCallback listener) {
        frameCallback = listener;
    }

    /**
     * cameraInput exists only after onInit, so calling this earlier throws.
     */
    public SurfaceTexture getCameraTexture() {
        return cameraInput.getSurfaceTexture();
    }

    private void notifyFrameAvailable() {
        if (frameCallback != null) {
            frameCallback.onFrame(cameraInput.getSurfaceTexture());
        }
    }

    public void queuePixelSink(final PixelSink sink) {
        view.queueEvent(() -> setPixelSink(sink));
    }

    /**
     * Runs on the GL thread, so eglGetCurrentContext returns the renderer's context for the sink
     * to attach to.
     */
    private void setPixelSink(PixelSink sink) {
        synchronized (this) {
            if (sink != null) {
                sink.attachContext(EGL14.eglGetCurrentContext(), -1);
            }
            pixelSink = sink;
        }
    }

    public void queueCameraConfig(final int rotation, final int cropping) {
        // Queued on cameraInput's own event mechanism, not on the view's GL queue.
        cameraInput.queueEvent(() -> configureCamera(rotation, cropping));
    }

    private void configureCamera(int rotation, int cropping) {
        // The two ints become the width and height of a Size, which is set against the fixed
        // 720x1280 size.
        cameraInput.setAspectRatio(new Size(rotation, cropping), new Size(720, 1280));
    }

    public void queueSeekTemplate(final long position) {
        view.queueEvent(() -> seekTemplate(position));
    }

    private void seekTemplate(long position) {
        // Updated even without a template renderer, so a template set later can still pick up the
        // position from setTemplate's startPos.
        templateTime = position;
        if (templateRenderer != null) {
            templateRenderer.seekTo(position);
        }
        view.requestRender();
    }

    public void queueStartPlayback(final long startTime) {
        view.queueEvent(() -> startPlayback(startTime));
    }

    /**
     * pauseTime anchors the wall clock and pendingFrameTime enables the template stage. While
     * paused is raised, template time is startTime plus the elapsed milliseconds.
     */
    private void startPlayback(long startTime) {
        paused = true;
        pauseTime = System.currentTimeMillis();
        pendingFrameTime = startTime;
        if (templateRenderer != null) {
            templateRenderer.play();
        }
        if (effectChain != null) {
            effectChain.setMediaActive(true);
        }
        if (filter2 != null) {
            filter2.setRecordingState(true);
        }
        if (backgroundLayer != null) {
            backgroundLayer.setRecordingState(true);
        }
    }

    public void queueStopPlayback() {
        view.queueEvent(this::stopPlayback);
    }

    /**
     * pendingFrameTime is left as it is, so the template is still composited, now frozen at the
     * last templateTime.
     */
    private void stopPlayback() {
        paused = false;
        if (effectChain != null) {
            effectChain.setMediaActive(false);
        }
        if (filter2 != null) {
            filter2.setRecordingState(false);
        }
        if (backgroundLayer != null) {
            backgroundLayer.setRecordingState(false);
        }
    }

    /**
     * The chain is checked here and again on the GL thread, because removeEffect can clear it
     * between posting and running.
     */
    public void queueEffectAt(final com.or.a<com.dr.q> condition, final float strength, final float radius) {
        if (effectChain == null) {
            return;
        }
        view.queueEvent(() -> applyEffectAt(condition, strength, radius));
    }

    private void applyEffectAt(com.or.a<com.dr.q> condition, float strength, float radius) {
        if (effectChain == null) {
            return;
        }
        effectChain.onFocusTap(condition, strength, radius);
    }

    public void queueFlushEffect() {
        if (effectChain == null) {
            return;
        }
        view.queueEvent(this::flushEffect);
    }

    private void flushEffect() {
        if (effectChain == null) {
            return;
        }
        effectChain.togglePreviewMode();
    }

    public void queueTouchEffect(final float touchX, final float touchY) {
        if (effectChain == null) {
            return;
        }
        view.queueEvent(() -> touchEffect(touchX, touchY));
    }

    private void touchEffect(float touchX, float touchY) {
        if (effectChain == null) {
            return;
        }
        // Passes the view's current width and height along with the touch point.
        effectChain.onDrag(touchX, touchY, view.getWidth(), view.getHeight());
    }

    public void queueEffectIntensity(final float level) {
        if (effectChain == null) {
            return;
        }
        view.queueEvent(() -> setEffectIntensity(level));
    }

    private void setEffectIntensity(float level) {
        if (effectChain == null) {
            return;
        }
        effectChain.shiftOffset(level);
    }

    /**
     * This and the getters below run on the caller's thread without queueing. With no chain they
     * return 0 or false.
     */
    public long getEffectDuration() {
        if (effectChain == null) {
            return 0;
        }
        return effectChain.getPlaybackPosition();
    }

    public boolean isEffectHit(float touchX, float touchY) {
        if (effectChain == null) {
            return false;
        }
        return effectChain.isBackgroundHit(touchX, touchY);
    }

    public void advanceEffect() {
        if (effectChain == null) {
            return;
        }
        effectChain.resetPlayback();
    }

    public int getEffectCount() {
        if (effectChain == null) {
            return 0;
        }
        return effectChain.getBackgroundState();
    }

    public void finishEffect() {
        if (effectChain == null) {
            return;
        }
        effectChain.saveMode();
    }

    public void queuePendingFrame(final SaveFrame frame) {
        view.queueEvent(() -> setPendingFrame(frame));
    }

    /**
     * captureFrame picks this up on the next frame that selectTexture draws.
     */
    private void setPendingFrame(SaveFrame frame) {
        pendingFrame = frame;
    }

    /**
     * Runs on the GL thread in selectTexture, because glReadPixels needs the context current. It
     * reads from whatever framebuffer is bound at that point.
     */
    public final void captureFrame() {
        // RGBA uses 4 bytes per pixel, so a 1080x1920 view needs 8,294,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(viewWidth * viewHeight * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).rewind();
        GLES20.glReadPixels(0, 0, viewWidth, viewHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        ((Buffer) buffer).rewind();

        // The bytes are copied straight into an ARGB_8888 bitmap at view size, then scaled to a
        // fixed 720x1280.
        Bitmap offscreen = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        offscreen.eraseColor(Color.argb(0, 255, 255, 255));
        offscreen.copyPixelsFromBuffer(buffer);

        Bitmap scaled = Bitmap.createScaledBitmap(offscreen, 720, 1280, true);
        offscreen.recycle();

        // The frame is held in a local so the save still has it after pendingFrame is cleared
        // below.
        SaveFrame frame = pendingFrame;
        saveTask = com.sp.b.q(() -> saveFrameBitmap(scaled, frame))
                .i(scaled::recycle)
                .z(com.nq.a.d())
                .x(PreviewRenderer::onSaveComplete, Throwable::printStackTrace);
        // Cleared so that only one capture happens per queued SaveFrame.
        pendingFrame = null;
    }

    public static void onSaveComplete() {
    }

    /**
     * GL rows start at the bottom, so the bitmap is flipped vertically before it is written as a
     * quality-100 PNG to the frame's path. The frame is then marked saved.
     */
    public static Object saveFrameBitmap(Bitmap bmp, SaveFrame frame) {
        Matrix flip = new Matrix();
        flip.postScale(1f, -1f);
        Bitmap flipped = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), flip, false);
        AppExtensionsKt.saveBitmap(flipped, frame.getFilePath(), 100, Bitmap.CompressFormat.PNG);
        frame.saveFrameSuccess();
        flipped.recycle();
        return new Object();
    }

    public boolean isEffectActive() {
        if (effectChain == null) {
            return false;
        }
        return effectChain.isBackgroundLocked();
    }

    public boolean isEffectReady() {
        if (effectChain == null) {
            return false;
        }
        return effectChain.isNearTrimEnd();
    }

    public void queueRemoveEffect(final com.or.a<com.dr.q> callback) {
        view.queueEvent(() -> removeEffect(callback));
    }

    /**
     * The callback runs only if a chain was present and has been released.
     */
    private void removeEffect(com.or.a<com.dr.q> callback) {
        if (effectChain != null) {
            effectChain.release();
            effectChain = null;
            callback.invoke();
        }
    }

    public void queueEffectAnimation(final float pressure, final float progress, final Runnable action) {
        if (effectChain == null) {
            return;
        }
        view.queueEvent(() -> runEffectAnimation(pressure, progress, action));
    }

    private void runEffectAnimation(float pressure, float coverage, Runnable action) {
        if (effectChain == null) {
            return;
        }
        effectChain.onTap(pressure, coverage, action);
    }

    public void queueEffectParam(final float speed) {
        if (effectChain == null) {
            return;
        }
        view.queueEvent(() -> setEffectParam(speed));
    }

    private void setEffectParam(float speed) {
        if (effectChain == null) {
            return;
        }
        effectChain.onPinchZoom(speed);
    }

    public void queueResetEffect() {
        if (effectChain == null) {
            return;
        }
        view.queueEvent(this::resetEffect);
    }

    private void resetEffect() {
        if (effectChain == null) {
            return;
        }
        effectChain.togglePlayback();
    }
}
