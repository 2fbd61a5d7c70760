/*
 * Maps an import throwable to an error text and shows it in an error snackbar through the camera
 * fragment.
 */
package com.lanranex

import com.base.BaseActivity
import com.quabetra.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.models.InvalidPipDurationException
import com.mivolix.mitania.models.NonLocalFilePicked

class ImportErrorMessageHandler(
    private val cameraFragment: CameraFragment
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Only InvalidPipDurationException and NonLocalFilePicked get specific texts. Everything
        // else, including unrelated errors, is reported as an unsupported format.
        val errorName = when (it) {
            is InvalidPipDurationException -> getString(R.string.pip_video_duration_failure)
            is NonLocalFilePicked -> it.getDisplayMessage()
            else -> getString(R.string.error_unsupported_format)
        }

        cameraFragment.showSnackBar(errorName, BaseActivity.SnackType.ERROR)
    }
}
