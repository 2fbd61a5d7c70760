/*
 * Wraps a single non-null link string that has no default value.
 */
package com.mivolix.mitania.models.responseModels

data class ShareableLinkResponse(
    val link: String
)
