/*
 * Sends a throwable both to the default logger and to third-party analytics as a non-fatal error.
 */
package com.lanranex

import com.logging.Logger
import com.mivolix.mitania.analytics.ThirdPartyAnalytics

object AnalyticsErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.e(it)
        ThirdPartyAnalytics.logNonFatalError(it)
    }
}
