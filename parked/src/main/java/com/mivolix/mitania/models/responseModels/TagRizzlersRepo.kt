package com.mivolix.mitania.models.responseModels

import com.helpers.getGson
import com.nq.a
import com.sp.r
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class TagRizzlersRepo : BaseRepo() {
    /**
     * Returns the raw response text unparsed; a null hashtag goes straight into the query builder.
     */
    fun getTaggedSuggestions(hashtag: String?): r<String> =
        NetworkClient.graphQuery(Queries.getTaggedSuggestions(hashtag))

    fun removeTag(postId: String): r<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.removeTag(postId))
            .D(a.d()).v {
                // Each raw response string is mapped into a BooleanResponse.
                getGson().l(it, BooleanResponse::class.java)
            }
    }
}
