// Stand-in for Play services' Tasks (com.google.android.gms.tasks), not served here.
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T?): Task<T> = Task<T>().also { it.finish(result, null) }

    @JvmStatic
    fun <T> forException(e: Exception): Task<T> = Task<T>().also { it.finish(null, e) }
}
