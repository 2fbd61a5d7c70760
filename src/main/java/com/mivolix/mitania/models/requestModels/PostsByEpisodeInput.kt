/*
 * Request input that pairs optional paging bounds with an optional channel id.
 */
package com.mivolix.mitania.models.requestModels

data class PostsByEpisodeInput(val paging: PagingInputRecursive? = null, val channelId:String? = null)
