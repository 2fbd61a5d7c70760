package com.mivolix.mitania.services

import com.gt.a
import com.nexus.math.DeviceHelper
import com.utils.deleteFile

object EncodeErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        a.e(e)
        // The placeholder video is deleted on every error, after a.e runs.
        deleteFile(DeviceHelper.getPlaceholderVideoPath())
    }
}
