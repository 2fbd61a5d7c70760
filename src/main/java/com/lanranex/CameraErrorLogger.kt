/*
 * Logs a throwable under the STUDIO_CAMERA tag and also reports it to analytics as non-fatal.
 */
package com.lanranex

import com.logging.Logger
import com.mivolix.mitania.analytics.ThirdPartyAnalytics

object CameraErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.tag("STUDIO_CAMERA").e(it)
        ThirdPartyAnalytics.logNonFatalError(it)
    }
}
