/*
 * Calls verbose with HeatmapAction, then error with the throwable on its result.
 */
package com.zalvovel

import com.logging.Logger

object HeatmapErrorLogger: (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Logger.instance.verbose("HeatmapAction")
                .error(e)
    }
}
