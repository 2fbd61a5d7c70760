package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import com.mivolix.mitania.views.baseViews.QueryState
import h.d.g0.a.b
import h.d.u
import h.d.z.a.a

class LorsaRiaSearchViewModel:BaseViewModel() {
    val repo=FollowRepo()
    var searchUsersQueryState = QueryState()
    fun getFollowersSearch(searchTerm: String, loadMore: Boolean): u<UsersResponseSearch> {
        // A new search clears the paging state; loadMore continues from the stored endCursor.
        if (!loadMore) {
            searchUsersQueryState.reset()
        }
        return searchUsersQueryState.preCheck {
            repo.searchInUserFollowers(searchTerm, searchUsersQueryState.endCursor, UserSearchScreenEnum.COLLAB_SCREEN)
                    .u(b)
                    .p(a.a())
                    .o {
                        // A response for a different term clears the cursor, so loadMore never
                        // pages another term's results.
                        searchUsersQueryState.endCursor = if (searchTerm == it.searchTerm) it.users?.pageInfo?.endCursor else null
                        it
                    }
        }
    }
    fun getSuggestedRizzlers(): u<List<User>> = repo
        .getSuggestedFollowers()
        .u(b)
        .p(a.a())
        .k {
              // An empty or missing list is turned into NullResponse rather than passed on as an
              // empty list.
              if(it.users?.nodes.isNullOrEmpty())
                  u.i(NullResponse())
              else
                  u.n(it.users?.nodes)
        }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
