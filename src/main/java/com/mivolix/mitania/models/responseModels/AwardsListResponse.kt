/*
 * Holds a nullable isOnLow flag and an AwardResponse; both default to null.
 */
package com.mivolix.mitania.models.responseModels

data class AwardsListResponse(
        var isOnLow: Boolean? = null,
        val awards: AwardResponse? = null
)
