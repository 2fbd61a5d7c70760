/*
 * Wraps the payout page under userPayoutsList, which is required and non-null.
 */
package com.mivolix.mitania.models.responseModels

data class UserPayoutResponse(
        val userPayoutsList: UserPayoutNodes
)
