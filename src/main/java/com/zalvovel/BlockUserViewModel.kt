/*
 * Blocks and unblocks users and pages through the blocked-user list. Blocking and unblocking first
 * set the stored user's isBlocked flag inside a realm transaction and then send the server call,
 * whose result or error is only logged. fetchBlockedUsers pages with a shared QueryPreCheck, whose
 * query holds the end cursor of the last page it loaded.
 */
package com.zalvovel

import com.logging.Logger
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.viewModels.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import com.evvalia.QueryPreCheck
import io.reactivex.Single
import com.mivolix.mitania.models.BlockUnblockRepo
import com.mivolix.mitania.models.realm.getUser
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.User
import org.json.JSONObject

class BlockUserViewModel : BaseViewModel() {

    private val blockUnblockRepo = BlockUnblockRepo()
    /**
     * Shared across fetchBlockedUsers calls, so each call continues from the previous page unless
     * it is reset.
     */
    var cursor = QueryPreCheck()

    fun findUser(userId: String?) = realm.getUser(userId)
    fun blockUser(userId: String) {
        realm.executeTransaction {
            // If the user is not stored locally, nothing changes here, but the server request is
            // still sent.
            findUser(userId)?.context?.isBlocked = true
        }
        subscriptions += blockUnblockRepo.blockUser(userId).subscribe({
            Logger.log("block response $it")
        }, {
            Logger.log("block error $it")
        })
    }
    fun fetchBlockedUsers(resetQuery: Boolean): Single<List<User>> {
        // Passing true restarts paging from the first page.
        if(resetQuery) cursor.reset()
        return cursor.preCheck {
            blockUnblockRepo.getBlockedUsers(cursor.query).observeOn(AndroidSchedulers.mainThread()).map {
                val usersObject = JSONObject(it).optJSONObject("users")
                val pageInfo = usersObject?.optJSONObject("pageInfo")?.optString("endCursor")
                // The endCursor is stored so that the next call requests the page after this one.
                cursor.query = pageInfo
                // The emitted list is whatever saveUsers returns for the nodes array, which may be
                // null if the response has no users object.
                saveUsers(usersObject?.optJSONArray("nodes"))
            }
        }
    }
    fun unblockUser(userId: String) {
        realm.executeTransaction {
            findUser(userId)?.context?.isBlocked = false
        }
        subscriptions += blockUnblockRepo.unblockUser(userId).subscribe({
            Logger.log("unblock response $it")
        }, {
            Logger.log("unblock error $it")
        })
    }

    override fun onCleared() {
        super.onCleared()
        blockUnblockRepo.clear()
    }
}
