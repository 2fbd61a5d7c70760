package com.mivolix.mitania.viewModels

import h.d.c0.c

import o.a.a

/**
 * Passes the throwable to a.d.e; nothing is rethrown.
 */
object WatchCountErrorLogger: c<Throwable> {
    override fun accept(t: Throwable?) {
        a.d.e(t)
    }
}
