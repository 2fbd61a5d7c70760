/*
 * Pairs one CardData with a cardType string; both may be null.
 */
package com.mivolix.mitania.models.responseModels

data class FeedData(var card: CardData? = null, var cardType: String? = null)
