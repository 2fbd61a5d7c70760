/*
 * Loads pages of a user's followers, either the full list or only those matching a search term,
 * and keeps a separate QueryState for each. Each call resets its state unless loadMore is set,
 * then runs the request inside preCheck. After a page arrives, its end cursor is saved so the next
 * loadMore call picks up where that page ended.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import com.mivolix.mitania.views.baseViews.QueryState

import e.q.q

import h.d.u

class TagRizzlersViewModel : BaseViewModel() {

    var selectedUsers: List<User> = arrayListOf()
    var followers = q<List<User>>()

    private val repo = FollowRepo()
    var followersQuery = QueryState()
    var searchFollowersQuery = QueryState()

    fun getFollowers(userId: String, loadMore: Boolean): u<UsersResponseSearch> {
        // A fresh load resets the state before preCheck and the request read it; with loadMore the
        // cursor saved from the last page stays.
        if(!loadMore) followersQuery.reset()
        return followersQuery.preCheck {
            repo.getFollowers(userId, followersQuery.endCursor)
                    .u(h.d.g0.a.b)
                    .p(h.d.z.a.a.a())
                    .o  { res ->
                        gson.d(res, UsersResponseSearch::class.java).apply {
                            users?.nodes?.forEach { it.initInternalIds() }
                            // Becomes null when users or pageInfo is missing, so the next page
                            // request is sent with a null cursor.
                            followersQuery.endCursor = users?.pageInfo?.endCursor
                        }
                    }
        }
    }

    fun getFollowersSearch(searchTerm: String, loadMore: Boolean): u<UsersResponseSearch> {
        if(!loadMore) searchFollowersQuery.reset()
        return searchFollowersQuery.preCheck {
            repo.searchInUserFollowers(
                searchTerm,
                searchFollowersQuery.endCursor,
                UserSearchScreenEnum.SUBMIT_SCREEN
            )
            .u(h.d.g0.a.b)
            .p(h.d.z.a.a.a())
            .o {
                it.also { res ->
                    // a response for a different search term clears the cursor
                    searchFollowersQuery.endCursor = if(searchTerm == res.searchTerm) {
                        res.users?.pageInfo?.endCursor
                    } else null
                    // Ids are set up on each user before the response reaches the caller.
                    res.users?.nodes?.forEach { it.initInternalIds() }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The repository is cleared along with the view model.
        repo.clear()
    }

}
