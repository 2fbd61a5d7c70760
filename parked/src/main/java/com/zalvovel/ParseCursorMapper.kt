/*
 * Turns a feed response string into stored posts: Gson reads the page info so the end cursor can
 * be saved, then the posts.nodes array goes to savePostsToDb.
 */
package com.zalvovel

import com.quabetra.getGson
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONObject

class ParseCursorMapper(private val repo: FeedRepository) : (String) -> List<ForYouFeed> {
    override fun invoke(s1: String): List<ForYouFeed> {
        val metaData = getGson().fromJson(s1, FeedResponse::class.java)
        // A response without posts or pageInfo sets the pre-check query to null.
        repo.queryPreCheckFor().query = metaData.posts?.pageInfo?.endCursor
        val json = JSONObject(s1)
        return savePostsToDb(json.optJSONObject("posts")?.optJSONArray("nodes"))
    }
}
