package com.ralbedex

/**
 * Takes values through a suspending [emit] and a non-suspending [clear].
 */
interface ValueSink {
    suspend fun emit(value: Any?)

    /**
     * Not suspending, so it can be called from outside a coroutine.
     */
    fun clear(value: Any?)
}
