/*
 * Pairs an optional total award count with the award details for a post.
 */
package com.mivolix.mitania.models.responseModels

data class AwardCountForPost(val total: Long?= null,
                             val awards: AwardResponse? = null)
