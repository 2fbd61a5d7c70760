/*
 * Guards a paged query call. preCheck turns away a new request while one is running or when the
 * query is blank, and otherwise tracks the request's lifetime through inProgress. reset sets
 * query, the flag and lastQuery back to empty or false.
 */
package com.evvalia

import com.logging.Logger
import com.nexus.math.isNullOrNullString
import io.reactivex.Single
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress

open class QueryPreCheck {
    var query: String? = ""
    var inProgress: Boolean = false
    private var lastQuery: String = ""

    /**
     * Refuses while inProgress or when isQueryBlank holds; otherwise subscribing sets inProgress
     * and finishing clears it.
     */
    open fun <T> preCheck(proceed: () -> Single<T>): Single<T> {
        return when {
            inProgress -> Single.error(QueryAlreadyInProgress())
            isQueryBlank() -> Single.error(ErrorNoMoreData())
            else -> proceed()
                .doOnSubscribe {
                    Logger.d("preCheck query is in progress")
                    // The flag is set on subscription, not when preCheck returns, so a Single that
                    // is built but never subscribed leaves inProgress false.
                    inProgress = true
                }
                .onErrorResumeNext {
                    // While query is non-empty, every failure becomes PaginationError; with a null
                    // or empty query the original error passes through.
                    if (hasQuery()) Single.error(PaginationError())
                    else Single.error(it)
                }
                .doFinally {
                    Logger.d("preCheck query concluded")
                    inProgress = false
                }
        }
    }

    fun hasQuery(): Boolean {
        return !query.isNullOrEmpty()
    }

    fun isQueryBlank(): Boolean {
        return query.isNullOrNullString()
    }

    fun reset() {
        query = ""
        inProgress = false
        lastQuery = ""
    }
}
