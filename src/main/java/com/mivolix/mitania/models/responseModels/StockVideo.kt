/*
 * A duration plus hd, sd and thumbnail strings, all nullable.
 */
package com.mivolix.mitania.models.responseModels

class StockVideo {
    var duration: Long? = null
    var hd: String? = null
    var sd: String? = null
    var thumbnail: String? = null
}
