/*
 * Outer object pairing a page of stock elements with searchTerm and type.
 */
package com.mivolix.mitania.models.responseModels

class StockResourcesResponse {
    var searchTerm: String? = null
    var stockElements: StockResources? = null
    var type: MediaModel.Type? = null
}
