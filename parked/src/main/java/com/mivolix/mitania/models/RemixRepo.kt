package com.mivolix.mitania.models

import com.app.resources.f
import com.nq.a
import com.sp.r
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
     * Unlike the other queries in this file, this chain has no .D(a.d()) step.
     */
    fun fetchPostTrack(postId: String) =
            NetworkClient.graphQuery(Queries.getPostsByIds(JSONArray().put(postId)))
                    .p {
                        // Store the fetched posts, then read the track from the stored post
                        if (JSONObject(it).optJSONObject("posts")?.optJSONArray("nodes").savePostsToDb().isEmpty()) {
                            r.o(NullResponse())
                        } else {
                            // The track can still be null when the stored post is not found or has
                            // no track.
                            r.u(getPost(realm(), postId, true)?.musicTrack)
                        }
                    }

    fun fetchRemixSearchVideos(postId: String, searchTerm: String, after: String?) =
            NetworkClient.graphQuery(Queries.remixSearchByUser(searchTerm, postId, after))
                    .D(a.d())
                    .p { f.e().l(it, RemixSearchResponse::class.java)?.let { response -> r.u(response) } ?: r.o(Exception("API error")) }

    fun fetchRemixVideos(postId: String, after: String?) =
            NetworkClient.graphQuery(Queries.getRemixVideos(postId, after))
                    .D(a.d())

    fun remixCreation(postIds: JSONArray, origin: Queries.RemixCreateInputType) =
            NetworkClient.graphQuery(Queries.remixCreation(postIds, origin))
                    .D(a.d())
                    .v { f.e().l(it, BooleanResponse::class.java) }
}
