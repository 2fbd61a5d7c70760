/*
 * Lists blocked users a page at a time from endCursor, and blocks or unblocks one user by id. Each
 * call is a GraphQL query subscribed on the IO scheduler whose raw JSON string reaches the caller
 * unparsed.
 */
package com.mivolix.mitania.models

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class BlockUnblockRepo : BaseRepo() {
    fun getBlockedUsers(endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getBlockedUser(endCursor)).subscribeOn(Schedulers.io())
    }

    fun blockUser(userId: String): Single<String> {
        return NetworkClient.graphQuery(query = Queries.blockUser(userId)).subscribeOn(Schedulers.io())
    }

    fun unblockUser(userID: String): Single<String> {
        return NetworkClient.graphQuery(query = Queries.unblockUser(userID)).subscribeOn(Schedulers.io())
    }
}
