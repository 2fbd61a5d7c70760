package com.lanranex

import com.logging.Logger

/**
 * Logs a fixed debug line for a gallery icon error. The throwable itself is not logged.
 */
object GalleryIconErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Logger.tag("STUDIO_CAMERA").d("updateGalleryIcon error setting recent icon")
    }
}
