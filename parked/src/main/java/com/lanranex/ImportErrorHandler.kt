package com.lanranex

import com.base.BaseActivity
import com.quabetra.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.models.InvalidPipDurationException
import com.mivolix.mitania.models.NonLocalFilePicked

/**
 * Turns an import failure into a user-facing message and shows it as an error snackbar on the
 * camera fragment.
 */
class ImportErrorHandler(
    private val cameraFragment: CameraFragment
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // A PiP duration failure and a non-local file each get their own text. Any other throwable
        // falls back to the unsupported-format message.
        val errorName = when (it) {
            is InvalidPipDurationException -> getString(R.string.pip_video_duration_failure)
            is NonLocalFilePicked -> it.getDisplayMessage()
            else -> getString(R.string.error_unsupported_format)
        }

        cameraFragment.showSnackBar(errorName, BaseActivity.SnackType.ERROR)
    }
}
