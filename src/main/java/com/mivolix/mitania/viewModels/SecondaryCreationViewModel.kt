/*
 * Provides active channels read from realm at construction, hashtag search results and trending
 * lists, and collaboration actions. Each call goes straight to its repository without switching
 * threads. activeChannels is a snapshot, so populateActiveChannels must be called again to refresh
 * it. All four repositories are released in onCleared.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.CollabRepo
import com.mivolix.mitania.models.FeedRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.HashTagsRepo

import io.reactivex.Single

class SecondaryCreationViewModel : BaseViewModel() {

    private val channelRepo: ChannelRepo = ChannelRepo()
    private val tagsFetchRepo = HashTagsRepo()
    private val feedRepo = FeedRepo()
    private val collabRepo = CollabRepo()
    var activeChannels : List<Channel> = listOf()

    init {
        // Runs during construction, so activeChannels is already filled before any caller reads
        // it.
        populateActiveChannels()
    }

    fun collabAction(collabId: String?, action: Queries.COLLAB_ACTION): Single<Boolean> =
            collabRepo.collabAction(collabId, action)

    fun fetchSearchedTags(searchTerm: String?): Single<List<HashTag>> {
        return tagsFetchRepo.getSearchTags(searchTerm, "")
    }

    fun fetchTrendingTags(): Single<List<HashTag>> {
        // Asks for 40 trending tags and passes an empty string as the second argument.
        return tagsFetchRepo.getTrendingHashTags(40, "")
    }

    override fun onCleared() {
        super.onCleared()
        tagsFetchRepo.clear()
        channelRepo.clear()
        collabRepo.clear()
        feedRepo.clear()
    }

    fun populateActiveChannels() {
        activeChannels =  realm.getActiveChannels()

    }
}
