/*
 * On any error, logs an info line with the stats feed's id, or null.
 */
package com.zalvovel

import com.logging.Logger
import com.solvato.PlaybackStats

class ViewPostErrorLogger(private val stats: PlaybackStats): (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val feed = stats.feed
        Logger.instance.info("Error while ViewPost ${feed?.id}")
    }
}
