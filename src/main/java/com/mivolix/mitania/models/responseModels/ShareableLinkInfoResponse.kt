/*
 * Holds an object id and an object type as non-null strings, neither with a default.
 */
package com.mivolix.mitania.models.responseModels

data class ShareableLinkInfoResponse(
    val objectId: String,
    val objectType: String
)
