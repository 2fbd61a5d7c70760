/*
 * One page of StockResourceCategory nodes with paging info, both nullable.
 */
package com.mivolix.mitania.models.responseModels

class StockElementTagsResponse {
    var nodes: MutableList<StockResourceCategory>? = null
    var pageInfo: PageInfo? = null
}
