/*
 * Wraps the feed's posts and feed items, both nullable and empty by default.
 */
package com.mivolix.mitania.models.responseModels

data class FeedResponse(
    var posts: FeedDataResponse? = null,
    var feedItems: FeedItemResponse? = null,
 )
