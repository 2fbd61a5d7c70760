package com.lanranex

/**
 * Prints the throwable's stack trace and nothing else.
 */
object PrintStackTraceHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
    }
}
