package com.mivolix.mitania.viewModels

import h.d.c0.c

/**
 * Ignores the emitted string; success needs no follow-up here.
 */
object ViewOverlaySuccess: c<String> {
    override fun accept(t: String?) {
    }
}
