/*
 * Supplies video effects by combining a Realm cache with GraphQL network queries. fetchEffects
 * reads the cache and emits any cached list. Only when the cache is absent or expired does it run
 * a query, whose result goes through putEffectsInDb before being emitted.
 * fetchRandomGarvivikTransition picks one random effect from a fresh cache, or falls back to a
 * random-effect query parsed with Gson.
 */
package com.mivolix.mitania.models

import timber.log.Timber
import com.app.resources.getGson
import io.reactivex.Observable
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getEffectsResponse
import com.mivolix.mitania.models.realm.putEffectsInDb
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.RandomEffectResponse
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse

class EffectsRepo : BaseRepo() {

    /**
     * Both the cache read and, on a miss, the network query via blockingGet run inside the
     * callable, so the subscribing thread is blocked until a result arrives.
     */
    private fun fetchRandomEffect(type: VideoEffect.Type, itemCount: Int): Single<VideoEffect> {
        return Single.fromCallable {
            val responseFromDB = getEffectsFromDB(type, itemCount)
            // A cached response is used only if it has effects and isExpired is false; a null
            // response is treated as expired.
            if (
                !responseFromDB?.effects.isNullOrEmpty() && !(responseFromDB?.isExpired() ?: true)
            ) {
                responseFromDB.effects.random()
            } else getRandomEffect(type, itemCount).blockingGet()
        }
    }

    private fun getEffects(
        type: VideoEffect.Type,
        itemCount: Int,
        level: Int?
    ): Single<VideoEffectsResponse> {
        return NetworkClient.graphQuery(Queries.fetchEffects(type, itemCount, null, level))
            .map {
                // use closes the Realm instance after the write. A null result from putEffectsInDb
                // becomes a NullResponse error on the Single.
                realm().use { r ->
                    r.putEffectsInDb(type, level, it, true)
                        ?: throw NullResponse()
                }
            }
    }

    private fun getEffectsFromDB(type: VideoEffect.Type, level: Int?): VideoEffectsResponse? {
        return realm().use {
            it.getEffectsResponse(type, level, true)
        }
    }

    private fun getRandomEffect(type: VideoEffect.Type, itemCount: Int): Single<VideoEffect> {
        return NetworkClient.graphQuery(Queries.fetchRandomEffect(type, itemCount)).map {
            getGson().fromJson(it, RandomEffectResponse::class.java).effect
        }
    }

    // Emits cached effects first; calls the API only when the cache is missing or expired
    fun fetchEffects(
        type: VideoEffect.Type,
        itemCount: Int,
        level: Int? = null
    ): Observable<List<VideoEffect>> {
        Timber.tag("FetchEffects").d("fetchEffects of type $type for item count $itemCount and level $level")
        return Observable.create<List<VideoEffect>> { emitter ->

            var emittedFromDB = false
            Timber.tag("FetchEffects").d("Trying to deliver db effects")
            val responseFromDB = getEffectsFromDB(type, level)
            if (!responseFromDB?.effects.isNullOrEmpty()) {
                Timber.tag("FetchEffects").d("DB Effects are sent for delivery")
                emittedFromDB = true
                emitter.onNext(responseFromDB!!.effects)
            }

            // A non-null, unexpired response completes here even when its list was empty, so the
            // subscriber may receive no item. An expired non-empty cache yields two emissions:
            // cached, then fresh.
            if (responseFromDB != null && !responseFromDB.isExpired()) {
                Timber.tag("FetchEffects").d("DB Effects are not expired, skipping api call")
                emitter.onComplete()
            } else {
                // Tying the network subscription to the emitter means disposing the outer
                // Observable also cancels the query.
                emitter.setDisposable(getEffects(type, itemCount, level)
                    .doOnDispose { if (!emitter.isDisposed) emitter.onComplete() }
                    .subscribe({
                        Timber.tag("FetchEffects").d("API effects are sent for delivery$it")
                        emitter.onNext(it.effects)
                        emitter.onComplete()
                    }, {
                        Timber.tag("FetchEffects").d("Signaling error $it")

                        // Once cached data has been delivered, a network error just completes the
                        // stream, leaving the cached effects as the final result.
                        if (!emittedFromDB) emitter.onError(it) else emitter.onComplete()

                    }))
            }
        }
    }

    fun fetchRandomGarvivikTransition() =
        fetchRandomEffect(VideoEffect.Type.SHADER_TRANSITION, 3)

}
