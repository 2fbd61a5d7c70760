/*
 * Blocks and unblocks users and pages through the blocked-user list, keeping stored users and the
 * paging cursor in step with server responses.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.BlockUnblockRepo
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class BlockedUserViewModel : BaseViewModel() {
    var blockedUsersQueryState = QueryState()
    private val repo = BlockUnblockRepo()

    private fun getUserEntity(userId: String) = realm.getUser(userId)

    fun blockUser(userId: String) {
        // The stored user is flagged in a transaction before the repository request. If the user
        // isn't stored, only the request is made.
        realm.executeTransaction {
            getUserEntity(userId)?.context?.isBlocked = true
        }
        repo.blockUser(userId)
    }

    fun unblockUser(userId: String) {
        realm.executeTransaction {
            getUserEntity(userId)?.context?.isBlocked = false
        }
        repo.unblockUser(userId)
    }

    fun getBlockedUsers(withReset: Boolean): Single<List<User>> {
        // A reset clears the paging state so the next page starts from the beginning.
        if (withReset) blockedUsersQueryState.reset()
        return blockedUsersQueryState.preCheck {
            repo.getBlockedUsers(blockedUsersQueryState.endCursor).subscribeOn(AndroidSchedulers.mainThread()).map { response ->
                val obj = JSONObject(response)
                    .optJSONObject("users")
                // The next cursor comes from users.pageInfo; if "users" is missing, the cursor
                // becomes null.
                blockedUsersQueryState.endCursor = obj
                    ?.optJSONObject("pageInfo")?.optString("endCursor")
                // The node array is stored through saveUsers, and its result is the list that is
                // emitted.
                saveUsers(obj?.optJSONArray("nodes"))
            }
        }
    }

    override fun onCleared() {
        // Base cleanup runs first, then this class's own repository is cleared.
        super.onCleared()
        repo.clear()
    }
}
