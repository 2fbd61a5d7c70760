/*
 * Pairs the subscribed-channel and user-sponsored-channel responses; either may be absent and
 * defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class AllAndSponsoredSubscriptionResponse(
        val subscribedChannel: AllSubscribedChannelsResponse? = null,
        val sponsoredChannelListByUser: PremiumSubscribedChannelsResponse? = null
)
