package com.lanranex

import com.mivolix.mitania.analytics.ThirdPartyAnalytics

/**
 * Forwards a throwable to third-party analytics as a non-fatal error, with no local logging.
 */
object NonFatalErrorReporter : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        ThirdPartyAnalytics.logNonFatalError(value)
    }
}
