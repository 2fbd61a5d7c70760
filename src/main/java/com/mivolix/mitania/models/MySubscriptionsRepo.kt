/*
 * Loads the user's subscribed channels in pages of SUBSCRIPTIONS_COUNT. getMySubscriptions fetches
 * the combined all-and-sponsored first page. The two getMore methods then page the premium list or
 * the full list separately by endCursor. Each request runs on the io scheduler, parses the JSON
 * string with Gson and fails the Single when parsing yields null.
 */
package com.mivolix.mitania.models

import com.app.resources.gson
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.AllAndSponsoredSubscriptionResponse
import com.mivolix.mitania.models.responseModels.AllSubscribedChannelsResponse
import com.mivolix.mitania.models.responseModels.PremiumSubscribedChannelsResponse
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class MySubscriptionsRepo : BaseRepo() {

    /**
     * Shared page size, so the first page and the getMore pages all request 20 channels.
     */
    private val SUBSCRIPTIONS_COUNT = 20

    fun getMorPremiumSubscriptions(endCursor: String): Single<PremiumSubscribedChannelsResponse> {
        val query = Queries.moreSponsoredChannels(SUBSCRIPTIONS_COUNT, endCursor)
        return NetworkClient.graphQuery(query)
            .subscribeOn(Schedulers.io())
            .flatMap {
                val subscribedChannelResponse = gson.fromJson(it, PremiumSubscribedChannelsResponse::class.java)
                // A null parse result is turned into an explicit error because Single.just rejects
                // null.
                if (subscribedChannelResponse != null) {
                    Single.just(subscribedChannelResponse)
                } else {
                    Single.error(Exception("Error loading items"))
                }
            }
    }

    fun getMoreAllSubscriptions(endCursor: String): Single<AllSubscribedChannelsResponse> {
        // Uses the endCursor from the previous all-channels page, not the premium one.
        val query = Queries.moreMySubscribedChannels(SUBSCRIPTIONS_COUNT, endCursor)
        return NetworkClient.graphQuery(query)
            .subscribeOn(Schedulers.io())
            .flatMap {
                val subscribedChannelResponse = gson.fromJson(it, AllSubscribedChannelsResponse::class.java)
                if(subscribedChannelResponse != null) {
                    Single.just(subscribedChannelResponse)
                } else {
                    Single.error(Exception("Error loading items"))
                }
            }
    }

    fun getMySubscriptions(): Single<AllAndSponsoredSubscriptionResponse> {
        val query = Queries.getMySubscriptions(SUBSCRIPTIONS_COUNT)
        return NetworkClient.graphQuery(query, true)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The error message here differs from the getMore methods, so callers matching on
                // text see "Error in api" for the first page.
                val channelResponse = gson.fromJson(it, AllAndSponsoredSubscriptionResponse::class.java)
                if (channelResponse != null) Single.just(channelResponse)
                else Single.error(Exception("Error in api"))
            }
    }
}
