package com.mivolix.mitania.services

import com.sp.h
import com.ys.a
import java.util.concurrent.TimeUnit
import kotlin.math.pow

// Exponential backoff: waits 2^attempt seconds before the next try.
internal object BackoffDelay : Function1<Int, a<out Long>> {
    override fun invoke(integer : Int) : a<out Long> {
        // Attempts 1, 2 and 3 give waits of 2, 4 and 8 seconds.
        return h.E(2.0.pow(integer).toLong(), TimeUnit.SECONDS)
    }
}
