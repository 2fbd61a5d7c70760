package com.zalvovel

/**
 * Accepts any throwable and does nothing, so errors passed here are dropped.
 */
object NoOpErrorHandler2: (Throwable) -> Unit {
  override fun invoke(e: Throwable) {

  }
}
