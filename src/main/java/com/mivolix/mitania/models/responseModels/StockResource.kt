/*
 * One stock element with a MediaModel.Type, plus gif, image and video fields beside it, each
 * nullable.
 */
package com.mivolix.mitania.models.responseModels

class StockResource {
    var context: StockElementContext? = null
    var gif: StockGIF? = null
    var id: String? = null
    var image: StockImage? = null
    var type: MediaModel.Type? = null
    var video: StockVideo? = null
}
