/*
 * Lists, searches and nominates agents among a channel's subscribers, turning repository replies
 * into Single results. Plain listing and searching keep separate QueryState cursors, so paging one
 * never moves the other. searchString remembers the last term, so a new term restarts search
 * paging. nominateAgent reduces the reply to its success flag, and onCleared clears the repository
 * before the base cleanup.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single

class AgentSearchViewModel : BaseViewModel() {

    var channelSubscribersQueryState = QueryState()
    var searchChannelSubscribersQueryState = QueryState()

    private val repo = ChannelAgentRepo()
    private var searchString = ""

    fun getChannelSubscribers(channelId: String?) : Single<UsersResponseSearch> {
        return channelSubscribersQueryState.preCheck {
            return@preCheck repo.getChannelSubscribers(channelId, channelSubscribersQueryState.endCursor)
                .map {
                    return@map gson.fromJson(it, UsersResponseSearch::class.java)
                        .also { usersS ->
                            channelSubscribersQueryState.endCursor = usersS.users?.pageInfo?.endCursor
                        }
                }
        }
    }

    fun nominateAgent(channelId: String?, userId: String?) : Single<Boolean> {
        return repo.nominateAgent(channelId, userId)
            .map {
                return@map gson.fromJson(it, BooleanResponse::class.java).success
            }
    }

    override fun onCleared() {
        repo.clear()
        super.onCleared()
    }

    fun searchInChannelSubscribers(searchTerm: String, channelId: String?) : Single<UsersResponseSearch> {
        // A changed term resets the search paging state: going from "ann" to "anna" starts over,
        // while repeating "anna" continues from the saved cursor.
        if(searchTerm != searchString){
            searchChannelSubscribersQueryState.reset()
        }
        searchString = searchTerm

        return searchChannelSubscribersQueryState.preCheck {
            return@preCheck repo.searchInChannelSubscribers(searchTerm, channelId, searchChannelSubscribersQueryState.endCursor)
                .map {
                    // If the reply's searchTerm differs from this request's term, the cursor is
                    // set to an empty string instead of the reply's page cursor.
                    searchChannelSubscribersQueryState.endCursor = if (searchTerm == it.searchTerm) {
                        it.users?.pageInfo?.endCursor
                    }else{
                        ""
                    }
                    return@map it
                }
        }
    }
}
