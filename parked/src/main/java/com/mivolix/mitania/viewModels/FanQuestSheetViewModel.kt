package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.FanQuestRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.responseModels.FanQuestUserResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.QueryState

import h.d.d0.b.a
import h.d.d0.e.e.e_2
import h.d.u

class FanQuestSheetViewModel: BaseViewModel() {
    internal val repo = FanQuestRepo()
    internal val searchQueryState = QueryState()
    /**
     * Search and suggestions keep separate states, so paging one never moves the other's cursor.
     */
    internal val suggestedQueryState = QueryState()

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    fun searchFanQuestUsers(searchTerm: String, trackId: String): u<MutableList<User>> {
        // The state is reset before the new term is stored, so a new search does not continue from
        // the previous search's cursor.
        searchQueryState.reset()
        searchQueryState.searchTerm = searchTerm
        return searchQueryState.preCheck {
            repo.searchFanQuestUsers(searchQueryState.searchTerm, trackId, searchQueryState.endCursor)
                    .k {
                        val response = gson.d(it, FanQuestUserResponse::class.java).cast<FanQuestUserResponse>()
                        // The cursor is stored before the term check, so it advances even when a
                        // page is rejected as stale.
                        searchQueryState.endCursor = response.users.pageInfo?.endCursor
                        // results for an older search term fail as stale
                        if (response.searchTerm != searchTerm) e_2<MutableList<User>>(a.h_2<Any, Throwable>(StaleDataError()))
                        else u.n(response.users.nodes)
                    }
        }
    }

    fun paginateSearch(trackId: String): u<MutableList<User>> {
        return searchQueryState.preCheck {
            repo.searchFanQuestUsers(searchQueryState.searchTerm, trackId, searchQueryState.endCursor)
                    .k {
                        val response = gson.d(it, FanQuestUserResponse::class.java).cast<FanQuestUserResponse>()
                        searchQueryState.endCursor = response.users.pageInfo?.endCursor
                        // This compares against the currently stored term. A page requested before
                        // a newer search started fails with StaleDataError.
                        if (response.searchTerm != searchQueryState.searchTerm) {
                            e_2<MutableList<User>>(a.h_2<Any, Throwable>(StaleDataError()))
                        } else {
                            u.n(response.users.nodes)
                        }
                    }
        }
    }

    fun suggestedFanQuestUsers(trackId: String): u<MutableList<User>> {
        return suggestedQueryState.preCheck {
            repo.crewFanQuestUsers(trackId)
                    .k {
                        val response = gson.d(it, FanQuestUserResponse::class.java).cast<FanQuestUserResponse>()
                        // The cursor is kept on the suggestions state only. The search state stays
                        // untouched.
                        suggestedQueryState.endCursor = response.users.pageInfo?.endCursor
                        u.n(response.users.nodes)
                    }
        }
    }

    fun resetSearch() {
        // This clears the search state without issuing a request.
        searchQueryState.reset()
    }
}
