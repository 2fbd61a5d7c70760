/*
 * Wraps one page of community cards with its paging information.
 */
package com.mivolix.mitania.models.responseModels

data class CommunityGrowCards(
    var nodes: List<CommunityGrowCard>? = null,
    var pageInfo: PageInfo? = null
)
