/*
 * Error handler that passes any Throwable to Logger.log.
 */
package com.belvitro

import com.logging.Logger

object ThrowableLogger : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    Logger.log(p1)
  }
}
