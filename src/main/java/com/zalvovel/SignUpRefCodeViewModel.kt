/*
 * Sends a referral code to ChannelBundleRepo with an empty second argument and parses the JSON
 * string reply into BooleanResponseWithMessage; the repository is cleared with the view model.
 */
package com.zalvovel

import com.app.resources.getGson
import io.reactivex.Single
import com.mivolix.mitania.models.ChannelBundleRepo
import com.mivolix.mitania.models.responseModels.BooleanResponseWithMessage

class SignUpRefCodeViewModel: SocialActionsViewModel(){

    private val repo = ChannelBundleRepo()

    fun signUpWithRefCode(code: String): Single<BooleanResponseWithMessage> {
        // The parser is called directly inside map; if the reply is empty, fromJson gives null and
        // the stream ends in an error, since an RxJava map may not emit null.
        return repo.userSignUpRefCode(code, "").map { SignUpRefCodeParser(it) }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }

    object SignUpRefCodeParser: Function1<String, BooleanResponseWithMessage> {
        override fun invoke(p1: String): BooleanResponseWithMessage {
            return getGson().fromJson(p1, BooleanResponseWithMessage::class.java)
        }
    }
}
