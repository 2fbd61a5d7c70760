package com.mivolix.mitania.services

import com.sp.h
import com.ys.a

/**
 * Builds the retry schedule for one upload from RetryHandler and BackoffDelay.
 */
internal class RetryFlow(private val service : VideoUploadForegroundService) : Function1<h<Throwable>, a<*>> {
    override fun invoke(errors : h<Throwable>) : a<*> {
        com.gt.a.a_4.a(" : $errors")
        return errors.J(h.u(1, 3), RetryHandler(service))
            .m(BackoffDelay)
    }
}
