/*
 * Loads paged lists of a user's fan quests (received, sent and search results) from the repo,
 * parses the JSON replies with Gson and emits them as RxJava Singles. Each list kind keeps its own
 * QueryState. Its endCursor is read when the next request is built and is overwritten from each
 * parsed reply's page info. Passing paginate = false, or starting a new search, resets that state
 * first, and every request runs inside the matching state's preCheck.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.getGson
import com.mivolix.mitania.models.FanQuestRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.FanQuest
import com.mivolix.mitania.models.responseModels.FanQuestSearchResponse
import com.mivolix.mitania.models.responseModels.FanQuestUserAndFanQuestsResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single

class FanQuestViewModel : BaseViewModel() {

    private val repo: FanQuestRepo = FanQuestRepo()
    private val sentQueryState = QueryState()
    private val receivedQueryState = QueryState()
    internal val searchQueryState = QueryState()

    /**
     * Fails with NullResponse when Gson returns null and with StaleDataError when the reply's
     * searchTerm differs from searchQueryState's. Otherwise it stores the next cursor and emits
     * the nodes.
     */
    private fun parseFanQuestResponse(response: String): Single<List<FanQuest>> {
        val res = getGson().fromJson(response, FanQuestSearchResponse::class.java)
            ?: return Single.error(NullResponse())
        // A response for a search term other than the current one is outdated
        if (searchQueryState.searchTerm != res.searchTerm)
            return Single.error(StaleDataError())
        // A missing pageInfo sets the cursor to null rather than keeping the old one.
        searchQueryState.endCursor = res.fanQuests.pageInfo?.endCursor
        return Single.just(res.fanQuests.nodes)
    }

    fun getReceivedFanQuests(userId: String, paginate: Boolean = true): Single<List<FanQuest>> {
        if (!paginate) receivedQueryState.reset()
        return receivedQueryState.preCheck {
            // The cursor is read inside the preCheck block, after any reset on the line above.
            repo.receivedFanQuests(userId, receivedQueryState.endCursor).flatMap { response ->
                val sectionResponse = getGson().fromJson(response, ComSectionResponse::class.java)
                    ?: return@flatMap Single.error<List<FanQuest>>(NullResponse())
                receivedQueryState.endCursor = sectionResponse.section?.fanQuests?.pageInfo?.endCursor
                // A reply with no section or no fan quests yields an empty list, while a null
                // reply body is an error.
                val list = sectionResponse.section?.fanQuests?.nodes ?: arrayListOf()
                Single.just(list)
            }
        }
    }

    /**
     * Same flow as the received list, but it uses sentQueryState, so the two lists page
     * independently.
     */
    fun getSentFanQuests(userId: String, paginate: Boolean = true): Single<List<FanQuest>> {
        if (!paginate) sentQueryState.reset()
        return sentQueryState.preCheck {
            repo.sentFanQuests(userId, sentQueryState.endCursor).flatMap { response ->
                val sectionResponse = getGson().fromJson(response, ComSectionResponse::class.java)
                    ?: return@flatMap Single.error<List<FanQuest>>(NullResponse())
                sentQueryState.endCursor = sectionResponse.section?.fanQuests?.pageInfo?.endCursor
                val list = sectionResponse.section?.fanQuests?.nodes ?: arrayListOf()
                Single.just(list)
            }
        }
    }

    /**
     * Always resets the received state, so any received-list paging restarts from this reply's
     * cursor.
     */
    fun getUserAndFanQuests(userId: String): Single<Pair<User, List<FanQuest>>> {
        receivedQueryState.reset()
        return receivedQueryState.preCheck {
            repo.receivedFanQuestsAndUser(userId).flatMap { multiResponse ->
                getGson().fromJson(multiResponse.data?.toString(), FanQuestUserAndFanQuestsResponse::class.java)
                    .run {
                        val fanQuestUser = user
                        val fanQuests = userSectionById?.section?.fanQuests
                        // An empty node list counts as a failure, so a user with no received
                        // quests gets NullResponse rather than an empty pair.
                        if (fanQuestUser != null && fanQuests != null && !fanQuests.nodes.isNullOrEmpty()) {
                            receivedQueryState.endCursor =
                                fanQuests.pageInfo?.endCursor
                            return@flatMap Single.just(Pair(fanQuestUser, fanQuests.nodes))
                        } else {
                            return@flatMap Single.error<Pair<User, List<FanQuest>>>(NullResponse())
                        }
                    }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Lets the repo release its own resources once the view model is cleared.
        repo.clear()
    }

    /**
     * Uses the stored search term and cursor, so searchUserFanQuests must have set the term first.
     */
    fun paginateSearch(userId: String) =
        searchQueryState.preCheck {
            repo.searchUserFanQuests(
                userId,
                searchQueryState.searchTerm,
                searchQueryState.endCursor
            ).flatMap {
                parseFanQuestResponse(it)
            }
        }

    fun resetSearch() = searchQueryState.reset()


    fun searchUserFanQuests(userId: String, searchTerm: String): Single<List<FanQuest>> {
        resetSearch()
        // The term is set before the request, so replies from earlier terms that arrive late fail
        // as stale.
        searchQueryState.searchTerm = searchTerm
        return searchQueryState.preCheck {
            repo.searchUserFanQuests(userId, searchQueryState.searchTerm, null)
                .flatMap {
                    parseFanQuestResponse(it)
                }
        }
    }
}
