package com.welsatra

/**
 * Ignores the error without logging it.
 */

object SilentErrorHandler: Function1<Throwable, Unit> {
  /**
   * Errors passed here are dropped; use ErrorLogger to keep them.
   */
  override fun invoke(p1: Throwable) {

  }
}
