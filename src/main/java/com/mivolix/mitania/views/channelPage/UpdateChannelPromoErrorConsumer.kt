/*
 * Logs any received throwable at error level through Timber.
 */
package com.mivolix.mitania.views.channelPage

import io.reactivex.functions.Consumer
import timber.log.Timber

object UpdateChannelPromoErrorConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable?) {
        Timber.e(e)
    }
}
