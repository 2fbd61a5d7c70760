/*
 * Reports whether a coupon is valid; valid is nullable and defaults to false.
 */
package com.mivolix.mitania.models.responseModels

data class CouponVerifyResponse (
    val valid: Boolean? = false
)
