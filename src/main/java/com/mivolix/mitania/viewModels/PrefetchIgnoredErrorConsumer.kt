/*
 * Accepts a prefetch error and discards it without logging or rethrowing.
 */
package com.mivolix.mitania.viewModels

import io.reactivex.functions.Consumer

object PrefetchIgnoredErrorConsumer: Consumer<Throwable>{
    override fun accept(t: Throwable?) {
        // empty method
    }
}
