/*
 * Holds deletion reason strings plus premium and sponsorship counts; no field accepts null.
 */
package com.mivolix.mitania.models.responseModels

data class DeleteReasonsResponse(
        val reasons: List<String>,
        val receivedPremiumCount: Int,
        val userSponsoredCount: Int,
        val userReceivedSponsorsCount: Int
)
