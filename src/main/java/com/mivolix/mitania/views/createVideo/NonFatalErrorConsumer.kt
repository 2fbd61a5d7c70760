/*
 * Sends every Throwable it receives to ThirdPartyAnalytics as a non-fatal error, so it can serve
 * as an RxJava error Consumer.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import io.reactivex.functions.Consumer

object NonFatalErrorConsumer: Consumer<Throwable> {
    override fun accept(t: Throwable) {
        ThirdPartyAnalytics.logNonFatalError(t)
    }
}
