/*
 * Error consumer that logs the throwable through Timber and reports it to ThirdPartyAnalytics as a
 * non-fatal error.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.analytics.ThirdPartyAnalytics

import io.reactivex.functions.Consumer

import timber.log.Timber

object AddPipAudioErrorHandler : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        Timber.e(e)
        ThirdPartyAnalytics.logNonFatalError(e)
    }
}
