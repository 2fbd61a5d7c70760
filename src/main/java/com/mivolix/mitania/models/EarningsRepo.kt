/*
 * Earnings and payout calls: each builds a query from Queries, sends it through
 * NetworkClient.graphQuery and returns the raw response string for the caller to parse. Every
 * method subscribes on the io scheduler, and nothing here caches or stores results.
 */
package com.mivolix.mitania.models

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class EarningsRepo : BaseRepo() {
    fun availablePayoutModes(): Single<String> {
        return NetworkClient.graphQuery(Queries.getAvailablePayoutModes())
            .subscribeOn(Schedulers.io())
    }


    fun getEarnings(endCursor: String, limit: Int): Single<String> {
        return NetworkClient.graphQuery(Queries.earnings(endCursor, limit), true)
            .subscribeOn(Schedulers.io())

    }

    fun getChannelWithEarnings(endCursor: String, limit: Int): Single<String> {
        return NetworkClient.graphQuery(Queries.channelAndAgentEarnings(endCursor, limit))
            .subscribeOn(Schedulers.io())
    }

    fun getUserChannelSponsoring(channelId: String, userId: String, cursor: String?): Single<String> {
        // The page size is fixed at SPONSORINGS_PAGE_SIZE (20), and a null cursor is passed on as
        // after unchanged.
        val sponsoringQuery = Queries.userChannelSponsorings(channelId = channelId, userId = userId, first = SPONSORINGS_PAGE_SIZE, after = cursor)
        return NetworkClient.graphQuery(sponsoringQuery)
            .subscribeOn(Schedulers.io())
    }

    fun payout(amount: Float): Single<String> =
        NetworkClient.graphQuery(Queries.payout(amount), timeOut = 10)
            .subscribeOn(Schedulers.io())

    fun userPayouts(
        limit: Int,
        cursor: String? = ""
    ): Single<String> {
        // A null cursor becomes "", so the query always gets a non-null after value; the default
        // is "" as well.
        val query = Queries.userPayouts(
            first = limit,
            after = cursor ?: ""
        )
        return NetworkClient.graphQuery(query)
            .subscribeOn(Schedulers.io())
    }

    companion object {
        /** Sponsorings asked per page, as the other paged lists. */
        private const val SPONSORINGS_PAGE_SIZE = 20
    }
}
