/*
 * Builds a VideoCreationParcel from whatever context the caller has; every argument is optional
 * and defaults to null. The prompt is always passed to the parcel. A parent feed locks the prompt,
 * a channel fixes the episode, and the feed's status and counts are copied as plain values.
 */
package com.mivolix.mitania.views.prompts.util

import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.draftVideos.getNextEpisode

fun getVideoCreationData(
    prompt: Prompt? = null,
    type: Queries.PROVENANCE_TYPE? = null,
    parentFeedId: String? = null,
    channelId: String? = null,
    episode: Int? = null,
    feed: ForYouFeed? = null,
    referredUser: User? = null,
    collabPostId: String?=null,
    hashtag: String? = null
): VideoCreationParcel {
    val parcel = VideoCreationParcel()
    parcel.updatePrompt(prompt)
    if(!parentFeedId.isNullOrEmpty()){
        parcel.lockedPrompt = true
        parcel.parentFeedId = parentFeedId
    }
    parcel.provenance = type?.name
    if(!channelId.isNullOrEmpty()){
        parcel.channelId = channelId
        // When no episode is given, the next episode for the channel comes from getNextEpisode.
        parcel.episode = episode ?: getNextEpisode(channelId)
    }
    // A missing feed or status gives false, and a missing view count gives 0.
    parcel.featured = feed?.postStatus?.isFeatured == true
    parcel.trending = feed?.postStatus?.isTrending == true
    parcel.viewCount = feed?.meta?.viewCount ?: 0
    if (referredUser != null) {
        parcel.collabResponderId = referredUser.id
        parcel.collabResponderName = referredUser.name
        parcel.collabResponderProfileImageUrl = referredUser.profileImage?.originalUrl
    }
    parcel.collabPostId = collabPostId
    parcel.hashtags = hashtag
    return parcel
}
