/*
 * Error consumer that drops any Throwable without logging or rethrowing it.
 */
package com.mivolix.mitania.views.createVideo

import io.reactivex.functions.Consumer

object CoverArtErrorIgnorer: Consumer<Throwable> {
    override fun accept(t: Throwable) = Unit
}
