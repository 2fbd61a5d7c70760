/*
 * Error callback that reports each Throwable to ThirdPartyAnalytics as a non-fatal error.
 */
package com.template.flow

import com.mivolix.mitania.analytics.ThirdPartyAnalytics

internal object NonFatalErrorReporter : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        ThirdPartyAnalytics.logNonFatalError(throwable)
    }
}
