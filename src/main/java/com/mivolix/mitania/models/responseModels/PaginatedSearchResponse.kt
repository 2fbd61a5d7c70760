/*
 * Like PaginatedResponse plus searchTerm; pageInfo and searchTerm have private setters.
 */
package com.mivolix.mitania.models.responseModels

class PaginatedSearchResponse<T> {
    var pageInfo: PageInfo? = null
        private set

    var searchTerm: String? = null
        private set

    val nodes : List<T> = mutableListOf()
}
