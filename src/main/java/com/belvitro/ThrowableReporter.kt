/*
 * Error handler that passes any Throwable to Logger.error.
 */
package com.belvitro

import com.logging.Logger

object ThrowableReporter : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    Logger.error(p1)
  }
}
