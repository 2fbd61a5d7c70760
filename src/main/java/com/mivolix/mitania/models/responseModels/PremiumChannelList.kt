/*
 * Wraps a list of subscribed premium channels with its paging info; both may be null.
 */
package com.mivolix.mitania.models.responseModels

data class PremiumChannelList(
    var nodes: List<SubscribedPremiumChannelType>? = null,
    val pageInfo: PageInfo? = null
)
