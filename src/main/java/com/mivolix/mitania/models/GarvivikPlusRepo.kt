/*
 * Fetches GarvivikPlus presets through a GraphQL query, either from a request object or from a
 * post id. Both methods share one path: the query is subscribed on the io scheduler, and the JSON
 * reply is parsed with Gson into GarvivikPlusEffectsResponse. The count is logged, and the effects
 * list is emitted. A reply whose effects field is null ends the Single with NullResponse rather
 * than an empty list.
 */
package com.mivolix.mitania.models

import com.logging.Logger
import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.GarvivikPlusEffectsRequest
import com.mivolix.mitania.models.responseModels.GarvivikPlusEffectsResponse
import org.json.JSONException

class GarvivikPlusRepo {
    @Throws(JSONException::class)
    fun fetchGarvivikPlusEffects(request: GarvivikPlusEffectsRequest): Single<List<GarvivikPlusPreset>> {
        return NetworkClient
            .graphQuery(Queries.getGarvivikPlusEffects(request))
            .subscribeOn(Schedulers.io())
            .flatMap {
                val effectsList = getGson().fromJson(it, GarvivikPlusEffectsResponse::class.java).effects
                Logger.tag("GARVIVIK_PLUS").log("Total no. of effects to download = ${effectsList?.size}")
                // Only a null list fails. An empty list still succeeds, and the log shows size 0.
                if (effectsList == null) {
                    Single.error(NullResponse())
                } else {
                    Single.just(effectsList)
                }
            }
    }

    /**
     * This matches fetchGarvivikPlusEffects step for step, keyed by post id instead of a request
     * object.
     */
    fun fetchGarvivikPlusEffectsForPost(postId: String): Single<List<GarvivikPlusPreset>> {
        return NetworkClient
            .graphQuery(Queries.garvivikPlusEffectsByPostId(postId))
            .subscribeOn(Schedulers.io())
            .flatMap {
                val effectsList = getGson().fromJson(it, GarvivikPlusEffectsResponse::class.java).effects
                Logger.tag("GARVIVIK_PLUS").log("Total no. of effects to download = ${effectsList?.size}")
                if (effectsList == null) {
                    Single.error(NullResponse())
                } else {
                    Single.just(effectsList)
                }
            }
    }
}
