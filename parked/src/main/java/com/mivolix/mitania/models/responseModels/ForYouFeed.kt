package com.mivolix.mitania.models.responseModels

/**
 * A null cardType marks a plain post; a null feed is never a post card.
 */
fun ForYouFeed?.isPostCard() = this != null && this.cardType == null

fun ForYouFeed?.isPromoCard() = this != null && this.cardType == "PROMO"

fun ForYouFeed?.isPromoPackCard() = this != null && this.cardType == "PROMO_PACK"
