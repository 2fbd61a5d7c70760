/*
 * Sends channel-related GraphQL queries: redeeming a sign-up referral code for a channel,
 * sponsoring a channel or recording the intent to, and verifying a coupon. All of them are
 * subscribed on the IO scheduler and return raw JSON strings.
 */
package com.mivolix.mitania.models

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SponsorChannelRequest

class ChannelBundleRepo : BaseRepo(){

    fun userSignUpRefCode(code : String, channelId: String): Single<String> {
        return NetworkClient.graphQuery(query = Queries.userSignUpRefCode(code, channelId)).subscribeOn(Schedulers.io())
    }

    /**
     * Both sponsor calls deliver their result on the Android main thread, so subscribers can
     * update views directly. The other two calls emit on whatever thread the response arrives.
     */
    fun sponsorChannel(request: SponsorChannelRequest): Single<String> {
        return NetworkClient.graphQuery(Queries.sponsorChannel(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    fun sponsorChannelIntent(request: SponsorChannelRequest): Single<String> {
        return NetworkClient.graphQuery(Queries.sponsorChannelIntent(request)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * channelId and premiumLevel may be null and are passed to the query builder unchanged.
     */
    fun verifyCoupon(code: String, channelId: String?, premiumLevel: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.verifyCoupon(code, channelId, premiumLevel)).subscribeOn(Schedulers.io())
    }

}
