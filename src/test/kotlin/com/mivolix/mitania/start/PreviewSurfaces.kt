package com.mivolix.mitania.start

import android.app.Activity
import android.app.Application
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.mivolix.mitania.R
import com.mivolix.mitania.views.createVideo.widget.SampleGLView
import java.util.Collections
import java.util.WeakHashMap

/**
 * The preview surfaces, as a device's window system brings them up: the creation's preview (the players put a
 * GLSurfaceView into the screen's video_view_wrapper and set their renderer on it) and the camera's (SampleGLView,
 * once shown). On a device the window
 * system then creates the view's surface, EGL comes up on the view's GL thread, and that thread calls the
 * renderer's onSurfaceCreated and onSurfaceChanged(width, height). Robolectric creates no surface and has
 * no EGL. So once such a view is laid out with its renderer set, the host makes the same two calls on the
 * view's own GL thread (GLSurfaceView.queueEvent), where Robolectric's GLES20 does nothing; what the
 * renderer hands back (its surfaces, the camera engine it starts) goes to the program as on a device. Only
 * these two kinds of view, once per view; no frame is ever drawn.
 */
object PreviewSurfaces {
    private val renderer = GLSurfaceView::class.java.getDeclaredField("mRenderer").apply { isAccessible = true }

    private val apps = Collections.newSetFromMap(WeakHashMap<Application, Boolean>())

    @JvmStatic
    fun bringUp(app: Application) {
        if (!apps.add(app)) return // once per app
        val up = Collections.newSetFromMap(WeakHashMap<GLSurfaceView, Boolean>())
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener { surfaceUp(activity.window.decorView, up) }
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun surfaceUp(v: View, up: MutableSet<GLSurfaceView>) {
        if (v is GLSurfaceView && v.isAttachedToWindow && v !in up &&
            ((v.parent as? View)?.id == R.id.video_view_wrapper || v is SampleGLView && v.isShown)) {
            val r = renderer.get(v) as GLSurfaceView.Renderer? ?: return
            up += v
            val (w, h) = v.width to v.height
            v.queueEvent { r.onSurfaceCreated(null, null); r.onSurfaceChanged(null, w, h) }
        } else if (v is ViewGroup) for (i in 0 until v.childCount) surfaceUp(v.getChildAt(i), up)
    }
}
