/*
 * Pairs a search term with its channel results; both are nullable, but neither has a default.
 */
package com.mivolix.mitania.models.responseModels

data class SearchChannelResponse(
    val searchTerm: String?,
    val channelList: ChannelsDataResponse?
)
