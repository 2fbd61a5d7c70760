/*
 * Saves posts.nodes from a response string and returns the list; unlike ParsePostsMapper, a
 * missing key passes null instead of throwing.
 */
package com.zalvovel

import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.ForYouFeed
import org.json.JSONObject

object ParseSavePostsMapper : (String) -> List<ForYouFeed>{
    override fun invoke(s: String): List<ForYouFeed> {
        val json = JSONObject(s)
        return savePostsToDb(json.optJSONObject("posts")?.optJSONArray("nodes"))
    }
}
