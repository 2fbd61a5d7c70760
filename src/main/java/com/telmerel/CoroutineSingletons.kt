/*
 * Defines three marker constants used as coroutine suspension states.
 */
package com.telmerel

enum class CoroutineSingletons { COROUTINE_SUSPENDED, UNDECIDED, RESUMED }
