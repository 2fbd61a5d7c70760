/*
 * Passes each Throwable it is invoked with to Logger.instance.e.
 */
package com.lanranex

import com.gt.Logger

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(err: Throwable) {
        Logger.instance.e(err)
    }
}
