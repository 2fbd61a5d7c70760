package com.mivolix.mitania.services

import timber.log.Timber
import com.nexus.math.DeviceHelper
import com.nexus.math.deleteFile

object EncodeErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        Timber.e(e)
        // The placeholder video is deleted on every error, after the error is logged.
        DeviceHelper.placeholderVideoPath.deleteFile()
    }
}
