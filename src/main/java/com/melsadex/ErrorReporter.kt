/*
 * Reports a throwable only by logging it with Logger.e; nothing is rethrown.
 */
package com.melsadex

import com.logging.Logger

object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.e(e)
    }
}
