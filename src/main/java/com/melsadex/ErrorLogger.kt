/*
 * A singleton error callback that logs the throwable through Logger.e and does not rethrow it.
 */
package com.melsadex

import com.logging.Logger

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.e(e)
    }
}
