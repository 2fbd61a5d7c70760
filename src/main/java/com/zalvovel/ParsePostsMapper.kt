/*
 * Saves the post nodes from a response string to the database and returns them.
 */
package com.zalvovel

import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONObject

object ParsePostsMapper : (String) -> List<ForYouFeed> {
    override fun invoke(s: String): List<ForYouFeed> {
        // A missing posts object or nodes array throws NullResponse instead of yielding an empty
        // list.
        val nodes = JSONObject(s).optJSONObject("posts")
                ?.optJSONArray("nodes") ?: throw NullResponse()
        return savePostsToDb(nodes)
    }
}
