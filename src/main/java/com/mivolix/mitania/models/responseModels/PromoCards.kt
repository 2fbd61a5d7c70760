package com.mivolix.mitania.models.responseModels

/**
 * Wraps an optional list of promo cards, which stays null when unset.
 */
data class PromoCards(
    var promos: List<PromoCard>? = null
)
