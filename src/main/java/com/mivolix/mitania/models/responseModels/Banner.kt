/*
 * Banner with image URL, action URL and a data string, all optional.
 */
package com.mivolix.mitania.models.responseModels

data class Banner(
    val imageUrl: String? = null,
    val actionUrl: String? = null,
    val data: String? = null
)
