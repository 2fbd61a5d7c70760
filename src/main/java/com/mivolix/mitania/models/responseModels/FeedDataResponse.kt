/*
 * A page of ForYouFeed nodes plus its PageInfo, both nullable.
 */
package com.mivolix.mitania.models.responseModels

data class FeedDataResponse(
    var nodes: List<ForYouFeed>? = null,
    var pageInfo: PageInfo? = null
)
