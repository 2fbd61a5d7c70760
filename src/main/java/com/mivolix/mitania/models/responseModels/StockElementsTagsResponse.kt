/*
 * Outer wrapper holding a nullable stockElementTags page.
 */
package com.mivolix.mitania.models.responseModels

class StockElementsTagsResponse {
    var stockElementTags: StockElementTagsResponse? = null
}
