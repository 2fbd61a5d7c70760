/*
 * Immutable earnings row with label text and premium level, all nullable.
 */
package com.mivolix.mitania.models.responseModels

data class EarningsType(
        val text: String? = null,
        val earnings: Float? = null,
        val premiumLevel: ChannelPremiumLevel? = null
)
