package com.mivolix.mitania.viewModels

import h.d.c0.a

/**
 * Running it has no effect on any state.
 */
object WatchCountNoOpAction: a {
    override fun run() {
        // no operation
    }
}
