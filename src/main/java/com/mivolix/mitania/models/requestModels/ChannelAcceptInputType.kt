/*
 * Carries channel and post ids with a GUEST_POST_REQUEST_TYPE status, and the reason defaults to
 * null.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.graphql.Queries

data class ChannelAcceptInputType constructor(
    val channelId: String,
    val postId: String,
    val status: Queries.GUEST_POST_REQUEST_TYPE,
    val reason: String? = null
)
