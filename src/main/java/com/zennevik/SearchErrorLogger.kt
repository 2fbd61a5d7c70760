/*
 * Logs a search stream error through Logger.e, as the onError handler.
 */
package com.zennevik

import com.logging.Logger

internal object SearchErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Logger.e(error)
}
