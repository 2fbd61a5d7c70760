package com.mivolix.mitania.models

import com.nq.a
import com.sp.r
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class EarningsRepo : BaseRepo() {
    fun availablePayoutModes(): r<String> {
        return NetworkClient.graphQuery(Queries.getAvailablePayoutModes())
            .D(a.d())
    }


    /**
     * endCursor is non-null here, unlike the cursor in the other methods.
     */
    fun getEarnings(endCursor: String, limit: Int): r<String> {
        return NetworkClient.graphQuery(Queries.earnings(endCursor, limit), true)
            .D(a.d())

    }

    fun getUserChannelSponsoring(channelId: String, userId: String, cursor: String?): r<String> {
        val sponsoringQuery = Queries.userChannelSponsorings(channelId = channelId, userId = userId, cursor = cursor)
        return NetworkClient.graphQuery(sponsoringQuery)
            .D(a.d())
    }

    /**
     * Payout alone sets an explicit timeout of 10, in the units graphQuery uses.
     */
    fun payout(amount: Float): r<String> =
        NetworkClient.graphQuery(Queries.payout(amount), timeout = 10)
            .D(a.d())

    fun userPayouts(
        limit: Int,
        cursor: String? = ""
    ): r<String> {
        val query = Queries.userPayouts(
            limit = limit,
            cursor = cursor ?: ""
        )
        return NetworkClient.graphQuery(query)
            .D(a.d())
    }

}
