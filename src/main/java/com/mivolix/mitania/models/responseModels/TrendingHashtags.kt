/*
 * Holds one page of hashtag nodes together with its paging information.
 */
package com.mivolix.mitania.models.responseModels

data class TrendingHashtags (
    val nodes: List<HashTag>,
    val pageInfo: PageInfo
)
