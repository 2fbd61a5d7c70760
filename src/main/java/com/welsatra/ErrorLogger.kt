/*
 * Error callback that forwards each received throwable to Logger.e unchanged.
 */
package com.welsatra

import com.logging.Logger

object ErrorLogger: Function1<Throwable, Unit> {
  override fun invoke(p1: Throwable) {
    Logger.e(p1)
  }
}
