/*
 * Data class with name, url and count, all nullable and defaulting to null.
 */
package com.mivolix.mitania.models.responseModels

data class SpecialAward(
    var name: String? = null,
    var url: String? = null,
    var count: Long? = null
)
