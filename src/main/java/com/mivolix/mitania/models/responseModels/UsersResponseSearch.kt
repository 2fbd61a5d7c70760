/*
 * Users page paired with the search term; only searchTerm must be passed.
 */
package com.mivolix.mitania.models.responseModels

data class UsersResponseSearch(
        var users: UsersDataModel? =null,
        val searchTerm: String
)
