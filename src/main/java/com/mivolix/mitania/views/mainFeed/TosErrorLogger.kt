/*
 * Shared error consumer that logs every received Throwable through Timber.
 */
package com.mivolix.mitania.views.mainFeed

import io.reactivex.functions.Consumer
import timber.log.Timber

object TosErrorLogger: Consumer<Throwable>{
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
