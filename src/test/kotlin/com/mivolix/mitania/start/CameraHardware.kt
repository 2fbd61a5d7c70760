package com.mivolix.mitania.start

import android.app.Application
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.impl.CameraDeviceImpl
import android.os.Handler
import android.os.Looper
import android.util.Size
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCameraDeviceImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The phone's camera parts that Robolectric lacks, for the camera screen (StartHooks.beforeLaunch installs them):
 *
 * - Its cameras: Robolectric's camera service (ShadowCameraManager) starts with none. A back camera with a flash
 *   ("0") and a front one without ("1"), with their preview sizes, as a phone's camera service reports them.
 *
 * Its preview surface comes up as the creation preview's does (PreviewSurfaces). The program's renderer then starts
 * its camera engine, which runs on Robolectric's camera2 shadows.
 */
object CameraHardware {
    @JvmStatic
    fun install(app: Application) {
        val manager = app.getSystemService(CameraManager::class.java)
        if (manager.cameraIdList.isNotEmpty()) return // installed for this app already
        val cameras = shadowOf(manager)
        cameras.addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90, flash = true))
        cameras.addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270, flash = false))
    }

    private fun camera(facing: Int, orientation: Int, flash: Boolean) = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        val c = shadowOf(it)
        c.set(CameraCharacteristics.LENS_FACING, facing)
        c.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation)
        c.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash)
        c.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080)).addOutputSize(Size(1280, 720)).build())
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
