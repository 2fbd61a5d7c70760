/*
 * Pairs a search term with two FeedDataResponse results, one for posts and one for suggestions.
 */
package com.mivolix.mitania.models.responseModels

data class RemixSearchResponse(
        var searchTerm: String? = null,
        var posts: FeedDataResponse? = null,
        var suggestions: FeedDataResponse? = null
)
