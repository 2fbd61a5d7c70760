/*
 * A page of StockResource nodes with nullable paging info.
 */
package com.mivolix.mitania.models.responseModels

class StockResources {
    var nodes: MutableList<StockResource>? = null
    var pageInfo: PageInfo? = null
}
