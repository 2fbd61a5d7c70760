/*
 * Fetches transition posts over GraphQL and parses them with Gson. It calls `populateTrackTiming`
 * on each parsed post before emitting it. `getDefaultTransitionPost` builds on
 * `getCameraTransitionPosts`, and the other methods return a name or a report result.
 */
package com.mivolix.mitania.models

import com.app.resources.gson
import com.google.gson.reflect.TypeToken
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.PaginatedResponse
import com.mivolix.mitania.models.responseModels.TransitionPost
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class TransitionsRepo : BaseRepo() {

    /**
     * Changes the parsed posts in place; the same response object is then emitted.
     */
    private fun handleCameraTransitionResponse(response: PaginatedResponse<TransitionPost>) {
        for (t in response.nodes) {
            t.populateTrackTiming()
        }
    }

    fun getCameraTransitionPosts(
        first: Int,
        after: String?,
        getDefaultTransition: Boolean
    ): Single<PaginatedResponse<TransitionPost>> {
        // A `TypeToken` is needed so Gson keeps the generic `TransitionPost` element type. A null
        // or empty node list fails with `NullResponse`, so subscribers never receive an empty
        // page.
        return NetworkClient.graphQuery(Queries.getTransitionPosts(first, after, getDefaultTransition)).flatMap { response ->
            gson.fromJson<PaginatedResponse<TransitionPost>>(
                response,
                object : TypeToken<PaginatedResponse<TransitionPost>>() {}.type
            ).let { transitionResponse ->
                if (transitionResponse.nodes.isNullOrEmpty())
                    Single.error(NullResponse())
                else {
                    handleCameraTransitionResponse(transitionResponse)
                    Single.just(transitionResponse)
                }
            }
        }
    }

    fun getDefaultTransitionPost(): Single<TransitionPost> {
        // Asks for one post (first = 1, no cursor) with the default-transition flag set, and emits
        // its first node.
        return getCameraTransitionPosts(1, null, true).flatMap { response ->
            if (response.nodes.isNullOrEmpty()) Single.error(NullResponse())
            else Single.just(response.nodes.first())
        }
    }

    fun getCustomTransitionPostName(trackId: String): Single<String> {
        return NetworkClient.graphQuery(Queries.getCustomTransitionPostName(trackId)).subscribeOn(Schedulers.io())
            .map {
                // `optString` does not throw when "name" is absent, unlike `getString`.
                JSONObject(it).optString("name")
            }
    }

    fun reportTransition(objectId: String, objectType: Queries.FLAIRS, reportType: String): Single<BooleanResponse> {
        return NetworkClient.graphQuery(Queries.reportTrack(objectId, objectType, reportType))
            .subscribeOn(Schedulers.io())
            .map {
                gson.fromJson(it, BooleanResponse::class.java)
            }
    }

    fun getTransitionPostById(id: String): Single<TransitionPost> {
        return NetworkClient.graphQuery(Queries.getTransitionPostById(id)).map {
            // A single post gets the same `populateTrackTiming` step as posts from the list query.
            gson.fromJson(it, TransitionPost::class.java).also {
                it.populateTrackTiming()
            }
        }
    }
}
