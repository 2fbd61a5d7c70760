/*
 * Wraps a single nullable image URL.
 */
package com.mivolix.mitania.models.responseModels

data class Image(
    val url: String?
)
