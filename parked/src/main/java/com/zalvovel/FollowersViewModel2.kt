package com.zalvovel

import com.evvalia.QueryPreCheck
import com.sp.r
import com.mivolix.mitania.models.FollowRepo
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.requestModels.UserSearchScreenEnum
import com.mivolix.mitania.models.responseModels.UsersResponseSearch

class FollowersViewModel2 : BaseViewModel() {

    private val followRepo: FollowRepo = FollowRepo()
    val paginator = QueryPreCheck()

    fun searchFollowers(searchTerm: String, keepPage: Boolean): r<UsersResponseSearch> {
        // A new search drops the stored cursor so the first page is fetched; keepPage continues
        // from the last cursor.
        if (!keepPage) {
            paginator.reset()
        }
        return paginator.preCheck {
            followRepo.searchInUserFollowers(searchTerm, paginator.query, UserSearchScreenEnum.COLLAB_SCREEN)
                .D(com.nq.a.d())
                .w(com.rp.b.e())
                .v {
                    // Only keep the cursor when the response belongs to the current search term
                    paginator.query = if (searchTerm == it.searchTerm) it.users?.pageInfo?.endCursor else null
                    it
                }
        }
    }

    fun suggestedUsers() = followRepo.getSuggestedFollowers().D(com.nq.a.d()).w(com.rp.b.e()).p {
        // An empty or missing node list is emitted as an error carrying NullResponse rather than
        // as an empty success.
        if (it.users?.nodes.isNullOrEmpty()) r.o(NullResponse())
        else r.u(it.users?.nodes)
    }

    override fun onCleared() {
        super.onCleared()
        followRepo.clear()
    }
}
