/*
 * Parses a feed response whose posts sit under a section object, storing that section's page end
 * cursor in the pre-check query and saving its post nodes.
 */
package com.zalvovel

import com.app.resources.getGson
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.FeedResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONArray
import org.json.JSONObject

class ParseFeedMapper(private val repo: FeedRepository) : (String) -> List<ForYouFeed> {
    override fun invoke(s: String): List<ForYouFeed> {
        val json = JSONObject(s)
        // A missing section or nodes falls back to empty JSON, so savePostsToDb gets an empty
        // array rather than null.
        val section = json.optJSONObject("section") ?: JSONObject()
        val posts = section.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
        val postsData = getGson().fromJson(section.toString(), FeedResponse::class.java)

        repo.queryPreCheckFor().query = postsData.posts?.pageInfo?.endCursor
        return savePostsToDb(posts)
    }
}
