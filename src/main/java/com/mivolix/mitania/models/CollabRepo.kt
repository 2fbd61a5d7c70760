/*
 * Loads the collaboration screen data either from the network or from the local Realm store, and
 * sends collab actions. On the network path, one multi-query response is parsed into a
 * ValvoTroScreenResponse for the caller. Inside map, the same response is read as raw JSON, and
 * its users and posts are written to the local store as a side effect. The cache path rebuilds the
 * same response type from stored users and posts, so both paths give callers one shape. Every
 * method returns a Single, so no work runs until it is subscribed.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import com.nexus.math.DateUtils
import com.nexus.math.jsonObjectIterator
import io.reactivex.Single
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.realm.saveUsers
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.ValvoTroScreenResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PageInfo
import com.mivolix.mitania.models.responseModels.PostListType
import com.mivolix.mitania.models.responseModels.PostsListsResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.models.responseModels.UserResponseCollab
import com.mivolix.mitania.models.responseModels.UsersDataModelCollabNoPaging
import org.json.JSONObject

class CollabRepo : BaseRepo() {
    companion object {
        /**
         * Sent as the fetch limit of the screen query in getAllCollaboratorsData.
         */
        private const val TEMPLATE_FETCH_LIMIT = 60L
    }

    fun collabAction(collabId: String?, action: Queries.COLLAB_ACTION): Single<Boolean> =
        NetworkClient.graphQuery(Queries.collabAction(collabId, action))
            .map {
                // Only the success field of the parsed reply reaches the caller.
                getGson().fromJson(it, BooleanResponse::class.java).success
            }

    fun getAllCollaboratorsData(): Single<ValvoTroScreenResponse> = NetworkClient.graphQuery(
        Queries.getCollabScreenData(TEMPLATE_FETCH_LIMIT),
        isMultiQuery = true
    ).map {
        // The same string is parsed twice: as a JSONObject to reach the raw node arrays for
        // saving, and by Gson into the typed result that is returned.
        val valvoTroScreenJson = JSONObject(it)
        val valvoTroScreenResponse = getGson().fromJson(it, ValvoTroScreenResponse::class.java)
        saveUsers(valvoTroScreenJson.optJSONObject("lorsaRia")
            ?.optJSONObject("users")
            ?.optJSONArray("nodes"))

        val pendingCollabs = valvoTroScreenJson.optJSONObject("pendingCollabs")
            ?.optJSONObject("posts")
            ?.optJSONArray("nodes")

        // A missing or empty array skips the database write.
        if (pendingCollabs != null && pendingCollabs.length() > 0)
            savePostsToDb(pendingCollabs)

        val collabTemplates = valvoTroScreenJson.optJSONObject("collabTemplates")
            ?.optJSONObject("posts")
            ?.optJSONArray("nodes")

        if (collabTemplates != null && collabTemplates.length() > 0) {
            // Each template object gets isCollabTemplate = true before savePostsToDb receives the
            // array; null entries are passed over.
            collabTemplates.jsonObjectIterator().forEach {
                it?.put("isCollabTemplate", true)
            }
            savePostsToDb(collabTemplates)
        }

        valvoTroScreenResponse
    }

    fun getAllCollaboratorsDataFromCache(): Single<ValvoTroScreenResponse> = Single.fromCallable {
        realm().use { db ->
            val currentTimestamp = System.currentTimeMillis()
            // copyFromRealm makes detached copies, so the results stay readable after use closes
            // the Realm. Only users with affinityCount above zero are kept.
            val collaboratorUsers = db.where(User::class.java)
                .greaterThan("meta.affinityCount", 0)
                .findAll()
                .let { db.copyFromRealm(it) }

            val pendingCollabs = db.where(ForYouFeed::class.java)
                .equalTo("context.isCollabForYou", true)
                .findAll()
                .let { db.copyFromRealm(it) }
                .filter {
                    // Keeps only posts whose expiry is still ahead: a null expiry, or one at or
                    // before the current time, drops the post.
                    it.collabExpireTime != null && currentTimestamp < DateUtils.parseTimestamp(it.collabExpireTime.toString())
                }

            val collabTemplates = listOf<ForYouFeed>()

            ValvoTroScreenResponse().apply {
                this.collabTemplates = PostsListsResponse(PostListType(collabTemplates))
                this.pendingCollabs = PostsListsResponse(
                    PostListType(
                        pendingCollabs,
                        PageInfo(if (pendingCollabs.size > 20) "notNull" else "null")
                    )
                )
                this.lorsaRia = UserResponseCollab(
                    users = UsersDataModelCollabNoPaging(collaboratorUsers)
                )
            }
        }
    }

    fun getPendingCollabs(userId: String?): Single<String> =
        NetworkClient.graphQuery(Queries.getPendingCollabs(userId))

    fun deleteFromCache() {
    }
}
