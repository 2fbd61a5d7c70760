package com.mivolix.mitania.models.responseModels

/**
 * Per-card context: a reason string plus liked and saved flags, each nullable.
 */
data class PromoContext(
	var reason: String? = null,
	var isLiked: Boolean? = null,
	var isSaved: Boolean? = null
)
