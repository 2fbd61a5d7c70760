package com.mivolix.mitania.services

import io.reactivex.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit
import kotlin.math.pow

// Exponential backoff: waits 2^attempt seconds before the next try.
internal object BackoffDelay : Function1<Int, Publisher<out Long>> {
    override fun invoke(attempt : Int) : Publisher<out Long> {
        // Attempts 1, 2 and 3 give waits of 2, 4 and 8 seconds.
        return Flowable.timer(2.0.pow(attempt).toLong(), TimeUnit.SECONDS)
    }
}
