/*
 * An error callback that logs every throwable locally. It also reports the throwable to
 * third-party analytics as a non-fatal error, unless it is a SystemError.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.logging.Logger
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.SystemError

class AnalyticsErrorLogger : (Throwable)->Unit{

    override fun invoke(e: Throwable) {
        if(e !is SystemError)
            ThirdPartyAnalytics.logNonFatalError(e)
        Logger.e(e)
    }
}
