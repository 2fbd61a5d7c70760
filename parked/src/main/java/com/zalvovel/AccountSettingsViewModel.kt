/*
 * Exposes account settings actions as Rx streams built on one UserProfileRepo: deleting the
 * account, loading deletion reasons, counting premium channels and the bribeVel call. Raw repo
 * replies become values or completions through private mapper classes, each used through one
 * shared companion instance. Deletion and bribeVel hand off to UserManager only when the repo
 * emits true. Set password and reason before calling deleteAccount, because they are read when the
 * chain is built, not when it is subscribed.
 */
package com.zalvovel

import com.quabetra.getGson
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.UserProfileRepo
import com.mivolix.mitania.models.responseModels.DeleteReasonsResponse
import com.mivolix.mitania.models.responseModels.User

class AccountSettingsViewModel : SocialActionsViewModel() {

    private val userProfileRepo = UserProfileRepo()

    var password: String? = null
    var reason: String? = null
    /**
     * Cache for fetchDeleteReasons; once set, later calls return it without a network request.
     */
    var deleteReasons: DeleteReasonsResponse? = null

    fun deleteAccount(): Completable =
        userProfileRepo.deleteMe(password, reason)
            .flatMapCompletable(DeleteUserMapper.instance)

    /**
     * Serves the cached reasons when present, otherwise requests them, parses the reply with Gson
     * and stores the result before emitting it.
     */
    fun fetchDeleteReasons(): Single<DeleteReasonsResponse> =
        deleteReasons?.let {
            Single.just(it)
        } ?: userProfileRepo.getDeleteReasons().flatMap {
            // If Gson yields null, the stream fails with NullResponse and the cache stays unset,
            // so the next call requests again.
            getGson().fromJson(it, DeleteReasonsResponse::class.java)?.let { reasons ->
                deleteReasons = reasons
                Single.just(reasons)
            } ?: Single.error(NullResponse())
        }

    fun fetchPremiumChannelCount(): Single<Int> =
        userProfileRepo.getUserPremiumChannelsCount()
            .map(PremiumChannelCountMapper.instance)

    fun bribeVel(): Completable =
        userProfileRepo.bribeVel().flatMapCompletable(LogoutMapper.instance)

    /**
     * Turns the repo's delete result into a completion: true runs UserManager.deleteUser, false
     * fails the stream.
     */
    private class DeleteUserMapper : (Boolean) -> CompletableSource {
        override fun invoke(result: Boolean): CompletableSource {
            return if (result) {
                UserManager.deleteUser()
            } else Completable.error(Exception("Error while deleting user"))
        }

        companion object {
            val instance = DeleteUserMapper()
        }
    }

    private class PremiumChannelCountMapper : (String) -> Int {
        override fun invoke(response: String): Int =
            getGson().fromJson(response, User::class.java).meta?.premiumChannelCount ?: 0

        companion object {
            val instance = PremiumChannelCountMapper()
        }
    }

    private class LogoutMapper : (Boolean) -> CompletableSource {
        override fun invoke(response: Boolean): CompletableSource {
            // A false reply fails with NullResponse instead of logging out.
            return if (response) UserManager.logout() else Completable.error(NullResponse())
        }

        companion object {
            val instance = LogoutMapper()
        }
    }
}
