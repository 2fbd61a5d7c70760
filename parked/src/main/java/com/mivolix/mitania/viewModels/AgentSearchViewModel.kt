package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import com.mivolix.mitania.views.baseViews.QueryState

import h.d.u

class AgentSearchViewModel : BaseViewModel() {

    var channelSubscribersQueryState = QueryState()
    var searchChannelSubscribersQueryState = QueryState()

    private val repo = ChannelAgentRepo()
    private var searchString = ""

    fun getChannelSubscribers(channelId: String?) : u<UsersResponseSearch> {
        return channelSubscribersQueryState.preCheck {
            // Sends the cursor from the last page, then stores the new one so the next call
            // continues from there.
            return@preCheck repo.getChannelSubscribers(channelId, channelSubscribersQueryState.endCursor)
                .o {
                    return@o gson.d(it, UsersResponseSearch::class.java)
                        .also { usersS ->
                            channelSubscribersQueryState.endCursor = usersS.users?.pageInfo?.endCursor
                        }
                }
        }
    }

    fun nominateAgent(channelId: String?, userId: String?) : u<Boolean> {
        return repo.nominateAgent(channelId, userId)
            .o {
                return@o gson.d(it, BooleanResponse::class.java).success
            }
    }

    override fun onCleared() {
        repo.clear()
        super.onCleared()
    }

    fun searchInChannelSubscribers(searchTerm: String, channelId: String?) : u<UsersResponseSearch> {
        // A new term starts paging over, so its first page is not requested with the previous
        // term's cursor.
        if(searchTerm != searchString){
            searchChannelSubscribersQueryState.reset()
        }
        searchString = searchTerm

        return searchChannelSubscribersQueryState.preCheck {
            return@preCheck repo.searchInChannelSubscribers(searchTerm, channelId, searchChannelSubscribersQueryState.endCursor)
                .o {
                    // If the response answers a different term than the one requested, its cursor
                    // is not kept.
                    searchChannelSubscribersQueryState.endCursor = if (searchTerm == it.searchTerm) {
                        it.users?.pageInfo?.endCursor
                    }else{
                        ""
                    }
                    return@o it
                }
        }
    }
}
