package com.mivolix.mitania.models

import com.schedulers.Schedulers
import com.reactive.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

/**
 * Each call runs on the io scheduler and returns the raw GraphQL response string. Nothing is
 * stored locally.
 */
class BlockUnblockRepo : BaseRepo() {
    fun getBlockedUsers(endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(graphQuery = Queries.getBlockedUser(endCursor)).subscribeOn(Schedulers.io())
    }

    fun blockUser(userId: String): Single<String> {
        return NetworkClient.graphQuery(graphQuery = Queries.blockUser(userId)).subscribeOn(Schedulers.io())
    }

    fun unblockUser(userID: String): Single<String> {
        return NetworkClient.graphQuery(graphQuery = Queries.unblockUser(userID)).subscribeOn(Schedulers.io())
    }
}
