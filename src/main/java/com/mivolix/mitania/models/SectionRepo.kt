/*
 * Fetches section lists through NetworkClient GraphQL queries and, for most of them, stores the
 * journeys, users, channels or prompts embedded in the response before passing the response on
 * unchanged. Each public method builds a query from Queries, subscribes on Schedulers.io(), and in
 * a map step parses the response string and hands the relevant sections array to saveDataInDb or
 * saveExploreDataInDb. Those helpers switch on each section's "type" and call the realm save
 * functions, so storing finishes before subscribers receive the response. If the response is not
 * valid JSON, the JSONObject constructor throws inside map and the Single fails.
 * getMergedTagSections and getMorePromptSections store nothing, and getMoreTagSections parses into
 * CommonSectionResponse instead.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import com.nexus.math.jsonObjectIterator
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.MultiQueryResponse
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.savePromptToDb
import com.mivolix.mitania.models.realm.saveChannelsToDb
import com.mivolix.mitania.models.realm.saveJourneysToDb
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import org.json.JSONArray
import org.json.JSONObject

class SectionRepo : BaseRepo() {

    fun getChannelSections(userId: String?, cursor: String?, filter: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getChannelSections(userId, cursor, filter))
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    if(JSONObject(jsonResponse).has("sections")) {
                        // Here "sections" is a top-level array. The has() check lets a response
                        // without that key pass through unsaved instead of making getJSONArray
                        // throw.
                        saveDataInDb(JSONObject(jsonResponse).getJSONArray("sections") ?: JSONArray())
                    }
                    jsonResponse
                }
    }

    fun getCollabTemplateSections(id: String?, cursor: String?): Single<String> {
        // Sections sit under collabSections.sections. If any level is missing, the optJSONObject
        // and optJSONArray chain falls back to an empty array, so nothing is saved and the
        // response is still emitted.
        return NetworkClient.graphQuery(Queries.getMergedCollabTemplateSections(id, cursor),true)
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    saveDataInDb(JSONObject(jsonResponse).optJSONObject("collabSections")?.optJSONArray("sections") ?:
                                JSONArray())
                    jsonResponse
                }
    }

    fun getExploreSections(exploreId: String?, cursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getExploreSections(exploreId, cursor))
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    saveExploreDataInDb(JSONObject(jsonResponse).optJSONObject("sections")?.optJSONArray("nodes"))
                    jsonResponse
                }
    }

    fun getJourneySections(journeyId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getMergedJourneySections(journeyId),true)
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    saveDataInDb(
                            JSONObject(jsonResponse).optJSONObject("journeySections")?.optJSONArray("sections") ?:
                            JSONArray()
                    )
                    jsonResponse
                }
    }

    /**
     * Returns the raw response with no map step, so nothing from tag sections is stored here.
     */
    fun getMergedTagSections(id: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getMergedTagSections(id),true)
                .subscribeOn(Schedulers.io())
    }

    fun getMoreCollabTemplateSections(id: String?, cursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getOnlyCollabTemplateSections(id, cursor),true)
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    saveDataInDb(JSONObject(jsonResponse).optJSONObject("collabSections")?.optJSONArray("sections") ?:
                                JSONArray())
                    jsonResponse
                }
    }

    fun getMoreJourneySections(id: String?, cursor: String?): Single<String> {
        // Unlike getJourneySections, this paged query reads a top-level "sections" array rather
        // than journeySections.sections.
        return NetworkClient.graphQuery(Queries.getOnlyJourneySections(id, cursor))
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    saveDataInDb(JSONObject(jsonResponse).optJSONArray("sections") ?: JSONArray())
                    jsonResponse
                }
    }

    fun getMorePromptSections(id: String?, cursor: String?): Single<String> {
        // A null or empty id returns an error Single at once, without calling the network. The
        // exception carries no message.
        if (id.isNullOrEmpty()) {
            return Single.error(IllegalArgumentException())
        }
        return NetworkClient.graphQuery(Queries.getOnlyPromptSections(id, cursor))
                .subscribeOn(Schedulers.io())
    }

    fun getMoreResponseSections(id: String?, cursor: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getOnlyResponseSections(id, cursor))
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    saveDataInDb(JSONObject(jsonResponse).optJSONArray("sections") ?: JSONArray())
                    jsonResponse
                }
    }

    fun getMoreTagSections(id: String?, cursor: String?): Single<CommonSectionResponse> {
        return NetworkClient.graphQuery(Queries.getOnlyTagSections(id, cursor))
                .subscribeOn(Schedulers.io())
                .flatMap {
                    // Gson returns null for an empty document. A null result becomes a
                    // NullResponse error because Single.just does not accept null.
                    val res = getGson().fromJson(it, CommonSectionResponse::class.java)
                    res?.let { Single.just(res) }
                    ?: Single.error(NullResponse())
                }
    }

    fun getPromptSections(id: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getMergedPromptSections(id),true)
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    savePromptToDb(JSONObject(jsonResponse).optJSONObject("prompt"))
                    jsonResponse
                }
    }

    fun getResponseSections(id: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getMergedResponseSections(id),true)
                .subscribeOn(Schedulers.io())
                .map { jsonResponse ->
                    saveDataInDb(JSONObject(jsonResponse).optJSONObject("responseSections")?.optJSONArray("sections") ?:
                                JSONArray())
                    jsonResponse
                }
    }

    fun getUserSections(
            userId: String?,
            cursor: String?,
            withAlvoVo: Boolean = false
    ): Single<MultiQueryResponse> {
        // withAlvoVo only chooses which multi-query runs. Both results are read the same way, from
        // userSections.sections in resp.data, and a null data gives an empty array.
        return ( if(withAlvoVo)
                    NetworkClient.multiQuery(Queries.getUserSectionsAndAlvoVo(userId, cursor))
                else
                    NetworkClient.multiQuery(Queries.getUserSections(userId, cursor))
                )
                .subscribeOn(Schedulers.io())
                .map { resp ->
                    saveDataInDb( resp.data?.optJSONObject("userSections")?.optJSONArray("sections") ?: JSONArray())
                    resp
                }
    }

    /**
     * Walks the sections and saves each one by its "type". Entries that are not objects, have no
     * type, or have an unlisted type are skipped, because optString gives "" and no branch
     * matches. Example: [{type:"USER", rumblrs:{nodes:[u1,u2]}}, {type:"OTHER"}] calls
     * saveUsers([u1,u2]) once and ignores the second entry.
     */
    private fun saveDataInDb(array: JSONArray) {
        for(i in 0 until array.length()) {
            when(array.optJSONObject(i)?.optString("type")) {
                "JOURNEY" -> {
                    saveJourneysToDb(array.optJSONObject(i)?.optJSONObject("journeys")?.optJSONArray("nodes") ?:
                                JSONArray())
                }
                "USER" -> {
                    saveUsers(array.optJSONObject(i)?.optJSONObject("rumblrs")?.optJSONArray("nodes") ?: JSONArray())
                }
                "COMMUNITY" -> {
                    // Community cards do not hold users directly, so each card's meta.user is
                    // collected into userArray. Cards without meta.user add nothing, and saveUsers
                    // still runs once even when userArray is empty.
                    val communityGrowCardsArray = array.optJSONObject(i)
                                                               ?.optJSONObject("communityGrowCards")?.optJSONArray("nodes") ?:
                                            JSONArray()
                    val userArray = JSONArray()
                    communityGrowCardsArray.jsonObjectIterator().forEach {
                        it?.optJSONObject("meta")?.optJSONObject("user")?.let { user -> userArray.put(user) }
                    }
                    saveUsers(userArray)
                }
                "CHANNEL" -> {
                    saveChannelsToDb(array.optJSONObject(i)?.optJSONObject("channelsList")?.optJSONArray("nodes") ?:
                            JSONArray())
                }
            }
        }
    }

    /**
     * Explore sections use a different shape from saveDataInDb: each list sits directly under the
     * section with no "nodes" wrapper, users come under type "PEOPLE" rather than "USER", and
     * there is no COMMUNITY case. A null array gives length 0, so the loop does not run.
     */
    private fun saveExploreDataInDb(array: JSONArray?) {
        val length = array?.length() ?: 0
        for(i in 0 until length) {
            when(array?.optJSONObject(i)?.optString("type").orEmpty()) {
                "JOURNEY" -> {
                    saveJourneysToDb(array?.optJSONObject(i)?.optJSONArray("journeys") ?: JSONArray())
                }
                "PEOPLE" -> {
                    saveUsers(array?.optJSONObject(i)?.optJSONArray("rumblrs") ?: JSONArray())
                }
                "CHANNEL" -> {
                    saveChannelsToDb(array?.optJSONObject(i)?.optJSONArray("channels") ?: JSONArray())
                }
            }
        }
    }
}
