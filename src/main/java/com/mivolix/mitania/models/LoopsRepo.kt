/*
 * Fetches loop posts through GraphQL queries and parses each JSON reply into response models with
 * the shared Gson instance. A single loop maps straight to LoopPost, while a page of loops is
 * parsed as a generic PaginatedResponse.
 */
package com.mivolix.mitania.models

import com.google.gson.reflect.TypeToken
import com.app.resources.getGson
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.LoopPost
import com.mivolix.mitania.models.responseModels.PaginatedResponse

class LoopsRepo : BaseRepo() {
    fun getLoopById(id: String): Single<LoopPost> {
        return NetworkClient.graphQuery(Queries.getLoopById(id))
                .map { getGson().fromJson(it, LoopPost::class.java) }
    }

    fun getLoopPosts(count: Int,
                     endCursor: String,
                     isForward: Boolean
    ): Single<PaginatedResponse<LoopPost>> {
        // The anonymous TypeToken subclass keeps the generic PaginatedResponse<LoopPost> type,
        // which erasure would lose with a plain class literal.
        return NetworkClient.graphQuery(query = Queries.getLoopPosts(count, endCursor, isForward))
                .map { getGson().fromJson(it, object : TypeToken<PaginatedResponse<LoopPost>>() {}.type) }
    }

}
