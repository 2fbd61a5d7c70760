package com.lanranex

import com.rx.Single
import com.rx.SingleSource

object DefaultNameFallback : (Throwable) -> SingleSource<out String> {
    /**
     * Any error falls back to the name "unnamed" instead of failing the chain.
     */
    override fun invoke(it: Throwable): SingleSource<out String> = Single.just("unnamed")
}
