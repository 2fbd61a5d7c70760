package com.mivolix.mitania.viewModels

import h.d.c0.d_2
import h.d.d0.e.a.b
import h.d.e_2

import o.a.a

/**
 * Logs the error and returns b.f instead of rethrowing it.
 */
object PrefetchErrorHandler:d_2<Throwable, e_2> {
    override fun apply(t: Throwable): e_2 {
        a.d.e(t)
        return b.f
    }
}
