/*
 * One page of hashtags with its paging info; both may be null.
 */
package com.mivolix.mitania.models.responseModels

data class TagsList(
    val nodes: List<HashTag>?,
    val pageInfo :PageInfo?
)
