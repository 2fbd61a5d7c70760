package com.zalvovel

import timber.log.Timber

/**
 * The tree must be a Timber.Tree, or the cast throws ClassCastException.
 */
class ErrorLoggerReference(private val tree: Any) : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    logError(error)
  }

  fun logError(e: Throwable) {
    (tree as Timber.Tree).e(e)
  }
}
