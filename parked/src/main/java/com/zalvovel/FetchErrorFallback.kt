package com.zalvovel

import com.reactive.EmptyResult
import com.reactive.Observable

/**
 * Turns any fetch error into an empty stream, so the subscriber completes without items.
 */
object FetchErrorFallback : (Throwable) -> EmptyResult {
    override fun invoke(e: Throwable): EmptyResult = Observable.empty()
}
