/*
 * Fetches award data and sends awards as GraphQL queries, each subscribed on the IO scheduler and
 * handed back as the raw JSON string. Several fetches look into the response before passing it on.
 * They take the connection's nodes, pull the user object from each node and save those users
 * locally. The caller still receives the untouched string, and the stored users are a side effect.
 * Parsing happens inside map, so a response that is not valid JSON fails the Single instead of
 * emitting.
 */
package com.mivolix.mitania.models

import com.logging.Logger
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.saveUsers
import org.json.JSONArray
import org.json.JSONObject

class AwardRepo : BaseRepo() {

    /**
     * The server's answer, logged; a refused or failed request fails the Single, so the caller
     * learns of it.
     */
    fun awardPost(postId: String, awardIds: List<String>): Single<String> =
        NetworkClient.graphQuery(query = Queries.awardPost(postId, awardIds))
                .subscribeOn(Schedulers.io())
                .doOnSuccess { s: String ->
                    Logger.d("Awarded $postId with $awardIds")
                }.doOnError { t: Throwable ->
                    Logger.e(t)
                }

    /**
     * Fetches one page of users who gave awardId to postId, continuing from endCursor, and saves
     * each listed user before the response is emitted.
     */
    fun getUsersByAward(postId: String, awardId: String, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getUserByAward(postId, awardId, endCursor)).subscribeOn(Schedulers.io())
                .map {
                    // If the awardedUsers object or its nodes array is missing, an empty array is
                    // used. Nothing is saved, and the string still passes through.
                    val awardGivenUsers = JSONObject(it).optJSONObject("awardedUsers")
                            ?.optJSONArray("nodes") ?: JSONArray()
                    saveUsersInDB(awardGivenUsers)
                    it
                }
    }

    /**
     * Returns the award list for postId unparsed and saves nothing.
     */
    fun getAwardList(postId: String, depth: String?): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getAllAwardList(postId, depth)).subscribeOn(Schedulers.io())
    }

    /**
     * Same flow as getUsersByAward, but the users to save are read from the givers connection.
     */
    fun getAwardGivenPosts(sinceBefore: String?, depth: String?, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getAwardGivenPosts(sinceBefore, depth, endCursor)).subscribeOn(Schedulers.io())
                .map {
                    val awardGivenUsers = JSONObject(it).optJSONObject("givers")
                            ?.optJSONArray("nodes") ?: JSONArray()
                    saveUsersInDB(awardGivenUsers)
                    it
                }
    }

    /**
     * Same flow, but the users to save are read from the receivers connection.
     */
    fun getAwardReceivedPosts(sinceBefore: String?, depth: String?, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getAwardReceivedPosts(sinceBefore, depth, endCursor)).subscribeOn(Schedulers.io())
                .map {
                    val awardReceivedPost = JSONObject(it).optJSONObject("receivers")
                            ?.optJSONArray("nodes") ?: JSONArray()
                    saveUsersInDB(awardReceivedPost)
                    it
                }
    }

    /**
     * Returns award sections unparsed and saves nothing, as does getAwardSectionById below.
     */
    fun getAwardSections(depth: String?, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getOnlyAwardSections(depth, endCursor)).subscribeOn(Schedulers.io())
    }

    fun getAwardSectionById(awardId: String?, depth: String?, endCursor: String?): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getAwardSectionById(awardId, depth, endCursor)).subscribeOn(Schedulers.io())
    }

    /**
     * Sent with isMultiQuery set. Only the result under the input2 key is searched for awarded
     * users to save, and the rest of the response passes through untouched.
     */
    fun getMergedAwardCount(postId: String): Single<String> {
        return NetworkClient.graphQuery(query = Queries.getMergedAwardCount(postId), isMultiQuery = true).subscribeOn(Schedulers.io())
                .map {
                    val awardMergeUsers = JSONObject(it).optJSONObject("input2")
                            ?.optJSONObject("awardedUsers")
                            ?.optJSONArray("nodes") ?: JSONArray()
                    saveUsersInDB(awardMergeUsers)
                    it
                }
    }

    /**
     * Saves users with one call per node, each user wrapped in its own single-element array. Nodes
     * without a user object are skipped.
     */
    private fun saveUsersInDB(awardGivenUsers: JSONArray) {
        for (i in 0 until awardGivenUsers.length()) {
            // Example: nodes [{"user":{…}}, {"id":"x"}] leads to one saveUsers call, for the first
            // node only.
            awardGivenUsers.optJSONObject(i).optJSONObject("user")?.let { userJSON ->
                saveUsers(JSONArray().put(userJSON))
            }
        }
    }
}
