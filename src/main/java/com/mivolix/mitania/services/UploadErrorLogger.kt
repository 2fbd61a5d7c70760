/*
 * Logs every upload error through Timber, then writes a debug note for a cancellation, whether it
 * is the throwable itself or its direct cause, and reports anything else as non-fatal.
 */
package com.mivolix.mitania.services

import timber.log.Timber
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.UploadCancelledException

object UploadErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
        if (throwable is UploadCancelledException || throwable.cause is UploadCancelledException) {
            Timber.tag("UPLOAD_SERVICE").d("triggerQueue manual cancellation")
        } else {
            ThirdPartyAnalytics.logNonFatalError(throwable)
        }
    }
}
