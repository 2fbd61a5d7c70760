package com.mivolix.mitania.services

import com.gt.a
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.UploadCancelledException

object UploadErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        a.e(throwable)
        // Cancellations, direct or wrapped one level deep, skip logNonFatalError; a deeper wrap is
        // still reported.
        if (throwable is UploadCancelledException || throwable.cause is UploadCancelledException) {
            a.v("UPLOAD_SERVICE").a("triggerQueue manual cancellation")
        } else {
            ThirdPartyAnalytics.logNonFatalError(throwable)
        }
    }
}
