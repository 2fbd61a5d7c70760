package com.mivolix.mitania.models.responseModels

/**
 * Wraps the paged sponsor earnings list returned for a user's channel.
 */
data class UserChannelSponsoringsResponse(
        val userChannelSponsorList : UserChannelSponsorNodes
)
