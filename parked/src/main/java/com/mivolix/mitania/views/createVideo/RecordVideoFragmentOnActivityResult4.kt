package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import h.d.c0.c

object RecordVideoFragmentOnActivityResult4: c<Throwable> {
    /**
     * Errors passed here are logged as non-fatal and are not rethrown.
     */
    override fun accept(t: Throwable) {
        ThirdPartyAnalytics.logNonFatalError(t)
    }
}
