package com.mivolix.mitania.viewModels

import o.a.a

/**
 * Only logs; no state is changed here.
 */
object PrefetchSuccess:h.d.c0.a{
    override fun run() {
        a.d.d("startPrefetch success")
    }
}
