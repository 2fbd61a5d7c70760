/*
 * Response wrapper holding an optional sponsored channel list, null by default.
 */
package com.mivolix.mitania.models.responseModels

data class PremiumSubscribedChannelsResponse(
        val sponsoredChannelList: PremiumChannelList? = null
)
