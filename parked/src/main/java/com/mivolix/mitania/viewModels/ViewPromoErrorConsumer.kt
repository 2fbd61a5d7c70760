package com.mivolix.mitania.viewModels

import h.d.c0.c

/**
 * Every Throwable reaching this consumer is dropped, with no logging or rethrow.
 */
object ViewPromoErrorConsumer: c<Throwable> {
    override fun accept(t: Throwable) {
        // Failures are ignored
    }
}
