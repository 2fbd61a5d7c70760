package com.mivolix.mitania.views.baseViews

import com.evvalia.QueryPreCheck

/**
 * Paging state of one list query. The end cursor is the query that preCheck checks, so a page
 * answered with a null (or "null") end cursor stops further requests until reset.
 */
open class QueryState : QueryPreCheck() {

    var endCursor: String?
        get() = query
        set(value) {
            query = value
        }

    var searchTerm: String = ""

    @get:JvmName("getIsLastCursor")
    val isLastCursor: Boolean
        get() = isQueryBlank()

    fun isLastCursor(): Boolean = isQueryBlank()
}
