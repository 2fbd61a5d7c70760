/*
 * Wraps a nullable AwardCountForPost under input1, null by default.
 */
package com.mivolix.mitania.models.responseModels

data class AwardCountForPostResponse(
    var input1: AwardCountForPost? = null
)
