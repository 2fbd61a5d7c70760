package com.mivolix.mitania.models.responseModels

import java.io.Serializable

/**
 * One stock element tag (a category of stock media), as the stockElementTags query returns it
 * (nodes{id name}). Passed between fragments in a Bundle, hence Serializable.
 */
class StockResourceCategory : Serializable {
    var id: String = ""
    var name: String? = null
}
