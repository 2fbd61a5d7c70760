/*
 * Groups channel sponsorship data: only channelId, premiumLevel and subscriptionMode must be
 * passed, though each may be null, while the transaction, product, coupon, receipt and anonymity
 * fields default to null.
 */
package com.mivolix.mitania.models.requestModels

data class SponsorChannelRequest(
    val channelId: String?,
    val transactionId: String? = null,
    val originalTransactionId: String? = null,
    val premiumLevel: String?,
    val subscriptionMode: String?,
    val subscriptionProductId: String? = null,
    val couponCode: String? = null,
    val receipt: String? = null,
    val isAnonymous: Boolean? = null
)
