package com.zalvovel

import com.app.resources.getGson
import com.rp.b
import com.sp.r
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelsResponse
import com.mivolix.mitania.models.responseModels.SearchChannelResponse

class ChannelSearchViewModel : SocialActionsViewModel() {

    private val repo = ChannelRepo()
    private val exploreRepo = ExploreRepo()

    var selectedChannel: Channel? = null

    fun getFollowedChannels(): r<List<Channel>?> {
        return repo.getFollowedChannelsWithReqData(null).w(b.e()).p(ChannelListParser)
    }


    fun searchChannels(searchStr: String): r<List<Channel>?> {
        return exploreRepo.searchChannels(searchStr, "").p(SearchChannelParser(searchStr))
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }


    /**
     * If parsing gives null, a NullResponse goes to r.o. A response without channelList still
     * passes null nodes to r.u rather than an empty list.
     */
    object ChannelListParser : Function1<String, r<List<Channel>?>> {
        override fun invoke(json: String): r<List<Channel>?> {
            val channelListResData = getGson().l(json, ChannelsResponse::class.java)
            return if (channelListResData != null) {
                r.u(channelListResData.channelList?.nodes)
            } else {
                r.o(NullResponse())
            }
        }
    }

    // Rejects responses that belong to an older search term
    class SearchChannelParser(private val searchTerm: String) : Function1<String, r<List<Channel>?>> {
        override fun invoke(json: String): r<List<Channel>?> {
            val searchChannelResponse: SearchChannelResponse? = getGson().l(json, SearchChannelResponse::class.java)
            return if (searchChannelResponse != null) {
                // Only an exact, case-sensitive match with the echoed searchTerm is accepted. Any
                // other value, including null, gives StaleDataError.
                if (searchTerm == searchChannelResponse.searchTerm)
                    r.u(searchChannelResponse.channelList?.nodes)
                else
                    r.o(StaleDataError())
            } else {
                r.o(NullResponse())
            }
        }
    }
}
