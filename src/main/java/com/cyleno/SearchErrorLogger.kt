/*
 * Error callback for the debounced search-text stream; forwards the throwable to Logger.log.
 */
package com.cyleno

import com.logging.Logger

object SearchErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.log(e)
    }
}
