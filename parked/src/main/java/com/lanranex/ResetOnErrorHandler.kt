package com.lanranex

/**
 * Handles an error by ending the recording first and then resetting the fragment.
 */
class ResetOnErrorHandler(
    private val cameraFragment: CameraFragment
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        cameraFragment.handleRecordingEnd()
        cameraFragment.resetAfterError()
    }
}
