/*
 * Holds a page of channels with its page info; nodes alone is reassignable.
 */
package com.mivolix.mitania.models.responseModels

data class AllChannelList(
    var nodes: List<Channel>? = null,
    val pageInfo: PageInfo? = null
)
