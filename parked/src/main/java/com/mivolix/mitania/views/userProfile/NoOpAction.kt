/*
 * Singleton whose run method does nothing and keeps no state.
 */
package com.mivolix.mitania.views.userProfile

import h.d.c0.a

internal object NoOpAction : a {
    override fun run() {}
}
