package com.mivolix.mitania.models

import com.gt.a
import com.app.resources.f
import com.sp.l
import com.sp.r
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getEffectsResponse
import com.mivolix.mitania.models.realm.putEffectsInDb
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.RandomEffectResponse
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse

/**
 * Reads effects from the local database cache and the GraphQL API, and writes API results back to
 * the cache.
 */
class EffectsRepo : BaseRepo() {

    private fun fetchRandomEffect(type: VideoEffect.Type, itemCount: Int): r<VideoEffect> {
        return r.s {
            val responseFromDB = getEffectsFromDB(type, itemCount)
            // Cached effects are used only when the list is non-empty and not expired; a missing
            // cache row counts as expired.
            if (
                !responseFromDB?.effects.isNullOrEmpty() && !(responseFromDB?.isExpired ?: true)
            ) {
                responseFromDB.effects.random()
            } else getRandomEffect(type, itemCount).d()
        }
    }

    private fun getEffects(
        type: VideoEffect.Type,
        itemCount: Int,
        level: Int?
    ): r<VideoEffectsResponse> {
        return NetworkClient.graphQuery(Queries.fetchEffects(type, itemCount, level = level))
            .v {
                // API results are written to the database before being passed on, so later calls
                // can serve them from the cache; a null write result fails with NullResponse.
                realm().use { r ->
                    putEffectsInDb(r, type, level, it, true)
                        ?: throw NullResponse()
                }
            }
    }

    private fun getEffectsFromDB(type: VideoEffect.Type, level: Int?): VideoEffectsResponse? {
        return realm().use {
            getEffectsResponse(it, type, level, true)
        }
    }

    private fun getRandomEffect(type: VideoEffect.Type, itemCount: Int): r<VideoEffect> {
        return NetworkClient.graphQuery(Queries.fetchRandomEffect(type, itemCount)).v {
            f.e().l(it, RandomEffectResponse::class.java).effect
        }
    }

    // Emits cached effects first; calls the API only when the cache is missing or expired
    fun fetchEffects(
        type: VideoEffect.Type,
        itemCount: Int,
        level: Int? = null
    ): l<List<VideoEffect>> {
        a.v("FetchEffects").a("fetchEffects of type $type for item count $itemCount and level $level")
        return l.h<List<VideoEffect>> { emitter ->

            var emittedFromDB = false
            a.v("FetchEffects").a("Trying to deliver db effects")
            val responseFromDB = getEffectsFromDB(type, level)
            // Cached effects are emitted even when expired, so the caller has something to show
            // while the API refreshes them.
            if (!responseFromDB?.effects.isNullOrEmpty()) {
                a.v("FetchEffects").a("DB Effects are sent for delivery")
                emittedFromDB = true
                emitter.d(responseFromDB!!.effects)
            }

            // An unexpired cache ends the stream with no network call, even when its effect list
            // was empty and nothing was emitted.
            if (responseFromDB != null && !responseFromDB.isExpired) {
                a.v("FetchEffects").a("DB Effects are not expired, skipping api call")
                emitter.a()
            } else {
                getEffects(type, itemCount, level)
                    .j { if (!emitter.c()) emitter.a() }
                    .B({
                        a.v("FetchEffects").a("API effects are sent for delivery$it")
                        emitter.d(it.effects)
                        emitter.a()
                    }, {
                        a.v("FetchEffects").a("Signaling error $it")

                        // An API failure reaches the caller only when nothing came from the cache;
                        // otherwise the stream completes with the stale effects.
                        if (!emittedFromDB) emitter.onError(it) else emitter.a()

                    })
            }
        }
    }

    fun fetchRandomGarvivikTransition() =
        fetchRandomEffect(VideoEffect.Type.SHADER_TRANSITION, 3)

}
