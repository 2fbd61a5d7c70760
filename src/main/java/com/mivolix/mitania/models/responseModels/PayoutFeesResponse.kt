/*
 * Holds a payout fee, 0f by default, and an optional message.
 */
package com.mivolix.mitania.models.responseModels

data class PayoutFeesResponse(
    val fees: Float? = 0f,
    val message: String? = null
)
