/*
 * Stores the current time in the shared LongRef on each call, and FailureLogger reads it to
 * measure elapsed time.
 */
package com.mivolix.mitania.services

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

internal class StartTimeRecorder(private val startTime : Ref.LongRef) : Function1<Disposable, Unit> {
    override fun invoke(disposable : Disposable) {
        startTime.element = System.currentTimeMillis()
    }
}
