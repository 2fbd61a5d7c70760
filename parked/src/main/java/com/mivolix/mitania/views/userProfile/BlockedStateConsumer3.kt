package com.mivolix.mitania.views.userProfile

import h.d.c0.c

/**
 * Accepts each String and discards it without any effect.
 */
internal object BlockedStateConsumer3 : c<String> {
    override fun accept(t: String) {

    }
}
