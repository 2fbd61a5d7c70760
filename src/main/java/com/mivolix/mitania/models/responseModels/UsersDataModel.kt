/*
 * Mutable page of users with paging info; both parts may be null.
 */
package com.mivolix.mitania.models.responseModels

data class UsersDataModel(
    var nodes : List<User>? = null,
    var pageInfo : PageInfo? = null
)
