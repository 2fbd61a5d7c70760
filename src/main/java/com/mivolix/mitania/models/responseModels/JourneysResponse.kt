/*
 * One page of journeys: the nodes list plus its paging info.
 */
package com.mivolix.mitania.models.responseModels

data class JourneysResponse(
        var nodes: List<Journey>? = null,
        var pageInfo: PageInfo? = null
)
