package com.lanranex

import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * Replaces any error with the fixed name "unnamed".
 */
object DefaultNameFallback : (Throwable) -> SingleSource<out String> {
    override fun invoke(it: Throwable): SingleSource<out String> = Single.just("unnamed")
}
