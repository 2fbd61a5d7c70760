/*
 * Backs user search and tag suggestions, each paging through its own QueryPreCheck cursor. Each
 * fetcher can reset its cursor to get a fresh list. The repository call runs on the io scheduler
 * and results arrive on the Android main thread. Each response is parsed into UsersResponseSearch,
 * every user's internal ids are set up, and the page's endCursor is stored for the next call.
 * Search reads the mutable searchTerm when it is called and rejects replies that answer an older
 * term.
 */
package com.zalvovel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import com.app.resources.toClass
import androidx.lifecycle.MutableLiveData
import com.evvalia.QueryPreCheck
import io.reactivex.Single
import com.mivolix.mitania.models.ExploreRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.TagRizzlersRepo
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import org.json.JSONObject

class UserSearchViewModel : SocialActionsViewModel() {
    private var usersResult = MutableLiveData<List<User>>()
    private val tagRizzlersRepo = TagRizzlersRepo()
    private val exploreRepo = ExploreRepo()
    var searchPagination = QueryPreCheck()
    var taggedPagination = QueryPreCheck()
    var users: MutableList<User> = ArrayList()
    var searchTerm: String = ""

    fun fetchTaggedSuggestions(cacheResults: Boolean): Single<UsersResponseSearch> {
        if (!cacheResults) {
            // When cacheResults is false the cursor is reset first, so this call starts at the
            // first page instead of continuing after the last.
            taggedPagination.reset()
        }

        return taggedPagination.preCheck {
            // Because observeOn comes before map, the parsing and the cursor assignment below run
            // on the main thread.
            tagRizzlersRepo.getTaggedSuggestions(taggedPagination.query).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map {
                val response = it.toClass(UsersResponseSearch::class.java)
                response.users?.nodes?.forEach { u -> u.initInternalIds() }
                taggedPagination.query = response.users?.pageInfo?.endCursor
                return@map response
            }
        }
    }

    fun fetchUserSearch(clearCache: Boolean, userSearchFor: Queries.USER_SEARCH_FOR_TYPE_ENUM): Single<UsersResponseSearch> {
        if (clearCache) {
            searchPagination.reset()
        }

        return searchPagination.preCheck {
            // flatMap rather than map lets each check below return its own error Single instead of
            // throwing.
            exploreRepo.searchUsers(searchTerm, searchPagination.query,userSearchFor).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
                val json = JSONObject(it)
                val searchTermResponse = json.optString("searchTerm") ?: ""
                // The checks run in order: a reply without a users object fails as an API error
                // before the term is compared. The cursor only advances on the success branch.
                when {
                    json.optJSONObject("users") == null -> Single.error(Exception("API error"))
                    // the search term changed while this request was in flight
                    searchTerm != searchTermResponse -> Single.error(StaleDataError())
                    else -> {
                        // Example: typing "an" and then "ann" sends two requests. If the "an"
                        // reply arrives after searchTerm has become "ann", it fails with
                        // StaleDataError and searchPagination.query keeps its old value.
                        val response = it.toClass(UsersResponseSearch::class.java)
                        response.users?.nodes?.forEach { u -> u.initInternalIds() }
                        searchPagination.query = response.users?.pageInfo?.endCursor
                        Single.just(response)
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
