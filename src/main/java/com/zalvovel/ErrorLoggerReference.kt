package com.zalvovel

import timber.log.Timber

/**
 * The episode must be an a.b, or the cast throws ClassCastException.
 */
class ErrorLoggerReference(private val episode: Any) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    logError(error)
  }

  fun logError(e: Throwable) {
    (episode as Timber.Tree).e(e)
  }
}
