package com.alverio

/**
 * Shared handler for places that take a (Throwable) -> Unit error callback.
 */
internal val ErrorLogger: (Throwable) -> Unit = { it -> com.gt.a.e(it) }
