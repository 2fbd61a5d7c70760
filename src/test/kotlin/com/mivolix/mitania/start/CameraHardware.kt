package com.mivolix.mitania.start

import android.app.Activity
import android.app.Application
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.impl.CameraDeviceImpl
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import android.view.ViewGroup
import com.mivolix.mitania.views.createVideo.widget.SampleGLView
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers
import java.util.Collections
import java.util.WeakHashMap

/**
 * The phone's camera parts that Robolectric lacks, for the camera screen (StartHooks.beforeLaunch installs them):
 *
 * - Its cameras: Robolectric's camera service (ShadowCameraManager) starts with none. A back camera with a flash
 *   ("0") and a front one without ("1"), with their preview sizes, as a phone's camera service reports them.
 * - The window system and the GL driver for the camera preview only (SampleGLView, a GLSurfaceView). On a device,
 *   once the view is laid out in a shown window, the window system creates its surface and the view's GL thread,
 *   with an EGL context up, calls its renderer's onSurfaceCreated and onSurfaceChanged. Robolectric creates no
 *   surface and has no EGL (GLSurfaceView's EGL calls fail on it), so after a layout that shows the view these two
 *   renderer callbacks are run once per view on the view's own GL thread (queueEvent), with the view's size; the
 *   GL calls in them are Robolectric's do-nothing GLES20. The program's renderer then starts its camera engine,
 *   which runs on Robolectric's camera2 shadows. No frame is ever drawn. Other GL views are left as they are.
 */
object CameraHardware {
    private val surfacesUp: MutableSet<GLSurfaceView> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun install(app: Application) {
        val manager = app.getSystemService(CameraManager::class.java)
        if (manager.cameraIdList.isNotEmpty()) return // installed for this app already
        val cameras = shadowOf(manager)
        cameras.addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90, flash = true))
        cameras.addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270, flash = false))
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityPostCreated(activity: Activity, state: Bundle?) {
                val decor = activity.window.decorView
                decor.viewTreeObserver.addOnGlobalLayoutListener { bringUpCameraSurface(decor) }
            }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun camera(facing: Int, orientation: Int, flash: Boolean) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        val c = shadowOf(it)
        c.set(CameraCharacteristics.LENS_FACING, facing)
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation)
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash)
        c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080)).addOutputSize(Size(1280, 720)).build())
    }

    private fun bringUpCameraSurface(v: View) {
        if (v is ViewGroup) for (i in 0 until v.childCount) bringUpCameraSurface(v.getChildAt(i))
        if (v !is SampleGLView || !v.isShown) return
        val renderer = ReflectionHelpers.getField<GLSurfaceView.Renderer?>(v, "mRenderer") ?: return
        if (!surfacesUp.add(v)) return
        v.queueEvent {
            renderer.onSurfaceCreated(null, null)
            renderer.onSurfaceChanged(null, v.width, v.height)
        }
    }
}

/**
 * Robolectric's camera device (robolectric.properties names this shadow) as the platform's: a capture session asked
 * for without a handler reports to the calling thread's looper (CameraDeviceImpl does so on a device), where
 * Robolectric's own shadow posts to the null handler and throws.
 */
@Implements(value = CameraDeviceImpl::class, isInAndroidSdk = false)
class CameraDeviceShadow : ShadowCameraDeviceImpl() {
    @Implementation
    override fun createCaptureSession(outputs: List<android.view.Surface>, callback: CameraCaptureSession.StateCallback, handler: Handler?) =
        super.createCaptureSession(outputs, callback, handler ?: Handler(Looper.myLooper()!!))
}
