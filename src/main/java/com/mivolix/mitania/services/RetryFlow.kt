/*
 * Turns the error stream of a retried upload into retry signals: each error is paired with attempt
 * 1, 2 or 3, checked by RetryHandler, then delayed by BackoffDelay.
 */
package com.mivolix.mitania.services

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import org.reactivestreams.Publisher
import timber.log.Timber

internal class RetryFlow(private val service : VideoUploadForegroundService) : Function1<Flowable<Throwable>, Publisher<*>> {
    override fun invoke(errors : Flowable<Throwable>) : Publisher<*> {
        Timber.d(" : $errors")
        val handler = RetryHandler(service)
        // The delays are 2, 4 and then 8 seconds; range(1, 3) stops the pairing after three
        // errors, so no fourth retry is scheduled.
        return errors.zipWith(Flowable.range(1, 3), BiFunction<Throwable, Int, Int> { error, attempt -> handler(error, attempt) })
            .flatMap { BackoffDelay(it) }
    }
}
