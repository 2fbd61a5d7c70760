/*
 * Generic page of nodes; pageInfo has a private setter, nodes starts empty.
 */
package com.mivolix.mitania.models.responseModels

class PaginatedResponse<T> {
    var pageInfo: PageInfo? = null
        private set

    val nodes : List<T> = mutableListOf()
}
