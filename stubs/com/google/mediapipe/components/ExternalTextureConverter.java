// Stand-in for MediaPipe (com.google.mediapipe: solution-core, facemesh), not served here and
// without its native graph: frames are accepted, and every frame yields a result with no faces.
// Turns frames of a SurfaceTexture into TextureFrames for a consumer. Without the native GL
// converter no frames are produced; the settings are kept.
package com.google.mediapipe.components;

import android.graphics.SurfaceTexture;

import javax.microedition.khronos.egl.EGLContext;

public class ExternalTextureConverter {
    private final EGLContext parentContext;
    private final int numBuffers;
    private SurfaceTexture surfaceTexture;
    private int width;
    private int height;
    private TextureFrameConsumer consumer;
    private boolean enabled;
    private boolean closed;

    public ExternalTextureConverter(EGLContext parentContext, int numBuffers) {
        this.parentContext = parentContext;
        this.numBuffers = numBuffers;
    }

    public void setSurfaceTexture(SurfaceTexture texture, int width, int height) {
        this.surfaceTexture = texture;
        this.width = width;
        this.height = height;
    }

    public void setConsumer(TextureFrameConsumer consumer) {
        this.consumer = consumer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled && !closed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void close() {
        closed = true;
        enabled = false;
        consumer = null;
        surfaceTexture = null;
    }
}
