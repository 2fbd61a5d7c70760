/*
 * A page of FeedData nodes plus its PageInfo, both nullable.
 */
package com.mivolix.mitania.models.responseModels

data class FeedItemResponse(
    var nodes: List<FeedData>? = null,
    var pageInfo: PageInfo? = null
)
