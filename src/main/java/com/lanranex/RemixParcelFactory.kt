package com.lanranex

import com.qm.nextEpisodeNumber
import io.realm.RealmList
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.User

fun createParcel(
    prompt: Prompt? = null,
    provenance: Queries.PROVENANCE_TYPE? = null,
    parentFeedId: String? = null,
    chapterId: String? = null,
    episodeNumber: Int? = null,
    collabResponder: User? = null,
    collabPostId: String? = null,
    trendingFeedSource: String? = null,
    remixPostIds: List<String>? = null
): VideoCreationParcel {
    val parcel = VideoCreationParcel()

    // Set prompt
    parcel.updatePrompt(prompt)

    // Lock the prompt when a parent feed is given
    if (!parentFeedId.isNullOrEmpty()) {
        // An empty parentFeedId counts as absent, leaving the prompt unlocked.
        parcel.lockedPrompt = true
        parcel.parentFeedId = parentFeedId
    }

    // Set provenance
    parcel.provenance = provenance?.name

    // Set channel and episode
    if (!chapterId.isNullOrEmpty()) {
        parcel.channelId = chapterId
        // An explicit episodeNumber wins. When chapterId is null or empty, neither channel nor
        // episode is set, even if a number is given.
        parcel.episode = episodeNumber ?: nextEpisodeNumber(chapterId)
    }

    // Set collab responder
    collabResponder?.let {
        parcel.collabResponderId = it.id
        parcel.collabResponderName = it.name
        // This stays null when the responder has no profile image.
        parcel.collabResponderProfileImageUrl = it.profileImage?.originalUrl
    }

    // Set collab post
    parcel.collabPostId = collabPostId

    // Set hashtags (the trend's "#tag" the creation was started from)
    parcel.hashtags = trendingFeedSource

    // Set remix post IDs
    remixPostIds?.let {
        // The IDs are copied into a new list. A null list leaves the parcel's default untouched.
        parcel.remixPostIds = RealmList<String>().apply { addAll(it) }
    }

    return parcel
}
