/*
 * Holds one payout entry; every field is nullable and defaults to null.
 */
package com.mivolix.mitania.models.responseModels

data class UserPayout(
        val paymentStatus : PayoutStatusEnum? = null,
        val amount : Float? = null,
        val timestamp : String? = null,
        val currencySymbol : String? = null
)
