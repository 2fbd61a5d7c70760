/*
 * Returns the COROUTINE_SUSPENDED marker, typed as Any.
 */
package com.telmerel

fun getCOROUTINE_SUSPENDED(): Any = CoroutineSingletons.COROUTINE_SUSPENDED
