/*
 * Holds one page of channel earning nodes with its paging info.
 */
package com.mivolix.mitania.models.responseModels

data class ChannelEarningsResponse(var nodes: List<ChannelEarningType>? = null, var pageInfo: PageInfo?)
