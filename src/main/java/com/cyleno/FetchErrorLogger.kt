/*
 * Error callback that forwards any throwable to Logger.log.
 */
package com.cyleno

import com.logging.Logger

object FetchErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.log(e)
    }
}
