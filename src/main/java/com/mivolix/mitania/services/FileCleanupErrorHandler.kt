/*
 * Deletes the file at the given path whenever an error arrives, then reports the error as
 * non-fatal.
 */
package com.mivolix.mitania.services

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.EncodingCancelled
import com.nexus.math.deleteFile

class FileCleanupErrorHandler(private val path: String) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        path.deleteFile()
        // A cancellation still deletes the file but is not reported.
        if (error !is EncodingCancelled) {
            ThirdPartyAnalytics.logNonFatalError(error)
        }
    }
}
