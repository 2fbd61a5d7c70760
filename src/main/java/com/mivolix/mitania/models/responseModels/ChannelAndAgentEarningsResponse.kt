/*
 * Holds one page of channel and agent earnings together with its paging info; nodes may be left
 * out and defaults to null, but pageInfo has no default and must be passed.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelAndAgentEarningsResponse(
    var nodes: List<ChannelAndAgentEarningType>? = null,
    var pageInfo: PageInfo?
)
