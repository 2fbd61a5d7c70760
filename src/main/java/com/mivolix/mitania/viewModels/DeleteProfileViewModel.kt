/*
 * Wraps the profile repository's account-removal calls in Rx streams, turning a false server flag
 * into an error and chaining logout after success, while the parsed reasons response is kept in a
 * field between calls.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.responseModels.DeleteReasonsResponse

import io.reactivex.Completable
import io.reactivex.Single

class DeleteProfileViewModel: BaseViewModel() {
    private val repo = UserProfileRepo()
    var deleteAccountReason: String? = null
    var deleteAccountCustomReason: String? = null
    var deleteReasonsResponse : DeleteReasonsResponse? = null

    /**
     * Logout is chained with andThen, so it is subscribed only after deleteMe emits true; a false
     * result ends with an error and logout never runs.
     */
    fun deleteUser(): Completable {
        return repo.deleteMe(deleteAccountReason ,deleteAccountCustomReason).flatMapCompletable { success ->
            if(success) {
                Completable.complete()
            } else {
                Completable.error(Exception("Error while deleting user"))
            }
        }.andThen(UserManager.logout())
    }

    // Reasons are fetched once and cached for later calls
    fun getDeleteAccountReasons(): Single<DeleteReasonsResponse> {
        deleteReasonsResponse?.let {
            return Single.just(it)
        }?: return repo.getDeleteReasons().flatMap { str ->
            gson.fromJson<DeleteReasonsResponse>(str, DeleteReasonsResponse::class.java)?.let {
                // The field is set only when gson yields an object, so a null parse caches nothing
                // and the next call sends the request again.
                deleteReasonsResponse = it

                Single.just(it)
            }?: Single.error<DeleteReasonsResponse>(NullResponse())
        }
    }

    // Logs out only when the server reports success
    fun bribeVel(): Completable {
        return repo.bribeVel().flatMapCompletable { success ->
            success.takeUnless { it }?.let {
                // takeUnless turns true into null, so the elvis branch runs logout; false stays
                // non-null and becomes a NullResponse error.
                Completable.error(NullResponse())
            }?: UserManager.logout()
        }
    }
}
