/*
 * Searches the user's followers for the collab screen one page at a time and fetches suggested
 * followers. Paging state lives in paginator, whose query is sent as the cursor with each request.
 * The map step, which runs on the main thread after observeOn, rewrites that query from each
 * response.
 */
package com.zalvovel

import com.evvalia.QueryPreCheck
import com.mivolix.mitania.viewModels.BaseViewModel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.responseModels.UsersResponseSearch

class FollowerSearchViewModel : BaseViewModel() {

    private val followRepo: FollowRepo = FollowRepo()
    val paginator = QueryPreCheck()

    fun searchFollowers(searchTerm: String, keepPage: Boolean): Single<UsersResponseSearch> {
        // With keepPage false the paginator is reset before the request, while true continues from
        // the stored cursor.
        if (!keepPage) {
            paginator.reset()
        }
        return paginator.preCheck {
            followRepo.searchInUserFollowers(searchTerm, paginator.query, UserSearchScreenEnum.COLLAB_SCREEN)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Only keep the cursor when the response belongs to the current search term
                    paginator.query = if (searchTerm == it.searchTerm) it.users?.pageInfo?.endCursor else null
                    it
                }
        }
    }

    fun suggestedUsers() = followRepo.getSuggestedFollowers().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).flatMap {
        // A null or empty node list becomes a NullResponse error, so a subscriber receives either
        // a non-empty list or an error.
        if (it.users?.nodes.isNullOrEmpty()) Single.error(NullResponse())
        else Single.just(it.users?.nodes)
    }

    override fun onCleared() {
        super.onCleared()
        followRepo.clear()
    }
}
