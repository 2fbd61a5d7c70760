package com.mivolix.mitania.viewModels

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import timber.log.Timber

/**
 * Logs the error and returns Completable.complete() instead of rethrowing it.
 */
object PrefetchErrorHandler:Function<Throwable, CompletableSource> {
    override fun apply(t: Throwable): CompletableSource {
        Timber.e(t)
        return Completable.complete()
    }
}
