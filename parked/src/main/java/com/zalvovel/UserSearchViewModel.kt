package com.zalvovel

import com.app.resources.toClass
import com.r1.n
import com.evvalia.QueryPreCheck
import com.sp.r
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.TagRizzlersRepo
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import org.json.JSONObject

class UserSearchViewModel : SocialActionsViewModel() {
    private var usersResult = n<List<User>>()
    private val tagRizzlersRepo = TagRizzlersRepo()
    private val exploreRepo = ExploreRepo()
    var searchPagination = QueryPreCheck()
    var taggedPagination = QueryPreCheck()
    var users: MutableList<User> = ArrayList()
    /**
     * Compared against the term echoed back by the server to spot out-of-date responses.
     */
    var searchTerm: String = ""

    fun fetchTaggedSuggestions(cacheResults: Boolean): r<UsersResponseSearch> {
        if (!cacheResults) {
            // Without cacheResults, the cursor is reset so this fetch starts again from the first
            // page.
            taggedPagination.reset()
        }

        return taggedPagination.preCheck {
            tagRizzlersRepo.getTaggedSuggestions(taggedPagination.query).D(com.nq.a.d()).w(com.rp.b.e()).v {
                val response = it.toClass(UsersResponseSearch::class.java)
                response.users?.nodes?.forEach { u -> u.initInternalIds() }
                // The next call continues after this end cursor; it becomes null when pageInfo is
                // missing.
                taggedPagination.query = response.users?.pageInfo?.endCursor
                return@v response
            }
        }
    }

    fun fetchUserSearch(clearCache: Boolean, userSearchFor: Queries.USER_SEARCH_FOR_TYPE_ENUM): r<UsersResponseSearch> {
        if (clearCache) {
            searchPagination.reset()
        }

        return searchPagination.preCheck {
            exploreRepo.searchUsers(searchTerm, searchPagination.query,userSearchFor).D(com.nq.a.d()).w(com.rp.b.e()).p {
                val json = JSONObject(it)
                // If searchTerm is absent, this is an empty string, which only matches when the
                // current term is empty too.
                val searchTermResponse = json.optString("searchTerm") ?: ""
                when {
                    // A body without a "users" object is an error and is checked first, so the
                    // cursor is left unchanged.
                    json.optJSONObject("users") == null -> r.o(Exception("API error"))
                    // the search term changed while this request was in flight
                    searchTerm != searchTermResponse -> r.o(StaleDataError())
                    else -> {
                        val response = it.toClass(UsersResponseSearch::class.java)
                        response.users?.nodes?.forEach { u -> u.initInternalIds() }
                        // Only fresh responses for the current term advance the cursor, so a late
                        // page for an old term never moves the new term's pagination.
                        searchPagination.query = response.users?.pageInfo?.endCursor
                        r.u(response)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        tagRizzlersRepo.clear()
    }
}
