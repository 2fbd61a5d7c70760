/*
 * Error callback for saving a track, which just logs the throwable.
 */
package com.zalvovel

import com.logging.Logger

object SaveTrackErrorHandler: (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Logger.e(error)
    }

}
