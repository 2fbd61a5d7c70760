package com.lanranex

import com.mivolix.mitania.analytics.ThirdPartyAnalytics

/**
 * Reports each throwable to third-party analytics as a non-fatal error.
 */
object NonFatalErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        ThirdPartyAnalytics.logNonFatalError(it)
    }
}
