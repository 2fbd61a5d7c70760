/*
 * Wraps remix-related GraphQL calls as RxJava Singles. fetchPostTrack requests a single post by id
 * and saves the returned nodes to Realm. It then reads the music track back from the stored post
 * rather than from the reply. It fails with NullResponse when nothing was saved or no track is
 * found. Search replies are parsed with Gson, and a null parse becomes a generic Exception. Remix
 * creation maps its reply to BooleanResponse.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.RemixSearchResponse
import org.json.JSONArray
import org.json.JSONObject

class RemixRepo() : BaseRepo() {

    /**
     * Unlike the other queries in this file, this chain has no .subscribeOn(Schedulers.io()) step.
     */
    fun fetchPostTrack(postId: String) =
            NetworkClient.graphQuery(Queries.getPostsByIds(JSONArray().put(postId)))
                    .flatMap {
                        // Store the fetched posts, then read the track from the stored post
                        if (savePostsToDb(JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes")).isEmpty()) {
                            Single.error(NullResponse())
                        } else {
                            // A stored post that cannot be read back, or that has no musicTrack,
                            // also ends in NullResponse.
                            realm().getPost(postId, true)?.musicTrack?.let { track -> Single.just(track) } ?: Single.error(NullResponse())
                        }
                    }

    fun fetchRemixSearchVideos(postId: String, searchTerm: String, after: String?) =
            NetworkClient.graphQuery(Queries.remixSearchByUser(searchTerm, postId, after))
                    .subscribeOn(Schedulers.io())
                    .flatMap { getGson().fromJson(it, RemixSearchResponse::class.java)?.let { response -> Single.just(response) } ?: Single.error(Exception("API error")) }

    fun fetchRemixVideos(postId: String, after: String?) =
            NetworkClient.graphQuery(Queries.getRemixVideos(postId, after))
                    .subscribeOn(Schedulers.io())

    fun remixCreation(postIds: JSONArray, origin: Queries.RemixCreateInputType) =
            NetworkClient.graphQuery(Queries.remixCreation(postIds, origin))
                    .subscribeOn(Schedulers.io())
                    .map { getGson().fromJson(it, BooleanResponse::class.java) }
}
