/*
 * Fetches paged lists of a user's followers and following, plain or filtered by searchText, from
 * FollowRepo, and turns each JSON response into the returned users through saveUsers. Each of the
 * four lists has its own QueryState, which holds the cursor sent with its next request, so paging
 * one list never moves another. resetQueryState resets the two plain lists, and resetSearch resets
 * both search lists and empties searchText. onCleared clears the repository.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.QueryState

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

import timber.log.Timber

class FollowersFollowingViewModel : BaseViewModel() {

    private val repo = FollowRepo()

    val queryStateFollower: QueryState by lazy { QueryState() }
    val queryStateFollowing: QueryState by lazy { QueryState() }

    /**
     * Both search methods read this when they are called, so a change applies to the next page
     * they request.
     */
    var searchText = ""
    val searchFollowerQueryState: QueryState by lazy { QueryState() }
    val searchFollowingQueryState: QueryState by lazy { QueryState() }

    fun getFollowers(userId: String): Single<List<User>> {
        return queryStateFollower.preCheck {
            // observeOn comes before map, so the JSON parsing and saveUsers run on the Android
            // main thread.
            repo.getFollowers(userId, queryStateFollower.endCursor).observeOn(AndroidSchedulers.mainThread()).map {
                val user = JSONObject(it).optJSONObject("users")
                // The cursor is stored only when a response arrives, so the next call to
                // getFollowers asks for the page after this one.
                queryStateFollower.endCursor = user?.optJSONObject("pageInfo")?.optString("endCursor").toString()
                saveUsers(user?.optJSONArray("nodes"))
            }
        }
    }

    fun getFollowersSearch(userId: String): Single<List<User>> {
        return searchFollowerQueryState.preCheck {
            // The search query takes searchText first and userId last, which is a different
            // argument order from the plain followers request.
            repo.searchUserFollowers(searchText, searchFollowerQueryState.endCursor, userId).observeOn(AndroidSchedulers.mainThread()).map {
                val user = JSONObject(it).optJSONObject("users")
                searchFollowerQueryState.endCursor = user?.optJSONObject("pageInfo")?.optString("endCursor").toString()
                saveUsers(user?.optJSONArray("nodes"))
            }
        }
    }

    fun getFollowing(userId: String): Single<List<User>> {
        return queryStateFollowing.preCheck {
            repo.getFollowing(userId, queryStateFollowing.endCursor).observeOn(AndroidSchedulers.mainThread()).map {
                val user = JSONObject(it).optJSONObject("users")
                queryStateFollowing.endCursor = user?.optJSONObject("pageInfo")?.optString("endCursor").toString()
                saveUsers(user?.optJSONArray("nodes"))
            }
        }
    }

    fun getFollowingSearch(userId: String): Single<List<User>> {
        return searchFollowingQueryState.preCheck {
            repo.searchInUserFollowing(searchText, searchFollowingQueryState.endCursor, userId).observeOn(AndroidSchedulers.mainThread()).map {
                val user = JSONObject(it).optJSONObject("users")
                searchFollowingQueryState.endCursor = user?.optJSONObject("pageInfo")?.optString("endCursor").toString()
                saveUsers(user?.optJSONArray("nodes"))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Timber.d("onCleared followers view model")
        // The repository is cleared after the base class has run its own cleanup.
        repo.clear()
    }

    fun resetQueryState() {
        queryStateFollower.reset()
        queryStateFollowing.reset()
    }

    fun resetSearch() {
        searchFollowerQueryState.reset()
        searchFollowingQueryState.reset()
        searchText = ""
    }
}
