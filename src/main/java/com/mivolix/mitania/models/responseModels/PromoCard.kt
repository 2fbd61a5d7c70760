/*
 * Holds one promo card's text, media, counts, context and channel; every field is nullable, and
 * only isOnboardingVideo defaults to false.
 */
package com.mivolix.mitania.models.responseModels

data class PromoCard(
	var id: String? = null,
	var headerText: String? = null,
	var descText: String? = null,
	var btnLabel: String? = null,
	var metaText: String? = null,
	var data: String? = null,
	var actionButtonColours: List<String>? = null,
	var video: PromoVideo? = null,
	var context: PromoContext? = null,
	var likeCount: Long? = null,
	var channel: Channel? = null,
	var mediaCount: Int? = null,
	var viewCountDisplay: String? = null,
	var mediaDuration: Long? = null,
	var isOnboardingVideo: Boolean? = false
){
	/**
	 * Replaces the generated data-class string with only id, headerText, descText and data, so the
	 * other fields never appear; unset values print as "null".
	 */
	override fun toString(): String {
		return "id:${id}, headerText:${headerText}, descText:${descText}, data:${data}"
	}

}
