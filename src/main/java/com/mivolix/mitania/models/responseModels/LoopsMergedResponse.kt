/*
 * Pairs an optional loop post with an optional FlairPostsResponse in one value.
 */
package com.mivolix.mitania.models.responseModels

data class LoopsMergedResponse(
    val loopById: LoopPost?,
    val postsByEffect: FlairPostsResponse?
)
