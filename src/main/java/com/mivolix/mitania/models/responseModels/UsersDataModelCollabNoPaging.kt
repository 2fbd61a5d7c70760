/*
 * Unpaged user list plus counts and header; the counts default to zero, not null.
 */
package com.mivolix.mitania.models.responseModels

data class UsersDataModelCollabNoPaging(
    var nodes : List<User>? = null,
    var more : Int? = 0,
    var collaboratingCount: Long? = 0L,
    var header: String? = null
)
