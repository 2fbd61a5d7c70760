/*
 * Holds a single nullable saved flag, which stays null when never set.
 */
package com.mivolix.mitania.models.responseModels

class StockElementContext {
    var isSaved: Boolean? = null
}
