package com.mivolix.mitania.services

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.EncodingCancelled
import com.utils.deleteFile

class FileCleanupErrorHandler(private val path: String) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        deleteFile(path)
        // The file is always deleted, but cancellations are not logged as non-fatal errors.
        if (error !is EncodingCancelled) {
            ThirdPartyAnalytics.logNonFatalError(error)
        }
    }
}
