/*
 * Handles a camera error by stopping the fragment's recording, clearing its recording flag and
 * choosing a snackbar message from the exception type. A Camera1Fail caused by a
 * Camera1NativeError with code 2 shows the busy message without reporting it to analytics. Any
 * other Camera1Fail is reported to analytics and shows the generic camera message.
 * ErrorSettingUpPreview only writes a debug log, and any other exception is reported and shows the
 * segment-recording error.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.Camera1Fail
import com.mivolix.mitania.models.Camera1NativeError
import com.mivolix.mitania.models.ErrorSettingUpPreview
import com.mivolix.mitania.views.baseViews.BaseActivity

import timber.log.Timber

class CameraErrorRunnable(val listener: RecordVideoFragmentCameraListener, val exception: Exception): Runnable {
    override fun run(){
        listener.fragment.stopRecording()
        listener.fragment.isRecording = false
        when (exception) {
            is Camera1Fail -> {
                (exception.cause as? Camera1NativeError)?.let{
                    if (it.code == 2)
                        listener.fragment.showSnack(R.string.error_camera_1_busy, BaseActivity.SNACK.ERROR)
                    else{
                        ThirdPartyAnalytics.logNonFatalError(exception)
                        listener.fragment.showSnack(R.string.error_camera_1_generic, BaseActivity.SNACK.ERROR)
                    }
                }?: {
                    ThirdPartyAnalytics.logNonFatalError(exception)
                    listener.fragment.showSnack(R.string.error_camera_1_generic, BaseActivity.SNACK.ERROR)
                }.invoke()
            }
            is ErrorSettingUpPreview -> Timber.d("snack not needed for this exception")
            else -> {
                ThirdPartyAnalytics.logNonFatalError(exception)
                listener.fragment.showSnack(R.string.error_recording_segment, BaseActivity.SNACK.ERROR)
            }
        }
    }
}
