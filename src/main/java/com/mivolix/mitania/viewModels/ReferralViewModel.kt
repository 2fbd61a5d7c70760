/*
 * Sends a referral code to the repository's sign-up call with an empty second argument and maps
 * the JSON reply into a BooleanResponseWithMessage; the repository is released in onCleared.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelBundleRepo
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage

import io.reactivex.Single

class ReferralViewModel : BaseViewModel() {

    private val repo: ChannelBundleRepo = ChannelBundleRepo()
    fun applyCouponCode(code:String) : Single<BooleanResponseWithMessage> =
        repo.userSignUpRefCode(code, "")
            .map { gson.fromJson(it, BooleanResponseWithMessage::class.java) }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

}
