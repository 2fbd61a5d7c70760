package com.lanranex

/**
 * Swallows any throwable without logging or rethrowing it.
 */
object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
