package com.lanranex

import com.logging.Logger

/**
 * Logs a playback throwable through the default logger only.
 */
object PlaybackErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.e(it)
    }
}
