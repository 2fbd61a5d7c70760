/*
 * One page of channel nodes plus paging info; both default to null.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelsDataResponse(var nodes: List<Channel>? = null, var pageInfo: PageInfo? = null)
