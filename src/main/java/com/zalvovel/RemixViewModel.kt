/*
 * Pages through a post's remix videos and through remix search results, with a separate
 * QueryPreCheck cursor for each. It also builds remix creation requests from the ids in feeds.
 * Each video page is saved to the local database and its cursor stored before the posts are
 * parsed. Search responses for a term that no longer matches searchTerm are turned into
 * StaleDataError and do not move the search cursor.
 */
package com.zalvovel

import com.logging.Logger
import com.app.resources.gson
import com.evvalia.QueryPreCheck
import com.mivolix.mitania.models.RemixRepo
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.RemixSearchResponse
import com.mivolix.mitania.models.responseModels.Track
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

class RemixViewModel : SocialActionsViewModel() {

    private var pager = QueryPreCheck()
    /**
     * Created on first access by PagerFactory; clearSearch resets it rather than replacing it.
     */
    val lazyPager: QueryPreCheck by lazy(PagerFactory)

    private val remixRepo = RemixRepo()
    var feeds: MutableList<ForYouFeed> = mutableListOf()
        private set

    /**
     * Holds only for 1 to 5 feeds; at 6 or more, this and hasEnoughFeeds are both false.
     */
    val hasAnyFeeds: Boolean
        get() = feeds.size in 1..5

    val hasEnoughFeeds: Boolean
        get() = feeds.size in 2..5

    fun getPostTrack(postId: String): Single<Track?> = remixRepo.fetchPostTrack(postId)

    fun getRemixVideos(postId: String, refresh: Boolean): Single<MutableList<ForYouFeed>> {
        // When refresh is false, the cursor is reset so the first page is requested; when true,
        // paging continues from the stored cursor.
        if (!refresh) pager.reset()

        return pager.preCheck { remixRepo.fetchRemixVideos(postId, pager.query)
            .flatMap {
                // If the response has no posts object, nothing is saved and the cursor keeps its
                // previous value.
                JSONObject(it).optJSONObject("posts")?.apply {
                    savePostsToDb(optJSONArray("nodes"))
                    pager.query = optJSONObject("pageInfo")?.optString("endCursor")
                }
                // A missing posts list yields an empty list rather than an error.
                val posts = gson.fromJson(it, FeedResponse::class.java).posts?.nodes?.toMutableList() ?: mutableListOf()
                Single.just(posts)
            }
        }
    }




    fun submitRemix() {
        val array = JSONArray()
        // map is used only for its side effect; ids are added in the order of feeds.
        feeds.map { array.put(it.id) }
        // The subscription is held in disposables, and its result is only logged.
        disposables.add(
            remixRepo.remixCreation(array,
                Queries.RemixCreateInputType.CLIENT)
                .subscribe(RemixCreationLogger::logSuccess, RemixErrorLogger)
        )
    }

    fun createRemix(): Single<BooleanResponse> {
        val array = JSONArray()
        feeds.map { array.put(it.id) }
        // Sends the same ids as submitRemix with a different input type and returns the result to
        // the caller.
        return remixRepo.remixCreation(array, Queries.RemixCreateInputType.CLIENT_CREATE_REQUEST)
    }


    fun remixSearchByUser(postId: String): Single<RemixSearchResponse> {
        return lazyPager.preCheck {
            remixRepo.fetchRemixSearchVideos(postId, searchTerm, lazyPager.query)
                .flatMap {
                    // The search term changed while this request was running
                    if (searchTerm != it.searchTerm) {
                        // The response echoes the term it was made for; a mismatch means the term
                        // changed, so the result is dropped and the cursor is not advanced.
                        return@flatMap Single.error<RemixSearchResponse>(StaleDataError())
                    }
                    val endCursor = it.posts?.pageInfo?.endCursor
                    lazyPager.query = endCursor
                    Single.just(it)
                }
        }
    }

    var searchTerm = ""
        get() = field


    fun clearSearch() {
        // Resetting the cursor and the term together makes the next search start from the first
        // page.
        lazyPager.reset()
        searchTerm = ""
    }

    private object PagerFactory : Function0<QueryPreCheck> {
        override fun invoke() = QueryPreCheck()
    }

    private object RemixErrorLogger : Function1<Throwable, Unit> {
        override fun invoke(e: Throwable) {
            Logger.e(e)
        }
    }

    private object RemixCreationLogger {
        fun logSuccess(booleanResponse: BooleanResponse) {
            Logger.tag("CAPTAIN_REMIX")
                .log("remixCreation triggered")
        }
    }

}
