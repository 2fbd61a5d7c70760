/*
 * An error callback that swallows every throwable without logging or rethrowing it.
 */
package com.melsadex

object EmptyErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // no-op
    }
}
