// Stand-in for MediaPipe (com.google.mediapipe: solution-core, facemesh), not served here and
// without its native graph: frames are accepted, and every frame yields a result with no faces.
package com.google.mediapipe.solutions.facemesh;

import android.content.Context;

import com.google.mediapipe.framework.TextureFrame;
import com.google.mediapipe.solutioncore.ErrorListener;
import com.google.mediapipe.solutioncore.ResultListener;

import java.util.Collections;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class FaceMesh {
    private final FaceMeshOptions options;
    private ResultListener<FaceMeshResult> resultListener;
    private ErrorListener errorListener;
    private boolean closed;

    public FaceMesh(Context context, FaceMeshOptions options) {
        this.options = options;
    }

    /** Shares the given GL context; the stand-in has no GL graph of its own. */
    public FaceMesh(Context context, FaceMeshOptions options, android.opengl.EGLContext sharedContext) {
        this(context, options);
    }

    public void setResultListener(ResultListener<FaceMeshResult> listener) {
        this.resultListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    /** Takes one frame and reports its result: no faces, as no face model runs here. */
    public void send(TextureFrame frame) {
        if (closed) {
            if (errorListener != null) errorListener.onError("FaceMesh is closed", new IllegalStateException("closed"));
            return;
        }
        long timestamp = frame != null ? frame.getTimestamp() : 0;
        if (frame != null) frame.release();
        if (resultListener != null) resultListener.run(new FaceMeshResult(Collections.emptyList(), timestamp));
    }

    public EGLContext getGlContext() {
        return EGL10.EGL_NO_CONTEXT;
    }

    public int getGlMajorVersion() {
        return 2;
    }

    public FaceMeshOptions getOptions() {
        return options;
    }

    public void close() {
        closed = true;
    }
}
