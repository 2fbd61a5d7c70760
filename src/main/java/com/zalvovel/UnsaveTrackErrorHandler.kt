package com.zalvovel

import com.logging.Logger

/**
 * Error callback for unsaving a track, which just logs the throwable.
 */
object UnsaveTrackErrorHandler: (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.e(error)
    }

}
