/*
 * Sends channel-agent GraphQL operations: nomination actions, popup status, exit, nominate,
 * remove, channel data and subscriber listing or search. Each method builds its query with
 * Queries, sends it through NetworkClient.graphQuery and subscribes on the io scheduler. Most
 * return the raw response string for callers to parse; only the subscriber search parses into
 * UsersResponseSearch here.
 */
package com.mivolix.mitania.models

import com.app.resources.gson
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.AgentNominationActionEnum
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ChannelAgentRepo : BaseRepo() {

    fun agentNominationAction(channelId: String?, action: AgentNominationActionEnum): Single<String> {
        // subscribeOn moves the request onto the io scheduler whatever thread subscribes; callers
        // still choose where to observe.
        return NetworkClient.graphQuery(Queries.agentNominationAction(channelId, action)).subscribeOn(Schedulers.io())
    }

    fun agentPopupStatus(channelId: String?, show: Boolean?): Single<String> {
        return NetworkClient.graphQuery(Queries.agentPopupStatus(channelId, show)).subscribeOn(Schedulers.io())
    }

    fun exitAsAgent(channelId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.exitAsAgent(channelId)).subscribeOn(Schedulers.io())
    }

    fun getChannelData(channelId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getChannelDataForAgentAcceptScreen(channelId)).subscribeOn(Schedulers.io())
    }

    /**
     * endCursor carries the paging position from a previous response into the next query.
     */
    fun getChannelSubscribers(channelId: String?, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.channelSubscribers(channelId, endCursor)).subscribeOn(Schedulers.io())
    }

    fun nominateAgent(channelId: String?, userId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.nominateAgent(channelId, userId)).subscribeOn(Schedulers.io())
    }

    fun removeAgent(channelId: String?, userId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.removeAgent(channelId, userId)).subscribeOn(Schedulers.io())
    }

    fun searchInChannelSubscribers(searchTerm: String, channelId: String?, endCursor: String?): Single<UsersResponseSearch> {
        return NetworkClient.graphQuery(Queries.searchChannelSubscribers(searchTerm, channelId, endCursor))
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Parsing runs after the response arrives, and a Gson exception thrown here
                // becomes the Single's error.
                val response = gson.fromJson(it, UsersResponseSearch::class.java)
                Single.just(response)
            }
    }
}
