package com.mivolix.mitania.videoProcessing.camerarecorder

import android.os.Handler
import android.os.Looper

/**
 * Runs camera requests on the engine's own Looper thread; it is created by the engine's run().
 */
class CameraHandler(private val engine: CameraEngine) : Handler(Looper.myLooper()!!) {

    fun startPreview(width: Int, height: Int) = post { engine.startPreview(width, height) }

    fun stopPreview() = post { engine.stopPreview() }

    fun switchFacing() = post { engine.switchFacing() }

    fun switchFlashMode() = post { engine.switchFlashMode() }

    fun applyZoom(zoom: Float) = post { engine.applyZoom(zoom) }

    fun applyExposure(exposure: Int) = post { engine.applyExposure(exposure) }

    fun changeManualFocusPoint(x: Float, y: Float, width: Int, height: Int) =
        post { engine.changeManualFocusPoint(x, y, width, height) }

    fun recordingStart() = post { engine.recordingStart() }

    fun recordingStop() = post { engine.recordingStop() }

    /**
     * Stops the preview and ends the engine thread once the requests before it have run.
     */
    fun stopThread() = post {
        engine.stopPreview()
        engine.release()
        Looper.myLooper()?.quit()
    }
}
