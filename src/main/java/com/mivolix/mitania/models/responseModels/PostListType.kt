/*
 * One page of ForYouFeed posts with its PageInfo; either may be null.
 */
package com.mivolix.mitania.models.responseModels

data class PostListType(
        val nodes: List<ForYouFeed>? = null,
        val pageInfo: PageInfo? = null
)
