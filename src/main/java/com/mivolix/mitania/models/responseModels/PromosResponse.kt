package com.mivolix.mitania.models.responseModels

/**
 * Pairs a list of promo card nodes with a PageInfo; both default to null.
 */
data class PromosResponse(
	var nodes: List<PromoCard>? = null,
	var pageInfo: PageInfo? = null
)
