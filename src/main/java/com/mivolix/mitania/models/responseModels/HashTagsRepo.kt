/*
 * Wraps GraphQL calls for hashtag sections, search, trending tags and reporting. Each call
 * subscribes on the IO scheduler. Most calls parse the raw JSON string with Gson into response
 * models, and a missing list becomes an empty one.
 */
package com.mivolix.mitania.models.responseModels

import com.app.resources.getGson
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.models.BaseRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries

class HashTagsRepo : BaseRepo() {
    fun getHashTagPostsById(
        id: String?,
        cursor: String?,
        sectionId: String?,
        fromStart: Boolean,
        limit: Int = 50
    ): Single<String?>{

        // Returns the raw response string unparsed, so the caller does the parsing; the query
        // builder takes limit before fromStart.
        return NetworkClient.graphQuery(
            Queries.getHashTagSectionById(
                id,
                cursor,
                sectionId,
                limit,
                fromStart
            )
        ).subscribeOn(Schedulers.io())
    }

    fun getSearchTags(hashTag: String?, cursor: String?): Single<List<HashTag>> {
        return NetworkClient.graphQuery(Queries.getSearchTags(hashTag, cursor))
            .subscribeOn(Schedulers.io())
            .map {
                // If the parse returns null or tags or nodes is absent, the result is an empty
                // list rather than an error.
                getGson().fromJson(it, SearchTagsResponses::class.java)?.tags?.nodes ?: listOf()
            }
    }

    fun getTrendingHashTags(limit: Int?, cursor: String?): Single<List<HashTag>> {
        return NetworkClient.graphQuery(Queries.fetchTrendingTags(limit, cursor))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, TrendingHashtags::class.java)?.nodes ?: listOf()
            }
    }

    fun reportHashTag(hashTagId: String?, reportType: String): Single<BooleanResponse> {
        // A null or empty id fails the Single at once, without any network call.
        return if (hashTagId.isNullOrEmpty()) Single.error(IllegalArgumentException())
        else NetworkClient.graphQuery(Queries.reportHashTag(hashTagId, reportType))
            .subscribeOn(Schedulers.io())
            .map { getGson().fromJson(it, BooleanResponse::class.java) }
    }
}
