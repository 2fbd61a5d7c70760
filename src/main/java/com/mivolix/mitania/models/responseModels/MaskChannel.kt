/*
 * Each constant carries an index: R, G and B take 0 to 2, and N takes -1.
 */
package com.mivolix.mitania.models.responseModels

enum class MaskChannel(val index: Int) {
    R(0),
    G(1),
    B(2),
    N(-1)
}
