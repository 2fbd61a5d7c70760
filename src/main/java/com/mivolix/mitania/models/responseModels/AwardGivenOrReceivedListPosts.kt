/*
 * Holds one page of PostAward nodes and its PageInfo, both nullable.
 */
package com.mivolix.mitania.models.responseModels

data class AwardGivenOrReceivedListPosts(
    var nodes: List<PostAward>? = null,
    var pageInfo: PageInfo? = null
)
