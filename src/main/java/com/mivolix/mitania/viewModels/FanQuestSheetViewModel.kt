/*
 * Loads users for a track's fan quest sheet as two lists, search results and suggestions, each
 * with its own QueryState so their cursors never mix. A search resets its state and stores the
 * term. paginateSearch then continues from the saved cursor with that same term. Both search paths
 * drop any reply whose echoed searchTerm differs from the current term. Replies are JSON strings
 * that gson parses into FanQuestUserResponse, whose page info supplies the next cursor.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.FanQuestRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.responseModels.FanQuestUserResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single

class FanQuestSheetViewModel: BaseViewModel() {
    internal val repo = FanQuestRepo()
    /**
     * Shared by searchFanQuestUsers and paginateSearch: the term and cursor one writes are read by
     * the other.
     */
    internal val searchQueryState = QueryState()
    internal val suggestedQueryState = QueryState()

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    fun searchFanQuestUsers(searchTerm: String, trackId: String): Single<MutableList<User>> {
        // The reset comes before the term is stored, so whatever reset clears cannot wipe the new
        // term.
        searchQueryState.reset()
        searchQueryState.searchTerm = searchTerm
        return searchQueryState.preCheck {
            repo.searchFanQuestUsers(searchQueryState.searchTerm, trackId, searchQueryState.endCursor)
                    .flatMap {
                        val response = gson.fromJson(it, FanQuestUserResponse::class.java)
                        // results for an older search term fail as stale, and leave the cursor
                        // of the current search as it is
                        if (response.searchTerm != searchQueryState.searchTerm) Single.error<MutableList<User>>(StaleDataError())
                        else {
                            searchQueryState.endCursor = response.users.pageInfo?.endCursor
                            Single.just(response.users.nodes.toMutableList())
                        }
                    }
        }
    }

    /**
     * Uses the term stored by the last search and the cursor its replies left. The stale check
     * matters here too, because a new search can start while this page is in flight.
     */
    fun paginateSearch(trackId: String): Single<MutableList<User>> {
        return searchQueryState.preCheck {
            repo.searchFanQuestUsers(searchQueryState.searchTerm, trackId, searchQueryState.endCursor)
                    .flatMap {
                        val response = gson.fromJson(it, FanQuestUserResponse::class.java)
                        if (response.searchTerm != searchQueryState.searchTerm) {
                            Single.error<MutableList<User>>(StaleDataError())
                        } else {
                            searchQueryState.endCursor = response.users.pageInfo?.endCursor
                            Single.just(response.users.nodes.toMutableList())
                        }
                    }
        }
    }

    /**
     * Unlike search, this path makes no term check: every parsed reply updates the suggestion
     * cursor and is returned.
     */
    fun suggestedFanQuestUsers(trackId: String): Single<MutableList<User>> {
        return suggestedQueryState.preCheck {
            repo.crewFanQuestUsers(trackId)
                    .flatMap {
                        val response = gson.fromJson(it, FanQuestUserResponse::class.java)
                        suggestedQueryState.endCursor = response.users.pageInfo?.endCursor
                        Single.just(response.users.nodes.toMutableList())
                    }
        }
    }

    /**
     * Clears only the search state, and the suggestion state is kept.
     */
    fun resetSearch() {
        searchQueryState.reset()
    }
}
