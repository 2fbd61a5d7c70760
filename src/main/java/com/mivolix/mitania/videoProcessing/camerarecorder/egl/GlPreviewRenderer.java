/*
 * Draws the camera preview on a GLSurfaceView's GL thread through a chain of optional passes. The
 * camera's external texture is drawn into the framebuffer passed in by the base renderer, then
 * optionally through a filter FBO, an effect FBO, a B-roll overlay and a picture-in-picture pass,
 * and each stage reads the texture the previous one produced. The last stage's texture name is
 * returned and handed to the video encoder if one is attached. Most setters and PIP gestures are
 * queued onto the GL thread, and GL setup for a newly installed filter or effect waits for the
 * next frame through flags. A pending capture path makes the next frame be read back and saved as
 * a JPEG on an IO thread.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder.egl;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;

import com.mivolix.mitania.helpers.DebugData;
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.MediaVideoEncoder;
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.filter.GlFilter;
import com.mivolix.mitania.videoProcessing.channelanimations.animation.RenderFrameSync;

import com.nexus.math.AppExtensionsKt;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;

public class GlPreviewRenderer extends GlFrameBufferObjectRenderer {

    /**
     * Receives the camera preview's SurfaceTexture once the GL surface exists; it is called
     * through the handler, not on the GL thread.
     */
    public interface SurfaceCreateListener {
        void onCreated(SurfaceTexture surfaceTexture);
    }

    /**
     * Built without a Looper argument, so it posts to the looper of the thread that constructs
     * this renderer.
     */
    private final Handler handler = new Handler();
    private SurfaceCreateListener surfaceCreateListener;
    private final GLSurfaceView glView;
    private GlPreview cameraPreview;
    /**
     * Filter and effect outputs go into these offscreen targets, sized in onSurfaceChanged or on
     * the first frame after a new filter or effect.
     */
    private final GLES20FramebufferObject filterFBO = new GLES20FramebufferObject();
    private final GLES20FramebufferObject effectFBO = new GLES20FramebufferObject();
    private GlFilter glFilter;
    private com.camera.filter.GlPreviewRenderer glEffect;
    private BRollPictureRenderer bRollPictureRenderer;
    private PipRenderer pipRenderer;
    private int width  = 0;
    private int height = 0;
    private MediaVideoEncoder videoEncoder;
    /**
     * These flags are set when a filter or effect is installed or the surface is recreated;
     * onDrawFrame runs GL setup with the current frame size, then clears them.
     */
    private boolean isNewShader;
    private boolean isNewEffect;
    private Disposable captureDisposable = null;
    /**
     * When non-null, the next drawn frame is saved to this path; it is set only from a queued GL
     * event and cleared after capture.
     */
    private String captureFrameAt = null;

    public GlPreviewRenderer(GLSurfaceView glView) {
        this.glView = glView;
        // GLSurfaceView requires the config chooser and context factory to be set before
        // setRenderer. In when-dirty mode a frame is drawn only after requestRender.
        glView.setEGLConfigChooser(new GLES20ConfigChooser(false));
        glView.setEGLContextFactory(new GLES20ContextFactory());
        glView.setRenderer(this);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    private void captureFrame(){
        // This reads the surface size, not the stage size: a 1080x1920 surface needs 1080*1920*4 =
        // 8,294,400 bytes of RGBA.
        ByteBuffer buffer = ByteBuffer.allocateDirect(this.width * this.height * 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.argb(0, 255, 255, 255));
        ((Buffer) buffer).rewind();
        // Reads from whichever framebuffer is bound when the call runs, after all passes of the
        // current frame.
        GLES20.glReadPixels(0, 0, this.width, this.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        ((Buffer) buffer).rewind();
        frame.copyPixelsFromBuffer(buffer);
        // GL rows run bottom-up, so the image is flipped vertically.
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap bitmap = Bitmap.createBitmap(frame, 0, 0, width, height, flip, false);
        frame.recycle();
        // Copied to a local because the field is cleared below before the background job runs.
        String capturePath = captureFrameAt;
        // Save the captured frame in the background, then free the bitmap
        captureDisposable = Completable.fromAction(() -> {
                    try {
                        AppExtensionsKt.saveToFile(bitmap, capturePath, 90, Bitmap.CompressFormat.JPEG);
                    } finally {
                        bitmap.recycle();
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, Throwable::printStackTrace);
        // Clearing here limits each saveCurrentBitmap request to one capture.
        captureFrameAt = null;
    }

    public void focusPip(Function0<Unit> onFocus, float touchX, float touchY) {
        if(pipRenderer == null) return;
        glView.queueEvent(() -> pipRenderer.focusPip(onFocus, touchX, touchY));
    }

    /**
     * Valid only after onSurfaceCreated has created the preview.
     */
    public SurfaceTexture getPreviewTexture() {
        return cameraPreview.getSurfaceTexture();
    }

    /**
     * Runs on the caller's thread, not queued, and returns 0 when no PIP is installed.
     */
    public long getSeekTime() {
        if(pipRenderer == null) return 0;
        return pipRenderer.getSeekTime();
    }

    public boolean isReactForegroundSelected(float touchX, float touchY) {
        if(pipRenderer == null) return false;
        return pipRenderer.isReactForegroundSelected(touchX, touchY);
    }

    @Override
    public int onDrawFrame(GLES20FramebufferObject fbo) {
        if(cameraPreview != null) {
            if(bRollPictureRenderer != null) {
                // The camera image follows the B-roll overlay's vertical offset, or stays
                // unshifted without one.
                cameraPreview.setTranslateY(bRollPictureRenderer.getTranslateY());
            } else {
                cameraPreview.setTranslateY(0f);
            }
            cameraPreview.updateTex();
            cameraPreview.draw();
        }
        if(glFilter != null) {
            if (isNewShader) {
                // Sized from the incoming stage, so it runs once per new filter or recreated
                // surface.
                filterFBO.setup(fbo.getWidth(), fbo.getHeight());
                glFilter.setup();
                glFilter.setFrameSize(fbo.getWidth(), fbo.getHeight());
                isNewShader = false;
            }
            filterFBO.enable();
            glFilter.draw(fbo.getTexName());
            fbo = filterFBO;
        }
        if(glEffect != null) {
            if(isNewEffect) {
                effectFBO.setup(fbo.getWidth(), fbo.getHeight());
                glEffect.initGl();
                glEffect.storeViewSize(fbo.getWidth(), fbo.getHeight());
                isNewEffect = false;
            }
            effectFBO.enable();
            glEffect.drawFrame(fbo.getTexName());
            fbo = effectFBO;
        }
        // B-roll draws without replacing fbo, so PIP and the encoder still receive the previous
        // stage's texture; setup runs on every frame.
        if(bRollPictureRenderer != null) {
            bRollPictureRenderer.setup(fbo.getWidth(), fbo.getHeight());
            bRollPictureRenderer.draw();
        }
        if(pipRenderer != null) {
            pipRenderer.setup(fbo.getWidth(), fbo.getHeight());
            pipRenderer.draw(fbo.getTexName());
            fbo = pipRenderer.getFramebufferObject();
        }
        DebugData.INSTANCE.logPreviewFrame();
        // Capture happens after every pass, so the saved image matches what the encoder gets.
        if (captureFrameAt != null)
            captureFrame();
        // Uses the same monitor as setVideoEncoder around reading and swapping the encoder.
        synchronized(this) {
            if(videoEncoder != null) {
                videoEncoder.frameAvailableSoon(fbo.getTexName());
            }
        }
        return fbo.getTexName();
    }

    public void onSingleTap() {
        if(pipRenderer == null) return;
        glView.queueEvent(() -> pipRenderer.onSingleTap());
    }

    public void onStartPreview(final int width, final int height) {
        // The parameters hide the fields, so the surface size from onSurfaceChanged is reached
        // through GlPreviewRenderer.this.
        cameraPreview.addEventToQueue(() -> cameraPreview.scalePreview(width, height, GlPreviewRenderer.this.width, GlPreviewRenderer.this.height));
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        this.width = width;
        this.height = height;
        if (glFilter != null) {
            filterFBO.setup(width, height);
            glFilter.setFrameSize(width, height);
        }
        if (glEffect != null) {
            effectFBO.setup(width, height);
            glEffect.storeViewSize(width, height);
        }
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        cameraPreview = new GlPreview(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,false);
        cameraPreview.setup();
        // Each new camera frame triggers requestRender, which drives rendering in when-dirty mode.
        cameraPreview.setFrameSync(new RenderFrameSync(false, glView::requestRender));
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraPreview.getTexture());
        EglUtil.setupSampler(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_LINEAR, GLES20.GL_NEAREST);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        if(glFilter != null) {
            isNewShader = true;
        }
        if(glEffect != null) {
            isNewEffect = true;
        }
        // Posted so the listener runs on the handler's thread rather than the GL thread.
        handler.post(() -> {
            if (surfaceCreateListener != null)
                surfaceCreateListener.onCreated(cameraPreview.getSurfaceTexture());
        });
    }

    public void release(){
        // Queued so GL objects are freed on the GL thread; the fields are not cleared afterwards.
        glView.queueEvent(() -> {
            if (glFilter != null) {
                glFilter.release();
            }

            if (glEffect != null) {
                glEffect.releaseGl();
            }

            if(cameraPreview != null) {
                cameraPreview.release();
            }

            if(pipRenderer != null) {
                pipRenderer.release();
            }

            if(bRollPictureRenderer != null) {
                bRollPictureRenderer.release();
            }
            if(captureDisposable != null)
                captureDisposable.dispose();
        });
    }

    /**
     * Unlike most PIP calls, this and savePipState run on the caller's thread.
     */
    public void resetPipVideo() {
        if(pipRenderer == null) return;
        pipRenderer.resetPipVideo();
    }

    public void rotatePip(float degreesToRotate) {
        if(pipRenderer == null) return;
        glView.queueEvent(() -> pipRenderer.rotate(degreesToRotate));
    }

    public void saveCurrentBitmap(String path){
        // No render is requested, so the capture waits for the next frame drawn for any other
        // reason.
        glView.queueEvent(() -> {
            captureFrameAt = path;
        });
    }

    public void savePipState() {
        if(pipRenderer == null) return;
        pipRenderer.savePipState();
    }

    public void scalePip(float scaleFactor) {
        if(pipRenderer == null) return;
        glView.queueEvent(() -> pipRenderer.scale(scaleFactor));
    }

    public void selectPip(float touchX, float touchY, Runnable onPipSelected) {
        if(pipRenderer == null) return;
        glView.queueEvent(() -> pipRenderer.selectPip(touchX, touchY, onPipSelected));
    }

    public void setBrollPicRenderer(BRollPictureRenderer renderer) {
        // The old overlay is released on the GL thread before the new one replaces it; passing
        // null removes the overlay.
        glView.queueEvent(() -> {
            if(bRollPictureRenderer != null) {
                bRollPictureRenderer.release();
            }
            bRollPictureRenderer = renderer;
        });
    }

    public void setGlEffect(com.camera.filter.GlPreviewRenderer glEffect) {
        // Passing null releases the current effect and leaves the flag false; requestRender shows
        // the change at once.
        glView.queueEvent(() -> {
            if(this.glEffect != null) {
                this.glEffect.releaseGl();
            }
            this.glEffect = glEffect;
            isNewEffect = glEffect != null;
            glView.requestRender();
        });
    }

    public void setGlFilter(GlFilter glFilter) {
        // Same swap as setGlEffect: release the old filter, flag the new one for setup, redraw.
        glView.queueEvent(() -> {
            if(this.glFilter != null) {
                this.glFilter.release();
            }
            this.glFilter = glFilter;
            isNewShader = glFilter != null;
            glView.requestRender();
        });
    }

    public void setPipRenderer(PipRenderer renderer) {
        glView.queueEvent(() -> {
            if(pipRenderer != null) {
                pipRenderer.release();
            }
            pipRenderer = renderer;
        });
    }

    public void setRecording(boolean isRecording) {
        if(pipRenderer == null) return;
        glView.queueEvent(() -> pipRenderer.setRecordingState(isRecording));
    }

    public void setSurfaceCreateListener(SurfaceCreateListener surfaceCreateListener) {
        this.surfaceCreateListener = surfaceCreateListener;
    }

    public void setVideoEncoder(MediaVideoEncoder encoder) {
        // The context is read inside the queued event so it is the GL thread's current context,
        // which the encoder receives with -1 as its second argument; null detaches the encoder.
        glView.queueEvent(() -> {
            synchronized(this) {
                if(encoder != null) {
                    encoder.setEglContext(EGL14.eglGetCurrentContext(), -1);
                }
                videoEncoder = encoder;
            }
        });
    }

    public void switchPipPreview() {
        if(pipRenderer == null) return;
        glView.queueEvent(() -> pipRenderer.switchPipPreview());
    }

    public void translatePip(float dX, float dY) {
        if(pipRenderer == null) return;
        // The view size is passed so PIP can convert the touch deltas into its own coordinates.
        glView.queueEvent(() -> pipRenderer.translate(dX, dY, glView.getWidth(), glView.getHeight()));
    }

}
