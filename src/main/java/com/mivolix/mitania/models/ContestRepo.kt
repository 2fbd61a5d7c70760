/*
 * Fetches a contest leaderboard as a raw string. While mapping, it saves each entry's user to the
 * local store one at a time, then passes the original string through unchanged.
 */
package com.mivolix.mitania.models

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.saveUsers
import org.json.JSONArray
import org.json.JSONObject

class ContestRepo : BaseRepo() {

    fun getContestLeaderBoard(contestId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getContestLeaderBoard(contestId))
            .subscribeOn(Schedulers.io())
            .map {
                // If there is no nodes array, an empty one is used, so nothing is saved and the
                // string is still returned.
                val leaderBoardData = JSONObject(it).optJSONArray("nodes") ?: JSONArray()
                for (i in 0 until leaderBoardData.length()) {
                    val userJson = leaderBoardData.optJSONObject(i).optJSONObject("user")
                    if (userJson != null) {
                        // saveUsers takes an array, so each user is wrapped in its own one-element
                        // array.
                        saveUsers(JSONArray().apply { put(userJson) })
                    }
                }
                it
            }
    }
}
