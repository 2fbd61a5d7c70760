package com.mivolix.mitania.viewModels

import h.d.c0.c

/**
 * Swallows every error; nothing is logged or rethrown.
 */
object PrefetchIgnoredErrorConsumer:c<Throwable>{
    override fun accept(t: Throwable?) {
        // empty method
    }
}
