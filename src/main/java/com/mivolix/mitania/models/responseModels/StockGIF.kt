/*
 * Holds only a nullable original string for a GIF.
 */
package com.mivolix.mitania.models.responseModels

class StockGIF {
    var original: String? = null
}
