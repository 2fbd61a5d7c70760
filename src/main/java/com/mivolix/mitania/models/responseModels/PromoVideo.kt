package com.mivolix.mitania.models.responseModels

/**
 * Groups a promo's media URLs; each URL is optional and defaults to null.
 */
data class PromoVideo(
	var videoUrl: String? = null,
	var coverUrl: String? = null,
	var originalUrl: String? = null,
	var thumbnailGifUrl: String? = null
)
