/*
 * An optional image URL paired with an optional Action; both must be passed when constructing.
 */
package com.mivolix.mitania.models.responseModels

data class SecondaryImage(
    val url: String?,
    val action: Action?
)
