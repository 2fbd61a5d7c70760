package com.mivolix.mitania.models.responseModels

/**
 * Each card kind fills its own field; the other keeps its null default.
 */
data class CardData(
    // Post Card
    var post: ForYouFeed? = null,
    // Promo Card
    var promo: PromoCard? = null
)
