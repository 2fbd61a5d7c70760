/*
 * Accepts any Throwable and does nothing with it, so the error goes unreported.
 */
package com.lanranex

object IgnoreErrorHandler2 : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
    }
}
