/*
 * Error callback that sends any Throwable to Timber at error level.
 */
package com.alverio

import timber.log.Timber

internal val ErrorLogger: (Throwable) -> Unit = { it -> Timber.e(it) }
