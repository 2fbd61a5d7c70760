/*
 * Bundles a user and four feed or channel responses; every property defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class ProfileClubbedResponse(
    val user: User? = null,
    val postsByUser: FeedResponse?=null,
    val postsSharedByUser: FeedResponse?= null,
    val postsLikedByUser: FeedResponse?= null,
    val channelByUser: ChannelsResponse ?=null )
