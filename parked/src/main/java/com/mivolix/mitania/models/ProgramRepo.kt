package com.mivolix.mitania.models

import com.app.resources.getGson
import com.nq.a
import com.sp.r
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

    private fun getJourney(journeyId: String?): r<Journey> {
        return NetworkClient.graphQuery(Queries.getJourney(journeyId))
            .D(a.d())
            .v {
                // Saves the journey wrapped in a one-element JSONArray before it is parsed for the
                // caller.
                saveJourneysToDb(JSONArray().put(JSONObject(it)))
                getGson().l(it, Journey::class.java)
            }
    }

    fun fetchJourneyFromId(journeyId: String?): r<Journey> {
        var journey: Journey? = null
        // Look up the cached journey first, falling back to the network
        realm().use {
            // Runs inside use, so the realm is closed before any network call starts.
            journey = it.getJourney(journeyId)
        }
        return if (journey == null) {
            getJourney(journeyId).m {
                journey = it
            }
        } else {
            r.u(journey)
        }
    }

    fun fetchPrograms() {
        // Nothing is returned. The result is only saved, and errors are only printed.
        NetworkClient.graphQuery(Queries.fetchPrograms(), true)
            .D(a.d())
            .B({
                saveProgramToDb(it)
            }, {
                it.printStackTrace()
            })
    }

    /**
     * The cursor defaults to an empty string, not null.
     */
    fun getUserChannelsParticipatedInJourney(journeyId: String?, userId: String?, cursor: String? = ""): r<String> {
        return NetworkClient.graphQuery(Queries.getUserChannelsParticipatedInJourney(journeyId, userId, cursor))
            .D(a.d())
    }

}
