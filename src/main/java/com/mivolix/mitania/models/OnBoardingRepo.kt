/*
 * Builds a login request from a Google ID token plus optional referral, country and guest-token
 * fields. It sends the request through NetworkClient on the io scheduler and returns the raw
 * response.
 */
package com.mivolix.mitania.models

import com.nexus.math.DeviceHelper
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class OnBoardingRepo : BaseRepo() {

    fun login(googleIdToken: String? = null): Single<String> {
        // A null token fails at subscription time without making a network call.
        if (googleIdToken == null) return Single.error { IllegalStateException("Google token cannot be null") }
        val map = mutableMapOf<String, String?>()
        RizzleApplication.prefs.getString("referrer", null)?.let {
            map["referrer"] = it
        }
        map["googleIdToken"] = googleIdToken
        DeviceHelper.getNetworkCountryIso()?.let {
            map["countryCode"] = it
        }
        // tempToken is added only for a guest who already holds an access token; the other
        // optional keys are added only when a value exists.
        if (UserManager.hasNoAccessToken.not() && UserManager.isGuest()) {
            map["tempToken"] = UserManager.getAccessToken()
        }
        if (UserManager.referrerUserName.isNotEmpty()) {
            map["referrerUserName"] = UserManager.referrerUserName
        }
        return NetworkClient.graphQuery(Queries.login(map))
            .subscribeOn(Schedulers.io())
    }
}
