/*
 * One subscribed premium channel with its level, free channels and anonymity flag; all fields
 * nullable.
 */
package com.mivolix.mitania.models.responseModels

data class SubscribedPremiumChannelType(
        val id: String? = null,
        val channel: Channel? = null,
        val freeChannelList: List<Channel>? = null,
        val premiumLevel: String? = null,
        val isAnonymous: Boolean? = null
)
