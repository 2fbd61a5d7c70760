/*
 * Adds a message to the coupon validity result; both fields are nullable.
 */
package com.mivolix.mitania.models.responseModels

data class CouponVerifyResponseV2 (
    val valid: Boolean? = false,
    val message: String? = null
)
