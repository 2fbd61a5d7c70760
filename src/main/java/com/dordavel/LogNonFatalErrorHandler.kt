package com.dordavel

import com.mivolix.mitania.analytics.ThirdPartyAnalytics

/**
 * Error callback that reports each throwable to ThirdPartyAnalytics as non-fatal.
 */
class LogNonFatalErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        ThirdPartyAnalytics.logNonFatalError(e)
    }
}
