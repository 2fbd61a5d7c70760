/*
 * Passes each throwable to Logger.e, usable as a Throwable-to-Unit callback.
 */
package com.welsatra

import com.logging.Logger

object CrashLogger: Function1<Throwable, Unit> {
  override fun invoke(p0: Throwable) {
    Logger.e(p0)
  }
}
