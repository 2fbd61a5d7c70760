/*
 * Keeps the active channels read from realm, loaded at construction and again on each
 * loadActiveChannels call; the episode-number methods delegate to channelRepo, which like realm is
 * not declared here.
 */
package com.zalvovel

import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.realm.getActiveChannels
import com.mivolix.mitania.models.responseModels.Channel

class ActiveChannelsViewModel: SocialActionsViewModel() {

    /**
     * Only this class replaces the list; readers see the result of the last load.
     */
    var activeChannels: List<Channel> = listOf()
        private set

    init {
        loadActiveChannels()
    }

    fun loadMissingEpisodeNumbers(channelId: String?) = channelRepo.fetchMissingEpisodeNumbers(channelId)

    fun getDraftEpisodeNumbers(channelId: String) = channelRepo.getDraftsEpisodeNumber(channelId)

    fun loadActiveChannels(){
        activeChannels = realm.getActiveChannels()
    }
}
