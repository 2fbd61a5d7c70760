/*
 * Provides two channel lists as Single streams: followed channels from ChannelRepo and search
 * results from ExploreRepo. Each raw JSON string is flat-mapped through a parser that itself
 * returns a Single, so a null parse becomes a NullResponse error in the stream.
 * SearchChannelParser also checks the term echoed in the response against the term of the call and
 * turns a mismatch into StaleDataError. selectedChannel holds a choice made by the caller, and
 * onCleared clears repo.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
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

    fun getFollowedChannels(): Single<List<Channel>?> {
        // Passes null as request data; observeOn comes before flatMap, so ChannelListParser runs
        // on the Android main thread.
        return repo.getFollowedChannelsWithReqData(null).observeOn(AndroidSchedulers.mainThread()).flatMap(ChannelListParser)
    }


    fun searchChannels(searchStr: String): Single<List<Channel>?> {
        // Each call gets its own parser holding searchStr, and an empty string is sent as the
        // second argument.
        return exploreRepo.searchChannels(searchStr, "").flatMap(SearchChannelParser(searchStr))
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }


    object ChannelListParser : Function1<String, Single<List<Channel>?>> {
        override fun invoke(json: String): Single<List<Channel>?> {
            val channelListResData = getGson().fromJson(json, ChannelsResponse::class.java)
            return if (channelListResData != null) {
                Single.just(channelListResData.channelList?.nodes)
            } else {
                // Gson returns null for empty input, which lands here.
                Single.error(NullResponse())
            }
        }
    }

    // Rejects responses that belong to an older search term
    class SearchChannelParser(private val searchTerm: String) : Function1<String, Single<List<Channel>?>> {
        /**
         * Accepted only when the response's searchTerm equals this call's term; for example, a
         * request for "cat" whose response says "ca" gives StaleDataError.
         */
        override fun invoke(json: String): Single<List<Channel>?> {
            val searchChannelResponse: SearchChannelResponse? = getGson().fromJson(json, SearchChannelResponse::class.java)
            return if (searchChannelResponse != null) {
                if (searchTerm == searchChannelResponse.searchTerm)
                    Single.just(searchChannelResponse.channelList?.nodes)
                else
                    Single.error(StaleDataError())
            } else {
                Single.error(NullResponse())
            }
        }
    }
}
