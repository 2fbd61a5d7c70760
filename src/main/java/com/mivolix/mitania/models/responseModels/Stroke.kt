/*
 * Data class where width is required and color is an optional string.
 */
package com.mivolix.mitania.models.responseModels

data class Stroke(
    var width: Float,
    var color: String? = null
)
