/*
 * Parses a feed response string into posts. It reads posts.nodes, using an empty array when either
 * is missing. It stores posts.pageInfo.endCursor on the repository's pagination for the next page,
 * then saves the nodes and returns what savePostsToDb yields.
 */
package com.zalvovel

import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONArray
import org.json.JSONObject

class ForYouFeedLoader(
    private val repo: FeedRepository
) : (String) -> List<ForYouFeed?> {
    override operator fun invoke(
        it: String
    ): List<ForYouFeed?> {
        val resultObject = JSONObject(it)
        val nodeArray =
            resultObject.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
        // Keep the cursor of the next page
        repo.pagination.setEndCursor(
            resultObject.optJSONObject("posts")?.optJSONObject("pageInfo")
                ?.optString("endCursor")
        )
        return savePostsToDb(nodeArray)
    }
}
