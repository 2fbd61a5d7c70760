/*
 * Logs each Throwable it receives through Timber at error level.
 */
package com.mivolix.mitania.views.mainFeed

import io.reactivex.functions.Consumer
import timber.log.Timber

object ReplaceFeedErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        Timber.e(t)
    }
}
