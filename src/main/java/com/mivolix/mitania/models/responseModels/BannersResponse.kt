/*
 * One page of Banner nodes with its PageInfo; either may be null.
 */
package com.mivolix.mitania.models.responseModels

data class BannersResponse(
    var nodes: List<Banner>? = null,
    var pageInfo: PageInfo? = null
)
