/*
 * Maps any error to an empty Observable that completes with no items.
 */
package com.zalvovel


import io.reactivex.Observable

object FetchErrorFallback : (Throwable) -> Observable<Nothing> {
    override fun invoke(e: Throwable): Observable<Nothing> = Observable.empty()
}
