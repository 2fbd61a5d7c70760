/*
 * Wraps a nullable paginated list of ForYouFeed posts from one response.
 */
package com.mivolix.mitania.models.responseModels

data class FlairPostsResponse(
    val posts: PaginatedResponse<ForYouFeed>?
)
