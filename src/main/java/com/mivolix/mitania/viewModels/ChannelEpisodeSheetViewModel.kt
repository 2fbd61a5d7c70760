/*
 * Supports an episode sheet by reading the active channels once at construction and exposing a
 * channel's missing episode numbers and draft episode numbers from the channel repository.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.responseModels.Channel

import io.reactivex.Single

class ChannelEpisodeSheetViewModel : BaseViewModel() {
    private val channelRepo = ChannelRepo()
    var activeChannels: List<Channel> = listOf()
    /**
     * Runs on creation, so activeChannels is filled before any caller reads it. Nothing in this
     * class refreshes it later.
     */
    init {
        populateActiveChannels()
    }

    private fun populateActiveChannels(){
        activeChannels = realm.getActiveChannels()
    }


    /**
     * Asynchronous, unlike getDraftsEpisodeNumber, which returns its list directly.
     */
    fun fetchMissingEpisodeNumbers(channelId: String?): Single<List<Int>> =
            channelRepo.fetchMissingEpisodeNumbers(channelId)

    fun getDraftsEpisodeNumber(channelId: String): List<Int> =
        channelRepo.getDraftsEpisodeNumber(channelId)

}
