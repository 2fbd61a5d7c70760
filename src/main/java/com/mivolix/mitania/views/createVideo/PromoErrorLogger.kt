/*
 * Logs any Throwable it receives as an error through Timber.
 */
package com.mivolix.mitania.views.createVideo

import io.reactivex.functions.Consumer
import timber.log.Timber

object PromoErrorLogger: Consumer<Throwable> {
    override fun accept(t: Throwable) = Timber.e(t)
}
