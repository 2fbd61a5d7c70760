package com.mivolix.mitania.views.createVideo

import h.d.c0.c

object SwitchGridModeErrorHandler : c<Throwable> {
    /**
     * Every Throwable passed in is discarded: no logging, no rethrow.
     */
    override fun accept(e: Throwable?) {
    }
}
