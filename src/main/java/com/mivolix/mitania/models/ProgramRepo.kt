/*
 * Fetches journeys and programs over GraphQL and keeps the local Realm store filled.
 * fetchJourneyFromId reads Realm synchronously and calls getJourney only on a miss. getJourney
 * saves the fetched journey to Realm before parsing it. Programs are fetched and stored
 * fire-and-forget.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getJourney
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.saveJourneysToDb
import com.mivolix.mitania.models.realm.saveProgramToDb
import com.mivolix.mitania.models.responseModels.Journey
import org.json.JSONArray
import org.json.JSONObject

class ProgramRepo : BaseRepo() {

    private fun getJourney(journeyId: String?): Single<Journey> {
        return NetworkClient.graphQuery(Queries.getJourney(journeyId))
            .subscribeOn(Schedulers.io())
            .map {
                // The single journey object is wrapped in a one-element JSONArray because
                // saveJourneysToDb takes an array. The save runs on the io thread, before Gson
                // parsing.
                saveJourneysToDb(JSONArray().put(JSONObject(it)))
                getGson().fromJson(it, Journey::class.java)
            }
    }

    fun fetchJourneyFromId(journeyId: String?): Single<Journey> {
        var journey: Journey? = null
        // Look up the cached journey first, falling back to the network
        realm().use {
            journey = it.getJourney(journeyId)
        }
        return if (journey == null) {
            getJourney(journeyId).doAfterSuccess {
                journey = it
            }
        } else {
            Single.just(journey)
        }
    }

    fun fetchPrograms() {
        // The subscription is not kept, so callers get no completion signal, and a failure only
        // prints its stack trace.
        NetworkClient.graphQuery(Queries.fetchPrograms(), true)
            .subscribeOn(Schedulers.io())
            .subscribe({
                saveProgramToDb(it)
            }, {
                it.printStackTrace()
            })
    }

    fun getUserChannelsParticipatedInJourney(journeyId: String?, userId: String?, cursor: String? = ""): Single<String> {
        return NetworkClient.graphQuery(Queries.getUserChannelsParticipatedInJourney(journeyId, userId, cursor))
            .subscribeOn(Schedulers.io())
    }

}
