/*
 * Runs paged searches over the user's followers and fetches suggested users, both on the io
 * scheduler with results delivered on the main thread. searchUsersQueryState carries the paging
 * cursor between calls. A new search resets it, while load-more reuses its endCursor.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UsersResponseSearch
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class LorsaRiaSearchViewModel:BaseViewModel() {
    val repo=FollowRepo()
    var searchUsersQueryState = QueryState()
    fun getFollowersSearch(searchTerm: String, loadMore: Boolean): Single<UsersResponseSearch> {
        if (!loadMore) {
            searchUsersQueryState.reset()
        }
        return searchUsersQueryState.preCheck {
            repo.searchInUserFollowers(searchTerm, searchUsersQueryState.endCursor, UserSearchScreenEnum.COLLAB_SCREEN)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map {
                        // The cursor is kept only when the response echoes the requested term.
                        // Otherwise it is set to null, so a reply for an older term cannot set the
                        // paging position.
                        searchUsersQueryState.endCursor = if (searchTerm == it.searchTerm) it.users?.pageInfo?.endCursor else null
                        it
                    }
        }
    }
    fun getSuggestedRizzlers(): Single<List<User>> = repo
        .getSuggestedFollowers()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .flatMap {
              // A missing or empty user list becomes a NullResponse error, so success always
              // delivers a non-empty list.
              if(it.users?.nodes.isNullOrEmpty())
                  Single.error(NullResponse())
              else
                  Single.just(it.users?.nodes)
        }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
