/*
 * Error handler that accepts any throwable and does nothing with it.
 */
package com.zalvovel

object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) = Unit
}
