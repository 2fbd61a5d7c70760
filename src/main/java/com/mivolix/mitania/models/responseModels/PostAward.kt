/*
 * Counts awards on a feed post; every field is optional and mutable.
 */
package com.mivolix.mitania.models.responseModels

data class PostAward(
        var id: String? = null,
		var post: ForYouFeed? = null,
		var count: Long? = null
)
