/*
 * Error callback that drops every throwable without logging or rethrowing it.
 */
package com.dordavel

class IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Ignore
    }
}
