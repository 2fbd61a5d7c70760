/*
 * An error callback that hands each throwable to Logger.e and does nothing else.
 */
package com.melsadex

import com.logging.Logger

object ErrorLogNotifier : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        Logger.e(t)
    }
}
