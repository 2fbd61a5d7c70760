/*
 * Sends the feed's GraphQL queries and mutations and turns each reply into something the caller
 * can use. Every method builds its request with Queries and sends it through
 * NetworkClient.graphQuery, which yields the reply as a JSON string in a Single. Most methods
 * subscribe on the IO scheduler, so nothing runs until the caller subscribes. Replies then go one
 * of several ways: Gson maps them to response classes, FeedResponseParser parses them, or the raw
 * string is handed back. fetchPipShapes also reads and writes the local Realm cache, and
 * updatePost saves the returned post to the local database.
 */
package com.mivolix.mitania.models

import com.app.resources.getGson
import com.nexus.math.FeedResponseParser
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.share.ShareOption
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getPipShapesResponse
import com.mivolix.mitania.models.realm.putPipShapesInDb
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.requestModels.UpdatePostPatch
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.JourneyResponse
import com.mivolix.mitania.models.responseModels.PipShapesResponse
import com.mivolix.mitania.models.responseModels.VotePostResponse
import org.json.JSONArray
import org.json.JSONObject

class FeedRepo : BaseRepo() {

    /**
     * The Single carries the parsed posts together with a nullable string taken from the same
     * reply; page and cursor go only into the query.
     */
    fun getFeed(page: Int, cursor: String?, isMainFeed: Boolean): Single<Pair<List<ForYouFeed>, String?>> =
        NetworkClient.graphQuery(Queries.forYouFeed(page, cursor))
            .subscribeOn(Schedulers.io()).map {
                // isMainFeed never reaches the query; only the parser sees it.
                FeedResponseParser.parseFeedPosts(it, isMainFeed)
            }

    fun getNexusFeed(page: Int, cursor: String?): Single<Pair<List<ForYouFeed>, String?>> =
        NetworkClient.graphQuery(Queries.welroVel(page, cursor))
            .subscribeOn(Schedulers.io()).map {
                // Unlike getFeed, this parser gets no main-feed flag, so the same query always
                // parses the same way.
                FeedResponseParser.parseFeedPromos(it)
            }

    /**
     * This and the other Single<String> methods hand back the unparsed JSON, so the caller must
     * parse it and handle its errors.
     */
    fun getFollowSuggestions(): Single<String> =
        NetworkClient.graphQuery(Queries.followSuggestions())
            .subscribeOn(Schedulers.io())

    fun fetchEngagementGoals(): Single<String> =
        NetworkClient.graphQuery(Queries.engagementGoals())
            .subscribeOn(Schedulers.io())

    fun engagementGoalAchieved(goalId: String): Single<String> =
        NetworkClient.graphQuery(Queries.engagementGoalAchieved(goalId))
            .subscribeOn(Schedulers.io())

    fun getFollowingFeed(page: Int, cursor: String?): Single<String> =
        NetworkClient.graphQuery(Queries.followingFeed(page, cursor))
            .subscribeOn(Schedulers.io())

    fun getCollabPosts(jsonArray: JSONArray): Single<String> =
     NetworkClient.graphQuery(Queries.getCollabPostsByIds(jsonArray))
            .subscribeOn(Schedulers.io())

    // Serves the cached shapes, refreshing them from the network when missing or expired
    fun fetchPipShapes(): Single<PipShapesResponse?> {
        // No subscribeOn is applied here, so the cache read and any network wait run on whichever
        // thread subscribes.
        return Single.fromCallable {
            // use closes the Realm instance once the block returns, including when the network
            // call throws.
            realm().use { realm ->
                var geometries = realm.getPipShapesResponse(true)
                // The network is queried only when nothing is cached or the cached entry reports
                // itself expired; otherwise the cached object is returned untouched.
                if (geometries == null || geometries.isExpired()) {
                    // blockingGet holds the current thread until the query finishes; a network
                    // error is thrown here and comes out as an error of the outer Single.
                    NetworkClient.graphQuery(Queries.fetchPipShapes()).map {
                        // The map result itself is discarded; its only job is to replace
                        // geometries with what putPipShapesInDb returns after storing the reply.
                        geometries = realm.putPipShapesInDb(it, true)
                    }.blockingGet()
                }
                geometries
            }
        }
    }

    fun getPosts(jsonArray: JSONArray): Single<String> =
        NetworkClient.graphQuery(Queries.getPostsByIds(jsonArray))
            .subscribeOn(Schedulers.io())

    fun getTaggedUsers(postId: String?): Single<String> {
        return NetworkClient.graphQuery(Queries.getTaggedUserPostByID(postId))
            .subscribeOn(Schedulers.io())
    }

    fun getPostVotingInfo(pollId: String?): Single<JourneyResponse> =
        NetworkClient.graphQuery(Queries.getPostVotingInfo(pollId))
            .subscribeOn(Schedulers.io()).map {
                getGson().fromJson(it, JourneyResponse::class.java)
            }

    fun getResponseFeed(postId: String?, responseId: String?, isCamera: Int): Single<String> =
        NetworkClient.graphQuery(Queries.getResponseFeed(postId, responseId, isCamera))
            .subscribeOn(Schedulers.io())


    /**
     * The query takes an array of ids, so the single postId is wrapped in a one-element array.
     */
    fun heatmapByPostId(postId: String?) =
        NetworkClient.graphQuery(Queries.getHeatmapByPostId(JSONArray().apply {
            put(postId)
        })).subscribeOn(Schedulers.io())

    fun getSecondaryFeed(collab: String?, type: String?, columnName: String?, isMainFeed: Int): Single<String> =
        NetworkClient.graphQuery(Queries.getSecondaryFeed(collab, type, columnName, isMainFeed))
            .subscribeOn(Schedulers.io())

    fun deleteUserPost(postId: String): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.deleteUserPost(postId)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }


    fun removeGuestPost(postId: String, guestId: String?): Completable =
        NetworkClient.graphQuery(Queries.removeGuestPost(postId, guestId)).subscribeOn(Schedulers.io())
            .flatMapCompletable {
                val res = getGson().fromJson(it, BooleanResponse::class.java)
                // A reply that Gson parses to null, or one with success false, fails the
                // Completable with NullResponse; only success true completes it.
                if (res != null && res.success) Completable.complete() else Completable.error(NullResponse())
            }

    fun reportPost(postId: String, type: String): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.reportPost(postId, type)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }


    fun viewPost(map: Map<String, Any?>): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.viewPost(map)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }

    fun viewPromo(map: Map<String, Any?>): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.viewPromo(map)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }

    fun viewOverLay(id: String) =
        NetworkClient.graphQuery(Queries.viewOverlay(id))
            .subscribeOn(Schedulers.io())


    fun heatmapAction(
        postId: String,
        columnName: Long,
        action: Queries.HEATMAP_ACTION
    ): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.createHeatmap(postId, columnName, action)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }


    fun likePost(postId: String, time: Long): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.likePost(postId, time)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }

    fun unlikePost(postId: String): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.unlikePost(postId)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }

    fun likePromo(promoId: String): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.likePromo(promoId)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }

    fun unlikePromo(promoId: String): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.unlikePromo(promoId)).subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }

    fun sharePost(
        id: String?,
        platform: ShareOption,
        provenance: Queries.PROVENANCE_TYPE,
        itemId: String?,
        time: Long
    ): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.sharePost(id, platform, provenance, itemId, time))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }


    fun votePost(id: String?, choice: Int): Single<VotePostResponse> =
        NetworkClient.graphQuery(Queries.votePost(id, choice))
            .subscribeOn(Schedulers.io())
            .map {
                getGson().fromJson(it, VotePostResponse::class.java)
            }

    /**
     * subscribeOn sits after map here, but it still moves the whole chain onto the IO scheduler,
     * so this behaves like the other methods.
     */
    fun moderate(postId: String, action: Queries.MODERATE_POST): Single<BooleanResponse> =
        NetworkClient.graphQuery(Queries.moderate(postId, action))
            .map {
                getGson().fromJson(it, BooleanResponse::class.java)
            }
            .subscribeOn(Schedulers.io())

    fun updatePost(updatePostPatch: UpdatePostPatch) =
        NetworkClient.graphQuery(Queries.updatePost(updatePostPatch))
            .flatMapCompletable {
                // optJSONObject gives null instead of throwing when the reply has no "post"
                // object.
                val obj = JSONObject(it).optJSONObject("post")
                // The save runs inside flatMapCompletable, so the returned Completable completes
                // only after the post has been written locally.
                savePostsToDb(JSONArray().put(obj))
                Completable.complete()
            }.subscribeOn(Schedulers.io())

}
