/*
 * A GLSurfaceView whose requestRender logs and swallows NullPointerException instead of throwing.
 * Its second constructor creates contexts at a given client version that share objects with a
 * caller-supplied EGL context.
 */
package com.zalreren;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class PreviewSurfaceView extends GLSurfaceView {

    public PreviewSurfaceView(Context context) {
        super(context, null);
    }

    @Override
    public void requestRender() {
        try {
            super.requestRender();
        } catch (NullPointerException e) {
            timber.log.Timber.tag("PreviewGlSurfaceView").e(e, "Error while requesting renderer");
        }
    }

    /**
     * Both the client version and the share context come from the arguments, and they apply only
     * if this view is set up before rendering starts.
     */
    public PreviewSurfaceView(Context context, final EGLContext eglContext, int version) {
        super(context);
        setEGLContextClientVersion(version);
        setEGLContextFactory(new GLSurfaceView.EGLContextFactory() {
            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                // Passing eglContext as the share context lets this view use textures and buffers
                // created in that context, at the requested client version.
                return egl.eglCreateContext(display, config, eglContext, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE});
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                // When eglDestroyContext reports failure, this throws instead of continuing
                // silently.
                if (!egl.eglDestroyContext(display, context)) {
                    throw new RuntimeException("eglDestroyContext failed");
                }
            }
        });
    }
}
