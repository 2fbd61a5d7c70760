/*
 * Pairs an optional page of posts with an optional header string.
 */
package com.mivolix.mitania.models.responseModels

data class PostsListsResponse(
        val posts: PostListType? = null,
        val header: String? = null
)
