/*
 * Top-level wrapper for a paged channel list; null when the list is missing.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelsResponse(var channelList: ChannelsDataResponse? = null)
