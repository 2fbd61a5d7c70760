/*
 * Groups discovery actions: hashtag search, trending hashtags, collaboration actions on channels,
 * and the user's active channels read from realm. Each action delegates to a repo created with the
 * model, and onCleared clears every repo when the model goes away.
 */
package com.zalvovel

import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.HashTagsRepo

class DiscoveryViewModel : SocialActionsViewModel() {

    private val hashTagsRepo = HashTagsRepo()
    private val feedRepo = FeedRepo()
    private val collabRepo = CollabRepo()

    /**
     * Snapshot of the active channels, replaced on each refreshChannels call.
     */
    var activeChannels: List<Channel> = emptyList()

    /**
     * The active channels are read when the model is created. Later changes are picked up only by
     * calling refreshChannels() again.
     */
    init {
        refreshChannels()
    }

    fun performCollabAction(channelId: String?, action: Queries.COLLAB_ACTION) =
        collabRepo.collabAction(channelId, action)

    fun searchHashTags(searchText: String?) =
        hashTagsRepo.getSearchTags(searchText, "")

    fun loadTrendingHashTags() =
        hashTagsRepo.getTrendingHashTags(40, "")

    fun refreshChannels() {
        activeChannels = realm.getActiveChannels()
    }

    /**
     * The parent's cleanup runs first, then each repo is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        hashTagsRepo.clear()
        channelRepo.clear()
        collabRepo.clear()
        feedRepo.clear()
    }
}
