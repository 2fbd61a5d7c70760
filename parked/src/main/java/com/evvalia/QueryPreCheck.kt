package com.evvalia

import com.gt.Logger
import com.nexus.math.isNullOrNullString
import com.sp.r
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress

open class QueryPreCheck {
    var query: String? = ""
    var inProgress: Boolean = false
    private var lastQuery: String = ""

    /**
     * Refuses while inProgress or when isQueryBlank holds; otherwise l sets inProgress and j
     * clears it.
     */
    open fun <T> preCheck(proceed: () -> r<T>): r<T> {
        return when {
            inProgress -> r.o(QueryAlreadyInProgress())
            isQueryBlank() -> r.o(ErrorNoMoreData())
            else -> proceed()
                .l {
                    Logger.d("preCheck query is in progress")
                    inProgress = true
                }
                .x {
                    // While query is non-empty, any error becomes PaginationError; otherwise the
                    // original error passes through.
                    if (hasQuery()) r.o(PaginationError())
                    else r.o(it)
                }
                .j {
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
