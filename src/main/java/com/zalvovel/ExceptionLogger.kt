/*
 * Passes any throwable to the shared logger as an error.
 */
package com.zalvovel

import com.logging.Logger

object ExceptionLogger: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.instance.error(e)
    }
}
