package com.zalvovel

import com.gt.a

/**
 * The episode must be an a.b, or the cast throws ClassCastException.
 */
class ErrorLoggerReference(private val episode: Any) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    logError(error)
  }

  fun logError(e: Throwable) {
    (episode as a.b).e(e)
  }
}
