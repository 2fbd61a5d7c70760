// Stand-in for Play services' TaskCompletionSource (com.google.android.gms.tasks), not served here.
package com.google.android.gms.tasks

class TaskCompletionSource<T> {
    val task: Task<T> = Task()

    fun setResult(result: T?) = task.finish(result, null)

    fun setException(e: Exception) = task.finish(null, e)
}
