/*
 * Holds one page of AwardedUser nodes and its PageInfo, both null by default.
 */
package com.mivolix.mitania.models.responseModels

data class AwardedUsersList(
    var nodes: List<AwardedUser>? = null,
    var pageInfo: PageInfo? = null
)
