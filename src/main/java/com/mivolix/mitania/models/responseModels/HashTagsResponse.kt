/*
 * Holds a page of hashtag nodes and its paging info, either possibly null.
 */
package com.mivolix.mitania.models.responseModels

data class HashTagsResponse(
    var nodes: List<HashTag>? = null,
    var pageInfo: PageInfo? = null
)
