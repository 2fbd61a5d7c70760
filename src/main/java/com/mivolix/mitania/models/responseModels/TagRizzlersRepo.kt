/*
 * Sends tag GraphQL queries through NetworkClient: suggestions come back as the raw response
 * string, while tag removal is parsed into a BooleanResponse.
 */
package com.mivolix.mitania.models.responseModels

import com.app.resources.getGson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class TagRizzlersRepo : BaseRepo() {
    fun getTaggedSuggestions(hashtag: String?): Single<String> =
        NetworkClient.graphQuery(Queries.getTaggedSuggestions(hashtag))

    fun removeTag(postId: String): Single<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.removeTag(postId))
            .subscribeOn(Schedulers.io()).map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }
    }
}
