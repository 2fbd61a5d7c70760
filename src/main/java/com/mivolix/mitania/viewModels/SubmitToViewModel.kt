/*
 * Supplies the channel lists for choosing where to submit: the user's followed channels, and
 * channels found by a search term. Both repos return raw JSON, which gson parses into a typed
 * response. A null parse result becomes a NullResponse error. selectedChannel holds the user's
 * choice for the caller.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelsResponse
import com.mivolix.mitania.models.responseModels.SearchChannelResponse

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class SubmitToViewModel : BaseViewModel() {
    private val repo = ChannelRepo()
    private val exploreRepo = ExploreRepo()
    
    var selectedChannel: Channel? = null

    fun getFollowedChannels(): Single<List<Channel>> {
        // Passing null sends no extra request data, and the JSON is parsed on the main thread
        // because observeOn comes before flatMap.
        return repo.getFollowedChannelsWithReqData(null)
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { response ->
                when (val res = gson.fromJson(response, ChannelsResponse::class.java)) {
                    null -> Single.error(NullResponse())
                    else -> Single.just(res.channelList?.nodes)
                }
            }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    fun searchChannels(searchStr: String): Single<List<Channel>> {
        // Results come back unordered relative to the typing, so each response is checked against
        // its own search term.
        return exploreRepo.searchChannels(searchStr, "").flatMap {
            when (val res = gson.fromJson(it, SearchChannelResponse::class.java)) {
                null -> Single.error(NullResponse())
                // results for a term other than the requested one are treated as stale
                else -> when (searchStr == res.searchTerm) {
                    // For example, if "ca" is requested but the response's searchTerm is "cat",
                    // the result becomes StaleDataError instead of a list.
                    true -> Single.just(res.channelList?.nodes)
                    else -> Single.error(StaleDataError())
                }
            }
        }
    }
}
