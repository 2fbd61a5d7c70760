/*
 * Holds one page of channel eligibility entries with its paging info.
 */
package com.mivolix.mitania.models.responseModels

data class EligibleChannelList(var nodes: List<EligibleChannelResponse>? = null,
                               var pageInfo: PageInfo? = null)
