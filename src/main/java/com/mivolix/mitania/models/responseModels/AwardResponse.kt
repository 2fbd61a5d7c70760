/*
 * Holds one page of Award nodes and its PageInfo, both null by default.
 */
package com.mivolix.mitania.models.responseModels

data class AwardResponse(
    var nodes: List<Award>? = null, var pageInfo: PageInfo? = null
)
