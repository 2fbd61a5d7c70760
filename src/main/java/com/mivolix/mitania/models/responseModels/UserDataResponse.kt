package com.mivolix.mitania.models.responseModels

/**
 * One page of users and its page info, both nullable.
 */
data class UserDataResponse(
        var nodes: List<User>? = null,
        var pageInfo: PageInfo? = null
)
