/*
 * Loads a user's posts in one journey a page at a time, saves each page to the local database and
 * returns the saved feed items, keeping the page cursor in queryState between calls.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.QueryState
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray
import org.json.JSONObject

class UserContestPostViewModel : BaseViewModel() {
    internal val repo = ViewAllPostRepo()

    val queryState = QueryState()

    fun getJourneyPostsByUser(journeyId: String?, userId: String?): Single<List<ForYouFeed>> = queryState.preCheck {
        // The repo's first argument is the user, its last the journey (see ViewAllPostRepo).
        return@preCheck repo.getPostsByUserJourney(
                userId,
                queryState.endCursor,
                journeyId
        ).observeOn(AndroidSchedulers.mainThread()).map {
            // Parsing and the database write run on the main thread, because observeOn is applied
            // before this map.
            val jsonObject = JSONObject(it)
            // A response without posts or nodes becomes an empty array, which is then passed to
            // savePostsToDb.
            val posts = jsonObject.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
            queryState.endCursor = jsonObject.optJSONObject("posts")?.optJSONObject("pageInfo")?.optString("endCursor")
            savePostsToDb(posts)

        }
    }

    override fun onCleared() {
        super.onCleared()
        repo.clear()
    }
}
