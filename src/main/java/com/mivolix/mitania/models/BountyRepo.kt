/*
 * Fetches bounty listings, bounty posts by user and a bounty leaderboard. Each raw GraphQL
 * response is turned into a typed model with the shared Gson instance.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Bounty
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardResponse
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardTabItem

class BountyRepo : BaseRepo(){
    /**
     * Unlike the other repositories here, no subscribeOn is applied, so the subscriber's threading
     * decides where the query and the parse run.
     */
    fun getBounties(cursor : String?) : Single<Bounty> {
        return NetworkClient.graphQuery(query = Queries.bounty(cursor))
                .map { getGson().fromJson(it, Bounty::class.java) }
    }

    fun getUserBountyPosts(cursor : String?) : Single<BountyLeaderBoardTabItem> {
        return NetworkClient.graphQuery(Queries.getPostsByUserBounty(cursor))
                .map { getGson().fromJson(it, BountyLeaderBoardTabItem::class.java) }
    }

    fun getBountyLeaderBoard(timePeriod : String?) : Single<BountyLeaderBoardResponse> {
        // timePeriod is passed to the query builder unchanged, even when null.
        return NetworkClient.graphQuery(Queries.getBountyLeaderBoard(timePeriod))
                .map { getGson().fromJson(it, BountyLeaderBoardResponse::class.java) }
    }
}
