/*
 * Three nullable strings, large, original and small, for one image.
 */
package com.mivolix.mitania.models.responseModels

class StockImage {
    var large: String? = null
    var original: String? = null
    var small: String? = null
}
