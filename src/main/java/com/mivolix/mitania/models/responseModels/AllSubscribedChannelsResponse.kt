/*
 * Wraps an optional channel list, which defaults to null when omitted.
 */
package com.mivolix.mitania.models.responseModels

data class AllSubscribedChannelsResponse(
        val channelList: AllChannelList? = null
)
