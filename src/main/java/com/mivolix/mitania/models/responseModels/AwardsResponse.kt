/*
 * One page of Awards nodes with its PageInfo; either may be null.
 */
package com.mivolix.mitania.models.responseModels

data class AwardsResponse(
    var nodes: List<Awards>? = null,
    var pageInfo: PageInfo? = null
)
