/*
 * One page of campaigns: an optional campaign list plus paging info.
 */
package com.mivolix.mitania.models.responseModels

data class CampaignsResponse (
    val nodes     : List<Campaign>? = null,
    val pageInfo  : PageInfo? = null
)
